/*
 * Shows a bottom sheet listing sections grouped under subject headers and returns the chosen
 * subjectId, section id and name through CallBack on submit. The constructor checks the entry
 * matching both incoming ids and sets "headShow" so a header appears only on the first entry of
 * each run of equal "subjectId" values. Grouping therefore assumes entries of one subject are
 * adjacent; otherwise that subject gets a second header. onItemClick moves the check and records
 * the three values, and the submit button requires both ids to be non-empty.
 */
package com.kt.shuding.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.ui.adapter.my.ReleaseSelectExamChapterAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.yechaoa.yutils.ToastUtil;

import java.util.List;

/**
 * @description: 选择章节
 */

public class ReleaseSelectExamChapterPopup extends BottomPopupView implements OnItemClickListener {
    private Context context;
    private CallBack mCallBack;
    private RecyclerView mRecyclerView;
    private TextView tvSubmit;
    private ReleaseSelectExamChapterAdapter mReleaseSelectExamChapterAdapter;
    private List<ExtendMap<String, Object>> subjectList;

    /**
     * These three fields start from the constructor arguments and are replaced on each tap, so
     * submit sends either the preselection or the last tapped row.
     */
    String subjectId, sectionId, sectionName;

    public ReleaseSelectExamChapterPopup(Context context, String subjectId, String sectionId, String sectionName,List<ExtendMap<String, Object>> subjectList, CallBack callBack) {
        super(context);
        this.context = context;
        this.mCallBack = callBack;
        this.sectionId = sectionId;
        this.sectionName = sectionName;
        this.subjectId = subjectId;
        this.subjectList = subjectList;
        // 判断上一条数据的subjectId是否相同, 生成头部显示的boolean
        for (int i = 0; i < this.subjectList.size(); i++) {
            ExtendMap<String, Object> extendMap = this.subjectList.get(i);
            // Both ids must match, so a section with the same id under a different subject stays
            // unchecked.
            if (TextUtils.equals(subjectId, extendMap.getString("subjectId")) && TextUtils.equals(sectionId, extendMap.getString("id"))) {
                extendMap.put("isChecked", true);
            } else {
                extendMap.put("isChecked", false);
            }
            // Defaults to showing a header, then hides it when the previous entry has the same
            // subject: subjectIds 3, 3, 5 give headShow true, false, true.
            extendMap.put("headShow", true);
            if (i != 0 && extendMap.getInt("subjectId") == this.subjectList.get(i - 1).getInt("subjectId")) {
                extendMap.put("headShow", false);
            }
            this.subjectList.set(i, extendMap);
        }
    }

    /**
     * Argument order matches the constructor's first three strings: subjectId, sectionId,
     * sectionName.
     */
    public interface CallBack {
        void click(String subjectId, String sectionId, String sectionName);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tvSubmit = findViewById(R.id.tv_submit);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mReleaseSelectExamChapterAdapter = new ReleaseSelectExamChapterAdapter(getContext(), subjectList);
        mRecyclerView.setAdapter(mReleaseSelectExamChapterAdapter);
        mReleaseSelectExamChapterAdapter.setOnItemClickListener(this);

        tvSubmit.setOnClickListener(v -> {
            // A missing subject or section keeps the sheet open with a toast.
            if (TextUtils.isEmpty(subjectId) || TextUtils.isEmpty(sectionId)) {
                ToastUtil.showToast("请选择章节目录");
                return;
            }
            mCallBack.click(subjectId, sectionId, sectionName);
            dismiss();
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //只选中点击的那一项
        for (int j = 0; j < subjectList.size(); j++) {
            // Only "isChecked" is reset here; "headShow" keeps the grouping computed in the
            // constructor.
            ExtendMap<String, Object> extendMap = subjectList.get(j);
            if (j == position) {
                extendMap.put("isChecked", true);
            } else {
                extendMap.put("isChecked", false);
            }
            subjectList.set(j, extendMap);
        }
        // Rebinds the adapter so the new check mark is drawn.
        mReleaseSelectExamChapterAdapter.setList(subjectList);
        // Recorded values are sent only when submit is pressed.
        subjectId = subjectList.get(position).getString("subjectId");
        sectionId = subjectList.get(position).getString("id");
        sectionName = subjectList.get(position).getString("name");
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 55% of the window height, truncated to int.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .55f);
    }

    @Override
    protected int getPopupHeight() {
        // Uses the same 55% as the cap, so the sheet opens at full allowed height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .55f);
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain tv_submit and recyclerview, which onCreate looks up.
        return R.layout.popup_release_select_chapter;
    }

    @Override
    protected void onDismiss() {

    }

}

/*
 * Shows a bottom sheet of sections grouped by their "state" value and returns the chosen
 * subjectId, section id and name through CallBack on submit. The constructor checks the entry
 * matching both incoming ids and sets "headShow" so a header appears only where "state" differs
 * from the previous entry. Entries with equal state must therefore be adjacent, or that group
 * shows more than one header. onItemClick moves the check and records the three values, and the
 * submit button requires both ids to be non-empty.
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
import com.kt.shuding.ui.adapter.my.ReleaseSelectProChapterAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.yechaoa.yutils.ToastUtil;

import java.util.List;

/**
 * @description: 选择章节, 按state分组
 */

public class ReleaseSelectProChapterPopup extends BottomPopupView implements OnItemClickListener {
    private Context context;
    private CallBack mCallBack;
    private RecyclerView mRecyclerView;
    private TextView tvSubmit;
    /**
     * Holds the ReleaseSelectProChapterAdapter built in onCreate over subjectList.
     */
    private ReleaseSelectProChapterAdapter mReleaseSelectExamAdapter;
    private List<ExtendMap<String, Object>> subjectList;

    /**
     * These start from the constructor arguments and are overwritten on each tap, so submit sends
     * the preselection or the last tapped row.
     */
    String subjectId, sectionId, sectionName;

    public ReleaseSelectProChapterPopup(Context context, String subjectId, String sectionId, String sectionName, List<ExtendMap<String, Object>> subjectList, CallBack callBack) {
        super(context);
        this.context = context;
        this.mCallBack = callBack;
        this.sectionId = sectionId;
        this.sectionName = sectionName;
        this.subjectId = subjectId;
        this.subjectList = subjectList;
        // 判断上一条数据的state是否相同, 生成头部显示的boolean
        for (int i = 0; i < this.subjectList.size(); i++) {
            ExtendMap<String, Object> extendMap = this.subjectList.get(i);
            // Selection still matches on subjectId and id together, even though grouping uses
            // state.
            if (TextUtils.equals(subjectId, extendMap.getString("subjectId")) && TextUtils.equals(sectionId, extendMap.getString("id"))) {
                extendMap.put("isChecked", true);
            } else {
                extendMap.put("isChecked", false);
            }
            // A header shows unless the previous entry has the same state: states 0, 0, 1, 1 give
            // headShow true, false, true, false.
            extendMap.put("headShow", true);
            if (i != 0 && extendMap.getInt("state") == this.subjectList.get(i - 1).getInt("state")) {
                extendMap.put("headShow", false);
            }
            this.subjectList.set(i, extendMap);
        }
    }

    /**
     * Argument order matches the constructor's first three strings.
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
        mReleaseSelectExamAdapter = new ReleaseSelectProChapterAdapter(getContext(), subjectList);
        mRecyclerView.setAdapter(mReleaseSelectExamAdapter);
        mReleaseSelectExamAdapter.setOnItemClickListener(this);

        tvSubmit.setOnClickListener(v -> {
            // With either id empty, the sheet stays open and shows a toast.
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
            // Only "isChecked" changes on a tap; the headers computed in the constructor stay as
            // they are.
            ExtendMap<String, Object> extendMap = subjectList.get(j);
            if (j == position) {
                extendMap.put("isChecked", true);
            } else {
                extendMap.put("isChecked", false);
            }
            subjectList.set(j, extendMap);
        }
        // Rebinds the adapter so the moved check mark is drawn.
        mReleaseSelectExamAdapter.setList(subjectList);
        // Recorded values reach the caller only through submit.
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
        // Shares its layout with the exam chapter popup, so both need tv_submit and recyclerview.
        return R.layout.popup_release_select_chapter;
    }

    @Override
    protected void onDismiss() {

    }

}

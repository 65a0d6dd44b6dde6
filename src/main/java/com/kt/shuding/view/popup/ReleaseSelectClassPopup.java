/*
 * Shows a bottom sheet for picking one grade from the caller's gradeList and reports the choice
 * through CallBack when the submit button is pressed. The constructor stores the list reference
 * and sets each entry's "isChecked" flag so only entries whose "id" equals the incoming classId
 * start checked. onCreate builds the adapter over that same list. Each tap in onItemClick moves
 * the check to the tapped row and records its name and id. Submit passes the recorded pair on only
 * if classId is non-empty. Flags are written into the caller's own maps, not copies.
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
import com.kt.shuding.ui.adapter.my.ReleaseSelectClassAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.yechaoa.yutils.ToastUtil;

import java.util.List;

/**
 * @description: 选择年级
 */

public class ReleaseSelectClassPopup extends BottomPopupView implements OnItemClickListener {
    private Context context;
    private CallBack mCallBack;
    private RecyclerView mRecyclerView;
    private TextView tvSubmit;
    private ReleaseSelectClassAdapter mReleaseSelectClassAdapter;
    private List<ExtendMap<String, Object>> gradeList;
    private String classId;
    private String className;

    public ReleaseSelectClassPopup(Context context, String classId, String className, List<ExtendMap<String, Object>> gradeList, CallBack callBack) {
        super(context);
        this.context = context;
        this.mCallBack = callBack;
        this.className = className;
        this.classId = classId;
        this.gradeList = gradeList;
        //标记当前选中的年级
        for (int i = 0; i < this.gradeList.size(); i++) {
            ExtendMap<String, Object> extendMap = this.gradeList.get(i);
            // Every entry gets an explicit true or false, so flags left on these shared maps by an
            // earlier opening of the popup are overwritten here.
            if(TextUtils.equals(classId, extendMap.getString("id"))){
                extendMap.put("isChecked", true);
            }else {
                extendMap.put("isChecked", false);
            }
            // Writes back the same map object already changed by put, so the list keeps its size
            // and order.
            this.gradeList.set(i, extendMap);
        }
    }

    /**
     * Arguments come name first, then id, the reverse of the constructor's classId, className
     * order.
     */
    public interface CallBack {
        void click(String className, String classId);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tvSubmit = findViewById(R.id.tv_submit);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter renders the same list the constructor flagged, so the preselected grade
        // shows checked on first display.
        mReleaseSelectClassAdapter = new ReleaseSelectClassAdapter(getContext(), gradeList);
        mRecyclerView.setAdapter(mReleaseSelectClassAdapter);
        mReleaseSelectClassAdapter.setOnItemClickListener(this);
        tvSubmit.setOnClickListener(v -> {
            // Opened with no classId and no row tapped, the sheet stays open and shows a toast
            // instead of calling back.
            if (TextUtils.isEmpty(classId)){
                ToastUtil.showToast("请选择年级");
                return;
            }
            // The callback runs before dismiss, so the caller receives the choice while the sheet
            // is still attached.
            mCallBack.click(className, classId);
            dismiss();
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //只选中点击的那一项
        for (int j = 0; j < gradeList.size(); j++) {
            // Clears every other row's flag so at most the tapped row stays checked.
            ExtendMap<String, Object> extendMap = gradeList.get(j);
            if(j == position){
                extendMap.put("isChecked", true);
            }else {
                extendMap.put("isChecked", false);
            }
            gradeList.set(j, extendMap);
        }
        // Rebinds the adapter so the moved check mark is redrawn.
        mReleaseSelectClassAdapter.setList(gradeList);

        // The tapped name and id reach the caller only on submit; closing the sheet another way
        // drops them, though the flags stay set on the caller's maps.
        className = gradeList.get(position).getString("name");
        classId = gradeList.get(position).getString("id");
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getMaxHeight() {
        // The cap is 55% of the window height, truncated by the int cast: a 2000 px window gives
        // 1100 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .55f);
    }

    @Override
    protected int getPopupHeight() {
        // Uses the same 55% as getMaxHeight, so the sheet opens at its full allowed height even
        // when the list is short.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .55f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_release_select_class;
    }

    @Override
    protected void onDismiss() {

    }

}

/*
 * Drop-down grid that lets the user pick one grade from a list supplied by the caller. onCreate
 * flags the entry whose id equals gradeId with isChecked true and every other entry with false. It
 * then shows the list three per row through ExamListRetrieveClassAdapter. A tap passes that
 * entry's name and id to CallBack, then dismisses the popup.
 */
package com.kt.shuding.view.popup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.ui.adapter.my.ExamListRetrieveClassAdapter;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

public class DataDownloadClassPopup extends PartShadowPopupView {

    private RecyclerView mRecyclerView;
    private ExamListRetrieveClassAdapter mExamListRetrieveClassAdapter;

    /**
     * 年级
     */
    private String[] titles = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "初一", "初二", "初三", "高一", "高二", "高三"};
    private String[] ids = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

    private List<ExtendMap<String, Object>> gradeList = new ArrayList<>();

    private Context context;
    private int gradeId;
    private CallBack mCallBack;

    public DataDownloadClassPopup(@NonNull Context context, List<ExtendMap<String, Object>> gradeList, int gradeId, CallBack mCallBack) {
        super(context);
        this.context = context;
        // The caller's list is kept by reference, so the isChecked flags set in onCreate are
        // written into the caller's own maps.
        this.gradeList = gradeList;
        this.gradeId = gradeId;
        this.mCallBack = mCallBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_exam_list_class;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Exactly one entry ends up checked when one id matches gradeId. If gradeId matches no
        // entry, every entry is unchecked.
        for (int i = 0; i < gradeList.size(); i++) {
            ExtendMap<String, Object> map = gradeList.get(i);

            if (map.getInt("id") == gradeId) {
                map.put("isChecked", true);
            } else {
                map.put("isChecked", false);
            }

            gradeList.set(i, map);
        }

        mRecyclerView = findViewById(R.id.recyclerview);
        // Three columns, so twelve grades fill four rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mExamListRetrieveClassAdapter = new ExamListRetrieveClassAdapter(getContext(), gradeList);
        mRecyclerView.setAdapter(mExamListRetrieveClassAdapter);

        mExamListRetrieveClassAdapter.setOnItemClickListener((adapter, view, position) -> {
            mCallBack.click(gradeList.get(position).getString("name"), gradeList.get(position).getInt("id"));
            dismiss();
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the grid at 40% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .4f);
    }

    @Override
    protected void onDismiss() {

    }

    public interface CallBack {
        /**
         * Receives the tapped entry's name and integer id.
         */
        void click(String name, int id);
    }
}

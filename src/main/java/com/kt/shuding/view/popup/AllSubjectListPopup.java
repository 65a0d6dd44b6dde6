/*
 * Shows subjects as a three-column grid in a part-shadow popup, then hands the tapped entry's name
 * and subjectCode to the CallBack and dismisses. It adds no extra entry. On creation it only sets
 * each entry's isChecked flag by a string comparison of its subjectCode with the code passed in.
 * The caller's list is edited in place and is the same list the adapter displays.
 */
package com.kt.shuding.view.popup;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.ui.adapter.my.ExamListRetrieveClassAdapter;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

public class AllSubjectListPopup extends PartShadowPopupView {
    private Context context;
    private String subjectCode;
    private CallBack mCallBack;
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private ExamListRetrieveClassAdapter mExamListRetrieveClassAdapter;

    public AllSubjectListPopup(Context context, List<ExtendMap<String, Object>> showList, String subjectCode, CallBack mCallBack) {
        super(context);
        this.context = context;
        this.showList = showList;
        this.subjectCode = subjectCode;
        this.mCallBack = mCallBack;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        for (int i = 0; i < showList.size(); i++) {
            ExtendMap<String, Object> item = showList.get(i);
            // TextUtils.equals treats two nulls as equal. A null subjectCode therefore checks
            // every entry that also has no subjectCode.
            if (TextUtils.equals(subjectCode,item.getString("subjectCode"))) {
                item.put("isChecked", true);
            } else {
                item.put("isChecked", false);
            }
            showList.set(i, item);
        }

        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mExamListRetrieveClassAdapter = new ExamListRetrieveClassAdapter(getContext(), showList);
        mRecyclerView.setAdapter(mExamListRetrieveClassAdapter);
        mExamListRetrieveClassAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Positions map straight onto showList because the adapter was built on the same list.
            mCallBack.click(showList.get(position).getString("name"), showList.get(position).getString("subjectCode"));
            dismiss();
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {

    }

    @Override
    protected int getMaxHeight() {
        // Limits the popup to 40% of the window height, e.g. 800 px of a 2000 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .4f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_exam_list_class;
    }

    public interface CallBack {
        void click(String subjectName, String subjectCode);
    }
}

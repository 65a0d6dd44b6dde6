/*
 * Shows a subject list as a three-column grid in a partial-shadow dropdown, with the entry whose
 * "id" equals subjectId marked as checked. The constructor only stores its arguments. onCreate
 * writes an "isChecked" flag into each map, binds the list to the adapter, and hands a tap back
 * through CallBack with that entry's name and id before dismissing. The list is the caller's own
 * instance, so the flags are written into the caller's maps too.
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

public class DataDownloadSubjectPopup extends PartShadowPopupView {
    private Context context;
    private List<ExtendMap<String, Object>> subjectList = new ArrayList<>();
    /**
     * Id of the entry to show as selected; it is compared with each map's "id" as an int.
     */
    private int subjectId;
    private ExamListRetrieveClassAdapter mExamListRetrieveClassAdapter;
    private RecyclerView mRecyclerView;

    public DataDownloadSubjectPopup(@NonNull Context context, List<ExtendMap<String, Object>> subjectList, int subjectId, CallBack mCallBack) {
        super(context);
        this.context = context;
        this.subjectList = subjectList;
        this.subjectId = subjectId;
        this.mCallBack = mCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Every entry gets an explicit true or false, so a flag left by an earlier popup over the
        // same maps is overwritten; with subjectId 5, only the map whose id is 5 ends up true.
        for (int i = 0; i < subjectList.size(); i++) {
            ExtendMap<String, Object> temp = subjectList.get(i);
            if (subjectId == temp.getInt("id")) {
                temp.put("isChecked", true);
            } else {
                temp.put("isChecked", false);
            }
            subjectList.set(i, temp);
        }
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mExamListRetrieveClassAdapter = new ExamListRetrieveClassAdapter(getContext(), subjectList);
        mRecyclerView.setAdapter(mExamListRetrieveClassAdapter);
        // position indexes subjectList directly, which lines up because the adapter was built from
        // the same list; "id" + "" is simply the key "id".
        mExamListRetrieveClassAdapter.setOnItemClickListener((adapter, view, position) -> {
            mCallBack.click(subjectList.get(position).getString("name"), subjectList.get(position).getInt("id" +
                    ""));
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
        // Caps the dropdown at 40% of the window height, e.g. 800 px for a 2000 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.4f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_exam_list_class;
    }


    /**
     * Must be non-null, since the click handler calls it without a check.
     */
    private CallBack mCallBack;

    public interface CallBack {
        void click(String name, int id);
    }

}

/*
 * Presents grades in a centered three-column grid and reports the tapped one. The constructor
 * prepares each map for GradeListAdapter by setting "enable", "checked" and a "headShow" value
 * derived from runs of equal "type". onCreate binds the adapter and registers this class as the
 * item listener. A tap on an enabled item moves the single check mark to it and remembers its
 * type, id and name. It then refreshes the adapter and, if a callback was given, reports them and
 * dismisses.
 */
package com.kt.shuding.view.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.ui.adapter.other.GradeListAdapter;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

public class ExamSelectGradPopup extends CenterPopupView implements OnItemClickListener {

    Context context;
    CallBack mCallBack;
    private List<ExtendMap<String, Object>> gradeList = new ArrayList<>();
    private GradeListAdapter mGradeListAdapter;
    /**
     * Hold the last enabled selection and stay null until one is tapped.
     */
    private String sectionId, classId, className;// 学部的id和班级id
    RecyclerView recyclerView;


    public ExamSelectGradPopup(@NonNull Context context, List<ExtendMap<String, Object>> gradeList, CallBack mCallBack) {
        super(context);
        this.context = context;
        this.mCallBack = mCallBack;
        this.gradeList = gradeList;
        // x counts how many consecutive items so far have matched the previous item's type.
        int x = 0;
        for (int i = 0; i < this.gradeList.size(); i++) {
            ExtendMap<String, Object> temp = this.gradeList.get(i);
            temp.put("enable", true);
            temp.put("checked", false);
            temp.put("headShow", 0);
            // headShow follows position within a run of equal "type": the first item of a run
            // keeps 0, its second and third get 2, the fourth and later get 1; types A,A,A,A,B
            // give 0,2,2,1,0.
            if (i != 0) {
                if (temp.getInt("type") == this.gradeList.get(i - 1).getInt("type")) {
                    temp.put("headShow", 2);
                    x++;
                } else {
                    x = 0;
                }
                // x reaches 3 only after three consecutive same-type matches, that is from the
                // fourth item of a run.
                if (x >= 3) {
                    temp.put("headShow", 1);
                }
            }
            this.gradeList.set(i, temp);
        }

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mGradeListAdapter = new GradeListAdapter(context, gradeList);
        recyclerView.setAdapter(mGradeListAdapter);
        mGradeListAdapter.setList(gradeList);
        mGradeListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        ExtendMap<String, Object> temp = gradeList.get(position);
        // The constructor sets "enable" true on every item, so this branch runs unless something
        // else changes that flag.
        if (temp.getBoolean("enable")) {
            // The maps are mutated in place, so clearing "checked" on each one leaves only the
            // tapped item checked after the next step.
            for (int i = 0; i < gradeList.size(); i++) {
                ExtendMap<String, Object> t = gradeList.get(i);
                t.put("checked", false);
                gradeList.set(position, t);
            }
            temp.put("checked", true);
            // The section id comes from the item's "type" and is passed as the callback's third
            // argument, which the interface names gradeId.
            sectionId = temp.getString("type");
            classId = temp.getString("id");
            className = temp.getString("name");
        }
        gradeList.set(position, temp);
        mGradeListAdapter.setList(gradeList);
        // Without a callback the selection only shows in the grid and the popup stays open.
        if (mCallBack != null) {
            mCallBack.click(className, classId, sectionId);
            dismiss();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_exam_select_grad;
    }

    public interface CallBack {
        void click(String className, String id, String gradeId);
    }

}

/*
 * Shows choices in a three-column dropdown, making sure an entry named "全部" with id 0 heads the
 * list, and marks the entry whose id equals gradeId as checked. onCreate first scans for an
 * existing "全部"/0 entry and prepends one if it is absent. It then rewrites every entry's
 * "isChecked" flag before binding the adapter. A tap passes that entry's name and id to CallBack
 * and dismisses. Because the list is the caller's instance, the inserted entry stays in it, and
 * the scan keeps a later popup over the same list from adding a second one.
 */
package com.kt.shuding.view.popup;

import android.content.Context;
import android.text.TextUtils;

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

/**
 * @describe:全部 对应数据库类型
 */
public class ExamListClassPopup extends PartShadowPopupView {
    private Context context;
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    private int gradeId;
    private ExamListRetrieveClassAdapter mExamListRetrieveClassAdapter;
    private RecyclerView mRecyclerView;

    public ExamListClassPopup(@NonNull Context context, List<ExtendMap<String, Object>> showList, int gradeId,
                              CallBack mCallBack) {
        super(context);
        this.context = context;
        this.showList = showList;
        this.gradeId = gradeId;
        this.mCallBack = mCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Both the name and id 0 must match; an entry named "全部" with another id does not count,
        // and the loop stops at the first match.
        Boolean showQB = true;
        for (int i = 0; i < showList.size(); i++) {
            ExtendMap<String, Object> temp = showList.get(i);
            if (TextUtils.equals(temp.getString("name"), "全部") && temp.getInt("id") == 0) {
                showQB = false;
                break;
            }
        }
        if (showQB) {
            // The new entry carries id 0 and type 0, in line with the class note that "全部" maps to
            // the data's type; inserting at index 0 shifts every other entry one place down.
            ExtendMap<String, Object> qb = new ExtendMap<>();
            qb.put("id", 0);
            qb.put("type",0);
            qb.put("name", "全部");
            showList.add(0, qb);
        }
        // Runs after the insertion so the new entry is flagged as well; a gradeId of 0 therefore
        // selects "全部".
        for (int i = 0; i < showList.size(); i++) {
            ExtendMap<String, Object> temp = showList.get(i);
            if (temp.getInt("id") == gradeId) {
                temp.put("isChecked", true);
            } else {
                temp.put("isChecked", false);
            }
            showList.set(i, temp);
        }
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mExamListRetrieveClassAdapter = new ExamListRetrieveClassAdapter(getContext(), showList);
        mRecyclerView.setAdapter(mExamListRetrieveClassAdapter);
        // position maps straight into showList, so position 0 is the prepended "全部" entry whenever
        // it was added.
        mExamListRetrieveClassAdapter.setOnItemClickListener((adapter, view, position) -> {
            mCallBack.click(showList.get(position).getString("name"), showList.get(position).getInt("id" +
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
        // 20% of the window height, e.g. 400 px for a 2000 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.2f);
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

/*
 * Shows a grade list as a three-column grid in a part-shadow popup, and hands the tapped grade's
 * name and id to the CallBack before closing. On creation it makes sure the list starts with an
 * id-0 "all" entry. It then sets each entry's isChecked flag by comparing its id with the grade id
 * passed in, so the adapter can mark the current choice. The caller's list is changed in place and
 * is the same list the adapter displays.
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

public class AllGradeListPopup extends PartShadowPopupView {
    private Context context;
    private int gradeId;
    private CallBack mCallBack;
    /**
     * The default is replaced by the constructor argument. The caller's list is used as is, so the
     * "all" entry and the isChecked flags added in onCreate also appear in it.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private ExamListRetrieveClassAdapter mExamListRetrieveClassAdapter;

    public AllGradeListPopup(Context context, List<ExtendMap<String, Object>> showList, int gradeId, CallBack mCallBack) {
        super(context);
        this.context = context;
        this.showList = showList;
        this.gradeId = gradeId;
        this.mCallBack = mCallBack;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        // Prepend an "all" entry unless the list already has one
        boolean isAdd = true;
        // An existing entry counts only if both the name and id 0 match. An entry with the same
        // name but id 5 would still lead to a second entry being prepended.
        for (int i = 0; i < showList.size(); i++) {
            if (TextUtils.equals(showList.get(i).getString("name"), "全部")
                    && showList.get(i).getInt("id") == 0) {
                isAdd = false;
                break;
            }
        }
        if (isAdd) {
            ExtendMap<String, Object> item = new ExtendMap<>();
            item.put("id", 0);
            item.put("type", 0);
            item.put("name", "全部");
            showList.add(0, item);
        }

        // Each entry whose id equals gradeId gets isChecked true and all others get false. With
        // gradeId 0 the prepended entry is the checked one, and duplicate ids would all be
        // checked.
        for (int i = 0; i < showList.size(); i++) {
            ExtendMap<String, Object> item = showList.get(i);
            if (item.getInt("id") == gradeId) {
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
            // position indexes showList directly, which lines up because the adapter was built on
            // the same list.
            mCallBack.click(showList.get(position).getString("name"), showList.get(position).getInt("id"));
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
        // Caps the popup at 40% of the window height. A 2000 px window gives 800 px, and the grid
        // scrolls past that.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .4f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_exam_list_class;
    }

    public interface CallBack {
        void click(String gradeName, int gradeId);
    }
}

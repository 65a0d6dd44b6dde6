/*
 * Lets the user pick a grade from a three-column grid and returns the pick to the caller.
 * initViews reads the current "classId"/"className" extras and wires the adapter to showList.
 * initDatas requests the grade list, and getGradesSuccess parses it, marks the item whose id
 * matches classId as checked and computes a headShow value per item. A tap on an enabled item
 * moves the check to it. Every tap returns RESULT_OK with classId and className and closes the
 * screen.
 */
package com.kt.shuding.ui.activity.my.info;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.mvp.presenter.GradeToSubjectPresenter;
import com.kt.shuding.mvp.view.GradeToSubjectView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.adapter.other.GradeListAdapter;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:选择所在的年级
 */
public class ChangeClassActivity extends BaseActivity implements OnItemClickListener, GradeToSubjectView {


    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private GradeToSubjectPresenter mGradeToSubjectPresenter;

    /**
     * Shared by the adapter and the callbacks. Each entry is a parsed grade map with added
     * "enable", "checked" and "headShow" keys.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    private GradeListAdapter mGradeListAdapter;


    private String classId;
    private String className;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_class;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("选择所在的年级");
        // Either extra may be absent and come back as null; then no grade with an id matches, and
        // nothing starts checked.
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mGradeListAdapter = new GradeListAdapter(mContext, showList);
        recyclerView.setAdapter(mGradeListAdapter);
        mGradeListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initDatas() {
        mGradeToSubjectPresenter = new GradeToSubjectPresenter();
        mGradeToSubjectPresenter.attachView(this);
        mGradeToSubjectPresenter.getGrades("", "");
    }


    @Override
    public void getGradesSuccess(String s) {
        ExtendMap<String, Object> result = ResponseParse.stringToMap(s);
        // Appends to whatever showList already holds; it is not cleared first.
        showList.addAll(ResponseParse.stringToList(result.getString("grades")));

        // Counts how many consecutive items share the previous item's "type"; it resets only when
        // the type changes.
        int same = 0;
        for (int i = 0; i < showList.size(); i++) {
            ExtendMap<String, Object> map = showList.get(i);
            map.put("enable", true);
            if (TextUtils.equals(classId, map.getString("id"))) {
                map.put("checked", true);
            } else {
                map.put("checked", false);
            }
            map.put("headShow", 0);
            // Example with types A,A,A,A,B: headShow comes out 0,2,2,1,0, since the fourth A
            // brings same to 3. A fifth A would also get 1, because same keeps growing.
            if (i != 0) {
                if (map.getInt("type") == showList.get(i - 1).getInt("type")) {
                    map.put("headShow", 2);
                    same++;
                } else {
                    same = 0;
                }
                if (same >= 3) {
                    map.put("headShow", 1);
                }
            }

            showList.set(i, map);
        }

        mGradeListAdapter.setList(showList);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ExtendMap<String, Object> map = showList.get(position);
        // If the tapped item is not enabled, the check marks stay as they were, and the incoming
        // classId and className are returned unchanged.
        if (map.getBoolean("enable")) {
            for (int i = 0; i < showList.size(); i++) {
                ExtendMap<String, Object> mapChild = showList.get(i);
                mapChild.put("checked", false);
                showList.set(position, mapChild);
            }
            map.put("checked", true);
            classId = map.getString("id");
            className = map.getString("name");
        }
        showList.set(position, map);
        mGradeListAdapter.setList(showList);
        // The result is sent whether or not the selection changed.
        setResult(RESULT_OK, new Intent().putExtra("classId", classId).putExtra("className", className));
        finish();
    }

    @Override
    public void showLoading(String loadingMsg) {
        if (!TextUtils.isEmpty(loadingMsg)) {
            showLoadingDialag(loadingMsg);
        }
    }

    @Override
    public void hideLoading(String loadingMsg) {
        if (!TextUtils.isEmpty(loadingMsg)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGradeToSubjectPresenter != null) {
            mGradeToSubjectPresenter.detachView();
        }
    }
}

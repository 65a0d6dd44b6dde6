/*
 * Lets the user pick a teaching grade section from a list loaded once through
 * GradeToSubjectPresenter, then returns the pick to the caller. initDatas requests the sections,
 * and getSectionsSuccess fills showList from the section array. A tap sends the item's type and
 * name back as sectionId and sectionName with RESULT_OK and closes the screen.
 */
package com.kt.shuding.ui.activity.my.approve;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.kt.shuding.ui.adapter.other.SectionsListAdapter;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:  选择授课年级
 */
public class ApproveClassActivity extends BaseActivity implements GradeToSubjectView, OnItemClickListener {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    private SectionsListAdapter mSectionsListAdapter;

    /**
     * Backing list for the adapter; only getSectionsSuccess fills it, and it appends, so the list
     * holds the sections of the single request made in initDatas.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();

    private GradeToSubjectPresenter mGradeToSubjectPresenter;     //获取年级，科目


    @Override
    protected void initViews() {
        tvToolMiddle.setText("选择授课年级");
        //列表
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSectionsListAdapter = new SectionsListAdapter(mContext, showList);
        recyclerView.setAdapter(mSectionsListAdapter);
        //列表监听
        mSectionsListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initDatas() {

        // The view is attached before the request is made, so the success callback has a view to
        // reach.
        mGradeToSubjectPresenter = new GradeToSubjectPresenter();
        mGradeToSubjectPresenter.attachView(this);

        //获取所有授课字典
        mGradeToSubjectPresenter.getSections("");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_class;
    }

    @Override
    public void getSectionsSuccess(String data) {
        // Sections arrive as an array string under section inside the response map.
        ExtendMap<String, Object> map = ResponseParse.stringToMap(data);
        showList.addAll(ResponseParse.stringToList(map.getString("section")));
        mSectionsListAdapter.setList(showList);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The type field of the tapped section is what is sent back as its id.
        ExtendMap<String, Object> map = showList.get(position);

        Intent intent = new Intent();
        intent.putExtra("sectionId", map.getString("type"));
        intent.putExtra("sectionName", map.getString("name"));
        // RESULT_OK with this intent delivers the choice to the activity that started this one for
        // a result.
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void showLoading(String message) {
        if (!TextUtils.isEmpty(message)) {
            showLoadingDialag(message);
        }
    }

    @Override
    public void hideLoading(String message) {
        if (!TextUtils.isEmpty(message)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches only if initDatas has created the presenter.
        if (mGradeToSubjectPresenter != null) {
            mGradeToSubjectPresenter.detachView();
        }
    }

}

/*
 * Lists the classes a teacher has published and reports their total catalog count to
 * HomePageActivity. initViews connects an ExamClassListAdapter to showList, turns refresh and
 * load-more off and sets the empty-panel text. initDatas attaches a CoursePresenter and requests
 * the classes of userId as seen by the signed-in user. getGradesSuccess replaces the list,
 * switches the empty panel on or off and updates the counter. Tapping a class opens
 * LookExamActivity for it, and the presenter is detached when the view is destroyed.
 */
package com.kt.shuding.ui.fragment.my.homepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseFragment;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.CoursePresenter;
import com.kt.shuding.mvp.view.CourseView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.exam.LookExamActivity;
import com.kt.shuding.ui.activity.my.HomePageActivity;
import com.kt.shuding.ui.adapter.exam.ExamClassListAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HomePageTeacherExamFragment extends BaseFragment implements OnItemClickListener, CourseView {

    private String userId;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private ExamClassListAdapter mExamClassListAdapter;
    /**
     * Each entry is one parsed class map. Its "id", "name" and "catalogCount" keys are the ones
     * read here.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    private LinearLayout llNull;
    private TextView tvNullTitile;
    private TextView tvNullRemark;
    private CoursePresenter mCoursePresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage_teacher_exam;
    }

    @Override
    protected void initViews(View view) {
        userId = getArguments().getString("userId");

        // Only the panel text is set here. Whether the panel is visible is decided in
        // getGradesSuccess, once the response arrives.
        llNull = view.findViewById(R.id.ll_null);
        tvNullTitile = view.findViewById(R.id.tv_null_titile);
        tvNullTitile.setText("暂无课程");
        tvNullRemark = view.findViewById(R.id.tv_null_remark);
        tvNullRemark.setText("TA还未发表过课程");

        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        /*设置下拉刷新与上拉加载*/
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        /*设置布局管理器*/
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mExamClassListAdapter = new ExamClassListAdapter(getContext(), showList);
        recyclerView.setAdapter(mExamClassListAdapter);
        /*点击事件*/
        mExamClassListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initDatas() {
        mCoursePresenter = new CoursePresenter();
        mCoursePresenter.attachView(this);
        mCoursePresenter.getGrades(String.valueOf(UserHelper.getUserId()), userId, "");
    }


    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The tapped class's "id" and "name" become classId and title for LookExamActivity,
        // together with the owner's userId.
        ExtendMap<String, Object> item = (ExtendMap<String, Object>) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("classId", item.getString("id"));
        bundle.putString("title", item.getString("name"));
        bundle.putString("userId", userId);
        forward(LookExamActivity.class, bundle, false);
    }

    @Override
    public void getGradesSuccess(String result) {
        ((HomePageActivity) getActivity()).showExamNum(String.valueOf(0));
        ExtendMap<String, Object> map = ResponseParse.stringToMap(result);
        showList.clear();
        // The classes arrive as a JSON string under "list" and are parsed a second time into maps.
        showList.addAll(ResponseParse.stringToList(map.getString("list")));
        if (showList.size() > 0) {
            llNull.setVisibility(View.GONE);
            mExamClassListAdapter.setList(showList);
            // The counter is the sum of catalogCount over all classes. For example, three classes
            // with 2, 0 and 5 give 7, shown as "7".
            int count = 0;
            for (int i = 0; i < showList.size(); i++) {
                count += showList.get(i).getInt("catalogCount");
            }
            ((HomePageActivity) getActivity()).showExamNum(String.valueOf(count));
        } else {
            // With no classes, the panel is shown and the counter keeps the 0 set at the top of
            // this method.
            llNull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading(@NonNull String content) {
        // Empty text shows no dialog. hideLoading likewise acts only on non-empty text.
        if (!TextUtils.isEmpty(content)) {
            showLoadingDialag(content);
        }
    }

    @Override
    public void hideLoading(@NonNull String content) {
        if (!TextUtils.isEmpty(content)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(@NonNull String errorMsg) {
        // Empty error messages are dropped without showing a toast.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that is destroyed before initDatas has created the
        // presenter.
        if (mCoursePresenter != null) {
            mCoursePresenter.detachView();
        }
    }


    /**
     * Puts userId into the arguments bundle under "userId", the key initViews reads back. The host
     * activity must be a HomePageActivity.
     */
    public static HomePageTeacherExamFragment newInstance(String userId) {
        HomePageTeacherExamFragment fragment = new HomePageTeacherExamFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }
}

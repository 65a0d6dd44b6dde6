/*
 * Shows a paged, pull-to-refresh course list fixed to one subject, with the toolbar title and
 * subject code taken from the launching intent's extras. Any resume while nothing is loaded goes
 * through loadFirstPageData, which resets paging, clears the list and requests page 1. A pull-up
 * raises page and requests the next one. coursesSuccess appends each page's records to the shared
 * list and sets the footer's no-more-data state, and a tapped row opens the detail screen with its
 * id and userId.
 */
package com.kt.shuding.ui.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.mvp.presenter.CoursePresenter;
import com.kt.shuding.mvp.view.CourseView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.exam.ExamDetailActivity;
import com.kt.shuding.ui.adapter.exam.ExamListAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamListByCourseActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener, CourseView {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.iv_null_img)
    ImageView ivNullImg;
    @BindView(R.id.tv_null_title)
    TextView tvNullTitle;

    private CoursePresenter mCoursePresenter;

    private ExamListAdapter mExamListAdapter;

    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    private boolean isLoad;
    private int page = 1;
    private int pageCount = 10;
    private String message = "加载中...";
    /**
     * Grade and name stay empty and are sent as they are, so only the subject narrows the query.
     */
    private String gradeId = "";
    private String name = "";
    private String subjectCode= "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_list_by_course;
    }

    @Override
    protected void initViews() {
        // The launching intent must carry extras, with 'name' for the title and 'subjectCode' for
        // the filter; if getExtras() returns null, this line throws.
        tvToolMiddle.setText(getIntent().getExtras().getString("name"));
        subjectCode = getIntent().getExtras().getString("subjectCode");

        isLoad = false;
        page = 1;
        // Start state: nothing loaded and the loading text set, so the next onResume requests page
        // 1 with the dialog.
        message = "加载中...";

        ivNullImg.setImageResource(R.mipmap.iv_zuopin_null);
        tvNullTitle.setText("暂无课程");

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mExamListAdapter = new ExamListAdapter(mContext, showList);
        recyclerView.setAdapter(mExamListAdapter);
        mExamListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initDatas() {
        mCoursePresenter = new CoursePresenter();
        mCoursePresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!isLoad)
            loadFirstPageData();
    }

    @Override
    public void coursesSuccess(String result) {
        // The 'catalogs' entry is itself a serialized object, so it is parsed again to read
        // 'pages' and 'records'.
        ExtendMap<String, Object> map = ResponseParse.stringToMap(ResponseParse.stringToMap(result).getString("catalogs"));

        pageCount = map.getInt("pages");

        showList.addAll(ResponseParse.stringToList(map.getString("records")));

        if (showList.size() > 0) {
            isLoad = true;
            message = "";
            llNull.setVisibility(View.GONE);
            // With pages = 2, page 1 keeps the footer open and page 2 marks no more data.
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.resetNoMoreData();
            }

            mExamListAdapter.setList(showList);
        } else {
            // An empty result shows the placeholder and leaves isLoad false, so the next resume
            // loads page 1 again with the dialog text restored.
            llNull.setVisibility(View.VISIBLE);

            isLoad = false;
            message = "加载中...";
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ExtendMap<String, Object> item = (ExtendMap<String, Object>) adapter.getItem(position);

        Bundle bundle = new Bundle();
        bundle.putString("id", item.getString("id"));
        bundle.putString("userId", item.getString("userId"));
        forward(ExamDetailActivity.class, bundle, false);
    }

    private void loadFirstPageData() {
        page = 1;
        showList.clear();
        // Notifying right after clearing removes the old rows at once, before the reply arrives.
        mExamListAdapter.notifyDataSetChanged();
        loadNextPageDate();
    }

    private void loadNextPageDate() {
        mCoursePresenter.courses("false", subjectCode, name, gradeId, String.valueOf(page), message);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadFirstPageData();
        refreshlayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Raised before the call so the request names the following page; showError lowers it
        // again on failure.
        page++;
        loadNextPageDate();
        refreshlayout.finishLoadMore(1000);
    }

    @Override
    public void showLoading(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showLoadingDialag(msg);
        }
    }

    @Override
    public void hideLoading(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String msg) {
        // Any failure while page is above 1 steps back one page, so the next pull-up asks for the
        // same page again; page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initDatas created the presenter.
        if (mCoursePresenter != null) {
            mCoursePresenter.detachView();
        }
    }
}

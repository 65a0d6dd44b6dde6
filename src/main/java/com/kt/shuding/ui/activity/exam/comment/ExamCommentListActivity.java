/*
 * Shows a paged list of comments for the item whose id arrives in the intent, filtered by a
 * four-way rating tab, with pull to refresh and load more. Tab changes, refresh and the first
 * resume all go through loadFirstPageData, which resets page and showList before asking the
 * presenter for page 1; load more bumps page and asks for the next one. Replies land in
 * getCoursePjSuccess, which appends to the shared showList and toggles the empty view and the
 * no-more-data footer. The presenter is attached in initDatas and must be in place before any load
 * runs, and showError rolls page back on failure.
 */
package com.kt.shuding.ui.activity.exam.comment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.CoursePresenter;
import com.kt.shuding.mvp.view.CourseView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.adapter.exam.ExamCommentAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamCommentListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, CourseView {
    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.rb_total)
    RadioButton rbTotal;
    @BindView(R.id.rb_good)
    RadioButton rbGood;
    @BindView(R.id.rb_middle)
    RadioButton rbMiddle;
    @BindView(R.id.rb_bad)
    RadioButton rbBad;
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

    private String id;
    /**
     * Filter sent with each request: 0 all, 1 good, 2 middle, 3 bad, as set by the radio
     * listeners.
     */
    private int remarkType;

    private CoursePresenter mCoursePresenter;
    /**
     * 1-based page last requested; pageCount is replaced by the server's page total on each
     * success.
     */
    private int page = 1;
    private int pageCount = 10;
    private String message = "加载中...";
    /**
     * True once a load has returned rows; onResume reloads only while it is false.
     */
    private boolean isLoad;

    private ExamCommentAdapter mExamCommentAdapter;

    /**
     * Shared with the adapter; cleared on a first-page load and appended to on each page.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_comment_list;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("课程评价");
        // Assumes the intent carries extras with an id; getExtras() returns null when there are
        // none, which would throw here.
        id = getIntent().getExtras().getString("id");

        ivNullImg.setImageResource(R.mipmap.iv_pinglun_null);
        tvNullTitle.setText("还没有人评论");

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mExamCommentAdapter = new ExamCommentAdapter(mContext, showList);
        recyclerView.setAdapter(mExamCommentAdapter);

        // The four buttons are kept mutually exclusive by hand: checking one unchecks the others,
        // whose listeners then fire with isChecked false and do nothing, so each tab change
        // triggers one reload.
        rbTotal.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                remarkType = 0;
                rbGood.setChecked(false);
                rbMiddle.setChecked(false);
                rbBad.setChecked(false);
                loadFirstPageData();
            }
        });
        rbGood.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                remarkType = 1;
                rbTotal.setChecked(false);
                rbMiddle.setChecked(false);
                rbBad.setChecked(false);
                loadFirstPageData();
            }
        });
        rbMiddle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                remarkType = 2;
                rbGood.setChecked(false);
                rbTotal.setChecked(false);
                rbBad.setChecked(false);
                loadFirstPageData();
            }
        });
        rbBad.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                remarkType = 3;
                rbGood.setChecked(false);
                rbMiddle.setChecked(false);
                rbTotal.setChecked(false);
                loadFirstPageData();
            }
        });
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        mCoursePresenter = new CoursePresenter();
        mCoursePresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again on every return while the last load came back empty.
        if (!isLoad) {
            loadFirstPageData();
        }
    }

    @Override
    public void getCoursePjSuccess(String data) {
        ExtendMap<String, Object> stringObjectExtendMap = ResponseParse.stringToMap(data);

        rbTotal.setText("全部");
        rbGood.setText("好评");
        rbMiddle.setText("中评");
        rbBad.setText("差评");

        // The rows sit under remarks as a page object holding pages (the page total) and records
        // (the rows).
        ExtendMap<String, Object> page1 = ResponseParse.stringToMap(stringObjectExtendMap.getString("remarks"));
        pageCount = page1.getInt("pages");
        showList.addAll(ResponseParse.stringToList(page1.getString("records")));

        // showList holds every page so far, so a later page that comes back empty still leaves it
        // non-empty.
        if (showList.size() > 0) {
            isLoad = true;
            message = "";
            llNull.setVisibility(View.GONE);

            // Example: with pages 3, the footer switches to no-more-data once page 3 arrives;
            // after pages 1 and 2 it is reset so load more stays on.
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.resetNoMoreData();
            }

            mExamCommentAdapter.setList(showList);
        } else {
            // Nothing loaded yet: show the empty view and let the next onResume try again.
            llNull.setVisibility(View.VISIBLE);
            isLoad = false;
            message = "加载中...";
        }
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPageData() {
        // clear
        page = 1;
        // Clearing and notifying before the request keeps the old tab's rows off screen while the
        // new page loads.
        showList.clear();
        mExamCommentAdapter.notifyDataSetChanged();

        loadNextPageDate();
    }

    /**
     * 加载下一页数据
     */
    private void loadNextPageDate() {
        // Sends the current user id, the item id, the filter and the page number, all as strings.
        mCoursePresenter.getCoursePj(String.valueOf(UserHelper.getUserId()), id, String.valueOf(remarkType), String.valueOf(page), "");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPageData();
        // Closes the refresh header after 1000 ms whether or not the request has finished.
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advanced before the request; showError undoes this if it fails.
        page++;
        loadNextPageDate();
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void showLoading(String loadMsg) {
        if (!TextUtils.isEmpty(loadMsg)) {
            showLoadingDialag(loadMsg);
        }
    }

    @Override
    public void hideLoading(String loadMsg) {
        if (!TextUtils.isEmpty(loadMsg)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String error) {
        // Rolls back the load-more increment so the same page is requested next time; page never
        // drops below 1 here.
        if (page > 1) {
            page--;
        }
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers an activity destroyed before initDatas attached the presenter.
        if (mCoursePresenter != null) {
            mCoursePresenter.detachView();
        }
    }

}

/*
 * Shows a paged list of exams bought by the user whose id arrives in the launching intent, under a
 * header filled by a separate recent-course request for the signed-in user. The first onResume,
 * and every later one until a non-empty page has arrived, reloads page 1. Pull-down also reloads
 * page 1, and pull-up asks for the next page; both go through CoursePresenter.myBuycourses, and
 * myBuycoursesSuccess appends each response to showList. showError gives back a page that failed
 * during load-more. Tapping a row opens a play screen when the listed user is the signed-in user,
 * and a detail screen otherwise.
 */
package com.kt.shuding.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.CoursePresenter;
import com.kt.shuding.mvp.view.CourseView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.exam.ExamDetailActivity;
import com.kt.shuding.ui.activity.exam.ExamPlayActivity;
import com.kt.shuding.ui.adapter.exam.StudyExamListAdapter;
import com.kt.shuding.view.header.MyBuyExamHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description：购买的试题
 */
public class MyBuyExamActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener, CourseView {


    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Id of the user whose purchases are listed; sent with every page request and compared with
     * the signed-in id on each tap.
     */
    private String userId;
    private StudyExamListAdapter mStudyExamListAdapter;
    private MyBuyExamHeader mBuyStudyExamHeader;
    /**
     * Holds the rows of every page loaded so far and is the list handed to the adapter; only
     * loadFirstPageData clears it.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    /**
     * 1-based number of the page last requested.
     */
    private int page = 1;
    /**
     * True only from onLoadMore until its response or error arrives, so showError can tell a
     * failed load-more from any other failure.
     */
    private boolean loadingMore;
    /**
     * Total page count taken from the last response; the starting 10 is overwritten by the first
     * response.
     */
    private int pageCount = 10;
    /**
     * Set once a response leaves showList non-empty; while it is false, each onResume reloads from
     * page 1.
     */
    private boolean isLoad;
    /**
     * Sent with each request; it keeps this text until rows exist, then becomes empty, and the
     * empty text makes showLoading and hideLoading skip the dialog.
     */
    private String message = "加载中...";
    private CoursePresenter mCoursePresenter;


    @Override
    protected void initViews() {
        // getExtras() is null when the intent carries no extras, so the launcher must always
        // supply a "userId" extra.
        userId = getIntent().getExtras().getString("userId");
        tvToolMiddle.setText("学习的课程");

        isLoad = false;
        page = 1;
        message = "加载中...";
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mStudyExamListAdapter = new StudyExamListAdapter(mContext, showList);
        recyclerView.setAdapter(mStudyExamListAdapter);
        mStudyExamListAdapter.setOnItemClickListener(this);
        mBuyStudyExamHeader = new MyBuyExamHeader(mContext);
        // Added as an adapter header, so it scrolls above the rows; getLatelyCourseSuccess fills
        // it.
        mStudyExamListAdapter.addHeaderView(mBuyStudyExamHeader);

    }

    @Override
    protected void initDatas() {
        mCoursePresenter = new CoursePresenter();
        mCoursePresenter.attachView(this);

        mCoursePresenter.getLatelyCourse(String.valueOf(UserHelper.getUserId()), "");

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isLoad) {
            loadFirstPageData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_exam_list;
    }

    @Override
    public void myBuycoursesSuccess(String string) {
        loadingMore = false;
        // The payload is nested: the top-level "catalogs" entry is itself parsed into a map
        // holding "pages" and "records".
        ExtendMap<String, Object> parseDatas = ResponseParse.stringToMap(string);
        ExtendMap<String, Object> datas = ResponseParse.stringToMap(parseDatas.getString("catalogs"));
        pageCount = datas.getInt("pages");
        // Appends rather than replaces, so after pages 1 and 2 the list holds both in order.
        showList.addAll(ResponseParse.stringToList(datas.getString("records")));
        if (showList.size() > 0) {
            isLoad = true;
            message = "";
            // With pages = 3, the footer switches to "no more data" only after page 3 loads; after
            // page 1 or 2 it is reset so pull-up stays enabled.
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.resetNoMoreData();
            }
            mStudyExamListAdapter.setList(showList);
        } else {
            isLoad = false;
            message = "加载中...";
            // Still pushed to the adapter so that a refresh returning nothing clears the old rows.
            mStudyExamListAdapter.setList(showList);
        }
    }

    @Override
    public void getLatelyCourseSuccess(String string) {
        mBuyStudyExamHeader.setData(string);
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ExtendMap<String, Object> listBean = (ExtendMap<String, Object>) adapter.getItem(position);

        if (TextUtils.equals(userId, String.valueOf(UserHelper.getUserId()))) {
            Bundle bundle = new Bundle();
            bundle.putString("id", listBean.getString("relationId"));
            bundle.putString("userId", listBean.getString("workUserId"));
            bundle.putInt("position", 0);
            forward(ExamPlayActivity.class, bundle, false);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("id", listBean.getString("relationId"));
            bundle.putString("userId", listBean.getString("workUserId"));
            forward(ExamDetailActivity.class, bundle, false);
        }
    }


    private void loadFirstPageData() {
        page = 1;
        loadingMore = false;
        showList.clear();
        loadNextPageDate();
    }

    /**
     * Sends the signed-in id, the listed user's id, the current page as text, and the loading
     * message.
     */
    private void loadNextPageDate() {
        mCoursePresenter.myBuycourses(String.valueOf(UserHelper.getUserId()), userId, String.valueOf(page), message);
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadFirstPageData();
        // Ends the pull-down animation after 1000 ms, whether or not the response has arrived.
        refreshLayout.finishRefresh(1000);
    }

    /**
     * 上拉加载
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request; showError takes it back if the request fails.
        page++;
        loadingMore = true;
        loadNextPageDate();
        refreshLayout.finishLoadMore(1000);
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
        // A failed load-more gives its page back so the next pull-up asks for it again.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        // Errors with an empty message are dropped without a toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter only exists once initDatas has run, hence the null check before detaching.
        if (mCoursePresenter != null) {
            mCoursePresenter.detachView();
        }
    }
}

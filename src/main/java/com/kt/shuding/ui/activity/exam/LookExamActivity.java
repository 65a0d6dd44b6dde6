/*
 * Shows one user's course list for a class, one page at a time, with pull-to-refresh and pull-up
 * paging. initViews reads the intent extras and wires the refresh layout and adapter, and
 * initDatas attaches the CoursePresenter. onResume then requests page 1 until some data has been
 * shown. Each response arrives in myCoursesSuccess, which appends its rows to showList, the one
 * list the adapter holds, and updates the no-more-data state. The page, message and isLoad fields
 * are shared by the load, success and error paths. Tapping a row opens ExamDetailActivity for that
 * item.
 */
package com.kt.shuding.ui.activity.exam;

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
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.CoursePresenter;
import com.kt.shuding.mvp.view.CourseView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.adapter.exam.ExamListAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LookExamActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener, CourseView {
    /**
     * Extra keys a caller must put in the starting intent; initViews reads all three.
     */
    public static final String CLASSID = "classId";
    public static final String USERID = "userId";
    public static final String TITILE = "title";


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


    /**
     * The list handed to the adapter. Each page's rows are appended to it, and it is cleared only
     * when page 1 is loaded again.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    /**
     * The 1-based number of the last page requested. The load-more path raises it before the
     * request, and showError lowers it again.
     */
    private int page = 1;
    /**
     * Overwritten by the pages value of each response, then compared with page to decide whether
     * more data exists.
     */
    private int pageCount = 10;
    /**
     * Loading text passed to each request. It is emptied once rows are shown, so later requests
     * carry an empty text, and showLoading and hideLoading do nothing for empty text.
     */
    private String message = "加载中...";

    private boolean isLoad;//在 onResume 中使用

    private String userId;
    private String classId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_look_exam;
    }

    @Override
    protected void initViews() {
        // The intent must carry extras; getExtras() is dereferenced directly.
        classId = getIntent().getExtras().getString(CLASSID);
        userId = getIntent().getExtras().getString(USERID);
        tvToolMiddle.setText(getIntent().getExtras().getString(TITILE));

        isLoad = false;
        page = 1;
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

    //回到页面时若尚未加载到数据则重新加载
    @Override
    protected void onResume() {
        super.onResume();
        // isLoad becomes true only after a non-empty result. Until then, every return to the
        // screen reloads from page 1. This relies on the adapter and presenter already being
        // created.
        if (!isLoad) {
            loadFirstPageData();
        }
    }

    @Override
    public void myCoursesSuccess(String data) {
        ExtendMap<String, Object> stringObjectExtendMap = ResponseParse.stringToMap(data);
        // The response's catalogs entry is itself parsed as a map: its pages value is the total
        // page count and its records value is the list of rows for this page.
        ExtendMap<String, Object> wxUserId = ResponseParse.stringToMap(stringObjectExtendMap.getString("catalogs"));
        pageCount = wxUserId.getInt("pages");
        showList.addAll(ResponseParse.stringToList(wxUserId.getString("records")));
        if (showList.size() > 0) {
            isLoad = true;
            message = "";
            llNull.setVisibility(View.GONE);
            // For example, with pages = 3, loading page 3 disables further load-more, while page 2
            // re-enables it in case an earlier page 3 had disabled it.
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
            } else {
                refreshLayout.resetNoMoreData();//重置上拉加载状态
            }
            mExamListAdapter.setList(showList);
        } else {
            // An empty result shows the placeholder and restores the loading text, so the next
            // attempt shows the dialog again.
            llNull.setVisibility(View.VISIBLE);
            isLoad = false;
            message = "加载中...";
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Rows are maps parsed from the response, so the item is cast back to ExtendMap to read
        // its id.
        ExtendMap<String, Object> extendMapValue = (ExtendMap<String, Object>) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("id", extendMapValue.getString("id"));
        bundle.putString("userId", userId);
        forward(ExamDetailActivity.class, bundle, false);
    }


    private void loadFirstPageData() {
        page = 1;
        showList.clear();
        // Pushing the cleared list before requesting removes the old rows at once instead of after
        // the response.
        mExamListAdapter.setList(showList);
        loadNextPageDate();
    }

    private void loadNextPageDate() {
        // classId is parsed with Integer.parseInt, so it must be a decimal integer string; page is
        // sent as text.
        mCoursePresenter.myCourses(String.valueOf(UserHelper.getUserId()), userId, String.valueOf(page), Integer.parseInt(classId), 0, 1, message);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadFirstPageData();
        // The refresh spinner is closed after one second, independently of when the response
        // arrives.
        refreshlayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // page is raised before the request so the request asks for the next page.
        page++;
        loadNextPageDate();
        refreshlayout.finishLoadMore(1000);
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
    public void showError(String error) {
        // For example, a failed load-more from page 1 asks for page 2 and then returns page to 1,
        // so the next pull asks for page 2 again; page never drops below 1.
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
        // The null check covers a destroy that happens before initDatas created the presenter.
        if (mCoursePresenter != null) {
            mCoursePresenter.detachView();
        }
    }

}

/*
 * Shows the home tab: a paged list of recommended exams below a header holding a banner and a
 * teacher list, with pull-to-refresh and pull-up paging. On each resume, the banner, teacher and
 * exam requests are sent again until their success callbacks set the matching loaded flag. The
 * presenters report back through the CourseView and OtherView methods, which fill the header or
 * append a page to the shared list. Paging asks for requestPage and copies it into page only when
 * that page arrives. Scrolling fades the toolbar in over the banner's height, and taps open the
 * search screen or an exam's detail screen.
 */
package com.kt.shuding.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseFragment;
import com.kt.shuding.mvp.presenter.CoursePresenter;
import com.kt.shuding.mvp.presenter.OtherPresenter;
import com.kt.shuding.mvp.view.CourseView;
import com.kt.shuding.mvp.view.OtherView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.exam.ExamDetailActivity;
import com.kt.shuding.ui.activity.home.SearchActivity;
import com.kt.shuding.ui.adapter.exam.ExamRecommendAdapter;
import com.kt.shuding.view.header.HomeHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yechaoa.yutils.ToastUtil;
import com.yechaoa.yutils.YUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Fragment
 */
public class HomeFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener, CourseView, OtherView {
    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    Toolbar mToolbar;
    LinearLayout llSearch;
    /**
     * Set by bannerSuccess; while false, each onResume asks for the banner again.
     */
    private boolean bannerIsLoad;
    private boolean teacherIsLoad;
    /**
     * True only once the exam list holds at least one record, so an empty result is fetched again
     * on the next resume.
     */
    private boolean examIsLoad;
    private HomeHeader mHomeHeader;
    private ExamRecommendAdapter mExamRecommendAdapter;
    /**
     * Shared with the adapter, so clearing or filling it changes what the list shows once the
     * adapter is notified.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    /**
     * Last page that actually arrived; only coursesSuccess and loadFirstPageData set it.
     */
    private int page = 1;
    /**
     * Page being asked for; it can run one ahead of page while a load-more is in flight.
     */
    private int requestPage = 1;
    /**
     * Total page count taken from the response's pages field; the initial 10 is overwritten by the
     * first response.
     */
    private int pageCount = 10;
    private int bannerHeight;// banner高度,工具栏渐变折射alpha会用到
    /**
     * Loading text passed to the presenter; it becomes empty once data exists, and showLoading and
     * hideLoading do nothing for an empty string, so later loads skip the dialog.
     */
    private String message = "加载中...";
    private CoursePresenter mCoursePresenter;
    private OtherPresenter mOtherPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        mToolbar = view.findViewById(R.id.toolbar);
        llSearch = view.findViewById(R.id.ll_search);

        // Reset here because a recreated view starts with an empty header and list, even if the
        // fragment object and its fields outlive the old view.
        bannerIsLoad = false;
        teacherIsLoad = false;
        examIsLoad = false;
        page = 1;
        message = "加载中...";

        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mExamRecommendAdapter = new ExamRecommendAdapter(getContext(), showList);
        mHomeHeader = new HomeHeader(getContext());
        // The header sits above the exam rows in the same RecyclerView, so it scrolls with them
        // and adds to the scroll offset.
        mExamRecommendAdapter.addHeaderView(mHomeHeader);
        recyclerView.setAdapter(mExamRecommendAdapter);
        mExamRecommendAdapter.setOnItemClickListener(this);
        /****************************************************工具栏渐变折射****************************************************/
        ViewGroup.LayoutParams layoutParams = mToolbar.getLayoutParams();
        //bannerHeight = banner高度(屏宽的3/5) - 工具栏高度
        bannerHeight = (YUtils.getScreenWidth() / 5 * 3) - layoutParams.height;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of vertical scroll deltas; it stands in for the absolute offset because
            // every scroll passes through here.
            private int totalDy = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy += dy;
                // Worked case: with a 1080 px screen and a 168 px toolbar, bannerHeight is 1080 /
                // 5 * 3 - 168 = 480, so totalDy 240 gives alpha 0.5, a half-opaque toolbar.
                if (totalDy <= bannerHeight) {
                    float alpha = (float) totalDy / bannerHeight;
                    mToolbar.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(getContext(), R.color.BGFFFFFF), alpha));
                } else {
                    // Past the banner the toolbar stays fully opaque, since alpha above 1 is never
                    // handed to blendARGB.
                    float alpha = 1f;
                    mToolbar.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(getContext(), R.color.BGFFFFFF), alpha));
                }
            }
        });

        llSearch.setOnClickListener(view1 -> {
            Bundle bundle = new Bundle();
            bundle.putInt("position", 1);
            forward(SearchActivity.class, bundle, false);
        });
    }

    @Override
    protected void initDatas() {
        mCoursePresenter = new CoursePresenter();
        mCoursePresenter.attachView(this);
        mOtherPresenter = new OtherPresenter();
        mOtherPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each section is requested only until its own success callback marks it loaded, so a
        // failed section is retried on the next resume.
        if (!bannerIsLoad) {
            mOtherPresenter.banner("1", "");
        }
        if (!teacherIsLoad) {
            mCoursePresenter.teachers("true", "false", "", "1", "");
        }
        if (!examIsLoad) {
            loadFirstPageData();
        }
        // Paired with onStop in onPause, so the header's own work runs only while the fragment is
        // resumed.
        mHomeHeader.onStart();
    }

    @Override
    public void bannerSuccess(String result) {
        bannerIsLoad = true;
        mHomeHeader.loadBannerData(result);
    }

    @Override
    public void teachersSuccess(String result) {
        teacherIsLoad = true;
        // Fills the header's teacher section with the raw response and marks it loaded.
        mHomeHeader.loadTearchListData(result);
    }

    @Override
    public void coursesSuccess(String result) {
        ExtendMap<String, Object> resultMap = ResponseParse.stringToMap(result);
        ExtendMap<String, Object> commonMap = ResponseParse.stringToMap(resultMap.getString("catalogs"));
        // The requested page is confirmed only here, once its records exist; a failed request
        // leaves page unchanged.
        page = requestPage;
        pageCount = commonMap.getInt("pages");
        // Records are appended, not replaced, so each page adds to the pages already shown;
        // loadFirstPageData empties the list before page 1 is fetched.
        showList.addAll(ResponseParse.stringToList(commonMap.getString("records")));

        if (showList.size() > 0) {
            examIsLoad = true;
            message = "";
            // With pages = 3, arriving at page 3 switches the footer to no more data, and any
            // earlier page re-enables loading more.
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.resetNoMoreData();
            }
            mExamRecommendAdapter.setList(showList);
        } else {
            examIsLoad = false;
            message = "加载中...";
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Casts to the map type the adapter was built with and passes the item's id and userId on
        // to the detail screen.
        ExtendMap<String, Object> map = (ExtendMap<String, Object>) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("id", map.getString("id"));
        bundle.putString("userId", map.getString("userId"));
        forward(ExamDetailActivity.class, bundle, false);
    }

    /**
     * first load(or refresh) data
     */
    private void loadFirstPageData() {
        page = 1;
        requestPage = 1;
        showList.clear();
        // The adapter is notified right away so the cleared list does not keep showing old rows
        // until the response arrives.
        mExamRecommendAdapter.notifyDataSetChanged();
        loadNextPageDate();
    }

    /**
     * next page
     */
    private void loadNextPageDate() {
        mCoursePresenter.courses("true", "", "", "", String.valueOf(requestPage), message);
    }

    /**
     * Refresh listener
     *
     * @param refresh
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refresh) {
        //刷新监听
        mOtherPresenter.banner("1", "");
        mCoursePresenter.teachers("true", "false", "", "1", "");
        loadFirstPageData();
        // Ends the refresh animation after 1000 ms whatever the requests return.
        refresh.finishRefresh(1000);
    }

    /**
     * Load more listener
     *
     * @param load
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout load) {
        // The page counter is advanced only when the requested page arrives.
        requestPage = page + 1;
        // If this request fails, page is not advanced, so the next pull-up asks for the same page
        // again.
        loadNextPageDate();
        // The footer animation is closed after 1000 ms; whether more pages remain is set later in
        // coursesSuccess.
        load.finishLoadMore(1000);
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
            // Keyed on the same message as showLoading, so a dialog is hidden only when one could
            // have been shown.
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mHomeHeader.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null checks cover the case where initDatas did not create the presenters.
        if (mCoursePresenter != null) {
            mCoursePresenter.detachView();
        }
        if (mOtherPresenter != null) {
            mOtherPresenter.detachView();
        }
        mHomeHeader.onDestroy();
    }

    /**
     * Stores the tag in the fragment's arguments, which Android keeps across fragment recreation.
     */
    public static HomeFragment newInstance(String tag) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

}

/*
 * Lists the periods of one course, with page-by-page loading through pull-to-refresh and pull-up
 * paging. initViews reads the course id, the owner's user id and the pay and VIP flags from the
 * intent. initDatas attaches the CoursePresenter, and onResume requests page 1 until some rows are
 * shown. myPeriodByCoursesSuccess appends each page to showList, the list the adapter holds, and
 * passes the two flags to the adapter. A tap opens ExamPlayActivity at the tapped position only
 * when the viewer is the owner or either flag is set.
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
import com.kt.shuding.ui.adapter.exam.ExamDetailPeriodListAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PeriodListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener, CourseView {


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
    private ExamDetailPeriodListAdapter mExamDetailPeriodListAdapter;


    /**
     * The list handed to the adapter. Pages are appended to it, and it is cleared only when page 1
     * is reloaded.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    /**
     * The 1-based page last requested. It is raised before a load-more request and lowered by
     * showError on failure.
     */
    private int page = 1;
    private int pageCount = 10;
    /**
     * Loading text sent with each request. It becomes empty once rows are shown, and showLoading
     * and hideLoading ignore empty text.
     */
    private String message = "加载中...";

    private boolean isLoad;//在 onResume 中使用

    /**
     * id is the course whose periods are listed; userId is the course owner's id, which
     * onItemClick compares with the signed-in user.
     */
    private String id, userId;
    /**
     * Read from the intent. They are given to the adapter after each non-empty load and gate which
     * viewers may open a period.
     */
    private boolean pay;
    private boolean whetherVip;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_period_list;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("课程目录");

        // The intent must carry extras; getExtras() is dereferenced directly. A missing boolean
        // extra reads as false.
        id = getIntent().getExtras().getString("id");
        userId = getIntent().getExtras().getString("userId");
        pay = getIntent().getExtras().getBoolean("pay");
        whetherVip = getIntent().getExtras().getBoolean("whetherVip");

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
        mExamDetailPeriodListAdapter = new ExamDetailPeriodListAdapter(mContext, showList);
        recyclerView.setAdapter(mExamDetailPeriodListAdapter);
        mExamDetailPeriodListAdapter.setOnItemClickListener(this);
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
        // isLoad turns true only after a non-empty page, so an empty or failed first load is
        // retried on every return to the screen.
        if (!isLoad) {
            loadFirstPageData();
        }
    }

    @Override
    public void myPeriodByCoursesSuccess(String data) {
        ExtendMap<String, Object> stringObjectExtendMap = ResponseParse.stringToMap(data);
        // The courses entry of the response is parsed as a map: pages gives the total page count
        // and records gives this page's rows.
        ExtendMap<String, Object> wxUserId = ResponseParse.stringToMap(stringObjectExtendMap.getString("courses"));
        pageCount = wxUserId.getInt("pages");
        showList.addAll(ResponseParse.stringToList(wxUserId.getString("records")));
        if (showList.size() > 0) {
            isLoad = true;
            message = "";
            llNull.setVisibility(View.GONE);
            // For example, with pages = 2, loading page 2 stops further load-more. Any other page
            // re-enables it after an earlier stop.
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
            } else {
                refreshLayout.resetNoMoreData();//重置上拉加载状态
            }
            mExamDetailPeriodListAdapter.setList(showList);
            // The flags are set on every non-empty load, after the rows are handed over.
            mExamDetailPeriodListAdapter.setPay(pay);
            mExamDetailPeriodListAdapter.setWhetherVip(whetherVip);
        } else {
            isLoad = false;
            llNull.setVisibility(View.VISIBLE);
            message = "加载中...";
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ExtendMap<String, Object> extendMapValue = (ExtendMap<String, Object>) adapter.getItem(position);

        // The owner check compares userId with the signed-in user's id turned into text. The owner
        // always opens the player.
        if (TextUtils.equals(userId, "" + UserHelper.getT_User().getUser().getId())) {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("userId", userId);
            // position is the tapped row's index, passed so the player can open at that period.
            bundle.putInt("position", position);
            forward(ExamPlayActivity.class, bundle, false);
        } else {
            // Others open the player only if the course is paid or they are VIP. Otherwise the tap
            // does nothing.
            if (pay || whetherVip) {
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("userId", userId);
                bundle.putInt("position", position);
                forward(ExamPlayActivity.class, bundle, false);
            }
        }
    }


    private void loadFirstPageData() {
        page = 1;
        showList.clear();
        // The cleared list is pushed first so stale rows disappear before the response arrives.
        mExamDetailPeriodListAdapter.setList(showList);
        loadNextPageDate();
    }

    private void loadNextPageDate() {
        // Requests page `page` of the periods for course id on behalf of the signed-in user.
        mCoursePresenter.myPeriodByCourses(String.valueOf(UserHelper.getUserId()), id, String.valueOf(page), message);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadFirstPageData();
        // The spinner is closed after one second, whether or not the response has arrived.
        refreshlayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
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
        // For example, a failed request for page 3 sets page back to 2, so the next pull asks for
        // page 3 again; page 1 is never lowered.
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

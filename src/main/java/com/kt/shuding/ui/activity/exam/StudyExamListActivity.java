/*
 * Lists the courses a user has studied, one page at a time, with pull-to-refresh and pull-up
 * paging. initViews reads the user id and wires the refresh layout and adapter, and initDatas
 * attaches the CoursePresenter. onResume requests page 1 until some rows have been shown, and
 * myBuycoursesSuccess appends each page to showList, which the adapter holds. The page, message
 * and isLoad fields are shared by the load, success and error paths. A tap opens the player when
 * the list is the signed-in user's own, and the course detail screen otherwise.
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
import com.kt.shuding.ui.adapter.exam.StudyExamListAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class StudyExamListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener, CourseView {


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
    private StudyExamListAdapter mStudyExamListAdapter;


    /**
     * The list handed to the adapter. Rows of each page are appended, and it is cleared only on a
     * page-1 load.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    /**
     * The 1-based page last requested. It is raised before load-more and lowered again in
     * showError.
     */
    private int page = 1;
    private int pageCount = 10;
    /**
     * Loading text sent with each request. It is emptied after rows appear, so later requests show
     * no dialog, because showLoading ignores empty text.
     */
    private String message = "加载中...";

    private boolean isLoad;//在 onResume 中使用

    /**
     * The id of the user whose studied courses are listed. onItemClick compares it with the
     * signed-in user's id.
     */
    private String userId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_exam_list;
    }

    @Override
    protected void initViews() {
        // The intent must carry extras, since getExtras() is dereferenced directly.
        userId = getIntent().getExtras().getString("userId");
        tvToolMiddle.setText("学习的课程");

        isLoad = false;
        page = 1;
        message = "加载中...";
        ivNullImg.setImageResource(R.mipmap.iv_order_null);
        tvNullTitle.setText("暂无课程");
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mStudyExamListAdapter = new StudyExamListAdapter(mContext, showList);
        recyclerView.setAdapter(mStudyExamListAdapter);
        mStudyExamListAdapter.setOnItemClickListener(this);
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
        // Until a non-empty page has been shown, every return to the screen reloads from page 1.
        if (!isLoad) {
            loadFirstPageData();
        }
    }

    @Override
    public void myBuycoursesSuccess(String data) {
        ExtendMap<String, Object> stringObjectExtendMap = ResponseParse.stringToMap(data);
        // The response's catalogs entry is parsed as a map, whose pages value is the page count
        // and records value is this page's rows.
        ExtendMap<String, Object> wxUserId = ResponseParse.stringToMap(stringObjectExtendMap.getString("catalogs"));
        pageCount = wxUserId.getInt("pages");
        showList.addAll(ResponseParse.stringToList(wxUserId.getString("records")));
        if (showList.size() > 0) {
            isLoad = true;
            message = "";
            llNull.setVisibility(View.GONE);
            // For example, with pages = 1, the first load already disables load-more. With pages =
            // 4, pages 1 to 3 keep it enabled.
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
            } else {
                refreshLayout.resetNoMoreData();//重置上拉加载状态
            }
            mStudyExamListAdapter.setList(showList);
        } else {
            llNull.setVisibility(View.VISIBLE);
            isLoad = false;
            message = "加载中...";
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ExtendMap<String, Object> extendMapValue = (ExtendMap<String, Object>) adapter.getItem(position);
        // When the list belongs to the signed-in user, the tapped course opens in the player at
        // its first period. Otherwise it opens on the detail screen.
        if (TextUtils.equals(userId, String.valueOf(UserHelper.getUserId()))) {
            Bundle bundle = new Bundle();
            // relationId and workUserId from the row become the course id and owner id expected by
            // the next screen.
            bundle.putString("id", extendMapValue.getString("relationId"));
            bundle.putString("userId", extendMapValue.getString("workUserId"));
            bundle.putInt("position", 0);
            forward(ExamPlayActivity.class, bundle, false);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("id", extendMapValue.getString("relationId"));
            bundle.putString("userId", extendMapValue.getString("workUserId"));
            forward(ExamDetailActivity.class, bundle, false);
        }
    }


    private void loadFirstPageData() {
        page = 1;
        showList.clear();
        // The cleared list is pushed before the request so old rows vanish immediately.
        mStudyExamListAdapter.setList(showList);
        loadNextPageDate();
    }

    private void loadNextPageDate() {
        // Passes both the signed-in user's id and the listed user's id, with page as text.
        mCoursePresenter.myBuycourses(String.valueOf(UserHelper.getUserId()), userId, String.valueOf(page), message);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadFirstPageData();
        // The refresh animation ends after one second, regardless of when the response arrives.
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
        // For example, a failed load-more for page 2 sets page back to 1, so a retry requests page
        // 2 again; page never goes below 1.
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

/*
 * Shows a searchable, paged list of teachers with pull-to-refresh and load-more, and opens a
 * teacher's home page when one is tapped. Requests go through CoursePresenter, and its
 * teachersSuccess callback appends each page's records to showList, the one list the adapter also
 * holds. Page 1 loads on resume until something has been shown, and again after each search or
 * refresh. The fields page, name and message carry the query state between a request and its
 * callbacks, and isLoad records whether any teachers have been shown yet.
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
import com.kt.shuding.ui.activity.my.HomePageActivity;
import com.kt.shuding.ui.adapter.home.TeacherListAdapter;
import com.kt.shuding.util.SoftKeyboardUtils;
import com.kt.shuding.widget.ClearEditText;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TeacherListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener, CourseView {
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
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.et_search)
    ClearEditText etSearch;

    private CoursePresenter mCoursePresenter;
    private TeacherListAdapter mTeacherListAdapter;
    /**
     * Backing list handed to the adapter; it is cleared before page 1 and appended to for later
     * pages, so it holds every page loaded so far.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<ExtendMap<String, Object>>();
    /**
     * Set true once a response leaves at least one teacher in the list; while false, each onResume
     * reloads page 1.
     */
    private boolean isLoad;
    /**
     * 1-based page number sent with the next request; onLoadMore raises it and showError rolls it
     * back.
     */
    private int page = 1;
    /**
     * Replaced by the response's "pages" total; when it equals page, load-more is switched off.
     */
    private int pageCount = 10;
    /**
     * Loading text passed to the presenter; it is emptied after the first non-empty result so that
     * showLoading skips the dialog on later requests.
     */
    private String message = "加载中...";
    /**
     * Search keyword sent with every request; it stays empty until the search button is tapped.
     */
    private String name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_list;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("名师推荐");
        name = "";
        isLoad = false;
        page = 1;
        message = "加载中...";

        ivNullImg.setImageResource(R.mipmap.iv_zuopin_null);
        tvNullTitle.setText("暂无教师");

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mTeacherListAdapter = new TeacherListAdapter(mContext, showList);
        recyclerView.setAdapter(mTeacherListAdapter);
        mTeacherListAdapter.setOnItemClickListener(this);

        tv_search.setOnClickListener(v -> {
            // The trimmed keyword is kept in name so later refresh and load-more requests reuse
            // the same filter.
            name = etSearch.getText().toString().trim();
            SoftKeyboardUtils.hideKeyboard(etSearch);
            loadFirstPageData();
        });
    }

    @Override
    protected void initDatas() {
        mCoursePresenter = new CoursePresenter();
        mCoursePresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only while nothing has been shown, so coming back from a teacher's home page
        // keeps the loaded list.
        if (!isLoad) {
            loadFirstPageData();
        }
    }

    @Override
    public void teachersSuccess(String result) {
        // The response holds the page object under "teachers" as a string, so it is parsed twice;
        // "pages" is the page total and "records" holds this page's rows.
        ExtendMap<String, Object> dataMap = ResponseParse.stringToMap(result);
        ExtendMap<String, Object> map = ResponseParse.stringToMap(dataMap.getString("teachers"));
        pageCount = map.getInt("pages");
        showList.addAll(ResponseParse.stringToList(map.getString("records")));
        // Size counts the whole accumulated list, so an empty later page still takes this branch
        // when earlier pages exist.
        if (showList.size() > 0) {
            isLoad = true;
            message = "";
            llNull.setVisibility(View.GONE);
            // Example: with pages 3, loading page 3 turns load-more off; a refresh back to page 1
            // turns it on again through resetNoMoreData.
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.resetNoMoreData();
            }
            mTeacherListAdapter.setList(showList);
        } else {
            // Shows the empty placeholder and resets isLoad and message, so the next resume
            // retries and shows the loading dialog.
            llNull.setVisibility(View.VISIBLE);
            mTeacherListAdapter.setList(showList);
            isLoad = false;
            message = "加载中...";
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Items are parsed ExtendMap rows; the row's id and type reach HomePageActivity as
        // "userId" and "type".
        ExtendMap<String, Object> reportMap = (ExtendMap) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("userId", reportMap.getString("id"));
        bundle.putString("type", reportMap.getString("type"));
        forward(HomePageActivity.class, bundle, false);
    }

    /**
     * Emptying the shared list before the request makes the reply replace the rows instead of
     * appending to them.
     */
    private void loadFirstPageData() {
        page = 1;
        showList.clear();
        loadNextPageDate();
    }

    private void loadNextPageDate() {
        mCoursePresenter.teachers("false", "true", name, String.valueOf(page), message);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPageData();
        // Ends the refresh animation after one second, whenever the response arrives.
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request; if it fails, showError rolls it back so the
        // same page is asked for next time.
        page++;
        loadNextPageDate();
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void showLoading(String loading) {
        // Empty text suppresses the dialog, so requests made after the first successful load run
        // without one.
        if (!TextUtils.isEmpty(loading)) {
            showLoadingDialag(loading);
        }
    }

    @Override
    public void hideLoading(String loading) {
        if (!TextUtils.isEmpty(loading)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String errorMsg) {
        // Never drops below 1, so a failure on the first page leaves page unchanged.
        if (page > 1) {
            page--;
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCoursePresenter != null) {
            mCoursePresenter.detachView();
        }
    }
}

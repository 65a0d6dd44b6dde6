/*
 * Lists the activities the current user has signed up for, filtered by the name typed into the
 * search box, one page at a time. Tapping one returns its name and id to the caller. Page one is
 * loaded on resume until data has arrived, and again on pull-down refresh and on search. Load-more
 * raises page before its request, and showError lowers it again on failure. Responses arrive in
 * myActivitysSuccess, which appends to showList and switches between the list and the empty
 * placeholder.
 */
package com.kt.shuding.ui.activity.community;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.kt.shuding.mvp.presenter.CommunityPresenter;
import com.kt.shuding.mvp.view.CommunityView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.adapter.middle.MyActivityListAdapter;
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

/**
 * 我的报名活动列表
 */
public class MyActivityListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener, CommunityView {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_null_img)
    ImageView ivNullImg;
    @BindView(R.id.tv_null_title)
    TextView tvNullTitle;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.et_search)
    ClearEditText etSearch;

    private CommunityPresenter mCommunityPresenter;
    private MyActivityListAdapter mMyActivityListAdapter;
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    /**
     * True once showList has items; it stops onResume from reloading and is cleared when a
     * response leaves the list empty.
     */
    private boolean isLoad;

    /**
     * Search text sent with each request; it stays empty until the search button is pressed, and
     * is kept for refresh and load-more.
     */
    private String name;
    /**
     * Page number of the latest request, starting at 1.
     */
    private int page = 1;
    /**
     * Loading text for the next request; it is cleared once data has arrived, so paging and
     * refresh run without a dialog.
     */
    private String message = "加载中...";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_list;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("添加活动");

        name = "";
        isLoad = false;
        page = 1;
        message = "加载中...";

        ivNullImg.setImageResource(R.mipmap.iv_zuopin_null);
        tvNullTitle.setText("暂无报名活动，赶紧去主页报名吧");

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mMyActivityListAdapter = new MyActivityListAdapter(mContext, showList);
        recyclerView.setAdapter(mMyActivityListAdapter);

        mMyActivityListAdapter.setOnItemClickListener(this);
        tv_search.setOnClickListener(v -> {
            // The trimmed text replaces the filter and the list restarts from page one; an empty
            // box sends an empty name.
            name = etSearch.getText().toString().trim();
            SoftKeyboardUtils.hideKeyboard(etSearch);
            loadFirstPageData();
        });
    }

    @Override
    protected void initDatas() {
        mCommunityPresenter = new CommunityPresenter();
        mCommunityPresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isLoad) {
            loadFirstPageData();
        }
    }

    @Override
    public void myActivitysSuccess(String result) {
        ExtendMap<String, Object> map = ResponseParse.stringToMap(result);
        List<ExtendMap<String, Object>> commentsTemp = ResponseParse.stringToList(map.getString("activitys"));
        showList.addAll(commentsTemp);
        // showList is empty here only when nothing has arrived since the last reset, so the
        // placeholder is shown and the next resume tries again.
        if (showList.size() > 0) {
            isLoad = true;
            message = "";
            llNull.setVisibility(View.GONE);
            // A page that brings nothing new marks the footer as having no more data; a first-page
            // load resets it.
            if (commentsTemp.isEmpty()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            mMyActivityListAdapter.setList(showList);
        } else {
            mMyActivityListAdapter.setList(showList);
            llNull.setVisibility(View.VISIBLE);
            isLoad = false;
            message = "加载中...";
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        ExtendMap<String, Object> map = (ExtendMap<String, Object>) adapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("name", map.getString("name"));
        intent.putExtra("id", map.getString("id"));
        // The caller receives the activity's "name" and "id" as extras with RESULT_OK.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void loadFirstPageData() {
        // Clearing the no-more-data state lets load-more work again after a search or refresh that
        // follows the last page.
        page = 1;
        showList.clear();
        refreshLayout.resetNoMoreData();
        loadNextPageDate();
    }

    private void loadNextPageDate() {
        mCommunityPresenter.myActivitys(String.valueOf(UserHelper.getUserId()), name, String.valueOf(page), message);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        loadFirstPageData();
        refreshlayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // If this request fails, showError steps page back: a failed request for page 3 leaves
        // page at 2, so the next load-more asks for 3 again.
        page = page + 1;
        loadNextPageDate();
        refreshlayout.finishLoadMore(1000);
    }

    @Override
    public void showLoading(String content) {
        if (!TextUtils.isEmpty(content)) {
            showLoadingDialag(content);
        }
    }

    @Override
    public void hideLoading(String content) {
        if (!TextUtils.isEmpty(content)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String error) {
        // Only pages above 1 are rolled back, so a failed first-page load still asks for page 1
        // next time.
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
        if (mCommunityPresenter != null) {
            mCommunityPresenter.detachView();
        }
    }

}

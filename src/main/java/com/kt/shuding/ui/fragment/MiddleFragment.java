/*
 * Shows the community tab: a paged post list under a header of community activities, with
 * pull-to-refresh, pull-up paging and an empty-state panel. The header's activity list and the
 * first page load on resume until their success callbacks mark them loaded. Paging advances page
 * before each load-more and uses loadingMore to roll it back if the request fails. Posting and
 * opening a post both start activities with request code 1417, and an OK result reloads the list
 * from page 1. The presenter reports back through the CommunityView callbacks, which fill the
 * header, append records or reload after a delete.
 */
package com.kt.shuding.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.kt.shuding.mvp.presenter.CommunityPresenter;
import com.kt.shuding.mvp.view.CommunityView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.LoginActivity;
import com.kt.shuding.ui.activity.community.AddContentActivity;
import com.kt.shuding.ui.activity.community.CommunityDetailActivity;
import com.kt.shuding.ui.adapter.middle.CommunityListAdapter;
import com.kt.shuding.view.header.CommunityHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yechaoa.yutils.GsonUtil;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区Fragment
 */
public class MiddleFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener, CommunityView {
    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayout llNull;
    TextView tvToolMiddle;
    TextView tvNullTitle;
    ImageView ivNullImg;
    /**
     * Set only when the list holds at least one post, so an empty community is fetched again on
     * every resume.
     */
    private boolean listIsLoad;
    private boolean headIsLoad;
    private CommunityListAdapter mCommunityListAdapter;
    private CommunityHeader mCommunityHeader;
    /**
     * Backing list handed to the adapter; loadFirstPageData clears it without notifying, and the
     * next listSuccess pushes the new contents.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    /**
     * Unlike the home tab's counter, this is raised before the request is sent, so it names the
     * page in flight.
     */
    private int page = 1;
    /**
     * True only between a pull-up and its response, so showError knows whether to undo the page
     * increment.
     */
    private boolean loadingMore;
    private int pageCount = 10;
    /**
     * Loading text handed to the presenter; it is emptied once posts exist, which turns
     * showLoading and hideLoading into no-ops.
     */
    private String message = "加载中...";
    private CommunityPresenter mCommunityPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_middle;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        tvToolMiddle = view.findViewById(R.id.tv_tool_middle);
        tvToolMiddle.setText("社区");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        llNull = view.findViewById(R.id.ll_null);
        tvNullTitle = view.findViewById(R.id.tv_null_title);
        ivNullImg = view.findViewById(R.id.iv_null_img);

        ivNullImg.setImageResource(R.mipmap.iv_search_null);
        tvNullTitle.setText("找不到内容");
        headIsLoad = false;
        listIsLoad = false;
        page = 1;
        message = "加载中...";
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        view.findViewById(R.id.iv_fabu).setOnClickListener(view1 -> {
            // A user id of 0 routes to the login screen instead of the post editor.
            if (UserHelper.getUserId() == 0) {
                forward(LoginActivity.class, false);
            } else {
                startActivityForResult(new Intent(getContext(), AddContentActivity.class), 1417);
            }
        });
    }

    @Override
    protected void initDatas() {
        mCommunityPresenter = new CommunityPresenter();
        mCommunityPresenter.attachView(this);
        // The adapter is given this fragment's presenter, so both use the same presenter, attached
        // to this fragment.
        mCommunityListAdapter = new CommunityListAdapter(getContext(), showList, mCommunityPresenter);
        mCommunityHeader = new CommunityHeader(getContext());
        mCommunityListAdapter.addHeaderView(mCommunityHeader);
        // Expects recyclerView to be already bound by initViews.
        recyclerView.setAdapter(mCommunityListAdapter);
        mCommunityListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!headIsLoad) {
            mCommunityPresenter.activityList("1", "");
        }
        if (!listIsLoad) {
            loadFirstPageData();
        }
    }

    @Override
    public void listSuccess(String result) {
        // Any arrival of a page ends the load-more state, so a later error no longer rolls page
        // back.
        loadingMore = false;
        ExtendMap<String, Object> resultMap = ResponseParse.stringToMap(result);
        ExtendMap<String, Object> commonMap = ResponseParse.stringToMap(resultMap.getString("communitys"));
        pageCount = commonMap.getInt("pages");
        showList.addAll(ResponseParse.stringToList(commonMap.getString("records")));

        if (showList.size() > 0) {
            listIsLoad = true;
            message = "";
            llNull.setVisibility(View.GONE);
            // Worked case: pages = 4 with page 4 loaded disables further pull-ups, and page 2 of 4
            // keeps them enabled.
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.resetNoMoreData();
            }
            mCommunityListAdapter.setList(showList);
        } else {
            listIsLoad = false;
            message = "加载中...";
            // An empty result shows the not-found panel and still pushes the empty list so stale
            // rows disappear.
            llNull.setVisibility(View.VISIBLE);
            mCommunityListAdapter.setList(showList);
        }
    }

    @Override
    public void activityListSuccess(String result) {
        headIsLoad = true;
        mCommunityHeader.loadActivityListData(result);
    }

    @Override
    public void delSuccess(String result) {
        ToastUtil.showToast("删除成功");
        // After a delete, the list is rebuilt from page 1 so positions and page numbers match the
        // server again.
        loadFirstPageData();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        ExtendMap<String, Object> map = (ExtendMap<String, Object>) adapter.getItem(position);
        Intent intent = new Intent(getContext(), CommunityDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", map.getString("id"));
        // The whole row is sent as a JSON string alongside its id, so the detail screen gets the
        // row's data with the intent.
        bundle.putString("result", GsonUtil.GsonString(map));
        intent.putExtras(bundle);
        startActivityForResult(intent, 1417);
    }

    /**
     * first load(or refresh) data
     */
    private void loadFirstPageData() {
        page = 1;
        // Cleared so that a failure of this fresh load does not roll page back below 1.
        loadingMore = false;
        showList.clear();
        loadNextPageDate();
    }

    /**
     * next page
     */
    private void loadNextPageDate() {
        mCommunityPresenter.list(String.valueOf(page), message);
    }

    /**
     * Refresh listener
     *
     * @param refresh
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refresh) {
        //刷新监听
        mCommunityPresenter.activityList("1", "");
        // The activity header is requested again along with page 1, so both sections refresh
        // together.
        loadFirstPageData();
        refresh.finishRefresh(1000);
    }

    /**
     * Load more listener
     *
     * @param load
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout load) {
        // Moved before the request; showError moves it back if the request fails.
        page++;
        loadingMore = true;
        loadNextPageDate();
        load.finishLoadMore(1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the post editor and the detail screen use code 1417, so either one returning OK
        // reloads the list from page 1.
        if (requestCode == 1417 && resultCode == Activity.RESULT_OK) {
            loadFirstPageData();
        }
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
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where initDatas did not create the presenter.
        if (mCommunityPresenter != null) {
            mCommunityPresenter.detachView();
        }
    }

    /**
     * Wraps the tag in the arguments bundle, which Android keeps when the fragment is recreated.
     */
    public static MiddleFragment newInstance(String tag) {
        MiddleFragment fragment = new MiddleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

}

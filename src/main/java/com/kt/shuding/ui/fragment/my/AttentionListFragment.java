/*
 * Lists the accounts the current user follows, with pull-down refresh and pull-up paging. Until a
 * page has produced rows, onResume requests page 1 through UserPresenter; onRefresh restarts from
 * page 1, and onLoadMore asks for the next page. Each response arrives in userAttentionSuccess,
 * which appends the "follows" records to showList for the adapter to display. Tapping a row opens
 * HomePageActivity for that user.
 */
package com.kt.shuding.ui.fragment.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseFragment;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.my.HomePageActivity;
import com.kt.shuding.ui.adapter.my.AttentionListAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AttentionListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener,UserView {

    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayout llNull;
    ImageView ivNullImg;
    TextView tvNullTitle;

    private List<ExtendMap<String, Object>> showList = new ArrayList<>();

    /**
     * One-based number of the page last requested; onLoadMore raises it, and showError lowers it.
     */
    private int page = 1;
    private int pageCount = 10;
    private AttentionListAdapter mAttentionListAdapter;
    private boolean isLoad;
    /**
     * Loading text sent with every request. showLoading and hideLoading here skip the dialog when
     * it is empty, and it is emptied once rows are on screen, so later pages and refreshes load
     * without the dialog.
     */
    private String message = "加载中...";
    private UserPresenter mUserPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attention_list;
    }

    @Override
    protected void initViews(View view) {
        isLoad = false;
        page = 1;
        message = "加载中...";
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        llNull = view.findViewById(R.id.ll_null);
        ivNullImg = view.findViewById(R.id.iv_null_img);
        tvNullTitle = view.findViewById(R.id.tv_null_title);
        ivNullImg.setImageResource(R.mipmap.iv_guanzhu_null);
        tvNullTitle.setText("你还没有关注任何人");
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Unlike the adapters in the other two lists, this one is built in initViews and takes no
        // presenter, so it exists before initDatas runs.
        mAttentionListAdapter = new AttentionListAdapter(getContext(), showList);
        recyclerView.setAdapter(mAttentionListAdapter);
        mAttentionListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initDatas() {
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoad){
            loadFirstPageData();
        }
    }

    @Override
    public void userAttentionSuccess(String info) {
        ExtendMap<String, Object> map = ResponseParse.stringToMap(info);
        // The response holds a "follows" object with a "pages" count and a "records" array of
        // rows.
        ExtendMap<String, Object> follwos = ResponseParse.stringToMap(map.getString("follows"));

        pageCount = follwos.getInt("pages");
        List<ExtendMap<String, Object>> l = ResponseParse.stringToList(follwos.getString("records"));
        showList.addAll(l);
        // Counts all rows so far, so an empty later page leaves earlier rows and the hidden empty
        // view as they were.
        if (showList.size() > 0){
            isLoad = true;
            message = "";
            llNull.setVisibility(View.GONE);
            // With pages = 2, the response to page 2 switches the footer to no-more-data; any
            // other page turns loading more back on.
            if (pageCount == page){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }else {
                refreshLayout.resetNoMoreData();
            }
            mAttentionListAdapter.setList(showList);
        }else {
            // Shows the empty view and restores the loading text, so the next resume fetches page
            // 1 again with the dialog.
            llNull.setVisibility(View.VISIBLE);
            isLoad = false;
            message = "加载中...";
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Unchecked cast of a row of showList; the row's "userId" and "type" become extras for
        // HomePageActivity.
        ExtendMap<String, Object> stringObjectExtendMap = (ExtendMap<String, Object>) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("userId", stringObjectExtendMap.getString("userId"));
        bundle.putString("type", stringObjectExtendMap.getString("type"));
        forward(HomePageActivity.class,bundle,false);
    }

    private void loadFirstPageData(){
        page = 1;
        // Rows are cleared before the request, so the response for page 1 replaces the list rather
        // than extending it.
        showList.clear();
        mAttentionListAdapter.notifyDataSetChanged();
        loadNextPageDate();
    }

    private void loadNextPageDate(){
        mUserPresenter.userAttention(UserHelper.getUserId() + "", page + "",message);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPageData();
        // The refresh header closes after one second whether or not the response has come.
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // No loadingMore flag is kept here; showError decides from the page number alone.
        page ++;
        loadNextPageDate();
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void showLoading(String msg) {
        if (!TextUtils.isEmpty(msg)){
            showLoadingDialag(msg);
        }
    }

    @Override
    public void hideLoading(String msg) {
        if (!TextUtils.isEmpty(msg)){
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String errorMsg) {
        // Steps page back whenever it is above 1, whichever request failed. With page 3, a failure
        // leaves page at 2, so the next pull-up asks for 3 again; at page 1 nothing changes.
        if (page > 1){
            page --;
        }
        if (!TextUtils.isEmpty(errorMsg)){
            ToastUtil.showToast(errorMsg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before initDatas created the presenter.
        if (mUserPresenter != null){
            mUserPresenter.detachView();
        }
    }

    public static AttentionListFragment newInstance(String tag) {
        // Stores tag in the arguments under "tag".
        AttentionListFragment fragment = new AttentionListFragment();
        Bundle b = new Bundle();
        b.putString("tag",tag);
        fragment.setArguments(b);

        return fragment;
    }
}

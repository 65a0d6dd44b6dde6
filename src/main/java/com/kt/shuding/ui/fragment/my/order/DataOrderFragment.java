/*
 * Lists data orders of one type in a vertical list with pull-to-refresh and load more. The
 * presenter is attached in initDatas, but loading starts in onResume and is repeated on each
 * resume until some reply yields rows, as recorded by isLoad. A success appends the page's records
 * to showList, which DataOrderAdapter shares, and uses the server's "pages" value to decide
 * whether the footer may load again. A refresh clears the list and asks for page 1. message rides
 * along with each request and is emptied once rows exist.
 */
package com.kt.shuding.ui.fragment.my.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseFragment;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.adapter.my.DataOrderAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DataOrderFragment extends BaseFragment implements UserView, OnRefreshListener, OnLoadMoreListener {

    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayout llNull;
    ImageView ivNullImg;
    TextView tvNullTitle;

    private DataOrderAdapter mOrderManageAdapter;
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    private int page = 1, pageCount = 10;
    /**
     * Order category from the arguments, passed on every orderList call.
     */
    private String type;
    private UserPresenter mUserPresenter;

    /**
     * Set only after a reply yields rows; while false, each onResume reloads from page 1.
     */
    private boolean isLoad;
    /**
     * Final argument of every orderList call. It is cleared after rows arrive and reset to the
     * loading text when the list is empty.
     */
    private String message = "加载中...";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initViews(View view) {
        // The fragment instance can outlive its view, so a new view begins from page 1 with the
        // loading text.
        isLoad = false;
        page = 1;
        message = "加载中...";

        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        llNull = view.findViewById(R.id.ll_null);
        ivNullImg = view.findViewById(R.id.iv_null_img);
        tvNullTitle = view.findViewById(R.id.tv_null_title);
        ivNullImg.setImageResource(R.mipmap.iv_order_null);
        tvNullTitle.setText("暂无订单");

        // No null check here, so the fragment must be built through newInstance.
        type = getArguments().getString("type");
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mOrderManageAdapter = new DataOrderAdapter(getContext(), showList);
        recyclerView.setAdapter(mOrderManageAdapter);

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
            // Once rows have loaded, coming back to this screen keeps the shown list instead of
            // fetching again.
            loadFirstPageData();
        }
    }

    @Override
    public void orderListSuccess(String response) {
        ExtendMap<String, Object> map = ResponseParse.stringToMap(response);
        ExtendMap<String, Object> orderMap = ResponseParse.stringToMap(map.getString("orders"));
        // With pages = 4, only the reply to page 4 locks the footer; earlier pages re-enable it.
        pageCount = orderMap.getInt("pages");

        // Records are appended; page 1 starts from a list already cleared by loadFirstPageData.
        showList.addAll(ResponseParse.stringToList(orderMap.getString("records")));
        if (showList.size() > 0) {
            isLoad = true;
            message = "";
            llNull.setVisibility(View.GONE);

            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
            } else {
                refreshLayout.resetNoMoreData();
            }

            mOrderManageAdapter.setList(showList);
        } else {
            // With no rows, show the empty view and let the next resume try again.
            llNull.setVisibility(View.VISIBLE);
            isLoad = false;
            message = "加载中...";
        }
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPageData() {
        page = 1;
        showList.clear();
        // Handing the adapter the cleared list right away removes stale orders before the reply.
        mOrderManageAdapter.setList(showList);
        loadNextPageDate();
    }

    /**
     * 下一页数据
     */
    private void loadNextPageDate() {
        // Passes the user id, the order type, a fixed "1", the page and message.
        mUserPresenter.orderList(String.valueOf(UserHelper.getUserId()), type, "1", String.valueOf(page), message);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restarts from page 1; the header animation ends after one second regardless of the
        // reply.
        loadFirstPageData();
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is raised before the call so the reply counts as that page; on failure, showError
        // lowers it again.
        page++;
        loadNextPageDate();
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void showLoading(String str) {
        if (!TextUtils.isEmpty(str))
            showLoadingDialag(str);
    }

    @Override
    public void hideLoading(String str) {
        if (!TextUtils.isEmpty(str))
            hidesLoadingDialag();
    }

    @Override
    public void showError(String str) {
        // A failed page 2 returns page to 1, so the next pull requests page 2 again; page never
        // drops below 1.
        if (page > 1)
            page--;
        if (!TextUtils.isEmpty(str))
            ToastUtil.showToast(str);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because mUserPresenter is assigned only in initDatas.
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }
    }

    /**
     * Stores type under the key that initViews reads back.
     */
    public static DataOrderFragment newInstance(String type) {
        DataOrderFragment fragment = new DataOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}

/*
 * Lists course orders of one type in a vertical list with pull-to-refresh and load more. initDatas
 * only attaches the presenter. The first request happens in onResume and is repeated on each
 * resume until a load returns rows, which isLoad records. Each success appends that page's records
 * to showList, which the adapter shares, and sets the footer from the server's page count. A
 * refresh clears the list and starts again at page 1. message is sent with every request and is
 * cleared once rows exist.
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
import com.kt.shuding.ui.adapter.my.CourseOrderAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseOrderFragment extends BaseFragment implements UserView, OnRefreshListener, OnLoadMoreListener {

    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayout llNull;
    ImageView ivNullImg;
    TextView tvNullTitle;

    private CourseOrderAdapter mOrderManageAdapter;
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    private int page = 1, pageCount = 10;
    /**
     * Order category taken from the arguments and sent with every request.
     */
    private String type;
    private UserPresenter mUserPresenter;

    /**
     * True once a reply has produced at least one row; while it is false, onResume fetches page 1
     * again.
     */
    private boolean isLoad;
    /**
     * Last argument of every orderList call. It is emptied after rows arrive and restored when the
     * list comes back empty.
     */
    private String message = "加载中...";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initViews(View view) {
        // These fields belong to the fragment instance and can outlive a view, so a rebuilt view
        // starts again from page 1 with the loading text.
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

        // Read without a null check, so instances must come from newInstance.
        type = getArguments().getString("type");
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mOrderManageAdapter = new CourseOrderAdapter(getContext(), showList);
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

        // After rows have loaded, returning to this screen keeps the current list instead of
        // reloading it.
        if (!isLoad){
            loadFirstPageData();
        }
    }

    @Override
    public void orderListSuccess(String response) {
        ExtendMap<String, Object> map = ResponseParse.stringToMap(response);
        ExtendMap<String, Object> orderMap = ResponseParse.stringToMap(map.getString("orders"));
        // pageCount becomes the server's "pages" value; with pages = 2, the reply to page 2 locks
        // the footer.
        pageCount = orderMap.getInt("pages");

        // Appended because loadFirstPageData has already cleared the list for page 1.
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
            // With no rows, show the empty view and let the next onResume try again.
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
        // The adapter gets the cleared list at once, so old orders disappear before the new reply
        // arrives.
        mOrderManageAdapter.setList(showList);
        loadNextPageDate();
    }

    /**
     * 下一页数据
     */
    private void loadNextPageDate() {
        // Sends the user id, the order type, a fixed "1", the current page and message.
        mUserPresenter.orderList(String.valueOf(UserHelper.getUserId()), type, "1", String.valueOf(page), message);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Starts over at page 1; the header closes after one second, whatever the state of the
        // reply.
        loadFirstPageData();
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page moves ahead before the request so the reply counts as that page; showError moves it
        // back on failure.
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
        // A failed page 3 puts page back to 2, so the next load more asks for page 3 again; page 1
        // is never lowered.
        if (page > 1)
            page--;
        if (!TextUtils.isEmpty(str))
            ToastUtil.showToast(str);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mUserPresenter is only assigned in initDatas, hence the null check.
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }
    }

    /**
     * Stores type under the key that initViews reads back.
     */
    public static CourseOrderFragment newInstance(String type) {
        CourseOrderFragment fragment = new CourseOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}

/*
 * Shows the signed-in user's bill records as a paged list with pull-to-refresh and load-more.
 * initViews wires the refresh layout and an adapter around the shared showList, and initDatas
 * attaches a UserPresenter whose billList request reports back through the UserView callbacks.
 * onResume asks for page 1 until a response has produced rows. billListSuccess unwraps the nested
 * JSON, appends the page, and decides between the empty placeholder and the list, and whether more
 * pages remain. The message field also decides whether a loading dialog appears: it is non-empty
 * only until the first rows arrive.
 */
package com.kt.shuding.ui.activity.my.wallet.bill;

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
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.adapter.my.BillListAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 我的账单记录 页面
 */

public class BillListActivity extends BaseActivity implements OnRefreshListener
        , OnLoadMoreListener, OnItemClickListener, UserView {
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

    /**
     * The adapter holds this same list instance; a first-page load clears it and each successful
     * response appends one page, so rows from several pages accumulate in request order.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    private BillListAdapter mBillListAdapter;
    /**
     * page is the 1-based page about to be requested; pageCount is replaced by the server's
     * "pages" value on every success, so 10 is only a starting value.
     */
    private int page = 1, pageCount = 10;
    /**
     * Becomes true once a response has produced at least one row, which stops onResume from
     * reloading when the user returns to this screen.
     */
    private boolean isLoad;
    private UserPresenter mUserPresenter;
    /**
     * Sent as the loading text; showLoading and hideLoading act only on non-empty text, so
     * clearing it after data arrives makes later refreshes and page loads run without a dialog.
     */
    private String message = "加载中...";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_list;
    }

    @Override
    protected void initViews() {
        isLoad = false;
        page = 1;
        message = "加载中...";
        tvToolMiddle.setText("账单");
        ivNullImg.setImageResource(R.mipmap.iv_jiaoyi_null);
        tvNullTitle.setText("暂无交易记录");
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is built on showList itself, so later setList calls pass back the same list.
        mBillListAdapter = new BillListAdapter(mContext, showList);
        recyclerView.setAdapter(mBillListAdapter);
        mBillListAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void initDatas() {
        mUserPresenter = new UserPresenter();
        // loadNextPageDate dereferences mUserPresenter, so it must be created and attached before
        // the first load in onResume.
        mUserPresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty result leaves isLoad false, so each return to the screen retries page 1 until
        // rows appear.
        if (!isLoad) {
            loadFirstPageData();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void billListSuccess(String jsonDate) {
        // The response's "bills" value is itself a JSON string; it is parsed a second time to
        // reach "pages" and "records".
        ExtendMap<String, Object> map =
                ResponseParse.stringToMap
                        (ResponseParse.stringToMap(jsonDate).getString("bills"));
        pageCount = map.getInt("pages");
        showList.addAll(ResponseParse.stringToList(map.getString("records")));
        // showList holds every page loaded so far, so this is false only when nothing at all has
        // loaded since the last clear.
        if (showList.size() > 0) {
            isLoad = true;
            message = "";
            llNull.setVisibility(View.GONE);
            // Example: with pages = 3, loading page 3 marks the footer as having no more data,
            // while pages 1 and 2 reset it so load-more stays enabled.
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.resetNoMoreData();
            }
            mBillListAdapter.setList(showList);
        } else {
            llNull.setVisibility(View.VISIBLE);
            isLoad = false;
            message = "加载中...";
        }
    }

    /**
     * Clearing the list and pushing it to the adapter before the request removes stale rows at
     * once, even if the request then fails.
     */
    private void loadFirstPageData() {
        page = 1;
        showList.clear();
        mBillListAdapter.setList(showList);
        loadNextPageDate();
    }

    private void loadNextPageDate() {
        mUserPresenter.billList(String.valueOf(UserHelper.getUserId()), String.valueOf(page), message);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadFirstPageData();
        // The header animation ends on a fixed one-second delay, not when the response arrives.
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number moves forward before the request; showError moves it back if that
        // request fails.
        page++;
        loadNextPageDate();
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void showLoading(String msg) {
        // An empty message means a silent load, with no dialog to show or hide.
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
    public void showError(String errorMsg) {
        // A failed load-more gives its page number back so the next pull requests it again.
        if (page > 1) {
            page--;
        }
        // A failure with no text only rolls back the page counter and shows no toast.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter exists only if initDatas ran, so the null check guards destruction before
        // that point.
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }
    }
}

/*
 * Shows a paged list of system notices for the current user, with pull-to-refresh, load-more and
 * an empty-state placeholder. As the MsgView of a MsgPresenter, it requests pages through
 * getNewList. It receives them in getNewListSuccess, which appends the rows to showList, the list
 * its adapter was built with. Rows are display-only, with no click handling. The page counter, the
 * isLoad flag and the loading message are shared between the load, success and error callbacks.
 */
package com.kt.shuding.ui.activity.msg;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.MsgPresenter;
import com.kt.shuding.mvp.view.MsgView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.adapter.msg.SystemMsgAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, MsgView {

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
     * Accumulates every loaded page; the adapter holds this same list.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    private int page = 1;
    private int pageCount = 10;
    private SystemMsgAdapter mSystemMsgAdapter;
    private MsgPresenter mMsgPresenter;
    /**
     * Set after the first non-empty result; until then, each onResume starts again from page 1.
     */
    private boolean isLoad;
    // Loading dialog text; emptied once data is shown so later requests load silently
    private String message = "加载中...";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_msg;
    }

    @Override
    protected void initViews() {
        isLoad = false;
        page = 1;
        message = "加载中...";
        tvToolMiddle.setText("系统通知");
        ivNullImg.setImageResource(R.mipmap.iv_kcxzs_null);
        tvNullTitle.setText("您还没有收到信息");
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Passing showList itself ties the adapter to the list that paging clears and extends.
        mSystemMsgAdapter = new SystemMsgAdapter(mContext, showList);
        recyclerView.setAdapter(mSystemMsgAdapter);
    }

    @Override
    protected void initDatas() {
        mMsgPresenter = new MsgPresenter();
        mMsgPresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isLoad) {
            loadFirstPageData();
        }
    }

    @Override
    public void getNewListSuccess(String data) {
        ExtendMap<String, Object> resultMap = ResponseParse.stringToMap(data);
        // Page data sits under "news", with the total page count in "pages" and the rows as a JSON
        // list in "records".
        ExtendMap<String, Object> dataMap = ResponseParse.stringToMap(resultMap.getString("news"));
        pageCount = dataMap.getInt("pages");
        showList.addAll(ResponseParse.stringToList(dataMap.getString("records")));
        // Tests the accumulated list, so an empty later page still counts as loaded.
        if (showList.size() > 0) {
            isLoad = true;
            message = "";
            llNull.setVisibility(View.GONE);
            // Example: with pages = 2, loading page 2 shows the no-more-data footer, while page 1
            // keeps load-more available.
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.resetNoMoreData();
            }
            mSystemMsgAdapter.setList(showList);
        } else {
            // Happens only when no page has produced any row; the placeholder appears and the next
            // load shows the dialog again.
            llNull.setVisibility(View.VISIBLE);
            isLoad = false;
            message = "加载中...";
        }
    }

    private void loadFirstPageData() {
        page = 1;
        showList.clear();
        // Pushing the emptied list clears the old rows on screen before the new page arrives.
        mSystemMsgAdapter.setList(showList);
        loadNextPageDate();
    }

    private void loadNextPageDate() {
        // Asks for the current page with the user's id and the fixed "0" argument; message goes
        // along as the loading title.
        mMsgPresenter.getNewList(String.valueOf(UserHelper.getUserId()), "0", String.valueOf(page), message);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPageData();
        // The header finishes after 1000 ms whether or not the data has come back.
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter moves ahead first so that the request asks for the next page.
        page++;
        loadNextPageDate();
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void showLoading(String title) {
        // An empty title means loading without a dialog.
        if (!TextUtils.isEmpty(title)) {
            showLoadingDialag(title);
        }
    }

    @Override
    public void hideLoading(String title) {
        if (!TextUtils.isEmpty(title)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String msg) {
        // A failed load-more leaves page one past the last page that arrived, so it is stepped
        // back; page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mMsgPresenter exists only after initDatas, so it is checked before being detached.
        if (mMsgPresenter != null) {
            mMsgPresenter.detachView();
        }
    }
}

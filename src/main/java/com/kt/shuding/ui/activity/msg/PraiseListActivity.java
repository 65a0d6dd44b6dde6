/*
 * Shows a paged list of the likes the current user has received, and opens the liked video when a
 * row is tapped. The activity serves as the MsgView of a MsgPresenter. onResume, pull-to-refresh
 * and load-more each request a page, and getlLikeSuccess appends the returned records to showList,
 * the same list the adapter was built with. The page counter, the isLoad flag and the message
 * string are shared by the load, success and error callbacks. Loading goes through mMsgPresenter,
 * which only initDatas creates.
 */
package com.kt.shuding.ui.activity.msg;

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
import com.kt.shuding.mvp.presenter.MsgPresenter;
import com.kt.shuding.mvp.view.MsgView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.play.ProTiktokActivity;
import com.kt.shuding.ui.adapter.msg.PraiseListAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yechaoa.yutils.GsonUtil;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PraiseListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener, MsgView {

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
     * Backing list shared with mPraiseListAdapter; it grows page by page and only
     * loadFirstPageData clears it.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    /**
     * Number of the page last requested, starting at 1; onLoadMore raises it before sending the
     * request.
     */
    private int page = 1;
    /**
     * Total page count taken from the last response; the 10 is replaced on the first successful
     * load.
     */
    private int pageCount = 10;
    private PraiseListAdapter mPraiseListAdapter;
    private MsgPresenter mMsgPresenter;
    /**
     * True once a response has left showList non-empty. While it is false, every onResume reloads
     * from page 1, so an empty screen retries when the user comes back to it.
     */
    private boolean isLoad;
    // Loading dialog text; emptied once data is shown so later requests load silently
    private String message = "加载中...";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_praise_list;
    }

    @Override
    protected void initViews() {
        isLoad = false;
        page = 1;
        message = "加载中...";
        tvToolMiddle.setText("点赞");
        ivNullImg.setImageResource(R.mipmap.iv_dianzan_null);
        tvNullTitle.setText("您还没有被赞");
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter receives showList itself, so clearing or appending to the list changes what
        // the adapter holds.
        mPraiseListAdapter = new PraiseListAdapter(mContext, showList);
        recyclerView.setAdapter(mPraiseListAdapter);
        mPraiseListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initDatas() {
        mMsgPresenter = new MsgPresenter();
        mMsgPresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a successful load, coming back from the video screen keeps the loaded list instead
        // of fetching it again.
        if (!isLoad) {
            loadFirstPageData();
        }
    }

    @Override
    public void getlLikeSuccess(String data) {
        // The response nests the page under "likes": "pages" gives the total and "records" holds
        // the rows, each parsed into an ExtendMap.
        ExtendMap<String, Object> resultMap = ResponseParse.stringToMap(data);
        ExtendMap<String, Object> dataMap = ResponseParse.stringToMap(resultMap.getString("likes"));
        pageCount = dataMap.getInt("pages");
        showList.addAll(ResponseParse.stringToList(dataMap.getString("records")));
        // The check is on the whole accumulated list, not on this page alone, so an empty later
        // page still takes this branch.
        if (showList.size() > 0) {
            isLoad = true;
            message = "";
            llNull.setVisibility(View.GONE);
            // Load-more stays open until the requested page equals the server's page count. With
            // pages = 3, page 3 shows the no-more-data footer, while page 1 or 2 re-enables
            // loading after an earlier refresh.
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.resetNoMoreData();
            }
            mPraiseListAdapter.setList(showList);
        } else {
            // Reached only when nothing at all has loaded: the placeholder appears, and the next
            // request shows the loading dialog again.
            llNull.setVisibility(View.VISIBLE);
            isLoad = false;
            message = "加载中...";
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Each item carries the liked work as a JSON string under "work". It is parsed and, when
        // present, passed on re-serialized as the "content" extra.
        ExtendMap<String, Object> map = (ExtendMap<String, Object>) adapter.getItem(position);
        ExtendMap<String, Object> dataMap = ResponseParse.stringToMap(map.getString("work"));
        // A null parse result is treated as a removed video, so the user is told and nothing
        // opens.
        if (dataMap == null) {
            ToastUtil.showToast("视频已消失");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("content", GsonUtil.GsonString(dataMap));
        forward(ProTiktokActivity.class, bundle, false);
    }

    /**
     * Restarts paging with page 1 and an empty list, and refreshes the adapter with the cleared
     * list so the old rows vanish before the request returns.
     */
    private void loadFirstPageData() {
        page = 1;
        showList.clear();
        mPraiseListAdapter.setList(showList);
        loadNextPageDate();
    }

    private void loadNextPageDate() {
        // Requests the current page for the logged-in user; message is passed as the loading
        // title.
        mMsgPresenter.getlLike(String.valueOf(UserHelper.getUserId()), String.valueOf(page), message);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPageData();
        // The refresh header closes after a fixed 1000 ms delay, independent of when the response
        // arrives.
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request; showError undoes this if the request fails.
        page++;
        loadNextPageDate();
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void showLoading(String title) {
        // An empty title means a silent background load, so no dialog is shown or hidden.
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
        // The request failed, so step back to the last page that actually loaded.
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
        // mMsgPresenter is set only in initDatas, hence the null check before detaching it from
        // this view.
        if (mMsgPresenter != null) {
            mMsgPresenter.detachView();
        }
    }
}

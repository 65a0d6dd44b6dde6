/*
 * Lists offline activities page by page with pull-to-refresh and load-more, shows an empty-state
 * panel when nothing comes back, and opens OfflineDetailActivity for a tapped item. All loaded
 * pages build up in showList, which the adapter shares. loadFirstPageData clears it and resets
 * page to 1, onLoadMore increments page before requesting, and showError takes that step back.
 * onResume reloads the first page until a load has produced items. The message field is also the
 * loading text: it is cleared after the first non-empty result, so later page loads show no
 * dialog.
 */
package com.kt.shuding.ui.activity.home.offline;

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
import com.kt.shuding.mvp.presenter.OtherPresenter;
import com.kt.shuding.mvp.view.OtherView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.adapter.home.OfflineListAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yechaoa.yutils.GsonUtil;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OfflineListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener, OtherView {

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

    private OtherPresenter mOtherPresenter;
    /**
     * This is the same list object handed to the adapter in initViews, so clearing it and
     * notifying empties the screen.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    private OfflineListAdapter mOfflineListAdapter;
    /**
     * Becomes true once a response leaves showList non-empty. While it is false, every onResume
     * fetches the first page again.
     */
    private boolean isLoad;
    /**
     * page is 1-based and sent to the server. activitysSuccess sets pageCount from "pages" before
     * reading it, so the starting value of 10 is never used.
     */
    private int page = 1, pageCount = 10;
    private String message = "加载中...";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offline_list;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("线下活动");
        isLoad = false;
        page = 1;
        message = "加载中...";
        ivNullImg.setImageResource(R.mipmap.iv_zuopin_null);
        tvNullTitle.setText("暂无活动");
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //活动列表适配器
        mOfflineListAdapter = new OfflineListAdapter(mContext, showList);
        recyclerView.setAdapter(mOfflineListAdapter);
        mOfflineListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initDatas() {
        //给mvp中view和presenter关联起来
        mOtherPresenter = new OtherPresenter();
        mOtherPresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After items have loaded, returning from the detail screen keeps the current list instead
        // of reloading it.
        if (!isLoad) {
            loadFirstPageData();
        }
    }


    @Override
    public void activitysSuccess(String result) {
        ExtendMap<String, Object> map = ResponseParse.stringToMap(result);
        // The page object is nested under "activitys" as a string, so it is parsed a second time.
        map = ResponseParse.stringToMap(map.getString("activitys"));
        pageCount = map.getInt("pages");
        // The new records are appended, so with pages of 10, page 2's records follow page 1's.
        showList.addAll(ResponseParse.stringToList(map.getString("records")));
        if (showList.size() > 0) {
            isLoad = true;
            message = "";
            llNull.setVisibility(View.GONE);
            // With "pages" equal to 3, loading page 3 sets the no-more-data footer. After page 1
            // or 2 the footer is reset, so pulling up fetches the next page.
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.resetNoMoreData();   //恢复上拉状态
            }
            mOfflineListAdapter.setList(showList);
        } else {
            // With no items, the empty panel is shown and the loading text is restored, so the
            // next try shows the dialog again.
            llNull.setVisibility(View.VISIBLE);
            isLoad = false;
            message = "加载中...";
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each item is a record map from stringToList, serialized back to JSON as the detail
        // screen's "content" extra.
        ExtendMap<String, Object> map = (ExtendMap<String, Object>) adapter.getItem(position);
        Bundle mBundle = new Bundle();
        mBundle.putString("content", GsonUtil.GsonString(map));
        forward(OfflineDetailActivity.class, mBundle, false);
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPageData() {
        page = 1;
        showList.clear();
        // Notifying before the request removes the old rows at once, rather than when the response
        // arrives.
        mOfflineListAdapter.notifyDataSetChanged();
        loadNextPageDate();
    }

    /**
     * 加载当前页下一页数据
     */
    private void loadNextPageDate() {
        // This screen always sends "2" as the second argument; YiDuiYiActivity sends "1" to the
        // same call.
        mOtherPresenter.activitys(String.valueOf(UserHelper.getUserId()), "2", String.valueOf(page), message);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPageData();
        // The header closes 1000 ms later whether or not the response has arrived.
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is advanced before the request. showError takes it back if the request fails, so
        // the next pull asks for the same page again.
        page++;
        loadNextPageDate();
        refreshLayout.finishLoadMore(1000);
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
        // Never goes below 1, so a failed first-page load keeps page at 1.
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
        if (mOtherPresenter != null) {
            mOtherPresenter.detachView();
        }
    }

}

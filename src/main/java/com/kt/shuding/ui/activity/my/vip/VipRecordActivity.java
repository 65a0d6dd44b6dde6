/*
 * Lists the user's VIP purchase records with pull-to-refresh and paged load-more. onResume
 * requests page 1 until a non-empty page has been shown, and each reply is appended to showList
 * before the adapter is refreshed. page is the last requested page and pageCount is the total
 * reported by the server; together they decide when load-more is switched off. message also acts
 * as a flag: it stays non-empty only until data appears, so only the initial loads show a dialog.
 */
package com.kt.shuding.ui.activity.my.vip;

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
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.adapter.my.VipRecordAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class VipRecordActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, UserView {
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
    private VipRecordAdapter mVipRecordAdapter;
    private List<ExtendMap<String,Object>> showList = new ArrayList<>();
    private UserPresenter mUserPresenter;
    /**
     * The 1-based page last requested; onLoadMore raises it and showError lowers it again on
     * failure.
     */
    private int page = 1;
    /**
     * Overwritten by the "pages" value of each reply.
     */
    private int pageCount = 10;
    private String message = "加载中...";
    /**
     * True once a non-empty page has been shown; while it is false, every onResume reloads from
     * page 1, so an empty list is fetched again when the user returns.
     */
    private boolean isLoad;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_record;
    }

    @Override
    protected void initViews() {
        isLoad = false;
        page = 1;
        message = "加载中...";
        tvToolMiddle.setText("购买记录");
        ivNullImg.setImageResource(R.mipmap.iv_order_null);
        tvNullTitle.setText("暂无记录");
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mVipRecordAdapter = new VipRecordAdapter(mContext,showList);
        recyclerView.setAdapter(mVipRecordAdapter);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!isLoad){
            loadFirstPageData();
        }
    }

    @Override
    public void payVipListSuccess(String vipMsg) {
        // The "vips" field is a JSON string holding "pages" and a "records" string, which is
        // parsed into the row list.
        ExtendMap<String, Object> payVips = ResponseParse.stringToMap(ResponseParse.stringToMap(vipMsg).getString("vips"));
        pageCount = payVips.getInt("pages");
        showList.addAll(ResponseParse.stringToList(payVips.getString("records")));
        if(showList.size() >0) {
            isLoad = true;
            message = "";
            llNull.setVisibility(View.GONE);
            // When the page just loaded is the last one, load-more is disabled. For example, with
            // pages = 3 this happens after the third page, while any earlier page re-enables it.
            if(pageCount == page){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }else{
                refreshLayout.resetNoMoreData();
            }
            mVipRecordAdapter.setList(showList);
        }else{
            // Shows the empty-state view and restores the dialog message so the next reload shows
            // progress.
            llNull.setVisibility(View.VISIBLE);
            isLoad = false;
            message = "加载中...";
        }
    }

    private void loadFirstPageData(){
        page = 1;
        // Clearing the list and pushing it to the adapter first removes stale rows before page 1
        // is requested.
        showList.clear();
        mVipRecordAdapter.setList(showList);
        loadNextPageDate();
    }

    private void loadNextPageDate() {
        mUserPresenter.payVipList(String.valueOf(UserHelper.getUserId()), String.valueOf(page), message);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPageData();
        // The refresh animation ends after a fixed 1000 ms delay, independent of when the reply
        // arrives; load-more does the same.
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page += 1;
        loadNextPageDate();
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void showLoading(String message) {
        if (!TextUtils.isEmpty(message)) {
            showLoadingDialag(message);
        }
    }

    @Override
    public void hideLoading(String message) {
        if (!TextUtils.isEmpty(message)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String error) {
        // Rolls back a failed load-more so the next attempt asks for the same page: a failure on
        // page 2 leaves page at 1, and the next load-more requests 2 again.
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
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }
    }

}

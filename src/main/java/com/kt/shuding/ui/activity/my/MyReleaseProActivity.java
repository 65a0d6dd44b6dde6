/*
 * Shows the signed-in user's own works as a two-column grid with pull-to-refresh and page-by-page
 * loading, and shows a placeholder with a create-work button when the list is empty. onResume asks
 * ProPresenter for page one while nothing has loaded yet, and a refresh reloads page one.
 * Load-more increments page before asking for the next one. Each myProsSuccess appends the parsed
 * records to showList, which the adapter also displays. page, pageCount, isLoad and message are
 * shared between these callbacks, and showError rolls page back when a request fails.
 */
package com.kt.shuding.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.ProPresenter;
import com.kt.shuding.mvp.view.ProView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.my.release.pro.ReleaseProActivity;
import com.kt.shuding.ui.activity.play.TiktokActivity;
import com.kt.shuding.ui.adapter.pro.MyProListAdapter;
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
 * Describe: 我的作品
 */
public class MyReleaseProActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener, ProView {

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
    @BindView(R.id.tv_null_remark)
    TextView tvNullRemark;
    @BindView(R.id.tv_null_btn)
    TextView tvNullBtn;

    private MyProListAdapter mMyProListAdapter;

    /**
     * Holds every loaded record across pages; the adapter is built on this same list and refreshed
     * from it after each response.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    /**
     * 1-based page number of the latest request; it is compared with pageCount to decide whether
     * more pages remain.
     */
    private int page = 1;
    private int pageCount = 10;
    /**
     * Becomes true once a response contains at least one record, which stops onResume from
     * reloading; it stays false while the list is empty, so every return to this screen reloads
     * page one.
     */
    private boolean isLoad;
    /**
     * Loading text sent with each request. It is cleared once data has shown, so later refreshes
     * and page loads get an empty message, which showLoading and hideLoading ignore.
     */
    private String message = "加载中...";

    private ProPresenter mProPresenter;

    @Override
    protected void initViews() {
        // Restores the start values the fields declare, so the first onResume fetches page one
        // with the loading text.
        isLoad = false;

        page = 1;
        message = "加载中...";
        tvToolMiddle.setText("我的作品");

        //设置空数据页
        ivNullImg.setImageResource(R.mipmap.iv_zuopin_null);
        tvNullTitle.setText("暂无作品");
        tvNullRemark.setVisibility(View.VISIBLE);
        tvNullRemark.setText("TA还未发表过作品");
        tvNullBtn.setVisibility(View.VISIBLE);
        tvNullBtn.setText("新建作品");
        // Opens the release screen while keeping this one; since isLoad is still false on an empty
        // list, returning here reloads the works.
        tvNullBtn.setOnClickListener(view -> {
            forward(ReleaseProActivity.class, false);
        });

        //初始化作品列表
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));//设置头部
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));//设置底部
        refreshLayout.setOnRefreshListener(this); //下拉刷新
        refreshLayout.setOnLoadMoreListener(this);  //上拉加载
        //作品列表
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mMyProListAdapter = new MyProListAdapter(mContext, showList);
        recyclerView.setAdapter(mMyProListAdapter);
        //点击事件
        mMyProListAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void initDatas() {

        //presenter
        mProPresenter = new ProPresenter();
        mProPresenter.attachView(this);//关联view

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_release_pro;
    }

    @Override
    protected void onResume() {
        super.onResume();

        //初始化列表
        if (!isLoad) {
            loadFirstPageData();
        }

    }

    @Override
    public void myProsSuccess(String data) {
        // The page object is nested as a string under works, so parsing happens twice: first the
        // outer map, then works itself, which carries pages and records.
        ExtendMap<String, Object> map = ResponseParse.stringToMap(data);
        map = ResponseParse.stringToMap(map.getString("works"));

        //总页数
        pageCount = map.getInt("pages");
        //附值给集合
        showList.addAll(ResponseParse.stringToList(map.getString("records")));

        //加载更多 有数据
        if (showList.size() > 0) {

            // Example: with pages = 3, receiving page 3 marks the footer as having no more data,
            // while pages 1 and 2 reset that state so load-more stays active.
            isLoad = true;
            message = "";
            llNull.setVisibility(View.GONE);

            //判断是否更多数据
            if (pageCount == page) {
                //完成加载并标记没有更多数据 回弹
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                //重置没有更多数据（消除没有更多数据的状态）
                refreshLayout.resetNoMoreData();
            }

            //设置数据
            mMyProListAdapter.setList(showList);

        } else {

            // An empty result shows the placeholder and keeps isLoad false and the loading text,
            // so the next onResume retries page one.
            llNull.setVisibility(View.VISIBLE);
            isLoad = false;
            message = "加载中...";
            mMyProListAdapter.setList(showList);

        }


    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPageData() {
        // Clearing showList before the request makes the next response replace the list instead of
        // adding to it.
        page = 1;
        showList.clear();
        loadNextPageDate();
    }

    /**
     * 加载下一页数据
     */
    private void loadNextPageDate() {
        // The user id is sent in both of the first two arguments, followed by the page number as a
        // string and the current loading text.
        mProPresenter.myPros(String.valueOf(UserHelper.getUserId()), String.valueOf(UserHelper.getUserId()), String.valueOf(page), message);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPageData();//加载第一页
        // Ends the refresh animation after 1000 ms regardless of when the response arrives.
        refreshLayout.finishRefresh(1000);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //更多
        page++;
        loadNextPageDate();//加载下一页数据
        refreshLayout.finishLoadMore(1000);
    }

    /**
     * 作品点击 跳转抖音播放
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // TiktokActivity receives the whole loaded list as a JSON string plus the tapped position,
        // so it can start from that item; type is fixed at 1 here.
        Bundle bundle = new Bundle();
        bundle.putString("showList", GsonUtil.GsonString(showList));
        bundle.putInt("position", position);
        bundle.putInt("type", 1);
        forward(TiktokActivity.class, bundle, false);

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
    public void showError(String message) {
        // Undoes the increment from onLoadMore so a failed page is asked for again: if page 2
        // fails, page returns to 1, and the next load-more asks for 2 again.
        if (page > 1) {
            page--;
        }
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is created only in initDatas, so it is checked before detaching.
        if (mProPresenter != null) {
            mProPresenter.detachView();
        }
    }

}

/*
 * Shows a two-column grid of works that a user, identified by the intent's "userId" extra, has
 * liked, with a placeholder when the list is empty. The first onResume, and every later one until
 * a non-empty page has arrived, reloads page 1. Pull-down also reloads page 1, and pull-up
 * increments page; both go through ProPresenter.myLikePro, and myLikeProSuccess appends the
 * "works" records and toggles the placeholder. A tap forwards the whole loaded list as JSON, plus
 * the tapped position, to the video screen.
 */
package com.kt.shuding.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.kt.shuding.ui.activity.play.TiktokActivity;
import com.kt.shuding.ui.adapter.pro.ProListAdapter;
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
 * @Description：我喜欢的作品
 */
public class MyLikeProActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener, ProView {


    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.iv_null_img)
    ImageView ivNullImg;
    @BindView(R.id.tv_null_title)
    TextView tvNullTitle;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private String userId;
    private ProPresenter mProPresenter;
    private ProListAdapter mProListAdapter;
    /**
     * Rows of all pages loaded so far, shared with the adapter; cleared only in loadFirstPageData.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    private int page = 1;
    private int pageCount = 10;
    /**
     * Stays false until a response leaves rows on screen; while false, each onResume reloads from
     * page 1.
     */
    private boolean isLoad;
    /**
     * Sent with each request until rows exist, then emptied so showLoading and hideLoading skip
     * the dialog.
     */
    private String message = "加载中...";

    @Override
    protected void initViews() {

        isLoad = false;
        page = 1;
        message = "加载中...";
        userId = getIntent().getExtras().getString("userId");
        ivNullImg.setImageResource(R.mipmap.iv_xihuan_null);
        tvToolMiddle.setText("喜欢作品");
        // The placeholder text addresses the viewer directly when the listed user is the signed-in
        // user, and refers to a third person otherwise.
        if (TextUtils.equals(userId, String.valueOf(UserHelper.getUserId()))) {
            tvNullTitle.setText("您还没有喜欢的作品");
        } else {
            tvNullTitle.setText("TA还没有喜欢的作品");
        }

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mProListAdapter = new ProListAdapter(mContext, showList);
        recyclerView.setAdapter(mProListAdapter);
        mProListAdapter.setOnItemClickListener(this);


    }

    @Override
    protected void initDatas() {
        // No request is sent here; the first load comes from onResume, which needs mProPresenter
        // to exist already.
        mProPresenter = new ProPresenter();
        mProPresenter.attachView(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!isLoad) {
            loadFirstPageData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_like_pro;
    }

    @Override
    public void myLikeProSuccess(String string) {
        ExtendMap<String, Object> parseDatas = ResponseParse.stringToMap(string);
        // The page data sits in the nested "works" entry, parsed again to reach "pages" and
        // "records".
        ExtendMap<String, Object> datas = ResponseParse.stringToMap(parseDatas.getString("works"));
        pageCount = datas.getInt("pages");
        showList.addAll(ResponseParse.stringToList(datas.getString("records")));
        if (showList.size() > 0) {
            isLoad = true;
            message = "";
            llNull.setVisibility(View.GONE);
            // With pages = 2, loading page 2 marks the footer "no more data", while page 1 resets
            // it so pull-up stays enabled.
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.resetNoMoreData();
            }
            mProListAdapter.setList(showList);
        } else {
            // The placeholder appears only when no page has produced rows, and it stays visible
            // until a response brings some.
            llNull.setVisibility(View.VISIBLE);
            isLoad = false;
            message = "加载中...";
            mProListAdapter.setList(showList);
        }
    }


    /**
     * Starts over at page 1 and empties the list before asking again, so refreshed rows do not
     * pile onto old ones.
     */
    private void loadFirstPageData() {
        page = 1;
        showList.clear();
        loadNextPageDate();
    }

    private void loadNextPageDate() {
        mProPresenter.myLikePro(String.valueOf(UserHelper.getUserId()), userId, String.valueOf(page), message);
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadFirstPageData();
        refreshLayout.finishRefresh(1000);
    }

    /**
     * 上拉加载
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Rolled back in showError if the request fails; not rolled back if it returns no records.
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
        // The rollback depends on page > 1 rather than on a load-more flag, so a failed page-1
        // request leaves page at 1.
        if (page > 1) {
            page--;
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The whole list is serialized, not only the tapped item; no header is added, so position
        // indexes showList directly.
        bundle.putString("showList", GsonUtil.GsonString(showList));
        bundle.putInt("position", position);
        bundle.putInt("type", 2);
        forward(TiktokActivity.class, bundle, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against detaching a presenter that initDatas never created.
        if (mProPresenter != null) {
            mProPresenter.detachView();
        }
    }
}

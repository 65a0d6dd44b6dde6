/*
 * Shows a user's works in a two-column grid that grows page by page; pull-to-refresh is turned
 * off, so only the load-more footer fetches data. initDatas attaches a ProPresenter and requests
 * page 1. Each onLoadMore raises page and requests the next page, and myProsSuccess appends the
 * returned records to showList, which the adapter shares, and passes the total to the host
 * activity. Tapping a tile sends the whole list as JSON to TiktokActivity, opened at that
 * position.
 */
package com.kt.shuding.ui.fragment.my.homepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseFragment;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.ProPresenter;
import com.kt.shuding.mvp.view.ProView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.my.HomePageActivity;
import com.kt.shuding.ui.activity.play.TiktokActivity;
import com.kt.shuding.ui.adapter.pro.ProListAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.yechaoa.yutils.GsonUtil;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HomePageTeacherProFragment extends BaseFragment implements OnLoadMoreListener, OnItemClickListener, ProView {

    LinearLayout llNull;
    TextView tvNullTitile;
    TextView tvNullRemark;
    RefreshLayout refreshLayout;
    RecyclerView recyclerView;

    /**
     * Accumulates records from every loaded page; the adapter and onItemClick both index into this
     * same list, so positions match.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    /**
     * page is the last page requested. pageCount is replaced by the server's "pages" value on each
     * success, so its starting value of 10 is never used for the footer decision.
     */
    private int page = 1, pageCount = 10;
    private ProListAdapter mProListAdapter;
    private ProPresenter mProPresenter;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage_teacher_pro;
    }

    @Override
    protected void initViews(View view) {
        // getArguments() is read without a null check, so the fragment must be created through
        // newInstance. page is reset because the fragment instance can outlive its view.
        userId = getArguments().getString("userId");
        page = 1;

        llNull = view.findViewById(R.id.ll_null);
        tvNullTitile = view.findViewById(R.id.tv_null_titile);
        tvNullTitile.setText("暂无作品");
        tvNullRemark = view.findViewById(R.id.tv_null_remark);
        tvNullRemark.setText("TA还未发表过作品");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);

        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Only load more is enabled; the first page is requested once, from initDatas.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mProListAdapter = new ProListAdapter(getContext(), showList);
        recyclerView.setAdapter(mProListAdapter);
        mProListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initDatas() {
        mProPresenter = new ProPresenter();
        mProPresenter.attachView(this);

        loadFirstPageData();
    }

    @Override
    public void myProsSuccess(String response) {
        ExtendMap<String, Object> map = ResponseParse.stringToMap(response);
        ExtendMap<String, Object> worksMap = ResponseParse.stringToMap(map.getString("works"));
        // The "works" object carries "pages", "total" and "records". The cast on the next line
        // requires the fragment to be hosted by HomePageActivity.
        pageCount = worksMap.getInt("pages");
        ((HomePageActivity) getActivity()).showProNum(worksMap.getString("total"));

        // Records are appended, not replaced, because loadFirstPageData already cleared the list
        // before page 1.
        showList.addAll(ResponseParse.stringToList(worksMap.getString("records")));
        if (showList.size() > 0) {
            llNull.setVisibility(View.GONE);

            // With pages = 3, the reply to page 3 locks the footer, while replies to pages 1 and 2
            // re-enable it.
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
            } else {
                refreshLayout.resetNoMoreData();
            }

            mProListAdapter.setList(showList);
        } else {
            // An empty result shows the empty view and leaves the footer state as it was.
            llNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPageData() {
        page = 1;
        showList.clear();
        loadNextPageDate();
    }

    /**
     * 下一页数据
     */
    private void loadNextPageDate() {
        // Sends the signed-in user's id, the profile owner's id and the current page; the last
        // argument is an empty string.
        mProPresenter.myPros(String.valueOf(UserHelper.getUserId()), userId, String.valueOf(page), "");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is raised before the request so the reply is counted as that page; showError rolls
        // it back if the request fails.
        page++;
        loadNextPageDate();
        // Closes the footer animation after one second, whether or not the reply has arrived.
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The full loaded list travels as JSON together with the tapped position, so the player
        // can move through all loaded works; this screen always passes type 4.
        bundle.putString("showList", GsonUtil.GsonString(showList));
        bundle.putInt("position", position);
        bundle.putInt("type", 4);
        forward(TiktokActivity.class, bundle, false);
    }

    @Override
    public void showLoading(String str) {
        // An empty message skips the dialog, and hideLoading applies the same rule.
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
        // A failed load more leaves the page unloaded, so the next pull asks for it again.
        if (page > 1)
            page--;
        // The toast appears only for non-empty error text.
        if (!TextUtils.isEmpty(str))
            ToastUtil.showToast(str);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // mProPresenter is only set in initDatas, hence the null check.
        if (mProPresenter != null) {
            mProPresenter.detachView();
        }
    }

    /**
     * Stores userId under the key that initViews reads back.
     */
    public static HomePageTeacherProFragment newInstance(String userId) {
        HomePageTeacherProFragment fragment = new HomePageTeacherProFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }
}

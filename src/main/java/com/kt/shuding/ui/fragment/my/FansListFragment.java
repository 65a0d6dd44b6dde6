/*
 * Lists the current user's followers with refresh and paging, and lets the user follow someone
 * back from a row. Loading runs as in the following list: until rows exist, onResume requests page
 * 1 through UserPresenter; onRefresh restarts, onLoadMore asks for the next page, and
 * userAttentionSuccess appends the "fans" records to showList. The adapter receives the same
 * UserPresenter for its follow action, whose result returns in attentionSuccess and updates one
 * row. loadingMore links onLoadMore to showError so that only a failed next-page request gives its
 * page number back.
 */
package com.kt.shuding.ui.fragment.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseFragment;
import com.kt.shuding.info.AppEvent;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.my.HomePageActivity;
import com.kt.shuding.ui.adapter.msg.FansListAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FansListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener ,UserView {

    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayout llNull;
    ImageView ivNullImg;
    TextView tvNullTitle;

    private List<ExtendMap<String, Object>> showList = new ArrayList<>();

    private int page = 1;
    /**
     * True from onLoadMore until its response or error.
     */
    private boolean loadingMore;
    private int pageCount = 10;
    private FansListAdapter mFansListAdapter;
    private boolean isLoad;
    /**
     * Loading text sent with each request; showLoading and hideLoading skip the dialog when it is
     * empty, and it is emptied once rows are shown.
     */
    private String message = "加载中...";
    private UserPresenter mUserPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fans_list;
    }

    @Override
    protected void initViews(View view) {
        isLoad = false;
        page = 1;
        message = "加载中...";
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        llNull = view.findViewById(R.id.ll_null);
        ivNullImg = view.findViewById(R.id.iv_null_img);
        tvNullTitle = view.findViewById(R.id.tv_null_title);
        ivNullImg.setImageResource(R.mipmap.iv_fensi_null);
        tvNullTitle.setText("您还没有粉丝");
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    protected void initDatas() {

        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
        // The adapter takes mUserPresenter, so the presenter must be created first; recyclerView
        // must already be found by initViews.
        mFansListAdapter = new FansListAdapter(getContext(), showList,mUserPresenter);
        recyclerView.setAdapter(mFansListAdapter);
        mFansListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoad){
            loadFirstPageData();
        }
    }

    @Override
    public void userAttentionSuccess(String info) {
        // Cleared on success, so an error from a later refresh does not lower page.
        loadingMore = false;
        ExtendMap<String, Object> map = ResponseParse.stringToMap(info);
        // Despite the local's name, the rows come from the "fans" object, with a "pages" count and
        // a "records" array.
        ExtendMap<String, Object> follwos = ResponseParse.stringToMap(map.getString("fans"));

        pageCount = follwos.getInt("pages");
        List<ExtendMap<String, Object>> l = ResponseParse.stringToList(follwos.getString("records"));
        showList.addAll(l);
        // Counts accumulated rows, so an empty later page keeps earlier rows on screen.
        if (showList.size() > 0){
            isLoad = true;
            message = "";
            llNull.setVisibility(View.GONE);
            // With pages = 1, the response to page 1 switches the footer to no-more-data at once.
            if (pageCount == page){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }else {
                refreshLayout.resetNoMoreData();
            }
            mFansListAdapter.setList(showList);
        }else {
            // With no rows at all, shows the empty view and restores the loading text for the next
            // page-1 request on resume.
            llNull.setVisibility(View.VISIBLE);
            isLoad = false;
            message = "加载中...";
        }
    }

    /**
     * 关注成功
     * @param attentionBean
     */
    @Override
    public void attentionSuccess(String attentionBean) {
        // Marks the row at the index the adapter keeps in postion as followed back, then posts an
        // event to EventBus subscribers.
        showList.get(mFansListAdapter.postion).put("followType",  true);
        mFansListAdapter.setList(showList);

        EventBus.getDefault().post(new AppEvent.AttentionEnvet(1));
    }

    private void loadFirstPageData(){
        page = 1;
        // Cleared so that a failed page 1 does not step page down to 0.
        loadingMore = false;
        showList.clear();
        mFansListAdapter.notifyDataSetChanged();
        loadNextPageDate();
    }

    private void loadNextPageDate(){
        // Sends the user id, the page number and the current loading text.
        mUserPresenter.userAttention(UserHelper.getUserId() + "", page + "",message);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPageData();
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        loadingMore = true;
        loadNextPageDate();
        // The footer closes after one second whether or not the response has arrived.
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The row's "myUserId", not its "userId", is passed as the userId extra to
        // HomePageActivity.
        ExtendMap<String, Object> stringObjectExtendMap = (ExtendMap<String, Object>) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("userId", stringObjectExtendMap.getString("myUserId"));
        bundle.putString("type", stringObjectExtendMap.getString("type"));
        forward(HomePageActivity.class,bundle,false);
    }

    @Override
    public void showLoading(String msg) {
        // The dialog is shown only for a non-empty message, the same rule hideLoading applies.
        if (!TextUtils.isEmpty(msg)){
            showLoadingDialag(msg);
        }
    }

    @Override
    public void hideLoading(String msg) {
        if (!TextUtils.isEmpty(msg)){
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String errorMsg) {
        // A failed load-more gives its page back so the next pull-up asks for it again.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        if (!TextUtils.isEmpty(errorMsg)){
            ToastUtil.showToast(errorMsg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before initDatas created the presenter.
        if (mUserPresenter != null){
            mUserPresenter.detachView();
        }
    }

    public static FansListFragment newInstance(String tag) {
        // Stores tag in the arguments under "tag".
        FansListFragment fragment = new FansListFragment();
        Bundle b = new Bundle();
        b.putString("tag",tag);
        fragment.setArguments(b);

        return fragment;
    }
}

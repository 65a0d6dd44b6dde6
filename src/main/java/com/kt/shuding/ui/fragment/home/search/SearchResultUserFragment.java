/*
 * Shows the user results of a search as a paged list that loads more on pull-up and has no
 * pull-down refresh. Callers set the query through getSearchContent. While nothing is loaded,
 * onResume asks ProPresenter for page 1, onLoadMore asks for the next page, and searchSuccess
 * appends each response's records to showList, which the adapter displays. The loadingMore flag
 * links onLoadMore to showError so that a failed page request can be retried. Following a user
 * goes through the UserPresenter handed to the adapter, and its result comes back in
 * attentionSuccess.
 */
package com.kt.shuding.ui.fragment.home.search;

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
import com.kt.shuding.info.AppEvent;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.ProPresenter;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.ProView;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.adapter.my.UserListAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchResultUserFragment extends BaseFragment implements OnLoadMoreListener , ProView, UserView {

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private List<ExtendMap<String, Object>> showList = new ArrayList<>();

    /**
     * One-based number of the page last requested; onLoadMore raises it before the request, and
     * showError lowers it again when a load-more fails.
     */
    private int page = 1;
    /**
     * True from onLoadMore until its response or error, so showError can tell a failed next-page
     * request from a failed first page.
     */
    private boolean loadingMore;
    /**
     * Total page count from the last response, compared with page to decide when the footer
     * reports no more data.
     */
    private int pageCount = 10;
    private ProPresenter mProPresenter;
    private UserListAdapter mUserListAdapter;
    private String searchContent;
    /**
     * Set only when a response leaves at least one row in showList; while it is false, onResume
     * requests page 1 again, so an empty result is requested anew on each resume.
     */
    private boolean isLoad;
    private LinearLayout llNull;
    private TextView tvNullTitle;
    private ImageView ivNullImg;
    private UserPresenter mUserPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result_user;
    }

    @Override
    protected void initViews(View view) {
        isLoad = false;
        page = 1;
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        llNull = view.findViewById(R.id.ll_null);
        tvNullTitle = view.findViewById(R.id.tv_null_title);
        ivNullImg = view.findViewById(R.id.iv_null_img);
        ivNullImg.setImageResource(R.mipmap.iv_search_null);
        tvNullTitle.setText("找不到内容，换个关键词试试");
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Pull-down refresh is off; a new query reaches this list through getSearchContent and the
        // following onResume instead.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initDatas() {
        mProPresenter = new ProPresenter();
        mProPresenter.attachView(this);
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
        // The adapter takes mUserPresenter for its follow action and the recyclerView found in
        // initViews, so this must run after both exist.
        mUserListAdapter = new UserListAdapter(getContext(), showList,mUserPresenter);
        recyclerView.setAdapter(mUserListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoad){
            loadFirstPageData();
        }
    }

    /**
     * 关注成功
     * @param msg
     */
    @Override
    public void attentionSuccess(String msg) {
        // Updates the row at the index the adapter keeps in mPosition: it marks the row as
        // followed and raises its fansNum string by one, e.g. "12" becomes "13"; Integer.parseInt
        // throws if fansNum is not a plain integer.
        showList.get(mUserListAdapter.mPosition).put("attention",true);
        showList.get(mUserListAdapter.mPosition).put("fansNum","" + (Integer.parseInt(showList.get(mUserListAdapter.mPosition).getString("fansNum")) + 1));
        mUserListAdapter.setList(showList);

        // Lets EventBus subscribers elsewhere react to the new follow.
        EventBus.getDefault().post(new AppEvent.AttentionEnvet(1));
    }

    @Override
    public void searchSuccess(String s) {
        loadingMore = false;
        ExtendMap<String, Object> map = ResponseParse.stringToMap(s);
        ExtendMap<String, Object> list = ResponseParse.stringToMap(map.getString("list"));
        // The response holds a "list" object with a "pages" count and a "records" array of rows.
        pageCount = list.getInt("pages");
        List<ExtendMap<String, Object>> l = ResponseParse.stringToList(list.getString("records"));
        showList.addAll(l);
        // Tests the accumulated list rather than this page, so an empty later page keeps the
        // earlier rows visible and the empty view hidden.
        if (showList.size() > 0){
            isLoad = true;
            llNull.setVisibility(View.GONE);
            // With pages = 3, the response to page 3 switches the footer to no-more-data; the
            // response to any other page turns loading more back on.
            if (pageCount == page){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }else {
                refreshLayout.resetNoMoreData();
            }
            mUserListAdapter.setList(showList);
        }else {
            llNull.setVisibility(View.VISIBLE);
            isLoad = false;
        }
    }

    private void loadFirstPageData(){
        page = 1;
        // Cleared so that if page 1 fails, showError does not step page down to 0.
        loadingMore = false;
        showList.clear();
        mUserListAdapter.setList(showList);
        loadNextPageDate();
    }

    private void loadNextPageDate(){
        // Sends the user id, the page number, the fixed "3" and the query text; the last argument
        // is always empty here.
        mProPresenter.search(UserHelper.getUserId() + "",
                page + "","3",searchContent, "");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        loadingMore = true;
        loadNextPageDate();
        // Closes the footer after one second whether or not the response has arrived; this
        // parameter hides the field of the same name.
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void showLoading(String msg) {
        // The dialog appears only for a non-empty message, and hideLoading follows the same rule.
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

    public void getSearchContent(String contents) {
        // Resets the results only when the query really changes; clearing isLoad makes the next
        // onResume fetch page 1 for the new text. It uses the adapter, so it must not run before
        // initDatas.
        if (!TextUtils.equals(searchContent,contents)) {
            searchContent = contents;
            showList.clear();
            mUserListAdapter.setList(showList);
            isLoad = false;
        }
    }

    public static SearchResultUserFragment newInstance(String tag) {
        SearchResultUserFragment fragment = new SearchResultUserFragment();
        Bundle b = new Bundle();
        b.putString("tag",tag);
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks cover a view destroyed before initDatas created the presenters.
        if (mProPresenter != null){
            mProPresenter.detachView();
        }
        if (mUserPresenter != null){
            mUserPresenter.detachView();
        }
    }
}

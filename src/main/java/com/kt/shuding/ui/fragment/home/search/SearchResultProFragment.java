/*
 * Shows paginated search results of one category as a two-column grid, requesting pages through
 * ProPresenter and receiving them in searchSuccess. getSearchContent clears the list and marks it
 * unloaded when the term changes, and onResume then starts again from page 1. onLoadMore fetches
 * the next page, and showError rolls the page number back. The pages value in each response
 * decides when the footer stops offering more. Tapping an item hands the whole loaded list to
 * TiktokActivity, not just the tapped row.
 */
package com.kt.shuding.ui.fragment.home.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.kt.shuding.ui.activity.play.TiktokActivity;
import com.kt.shuding.ui.adapter.pro.ProListAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.yechaoa.yutils.GsonUtil;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultProFragment extends BaseFragment implements OnLoadMoreListener, OnItemClickListener, ProView {
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayout llNull;

    private ProListAdapter mProListAdapter;

    private RefreshLayout refreshLayout;
    /**
     * The 1-based number of the page last requested.
     */
    private int page = 1;
    private int pageCount = 10;
    /**
     * Set once any rows are shown; while it is false, each onResume reloads from page 1.
     */
    private boolean isLoad;

    private ImageView ivNullImg;
    private TextView tvNullTitle;

    private ProPresenter mProPresenter;
    private String searchContent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result_pro;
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
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mProListAdapter = new ProListAdapter(getContext(), showList);
        recyclerView.setAdapter(mProListAdapter);

        mProListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initDatas() {
        // Created only after initViews and released in onDestroyView.
        mProPresenter = new ProPresenter();
        mProPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoad) {
            loadFirstPageData();
        }
    }

    @Override
    public void searchSuccess(String data) {
        ExtendMap<String, Object> map = ResponseParse.stringToMap(data);

        // Page data sits under "list": "pages" is the total page count and "records" holds the
        // rows of this page.
        ExtendMap<String, Object> objectMap = ResponseParse.stringToMap(map.getString("list"));

        pageCount = objectMap.getInt("pages");

        List<ExtendMap<String, Object>> list = ResponseParse.stringToList(objectMap.getString("records"));

        // Appending keeps earlier pages. For the first load or a new term, loadFirstPageData
        // empties the list before requesting.
        showList.addAll(list);

        if (showList.size() > 0) {
            isLoad = true;
            llNull.setVisibility(View.GONE);

            // Example: with pages 4, pages 1 to 3 leave load-more enabled, and page 4 switches the
            // footer to no more data.
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.resetNoMoreData();
            }
            mProListAdapter.setList(showList);
        } else {
            // isLoad stays false on an empty result, so the next resume asks again.
            llNull.setVisibility(View.VISIBLE);
            isLoad = false;
        }


    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPageData() {
        page = 1;
        showList.clear();
        mProListAdapter.setList(showList);
        loadNextPageDate();
    }

    /**
     * 加载当前页的数据
     */
    private void loadNextPageDate() {

        // The request differs from the exam tab only in the third argument, "1" here instead of
        // "2".
        mProPresenter.search(String.valueOf(UserHelper.getUserId()), String.valueOf(page), "1", searchContent, "");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page += 1;
        loadNextPageDate();
        // Ends the footer animation after 1000 ms without waiting for the response.
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The full list is serialized with Gson and sent along with the tapped position. The
        // opened screen therefore receives every loaded item plus the index to start from.
        bundle.putString("showList", GsonUtil.GsonString(showList));
        bundle.putInt("position", position);
        bundle.putInt("type", 3);
        forward(TiktokActivity.class, bundle, false);
    }

    @Override
    public void showLoading(String title) {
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
        // Rolls back the increment from onLoadMore, so the failed page is requested again next
        // time; page 1 stays as it is.
        if (page > 1) {
            page--;
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    public void getSearchContent(String searchContent) {
        // TextUtils.equals is null-safe, so an unchanged term, or null when none was set, keeps
        // the current results. This touches the adapter, so initViews must have run.
        if (!TextUtils.equals(this.searchContent, searchContent)) {
            this.searchContent = searchContent;

            showList.clear();
            mProListAdapter.setList(showList);
            isLoad = false;
        }
    }

    public static SearchResultProFragment newInstance(String tag) {
        SearchResultProFragment fragment = new SearchResultProFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mProPresenter!=null){
            mProPresenter.detachView();
        }
    }
}

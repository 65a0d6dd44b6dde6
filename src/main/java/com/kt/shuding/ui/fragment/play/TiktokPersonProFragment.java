/*
 * Paged two-column grid of one author's works, filled through ProPresenter. A parent fragment
 * calls loadCurrentProAuthor with the author's id, which resets paging and requests page 1.
 * myProsSuccess appends each page's records to showList, which is also the adapter's list, and
 * reports the total to the parent chosen by the "tag" argument. Reaching the footer moves page
 * forward and requests the next page; showError moves page back if that fails. Tapping a work
 * opens TiktokActivity with the whole list serialised and the tapped position.
 */
package com.kt.shuding.ui.fragment.play;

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
import com.kt.shuding.ui.activity.play.TiktokActivity;
import com.kt.shuding.ui.adapter.pro.ProListAdapter;
import com.kt.shuding.ui.fragment.home.RecommendPersonFragment;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.yechaoa.yutils.GsonUtil;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Works tab for the current author, in a two-column grid. Loading starts only from
 * loadCurrentProAuthor; initDatas just attaches the presenter.
 */
public class TiktokPersonProFragment extends BaseFragment implements OnLoadMoreListener, OnItemClickListener, ProView {

    private LinearLayout llNull;
    private TextView tvNullTitile;
    private TextView tvNullRemark;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * This list grows page by page and is the same list the adapter shows. Clearing it here
     * empties the grid at the next setList.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    /**
     * page counts from 1. pageCount is overwritten by the server's "pages" value on each success.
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
        llNull = view.findViewById(R.id.ll_null);
        tvNullTitile = view.findViewById(R.id.tv_null_titile);
        tvNullTitile.setText("暂无作品");
        tvNullRemark = view.findViewById(R.id.tv_null_remark);
        tvNullRemark.setText("TA还未发表过作品");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);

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
        mProPresenter = new ProPresenter();
        mProPresenter.attachView(this);
    }

    @Override
    public void myProsSuccess(String response) {
        ExtendMap<String, Object> map = ResponseParse.stringToMap(response);
        ExtendMap<String, Object> worksMap = ResponseParse.stringToMap(map.getString("works"));
        pageCount = worksMap.getInt("pages");
        showProNum(worksMap.getString("total"));

        // Records are appended, not replaced, because each response carries only one page.
        showList.addAll(ResponseParse.stringToList(worksMap.getString("records")));
        if (showList.size() > 0) {
            llNull.setVisibility(View.GONE);
            // Paging ends only on an exact match. With pages 3, the third successful load (page 3)
            // turns off load-more, while after pages 1 and 2 the footer is reset so load-more
            // fires again.
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
            } else {
                refreshLayout.resetNoMoreData();
            }
            mProListAdapter.setList(showList);
        } else {
            llNull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The parent is TiktokPersonFragment or RecommendPersonFragment, chosen by the tag.
     */
    private void showProNum(String num) {
        // The tag comes from newInstance, and any other tag leaves the count unshown.
        // getParentFragment must be of the matching type, or the cast fails.
        if (TextUtils.equals(getArguments().getString("tag"), "tiktokPersonPro")) {
            ((TiktokPersonFragment) getParentFragment()).showProNum(num);
        } else if (TextUtils.equals(getArguments().getString("tag"), "recommendPersonPro")) {
            ((RecommendPersonFragment) getParentFragment()).showProNum(num);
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
        // The first id is the signed-in user and the second is the author whose works are listed.
        mProPresenter.myPros(String.valueOf(UserHelper.getUserId()), userId, String.valueOf(page), "");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request. If the request fails, showError undoes this so
        // the same page is requested again.
        page++;
        loadNextPageDate();
        // The footer's loading state closes after 1000 ms whatever the request does. myProsSuccess
        // then sets or resets the no-more-data state.
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The whole list goes as JSON, not just the tapped item, so TiktokActivity can move
        // between works. position indexes into that list.
        bundle.putString("showList", GsonUtil.GsonString(showList));
        bundle.putInt("position", position);
        bundle.putInt("type", TiktokActivity.PERSONMAIN);
        forward(TiktokActivity.class, bundle, false);
    }

    @Override
    public void showLoading(String str) {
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
        // Example: a failure while page is 3 sets it to 2, so the next load-more requests page 3
        // again. Page 1 is never lowered.
        if (page > 1)
            page--;
        if (!TextUtils.isEmpty(str))
            ToastUtil.showToast(str);
    }

    /**
     * Repeating the same author does nothing. A new author cancels the last author's request,
     * empties the list and resets the count to 0 right away, before the request returns.
     */
    public void loadCurrentProAuthor(String authorId) {
        // TextUtils.equals treats two nulls as equal. After clearData any non-null id loads again,
        // while a null id does nothing.
        if (!TextUtils.equals(userId, authorId)) {
            userId = authorId;

            mProPresenter.cancelMyPros();
            showList.clear();
            // The adapter is emptied now, so the previous author's works disappear before the new
            // page arrives.
            mProListAdapter.setList(showList);
            loadFirstPageData();

            showProNum("0");
        }
    }

    /**
     * Forgets the author after the parent has reset its counts, so the next author is loaded again.
     */
    public void clearData() {
        userId = null;
    }

    /**
     * The tag must be "tiktokPersonPro" or "recommendPersonPro" for showProNum to reach the
     * parent.
     */
    public static TiktokPersonProFragment newInstance(String tag) {
        TiktokPersonProFragment fragment = new TiktokPersonProFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached together with the view, because its callbacks touch views. It
        // is null if initDatas never ran.
        if (mProPresenter != null) {
            mProPresenter.detachView();
        }
    }
}

/*
 * Shows the paged list of users signed up for one activity, whose id comes from the "id" extra.
 * Pull to refresh reloads from page 1, and pulling up asks for the next page. Both go through
 * CommunityPresenter.activityUsers. activityUsersSuccess appends rows to showList and updates the
 * adapter, the empty view and the no-more-data footer. page holds the last page that returned
 * rows, requestPage the page in flight, and pageCount the total page count reported by the
 * response.
 */
package com.kt.shuding.ui.activity.community;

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
import com.kt.shuding.mvp.presenter.CommunityPresenter;
import com.kt.shuding.mvp.view.CommunityView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.adapter.middle.ActivityApplyListAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityApplyListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, CommunityView {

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

	private String id;

	/**
	 * Accumulates the rows of every loaded page; it is cleared only by loadFirstPageData.
	 */
	private List<ExtendMap<String, Object>> showList = new ArrayList<>();
	private ActivityApplyListAdapter mActivityApplyListAdapter;

	private CommunityPresenter mCommunityPresenter;

	/**
	 * The starting pageCount of 10 is replaced by the response's "pages" value on the first
	 * success.
	 */
	private int page = 1, pageCount = 10, requestPage = 1;

	/**
	 * isLoad turns true once any rows are shown. message is the loading text passed to the
	 * presenter; it is emptied after rows appear, and showLoading skips empty text.
	 */
	private boolean isLoad;
	private String message = "加载中...";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_activity_apply_list;
	}

	@Override
	protected void initViews() {
		isLoad = false;
		page = 1;
		message = "加载中...";
		tvToolMiddle.setText("报名列表");

		id = getIntent().getExtras().getString("id");

		ivNullImg.setImageResource(R.mipmap.iv_kcxzs_null);
		tvNullTitle.setText("暂无人报名");

		refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
		refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadMoreListener(this);

		LinearLayoutManager layoutManager =new  LinearLayoutManager(mContext);
		recyclerView.setLayoutManager(layoutManager);

		mActivityApplyListAdapter = new ActivityApplyListAdapter(mContext,showList);
		recyclerView.setAdapter(mActivityApplyListAdapter);


	}

	@Override
	protected void initDatas() {
		mCommunityPresenter = new CommunityPresenter();
		mCommunityPresenter.attachView(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads only while nothing is shown, so returning to a filled list keeps it, while an
		// empty list is retried on every resume.
		if (!isLoad) {
			loadFirstPageData();
		}
	}

	@Override
	public void activityUsersSuccess(String data) {
		ExtendMap<String, Object> params = ResponseParse.stringToMap(data);
		ExtendMap<String, Object> param = ResponseParse.stringToMap(params.getString("users"));
		// For example, with pages 3, loading page 3 makes pageCount == page and the footer stops
		// offering more; on pages 1 and 2 resetNoMoreData re-enables it.
		pageCount = param.getInt("pages");
		List<ExtendMap<String, Object>> show = ResponseParse.stringToList(param.getString("records"));
		showList.addAll(show);
		// An empty page leaves page unchanged, so the next pull-up asks for the same requestPage
		// again.
		if (show.size() > 0) page = requestPage;
		if (showList.size() > 0) {
			isLoad = true;
			message = "";
			llNull.setVisibility(View.GONE);
			if (pageCount == page) {
				refreshLayout.finishLoadMoreWithNoMoreData();
			} else {
				refreshLayout.resetNoMoreData();
			}
			mActivityApplyListAdapter.setList(showList);
		} else {
			// Nothing has been loaded at all, so the empty view is shown and the loading text is
			// kept for the next attempt.
			llNull.setVisibility(View.VISIBLE);
			isLoad = false;
			message = "加载中...";
		}

	}



	private void loadFirstPageData() {
		page = 1;
		requestPage = 1;
		// The adapter gets the cleared list before the request, so old rows disappear even if the
		// request fails.
		showList.clear();
		mActivityApplyListAdapter.setList(showList);
		loadNextPageDate();
	}

	private void loadNextPageDate() {
		mCommunityPresenter.activityUsers(id,String.valueOf(requestPage),message);
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		loadFirstPageData();
		// The spinner is closed after one second without waiting for the response.
		refreshLayout.finishRefresh(1000);
	}

	@Override
	public void onLoadMore(RefreshLayout refreshLayout) {
		// The next page is requested; page advances only when it returns rows, and nothing here
		// compares it with pageCount.
		requestPage = page + 1;
		loadNextPageDate();
		refreshLayout.finishLoadMore(1000);
	}

	@Override
	public void showLoading(String message) {
		if (!TextUtils.isEmpty(message)) showLoadingDialag(message);
	}

	@Override
	public void hideLoading(String message) {
		if (!TextUtils.isEmpty(message)) hidesLoadingDialag();
	}

	@Override
	public void showError(String errorMsg) {
		if (!TextUtils.isEmpty(errorMsg)) ToastUtil.showToast(errorMsg);
	}

	@Override
	protected void onDestroy() {
		// The null check covers destruction before initDatas assigned the presenter.
		super.onDestroy();
		if (mCommunityPresenter != null)
			mCommunityPresenter.detachView();
	}

}

/*
 * Lists a user's courses page by page with pull-to-refresh and load-more, lets one be picked, and
 * returns the pick to the host activity as its result. CoursePresenter fetches each page.
 * myCoursesSuccess appends the records to showList, which the adapter displays, and onItemClick
 * marks a single entry as checked while saving its name and id. The confirm button refuses to
 * finish until an id is chosen. onLoadMore advances page, loadFirstPageData resets it and
 * showError steps it back, so a failed page can be requested again.
 */
package com.kt.shuding.ui.fragment.exam;

import android.app.Activity;
import android.content.Intent;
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
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.CoursePresenter;
import com.kt.shuding.mvp.view.CourseView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.adapter.exam.SelectExamListAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectExamFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener, CourseView {
    /**
     * Read from the arguments in initViews and sent with every course request.
     */
    private int subState;
    private CoursePresenter mCoursePresenter;
    private SelectExamListAdapter mSelectExamListAdapter;

    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    /**
     * page is the 1-based page last requested; pageCount is overwritten from the response's
     * "pages" value and decides when load-more stops.
     */
    private int page = 1, pageCount = 10;
    /**
     * Becomes true once a load returns data. onResume fetches only while it is false, so returning
     * to the screen keeps both the list and the selection.
     */
    private boolean isLoad;
    /**
     * Sent as the last argument of each request. It is set to empty after a load that returns
     * data, and restored when a load comes back empty.
     */
    private String message = "加载中...";

    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayout llNull;
    ImageView ivNullImg;
    TextView tvNullTitle;
    /**
     * The selection returned on confirm; a catalogId of 0 means nothing is picked.
     */
    String name;
    int catalogId;

    public static SelectExamFragment newInstance(int param1) {
        SelectExamFragment fragment = new SelectExamFragment();
        Bundle args = new Bundle();
        args.putInt("subState", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exam_select;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        subState = getArguments().getInt("subState");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        llNull = view.findViewById(R.id.ll_null);
        ivNullImg = view.findViewById(R.id.iv_null_img);
        tvNullTitle = view.findViewById(R.id.tv_null_title);

        // These are reset here rather than only at field initialisation, so a rebuilt view of the
        // same fragment starts again from page 1 on its next onResume.
        isLoad = false;
        page = 1;
        message = "加载中...";

        ivNullImg.setImageResource(R.mipmap.iv_zuopin_null);
        tvNullTitle.setText("暂无课程");

        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mSelectExamListAdapter = new SelectExamListAdapter(getContext(), showList);
        recyclerView.setAdapter(mSelectExamListAdapter);
        mSelectExamListAdapter.setOnItemClickListener(this);

        // With a pick, the result carries "name" and "catalogId" with RESULT_OK and the hosting
        // activity closes; without one, only a toast appears.
        view.findViewById(R.id.tv_submit).setOnClickListener(v -> {//确认
            if (catalogId == 0) {
                ToastUtil.showToast("请选择课程");
            } else {
                Intent intent = new Intent();
                //用来传递数据
                intent.putExtra("name", name);
                intent.putExtra("catalogId", catalogId);
                //给调用者传送数据
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initDatas() {
        mCoursePresenter = new CoursePresenter();
        mCoursePresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoad) {
            loadFirstPageData();
        }
    }

    @Override
    public void myCoursesSuccess(String s) {
        ExtendMap<String, Object> map = ResponseParse.stringToMap(s);
        // The paging data sits inside the nested "catalogs" object, where "pages" holds the page
        // count and "records" holds the items.
        ExtendMap<String, Object> map1 = ResponseParse.stringToMap(map.getString("catalogs"));
        pageCount = map1.getInt("pages");
        List<ExtendMap<String, Object>> requestList = ResponseParse.stringToList(map1.getString("records"));
        // Records are appended rather than replaced, so load-more grows the list;
        // loadFirstPageData clears the list first for a fresh start.
        showList.addAll(requestList);
        if (showList.size() > 0) {
            // Every item, including those from earlier pages, is marked unchecked again on each
            // load. name and catalogId are cleared with them.
            for (int i = 0; i < showList.size(); i++) {
                ExtendMap<String, Object> item = showList.get(i);
                item.put("isChecked", false);
                showList.set(i, item);
            }
            name = null;
            catalogId = 0;
            isLoad = true;
            message = "";
            llNull.setVisibility(View.GONE);
            // Equality with the requested page ends paging. With 3 pages, loading page 3 shows the
            // no-more-data footer, while loading page 2 re-enables load-more.
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.resetNoMoreData();
            }
            mSelectExamListAdapter.setList(showList);
        } else {
            // Emptiness is checked on the whole list, so the empty view appears only when no page
            // has returned anything. Because isLoad is false, the next onResume tries again.
            llNull.setVisibility(View.VISIBLE);
            isLoad = false;
            message = "加载中...";
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Every other entry is cleared, so at most one is checked; the list is then redrawn from
        // showList.
        for (int i = 0; i < showList.size(); i++) {
            ExtendMap<String, Object> item = showList.get(i);
            if (i == position) {
                item.put("isChecked", true);
            } else {
                item.put("isChecked", false);
            }
            showList.set(i, item);
        }
        mSelectExamListAdapter.setList(showList);
        // position indexes showList directly because it is the same list the adapter displays.
        name = showList.get(position).getString("name");
        catalogId = showList.get(position).getInt("id");
    }


    private void loadFirstPageData() {
        page = 1;
        showList.clear();
        // The adapter learns of the cleared list before the request, so old rows disappear at
        // once.
        mSelectExamListAdapter.notifyDataSetChanged();
        loadNextPageDate();
    }

    private void loadNextPageDate() {
        mCoursePresenter.myCourses(String.valueOf(UserHelper.getUserId()), String.valueOf(UserHelper.getUserId()), String.valueOf(page), 0, subState, 1, message);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPageData();
        // The refresh indicator closes after 1000 ms whatever happens to the request, and
        // load-more does the same.
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        loadNextPageDate();
        refreshLayout.finishLoadMore(1000);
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
    public void showError(String errorMsg) {
        // Undoes onLoadMore's increment after a failed request, so the next load-more asks for the
        // same page; page never drops below 1.
        if (page > 1) {
            page--;
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches only if initDatas created the presenter.
        if (mCoursePresenter != null) {
            mCoursePresenter.detachView();
        }
    }
}

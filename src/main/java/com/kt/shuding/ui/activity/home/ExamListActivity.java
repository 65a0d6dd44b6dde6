/*
 * Shows a paged, pull-to-refresh list of courses that can be narrowed by grade, subject and a
 * typed search name, and opens a detail screen for a tapped row. The filter state (gradeId,
 * subjectCode, name) lives in fields. Every filter change, search, refresh and empty-screen resume
 * goes through loadFirstPageData, which resets paging and clears the list before asking the course
 * presenter for page 1. Replies arrive in coursesSuccess, which appends that page's records to the
 * shared list and sets the footer's no-more-data state. Grade and subject choices come from a
 * second presenter, and their header popups open only once those lists have arrived.
 */
package com.kt.shuding.ui.activity.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.mvp.presenter.CoursePresenter;
import com.kt.shuding.mvp.presenter.GradeToSubjectPresenter;
import com.kt.shuding.mvp.view.CourseView;
import com.kt.shuding.mvp.view.GradeToSubjectView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.exam.ExamDetailActivity;
import com.kt.shuding.ui.adapter.exam.ExamListAdapter;
import com.kt.shuding.util.SoftKeyboardUtils;
import com.kt.shuding.view.popup.AllGradeListPopup;
import com.kt.shuding.view.popup.AllSubjectListPopup;
import com.kt.shuding.widget.ClearEditText;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own refresh, load-more and row-click listener and as the view for both presenters,
 * so every callback lands in this one object.
 */
public class ExamListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener, CourseView, GradeToSubjectView {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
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
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.et_search)
    ClearEditText etSearch;

    private CoursePresenter mCoursePresenter;
    private ExamListAdapter mExamListAdapter;

    /**
     * Row data handed to the adapter; it is cleared and appended in place rather than replaced,
     * and coursesSuccess passes this same list to setList.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    /**
     * True once a reply has produced at least one row; while false, onResume reloads page 1, so an
     * empty result is retried each time the screen comes back.
     */
    private boolean isLoad;
    /**
     * 1-based page number sent with each request; onLoadMore raises it before the call and
     * showError lowers it again for a failed load-more.
     */
    private int page = 1;
    /**
     * Marks a request started by onLoadMore so showError knows whether to roll page back; a
     * success or a fresh first-page load clears it.
     */
    private boolean loadingMore;
    /**
     * Total page count from the latest reply, compared with page to decide whether the footer may
     * load more.
     */
    private int pageCount = 10;
    /**
     * Sent with each request and shown as a loading dialog only when non-empty; it becomes empty
     * after the first non-empty result, so later loads run without the dialog.
     */
    private String message = "加载中...";
    /**
     * Trimmed search text; empty means no name filter.
     */
    private String name = "";
    /**
     * Selected subject code, empty for no subject filter; it is cleared whenever a new grade is
     * chosen.
     */
    private String subjectCode = "";

    //年级科目
    private GradeToSubjectPresenter mGradeToSubjectPresenter;
    /**
     * Filled asynchronously by getGradesSuccess; the grade popup will not open while it is empty.
     */
    private List<ExtendMap<String, Object>> gradeList = new ArrayList<>();
    private List<ExtendMap<String, Object>> subjectList = new ArrayList<>();

    //年级id
    private int gradeId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_list;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("文化课");
        tvOne.setText("年级");
        Drawable drawable_two = getDrawable(R.mipmap.ic_xxia);
        tvOne.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable_two, null);
        tvTwo.setText("科目");
        Drawable drawable_one = getDrawable(R.mipmap.ic_xxia);
        tvTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable_one, null);

        // Start state: no rows loaded, page 1 and the loading text set, so the next onResume sends
        // a first-page request.
        isLoad = false;
        page = 1;
        message = "加载中...";

        ivNullImg.setImageResource(R.mipmap.iv_zuopin_null);
        tvNullTitle.setText("暂无课程");

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter receives showList itself, so what it displays after a notify or setList is
        // this list's current content.
        mExamListAdapter = new ExamListAdapter(mContext, showList);
        recyclerView.setAdapter(mExamListAdapter);
        mExamListAdapter.setOnItemClickListener(this);

        // Search takes the trimmed text as the name filter, hides the keyboard and restarts from
        // page 1, keeping the grade and subject filters.
        tv_search.setOnClickListener(v -> {
            name = etSearch.getText().toString().trim();
            SoftKeyboardUtils.hideKeyboard(etSearch);
            loadFirstPageData();
        });

    }

    @Override
    protected void initDatas() {
        mCoursePresenter = new CoursePresenter();
        mCoursePresenter.attachView(this);

        mGradeToSubjectPresenter = new GradeToSubjectPresenter();
        mGradeToSubjectPresenter.attachView(this);
        // Empty arguments request the unfiltered grade list. The subject call below does the same,
        // and it is repeated with a grade id once a grade is picked.
        mGradeToSubjectPresenter.getGrades("", "");
        //全部科目
        mGradeToSubjectPresenter.getSubjects("", "", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only while nothing is shown, so returning from the detail screen keeps the pages
        // already loaded.
        if (!isLoad)
            loadFirstPageData();
    }


    @Override
    public void coursesSuccess(String result) {
        loadingMore = false;
        // The body is parsed twice, because its 'catalogs' entry is itself a serialized object
        // holding 'pages' and 'records'.
        ExtendMap<String, Object> map = ResponseParse.stringToMap(ResponseParse.stringToMap(result).getString("catalogs"));

        pageCount = map.getInt("pages");
        // Appends rather than replaces: loadFirstPageData has already cleared the list for a fresh
        // query, and load-more pages must stack on the earlier ones.
        showList.addAll(ResponseParse.stringToList(map.getString("records")));

        if (showList.size() > 0) {
            isLoad = true;
            message = "";
            llNull.setVisibility(View.GONE);
            // With pages = 3, the footer stays open on pages 1 and 2 and shows no-more-data once
            // page reaches 3; any other value resets it.
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.resetNoMoreData();
            }
            mExamListAdapter.setList(showList);
        } else {
            // With no rows at all, the cleared list is redrawn empty and the placeholder is shown.
            // isLoad and message are reset so the next resume retries with the dialog.
            mExamListAdapter.notifyDataSetChanged();
            llNull.setVisibility(View.VISIBLE);
            isLoad = false;
            message = "加载中...";
        }
    }

    @Override
    public void getGradesSuccess(String result) {
        // Cleared first so a repeated call replaces the grades rather than duplicating them.
        gradeList.clear();
        ExtendMap<String, Object> map = ResponseParse.stringToMap(result);
        gradeList.addAll(ResponseParse.stringToList(map.getString("grades")));
    }

    @Override
    public void getSubjectsSuccess(String result) {
        subjectList.clear();
        ExtendMap<String, Object> map = ResponseParse.stringToMap(result);
        subjectList.addAll(ResponseParse.stringToList(map.getString("subjects")));
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from the adapter and forwards its id and userId as strings to the detail
        // screen.
        ExtendMap<String, Object> item = (ExtendMap<String, Object>) adapter.getItem(position);

        Bundle bundle = new Bundle();
        bundle.putString("id", item.getString("id"));
        bundle.putString("userId", item.getString("userId"));
        forward(ExamDetailActivity.class, bundle, false);
    }

    @OnClick({R.id.tv_one, R.id.tv_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_one://年级
                // Tapping does nothing until the grade list has arrived.
                if (gradeList != null && gradeList.size() > 0) {
                    new XPopup.Builder(mContext)
                            .atView(view)
                            .setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onCreated() {
                                    // While the popup is open, the header is highlighted with the
                                    // up arrow; onDismiss restores the grey colour and the down
                                    // arrow.
                                    tvOne.setTextColor(getResources().getColor(R.color.mainColor));
                                    Drawable drawable = getDrawable(R.mipmap.ic_xshang);
                                    tvOne.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

                                }

                                @Override
                                public void onDismiss() {
                                    tvOne.setTextColor(getResources().getColor(R.color.font666));
                                    Drawable drawable = getDrawable(R.mipmap.ic_xxia);
                                    tvOne.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                                }
                            })
                            .asCustom(new AllGradeListPopup(this, gradeList, gradeId, (gradeName, gradeId) -> {
                                // Picking the entry equal to the literal checked here puts back
                                // the default header label. A gradeId of 0 means no grade filter
                                // and is sent as an empty string.
                                tvOne.setText(TextUtils.equals(gradeName, "全部") ? "年级" : gradeName);
                                this.gradeId = gradeId;
                                // The subject list is refetched for the new grade, and the subject
                                // choice is cleared before the course reload, so the query never
                                // pairs the new grade with the old subject.
                                mGradeToSubjectPresenter.getSubjects(gradeId == 0 ? "" : String.valueOf(gradeId), "", "");
                                tvTwo.setText("科目");
                                subjectCode = "";
                                loadFirstPageData();
                            })).show();
                }
                break;
            case R.id.tv_two://科目
                if (subjectList != null && subjectList.size() > 0) {
                    new XPopup.Builder(mContext)
                            .atView(view)
                            .setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onCreated() {
                                    tvTwo.setTextColor(getResources().getColor(R.color.mainColor));
                                    Drawable drawable = getDrawable(R.mipmap.ic_xshang);
                                    tvTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

                                }

                                @Override
                                public void onDismiss() {
                                    tvTwo.setTextColor(getResources().getColor(R.color.font333));
                                    Drawable drawable = getDrawable(R.mipmap.ic_xxia);
                                    tvTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                                }
                            })
                            .asCustom(new AllSubjectListPopup(this, subjectList, subjectCode, (subjectName, subjectCode) -> {
                                // The chosen subject replaces the filter and the list restarts at
                                // page 1; the grade and name filters stay as they are.
                                tvTwo.setText(subjectName);
                                this.subjectCode = subjectCode;
                                loadFirstPageData();
                            })).show();
                }
                break;
            default:
                break;
        }
    }

    private void loadFirstPageData() {
        // Every new query starts here: page 1, no pending load-more, and an emptied list that
        // coursesSuccess will refill.
        page = 1;
        loadingMore = false;
        showList.clear();
        loadNextPageDate();
    }

    private void loadNextPageDate() {
        // Sends the current filters with page as a string; a gradeId of 0 becomes an empty string,
        // so no grade is requested.
        mCoursePresenter.courses("false", subjectCode, name, gradeId == 0 ? "" : String.valueOf(gradeId), String.valueOf(page), message);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadFirstPageData();
        // The header is closed after a fixed 1000 ms delay, independent of when the reply arrives.
        refreshlayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // page is raised before the request so loadNextPageDate asks for the following page; after
        // page 2 has loaded, this call asks for page 3.
        page++;
        loadingMore = true;
        loadNextPageDate();
        refreshlayout.finishLoadMore(1000);
    }

    @Override
    public void showLoading(String msg) {
        // msg comes from the message field, so an empty value skips both showing and hiding the
        // dialog.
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
        // A failed load-more gives its page back so the next pull-up asks for it again.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover destruction before initDatas created the presenters, where both
        // were attached to this activity.
        if (mCoursePresenter != null) {
            mCoursePresenter.detachView();
        }
        if (mGradeToSubjectPresenter != null) {
            mGradeToSubjectPresenter.detachView();
        }
    }
}

/*
 * Shows a paged two-column grid of free works loaded through ProPresenter, filtered by a grade, a
 * subject code and a search name, with the grade and subject pick-lists loaded through
 * GradeToSubjectPresenter. A search, a filter pick or a pull-to-refresh goes through
 * loadFirstPageData, which resets page and clears showList before it requests page one; a pull-up
 * increments page and appends to the list. freeProSuccess appends the records, decides whether
 * more pages exist and toggles the empty view, while showError rolls back the page of a failed
 * load-more. Tapping a work hands the whole loaded list and the tapped position to TiktokActivity.
 */
package com.kt.shuding.ui.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.mvp.presenter.GradeToSubjectPresenter;
import com.kt.shuding.mvp.presenter.ProPresenter;
import com.kt.shuding.mvp.view.GradeToSubjectView;
import com.kt.shuding.mvp.view.ProView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.play.TiktokActivity;
import com.kt.shuding.ui.adapter.pro.ProListAdapter;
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
import com.yechaoa.yutils.GsonUtil;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FreeProListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener, ProView, GradeToSubjectView {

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

    private ProPresenter mProPresenter;
    private ProListAdapter mProListAdapter;
    /**
     * Accumulates records across pages. The adapter is built on this same instance, and setList is
     * called with it after every response.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    /**
     * Filled by getGradesSuccess; the grade popup opens only when this list is non-empty.
     */
    private List<ExtendMap<String, Object>> gradeList = new ArrayList<>();
    /**
     * Filled by getSubjectsSuccess and refilled after each grade pick; the subject popup opens
     * only when this list is non-empty.
     */
    private List<ExtendMap<String, Object>> subjectList = new ArrayList<>();
    private GradeToSubjectPresenter mGradeToSubjectPresenter;
    /**
     * Stays 0 until a grade is picked, and is also passed to AllGradeListPopup as the current
     * selection.
     */
    private int gradeId;

    /**
     * page is the 1-based page last requested. pageCount is overwritten from the response's
     * "pages" before it is ever compared, so its initial 10 is never read.
     */
    private int page = 1, pageCount = 10;
    /**
     * True only between onLoadMore and the next success or error, so showError can tell a failed
     * load-more from a failed first page.
     */
    private boolean loadingMore;
    /**
     * Set true once a response leaves at least one item; onResume reloads only while it is false.
     */
    private boolean isLoad;
    // Loading dialog text; empty once data is shown so later loads run silently
    private String message = "加载中...";

    /**
     * Trimmed search text, updated only when tv_search is tapped, so typing alone does not change
     * the query.
     */
    private String name = "";
    /**
     * Empty until a subject is picked, and reset to empty whenever a grade is picked.
     */
    private String subjectCode = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_free_pro_list;
    }

    @Override
    protected void initViews() {
        tvOne.setText("年级");
        // Down-arrow drawable at the right of each filter tab; the popup callbacks swap in
        // ic_xshang while the popup is open.
        tvOne.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.mipmap.ic_xxia), null);
        tvTwo.setText("科目");
        tvTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.mipmap.ic_xxia), null);
        isLoad = false;
        page = 1;
        message = "加载中...";
        ivNullImg.setImageResource(R.mipmap.iv_xihuan_null);
        tvToolMiddle.setText("免费课");
        tvNullTitle.setText("暂无作品");
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mProListAdapter = new ProListAdapter(mContext, showList);
        recyclerView.setAdapter(mProListAdapter);
        mProListAdapter.setOnItemClickListener(this);

        // The search keeps the current grade and subject filters, hides the keyboard and restarts
        // from page one.
        tv_search.setOnClickListener(view -> {
            name = etSearch.getText().toString().trim();
            SoftKeyboardUtils.hideKeyboard(etSearch);
            loadFirstPageData();
        });
    }

    @Override
    protected void initDatas() {
        mProPresenter = new ProPresenter();
        mProPresenter.attachView(this);
        mGradeToSubjectPresenter = new GradeToSubjectPresenter();
        mGradeToSubjectPresenter.attachView(this);
        // Both pick-lists are requested once here with empty arguments; subjects are requested
        // again with the grade id on each grade pick.
        mGradeToSubjectPresenter.getGrades("", "");
        mGradeToSubjectPresenter.getSubjects("", "", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first data load happens here. After a non-empty result, returning to the screen does
        // not refetch; after an empty one, every resume retries.
        if (!isLoad)
            loadFirstPageData();
    }

    /**
     * 免费课
     */
    @Override
    public void freeProSuccess(String data) {
        loadingMore = false;
        ExtendMap<String, Object> dataMap = ResponseParse.stringToMap(data);
        // The response nests a "works" object holding "pages" and "records", each parsed from its
        // string form.
        ExtendMap<String, Object> worksMap = ResponseParse.stringToMap(dataMap.getString("works"));
        pageCount = worksMap.getInt("pages");
        // Appends, so page 2's records follow page 1's; only loadFirstPageData clears the list.
        showList.addAll(ResponseParse.stringToList(worksMap.getString("records")));
        if (showList.size() > 0) {
            isLoad = true;
            message = "";
            llNull.setVisibility(View.GONE);
            // Example: with pages = 3, a page 3 response sets the footer to no more data, while
            // pages 1 and 2 call resetNoMoreData so pull-up works again after a refresh of an
            // exhausted list.
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.resetNoMoreData();
            }
            mProListAdapter.setList(showList);

        } else {
            // The list can only be empty here if it was empty before this response, normally a
            // page-one request with no matches. isLoad and message are reset so the next resume
            // retries with the dialog.
            llNull.setVisibility(View.VISIBLE);
            mProListAdapter.setList(showList);
            isLoad = false;
            message = "加载中...";
        }
    }

    @Override
    public void getGradesSuccess(String data) {
        // Cleared first, so a repeated fetch replaces the list instead of adding duplicates.
        gradeList.clear();
        ExtendMap<String, Object> dataMap = ResponseParse.stringToMap(data);
        gradeList.addAll(ResponseParse.stringToList(dataMap.getString("grades")));
    }

    @Override
    public void getSubjectsSuccess(String data) {
        // Cleared first, so after a grade pick the list holds only that grade's subjects from the
        // latest response.
        subjectList.clear();
        ExtendMap<String, Object> dataMap = ResponseParse.stringToMap(data);
        subjectList.addAll(ResponseParse.stringToList(dataMap.getString("subjects")));
    }

    private void loadFirstPageData() {
        page = 1;
        // Cleared here so that an error on page one does not take the showError path and drop page
        // to 0.
        loadingMore = false;
        showList.clear();
        loadNextPageDate();
    }

    private void loadNextPageDate() {
        // gradeId 0 means no grade filter
        mProPresenter.freePro(subjectCode, name, gradeId == 0 ? "" : String.valueOf(gradeId), String.valueOf(page), message);
    }

    @OnClick({R.id.tv_one, R.id.tv_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_one:
                // Until getGradesSuccess has filled the list, a tap on this tab does nothing.
                if (gradeList != null && gradeList.size() > 0) {
                    new XPopup.Builder(mContext)
                            .atView(view)
                            .setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onDismiss() {
                                    // Dismissing restores the font666 colour and the down arrow;
                                    // onCreated highlights the tab and shows the up arrow.
                                    tvOne.setTextColor(getResources().getColor(R.color.font666));
                                    tvOne.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.mipmap.ic_xxia), null);
                                }

                                @Override
                                public void onCreated() {
                                    tvOne.setTextColor(getResources().getColor(R.color.mainColor));
                                    tvOne.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.mipmap.ic_xshang), null);
                                }
                            })
                            .asCustom(new AllGradeListPopup(this, gradeList, gradeId, (grade, id) -> {
                                // A grade pick resets the subject filter and label, refetches
                                // subjects for that grade (id 0 sends an empty grade) and reloads
                                // from page one.
                                tvOne.setText(TextUtils.equals(grade, "全部") ? "年级" : grade);
                                gradeId = id;
                                mGradeToSubjectPresenter.getSubjects(id == 0 ? "" : String.valueOf(id), "", "");
                                tvTwo.setText("科目");
                                subjectCode = "";
                                loadFirstPageData();
                            }))
                            .show();
                }
                break;
            case R.id.tv_two:
                if (subjectList != null && subjectList.size() > 0) {
                    new XPopup.Builder(mContext)
                            .atView(view)
                            .setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onDismiss() {
                                    tvTwo.setTextColor(getResources().getColor(R.color.font333));
                                    tvTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.mipmap.ic_xxia), null);
                                }

                                @Override
                                public void onCreated() {
                                    tvTwo.setTextColor(getResources().getColor(R.color.mainColor));
                                    tvTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.mipmap.ic_xshang), null);
                                }
                            })
                            .asCustom(new AllSubjectListPopup(this, subjectList, subjectCode, (subject, code) -> {
                                // A subject pick keeps the grade, stores the code and reloads from
                                // page one.
                                tvTwo.setText(subject);
                                subjectCode = code;
                                loadFirstPageData();
                            }))
                            .show();
                }
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPageData();
        // The header closes after a 1000 ms delay whether or not the request has answered.
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is incremented before the request, and showError undoes it if the request
        // fails.
        page++;
        loadingMore = true;
        loadNextPageDate();
        // This only ends the footer animation. The no-more-data state is set later by
        // freeProSuccess.
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void showLoading(String msg) {
        // An empty message suppresses the dialog, so after the first non-empty result, refreshes
        // and further pages load without it.
        if (!TextUtils.isEmpty(msg))
            showLoadingDialag(msg);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The whole accumulated list is sent as JSON with the tapped position and type 2, so the
        // player gets every work loaded so far.
        bundle.putString("showList", GsonUtil.GsonString(showList));
        bundle.putInt("position", position);
        bundle.putInt("type", 2);
        forward(TiktokActivity.class, bundle, false);
    }

    @Override
    public void hideLoading(String msg) {
        if (!TextUtils.isEmpty(msg))
            hidesLoadingDialag();
    }

    @Override
    public void showError(String errorMsg) {
        // A failed load-more gives its page back so the next pull-up asks for it again.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        // A null or empty error message shows no toast, though the page rollback above still
        // happens.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters were attached in initDatas; the null checks skip any that were never
        // created.
        if (mProPresenter != null)
            mProPresenter.detachView();
        if (mGradeToSubjectPresenter != null)
            mGradeToSubjectPresenter.detachView();
    }
}

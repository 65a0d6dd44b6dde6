/*
 * Lists study-material records page by page, filtered by grade, subject and type, each chosen from
 * a drop-down popup. Grade and subject options come from GradeToSubjectPresenter and are cached in
 * gradeList and subjectList. Records come from OtherPresenter.studyData and are appended to
 * showList, which the adapter displays. Filter changes, pull-to-refresh and the first resume all
 * go through loadFirstPageData, which resets the page and clears the list, while pull-up advances
 * the page. studyDataSuccess and showError then settle the paging state, and loadFirstPageData
 * depends on mOtherPresenter having been created in initDatas.
 */
package com.kt.shuding.ui.activity.home.data;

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
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.GradeToSubjectPresenter;
import com.kt.shuding.mvp.presenter.OtherPresenter;
import com.kt.shuding.mvp.view.GradeToSubjectView;
import com.kt.shuding.mvp.view.OtherView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.adapter.home.DataDownloadAdapter;
import com.kt.shuding.view.popup.DataDownloadClassPopup;
import com.kt.shuding.view.popup.DataDownloadPopup;
import com.kt.shuding.view.popup.DataDownloadSubjectPopup;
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

public class DataListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, GradeToSubjectView, OtherView, OnItemClickListener {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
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

    /**
     * The adapter shares this list by reference; a first-page load clears it and each response
     * appends to it, so it holds every page fetched since the last reset.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    /**
     * Each grades response is appended here, while subjectList is replaced wholesale by each
     * subjects response, so a popup built earlier keeps the older subject list.
     */
    private List<ExtendMap<String, Object>> gradeList = new ArrayList<>();
    private List<ExtendMap<String, Object>> subjectList = new ArrayList<>();

    private GradeToSubjectPresenter mGradeToSubjectPresenter;
    private OtherPresenter mOtherPresenter;
    private DataDownloadAdapter mDataDownloadAdapter;

    /**
     * page is 1-based; pageCount takes the total page count from the last response's "pages" and
     * is 10 until then; loadingMore marks a request that came from pull-up, so a failure can undo
     * its page++.
     */
    private int page = 1;
    private boolean loadingMore;
    private int pageCount = 10;
    /**
     * These filters go with every records request; subjectId and type start at 0, and gradeId
     * starts at 9, which is also the grade sent with the first subjects request.
     */
    private int type, gradeId = 9, subjectId;
    /**
     * True only after a response that leaves at least one record shown; while false, every
     * onResume reloads page 1.
     */
    private boolean isLoad;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_list;
    }

    @Override
    protected void initViews() {

        // Each filter label starts with a down arrow, which the popup callbacks swap for an up
        // arrow and the main colour while the popup is open.
        tvOne.setText("初三");
        tvOne.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.mipmap.ic_xxia), null);
        tvTwo.setText("科目");
        tvTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.mipmap.ic_xxia), null);
        tvThree.setText("全部");
        tvThree.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.mipmap.ic_xxia), null);

        isLoad = false;
        page = 1;
        tvToolMiddle.setText("资料下载");
        ivNullImg.setImageResource(R.mipmap.iv_zuopin_null);
        tvNullTitle.setText("暂无资料");
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is built on showList itself, so clearing or appending to that list changes
        // the adapter's data even before any notify call.
        mDataDownloadAdapter = new DataDownloadAdapter(mContext, showList);
        recyclerView.setAdapter(mDataDownloadAdapter);
        mDataDownloadAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void initDatas() {
        mGradeToSubjectPresenter = new GradeToSubjectPresenter();
        mGradeToSubjectPresenter.attachView(this);
        // Grades and subjects are requested together; their popups open only once the matching
        // list is non-empty, so taps made before the responses arrive do nothing.
        mGradeToSubjectPresenter.getGrades("", "");
        mGradeToSubjectPresenter.getSubjects(String.valueOf(gradeId), "", "");

        mOtherPresenter = new OtherPresenter();
        mOtherPresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume loads page 1; a later resume refetches only if the last result was
        // empty, so coming back to a list that shows records keeps it as it is.
        if (!isLoad) {
            loadFirstPageData();
        }
    }

    @Override
    public void getGradesSuccess(String result) {
        ExtendMap<String, Object> map = ResponseParse.stringToMap(result);
        gradeList.addAll(ResponseParse.stringToList(map.getString("grades")));
    }

    @Override
    public void getSubjectsSuccess(String result) {
        subjectList = ResponseParse.stringToList(ResponseParse.stringToMap(result).getString("subjects"));
    }

    @Override
    public void studyDataSuccess(String result) {
        loadingMore = false;
        ExtendMap<String, Object> resultMap = ResponseParse.stringToMap(result);
        // The "wares" value is itself a JSON string, and it holds both "pages" and "records".
        ExtendMap<String, Object> map = ResponseParse.stringToMap(resultMap.getString("wares"));

        pageCount = map.getInt("pages");
        // This appends rather than replaces, so a fresh first page depends on loadFirstPageData
        // having cleared showList before the request.
        showList.addAll(ResponseParse.stringToList(map.getString("records")));
        if (showList.size() > 0) {
            isLoad = true;
            llNull.setVisibility(View.GONE);
            // Example: pages 3 with page 3 means the last page has arrived and pull-up is
            // disabled; any other page re-enables it, which also lifts an earlier no-more-data
            // state after a filter change.
            if (pageCount == page) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.resetNoMoreData();
            }
            mDataDownloadAdapter.setList(showList);
        } else {
            llNull.setVisibility(View.VISIBLE);
            isLoad = false;
            mDataDownloadAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.tv_one, R.id.tv_two, R.id.tv_three})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_one:
                if (gradeList.size() > 0) {

                    new XPopup.Builder(mContext).atView(view)
                            .setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onCreated() {
                                    tvOne.setTextColor(getResources().getColor(R.color.mainColor));
                                    tvOne.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.mipmap.ic_xshang), null);
                                }

                                @Override
                                public void onDismiss() {
                                    tvOne.setTextColor(getResources().getColor(R.color.font333));
                                    tvOne.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.mipmap.ic_xxia), null);
                                }
                            })
                            .asCustom(new DataDownloadClassPopup(this, gradeList, gradeId,
                                    (content, id) -> {
                                        tvOne.setText(content);
                                        // Changing grade clears subjectId and the subject label,
                                        // then requests that grade's subjects; the records reload
                                        // starts at once with subjectId 0 and does not wait for
                                        // the subjects response.
                                        gradeId = id;
                                        subjectId = 0;
                                        tvTwo.setText("科目");
                                        mGradeToSubjectPresenter.getSubjects(String.valueOf(gradeId), "", "");

                                        loadFirstPageData();
                                    }))
                            .show();
                }
                break;
            case R.id.tv_two:
                if (subjectList.size() > 0) {
                    new XPopup.Builder(mContext).atView(view)
                            .setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onCreated() {
                                    tvTwo.setTextColor(getResources().getColor(R.color.mainColor));
                                    tvTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.mipmap.ic_xshang), null);
                                }

                                @Override
                                public void onDismiss() {
                                    tvTwo.setTextColor(getResources().getColor(R.color.font333));
                                    tvTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.mipmap.ic_xxia), null);
                                }
                            })
                            .asCustom(new DataDownloadSubjectPopup(this, subjectList, subjectId,
                                    (content, id) -> {
                                        tvTwo.setText(content);
                                        // Only the subject changes here; grade and type stay as
                                        // they are for the reload.
                                        subjectId = id;
                                        loadFirstPageData();
                                    }))
                            .show();
                }
                break;
            case R.id.tv_three:
                new XPopup.Builder(mContext).atView(view)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onCreated() {
                                tvThree.setTextColor(getResources().getColor(R.color.mainColor));
                                tvThree.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.mipmap.ic_xshang), null);
                            }

                            @Override
                            public void onDismiss() {
                                tvThree.setTextColor(getResources().getColor(R.color.font333));
                                tvThree.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.mipmap.ic_xxia), null);
                            }
                        })
                        .asCustom(new DataDownloadPopup(this, type,
                                (content, id) -> {
                                    tvThree.setText(content);
                                    type = id;
                                    loadFirstPageData();
                                }))
                        .show();
                break;
        }
    }

    private void loadFirstPageData() {
        // Resetting page to 1 and clearing loadingMore before the request means a failure in
        // showError does not move page below 1.
        page = 1;
        loadingMore = false;
        showList.clear();
        loadNextPageDate();
    }

    private void loadNextPageDate() {
        // The user id and page go out as strings, next to the three current filter values.
        mOtherPresenter.studyData(String.valueOf(UserHelper.getUserId()), gradeId, subjectId, type, String.valueOf(page), "");
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The tapped record is handed to DataDetailActivity as a JSON string under the key
        // "content".
        ExtendMap<String, Object> map = (ExtendMap<String, Object>) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("content", GsonUtil.GsonString(map));
        forward(DataDetailActivity.class, bundle, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPageData();
        // The refresh animation ends after 1000 ms whether or not the response has arrived;
        // onLoadMore does the same for the footer.
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page moves forward before the request is sent; showError takes it back if this
        // request fails.
        page++;
        loadingMore = true;
        loadNextPageDate();
        refreshLayout.finishLoadMore(1000);
    }

    @Override
    public void showLoading(String msg) {
        // An empty message means no dialog is wanted, so both showing and hiding are skipped for
        // that call.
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
        // An empty message still runs the page rollback above but shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover an activity destroyed before initDatas created the presenters.
        if (mGradeToSubjectPresenter != null) {
            mGradeToSubjectPresenter.detachView();
        }
        if (mOtherPresenter != null) {
            mOtherPresenter.detachView();
        }
    }
}

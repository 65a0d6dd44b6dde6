/*
 * Shows the signed-in user's own published courses as a paged list with pull-to-refresh, filtered
 * by grade, by the two retrieve popups and by a sort order. initDatas attaches three presenters
 * and asks for the user's account; getAcciSuccess then requests grades, which fill the grade
 * filter popup. Every list load goes through loadFirstPageData or onLoadMore into
 * loadNextPageDate, which sends page, gradeId, subState, order and message to the course
 * presenter. myCoursesSuccess appends the returned page to showList, a list the adapter also
 * holds, and switches the empty view and the no-more-data footer. isLoad and message together
 * decide whether onResume reloads and whether a loading dialog is shown.
 */
package com.kt.shuding.ui.activity.my;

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
import com.kt.shuding.mvp.presenter.CoursePresenter;
import com.kt.shuding.mvp.presenter.GradeToSubjectPresenter;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.CourseView;
import com.kt.shuding.mvp.view.GradeToSubjectView;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.exam.ExamPlayActivity;
import com.kt.shuding.ui.activity.my.release.exam.ReleaseExamFirstActivity;
import com.kt.shuding.ui.activity.my.release.exam.UploadExamActivity;
import com.kt.shuding.ui.adapter.exam.MyReleaseExamAdapter;
import com.kt.shuding.view.popup.CustomPopup1;
import com.kt.shuding.view.popup.ExamListClassPopup;
import com.kt.shuding.view.popup.ExamListRetrievePopup;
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
 * 我的发布
 */

public class MyReleaseExamActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener, UserView, GradeToSubjectView, CourseView {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_tool_right)
    TextView tvToolRight;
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
    @BindView(R.id.tv_null_remark)
    TextView tvNullRemark;
    @BindView(R.id.tv_null_btn)
    TextView tvNullBtn;

    private UserPresenter mUserPresenter;
    private GradeToSubjectPresenter mGradeToSubjectPresenter;
    private CoursePresenter mCoursePresenter;
    private MyReleaseExamAdapter mMyReleaseExamAdapter;
    /**
     * Rows on screen. The same list object goes to the adapter at construction and again through
     * setList after each response. It is cleared on each first-page load and appended to for every
     * page.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    /**
     * Filled only by getGradesSuccess. The grade popup on tvOne opens only once this holds at
     * least one entry.
     */
    private List<ExtendMap<String, Object>> gradeList = new ArrayList<>();
    /**
     * 1-based page sent with each request. onLoadMore raises it before sending, and showError
     * lowers it again when a load-more fails.
     */
    private int page = 1;
    /**
     * True only from onLoadMore until the next myCoursesSuccess or showError, so an error rolls
     * page back only for load-more requests.
     */
    private boolean loadingMore;
    /**
     * Total page count taken from the "pages" field of the last response. It is compared with page
     * to decide whether pull-up can load more.
     */
    private int pageCount = 10;
    /**
     * Becomes true once a response leaves showList non-empty. While it is false, onResume reloads
     * page one, so coming back to an empty list asks the server again.
     */
    private boolean isLoad;
    /**
     * Loading text passed with each request; showLoading and hideLoading act only on non-empty
     * text. After the first non-empty result it is emptied, so later loads run without a dialog.
     * It is restored when a result comes back empty.
     */
    private String message = "加载中...";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_release_exam;
    }

    /**
     * Sets the three filter headers with down arrows, fills the empty-state texts and button, and
     * wires refresh and load-more to this activity. isLoad, page and message are reset so the
     * first onResume loads page one with the dialog.
     */
    @Override
    protected void initViews() {
        tvOne.setText("年级");
        tvOne.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.mipmap.ic_xxia), null);
        tvTwo.setText("学期");
        tvTwo.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.mipmap.ic_xxia), null);
        tvThree.setText("时间排序");
        tvThree.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.mipmap.ic_xxia), null);

        isLoad = false;
        page = 1;
        message = "加载中...";

        tvToolMiddle.setText("我的课程");
        tvToolRight.setText("发布");
        ivNullImg.setImageResource(R.mipmap.iv_zuopin_null);
        tvNullTitle.setText("暂无课程");
        tvNullRemark.setVisibility(View.VISIBLE);
        tvNullRemark.setText("您还未发表过课程");
        tvNullBtn.setVisibility(View.VISIBLE);
        tvNullBtn.setText("新建课程");

        // The empty-state button opens the same creation screen as the non-upload choice of the
        // toolbar menu.
        tvNullBtn.setOnClickListener(v -> {
            //新建
            forward(ReleaseExamFirstActivity.class, false);
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * The account request is sent at once, and its answer starts the grade request in
     * getAcciSuccess. The course presenter is also handed to the adapter, and onDestroy detaches
     * all three presenters.
     */
    @Override
    protected void initDatas() {
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
        mUserPresenter.getAcci(String.valueOf(UserHelper.getUserId()), String.valueOf(UserHelper.getUserId()), "");
        mGradeToSubjectPresenter = new GradeToSubjectPresenter();
        mGradeToSubjectPresenter.attachView(this);
        mCoursePresenter = new CoursePresenter();
        mCoursePresenter.attachView(this);
        mMyReleaseExamAdapter=new MyReleaseExamAdapter(mContext,this,showList,mCoursePresenter);
        recyclerView.setAdapter(mMyReleaseExamAdapter);
        mMyReleaseExamAdapter.setOnItemClickListener(this);
    }

    /**
     * Reloads only while isLoad is false; once rows are shown, returning to this screen keeps the
     * current list. Filters, refresh and updateCourseSuccess reload explicitly.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isLoad) {
            loadFirstPageData();
        }
    }

    /**
     * Parses the nested "acci" object and requests grades with its "grade" value. If that object
     * parses to null, no grade request is made and the grade filter stays disabled.
     */
    @Override
    public void getAcciSuccess(String result) {
        ExtendMap<String, Object> map = ResponseParse.stringToMap(result);
        ExtendMap<String, Object> user = ResponseParse.stringToMap(map.getString("acci"));
        if (user != null) {
            mGradeToSubjectPresenter.getGrades(user.getString("grade"), "");
        }
    }

    @Override
    public void getGradesSuccess(String result) {
        ExtendMap<String, Object> map = ResponseParse.stringToMap(result);
        List<ExtendMap<String, Object>> grades = ResponseParse.stringToList(map.getString("grades"));
        gradeList.addAll(grades);
    }

    /**
     * loadingMore is cleared first so a later error does not roll page back again. Example: with
     * pages = 3, loading page 3 makes page equal pageCount, so the footer reports no more data.
     * Pages 1 and 2 call resetNoMoreData so pull-up works again. An empty result shows the empty
     * view and clears isLoad, so the next onResume retries.
     */
    @Override
    public void myCoursesSuccess(String result) {
        loadingMore = false;
        ExtendMap<String, Object> map = ResponseParse.stringToMap(result);
        ExtendMap<String, Object> catalogs = ResponseParse.stringToMap(map.getString("catalogs"));
        pageCount=catalogs.getInt("pages");
        List<ExtendMap<String, Object>> records = ResponseParse.stringToList(catalogs.getString("records"));
        showList.addAll(records);
        if (showList.size() > 0) {
            isLoad = true;
            message="";
            llNull.setVisibility(View.GONE);
            if(pageCount==page){
                refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
            }else{
                refreshLayout.resetNoMoreData();//恢复上拉状态
            }
            mMyReleaseExamAdapter.setList(showList);
        } else {
            llNull.setVisibility(View.VISIBLE);
            mMyReleaseExamAdapter.setList(showList);
            isLoad = false;
            message = "加载中...";
        }
    }

    /**
     * After the course presenter reports a successful update, shows a toast and reloads from page
     * one with the current filters.
     */
    @Override
    public void updateCourseSuccess(String result) {
        ToastUtil.showToast("修改成功");
        loadFirstPageData();
    }



    @OnClick({R.id.tv_tool_right, R.id.tv_one, R.id.tv_two, R.id.tv_three})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Index 0 of the three-choice popup opens the upload screen; any other index opens the
            // creation screen.
            case R.id.tv_tool_right:
                new XPopup.Builder(mContext)
                        .asCustom(new CustomPopup1(mContext, "上传", "创建", "取消", position -> {
                            if (position == 0) {
                                forward(UploadExamActivity.class, false);
                            } else {
                               //新建
                                forward(ReleaseExamFirstActivity.class, false);
                            }
                        }))
                        .show();

                break;
            case R.id.tv_one:
                // The popup gets the current gradeId to mark the selection. Choosing the all entry
                // restores the header's default label, and the chosen pos becomes the new gradeId
                // for a fresh first-page load.
                if (gradeList != null && gradeList.size() > 0) {
                    new XPopup.Builder(mContext).atView(view)
                            .setPopupCallback(new SimpleCallback() {
                                // While any filter popup is open its header turns to the main
                                // color with an up arrow; dismissing it restores the grey text and
                                // down arrow.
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
                            .asCustom(new ExamListClassPopup(this,gradeList,gradeId,(text, pos) -> {
                                tvOne.setText(TextUtils.equals(text, "全部")?"年级":text);
                                gradeId=pos;
                                loadFirstPageData();
                            }))
                            .show();
                }
                break;
            // Retrieve popup of type 0 gets both current subState and order. The picked pos
            // becomes subState, and the all entry restores the default header label.
            case R.id.tv_two:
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
                        .asCustom(new ExamListRetrievePopup(this, 0,subState,order,(text, pos) -> {
                            tvTwo.setText(TextUtils.equals(text, "全部")?"学期":text);
                            subState = pos;
                            loadFirstPageData();
                        }))
                        .show();
                break;
            // Retrieve popup of type 1 sets order to pos + 1, so the first choice gives 1, the
            // same as order's starting value. The header always shows the chosen text.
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
                        .asCustom(new ExamListRetrievePopup(this, 1,subState,order,(text, pos) -> {
                            tvThree.setText(text);
                            order=pos+1;
                            loadFirstPageData();
                        }))
                        .show();
                break;
        }
    }

    /**
     * Opens the play screen for the tapped row, passing its "id" and "userId" fields and a fixed
     * position of 0.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ExtendMap<String, Object> extendMap = (ExtendMap<String, Object>) adapter.getItem(position);
        Bundle bundle=new Bundle();
        bundle.putString("id",extendMap.getString("id"));
        bundle.putString("userId",extendMap.getString("userId"));
        bundle.putInt("position", 0);
        forward(ExamPlayActivity.class,bundle,false);
    }

    /**
     * Resets paging and empties the shared row list before requesting page one. Rows are filled
     * again only when myCoursesSuccess arrives.
     */
    private void loadFirstPageData(){
        page = 1;
        loadingMore = false;
        showList.clear();
        loadNextPageDate();
    }

    /**
     * order starts at 1, while subState and gradeId start at 0. All three are sent with every
     * request and persist across refresh and paging until a popup changes them.
     */
    private int order = 1,subState;
    private int gradeId;

    /**
     * Sends the current page and filters; the user id fills both id arguments.
     */
    private void loadNextPageDate(){
        mCoursePresenter.myCourses(String.valueOf(UserHelper.getUserId()), String.valueOf(UserHelper.getUserId()), String.valueOf(page), gradeId, subState, order, message);
    }

    /**
     * Starts a page-one reload and closes the header after 1000 ms, whether or not the response
     * has arrived.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadFirstPageData();
        refreshlayout.finishRefresh(1000);
    }

    /**
     * Example: on page 1, a pull-up requests page 2; if it fails, showError sets page back to 1,
     * so the next pull-up asks for page 2 again.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        page++;
        loadingMore = true;
        loadNextPageDate();
        refreshlayout.finishLoadMore(1000);
    }


    /**
     * Shows the dialog only for non-empty text, which is why an emptied message suppresses it.
     */
    @Override
    public void showLoading(String msg) {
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
    public void showError(String error) {
        // A failed load-more gives its page back so the next pull-up asks for it again.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        // An empty error text rolls page back but shows no toast.
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(error);
        }
    }

    /**
     * Detaches each presenter that was created so none calls back into this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }
        if (mGradeToSubjectPresenter != null) {
            mGradeToSubjectPresenter.detachView();
        }
        if (mCoursePresenter != null) {
            mCoursePresenter.detachView();
        }
    }

}

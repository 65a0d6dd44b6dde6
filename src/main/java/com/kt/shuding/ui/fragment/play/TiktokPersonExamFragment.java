/*
 * Lists the courses of the current author in a tab. The host calls loadCurrentProAuthor, which
 * asks CoursePresenter.getGrades for that author, and the answer arrives in getGradesSuccess. The
 * catalogCount of every row is summed and reported to the parent chosen by the tag. Refresh and
 * load-more are both turned off, so one request fills the list. Tapping a row opens
 * LookExamActivity with that course and the author id.
 */
package com.kt.shuding.ui.fragment.play;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.kt.shuding.ui.activity.exam.LookExamActivity;
import com.kt.shuding.ui.adapter.exam.ExamClassListAdapter;
import com.kt.shuding.ui.fragment.home.RecommendPersonFragment;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TiktokPersonExamFragment extends BaseFragment implements OnItemClickListener, CourseView {

    private LinearLayout llNull;
    private TextView tvNullTitile;
    private TextView tvNullRemark;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private ExamClassListAdapter mExamClassListAdapter;
    /**
     * The same list is handed to the adapter and passed again through setList after each change.
     */
    private List<ExtendMap<String, Object>> showList = new ArrayList<>();
    private CoursePresenter mCoursePresenter;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tiktok_person_teacher_exam;
    }

    @Override
    protected void initViews(View view) {
        llNull = view.findViewById(R.id.ll_null);
        tvNullTitile = view.findViewById(R.id.tv_null_titile);
        tvNullTitile.setText("暂无课程");
        tvNullRemark = view.findViewById(R.id.tv_null_remark);
        tvNullRemark.setText("TA还未发表过课程");

        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);

        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setEnableRefresh(false);//刷新
        refreshLayout.setEnableLoadMore(false);//加载更多

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mExamClassListAdapter = new ExamClassListAdapter(getContext(), showList);
        recyclerView.setAdapter(mExamClassListAdapter);
        mExamClassListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initDatas() {
        mCoursePresenter = new CoursePresenter();
        mCoursePresenter.attachView(this);
    }

    @Override
    public void getGradesSuccess(String data) {
        // Zero is reported first, so the parent's count is reset even when the response has no
        // rows.
        if (TextUtils.equals(getArguments().getString("tag"), "tiktokPersonExam")) {
            ((TiktokPersonFragment) getParentFragment()).showExamNum(String.valueOf(0));
        } else if (TextUtils.equals(getArguments().getString("tag"), "recommendPersonExam")) {
            ((RecommendPersonFragment) getParentFragment()).showExamNum(String.valueOf(0));
        }

        int total = 0;
        ExtendMap<String, Object> map = ResponseParse.stringToMap(data);
        // Rows are appended, so the list must be cleared before each request, as loadFirstPageData
        // does.
        showList.addAll(ResponseParse.stringToList(map.getString("list")));
        if (showList.size() > 0) {
            llNull.setVisibility(View.GONE);
            mExamClassListAdapter.setList(showList);

            // The exam count is the sum of catalogCount: for example, rows with 3 and 5 give a
            // total of 8.
            for (int i = 0; i < showList.size(); i++) {
                total=total+showList.get(i).getInt("catalogCount");
            }
            if (TextUtils.equals(getArguments().getString("tag"), "tiktokPersonExam")) {
                ((TiktokPersonFragment) getParentFragment()).showExamNum(String.valueOf(total));
            } else if (TextUtils.equals(getArguments().getString("tag"), "recommendPersonExam")) {
                ((RecommendPersonFragment) getParentFragment()).showExamNum(String.valueOf(total));
            }
        } else {
            // An empty result shows the empty-state view instead of the list.
            llNull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from the adapter at the tapped position.
        ExtendMap<String, Object> map = (ExtendMap<String, Object>) adapter.getItem(position);
        //跳转考试详情
        Bundle bundle = new Bundle();
        bundle.putString("classId", map.getString("id"));
        bundle.putString("title", map.getString("name"));
        // This is the author id recorded by loadCurrentProAuthor, and it is null if no author has
        // been set yet.
        bundle.putString("userId", userId);
        forward(LookExamActivity.class, bundle, false);
    }

    private void loadFirstPageData() {
        // Starts from an empty list, so getGradesSuccess shows only the new author's rows.
        showList.clear();
        loadNextPageDate();
    }

    private void loadNextPageDate() {
        // The first argument is the signed-in user's id as text and the second is the author whose
        // courses are wanted.
        mCoursePresenter.getGrades("" + UserHelper.getUserId(), userId,"");
    }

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
    public void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    /**
     * Repeating the same author does nothing. A new author cancels the last author's request,
     * empties the list and resets the count to 0 right away, before the request returns. The
     * presenter must already exist, so this must not run before initDatas.
     */
    public void loadCurrentProAuthor(String authorId) {
        if (!TextUtils.equals(userId, authorId)) {
            userId = authorId;

            mCoursePresenter.cancelGrades();
            showList.clear();
            mExamClassListAdapter.setList(showList);
            loadFirstPageData();

            if (TextUtils.equals(getArguments().getString("tag"), "tiktokPersonExam")) {
                ((TiktokPersonFragment) getParentFragment()).showExamNum(String.valueOf(0));
            } else if (TextUtils.equals(getArguments().getString("tag"), "recommendPersonExam")) {
                ((RecommendPersonFragment) getParentFragment()).showExamNum(String.valueOf(0));
            }
        }
    }

    /**
     * Forgets the author after the parent has reset its counts, so the next author is loaded again.
     */
    public void clearData() {
        userId = null;
    }

    public static TiktokPersonExamFragment newInstance(String tag) {
        // The tag must be "tiktokPersonExam" or "recommendPersonExam" for counts to reach a
        // parent.
        TiktokPersonExamFragment tiktokPersonExamFragment = new TiktokPersonExamFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        tiktokPersonExamFragment.setArguments(bundle);
        return tiktokPersonExamFragment;
    }

    @Override
    public void onDestroyView() {
        // Detaching stops presenter results from reaching this fragment once its view is gone.
        super.onDestroyView();
        if (mCoursePresenter != null) {
            mCoursePresenter.detachView();
        }
    }
}

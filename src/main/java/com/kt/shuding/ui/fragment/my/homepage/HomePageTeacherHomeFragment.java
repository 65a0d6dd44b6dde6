/*
 * Shows a teacher's home tab: a TeacherHomeHeader above two summary rows, and a contact button
 * that opens a popup with a QR image. initDatas attaches a UserPresenter, requests the profile of
 * userId and attaches a GradeToSubjectPresenter. userInfoSuccess fills HomePageActivity's header,
 * the TeacherHomeHeader and the rows; for someone else's profile it also requests the QR image for
 * the teacher's gradeTypeId. getQrCodeByGradeSuccess stores that image URL in pic, which the
 * contact button reads. Row taps require a signed-in user and otherwise open login, and both
 * presenters are detached when the view is destroyed.
 */
package com.kt.shuding.ui.fragment.my.homepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseFragment;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.GradeToSubjectPresenter;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.GradeToSubjectView;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.LoginActivity;
import com.kt.shuding.ui.activity.exam.StudyExamListActivity;
import com.kt.shuding.ui.activity.my.HomePageActivity;
import com.kt.shuding.ui.activity.my.MyLikeProActivity;
import com.kt.shuding.ui.adapter.person.TeacherHomeAdapter;
import com.kt.shuding.view.header.TeacherHomeHeader;
import com.kt.shuding.view.popup.ContactTeacherPopup;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HomePageTeacherHomeFragment extends BaseFragment implements OnItemClickListener, UserView, GradeToSubjectView {

    private String userId;
    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private TeacherHomeAdapter mTeacherHomeAdapter;
    /**
     * Backing list shared with the adapter. Each entry has the form "index-label-count", and
     * onItemClick reads only the leading index.
     */
    private List<String> showList = new ArrayList<>();
    private UserPresenter mUserPresenter;
    private TeacherHomeHeader mTeacherHomeHeader;
    private GradeToSubjectPresenter mGradeToSubjectPresenter;
    /**
     * URL of the QR image. It stays null until getQrCodeByGradeSuccess runs, and while it is empty
     * the contact button does nothing.
     */
    private String pic;
    ImageView ivLianxilaoshi;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage_teacher_home;
    }

    @Override
    protected void initViews(View view) {
        userId = getArguments().getString("userId");
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        ivLianxilaoshi = view.findViewById(R.id.iv_lianxilaoshi);
        /*设置下拉刷新与上拉加载*/
        refreshLayout.setEnablePureScrollMode(true);
        refreshLayout.setEnableRefresh(false);
        /*设置布局管理器*/
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mTeacherHomeAdapter = new TeacherHomeAdapter(getContext(), showList);
        /*添加头*/
        mTeacherHomeHeader = new TeacherHomeHeader(getContext());
        mTeacherHomeAdapter.addHeaderView(mTeacherHomeHeader);
        // On the viewer's own profile the contact button is hidden. This matches userInfoSuccess,
        // which skips the QR request in the same case.
        if (TextUtils.equals(userId, String.valueOf(UserHelper.getUserId()))) {
            ivLianxilaoshi.setVisibility(View.GONE);
        }
        recyclerView.setAdapter(mTeacherHomeAdapter);
        /*点击事件*/
        mTeacherHomeAdapter.setOnItemClickListener(this);
        ivLianxilaoshi.setOnClickListener(view1 -> {
            // Taps are ignored until a QR URL has arrived, and one never arrives on the viewer's
            // own profile.
            if (!TextUtils.isEmpty(pic)) {
                new XPopup.Builder(getContext())
                        .asCustom(new ContactTeacherPopup(getContext(), getActivity(), pic))
                        .show();
            }
        });
    }

    @Override
    protected void initDatas() {
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
        mUserPresenter.userInfo(String.valueOf(UserHelper.getUserId()), userId, "");

        mGradeToSubjectPresenter = new GradeToSubjectPresenter();
        // The grade presenter is attached here but first used in userInfoSuccess, for
        // getQrCodeByGrade.
        mGradeToSubjectPresenter.attachView(this);
    }


    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        String item = (String) adapter.getItem(position);
        // The row type is the text before the first "-": "0-喜欢的作品-12个" gives "0" and opens
        // MyLikeProActivity, and any other row opens StudyExamListActivity. In both branches, a
        // UserHelper.getUserId() of 0 sends the user to LoginActivity instead.
        if (item.split("-")[0].equals("0")) {
            if (UserHelper.getUserId() == 0) {
                forward(LoginActivity.class,false);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            forward(MyLikeProActivity.class, bundle, false);
        } else {
            if (UserHelper.getUserId() == 0) {
                forward(LoginActivity.class,false);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            forward(StudyExamListActivity.class, bundle, false);
        }
    }

    @Override
    public void userInfoSuccess(String result) {
        ExtendMap<String, Object> map = ResponseParse.stringToMap(result);
        // The user object arrives as a nested JSON string under "user" and is parsed a second
        // time. If that parse yields null, nothing on the page is updated.
        ExtendMap<String, Object> user = ResponseParse.stringToMap(map.getString("user"));
        if (user != null) {
            ((HomePageActivity) getActivity()).showUserInfo(user.getString("name"), user.getString("headUrl"), user.getString("gzNum"), user.getString("fansNum"), map.getBoolean("attention"));

            //获取二维码
            if (!TextUtils.equals(userId, String.valueOf(UserHelper.getUserId()))) {
                // Requests the QR image for the teacher's grade type. Its reply arrives in
                // getQrCodeByGradeSuccess.
                mGradeToSubjectPresenter.getQrCodeByGrade(user.getString("gradeTypeId"), "");
            }

            // Clearing first means a repeated response still leaves exactly two rows.
            showList.clear();
            showList.add("0-喜欢的作品-" + user.getString("likeNum") + "个");
            showList.add("1-学习的课程-" + user.getString("courseNum") + "节");
            mTeacherHomeHeader.initView(user);
            // The grade and subject strings are concatenated with no separator between them.
            mTeacherHomeHeader.setClass(user.getString("tgrade") + user.getString("tsubName"));
            mTeacherHomeAdapter.setList(showList);
        }
    }

    @Override
    public void getQrCodeByGradeSuccess(String result) {
        ExtendMap<String, Object> map = ResponseParse.stringToMap(result);
        // The grade record is itself a JSON string under "grade", and its "imgUrl" value becomes
        // pic.
        ExtendMap<String, Object> grade = ResponseParse.stringToMap(map.getString("grade"));
        pic = grade.getString("imgUrl");
    }

    @Override
    public void showLoading(@NonNull String content) {
        // Empty text shows no dialog. hideLoading likewise acts only on non-empty text.
        if (!TextUtils.isEmpty(content)) {
            showLoadingDialag(content);
        }
    }

    @Override
    public void hideLoading(@NonNull String content) {
        if (!TextUtils.isEmpty(content)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(@NonNull String errorMsg) {
        // Empty error messages are dropped without showing a toast.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        }
    }

    /**
     * Puts userId into the arguments bundle under "userId", the key initViews reads back. The host
     * activity must be a HomePageActivity.
     */
    public static HomePageTeacherHomeFragment newInstance(String userId) {
        HomePageTeacherHomeFragment fragment = new HomePageTeacherHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each presenter is checked on its own, since the view can be destroyed before initDatas
        // has created either one.
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }
        if (mGradeToSubjectPresenter != null) {
            mGradeToSubjectPresenter.detachView();
        }
    }
}

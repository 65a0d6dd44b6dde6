/*
 * Fills the home tab of a profile with a header view, two rows linking to the user's liked works
 * and studied courses, and a contact button. loadCurrentProAuthor asks for user info silently when
 * the id changes. userInfoSuccess passes name, avatar, counts and follow state up to the parent
 * named by the "tag" argument, then fills the header and rows. For someone else's profile it also
 * requests a grade QR code, whose image url getQrCodeByGradeSuccess stores for the contact button.
 */
package com.kt.shuding.ui.fragment.play;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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
import com.kt.shuding.ui.activity.my.MyLikeProActivity;
import com.kt.shuding.ui.adapter.person.TeacherHomeAdapter;
import com.kt.shuding.ui.fragment.home.RecommendPersonFragment;
import com.kt.shuding.view.header.TeacherHomeHeader;
import com.kt.shuding.view.popup.ContactTeacherPopup;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TiktokPersonHomeFragment extends BaseFragment implements OnItemClickListener, UserView, GradeToSubjectView {
    RefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ImageView ivLianxilaoshi;
    private TeacherHomeAdapter mTeacherHomeAdapter;
    private TeacherHomeHeader mTeacherHomeHeader;

    /**
     * Rows are strings of the form type-label-count; onItemClick reads the type from the part
     * before the first dash.
     */
    private List<String> showList = new ArrayList<>();

    private String userId;

    private UserPresenter mUserPresenter;

    private GradeToSubjectPresenter mGradeToSubjectPresenter;

    /**
     * Image url for the contact popup. It stays null on the user's own profile because no QR code
     * is requested there.
     */
    private String pic;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tiktok_person_teacher_home;
    }

    @Override
    protected void initViews(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        ivLianxilaoshi = view.findViewById(R.id.iv_lianxilaoshi);
        refreshLayout.setEnablePureScrollMode(true);
        refreshLayout.setEnableRefresh(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mTeacherHomeAdapter = new TeacherHomeAdapter(getContext(), showList);
        mTeacherHomeHeader = new TeacherHomeHeader(getContext());
        mTeacherHomeAdapter.addHeaderView(mTeacherHomeHeader);
        recyclerView.setAdapter(mTeacherHomeAdapter);
        mTeacherHomeAdapter.setOnItemClickListener(this);
        ivLianxilaoshi.setOnClickListener(v -> {
            // Until the QR code arrives pic is empty, and taps are ignored.
            if (!TextUtils.isEmpty(pic)){
                new XPopup.Builder(getContext()).asCustom(new ContactTeacherPopup(getContext(),getActivity(), pic)).show();
            }
        });
    }

    @Override
    protected void initDatas() {
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
        mGradeToSubjectPresenter=new GradeToSubjectPresenter();
        mGradeToSubjectPresenter.attachView(this);
    }

    public void loadCurrentProAuthor(String userId) {
        // Only a changed id triggers a request, so repeated onResume calls from the parent do not
        // fetch again; clearData nulls userId to force one. The empty tag keeps the loading dialog
        // hidden.
        if (!TextUtils.equals(this.userId, userId)) {
            this.userId = userId;
           mUserPresenter.userInfo(String.valueOf(UserHelper.getUserId()),this.userId,"");
        }
    }

    @Override
    public void getQrCodeByGradeSuccess(String result) {
        // The answer nests a "grade" object inside the top map, and its imgUrl is the contact
        // image.
        ExtendMap<String,Object> map=ResponseParse.stringToMap(result);
        map=ResponseParse.stringToMap(map.getString("grade"));
        pic=map.getString("imgUrl");
    }

    @Override
    public void userInfoSuccess(String result) {
        ExtendMap<String, Object> map = ResponseParse.stringToMap(result);
        ExtendMap userMap = ResponseParse.stringToMap(map.getString("user"));
        // When no user map comes back, nothing on the page changes.
        if (userMap != null) {
            // The tag set in newInstance picks the parent class to cast to; a tag that matches
            // neither skips the header update but still fills the list. The follow state comes
            // from the top-level "attention" field, not from the user map.
            if(TextUtils.equals(getArguments().getString("tag"),"tiktokPersonHome")){
                ((TiktokPersonFragment) getParentFragment()).showUserInfo(userMap.getString("name"), userMap.getString("headUrl"), userMap.getString("gzNum"),userMap.getString("fansNum"),map.getBoolean("attention"));
            }else if(TextUtils.equals(getArguments().getString("tag"),"recommendPersonHome")){
                ((RecommendPersonFragment) getParentFragment()).showUserInfo(userMap.getString("name"), userMap.getString("headUrl"), userMap.getString("gzNum"),userMap.getString("fansNum"),map.getBoolean("attention"));
            }
            if(!TextUtils.equals(userId, String.valueOf(UserHelper.getUserId()))){
                // Skipped on the user's own profile, so pic stays null and the contact button does
                // nothing there.
                mGradeToSubjectPresenter.getQrCodeByGrade(userMap.getString("gradeTypeId"),"");
            }

            showList.clear();
            // For example, likeNum "5" gives "0-喜欢的作品-5个" and courseNum "3" gives "1-学习的课程-3节".
            showList.add("0-喜欢的作品-" + userMap.getString("likeNum") + "个");
            showList.add("1-学习的课程-" + userMap.getString("courseNum") + "节");
            mTeacherHomeHeader.initView(userMap);
            mTeacherHomeHeader.setClass(userMap.getString("tgrade")+userMap.getString("tsubName"));
            mTeacherHomeAdapter.setList(showList);
        }
    }

    /**
     * Empties the list and header and forgets userId, so the next author asked for is fetched,
     * even the same one as before.
     */
    public void clearData() {
        userId = null;
        // Dropping pic also disables the contact popup until the next author's QR code arrives.
        pic = null;
        showList.clear();
        mTeacherHomeAdapter.setList(showList);
        mTeacherHomeHeader.clearData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // "1-学习的课程-3节" splits to "1", and any type other than "0" opens the course list.
        String key = adapter.getItem(position).toString().split("-")[0];//根据类型显示不同界面
        if (key.equals("0")) {//喜欢的作品
            // Both branches send logged-out users (id 0) to login and otherwise pass this page's
            // userId on.
            if (UserHelper.getUserId() == 0) {
                forward(LoginActivity.class, false);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                forward(MyLikeProActivity.class, bundle, false);
            }
        } else {//学习的课程
            if (UserHelper.getUserId() == 0) {
                forward(LoginActivity.class, false);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                forward(StudyExamListActivity.class, bundle, false);
            }
        }
    }

    @Override
    public void showLoading(String tag) {
        if(!TextUtils.isEmpty(tag)){
            showLoadingDialag(tag);
        }
    }

    @Override
    public void hideLoading(String tag) {
        if(!TextUtils.isEmpty(tag)){
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String msg) {
        if(!TextUtils.isEmpty(msg)){
            ToastUtil.showToast(msg);
        }
    }

    /**
     * The tag names the parent: "tiktokPersonHome" or "recommendPersonHome" route userInfoSuccess
     * to the matching parent fragment.
     */
    public static TiktokPersonHomeFragment newInstance(String tag) {
        TiktokPersonHomeFragment fragment = new TiktokPersonHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }
        if (mGradeToSubjectPresenter != null) {
            mGradeToSubjectPresenter.detachView();
        }
    }
}

/*
 * Shows a user's profile page, chosen by the "userId" and "type" intent extras. The type picks a
 * student layout with two pages or a teacher layout with four, each page a fragment built for that
 * user, in a pager linked to a tab strip. A collapsing header fades the toolbar in and switches
 * the status bar font as it scrolls. Follow and unfollow go through UserPresenter, whose success
 * callbacks update the button and post an EventBus event. The public show methods fill in the
 * name, avatar, counts and follow state. The user's own page also refreshes from UserHelper on
 * every resume.
 */
package com.kt.shuding.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.AppEvent;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.ui.activity.LoginActivity;
import com.kt.shuding.ui.activity.home.ReportFirstActivity;
import com.kt.shuding.ui.activity.my.info.PersonInfoActivity;
import com.kt.shuding.ui.fragment.my.homepage.HomePageStudentDynamicFragment;
import com.kt.shuding.ui.fragment.my.homepage.HomePageStudentHomeFragment;
import com.kt.shuding.ui.fragment.my.homepage.HomePageTeacherDynamicFragment;
import com.kt.shuding.ui.fragment.my.homepage.HomePageTeacherExamFragment;
import com.kt.shuding.ui.fragment.my.homepage.HomePageTeacherHomeFragment;
import com.kt.shuding.ui.fragment.my.homepage.HomePageTeacherProFragment;
import com.kt.shuding.util.glide.GlideUtils;
import com.kt.shuding.view.popup.CustomPopup;
import com.kt.shuding.widget.CustomViewPager;
import com.lxj.xpopup.XPopup;
import com.yechaoa.yutils.ToastUtil;
import com.yechaoa.yutils.YUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HomePageActivity extends BaseActivity implements UserView {

    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_teacher_logo)
    ImageView ivTeacherLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_attention_fans_num)
    TextView tvAttentionFansNum;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.iv_update)
    ImageView ivUpdate;
    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.collapsingtoolbarlayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.appbarlayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.xtablayout)
    XTabLayout mXTabLayout;
    @BindView(R.id.tv_t_p)
    TextView tvTP;
    @BindView(R.id.tv_t_e)
    TextView tvTE;
    @BindView(R.id.tv_t_d)
    TextView tvTD;
    @BindView(R.id.ll_t)
    LinearLayout llT;
    @BindView(R.id.tv_s_d)
    TextView tvSD;
    @BindView(R.id.ll_s)
    LinearLayout llS;

    @BindView(R.id.viewpager)
    CustomViewPager mCustomViewPager;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Set in initViews only when type is "1", "2" or "4"; otherwise it stays null.
     */
    private String[] titles;

    /**
     * "1" selects the student layout; "2" and "4" select the teacher layout.
     */
    private String type;
    private String userId;
    /**
     * Last known follow state, set by showUserInfo and by the follow and unfollow callbacks.
     */
    private boolean isAttention;//是否关注

    private UserPresenter mUserPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_home;
    }

    @Override
    protected void initViews() {
        // getExtras() must be non-null here. Both values are compared as strings against
        // UserHelper's id and the type codes.
        type = getIntent().getExtras().getString("type");
        userId = getIntent().getExtras().getString("userId");

        //设置高度为屏幕37分之11
        ViewGroup.LayoutParams layoutParams = mAppBarLayout.getLayoutParams();
        // Integer division happens before the multiply, so the result is truncated. For example,
        // 1920 / 37 = 51, and 51 * 11 = 561 pixels.
        layoutParams.height = YUtils.getScreenHeight() / 37 * 11;
        mAppBarLayout.setLayoutParams(layoutParams);

        //折叠时按滑动距离改变标题栏透明度和状态栏字体颜色
        mCollapsingToolbarLayout.post(() -> {
            // Runs in post() so the layouts have been measured and their heights are real. The
            // header can scroll this far before it is fully collapsed.
            final int scrollRange = mCollapsingToolbarLayout.getHeight() - mToolbar.getHeight();

            mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
                int abs = Math.abs(verticalOffset);

                // Dark status bar text is used only once the header is fully collapsed (abs
                // reaches scrollRange); otherwise the text stays light over the header image.
                ImmersionBar.with(HomePageActivity.this).statusBarDarkFont(abs >= scrollRange, 0.2f).init();

                if (abs < scrollRange) {
                    // The toolbar fades in with scroll distance. With scrollRange 400 and an
                    // offset of -100, alpha is 0.25. Once the range is reached, it is pinned at 1.
                    float alpha = Math.abs(verticalOffset) / (float) scrollRange;
                    mToolbar.setAlpha(alpha);
                } else {
                    mToolbar.setAlpha(1f);
                }
            });
        });

        //本人主页隐藏举报按钮和三个点
        if (TextUtils.equals(userId, String.valueOf(UserHelper.getUserId()))) {
            // When the viewed user is the logged-in user, the report button and the more icon are
            // hidden.
            findViewById(R.id.tv_tool_right).setVisibility(View.GONE);
            findViewById(R.id.iv_more).setVisibility(View.GONE);
        }

        // The student page hides the teacher logo and teacher counts, and shows two tabs.
        if (TextUtils.equals(type, "1")) {
            //学生
            ivTopBg.setImageDrawable(getResources().getDrawable(R.mipmap.im_top_s));

            titles = new String[]{"主页", "动态"};

            //隐藏
            ivTeacherLogo.setVisibility(View.GONE);
            llT.setVisibility(View.GONE);
            llS.setVisibility(View.VISIBLE);

            fragments.add(HomePageStudentHomeFragment.newInstance(userId));
            fragments.add(HomePageStudentDynamicFragment.newInstance(userId));

        } else if (TextUtils.equals(type, "2") || TextUtils.equals(type, "4")) {
            //老师
            ivTopBg.setImageDrawable(getResources().getDrawable(R.mipmap.im_top_t));

            // Four teacher tabs. Their order must match the four fragments added below.
            titles = new String[]{"主页", "作品", "课程", "动态"};

            //显示
            ivTeacherLogo.setVisibility(View.VISIBLE);
            llT.setVisibility(View.VISIBLE);
            llS.setVisibility(View.GONE);

            fragments.add(HomePageTeacherHomeFragment.newInstance(userId));
            fragments.add(HomePageTeacherProFragment.newInstance(userId));
            fragments.add(HomePageTeacherExamFragment.newInstance(userId));
            fragments.add(HomePageTeacherDynamicFragment.newInstance(userId));

        } else {
            // An unknown type adds no fragments and leaves titles null, so the pager gets zero
            // pages.
            ToastUtil.showToast("当前用户非法身份，请联系客服");
        }

        mCustomViewPager.setScroll(true);
        // The adapter always hands back the pre-built fragments from the list, not new instances.
        mCustomViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        mXTabLayout.setupWithViewPager(mCustomViewPager);
        // Keeps every tab's fragment alive off screen: 2 for students, 4 for teachers.
        mCustomViewPager.setOffscreenPageLimit(mXTabLayout.getTabCount());
        // Opens the page given by the "position" extra, or the first page if it is absent.
        mCustomViewPager.setCurrentItem(getIntent().getExtras().getInt("position", 0));

    }

    @Override
    protected void initDatas() {
        //初始化presenter
        mUserPresenter = new UserPresenter();
        // Attaches this activity as the presenter's view, so its callbacks reach the methods
        // below.
        mUserPresenter.attachView(this);
    }

    @Override
    public void attentionSuccess(String data) {
        // Followed state: the follow text is hidden, the followed icon is shown, and event code 1
        // is posted.
        isAttention = true;
        tvUpdate.setVisibility(View.INVISIBLE);
        ivUpdate.setVisibility(View.VISIBLE);
        //发送关注EventBus事件
        EventBus.getDefault().post(new AppEvent.AttentionEnvet(1));
    }

    @Override
    public void unAttentionSuccess(String data) {
        // Unfollowed state: the follow text is restored and shown, the icon is hidden, and event
        // code 2 is posted.
        isAttention = false;
        tvUpdate.setText("关注");
        tvUpdate.setVisibility(View.VISIBLE);
        ivUpdate.setVisibility(View.INVISIBLE);
        //发送取消关注EventBus事件
        EventBus.getDefault().post(new AppEvent.AttentionEnvet(2));
    }

    @OnClick({R.id.iv_update, R.id.tv_update, R.id.tv_tool_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_update:
                // A user id of 0 means nobody is logged in, so each action sends the user to the
                // login screen first.
                if (UserHelper.getUserId() == 0) {
                    forward(LoginActivity.class, false);
                } else {
                    // Unfollowing needs confirmation in a popup. Only its confirm callback calls
                    // unAttention.
                    new XPopup.Builder(mContext)
                            .asCustom(new CustomPopup(mContext, "取消关注后，您将无法及时收到TA的动态", "取消关注", "取消", () -> mUserPresenter.unAttention(String.valueOf(UserHelper.getUserId()), userId, "取消关注中..."))).show();
                }
                break;
            case R.id.tv_update:
                if (UserHelper.getUserId() == 0) {
                    forward(LoginActivity.class, false);
                } else {
                    // On the user's own page the same button opens profile editing instead of
                    // following.
                    if (TextUtils.equals(userId, String.valueOf(UserHelper.getUserId()))) {
                        //跳转编辑资料
                        forward(PersonInfoActivity.class, false);
                    } else {
                        //联网-关注
                        mUserPresenter.attention(String.valueOf(UserHelper.getUserId()), userId, "关注中...");
                    }
                }
                break;
            // The login check runs inside the popup's callback, so a logged-out user still sees
            // the popup first.
            case R.id.tv_tool_right:
                //举报
                new XPopup.Builder(mContext)
                        .asCustom(new CustomPopup(mContext, "", "举报", "取消", new CustomPopup.CallBack() {
                            @Override
                            public void click() {
                                if (UserHelper.getUserId() == 0) {
                                    forward(LoginActivity.class, false);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("userId", userId);
                                    forward(ReportFirstActivity.class, bundle, false);
                                }
                            }
                        })).show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the user's own page, data comes from UserHelper's cached user, so edits made
        // elsewhere show up on return. isAttention is passed as true, but the own-page branch in
        // showUserInfo ignores it.
        if (TextUtils.equals(userId, String.valueOf(UserHelper.getUserId()))) {
            showUserInfo(UserHelper.getT_User().getUser().getName(), UserHelper.getT_User().getUser().getHeadUrl(),
                    String.valueOf(UserHelper.getT_User().getUser().getGzNum()),
                    String.valueOf(UserHelper.getT_User().getUser().getFansNum()), true);
        }
    }

    /**
     * Fills the header. The follow state decides the button only for other users' pages.
     */
    public void showUserInfo(String userName, String headUrl, String guanzhuNum, String fensiNum, boolean isAttention) {
        tvName.setText(userName);
        tvToolMiddle.setText(userName);
        //加载头像
        GlideUtils.showImageViewToCircle(mContext, R.mipmap.ic_default_avatar, headUrl, ivHead);
        // With 12 follows and 3 fans, the text reads "关注 12 | 粉丝 3".
        tvAttentionFansNum.setText("关注 " + guanzhuNum + " | 粉丝 " + fensiNum);
        this.isAttention = isAttention;
        // The own-page check comes first, so the edit button wins over any follow state.
        if (TextUtils.equals(userId, String.valueOf(UserHelper.getUserId()))) {
            //本人
            tvUpdate.setText("编辑资料");
            tvUpdate.setVisibility(View.VISIBLE);
            ivUpdate.setVisibility(View.INVISIBLE);
        } else if (isAttention) {
            //已关注
            tvUpdate.setVisibility(View.INVISIBLE);
            ivUpdate.setVisibility(View.VISIBLE);
        } else {
            //未关注
            tvUpdate.setText("关注");
            tvUpdate.setVisibility(View.VISIBLE);
            ivUpdate.setVisibility(View.INVISIBLE);
        }
    }

    //老师主页-作品数量
    public void showProNum(String proNum) {
        // The check is a string comparison, so only the exact text "0" hides the badge. Any other
        // value, including an empty string, is shown.
        if (!TextUtils.equals(proNum, "0")) {
            tvTP.setText(proNum);
            tvTP.setVisibility(View.VISIBLE);
        } else {
            tvTP.setVisibility(View.INVISIBLE);
        }
    }

    //老师主页-课程数量
    public void showExamNum(String examNum) {
        if (!TextUtils.equals(examNum, "0")) {
            tvTE.setText(examNum);
            tvTE.setVisibility(View.VISIBLE);
        } else {
            tvTE.setVisibility(View.INVISIBLE);
        }
    }

    //老师主页-动态数量
    public void showTDynamicNum(String dynamicNum) {
        if (!TextUtils.equals(dynamicNum, "0")) {
            tvTD.setText(dynamicNum);
            tvTD.setVisibility(View.VISIBLE);
        } else {
            tvTD.setVisibility(View.INVISIBLE);
        }
    }

    //学生主页-动态数量
    public void showSDynamicNum(String dynamicNum) {
        if (!TextUtils.equals(dynamicNum, "0")) {
            tvSD.setText(dynamicNum);
            tvSD.setVisibility(View.VISIBLE);
        } else {
            tvSD.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showLoading(String title) {
        // An empty or null title means a silent request, so no dialog is shown or hidden.
        if (!TextUtils.isEmpty(title))
            showLoadingDialag(title);
    }

    @Override
    public void hideLoading(String title) {
        if (!TextUtils.isEmpty(title))
            hidesLoadingDialag();
    }

    @Override
    public void showError(String msg) {
        if (!TextUtils.isEmpty(msg))
            ToastUtil.showToast(msg);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Starts with light status bar text to match the expanded header. The scroll listener
        // changes it later.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // detachView is called only if initDatas has created the presenter.
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }
    }

}

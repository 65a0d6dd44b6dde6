/*
 * Shows one user's profile page: a collapsing header with avatar, name and follow counts above
 * four tabbed child pages (home, works, courses, dynamic) in a ViewPager. The host calls
 * loadCurrentProAuthor with a user id, and onResume then shows or hides the report controls and
 * passes that id to every child. The home child fetches the profile and calls back showUserInfo to
 * fill the header. The follow text and the followed icon trade visibility: taps on them go through
 * UserPresenter, whose success callbacks update the same two views and post an EventBus event.
 * Logged-out users, whose id is 0, are sent to login instead.
 */
package com.kt.shuding.ui.fragment.play;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.androidkun.xtablayout.XTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseFragment;
import com.kt.shuding.info.AppEvent;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.ui.activity.LoginActivity;
import com.kt.shuding.ui.activity.home.ReportFirstActivity;
import com.kt.shuding.ui.activity.my.info.PersonInfoActivity;
import com.kt.shuding.ui.activity.play.TiktokActivity;
import com.kt.shuding.util.glide.GlideUtils;
import com.kt.shuding.view.popup.CustomPopup;
import com.kt.shuding.widget.CustomViewPager;
import com.lxj.xpopup.XPopup;
import com.yechaoa.yutils.ToastUtil;
import com.yechaoa.yutils.YUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TiktokPersonFragment extends BaseFragment implements UserView {

    private AppBarLayout mAppBarLayout;

    private CollapsingToolbarLayout mCollapsingToolbarLayout;

    private ImageView ivTopBg;

    private ImageView ivHead;

    private ImageView ivTeacherLogo;

    private TextView tvName;

    private TextView tvAttentionFansNum;

    private TextView tvUpdate;

    private ImageView ivUpdate;

    private Toolbar mToolbar;

    private TextView tvToolMiddle;

    private ImageView ivMore;

    private TextView tvToolRight;

    private XTabLayout mXTabLayout;

    private TextView tvTP;

    private TextView tvTE;

    private TextView tvTD;

    private CustomViewPager mViewPager;

    private boolean isLoad;

    /**
     * The pager adapter reads its pages from this list by position, so the order must match
     * titles: index 0 is home and index 3 is dynamic.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private String[] titles = new String[]{"主页", "作品", "课程", "动态"};

    /**
     * 个人主页
     */
    private TiktokPersonHomeFragment mTiktokPersonHomeFragment;

    /**
     * 作品
     */
    private TiktokPersonProFragment mTiktokPersonProFragment;

    /**
     * 课程
     */
    private TiktokPersonExamFragment mTiktokPersonExamFragment;

    /**
     * 动态
     */
    private TiktokPersonDynamicFragment mTiktokPersonDynamicFragment;

    /**
     * Whether the viewer follows this user: showUserInfo sets it from the server answer, and the
     * follow and unfollow callbacks flip it.
     */
    private boolean isAttention;

    /**
     * Id of the profile being shown, stored by loadCurrentProAuthor. It is compared as a string
     * with the logged-in id to tell the user's own profile from someone else's.
     */
    String userId;

    private UserPresenter mUserPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tiktok_person;
    }

    @Override
    protected void initViews(View view) {
        isLoad = false;
        mAppBarLayout = view.findViewById(R.id.appbarlayout);
        mCollapsingToolbarLayout = view.findViewById(R.id.collapsingtoolbarlayout);
        ivTopBg = view.findViewById(R.id.iv_top_bg);
        ivHead = view.findViewById(R.id.iv_head);
        ivTeacherLogo = view.findViewById(R.id.iv_teacher_logo);
        tvName = view.findViewById(R.id.tv_name);
        tvAttentionFansNum = view.findViewById(R.id.tv_attention_fans_num);
        tvUpdate = view.findViewById(R.id.tv_update);
        ivUpdate = view.findViewById(R.id.iv_update);
        mToolbar = view.findViewById(R.id.toolbar);
        tvToolMiddle = view.findViewById(R.id.tv_tool_middle);
        ivMore = view.findViewById(R.id.iv_more);
        tvToolRight = view.findViewById(R.id.tv_tool_right);
        mXTabLayout = view.findViewById(R.id.xtablayout);
        tvTP = view.findViewById(R.id.tv_t_p);
        tvTE = view.findViewById(R.id.tv_t_e);
        tvTD = view.findViewById(R.id.tv_t_d);
        mViewPager = view.findViewById(R.id.viewpager);
        //设置尺寸
        ViewGroup.LayoutParams layoutParams = mAppBarLayout.getLayoutParams();
        // Integer division runs first and drops the remainder: a 2220 px screen gives 2220 / 37 =
        // 60, then 60 * 11 = 660 px, about 30% of the screen.
        layoutParams.height = YUtils.getScreenHeight() / 37 * 11;
        mAppBarLayout.setLayoutParams(layoutParams);
        mTiktokPersonHomeFragment = TiktokPersonHomeFragment.newInstance("tiktokPersonHome");
        fragments.add(mTiktokPersonHomeFragment);
        mTiktokPersonProFragment=TiktokPersonProFragment.newInstance("tiktokPersonPro");
        fragments.add(mTiktokPersonProFragment);
        mTiktokPersonExamFragment=TiktokPersonExamFragment.newInstance("tiktokPersonExam");
        fragments.add(mTiktokPersonExamFragment);
        mTiktokPersonDynamicFragment=TiktokPersonDynamicFragment.newInstance("tiktokPersonDynamic");
        fragments.add(mTiktokPersonDynamicFragment);
        //导航栏属性动画
        mCollapsingToolbarLayout.post(() -> {
            // Scroll distance over which the header collapses before only the toolbar is left.
            int height = mCollapsingToolbarLayout.getHeight() - mToolbar.getHeight();
            mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
                // The offset i runs from 0 when expanded down to minus the scroll range, so
                // Math.abs(i) is the distance scrolled. The status bar switches to dark icons once
                // the header is fully collapsed.
                ImmersionBar.with(getActivity()).statusBarDarkFont(Math.abs(i) >= height ? true : false, 0.2f).init();
                if (Math.abs(i) < height) {
                    // The toolbar fades in with scrolling: with height 500 and i = -250 the alpha
                    // is 0.5, and past the full range it is pinned to 1.
                    float alpha = (float) Math.abs(i) / (float) height;
                    mToolbar.setAlpha(alpha);
                } else {
                    mToolbar.setAlpha(1);
                }
            });
        });
        mViewPager.setScroll(true);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab is resumed. Pages are
        // taken from the prebuilt list instead of being created per position.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        mXTabLayout.setupWithViewPager(mViewPager);
        // This runs after setupWithViewPager, so the tab count is already 4 and no page is
        // destroyed while switching tabs.
        mViewPager.setOffscreenPageLimit(mXTabLayout.getTabCount());//设置缓存limit
        ivTopBg.setImageDrawable(getResources().getDrawable(R.mipmap.im_top_t));
        ivTeacherLogo.setVisibility(View.VISIBLE);
        // The back arrow asks the host to show its item 0, so the host activity must be a
        // TiktokActivity or the cast fails.
        view.findViewById(R.id.iv_tool_left).setOnClickListener(v -> ((TiktokActivity)getActivity()).setCurrentItem(0));
        view.findViewById(R.id.tv_tool_right).setOnClickListener(v -> {
            // The popup offers a report. Logged-out users go to login; otherwise the report screen
            // gets this profile's userId.
            new XPopup.Builder(getContext()).asCustom(new CustomPopup(getContext(), "", "举报", "取消", new CustomPopup.CallBack() {
                @Override
                public void click() {
                    if (UserHelper.getUserId() == 0) {
                        forward(LoginActivity.class, false);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("userId",userId);
                        forward(ReportFirstActivity.class,bundle, false);
                    }
                }
            })).show();
        });
        tvUpdate.setOnClickListener(v -> {
            if (UserHelper.getUserId() == 0) {
                forward(LoginActivity.class, false);
            } else {
                // On the user's own profile the button opens the profile info screen. Otherwise it
                // follows this user, passing a non-empty tag so showLoading opens a dialog.
                if(TextUtils.equals(userId,String.valueOf(UserHelper.getUserId()))){
                    forward(PersonInfoActivity.class,false);
                }else {
                    mUserPresenter.attention(String.valueOf(UserHelper.getUserId()), userId, "关注中...");
                }
            }
        });
        ivUpdate.setOnClickListener(v -> {
            if (UserHelper.getUserId() == 0) {
                forward(LoginActivity.class, false);
            } else {
                // Unfollowing asks for confirmation in a popup before the presenter call.
                new XPopup.Builder(getContext()).asCustom(new CustomPopup(getContext(), "取消关注后，您将无法及时收到TA的动态", "取消关注", "取消", () -> {
                    mUserPresenter.unAttention(String.valueOf(UserHelper.getUserId()), userId, "关注中...");
                })).show();
            }
        });
    }

    @Override
    protected void initDatas() {
        // The presenter is created here, and the click handlers above rely on it having been set.
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
    }

    @Override
    public void attentionSuccess(String result) {
        // Follow succeeded: the follow text is hidden, the followed icon is shown, and code 1 is
        // posted to EventBus subscribers. unAttentionSuccess mirrors this with code 2.
        isAttention = true;
        tvUpdate.setVisibility(View.INVISIBLE);
        ivUpdate.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new AppEvent.AttentionEnvet(1));
    }

    @Override
    public void unAttentionSuccess(String result) {
        isAttention = false;
        tvUpdate.setText("关注");
        tvUpdate.setVisibility(View.VISIBLE);
        ivUpdate.setVisibility(View.INVISIBLE);
        EventBus.getDefault().post(new AppEvent.AttentionEnvet(2));
    }


    @Override
    public void onResume() {
        super.onResume();
        // While userId is still null, before any loadCurrentProAuthor call, the comparison fails
        // and the report and more controls stay visible.
        if (TextUtils.equals(userId,String.valueOf(UserHelper.getUserId()))){
            tvToolRight.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
        }else {
            tvToolRight.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
        }
        // The children are created in initViews, and the null checks cover the case where onResume
        // runs without them. The home child fetches again only when the id differs from its last
        // one.
        if(mTiktokPersonHomeFragment!=null){
            mTiktokPersonHomeFragment.loadCurrentProAuthor(userId);
        }
        if(mTiktokPersonProFragment!=null){
            mTiktokPersonProFragment.loadCurrentProAuthor(userId);
        }
        if(mTiktokPersonExamFragment!=null){
            mTiktokPersonExamFragment.loadCurrentProAuthor(userId);
        }
        if(mTiktokPersonDynamicFragment!=null){
            mTiktokPersonDynamicFragment.loadCurrentProAuthor(userId);
        }
    }

    /**
     * Called by the host with the author to show. The reset runs only when an earlier id exists
     * and differs: the first call just stores the id, and the same id again changes nothing. The
     * reset returns to the first tab, blanks the header and badges, hides both follow controls and
     * clears the home, works and courses pages. It touches views, so initViews must have run. The
     * new id reaches the children on the next onResume.
     */
    public void loadCurrentProAuthor(String userId) {
        if (!TextUtils.isEmpty(this.userId) && !TextUtils.equals(this.userId, userId)) {
            mViewPager.setCurrentItem(0);
            showUserInfo("","","","",false);
            showProNum("0");
            showExamNum("0");
            showDynamicNum("0");
            ivUpdate.setVisibility(View.GONE);
            tvUpdate.setVisibility(View.GONE);
            mTiktokPersonHomeFragment.clearData();
            mTiktokPersonProFragment.clearData();
            mTiktokPersonExamFragment.clearData();
        }
        this.userId = userId;
    }

    /**
     * Called by the home child with fetched data. The name goes to both the header and the toolbar
     * title. On the user's own profile the button becomes the edit label; for others either the
     * follow text or the followed icon shows, depending on isAttention. INVISIBLE rather than GONE
     * keeps the button's space in the layout.
     */
    public void showUserInfo(String name, String headUrl, String gzNum, String fansNum,boolean isAttention) {
        tvName.setText(name);
        tvToolMiddle.setText(name);
        GlideUtils.showImageViewToCircle(getContext(),R.mipmap.ic_default_avatar,headUrl, ivHead);
        tvAttentionFansNum.setText("关注 " + gzNum + " | 粉丝 " + fansNum);
        this.isAttention = isAttention;
        if (TextUtils.equals(userId, String.valueOf(UserHelper.getUserId()))) {
            tvUpdate.setText("编辑资料");
            tvUpdate.setVisibility(View.VISIBLE);
            ivUpdate.setVisibility(View.INVISIBLE);
        } else {
            if (this.isAttention) {
                tvUpdate.setVisibility(View.INVISIBLE);
                ivUpdate.setVisibility(View.VISIBLE);
            } else {
                tvUpdate.setText("关注");
                tvUpdate.setVisibility(View.VISIBLE);
                ivUpdate.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Badge for the works tab: only the exact string "0" hides it, and any other value, such as
     * "12", is shown. showExamNum and showDynamicNum do the same for the courses and dynamic tabs.
     */
    public void showProNum(String num) {
        if (!TextUtils.equals(num, "0")) {
            tvTP.setText(num);
            tvTP.setVisibility(View.VISIBLE);
        } else {
            tvTP.setVisibility(View.INVISIBLE);
        }
    }

    public void showExamNum(String num) {
        if (!TextUtils.equals(num, "0")) {
            tvTE.setText(num);
            tvTE.setVisibility(View.VISIBLE);
        } else {
            tvTE.setVisibility(View.INVISIBLE);
        }
    }

    public void showDynamicNum(String num) {
        if (!TextUtils.equals(num, "0")) {
            tvTD.setText(num);
            tvTD.setVisibility(View.VISIBLE);
        } else {
            tvTD.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Re-expands the header so the page opens expanded when it is shown again.
        mAppBarLayout.setExpanded(true);
        isLoad = false;
    }

    /**
     * An empty tag marks a silent request: the home child asks for user info with "" so no dialog
     * appears, while the follow calls pass a message.
     */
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

    /**
     * Empty messages are dropped instead of showing a blank toast.
     */
    @Override
    public void showError(String msg) {
        if(!TextUtils.isEmpty(msg)){
            ToastUtil.showToast(msg);
        }
    }

    /**
     * The tag is kept in the arguments; the child pages use the same pattern to learn which parent
     * they sit in.
     */
    public static TiktokPersonFragment newInstance(String tag) {
        TiktokPersonFragment fragment = new TiktokPersonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before initDatas created the presenter.
        if(mUserPresenter!=null){
            mUserPresenter.detachView();
        }
    }
}

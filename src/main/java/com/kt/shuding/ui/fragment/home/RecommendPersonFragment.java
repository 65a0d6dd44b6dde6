/*
 * Shows one user's profile: a collapsing header with name, avatar and follow counts, and a tab
 * pager with four child pages. The host sets the profile's id through loadCurrentProAuthor, and
 * every onResume passes that id to each child page. The public show methods fill the header and
 * the three count badges. Follow and unfollow go through UserPresenter, which is created in
 * initDatas and detached in onDestroyView. Its success callbacks swap the follow button for the
 * followed icon and post an AttentionEnvet on EventBus, 1 after following and 2 after unfollowing.
 */
package com.kt.shuding.ui.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.kt.shuding.ui.activity.home.ReportFirstActivity;
import com.kt.shuding.ui.activity.home.StudySelfActivity;
import com.kt.shuding.ui.activity.my.info.PersonInfoActivity;
import com.kt.shuding.ui.fragment.play.TiktokPersonDynamicFragment;
import com.kt.shuding.ui.fragment.play.TiktokPersonExamFragment;
import com.kt.shuding.ui.fragment.play.TiktokPersonHomeFragment;
import com.kt.shuding.ui.fragment.play.TiktokPersonProFragment;
import com.kt.shuding.util.glide.GlideUtils;
import com.kt.shuding.view.popup.CustomPopup;
import com.kt.shuding.widget.CustomViewPager;
import com.lxj.xpopup.XPopup;
import com.yechaoa.yutils.ToastUtil;
import com.yechaoa.yutils.YUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the UserView for its own UserPresenter, so the follow results and loading calls come
 * back into this fragment.
 */
public class RecommendPersonFragment extends BaseFragment implements UserView {

    private CollapsingToolbarLayout mCollapsingToolbarLayout;

    private AppBarLayout mAppBarLayout;

    private ImageView ivTopBg, ivHead, ivTeacherLogo, ivUpdate, ivMore;

    /**
     * tvTP, tvTE and tvTD show the works, courses and activity counts. Each is hidden whenever its
     * count is the string "0".
     */
    private TextView tvName, tvAttentionFansNum, tvUpdate, tvToolMiddle, tvToolRight,tvTP,tvTE,tvTD;

    private Toolbar mToolbar;

    private XTabLayout mXTabLayout;

    private CustomViewPager mViewPager;

    /**
     * Index-aligned with titles. The adapter takes its count from fragments.size() but reads
     * titles[position], so both must keep the same four entries in the same order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles = new String[]{"主页", "作品", "课程", "动态"};

    private TiktokPersonHomeFragment mTiktokPersonHomeFragment;
    private TiktokPersonProFragment mTiktokPersonProFragment;
    private TiktokPersonExamFragment mTiktokPersonExamFragment;
    private TiktokPersonDynamicFragment mTiktokPersonDynamicFragment;

    private boolean isLoad;
    /**
     * Id of the profile being shown. It is compared as a string with the logged-in user's id to
     * decide whether this is the viewer's own profile.
     */
    String userId;
    /**
     * Whether the viewer follows this profile. It is set by showUserInfo and by the follow and
     * unfollow callbacks.
     */
    private boolean isAttention;
    private UserPresenter mUserPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tiktok_person;
    }

    @Override
    protected void initViews(View view) {
        isLoad = false;

        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.appbarlayout);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout)view.findViewById(R.id.collapsingtoolbarlayout);

        ivTopBg = view.findViewById(R.id.iv_top_bg);
        ivHead = view.findViewById(R.id.iv_head);
        ivTeacherLogo = view.findViewById(R.id.iv_teacher_logo);
        tvName = view.findViewById(R.id.tv_name);
        tvAttentionFansNum = view.findViewById(R.id.tv_attention_fans_num);
        tvUpdate = view.findViewById(R.id.tv_update);
        ivUpdate = view.findViewById(R.id.iv_update);

        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        tvToolMiddle = view.findViewById(R.id.tv_tool_middle);
        ivMore = view.findViewById(R.id.iv_more);
        tvToolRight = view.findViewById(R.id.tv_tool_right);
        mXTabLayout = (XTabLayout)view.findViewById(R.id.xtablayout);

        tvTP = view.findViewById(R.id. tv_t_p);
        tvTE = view.findViewById(R.id.tv_t_e);
        tvTD = view.findViewById(R.id.tv_t_d);

        mViewPager = (CustomViewPager)view.findViewById(R.id.viewpager);

        ViewGroup.LayoutParams params = mAppBarLayout.getLayoutParams();
        // Integer division runs before the multiply. With a 1920 px screen, 1920 / 37 = 51 and 51
        // * 11 = 561 px, slightly under 11/37 of the screen.
        params.height = YUtils.getScreenHeight() / 37 * 11;
        mAppBarLayout.setLayoutParams(params);

        // The four pages are built once here and kept in fields, so onResume and
        // loadCurrentProAuthor can reach them directly.
        fragments.add(mTiktokPersonHomeFragment = TiktokPersonHomeFragment.newInstance("recommendPersonHome"));
        fragments.add(mTiktokPersonProFragment = TiktokPersonProFragment.newInstance("recommendPersonPro"));
        fragments.add(mTiktokPersonExamFragment = TiktokPersonExamFragment.newInstance("recommendPersonExam"));
        fragments.add(mTiktokPersonDynamicFragment = TiktokPersonDynamicFragment.newInstance("recommendPersonDynamic"));

        // Posted so both heights are measured after layout. maxScroll is the distance the header
        // can collapse before only the toolbar is left.
        mCollapsingToolbarLayout.post(() -> {
            final int maxScroll = mCollapsingToolbarLayout.getHeight() - mToolbar.getHeight();
            // The offset is zero when expanded and negative when collapsing. With maxScroll 400
            // and offset -200, progress is 0.5 and the toolbar alpha is 0.5. At -400 or beyond,
            // alpha is 1 and the status bar switches to dark font.
            mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> {
                ImmersionBar.with(getActivity())
                        .statusBarDarkFont(Math.abs(offset) >= maxScroll, 0.2f)
                        .init();
                if (Math.abs(offset) < maxScroll) {
                    final float progress = (float) Math.abs(offset) / (float) maxScroll;
                    mToolbar.setAlpha(progress);
                } else {
                    mToolbar.setAlpha(1.0f);
                }
            });
        });
        mViewPager.setScroll(true);

        // With this behavior only the page on screen is resumed. getItem returns the prebuilt
        // instances, so the pager uses the same objects the fields point to.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(),FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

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

        mXTabLayout.setupWithViewPager(mViewPager);
        // Must follow setupWithViewPager, because the tabs come from the adapter. The limit equals
        // the tab count, 4, so every page stays in memory while the pager is shown.
        mViewPager.setOffscreenPageLimit(mXTabLayout.getTabCount());


        ivTopBg.setImageDrawable(getResources().getDrawable(R.mipmap.im_top_t));
        ivTeacherLogo.setVisibility(View.VISIBLE);

        //返回
        view.findViewById(R.id.iv_tool_left).setOnClickListener(v -> {
            ((StudySelfActivity)getActivity()).setCurrentItem(0);
        });

        // Opens a report confirmation. Confirming sends the current userId to ReportFirstActivity.
        view.findViewById(R.id.tv_tool_right).setOnClickListener(v -> {
            new XPopup.Builder(getContext())
                    .asCustom(new CustomPopup(getContext(), "", "举报", "取消", new CustomPopup.CallBack() {
                        @Override
                        public void click() {
                            Bundle bundle = new Bundle();
                            bundle.putString("userId",userId);
                            forward(ReportFirstActivity.class, bundle, false);
                        }
                    }))
                    .show();
        });

        // One button with two roles. On the viewer's own profile it opens profile editing; on
        // anyone else's it asks the presenter to follow, with the logged-in id as follower and
        // userId as target.
        tvUpdate.setOnClickListener(v -> {
            if (TextUtils.equals(userId, String.valueOf(UserHelper.getUserId()))) {
                forward(PersonInfoActivity.class, false);
            } else {
                mUserPresenter.attention(String.valueOf(UserHelper.getUserId()),userId,"关注中...");
            }
        });

        // The followed icon opens an unfollow confirmation, and only confirming calls the
        // presenter.
        ivUpdate.setOnClickListener(view1 -> {
            new XPopup.Builder(getContext())
                    .asCustom(new CustomPopup(getContext(), "取消关注后，您将无法及时收到TA的动态", "取消关注", "取消", () -> {
                        mUserPresenter.unAttention(String.valueOf(UserHelper.getUserId()),userId,"关注中...");
                    }))
                    .show();
        });
    }

    @Override
    protected void initDatas() {
        // The click handlers set up in initViews call this presenter, so it must exist before any
        // of those controls is tapped.
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
    }


    @Override
    public void attentionSuccess(String msg) {
        // The follow button is hidden with INVISIBLE and the followed icon takes its place. The
        // event value 1 tells subscribers a follow happened.
        isAttention = true;
        tvUpdate.setVisibility(View.INVISIBLE);
        ivUpdate.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new AppEvent.AttentionEnvet(1));
    }

    @Override
    public void unAttentionSuccess(String msg) {
        // The text is reset to the follow label because the same button may have shown the
        // edit-profile label.
        isAttention = false;
        tvUpdate.setText("关注");
        tvUpdate.setVisibility(View.VISIBLE);
        ivUpdate.setVisibility(View.INVISIBLE);
        EventBus.getDefault().post(new AppEvent.AttentionEnvet(2));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Report controls are hidden on the viewer's own profile and shown for anyone else.
        if (TextUtils.equals(userId, String.valueOf(UserHelper.getUserId()))) {
            tvToolRight.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
        } else {
            tvToolRight.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
        }

        // Runs on every resume, so each child page gets whatever id loadCurrentProAuthor stored
        // last.
        if (mTiktokPersonHomeFragment != null) {
            mTiktokPersonHomeFragment.loadCurrentProAuthor(userId);
        }

        if (mTiktokPersonProFragment != null) {
            mTiktokPersonProFragment.loadCurrentProAuthor(userId);
        }

        if (mTiktokPersonExamFragment != null) {
            mTiktokPersonExamFragment.loadCurrentProAuthor(userId);
        }

        if (mTiktokPersonDynamicFragment != null) {
            mTiktokPersonDynamicFragment.loadCurrentProAuthor(userId);
        }
    }


    /**
     * The first call only stores the id. A later call with a different id resets the header,
     * counts and home page, so the previous user's data is not shown under the new id, and the
     * pages whose counts it reset forget their author, so they load again for the next one. The
     * pages receive the new id in onResume.
     */
    public void loadCurrentProAuthor(String userId) {
        if (!TextUtils.isEmpty(this.userId)) {
            if (!TextUtils.equals(this.userId, userId)) {

                // Returns to the first tab so the next user's profile opens on the home page.
                mViewPager.setCurrentItem(0);

                // Blank header values and "0" counts hide the old user's data. With false, the
                // button falls to the follow state unless the new id is the viewer's own.
                showUserInfo("","","","",false);
                showProNum("0");
                showExamNum("0");
                showDynamicNum("0");

                // Both follow controls are set GONE after that, and stay hidden until the next
                // showUserInfo call sets them visible again.
                ivUpdate.setVisibility(View.GONE);
                tvUpdate.setVisibility(View.GONE);

                mTiktokPersonHomeFragment.clearData();
                mTiktokPersonProFragment.clearData();
                mTiktokPersonExamFragment.clearData();
            }
        }
        this.userId = userId;
    }

    /**
     * Reads this.userId to pick the button state, so the id must be set first. A null id never
     * matches the logged-in id and is treated as another user.
     */
    public void showUserInfo(String name, String headUrl, String attentionNum,String fansNum,boolean isAttention) {
        tvName.setText(name);
        tvToolMiddle.setText(name);
        GlideUtils.showImageViewToCircle(getContext(), R.mipmap.ic_default_avatar, headUrl, ivHead);

        // For example, 12 and 340 give "关注 12 | 粉丝 340".
        tvAttentionFansNum.setText("关注 " + attentionNum + " | 粉丝 " + fansNum);

        this.isAttention = isAttention;

        if (TextUtils.equals(userId, String.valueOf(UserHelper.getUserId()))) {
            //自己
            tvUpdate.setText("编辑资料");
            tvUpdate.setVisibility(View.VISIBLE);
            ivUpdate.setVisibility(View.INVISIBLE);
        } else {
            if (isAttention) {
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
    }

    /**
     * Only the exact string "0" hides the badge. INVISIBLE keeps its space, so the tab layout does
     * not shift. Any other value, including an empty string, is shown as given.
     */
    public void showProNum(String proNum) {
        if (!TextUtils.equals(proNum,"0")) {
            tvTP.setText(proNum);
            tvTP.setVisibility(View.VISIBLE);
        } else {
            tvTP.setVisibility(View.INVISIBLE);
        }
    }

    public void showExamNum(String examNum) {
        if (!TextUtils.equals(examNum,"0")) {
            tvTE.setText(examNum);
            tvTE.setVisibility(View.VISIBLE);
        } else {
            tvTE.setVisibility(View.INVISIBLE);
        }
    }

    public void showDynamicNum(String dynamicNum) {
        if (!TextUtils.equals(dynamicNum,"0")) {
            tvTD.setText(dynamicNum);
            tvTD.setVisibility(View.VISIBLE);
        } else {
            tvTD.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Expanding on pause means the header is shown in full when the page comes back. The fade
        // listener then puts the toolbar at alpha 0.
        mAppBarLayout.setExpanded(true);
        isLoad = false;
    }

    /**
     * The presenter passes a message for follow and unfollow. An empty message shows no dialog,
     * and hideLoading follows the same rule, so the show and hide calls stay paired.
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
    public void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    /**
     * Stores the tag under the "tag" argument key.
     */
    public static RecommendPersonFragment newInstance(String tag) {
        final RecommendPersonFragment carefulSelectionFragment = new RecommendPersonFragment();
        final Bundle arguments = new Bundle();

        arguments.putString("tag", tag);
        carefulSelectionFragment.setArguments(arguments);

        return carefulSelectionFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null-checked because the presenter exists only after initDatas has run.
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }
    }
}

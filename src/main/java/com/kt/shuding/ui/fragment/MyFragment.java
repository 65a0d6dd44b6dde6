/*
 * Shows the signed-in user's profile header on a "my" page and sends taps on its entries to other
 * screens. A user id of 0 from UserHelper means signed out: the header then shows placeholders and
 * most taps open LoginActivity instead. On each resume, a signed-in user's record is fetched
 * through UserPresenter. userInfoSuccess stores that record in UserHelper, asks for a token check
 * and redraws the header from the stored copy; checkTokenStatusSuccess writes any new token back.
 * showError puts the header back in the guest state when the error text carries the "xsd" marker.
 */
package com.kt.shuding.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseFragment;
import com.kt.shuding.info.T_User;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.LoginActivity;
import com.kt.shuding.ui.activity.msg.MessageActivity;
import com.kt.shuding.ui.activity.my.AttentionOrFansActivity;
import com.kt.shuding.ui.activity.my.HomePageActivity;
import com.kt.shuding.ui.activity.my.MyBuyExamActivity;
import com.kt.shuding.ui.activity.my.MyLikeProActivity;
import com.kt.shuding.ui.activity.my.MyReleaseExamActivity;
import com.kt.shuding.ui.activity.my.MyReleaseProActivity;
import com.kt.shuding.ui.activity.my.approve.TeacherApproveActivity;
import com.kt.shuding.ui.activity.my.info.PersonInfoActivity;
import com.kt.shuding.ui.activity.my.order.OrderManageActivity;
import com.kt.shuding.ui.activity.my.set.AboutUsActivity;
import com.kt.shuding.ui.activity.my.set.PromoCodeActivity;
import com.kt.shuding.ui.activity.my.set.SetActivity;
import com.kt.shuding.ui.activity.my.wallet.MyWalletActivity;
import com.kt.shuding.ui.activity.my.wallet.pwd.SetPayPwdActivity;
import com.kt.shuding.util.glide.GlideUtils;
import com.kt.shuding.view.popup.MyReleasePopup;
import com.lxj.xpopup.XPopup;
import com.yechaoa.yutils.ToastUtil;

/**
 * Acts as the UserView that receives presenter callbacks, and as the single click listener for
 * every registered view, which onClick tells apart by view id.
 */
public class MyFragment extends BaseFragment implements UserView, View.OnClickListener {

    /**
     * Created and attached in initDatas and detached in onDestroyView; onResume and
     * userInfoSuccess send requests through it.
     */
    private UserPresenter mUserPresenter;

    private ImageView ivHead, ivTeacherLogo;
    private TextView tvName, tvAttentionFansNum;
    private LinearLayout llTeach;

    /**
     * Puts param1 into the arguments Bundle under "tag" so that it survives re-creation of the
     * fragment.
     */
    public static MyFragment newInstance(String param1) {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        args.putString("tag", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }


    @Override
    protected void initViews(View view) {
        ivHead = view.findViewById(R.id.iv_head);
        ivTeacherLogo = view.findViewById(R.id.iv_teacher_logo);
        tvName = view.findViewById(R.id.tv_name);
        tvAttentionFansNum = view.findViewById(R.id.tv_attention_fans_num);
        llTeach = view.findViewById(R.id.ll_teach);
        // Draws the header at once from whatever user UserHelper already holds, so a stored
        // profile shows before onResume's request returns; updateInfo(1) needs that user to be
        // non-null.
        if (UserHelper.getT_User().getUser() != null) {
            updateInfo(1);
        }
        // Every entry shares this fragment as its listener, and onClick picks the target by view
        // id.
        view.findViewById(R.id.iv_message).setOnClickListener(this);
        view.findViewById(R.id.tv_attention_fans_num).setOnClickListener(this);
        view.findViewById(R.id.ll_person).setOnClickListener(this);
        view.findViewById(R.id.iv_head).setOnClickListener(this);
        view.findViewById(R.id.tv_release).setOnClickListener(this);
        view.findViewById(R.id.tv_my_pro).setOnClickListener(this);
        view.findViewById(R.id.tv_my_exam_t).setOnClickListener(this);
        view.findViewById(R.id.tv_like).setOnClickListener(this);
        view.findViewById(R.id.tv_exam).setOnClickListener(this);
        view.findViewById(R.id.tv_wallet).setOnClickListener(this);
        view.findViewById(R.id.tv_promo).setOnClickListener(this);
        view.findViewById(R.id.rl_teacher_in).setOnClickListener(this);
        view.findViewById(R.id.rl_order).setOnClickListener(this);
        view.findViewById(R.id.rl_set).setOnClickListener(this);
        view.findViewById(R.id.rl_about).setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, so changes made on screens opened from here appear when
        // the user comes back.
        if (UserHelper.getUserId() != 0) {
            // The same user id is passed as both of the first two arguments.
            mUserPresenter.userInfo(String.valueOf(UserHelper.getUserId()), String.valueOf(UserHelper.getUserId()), "");
        } else {
            updateInfo(0);
        }
    }

    @Override
    public void userInfoSuccess(String s) {
        ExtendMap<String, Object> map = ResponseParse.stringToMap(s);
        String strUser = map.getString("user");
        // Storing comes first because the token check below reads the mobile number from this
        // stored copy, and updateInfo(1) reads every field from it too.
        UserHelper.setUserJson(strUser);
        //验证token
        mUserPresenter.checkTokenStatus(UserHelper.getT_User().getUser().getMobile(), "");
        updateInfo(1);
    }

    @Override
    public void checkTokenStatusSuccess(String s) {
        ExtendMap<String, Object> map = ResponseParse.stringToMap(s);
        String token = map.getString("token");
        // An empty or missing token leaves the stored user unchanged; otherwise the stored T_User
        // is read, given the new token and saved back whole.
        if (!TextUtils.isEmpty(token)) {
            T_User mT_user_exist = UserHelper.getT_User();
            mT_user_exist.setToken(token);
            UserHelper.setT_User(mT_user_exist);//刷新下token
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle is made on each tap, and only the branches that pass extras fill it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_head://头像  个人信息
                // Each gated branch repeats this test: a user id of 0 opens LoginActivity instead
                // of the target screen.
                if (UserHelper.getUserId() == 0) {
                    forward(LoginActivity.class, false);
                } else {
                    forward(PersonInfoActivity.class, false);
                }
                break;
            case R.id.tv_attention_fans_num://粉丝列表
                if (UserHelper.getUserId() == 0) {
                    forward(LoginActivity.class, false);
                } else {
                    // The tapped view is the combined follow/fans count, and position 0 is what
                    // AttentionOrFansActivity receives.
                    bundle.putInt("position", 0);
                    forward(AttentionOrFansActivity.class, bundle, false);
                }
                break;
            case R.id.iv_message://消息
                if (UserHelper.getUserId() == 0) {
                    forward(LoginActivity.class, false);
                } else {
                    forward(MessageActivity.class, false);
                }
                break;
            case R.id.ll_person://个人主页
                if (UserHelper.getUserId() == 0) {
                    forward(LoginActivity.class, false);
                } else {
                    // Id and type are read from the stored user and turned into strings by
                    // concatenating them with "".
                    bundle.putString("userId", "" + UserHelper.getT_User().getUser().getId());
                    bundle.putString("type", "" + UserHelper.getT_User().getUser().getType());
                    forward(HomePageActivity.class, bundle, false);
                }
                break;
            case R.id.tv_release://我要发布
                if (UserHelper.getUserId() == 0) {
                    forward(LoginActivity.class, false);
                } else {
                    // Publishing opens a popup over this screen rather than starting a new
                    // activity.
                    MyReleasePopup myReleasePopup = new MyReleasePopup(getContext());
                    new XPopup.Builder(getContext()).asCustom(myReleasePopup).show();
                }
                break;
            case R.id.tv_my_pro://我的作品
                if (UserHelper.getUserId() == 0) {
                    forward(LoginActivity.class, false);
                } else {
                    forward(MyReleaseProActivity.class, false);
                }
                break;
            case R.id.tv_like://点赞
                if (UserHelper.getUserId() == 0) {
                    forward(LoginActivity.class, false);
                } else {
                    bundle.putString("userId", String.valueOf(UserHelper.getUserId()));
                    forward(MyLikeProActivity.class, bundle, false);
                }
                break;
            case R.id.tv_exam://购买考试
                if (UserHelper.getUserId() == 0) {
                    forward(LoginActivity.class, false);
                } else {
                    bundle.putString("userId", String.valueOf(UserHelper.getUserId()));
                    forward(MyBuyExamActivity.class, bundle, false);
                }
                break;
            case R.id.tv_wallet://我的钱包
                if (UserHelper.getUserId() == 0) {
                    forward(LoginActivity.class, false);
                } else {
                    // The target depends on the stored user. With a payment password bound, it
                    // opens MyWalletActivity. Without one, it opens SetPayPwdActivity with type 0,
                    // the set case according to the comment beside it.
                    boolean isBindPassword = UserHelper.getT_User().getUser().isBindPasswd();
                    if (isBindPassword) {//有密码  我的钱包 没密码 设置密码
                        forward(MyWalletActivity.class, false);
                    } else {
                        bundle.putInt("type", 0);//0设置
                        forward(SetPayPwdActivity.class, bundle, false);
                    }
                }
                break;
            case R.id.tv_promo:
                if (UserHelper.getUserId() == 0) {
                    forward(LoginActivity.class, false);
                } else {
                    forward(PromoCodeActivity.class, false);
                }
                break;
            case R.id.rl_teacher_in://教师入驻
                if (UserHelper.getUserId() == 0) {
                    forward(LoginActivity.class, false);
                } else {
                    forward(TeacherApproveActivity.class, false);
                }
                break;
            case R.id.tv_my_exam_t://我的考试
                if (UserHelper.getUserId() == 0) {
                    forward(LoginActivity.class, false);
                } else {
                    forward(MyReleaseExamActivity.class, false);
                }
                break;
            case R.id.rl_order://订单管理
                if (UserHelper.getUserId() == 0) {
                    forward(LoginActivity.class, false);
                } else {
                    forward(OrderManageActivity.class, false);
                }

                break;

            // Settings and About are the only entries that open without signing in.
            case R.id.rl_set://设置
                forward(SetActivity.class, false);
                break;
            case R.id.rl_about://关于我们
                forward(AboutUsActivity.class, false);

                break;
        }
    }


    @Override
    public void showLoading(String title) {
        // A null or empty title shows no dialog, so a request can load silently.
        if (!TextUtils.isEmpty(title)) {
            showLoadingDialag(title);
        }
    }

    @Override
    public void hideLoading(String title) {
        // Follows the same rule as showLoading: an empty title hides nothing.
        if (!TextUtils.isEmpty(title)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String errorMsg) {
        // errorMsg must be non-null, because contains is called before the empty check. The marker
        // is removed before display. For example, "xsd" alone only resets the header, while
        // "xsdToken expired" resets it and shows "Token expired".
        if (errorMsg.contains("xsd")) {//未登录状态
            updateInfo(0);
            errorMsg = errorMsg.replace("xsd", "");//去除xsd
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Skips detaching when initDatas never created the presenter.
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }
    }

    /**
     * A code of 1 draws the stored user, which must then be non-null; any other value draws the
     * signed-out placeholders.
     */
    private void updateInfo(int code) {
        if (code == 1) {
            tvName.setText(UserHelper.getT_User().getUser().getName());
            GlideUtils.showImageViewToCircle(getContext(), R.mipmap.ic_default_avatar, UserHelper.getT_User().getUser().getHeadUrl(), ivHead);
            String attentionNum = "关注 ";
            String fansNum = " | 粉丝";
            // For example, a gzNum of 3 and a fansNum of 12 give "关注 3 | 粉丝12". The signed-out
            // text below reads "关注 -- | 粉丝 --".
            tvAttentionFansNum.setText(attentionNum + UserHelper.getT_User().getUser().getGzNum() + fansNum + UserHelper.getT_User().getUser().getFansNum());
            //审核通过
            if (UserHelper.getT_User().getUser().getVerify() == 2) {
                // Only a verify value of 2 (approved, according to the comment above) shows the
                // teaching section and the teacher badge; every other value hides both.
                llTeach.setVisibility(View.VISIBLE);
                ivTeacherLogo.setVisibility(View.VISIBLE);
            } else {//未通过审核
                llTeach.setVisibility(View.GONE);
                ivTeacherLogo.setVisibility(View.GONE);
            }
        } else {
            // The reset shows sign-in text, the default avatar, and dashes in place of the counts.
            tvName.setText("登录/注册");
            ivHead.setImageResource(R.mipmap.ic_default_avatar);
            String attentionNum = "关注 ";
            String fansNum = " | 粉丝";
            tvAttentionFansNum.setText(attentionNum + "--" + fansNum + " --");

            // Both are hidden here as well, so a teacher who signs out no longer sees the teacher
            // section.
            llTeach.setVisibility(View.GONE);
            ivTeacherLogo.setVisibility(View.GONE);
        }
    }
}

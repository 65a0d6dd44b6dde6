/*
 * Settings screen that shows the stored user's id and phone on each resume and opens a matching
 * screen for each tapped row. The account rows (personal info, phone, account binding, both
 * pay-password rows, feedback) first check UserHelper.getUserId() and send a logged-out user, id
 * 0, to LoginActivity instead. The two agreement rows open WebActivity with a page address and a
 * title in the bundle. Logging out replaces the stored user with an empty T_User and closes the
 * screen.
 */
package com.kt.shuding.ui.activity.my.set;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.T_User;
import com.kt.shuding.info.User;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.ui.activity.LoginActivity;
import com.kt.shuding.ui.activity.my.info.PersonInfoActivity;
import com.kt.shuding.ui.activity.my.set.phone.ShowPhoneActivity;
import com.kt.shuding.ui.activity.my.set.thirebind.ThireBindActivity;
import com.kt.shuding.ui.activity.my.wallet.pwd.SetPayPwdActivity;
import com.kt.shuding.ui.activity.my.wallet.pwd.VerifyPayPwdActivity;
import com.kt.shuding.ui.activity.my.wallet.pwd.VerifyPhoneActivity;
import com.kt.shuding.ui.activity.other.WebActivity;

/**
 * 设置. Opens without a login check; the account rows send a user with id 0 to LoginActivity, the
 * agreement rows open for anyone, and 退出登录 clears the stored user.
 */
public class SetActivity extends BaseActivity {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("设置");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a login or a changed phone shows on return. Logged out
        // (the stored user has id 0), both stay empty.
        User user = UserHelper.getT_User().getUser();
        // String.valueOf is needed because an int passed to setText would be read as a string
        // resource id.
        tvId.setText(user.getId() == 0 ? "" : String.valueOf(user.getId()));
        tvPhone.setText(user.getId() == 0 ? "" : user.getMobile());
    }

    @OnClick({R.id.rl_persion, R.id.rl_phone, R.id.rl_thire, R.id.rl_forget_pay_pwd, R.id.rl_update_pay_pwd,
            R.id.rl_feedback, R.id.rl_user_xy, R.id.rl_ys_xy, R.id.tv_out})
    public void onViewClicked(View view) {
        // A new bundle is made for each click. Only the binding, pay-password and agreement
        // branches put extras in it; the other branches forward without it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_persion://个人信息
                if (UserHelper.getUserId() == 0) {
                    forward(LoginActivity.class, false);
                } else {
                    forward(PersonInfoActivity.class, false);
                }
                break;
            case R.id.rl_phone://手机号
                if (UserHelper.getUserId() == 0) {
                    forward(LoginActivity.class, false);
                } else {
                    forward(ShowPhoneActivity.class, false);
                }
                break;
            case R.id.rl_thire://账号绑定
                if (UserHelper.getUserId() == 0) {
                    forward(LoginActivity.class, false);
                } else {
                    // ThireBindActivity reads this extra; 0 keeps it open after binding.
                    bundle.putInt("POSITION", 0);
                    forward(ThireBindActivity.class, bundle, false);
                }
                break;
            case R.id.rl_forget_pay_pwd://忘记支付密码
                if (UserHelper.getUserId() == 0) {
                    forward(LoginActivity.class, false);
                } else {
                    forward(VerifyPhoneActivity.class, false);
                }
                break;
            case R.id.rl_update_pay_pwd://修改支付密码 没密码 设置密码
                if (UserHelper.getUserId() == 0) {
                    forward(LoginActivity.class, false);
                } else if (UserHelper.getT_User().getUser().isBindPasswd()) {
                    forward(VerifyPayPwdActivity.class, false);
                } else {
                    bundle.putInt("type", 1);//1返回
                    forward(SetPayPwdActivity.class, bundle, false);
                }
                break;
            case R.id.rl_feedback://意见反馈
                if (UserHelper.getUserId() == 0) {
                    forward(LoginActivity.class, false);
                } else {
                    forward(FeedbackActivity.class, false);
                }
                break;
            case R.id.rl_user_xy:
                // The agreement rows skip the login check, so they work while logged out.
                // WebActivity uses these two extras as its page and its toolbar title.
                bundle.putString("webUrl", "http://admin.app.example/service.html");
                bundle.putString("title", "用户协议");
                forward(WebActivity.class, bundle, false);
                break;
            case R.id.rl_ys_xy:
                bundle.putString("webUrl", "http://admin.app.example/privacy.html");
                bundle.putString("title", "隐私协议");
                forward(WebActivity.class, bundle, false);
                break;
            case R.id.tv_out://退出登录
                // MyFragment shows the logged-out state when it resumes with user id 0.
                UserHelper.setT_User(new T_User());
                // The screen closes right after the stored user is replaced.
                finish();
                break;
        }
    }
}

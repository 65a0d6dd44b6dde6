/*
 * Runs a login screen with two routes: a phone number plus verification code, and a third-party
 * login started through WechatHelper. Text watchers keep phone and code in step with the two
 * inputs and gate the login button, while the agreement checkbox sets isCheck, which both routes
 * require. The presenters report back through the CodeView, LoginView and UserView callbacks. A
 * sent code starts a 60-second resend countdown. Either login success stores the token and user id
 * in UserHelper and then fetches the user profile, whose success saves the profile JSON and closes
 * the screen.
 */
package com.kt.shuding.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.T_User;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.CodePresenter;
import com.kt.shuding.mvp.presenter.LoginPresenter;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.CodeView;
import com.kt.shuding.mvp.view.LoginView;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.other.WebActivity;
import com.kt.shuding.util.StringUtils;
import com.kt.shuding.util.WechatHelper;
import com.umeng.socialize.UMShareAPI;
import com.yechaoa.yutils.LogUtil;
import com.yechaoa.yutils.ToastUtil;

public class LoginActivity extends BaseActivity implements CodeView, LoginView, UserView {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.cb)
    CheckBox cb;
    private CodePresenter mCodePresenter;
    private LoginPresenter mLoginPresenter;
    private UserPresenter mUserPresenter;
    /**
     * Resend countdown created by sendCodeSuccess, kept so onDestroy can cancel it.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Trimmed contents of the two inputs, refreshed only by the text watchers; both stay null
     * until the user first types, which TextUtils.isEmpty in onViewClicked treats as empty.
     */
    private String phone, code;
    /**
     * Mirrors the agreement checkbox and starts false, so both login routes are refused until the
     * box is ticked.
     */
    private boolean isCheck;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        // Both watchers re-read both fields, because a change to either one can complete or break
        // the pair that enables login.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                code = etCode.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                // Login is enabled only at exactly 6 code characters and 11 phone characters after
                // trimming; a 10-character phone keeps it disabled whatever the code holds. Only
                // lengths are checked here, and the phone format is checked on click by
                // StringUtils.isMobile.
                tvLogin.setEnabled(code.length() == 6 && phone.length() == 11);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                code = etCode.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                tvLogin.setEnabled(code.length() == 6 && phone.length() == 11);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cb.setOnCheckedChangeListener((buttonView, isChecked) -> isCheck = isChecked);

    }

    @Override
    protected void initDatas() {
        // Each presenter is attached with this activity as its view so results arrive through the
        // callbacks below; onDestroy detaches them.
        mCodePresenter = new CodePresenter();
        mCodePresenter.attachView(this);

        mLoginPresenter = new LoginPresenter();
        mLoginPresenter.attachView(this);

        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
    }

    @Override
    public void sendCodeSuccess(String result) {
        LogUtil.d(result);
        ToastUtil.showToast("验证码发送成功");

        //倒数60秒
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText("剩余时间" + millisUntilFinished / 1000 + "s");
                tvGetCode.setEnabled(false);
                tvGetCode.setTextColor(getResources().getColor(R.color.font999));
            }

            @Override
            public void onFinish() {
                tvGetCode.setText("获取验证码");
                tvGetCode.setEnabled(true);
                tvGetCode.setTextColor(getResources().getColor(R.color.mainColor));
            }
        }.start();
    }

    @Override
    public void loginSuccess(String result) {
        // Starts from the T_User held by UserHelper and overwrites only these four fields.
        // mobileType is set to true directly because this route signs in with a phone number.
        T_User tUser = UserHelper.getT_User();
        ExtendMap<String, Object> map = ResponseParse.stringToMap(result);
        tUser.setGradeType(map.getBoolean("gradeType"));
        tUser.setMobileType(true);
        tUser.setToken(map.getString("token"));
        tUser.setUserId(map.getLong("userId"));
        UserHelper.setT_User(tUser);
        // The profile request passes the user id as both of its first two arguments; its result
        // arrives in userInfoSuccess, which ends the flow.
        mUserPresenter.userInfo(String.valueOf(UserHelper.getUserId()), String.valueOf(UserHelper.getUserId()), "");
    }

    @Override
    public void userInfoSuccess(String result) {
        // Saves the raw user JSON and closes the screen, the last step of either login route.
        UserHelper.setUserJson(ResponseParse.stringToMap(result).getString("user"));
        finish();
    }

    @Override
    public void wxLoginSuccess(String result) {
        T_User tUser = UserHelper.getT_User();
        ExtendMap<String, Object> map = ResponseParse.stringToMap(result);
        tUser.setGradeType(map.getBoolean("gradeType"));
        tUser.setMobileType(map.getBoolean("mobileType"));
        tUser.setToken(map.getString("token"));
        //更新用户信息
        ExtendMap<String, Object> userMap = ResponseParse.stringToMap(map.getString("user"));
        tUser.setOpenid(userMap.getString("openid"));
        tUser.setUserId(userMap.getLong("userId"));
        UserHelper.setT_User(tUser);

        // An account with no phone bound goes to BindPhoneActivity instead of fetching the
        // profile; otherwise it continues as the phone login does.
        if (!tUser.getMobileType()) {
            forward(BindPhoneActivity.class, true);
        } else {
            mUserPresenter.userInfo(String.valueOf(UserHelper.getUserId()), String.valueOf(UserHelper.getUserId()), "");
        }
    }

    @OnClick({R.id.tv_get_code, R.id.tv_login, R.id.iv_wx_login,R.id.tv_user_xy, R.id.tv_ys_xy})
    public void onViewClicked(View view) {
        // The bundle is filled only by the two agreement cases, which open WebActivity with a page
        // URL and a title.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_wx_login:
                if (!isCheck){
                    ToastUtil.showToast("请同意相关协议");
                }else {
                    WechatHelper.wxLogin(mContext, this, mLoginPresenter);
                }
                break;
            case R.id.tv_get_code:
                // The phone is validated again on click, because the watchers only checked its
                // length.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast("请输入手机号码");
                    return;
                }
                if (!StringUtils.isMobile(phone)) {
                    ToastUtil.showToast("手机号码错误");
                    return;
                }
                mCodePresenter.sendCode(phone, "发送中...");
                break;
            case R.id.tv_login:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast("请输入手机号码");
                    return;
                }
                if (!StringUtils.isMobile(phone)) {
                    ToastUtil.showToast("手机号码错误");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast("请输入验证码");
                    return;
                }
                // The agreement check comes after the inputs are validated; this failure falls
                // through to break rather than returning, which has the same effect.
                if (!isCheck){
                    ToastUtil.showToast("请同意相关协议");
                }else {
                    mLoginPresenter.login(phone, code, "登录中...");
                }
                break;
            case R.id.tv_user_xy:
                bundle.putString("webUrl", "http://admin.app.example/service.html");
                bundle.putString("title", "用户协议");
                forward(WebActivity.class,bundle,false);
                break;
            case R.id.tv_ys_xy:
                bundle.putString("webUrl", "http://admin.app.example/privacy.html");
                bundle.putString("title", "隐私协议");
                forward(WebActivity.class,bundle,false);
                break;
        }
    }

    @Override
    public void showLoading(String msg) {
        // An empty message skips the dialog, so presenter calls that pass an empty string run
        // without one; hideLoading applies the same test.
        if (!TextUtils.isEmpty(msg)){
            showLoadingDialag(msg);
        }
    }

    @Override
    public void hideLoading(String msg) {
        if (!TextUtils.isEmpty(msg)){
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String msg) {
        // Errors with no message are dropped without a toast.
        if (!TextUtils.isEmpty(msg)){
            ToastUtil.showToast(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to UMShareAPI so a login flow it started from
        // this screen can receive its result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy before initDatas ran; cancelling the countdown stops
        // onTick and onFinish from updating views of a destroyed activity.
        if (mCodePresenter != null) {
            mCodePresenter.detachView();
        }
        if (mLoginPresenter != null) {
            mLoginPresenter.detachView();
        }
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

    }
}

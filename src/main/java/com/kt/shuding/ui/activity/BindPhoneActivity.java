/*
 * Binds a phone number to the account stored after login. The phone and code fields are tracked as
 * they are typed. A valid phone requests a code and starts a 60-second lockout on the code button,
 * and submit sends the phone, the stored openid and the code to bindMobile. On success the
 * returned token, id and grade flag replace the stored session and the new user's profile is
 * fetched; the screen closes only after that profile is saved. Three presenters deliver these
 * results to the CodeView, LoginView and UserView methods here.
 */
package com.kt.shuding.ui.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.kt.shuding.util.StringUtils;
import com.yechaoa.yutils.LogUtil;
import com.yechaoa.yutils.ToastUtil;

/**
 * 绑定手机号. Opened by LoginActivity after a WeChat login whose account has no phone. Binding ends
 * like a phone login: bindMobileSuccess stores the session, then userInfoSuccess closes the screen.
 */
public class BindPhoneActivity extends BaseActivity implements CodeView, LoginView, UserView {
    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private CodePresenter mCodePresenter;
    private LoginPresenter mLoginPresenter;
    private UserPresenter mUserPresenter;

    /**
     * Trimmed copies of the two inputs, updated by both watchers. Both stay null until the first
     * edit, which the isEmpty checks in onViewClicked cover.
     */
    private String phone, code;
    /**
     * Kept so that onDestroy can cancel a running countdown; otherwise its ticks would keep
     * updating the views of a closed screen.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("绑定手机号");
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // As on LoginActivity, submit is enabled only for 6 code and 11 phone characters.
                code = etCode.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                tvSubmit.setEnabled(code.length() == 6 && phone.length() == 11);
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
                // Both watchers read both fields, since a change to either one can complete or
                // break the pair. With an 11-digit phone already typed, the sixth code digit
                // enables submit, and deleting one phone digit disables it again.
                code = etCode.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                tvSubmit.setEnabled(code.length() == 6 && phone.length() == 11);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initDatas() {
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
    public void bindMobileSuccess(String result) {
        // Starts from the stored session, so fields the response does not carry, such as openid,
        // are kept.
        T_User tUser = UserHelper.getT_User();
        ExtendMap<String, Object> map = ResponseParse.stringToMap(result);
        // gradeType goes through ExtendMap.getBoolean, so true, "true" or 1 all count. mobileType
        // is set directly, because this response means the phone is now bound.
        tUser.setGradeType(map.getBoolean("gradeType"));
        tUser.setMobileType(true);
        tUser.setToken(map.getString("token"));
        tUser.setUserId(map.getLong("userId"));
        // Saved first, because userInfo reads the id back through UserHelper.getUserId().
        UserHelper.setT_User(tUser);
        // The result of this profile request arrives in userInfoSuccess.
        mUserPresenter.userInfo(String.valueOf(UserHelper.getUserId()), String.valueOf(UserHelper.getUserId()), "");
    }

    @Override
    public void userInfoSuccess(String result) {
        // ExtendMap.getString returns the nested user object as JSON text, which setUserJson
        // parses into User. finish() comes after this, so the profile is saved before the screen
        // closes.
        UserHelper.setUserJson(ResponseParse.stringToMap(result).getString("user"));
        finish();
    }

    @OnClick({R.id.tv_get_code, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Both buttons use the same phone checks; sending a code needs only the phone.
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
            case R.id.tv_submit:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast("请输入手机号码");
                    return;
                }
                if (!StringUtils.isMobile(phone)) {
                    ToastUtil.showToast("手机号码错误");
                    return;
                }
                // Only presence is checked here; the six-character length is enforced by the
                // submit button's enabled state.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast("请输入验证码");
                    return;
                }
                // The openid was stored by LoginActivity's WeChat login.
                mLoginPresenter.bindMobile(phone, UserHelper.getT_User().getOpenid(), code, "绑定中...");
                break;
        }
    }

    @Override
    public void showLoading(String msg) {
        // Only a non-empty message shows or hides the dialog, so a caller passing "" gets no
        // dialog.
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
        // An empty error is dropped without a toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super.onDestroy, so no further tick runs against this
        // activity's views.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
        // Each presenter is detached only if initDatas created it.
        if (mCodePresenter != null) {
            mCodePresenter.detachView();
        }
        if (mLoginPresenter != null) {
            mLoginPresenter.detachView();
        }
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }
    }
}

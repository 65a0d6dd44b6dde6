/*
 * Lets a user move the account to a new phone number. The user first requests an SMS code for the
 * typed number through CodePresenter, then submits the number and code through UserPresenter. Both
 * text watchers re-check the inputs and enable submit only when the trimmed code has 6 characters
 * and the trimmed phone has 11. A successful send starts a 60-second countdown that locks the
 * get-code button. A successful update writes the new mobile number into the stored user and opens
 * the success screen. The activity acts as the view for both presenters, and onDestroy detaches
 * them and cancels the timer.
 */
package com.kt.shuding.ui.activity.my.set.phone;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.T_User;
import com.kt.shuding.info.User;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.CodePresenter;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.CodeView;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.util.StringUtils;
import com.kt.shuding.widget.ClearEditText;
import com.yechaoa.yutils.ToastUtil;

public class ChangePhoneActivity extends BaseActivity implements CodeView, UserView {


    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.etPhone)
    ClearEditText etPhone;
    @BindView(R.id.etCode)
    ClearEditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private CodePresenter mCodePresenter;
    private UserPresenter mUserPresenter;
    private CountDownTimer timer;
    /**
     * Shared between the watchers, which store trimmed text, and the click handler, which stores
     * raw text. updateMobileSuccess reads whichever value was written last.
     */
    String phone;
    String code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("换绑手机号");
        tvGetCode.setText("获取验证码");
        // Both fields run the same check, so editing either one re-evaluates the submit button.
        // For example, an 11-character phone with 5 code characters keeps it disabled, and typing
        // a sixth character enables it.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                code = etCode.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                if (code.length() == 6 && phone.length() == 11) {
                    tvSubmit.setEnabled(true);
                } else {
                    tvSubmit.setEnabled(false);
                }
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
                if (code.length() == 6 && phone.length() == 11) {
                    tvSubmit.setEnabled(true);
                } else {
                    tvSubmit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void initDatas() {
        // Each presenter gets this activity attached as its view, so its callbacks
        // (sendCodeSuccess, updateMobileSuccess, showLoading, showError) arrive here.
        mCodePresenter = new CodePresenter();
        mCodePresenter.attachView(this);
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
    }


    @OnClick({R.id.tvGetCode, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGetCode:
                //  获取验证码
                phone = etPhone.getText().toString();
                // The empty check runs before the format check so that each case gets its own
                // message. An empty string returns early without calling StringUtils.isMobile.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast("请输入电话号码");
                    return;
                }
                if (!StringUtils.isMobile(phone)) {
                    ToastUtil.showToast("请输入正确的电话号码");
                    return;
                }
                mCodePresenter.sendCode(phone, "发送中...");

                break;
            // The checks run in order: phone non-empty, phone format, then code non-empty. The
            // code's length is checked only by the watchers that enable the button, not here.
            case R.id.tv_submit:

                phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast("请输入电话号码");
                    return;
                }
                if (!StringUtils.isMobile(phone)) {
                    ToastUtil.showToast("请输入正确的电话号码");
                    return;
                }
                code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast("请输入手机验证码");
                    return;
                }
                // The numeric user id is converted to a String for the request. The last argument
                // is the loading text passed back through showLoading.
                mUserPresenter.updateMobile(String.valueOf(UserHelper.getUserId()), phone, code, "换绑中...");
                break;
        }
    }

    @Override
    public void sendCodeSuccess(String msg) {
        ToastUtil.showToast("验证码发送成功");
        // Counts down 60000 ms in 1000 ms ticks. The label uses integer division, so 42500 ms
        // remaining shows "剩余时间42s". Each tick keeps the button disabled and grey, and onFinish
        // restores the original text, re-enables the button and sets the main colour.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                tvGetCode.setText("剩余时间" + l / 1000 + "s");
                tvGetCode.setEnabled(false);
                tvGetCode.setTextColor(getResources().getColor(R.color.font999));
            }

            @Override
            public void onFinish() {
                tvGetCode.setText("获取验证码");
                tvGetCode.setEnabled(true);
                tvGetCode.setTextColor(getResources().getColor(R.color.mainColor));
            }
        };
        timer.start();
    }

    @Override
    public void updateMobileSuccess(String msg) {
        // Updates the cached user's mobile with the phone field's value before navigating, so the
        // success screen, which reads the cached user, shows the new number.
        T_User t_user = UserHelper.getT_User();
        User user = t_user.getUser();
        user.setMobile(phone);
        UserHelper.setUser(user);
        forward(ChangePhoneSuccessActivity.class, true);
    }


    @Override
    public void showLoading(String mag) {
        // An empty message means no dialog is shown. hideLoading uses the same test, so show and
        // hide calls stay paired for a given message.
        if (!TextUtils.isEmpty(mag)) {
            showLoadingDialag(mag);
        }
    }

    @Override
    public void hideLoading(String mag) {
        if (!TextUtils.isEmpty(mag)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String mag) {
        if (!TextUtils.isEmpty(mag)) {
            ToastUtil.showToast(mag);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from touching views after destruction. Detaching the
        // presenters stops their callbacks from reaching this activity.
        if (timer != null) {
            timer.cancel();
        }
        if (mCodePresenter != null) {
            mCodePresenter.detachView();
        }
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }
    }
}

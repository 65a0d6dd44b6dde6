/*
 * Confirms the user's identity by SMS code so the pay password can be reset. The number shown, the
 * code request and the check all use the mobile number of the logged-in user from UserHelper.
 * CodePresenter sends and checks the code. sendCodeSuccess starts a 60-second countdown that locks
 * the resend button, and a successful check forwards to UpdatePayPwdActivity.
 */
package com.kt.shuding.ui.activity.my.wallet.pwd;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.CodePresenter;
import com.kt.shuding.mvp.view.CodeView;
import com.kt.shuding.widget.ClearEditText;
import com.yechaoa.yutils.ToastUtil;

/**
 * 验证手机号
 */
public class VerifyPhoneActivity extends BaseActivity implements CodeView {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    ClearEditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private CodePresenter mCodePresenter;
    /**
     * Holds the most recent countdown so onDestroy can cancel it.
     */
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_phone;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("忘记密码");
        tvPhone.setText(UserHelper.getT_User().getUser().getMobile());

    }

    /**
     * Both buttons share this handler, and the view id chooses the action.
     */
    @OnClick({R.id.tv_code, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                mCodePresenter.sendCode(UserHelper.getT_User().getUser().getMobile(),"发送中...");
                break;
            case R.id.tv_submit:
                String code = etCode.getText().toString();

                // An empty code is rejected locally, with no request sent.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast("请输入验证码");
                    return;
                }

                mCodePresenter.checkCodeByPhone(UserHelper.getT_User().getUser().getMobile(),code,"验证中...");

                break;
        }
    }

    @Override
    public void sendCodeSuccess(String s) {
        ToastUtil.showToast("验证码发送成功");
        //倒计时
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, e.g. 45500 ms left shows "剩余时间45s".
                tvCode.setText("剩余时间" + millisUntilFinished / 1000 + "s");
                // The button stays disabled for the whole countdown, so no new code can be
                // requested.
                tvCode.setEnabled(false);
                tvCode.setTextColor(getResources().getColor(R.color.font999));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the label, enabled state and main color are restored so
                // a new code can be requested.
                tvCode.setText("获取验证码");
                tvCode.setEnabled(true);
                tvCode.setTextColor(getResources().getColor(R.color.mainColor));
            }
        };
        timer.start();
    }

    @Override
    public void checkCodeByPhoneSuccess(String s) {
        forward(UpdatePayPwdActivity.class,true);
    }

    @Override
    protected void initDatas() {
        mCodePresenter = new CodePresenter();
        mCodePresenter.attachView(this);
    }

    @Override
    public void showLoading(String message) {
        if (!TextUtils.isEmpty(message)) {
            showLoadingDialag(message);
        }
    }

    @Override
    public void hideLoading(String message) {
        if (!TextUtils.isEmpty(message)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String s) {
        if (!TextUtils.isEmpty(s)) {
            ToastUtil.showToast(s);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Cancelling stops ticks from updating views after the activity is gone.
            timer.cancel();
        }
        if (mCodePresenter != null) {
            mCodePresenter.detachView();
        }
    }
}

/*
 * Checks the current pay password before allowing a change: once the user has entered all six
 * digits on the custom keyboard, the code is sent to UserPresenter for verification. A successful
 * check forwards to UpdatePayPwdActivity. The "forgot password" link leads instead to
 * VerifyPhoneActivity, which confirms identity by SMS. Loading and error callbacks show a dialog
 * or toast only when given a non-empty message.
 */
package com.kt.shuding.ui.activity.my.wallet.pwd;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.view.paypwdview.CodeView;
import com.kt.shuding.view.paypwdview.KeyboardView;
import com.yechaoa.yutils.ToastUtil;
import com.yechaoa.yutils.YUtils;

public class VerifyPayPwdActivity extends BaseActivity implements UserView {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.codeview)
    CodeView mCodeView;
    @BindView(R.id.keyboardview)
    KeyboardView mKeyboardView;
    private UserPresenter mUserPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_pay_pwd;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("验证支付密码");

        ViewGroup.LayoutParams params = mKeyboardView.getLayoutParams();
        // Same sizing as the other password screens: one third of the screen height.
        params.height = YUtils.getScreenHeight() / 3;
        mKeyboardView.setLayoutParams(params);
        mCodeView.setShowType(2);
        mCodeView.setLength(6);

        mKeyboardView.setCodeView(mCodeView);

        //编辑框点击键盘弹出
        mCodeView.setOnClickListener(v -> mKeyboardView.show());

        //键盘完成通知
        mCodeView.setListener(new CodeView.Listener() {
            @Override
            public void onValueChanged(String code) {

            }

            @Override
            public void onComplete(String code) {

                // Verification starts automatically when the sixth digit is entered, so this
                // screen has no submit button.
                mUserPresenter.verifyPayPasswd(String.valueOf(UserHelper.getUserId()), code, "验证中...");

            }
        });

        // Looked up directly rather than bound by annotation, so it is not cleared on unbind.
        findViewById(R.id.tv_forget_pwd).setOnClickListener(v -> {
            forward(VerifyPhoneActivity.class,true);
        });

    }

    @Override
    public void verifyPayPasswdSuccess(String s) {
        // Reached only when the server accepts the current password.
        forward(UpdatePayPwdActivity.class,true);
    }

    @Override
    protected void initDatas() {
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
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
    public void showError(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }
    }

}

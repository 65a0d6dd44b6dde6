/*
 * Second step of changing the pay password: the user enters the 6-digit password again, and it is
 * checked against the first entry passed in the launching intent. The custom keyboard fills the
 * CodeView, and the CodeView listener enables the submit button and stores the finished code in
 * againPwd. Submit either re-opens the keyboard on a mismatch or sends the new password through
 * UserPresenter, which reports back via updatePayPasswdSuccess and the loading/error callbacks.
 * Leaving by the toolbar or the back key always asks for confirmation first.
 */
package com.kt.shuding.ui.activity.my.wallet.pwd;

import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.lxj.xpopup.XPopup;
import com.yechaoa.yutils.ToastUtil;
import com.yechaoa.yutils.YUtils;

public class UpdatePayPwdAgainActivity extends BaseActivity implements UserView {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.codeview)
    CodeView mCodeView;
    @BindView(R.id.keyboardview)
    KeyboardView mKeyboardView;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Created and attached in initDatas and detached in onDestroy; it is only used from click
     * callbacks.
     */
    private UserPresenter mUserPresenter;

    /**
     * Password from the previous screen, read from the "pwd" intent extra.
     */
    private String firstPwd;
    /**
     * Set only by onComplete, so it holds the last fully entered code.
     */
    private String againPwd;

    @Override
    protected void initViews() {
        tvToolMiddle.setText("修改支付密码");
        // getExtras() is dereferenced directly, so the activity must be started with extras
        // present.
        firstPwd = getIntent().getExtras().getString("pwd");

        ViewGroup.LayoutParams params = mKeyboardView.getLayoutParams();
        // The keyboard takes a third of the screen height, e.g. 1920 px gives a 640 px keyboard.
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
                // Submit stays disabled until all six digits are present, e.g. five digits
                // disables it again after a deletion.
                if (code.length() == 6) {
                    tvSubmit.setEnabled(true);
                } else {
                    tvSubmit.setEnabled(false);
                }
            }

            @Override
            public void onComplete(String code) {
                againPwd = code;
                tvSubmit.setEnabled(true);
                mKeyboardView.hide();
            }
        });

        tvSubmit.setOnClickListener(v -> {

            // TextUtils.equals is null-safe, so an unset value compares without throwing.
            if (!TextUtils.equals(firstPwd, againPwd)) {
                ToastUtil.showToast("两次密码不相同,请重新输入");
                // On a mismatch the keyboard is reopened for another attempt and no request is
                // sent.
                mKeyboardView.show();
                return;
            }

            // The user id is sent as a string and the message is shown in the loading dialog while
            // the request runs.
            mUserPresenter.updatePayPasswd(String.valueOf(UserHelper.getUserId()), againPwd, "修改中...");

        });
    }

    @Override
    public void updatePayPasswdSuccess(String s) {
        ToastUtil.showToast("修改成功");
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pay_pwd_again;
    }

    @Override
    protected void initDatas() {
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
    }

    @Override
    public void showLoading(String message) {
        // Only a non-empty message opens the dialog, so the presenter can run requests silently by
        // passing none.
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
        // Detaching stops the presenter from calling back into a destroyed activity.
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }
    }

    @Override
    public void onBack(View view) {
        // Asks before abandoning the change, and only the confirm action finishes the activity.
        new XPopup.Builder(mContext)
                .asConfirm("提示", "确认放弃修改支付密码？",
                        "取消", "确定",
                        () -> {
                            finish();
                        }, null, false)
                .bindLayout(R.layout.popup_dialog)
                .show();
    }

    //捕获返回键按下的事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            new XPopup.Builder(mContext)
                    .asConfirm("提示", "确认放弃修改支付密码？",
                            "取消", "确定",
                            () -> {
                                finish();
                            }, null, false)
                    .bindLayout(R.layout.popup_dialog)
                    .show();
            // Returning true consumes the back key, so the default finish does not run and only
            // the dialog decides.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

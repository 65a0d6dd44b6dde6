/*
 * Second step of setting a payment password, where the user repeats the six digits from the first
 * screen. The submit button is enabled by the code view's callbacks, and on tap it compares the
 * repeated entry with the "pwd" extra before asking UserPresenter to save it. On success the
 * cached user is flagged as having a payment password and the "type" extra decides where to go
 * next. Both the toolbar back action and the hardware back key first ask for confirmation before
 * leaving.
 */
package com.kt.shuding.ui.activity.my.wallet.pwd;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.User;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.ui.activity.my.wallet.MyWalletActivity;
import com.kt.shuding.view.paypwdview.CodeView;
import com.kt.shuding.view.paypwdview.KeyboardView;
import com.lxj.xpopup.XPopup;
import com.yechaoa.yutils.ToastUtil;
import com.yechaoa.yutils.YUtils;

/**
 * 再次设置支付密码 页面
 */

public class SetPayPwdAgainActivity extends BaseActivity implements UserView {

    @BindView(R.id.codeview)
    CodeView mCodeView;
    @BindView(R.id.keyboardview)
    KeyboardView mKeyboardView;
    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private UserPresenter mUserPresenter;
    /**
     * Passed from the first step; 1 means finish back to the caller after saving, any other value
     * opens the wallet screen.
     */
    private int type;
    /**
     * firstPwd comes from the previous screen; againPwd holds the last value reported by
     * onComplete and stays null until six digits have been entered once.
     */
    private String firstPwd,againPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pay_pwd_again;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("设置支付密码");

        type = getIntent().getExtras().getInt("type", 0);
        // The first entry arrives in the "pwd" extra, the key the first step writes it under.
        firstPwd = getIntent().getExtras().getString("pwd");

        //设置软键盘高度
        ViewGroup.LayoutParams layoutParams = mKeyboardView.getLayoutParams();
        layoutParams.height = YUtils.getScreenHeight() /3;
        mKeyboardView.setLayoutParams(layoutParams);

        //隐藏模式，也可为密码模式
        mCodeView.setShowType(2);
        //设置输入密码长度
        mCodeView.setLength(6);
        mKeyboardView.setCodeView(mCodeView);

        mCodeView.setOnClickListener(view -> mKeyboardView.show());
        mCodeView.setListener(new CodeView.Listener() {
            @Override
            public void onValueChanged(String value) {
                // Submit is enabled only while exactly six digits are present and disabled again
                // as soon as a digit is removed.
                if(value.length()==6){
                    tvSubmit.setEnabled(true);
                }else {
                    tvSubmit.setEnabled(false);
                }
            }

            @Override
            public void onComplete(String value) {
                // Storing the value here is what submit compares; the keyboard is then hidden so
                // the button can be reached.
                againPwd = value;
                tvSubmit.setEnabled(true);
                mKeyboardView.hide();
            }
        });

        tvSubmit.setOnClickListener(view -> {
            // TextUtils.equals also treats a null againPwd as a mismatch, so the user is told to
            // retry and the keyboard reopens.
            if(!TextUtils.equals(firstPwd,againPwd)){
                ToastUtil.showToast("两次密码不相同,请重新输入");
                mKeyboardView.show();
                return;
            }
            // The request runs only after both entries match; its non-empty text makes showLoading
            // display the "setting" dialog.
            mUserPresenter.setPayPasswd(String.valueOf(UserHelper.getUserId()),againPwd,"设置中...");
        });
    }

    @Override
    protected void initDatas() {
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
    }

    @Override
    public void setPayPasswdSuccess(String jsonData) {
        // The cached user is updated locally rather than reloaded, so other screens see the new
        // password flag at once.
        User user = UserHelper.getT_User().getUser();
        user.setBindPasswd(true);
        UserHelper.setUser(user);
        // Example: type = 1 closes this screen; type = 0, the default when the extra is absent,
        // goes to MyWalletActivity.
        if (type==1){
            finish();
        }else {
            forward(MyWalletActivity.class,true);
        }
    }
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
    public void showError(String errorMsg) {
        // Errors with no text are ignored, and the screen stays open so the user can submit again.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(errorMsg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }
    }

    /**
     * 点击返回按钮
     */
    @Override
    public void onBack(View v) {
        // Only the confirm button's callback finishes the activity; cancelling keeps the entry in
        // progress.
        new XPopup.Builder(mContext)
                .asConfirm("提示", "确认放弃设置支付密码？"
                        , "取消", "确定", () -> {
                    finish();
                }, null, false)
                .bindLayout(R.layout.popup_dialog)
                .show();

    }

    /**
     * 物理键--返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The back key opens the same confirmation instead of leaving straight away.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new XPopup.Builder(mContext)
                    .asConfirm("提示", "确认放弃设置支付密码？"
                            , "取消", "确定", () -> {
                        finish();
                    }, null, false)
                    .bindLayout(R.layout.popup_dialog)
                    .show();
            // Returning true consumes the key so the default back handling does not also close the
            // screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

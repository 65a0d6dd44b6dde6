/*
 * Collects a name and an account number and, when the toolbar's right text is tapped, sends them
 * with the current user id through UserPresenter.bindAlipay. The presenter answers through the
 * UserView callbacks. bindAlipaySuccess marks the cached user as bound, returns RESULT_OK to the
 * caller and closes the screen. The presenter is attached in initDatas and detached in onDestroy.
 */
package com.kt.shuding.ui.activity.my.set.thirebind;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.User;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.widget.ClearEditText;
import com.yechaoa.yutils.ToastUtil;

/**
 * 支付宝绑定
 */
public class BindAlipayActivity extends BaseActivity implements UserView {

    /**
     * Stays null until initDatas runs, which is why onDestroy checks it before detaching.
     */
    private UserPresenter mUserPresenter;

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_tool_right)
    TextView tvToolRight;
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.et_num)
    ClearEditText etNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_alipay;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("支付宝绑定");
        tvToolRight.setText("提交");
    }

    @Override
    protected void initDatas() {
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
    }

    @OnClick({R.id.tv_tool_right})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.tv_tool_right) {
            // If the cached user is already bound, the tap does nothing and shows no message, so
            // this screen never sends a second bind request.
            if (UserHelper.getT_User().getUser().isBindAli()) {
                return;
            }

            String name = etName.getText().toString();
            String num = etNum.getText().toString();
            // The name is checked before the number, so when both are empty only the name prompt
            // is shown.
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast("请输入名字");
                return;
            }
            if (TextUtils.isEmpty(num)) {
                ToastUtil.showToast("请输入支付宝/手机号码");
                return;
            }

            mUserPresenter.bindAlipay(String.valueOf(UserHelper.getUserId()), name, num, "绑定中...");
        }
    }

    @Override
    public void bindAlipaySuccess(String msg) {
        // The flag is written into the cached user and stored back with setUser, so later
        // isBindAli checks see the new state. These include the guard above and
        // ThireBindActivity's switches.
        User user = UserHelper.getT_User().getUser();
        user.setBindAli(true);
        UserHelper.setUser(user);

        ToastUtil.showToast("绑定成功");

        // ThireBindActivity tests for RESULT_OK before it turns its switch on.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoading(String msg) {
        // A null or empty msg opens no dialog.
        if (!TextUtils.isEmpty(msg)) {
            showLoadingDialag(msg);
        }
    }

    @Override
    public void hideLoading(String msg) {
        // Hiding is gated on non-empty text too, so a call with empty text leaves an open dialog
        // in place.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initDatas has created the presenter.
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }
    }
}

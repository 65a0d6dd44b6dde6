/*
 * Screen where the signed-in user enters a promo code. A non-blank entry is sent with the user id
 * through UserPresenter, and on success a toast shows and the screen closes. The presenter is
 * attached in initDatas and detached in onDestroy. The loading and error callbacks ignore empty
 * messages.
 */
package com.kt.shuding.ui.activity.other;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.widget.ClearEditText;
import com.yechaoa.yutils.ToastUtil;

/**
 * 填写推荐码. Binds the inviter's promo code to the signed-in user; the right toolbar text skips it.
 */
public class BindPromoCodeActivity extends BaseActivity implements UserView {

    @BindView(R.id.tv_tool_right)
    TextView tvToolRight;
    @BindView(R.id.et_promo_code)
    ClearEditText etPromoCode;

    private UserPresenter mUserPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_promo_code;
    }

    @Override
    protected void initDatas() {
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
    }

    @OnClick({R.id.tv_tool_right, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tool_right://跳过
                finish();
                break;
            case R.id.tv_next:
                // The entry is trimmed first, so input of only spaces counts as empty and is never
                // sent.
                String code = etPromoCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast("请输入推荐码");
                    return;
                }
                // The user id is sent as a string and the code exactly as trimmed, with no check
                // on its format.
                mUserPresenter.bindPromoCode(String.valueOf(UserHelper.getUserId()), code, "绑定中...");
                break;
        }
    }

    @Override
    public void bindPromoCodeSuccess(String result) {
        ToastUtil.showToast("绑定成功");
        finish();
    }

    @Override
    public void showLoading(String msg) {
        // An empty message skips the dialog. hideLoading uses the same check, so it closes only a
        // dialog that a non-empty message would have opened.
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
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initDatas attached the presenter.
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }
    }
}

/*
 * Shows two switches for the cached user's Wx and Ali binding flags and changes them when the
 * surrounding rows are tapped. setStatus reads the flags from UserHelper, first from the cached
 * user and again after userInfo refreshes it. A bound row asks for confirmation and then unbinds
 * through UserPresenter. An unbound Wx row goes through WechatHelper.wxBind; an unbound Ali row
 * opens BindAlipayActivity and waits for its result under BINDALI. Each success callback updates
 * the cached user or the matching switch, and a successful bind closes this screen when the launch
 * intent's POSITION extra is non-zero.
 */
package com.kt.shuding.ui.activity.my.set.thirebind;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.User;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.util.WechatHelper;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.UMShareAPI;
import com.yechaoa.yutils.ToastUtil;

/**
 * 账号绑定
 */
public class ThireBindActivity extends BaseActivity implements UserView {

    /**
     * Request code that links the BindAlipayActivity launch to its result in onActivityResult.
     */
    private static final int BINDALI = 437;

    private UserPresenter mUserPresenter;

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.sc_weixin)
    SwitchCompat scWeixin;
    @BindView(R.id.sc_zhifubao)
    SwitchCompat scZhifubao;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_thire_bind;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("账号绑定");
        // Fills the switches from the locally cached user; userInfoSuccess repeats this once fresh
        // data arrives.
        setStatus();

        // The switches ignore direct taps, so their state changes only through setChecked here;
        // the rl_weixin and rl_zhifubao rows take the taps.
        scWeixin.setClickable(false);
        scZhifubao.setClickable(false);
    }

    @Override
    protected void initDatas() {
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);

        // Requests fresh user info for the current id; the reply is handled in userInfoSuccess.
        mUserPresenter.userInfo(String.valueOf(UserHelper.getUserId()), String.valueOf(UserHelper.getUserId()), "");
    }

    @OnClick({R.id.rl_weixin, R.id.rl_zhifubao})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rl_weixin://微信
                if (UserHelper.getT_User().getUser().isBindWx()) {
                    // Only the confirm button runs the unbind; the cancel button has no listener
                    // and just closes the dialog.
                    new XPopup.Builder(mContext)
                            .asConfirm("提示", "解除绑定后将无法使用微信登录", "取消", "确定", () -> {
                                mUserPresenter.unBindWx(String.valueOf(UserHelper.getUserId()), "微信解绑中...");
                            }, null, false)
                            .bindLayout(R.layout.popup_dialog)
                            .show();
                } else {
                    // Receives this activity and the presenter; bindWxSuccess is the callback that
                    // records a completed bind.
                    WechatHelper.wxBind(mContext, this, mUserPresenter);
                }
                break;
            case R.id.rl_zhifubao://支付宝
                if (UserHelper.getT_User().getUser().isBindAli()) {
                    new XPopup.Builder(mContext)
                            .asConfirm("提示", "解除绑定后将无法提现账户余额", "取消", "确定", () -> {
                                mUserPresenter.unBindAlipay(String.valueOf(UserHelper.getUserId()), "支付宝解绑中...");
                            }, null, false)
                            .bindLayout(R.layout.popup_dialog)
                            .show();
                } else {
                    Intent intent = new Intent(mContext, BindAlipayActivity.class);
                    // BindAlipayActivity sets RESULT_OK only after a successful bind, and the
                    // result arrives in onActivityResult.
                    startActivityForResult(intent, BINDALI);
                }
                break;

        }
    }

    @Override
    public void bindWxSuccess(String msg) {
        // The cached flag is written before the switch changes, so a later setStatus shows the
        // same state.
        User user = UserHelper.getT_User().getUser();
        user.setBindWx(true);
        UserHelper.setUser(user);

        scWeixin.setChecked(true);
        ToastUtil.showToast("绑定成功");

        // getInt returns 0 when POSITION is absent. So POSITION 2 closes the screen after binding,
        // and a missing or zero POSITION keeps it open.
        if (getIntent().getExtras().getInt("POSITION") != 0)
            finish();
    }

    @Override
    public void unBindWxSuccess(String msg) {
        User user = UserHelper.getT_User().getUser();
        user.setBindWx(false);
        UserHelper.setUser(user);

        scWeixin.setChecked(false);
        ToastUtil.showToast("解绑成功");
    }

    @Override
    public void unBindAlipaySuccess(String msg) {
        User user = UserHelper.getT_User().getUser();
        user.setBindAli(false);
        UserHelper.setUser(user);

        scZhifubao.setChecked(false);
        ToastUtil.showToast("解绑成功");
    }

    @Override
    public void userInfoSuccess(String msg) {
        // Replaces the cached user with the response's "user" entry, then reloads both switches
        // from it.
        UserHelper.setUserJson(ResponseParse.stringToMap(msg).getString("user"));
        setStatus();
    }

    private void setStatus() {
        scWeixin.setChecked(UserHelper.getT_User().getUser().isBindWx());
        scZhifubao.setChecked(UserHelper.getT_User().getUser().isBindAli());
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
    public void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to UMShareAPI before the BINDALI check, so the share library
        // still receives results for its own requests.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == BINDALI && resultCode == RESULT_OK) {
            // Only the switch is set here; BindAlipayActivity has already stored the Ali flag as
            // true before returning.
            scZhifubao.setChecked(true);
            if (getIntent().getExtras().getInt("POSITION") != 0)
                finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a destroy that happens before initDatas created the presenter.
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }
    }
}

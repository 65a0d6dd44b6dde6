/*
 * Shows the signed-in user's wallet balance, with links to the bill list and to withdrawal. The
 * balance is first drawn from the user cached in UserHelper. On every resume the UserPresenter
 * asks for fresh user info. userInfoSuccess writes the returned user JSON back into UserHelper and
 * redraws from it, so the balance shown always comes from the cache rather than straight from the
 * response.
 */
package com.kt.shuding.ui.activity.my.wallet;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.my.wallet.bill.BillListActivity;
import com.yechaoa.yutils.ToastUtil;

import java.text.DecimalFormat;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements UserView {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_tool_right)
    TextView tvToolRight;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * Created and attached in initDatas and detached in onDestroy; onResume calls it, so it must
     * exist by then.
     */
    private UserPresenter mUserPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("钱包");
        tvToolRight.setText("账单");
        tvToolRight.setTextColor(getResources().getColor(R.color.font666));
        tvToolRight.setOnClickListener(v -> {
            forward(BillListActivity.class, false);
        });
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // Compares the cached balance, so a value below 1 (for example 0.50) only shows a
            // toast.
            if (UserHelper.getT_User().getUser().getBalance() < 1) {
                ToastUtil.showToast("余额小于1元不能提现");
            }else{
                ToastUtil.showToast("攻城狮火速开发中");
            }
        });
        showMoney();
    }

    @Override
    protected void initDatas() {
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches on every return to this screen, so the balance follows server-side changes;
        // the user id is passed as both of the first two arguments.
        mUserPresenter.userInfo(String.valueOf(UserHelper.getUserId()), String.valueOf(UserHelper.getUserId()), "");
    }

    @Override
    public void userInfoSuccess(String json) {
        // Only the "user" field of the parsed response is stored; showMoney then reads it back
        // through UserHelper.
        UserHelper.setUserJson(ResponseParse.stringToMap(json).getString("user"));
        showMoney();
    }

    private void showMoney(){
        // Formats with two fixed decimals: a balance of 3.5 shows as 3.50 and 0 as 0.00.
        DecimalFormat df = new DecimalFormat("0.00");
        String moneyCurrent = df.format(UserHelper.getT_User().getUser().getBalance());
        tvMoney.setText(moneyCurrent);
    }

    @Override
    public void showLoading(String msg) {
        // An empty message shows no dialog, and hideLoading likewise closes the dialog only when
        // given a non-empty message.
        if (!TextUtils.isEmpty(msg))
            showLoadingDialag(msg);
    }

    @Override
    public void hideLoading(String msg) {
        if (!TextUtils.isEmpty(msg))
            hidesLoadingDialag();
    }

    @Override
    public void showError(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)){
            ToastUtil.showToast(errorMsg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mUserPresenter stays null if initDatas never ran.
        if(mUserPresenter!=null){
            mUserPresenter.detachView();
        }
    }
}

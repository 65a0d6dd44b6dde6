/*
 * Collects a withdrawal amount and a destination account, checks both against the cached user
 * balance, then opens a payment-password popup. A watcher on the amount field keeps money in step
 * with the typed text. It also switches the tvCurrentMoney label between the formatted balance and
 * an over-limit warning. The destination comes back from SelectAccountActivity through
 * onActivityResult and is held in withdrawType, which the submit checks read.
 */
package com.kt.shuding.ui.activity.my.wallet;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.util.SoftKeyboardUtils;
import com.kt.shuding.view.popup.WithdrawPayPopup;
import com.lxj.xpopup.XPopup;
import com.yechaoa.yutils.ToastUtil;

import java.text.DecimalFormat;

/**
 * 提现
 */
public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.iv_pay)
    ImageView ivPay;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_current_money)
    TextView tvCurrentMoney;

    /**
     * Set only from the "TYPE" extra returned for request code 510. It is null until then, and "0"
     * counts as no selection.
     */
    private String withdrawType;
    /**
     * Mirrors the amount field's text on every change, so it can hold partial input such as "." or
     * "1.".
     */
    private String money;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("提现");
        showMoney();
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                money = s.toString();
                // Empty text and a lone "." are skipped because parseFloat cannot read them; in
                // that case the label keeps whatever it last showed.
                if(!TextUtils.isEmpty(money) && !TextUtils.equals(".", money)){
                    // Example with a balance of 5.00: typing 12 shows the warning in the
                    // annotation colour, and deleting back to 1 restores the balance text through
                    // showMoney.
                    if(Float.parseFloat(money)>UserHelper.getT_User().getUser().getBalance()){
                        tvCurrentMoney.setText("输入金额超过零钱余额");
                        tvCurrentMoney.setTextColor(getResources().getColor(R.color.annotation));
                    } else {
                        showMoney();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etMoney.postDelayed(() -> SoftKeyboardUtils.showKeyboard(etMoney), 200);

    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @OnClick({R.id.ll_pay, R.id.tv_all_withdraw, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_pay:
                // 510 is the request code that onActivityResult checks before reading the chosen
                // account.
                startActivityForResult(new Intent(mContext, SelectAccountActivity.class), 510);
                break;
            case R.id.tv_all_withdraw:
                // Setting the text fires onTextChanged, which updates money; a balance of 12.5
                // becomes "12.5", and the cursor then moves to the end.
                etMoney.setText(UserHelper.getT_User().getUser().getBalance() + "");
                etMoney.setSelection(etMoney.getText().toString().length());
                break;
            case R.id.tv_submit:
                // The checks run in order and stop at the first failure: an account is chosen, an
                // amount is entered, the amount is at least 1 (0.5 is rejected, 1 passes), and it
                // is not above the balance.
                if (TextUtils.isEmpty(withdrawType) ||
                        TextUtils.equals("0", withdrawType)) {
                    ToastUtil.showToast("请选择到账账户");
                    return;
                }
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.showToast("请输入提现金额");
                    return;
                }
                if (Float.parseFloat(money) < 1) {
                    ToastUtil.showToast("提现金额必须大于1");
                    return;
                }
                if (Float.parseFloat(money) > UserHelper.getT_User().getUser().getBalance()) {
                    ToastUtil.showToast("输入金额超过可提现金额");
                    return;
                }
                withdraw();
                break;
        }
    }

    /**
     * Shows WithdrawPayPopup through XPopup, handing it a listener that receives the entered pwd.
     */
    private void withdraw() {
        new XPopup.Builder(mContext).asCustom(new WithdrawPayPopup(mContext,
                pwd -> {

                })).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 510 && resultCode == RESULT_OK) {

            withdrawType = data.getStringExtra("TYPE");
            // Three display states: "0" clears the choice, "1" shows the weixin icon and label,
            // and any other value, including a missing extra, shows the zhifubao ones.
            if (TextUtils.equals("0", withdrawType)) {
                ivPay.setVisibility(View.GONE);
                tvPay.setText("未选择");
            } else if (TextUtils.equals("1", withdrawType)) {
                ivPay.setVisibility(View.VISIBLE);
                ivPay.setImageResource(R.mipmap.ic_weixin);
                tvPay.setText("微信");
            } else {
                ivPay.setVisibility(View.VISIBLE);
                ivPay.setImageResource(R.mipmap.ic_zhifubao);
                tvPay.setText("支付宝");
            }
        }
    }

    private void showMoney(){
        // Also resets the label colour, undoing the warning colour set by the watcher; a balance
        // of 3 shows as 3.00.
        DecimalFormat df = new DecimalFormat("0.00");
        String moneyCurrent = df.format(UserHelper.getT_User().getUser().getBalance());
        tvCurrentMoney.setText("当前余额" + moneyCurrent + "元");
        tvCurrentMoney.setTextColor(getResources().getColor(R.color.font999));
    }
}

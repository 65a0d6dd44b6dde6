/*
 * First step of changing the payment password. The custom keyboard types into a six-digit hidden
 * CodeView, and when all digits are entered the value alone is bundled under "pwd" and passed to
 * UpdatePayPwdAgainActivity. Unlike the set-password flow, no "type" extra is read or passed on.
 */
package com.kt.shuding.ui.activity.my.wallet.pwd;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.view.paypwdview.CodeView;
import com.kt.shuding.view.paypwdview.KeyboardView;
import com.yechaoa.yutils.YUtils;

/**
 * 修改支付密码 页面
 */

public class UpdatePayPwdActivity extends BaseActivity {

    @BindView(R.id.codeview)
    CodeView mCodeView;
    @BindView(R.id.keyboardview)
    KeyboardView mKeyboardView;
    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_pay_pwd;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("修改支付密码");

        //设置软键盘高度
        ViewGroup.LayoutParams layoutParams = mKeyboardView.getLayoutParams();
        // The keyboard takes one third of the screen height, the same as on the set-password
        // screens.
        layoutParams.height = YUtils.getScreenHeight() /3;
        mKeyboardView.setLayoutParams(layoutParams);

        //隐藏模式，也可为密码模式
        mCodeView.setShowType(2);
        //设置输入密码长度
        mCodeView.setLength(6);
        // Linking the keyboard to the code view lets key presses fill in the digits.
        mKeyboardView.setCodeView(mCodeView);

        mCodeView.setOnClickListener(view -> mKeyboardView.show());
        mCodeView.setListener(new CodeView.Listener() {
            @Override
            public void onValueChanged(String value) {

            }

            @Override
            public void onComplete(String value) {
                Bundle bundle = new Bundle();
                bundle.putString("pwd",value);
                forward(UpdatePayPwdAgainActivity.class,bundle,true);
            }
        });
    }
}

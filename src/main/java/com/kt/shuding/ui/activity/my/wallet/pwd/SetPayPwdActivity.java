/*
 * First step of setting a six-digit payment password. The custom KeyboardView types into a
 * CodeView set to hidden display. When all six digits are entered, the value and the incoming
 * "type" extra are bundled and handed to SetPayPwdAgainActivity for confirmation. Nothing is sent
 * to the server on this screen.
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
 * 设置支付密码 页面
 */

public class SetPayPwdActivity extends BaseActivity {

    @BindView(R.id.codeview)
    CodeView mCodeView;
    @BindView(R.id.keyboardview)
    KeyboardView mKeyboardView;
    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;

    /**
     * Copied from the launching intent and passed on unchanged; the confirm screen branches on it
     * after saving.
     */
    int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pay_pwd;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("设置支付密码");

        // getExtras() is dereferenced directly, so the launching intent must carry extras; a
        // missing "type" key falls back to 0.
        type = getIntent().getExtras().getInt("type", 0);

        //设置软键盘高度
        ViewGroup.LayoutParams layoutParams = mKeyboardView.getLayoutParams();
        // The keyboard is sized to one third of the screen height before it is first shown.
        layoutParams.height = YUtils.getScreenHeight() /3;
        mKeyboardView.setLayoutParams(layoutParams);

        //隐藏模式，也可为密码模式
        mCodeView.setShowType(2);
        //设置输入密码长度
        mCodeView.setLength(6);
        // Linking the two views lets key presses on the keyboard update the code view's value.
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
                bundle.putInt("type",type);
                forward(SetPayPwdAgainActivity.class,bundle,true);
            }
        });
    }
}

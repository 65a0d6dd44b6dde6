/*
 * Shows a withdrawal-success title. Its tv_submit button simply closes the activity, returning to
 * the previous screen in the back stack.
 */
package com.kt.shuding.ui.activity.my.wallet;

import android.widget.TextView;

import butterknife.BindView;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;

/**
 * 提现成功
 */
public class WithdrawSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdra_success;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("提现成功");
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            finish();
        });
    }
}

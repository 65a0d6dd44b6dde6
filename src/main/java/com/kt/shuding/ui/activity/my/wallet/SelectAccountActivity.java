/*
 * Screen for choosing a withdrawal account, with an rl_weixin row and an rl_zhifubao row. Clicks
 * on either row reach onViewClicked through its view binding.
 */
package com.kt.shuding.ui.activity.my.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;

/**
 * 选择提现账户
 */
public class SelectAccountActivity extends BaseActivity {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_weixin)
    TextView tvWeixin;
    @BindView(R.id.tv_zhifubao)
    TextView tvZhifubao;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_account;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("选择提现账户");
        setStatus();
    }

    @Override
    protected void initDatas() {

    }

    private void setStatus(){
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Both rows share this handler; the clicked view's id is what tells them apart.
     */
    @OnClick({R.id.rl_weixin, R.id.rl_zhifubao})
    public void onViewClicked(View view) {
        // No account selection is handled yet
        view.getId();
    }
}

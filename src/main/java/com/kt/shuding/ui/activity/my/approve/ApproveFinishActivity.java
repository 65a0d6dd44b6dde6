/*
 * Shows the submission-success layout under the teacher qualification application title; it loads
 * no data and handles no input.
 */
package com.kt.shuding.ui.activity.my.approve;

import android.widget.TextView;

import butterknife.BindView;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;

/**
 * Describe:  提交成功
 */
public class ApproveFinishActivity extends BaseActivity {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;

    @Override
    protected void initViews() {
        tvToolMiddle.setText("教师资格申请");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_finish;
    }
}

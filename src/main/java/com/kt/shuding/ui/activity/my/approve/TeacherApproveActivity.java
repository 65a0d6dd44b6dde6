/*
 * Entry screen for teacher onboarding. It shows the user's verification status and sends a tap on
 * the approval row to the matching screen. Both the status text and the routing read the verify
 * value from UserHelper again each time they run, so they follow the latest stored user.
 */
package com.kt.shuding.ui.activity.my.approve;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;
import com.yechaoa.yutils.ToastUtil;

/**
 * 教师入驻
 */
public class TeacherApproveActivity extends BaseActivity {
    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_approve;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("教师入驻");

        // 0 (not verified) and 3 (failed) open ApproveMainActivity, 2 (passed) opens
        // ShowApproveInfoActivity, and any other value, including 1 (pending), only shows an
        // under-review toast.
        findViewById(R.id.rl_approve).setOnClickListener(v -> {
            if (UserHelper.getT_User().getUser().getVerify() == 3 ||
                    UserHelper.getT_User().getUser().getVerify() == 0) {
                forward(ApproveMainActivity.class, false);
            } else if (UserHelper.getT_User().getUser().getVerify() == 2) {//认证通过
                forward(ShowApproveInfoActivity.class, false);
            } else {
                ToastUtil.showToast("正在审核中...");
            }
        });
    }

    @Override
    protected void onResume() {
        // The status is refreshed in onResume so that it reflects changes to the stored user after
        // returning from another screen. A value outside 0 to 3 leaves the previous text
        // unchanged.
        super.onResume();
        // 0-未认证，1-待审核，2-已通过，3-未通过
        if (UserHelper.getT_User().getUser().getVerify() == 0) {
            tvStatus.setText("未认证");
        } else if (UserHelper.getT_User().getUser().getVerify() == 3) {
            tvStatus.setText("认证未通过");
        } else if (UserHelper.getT_User().getUser().getVerify() == 2) {
            tvStatus.setText("认证通过");
        } else if (UserHelper.getT_User().getUser().getVerify() == 1) {
            tvStatus.setText("待审核");
        }
    }
}

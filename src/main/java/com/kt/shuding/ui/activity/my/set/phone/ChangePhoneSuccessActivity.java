/*
 * Confirms the phone change by showing the mobile number now stored for the user. Leaving by the
 * submit button, the toolbar back action or the system back key all run the same steps: replace
 * the stored user with an empty T_User, close all tracked activities, then open LoginActivity
 * through forward.
 */
package com.kt.shuding.ui.activity.my.set.phone;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.T_User;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.ui.activity.LoginActivity;
import com.yechaoa.yutils.ActivityUtil;

public class ChangePhoneSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone_success;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("绑定成功");
        // Reads the number from the cached user, which ChangePhoneActivity updated just before
        // opening this screen.
        tvPhone.setText(String.format("手机号: %s", UserHelper.getT_User().getUser().getMobile()));
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            UserHelper.setT_User(new T_User());
            ActivityUtil.closeAllActivity();
            forward(LoginActivity.class, true);
        });
    }

    @Override
    public void onBack(View view) {
        super.onBack(view);
        // Same reset sequence as the submit button. It runs after the base class's back handling.
        UserHelper.setT_User(new T_User());
        ActivityUtil.closeAllActivity();
        forward(LoginActivity.class, true);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs before the reset, so the finish it starts is followed by
        // clearing the stored user and opening login.
        super.onBackPressed();
        UserHelper.setT_User(new T_User());
        ActivityUtil.closeAllActivity();
        forward(LoginActivity.class, true);
    }
}

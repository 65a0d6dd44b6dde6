/*
 * Shows the account's current mobile number from the cached user, and its submit button opens
 * ChangePhoneActivity through forward.
 */
package com.kt.shuding.ui.activity.my.set.phone;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;

public class ShowPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_phone;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("手机号");
        tvPhone.setText("手机号: " + UserHelper.getT_User().getUser().getMobile());
        // The button is wired with a lambda through findViewById, not through a ButterKnife
        // binding.
        findViewById(R.id.tv_submit).setOnClickListener(view -> forward(ChangePhoneActivity.class, true));
    }

}

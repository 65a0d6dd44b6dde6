/*
 * Offers six report reasons for the user whose id came in the launching intent, and opens
 * ReportNextActivity with that id and the text of the tapped reason.
 */
package com.kt.shuding.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;

public class ReportFirstActivity extends BaseActivity {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;

    /**
     * Read from the intent extras in initViews. If the activity is launched without extras,
     * getExtras() returns null and that line throws.
     */
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_first;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("用户举报");
        userId = getIntent().getExtras().getString("userId");
    }

    @OnClick({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6})
    public void onViewClicked(View view) {
        // Each of the six reasons sends the same userId; only the content differs.
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        // The chosen reason's text becomes the report content
        switch (view.getId()) {
            case R.id.tv1:
                bundle.putString("content", tv1.getText().toString());
                break;
            case R.id.tv2:
                bundle.putString("content", tv2.getText().toString());
                break;
            case R.id.tv3:
                bundle.putString("content", tv3.getText().toString());
                break;
            case R.id.tv4:
                bundle.putString("content", tv4.getText().toString());
                break;
            case R.id.tv5:
                bundle.putString("content", tv5.getText().toString());
                break;
            case R.id.tv6:
                bundle.putString("content", tv6.getText().toString());
                break;
        }
        forward(ReportNextActivity.class, bundle, true);
    }
}

/*
 * Shows the same share layout as SharePopup with only the three share targets active, sharing a
 * name and description with no item id or presenter. Report, permission and delete are found and
 * labelled but always hidden. Each share cell calls ShareHelper and then closes the sheet.
 */
package com.kt.shuding.view.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kt.shuding.R;
import com.kt.shuding.util.ShareHelper;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.yechaoa.yutils.YUtils;

/**
 * @description: 公用的自定义BottomPopup
 */

public class SharePopupForPromo extends BottomPopupView {
    private Context context;
    private Activity activity;
    private TextView tvPyq, tvWx, tvQq, tvReport, tvQx, tvLj, tvCancel;

    private String name, description;

    public SharePopupForPromo(Context context, Activity activity, String name, String description) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.name = name;
        this.description = description;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        tvPyq = findViewById(R.id.tv_pyq);
        tvPyq.setText("朋友圈");
        tvWx = findViewById(R.id.tv_wx);
        tvWx.setText("微信");
        tvQq = findViewById(R.id.tv_qq);
        tvQq.setText("QQ");
        tvReport = findViewById(R.id.tv_report);
        tvReport.setText("举报");
        tvQx = findViewById(R.id.tv_qx);
        tvQx.setText("权限");
        tvLj = findViewById(R.id.tv_lj);
        tvLj.setText("删除");
        tvCancel = findViewById(R.id.tv_cancel);

        // All six cells share one LayoutParams at a quarter of the screen width, e.g. 1080 / 4 =
        // 270 px, matching SharePopup.
        ViewGroup.LayoutParams params = tvPyq.getLayoutParams();
        params.width = YUtils.getScreenWidth() / 4;
        tvPyq.setLayoutParams(params);
        tvWx.setLayoutParams(params);
        tvQq.setLayoutParams(params);
        tvReport.setLayoutParams(params);
        tvQx.setLayoutParams(params);
        tvLj.setLayoutParams(params);

        // These three cells never show here, so their labels and sizes have no visible effect and
        // they get no click handlers.
        tvReport.setVisibility(View.GONE);
        tvQx.setVisibility(View.GONE);
        tvLj.setVisibility(View.GONE);

        tvPyq.setOnClickListener(v -> {
            // Uses the two-value ShareHelper calls, passing only name and description.
            ShareHelper.sharePYQ(activity, name, description);
            dismiss();
        });
        tvWx.setOnClickListener(v -> {
            ShareHelper.shareWX(activity, name, description);
            dismiss();
        });
        tvQq.setOnClickListener(v -> {
            ShareHelper.shareQQ(activity, name, description);
            dismiss();
        });
        // Cancel closes the sheet without sharing.
        tvCancel.setOnClickListener(v -> dismiss());

    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 35% of the window height, truncated to int.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .35f);
    }

    @Override
    protected int getImplLayoutId() {
        // Reuses SharePopup's layout, so it needs the same seven cell ids.
        return R.layout.popup_share;
    }

    @Override
    protected void onDismiss() {

    }


}

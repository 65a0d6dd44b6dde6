/*
 * Shows a share sheet for one item: the moments, chat and QQ cells share through ShareHelper, and
 * the other cells act on the item identified by proid. Each of the six action cells is sized to a
 * quarter of the screen width. The item's owner, found by comparing userId with the logged-in
 * user's id, sees permission and delete, and anyone else sees report. Permission and delete close
 * this sheet and open a second popup. Only confirming that popup calls ProPresenter, and only when
 * the presenter is non-null.
 */
package com.kt.shuding.view.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kt.shuding.R;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.ProPresenter;
import com.kt.shuding.ui.activity.home.ReportFirstActivity;
import com.kt.shuding.util.ShareHelper;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.yechaoa.yutils.YUtils;

/**
 * @description: 公用的自定义BottomPopup
 */

public class SharePopup extends BottomPopupView {
    private Context context;
    private Activity activity;
    private TextView tvPyq, tvWx, tvQq, tvReport, tvQx, tvLj, tvCancel;

    private String name, coverUrl, userId, description, proid;
    ProPresenter mProPresenter;
    /**
     * Current visibility of the item: 1 makes the permission popup offer making it public and send
     * 0; any other value offers private and sends 1.
     */
    int jurisdiction;

    public SharePopup(Context context, Activity activity, String coverUrl, String name, String userId, String description, String proid, int jurisdiction, ProPresenter proPresenter) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.name = name;
        this.coverUrl = coverUrl;
        this.userId = userId;
        this.description = description;
        this.jurisdiction = jurisdiction;
        this.proid = proid;
        this.mProPresenter = proPresenter;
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

        // One LayoutParams object is shared by all six cells, so changing it for one changes all;
        // width is screen width / 4, e.g. 1080 / 4 = 270 px.
        ViewGroup.LayoutParams params = tvPyq.getLayoutParams();
        params.width = YUtils.getScreenWidth() / 4;
        tvPyq.setLayoutParams(params);
        tvWx.setLayoutParams(params);
        tvQq.setLayoutParams(params);
        tvReport.setLayoutParams(params);
        tvQx.setLayoutParams(params);
        tvLj.setLayoutParams(params);

        // The user id is turned into a string so it can be compared with the userId string.
        if (TextUtils.equals(userId, UserHelper.getT_User().getUser().getId() + "")) {
            tvReport.setVisibility(View.GONE);
            tvQx.setVisibility(View.VISIBLE);
            tvLj.setVisibility(View.VISIBLE);
        } else {
            tvReport.setVisibility(View.VISIBLE);
            tvQx.setVisibility(View.GONE);
            tvLj.setVisibility(View.GONE);
        }

        tvPyq.setOnClickListener(v -> {
            // Each share call receives the presenter along with the item data, and the sheet
            // closes right after the call.
            ShareHelper.sharePYQ(activity, name, description, proid, coverUrl, mProPresenter);
            dismiss();
        });
        tvWx.setOnClickListener(v -> {
            ShareHelper.shareWX(activity, name, description ,proid, coverUrl, mProPresenter);
            dismiss();
        });
        tvQq.setOnClickListener(v -> {
            ShareHelper.shareQQ(activity, name, description, proid, coverUrl, mProPresenter);
            dismiss();
        });
        tvReport.setOnClickListener(v -> {
            // Opens the report screen with the item's owner id under the "userId" extra.
            Intent lintent = new Intent(activity, ReportFirstActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            lintent.putExtras(bundle);
            activity.startActivity(lintent);
            dismiss();
        });
        tvQx.setOnClickListener(v -> {
            // Closes this sheet before building the follow-up popup, so the two sheets are not
            // shown together.
            dismiss();

            XPopup.Builder builder = new XPopup.Builder(getContext());
            CustomPopup popup;
            // The prompt text and the value sent are both chosen from jurisdiction: with 1 it
            // sends 0, otherwise it sends 1.
            popup = new CustomPopup(getContext(), "", jurisdiction == 1 ? "设置为公开" : "设置为私密", "取消", new CustomPopup.CallBack() {
                @Override
                public void click() {
                    if (mProPresenter != null) {
                        mProPresenter.updateJurisdiction(String.valueOf(UserHelper.getUserId()), proid, jurisdiction == 1 ? 0 : 1, "");
                    }
                }
            });
            builder.asCustom(popup).show();
        });
        tvLj.setOnClickListener(v -> {
            dismiss();
            // Confirm dialog with a null cancel listener, so cancelling only closes it; confirming
            // deletes through the presenter when one is set.
            new XPopup.Builder(getContext())
                    .asConfirm("提示", "确认是否删除？", "取消", "确定",
                            () -> {
                                if (mProPresenter != null) {
                                    mProPresenter.deletePro(String.valueOf(UserHelper.getUserId()), proid, "删除中...");
                                }
                            }, null, false)
                    .bindLayout(R.layout.popup_dialog)
                    .show();

        });
        // Cancel closes the sheet without other effects.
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
        // The layout must contain all seven cell ids looked up in onCreate.
        return R.layout.popup_share;
    }

    @Override
    protected void onDismiss() {

    }


}

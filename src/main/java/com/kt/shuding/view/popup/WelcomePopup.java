/*
 * Shows a consent dialog whose title, button labels and body come from string resources. Two
 * phrases in the body are turned into colored links that open WebActivity on the user agreement
 * and privacy pages. Declining closes the popup and finishes the host activity. Accepting stores
 * the "normal_start" flag as true, opens MainActivity and finishes the host.
 */
package com.kt.shuding.view.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jaychang.st.SimpleText;
import com.kt.shuding.R;
import com.kt.shuding.ui.MainActivity;
import com.kt.shuding.ui.activity.other.WebActivity;
import com.lxj.xpopup.core.CenterPopupView;
import com.yechaoa.yutils.SpUtil;

/**
 * 欢迎弹框
 */
public class WelcomePopup extends CenterPopupView {


    Context context;
    Activity activity;

    TextView tvTitle;
    TextView tvContent;
    TextView tvCancel, tvConfirm;

    public WelcomePopup(Context context, Activity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);

        tvTitle.setText(context.getString(R.string.welcome_title));
        tvCancel.setText(context.getString(R.string.welcome_cancel));
        tvConfirm.setText(context.getString(R.string.welcome_submit));


        // SimpleText styles the first match of each link string inside the content text and binds
        // its click handler through tvContent. The two link strings must therefore appear in
        // welcome_content.
        SimpleText simpleText = SimpleText.from(context.getString(R.string.welcome_content))
                .first(context.getString(R.string.welcome_link1))
                .textColor(R.color.mainColor)
                .onClick(tvContent, (sequence, range, o) -> {
                    // Passes the page address and a title to WebActivity as the "webUrl" and
                    // "title" extras.
                    Bundle bundle = new Bundle();
                    bundle.putString("webUrl", "http://admin.app.example/service.html");
                    bundle.putString("title", "用户协议");
                    context.startActivity(new Intent(context, WebActivity.class).putExtras(bundle));
                }).first(context.getString(R.string.welcome_link2))
                .textColor(R.color.mainColor)
                .onClick(tvContent, (sequence, range, o) -> {
                    // Same extras as the first link, but pointing at the privacy page.
                    Bundle bundle = new Bundle();
                    bundle.putString("webUrl", "http://admin.app.example/privacy.html");
                    bundle.putString("title", "隐私协议");
                    context.startActivity(new Intent(context, WebActivity.class).putExtras(bundle));
                });
        tvContent.setText(simpleText);

        // Declining finishes the activity without writing "normal_start", so the stored flag stays
        // as it was.
        tvCancel.setOnClickListener(view -> {
            smartDismiss();
            activity.finish();
        });
        tvConfirm.setOnClickListener(view -> {
            smartDismiss();
            // The flag is written before MainActivity starts, and the host activity is finished
            // afterwards.
            SpUtil.setBoolean("normal_start", true);

            context.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_welcome;
    }
}

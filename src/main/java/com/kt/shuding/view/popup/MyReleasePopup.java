/*
 * Bottom sheet offering two release entry points and a close button. tv_zp starts
 * ReleaseProActivity and tv_kc starts ReleaseExamFirstActivity, each through the context stored by
 * the constructor, and each then dismisses the sheet. iv_close only dismisses.
 */
package com.kt.shuding.view.popup;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.kt.shuding.R;
import com.kt.shuding.ui.activity.my.release.exam.ReleaseExamFirstActivity;
import com.kt.shuding.ui.activity.my.release.pro.ReleaseProActivity;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class MyReleasePopup extends BottomPopupView {
    private Context context;

    public MyReleasePopup(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_zp).setOnClickListener(v->{
            // The activity is started before dismiss, using the stored constructor context rather
            // than getContext().
            Intent intent = new Intent(context,ReleaseProActivity.class);
            context.startActivity(intent);
            dismiss();
        });
        findViewById(R.id.tv_kc).setOnClickListener(v->{
            Intent intent = new Intent(context,ReleaseExamFirstActivity.class);
            context.startActivity(intent);
            dismiss();
        });
        findViewById(R.id.iv_close).setOnClickListener(v->{
            dismiss();
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {

    }

    @Override
    protected int getMaxHeight() {
        // Sheet height is capped at 55% of the window, e.g. 1100 px for a 2000 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.55f);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_my_release;
    }
}

/*
 * Bottom sheet with an optional title and two buttons. The first button runs the caller's CallBack
 * and then closes the sheet; the second only closes it. The texts come from the constructor and
 * are applied in onCreate.
 */
package com.kt.shuding.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kt.shuding.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class CustomPopup extends BottomPopupView {

    private String titile, titile1, titile2;
    private TextView tvTitle, tvTitle1, tvTitle2;
    private Context context;
    private CallBack mCallBack;

    public CustomPopup(@NonNull Context context, String titile, String titile1, String titile2, CallBack mCallBack) {
        super(context);

        this.titile = titile;
        this.titile1 = titile1;
        this.titile2 = titile2;
        this.context = context;
        this.mCallBack = mCallBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tvTitle = findViewById(R.id.tv_title);
        tvTitle1 = findViewById(R.id.tv_title1);
        tvTitle2 = findViewById(R.id.tv_title2);

        // A null or empty title hides the title row entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(titile)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titile);
        }
        tvTitle1.setText(titile1);
        tvTitle2.setText(titile2);

        // The callback runs before dismiss, while the sheet is still showing.
        tvTitle1.setOnClickListener(view -> {
            mCallBack.click();

            dismiss();
        });

        tvTitle2.setOnClickListener(view -> {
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
        // Caps the sheet at 35% of the window height, for example 700 px on a 2000 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .35f);
    }

    public interface CallBack {
        void click();
    }
}

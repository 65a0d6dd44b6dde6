/*
 * Bottom sheet in which the title row is also a choice. Tapping the title reports 0 and tapping
 * the first button reports 1, and either then closes the sheet; the second button closes it
 * without calling back.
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

public class CustomPopup1 extends BottomPopupView {

    private String titile, titile1, titile2;
    private TextView tvTitle, tvTitle1, tvTitle2;
    private Context context;

    private CallBack mCallBack;

    public CustomPopup1(@NonNull Context context, String titile, String titile1, String titile2, CallBack mCallBack) {
        super(context);

        this.titile = titile;
        this.titile1 = titile1;
        this.titile2 = titile2;
        this.context = context;
        this.mCallBack = mCallBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_custom1;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tvTitle = findViewById(R.id.tv_title);
        tvTitle1 = findViewById(R.id.tv_title1);
        tvTitle2 = findViewById(R.id.tv_title2);

        // With a null or empty title the title row is hidden, so position 0 cannot be chosen.
        if (TextUtils.isEmpty(titile)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titile);
        }
        tvTitle1.setText(titile1);
        tvTitle2.setText(titile2);

        // Positions are fixed: 0 for the title and 1 for tvTitle1. tvTitle2 never reaches the
        // callback.
        tvTitle.setOnClickListener(view -> {
            mCallBack.click(0);

            dismiss();
        });

        tvTitle1.setOnClickListener(view -> {
            mCallBack.click(1);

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
        /**
         * position is 0 or 1, as set by the listeners in onCreate.
         */
        void click(int position);
    }
}

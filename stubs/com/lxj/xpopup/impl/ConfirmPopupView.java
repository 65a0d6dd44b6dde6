// Stand-in for XPopup 2.0.x's ConfirmPopupView (com.lxj.xpopup, not served by the registry here): a
// title, a message, cancel and confirm; built in code, or from the app's layout given to bindLayout.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {

    private final CharSequence title;
    private final CharSequence content;
    private final CharSequence cancelText;
    private final CharSequence confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean isHideCancel;
    private int bindLayoutId;
    private TextView tvTitle, tvContent, tvCancel, tvConfirm;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean isHideCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    /**
     * Uses the app's layout, which holds the views tv_title, tv_content, tv_cancel and tv_confirm.
     */
    public ConfirmPopupView bindLayout(int layoutId) {
        bindLayoutId = layoutId;
        return this;
    }

    /**
     * With no layout bound, this returns 0 and addContent builds the title, message and two
     * buttons in code. XPopup instead falls back to inflating its own confirm layout.
     */
    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected void addContent(FrameLayout frame) {
        if (bindLayoutId != 0) {
            super.addContent(frame);
            tvTitle = findViewById(idOf("tv_title"));
            tvContent = findViewById(idOf("tv_content"));
            tvCancel = findViewById(idOf("tv_cancel"));
            tvConfirm = findViewById(idOf("tv_confirm"));
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(padding, padding, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        tvTitle = textView(18, 0xFF333333);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        box.addView(tvTitle);
        tvContent = textView(15, 0xFF666666);
        tvContent.setPadding(0, padding, 0, padding);
        box.addView(tvContent);

        LinearLayout buttons = new LinearLayout(getContext());
        tvCancel = textView(16, 0xFF999999);
        tvConfirm = textView(16, 0xFF1E88E5);
        tvCancel.setPadding(0, padding, 0, padding);
        tvConfirm.setPadding(0, padding, 0, padding);
        buttons.addView(tvCancel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(tvConfirm, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        box.addView(buttons);
        frame.addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvTitle.setText(title);
        tvContent.setText(content);
        tvCancel.setText(cancelText);
        tvConfirm.setText(confirmText);
        if (isHideCancel) {
            tvCancel.setVisibility(GONE);
        }
        tvCancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            dismiss();
        });
    }

    private TextView textView(int sp, int color) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(sp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }
}

// Stand-in for XPopup 2.0.x's BasePopupView (com.lxj.xpopup, not served by the registry here): a
// full-size view laid over the activity's content, with an optional dim and the popup's content.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    protected View shadowView;
    protected ContentFrame contentFrame;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        shadowView = new View(context);
        addView(shadowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentFrame = new ContentFrame(context);
        // Touches on the content stay there; only touches beside it reach this view.
        contentFrame.setClickable(true);
        addView(contentFrame);
        setClickable(true);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        });
    }

    public BasePopupView show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::show);
            return this;
        }
        if (showing) {
            return this;
        }
        ViewGroup parent = activityOf(getContext()).findViewById(android.R.id.content);
        if (!created) {
            addContent(contentFrame);
        }
        shadowView.setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
        int popupHeight = getPopupHeight();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                popupHeight > 0 ? popupHeight : LayoutParams.WRAP_CONTENT);
        contentFrame.maxHeight = getMaxHeight();
        placeContent(parent, params);
        contentFrame.setLayoutParams(params);
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        if (!created) {
            created = true;
            onCreate();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onCreated();
            }
        }
        onShow();
        return this;
    }

    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::dismiss);
            return;
        }
        if (!showing) {
            return;
        }
        showing = false;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss();
        }
    }

    public void smartDismiss() {
        dismiss();
    }

    public boolean isDismiss() {
        return !showing;
    }

    /**
     * Called when the popup leaves the window: on dismiss, or when its activity goes away.
     */
    public void onDestroy() {
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /**
     * Upper bound of the content height in px; 0 lets it wrap.
     */
    protected int getMaxHeight() {
        return 0;
    }

    /**
     * Fixed content height in px; 0 lets it wrap.
     */
    protected int getPopupHeight() {
        return 0;
    }

    /**
     * Fills the content frame on first show; popups built in code override it.
     */
    protected void addContent(FrameLayout frame) {
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), frame, true);
    }

    /**
     * Sets where the content sits in this view, which covers the activity's content view.
     */
    protected void placeContent(ViewGroup parent, LayoutParams params) {
        params.gravity = Gravity.CENTER;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch beside the content counts as a tap, even if a child had taken the focus.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.dismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDestroy();
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("A popup needs the context of an Activity");
    }

    /**
     * Holds the content and keeps it within the popup's maximum width and height.
     */
    protected static class ContentFrame extends FrameLayout {
        int maxWidth;
        int maxHeight;

        ContentFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (maxWidth > 0) {
                // Content that asks for the full width gets the whole maximum width.
                boolean fill = getChildCount() > 0
                        && getChildAt(0).getLayoutParams().width == LayoutParams.MATCH_PARENT;
                widthMeasureSpec = limit(widthMeasureSpec, maxWidth, fill);
            }
            if (maxHeight > 0) {
                heightMeasureSpec = limit(heightMeasureSpec, maxHeight, false);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        private static int limit(int measureSpec, int max, boolean exact) {
            int mode = MeasureSpec.getMode(measureSpec);
            int size = mode == MeasureSpec.UNSPECIFIED ? max : Math.min(MeasureSpec.getSize(measureSpec), max);
            return MeasureSpec.makeMeasureSpec(size,
                    exact || mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }
    }
}

/*
 * An edit text that shows a clear icon at its right end while it holds text. A tap released on the
 * icon empties it. A text watcher keeps the icon in step with the content, and clearShown records
 * whether the icon is currently set.
 */
package com.kt.shuding.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * 带清除按钮的输入框：有内容时右侧显示清除图标，点击清空
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;
    /**
     * clearShown mirrors whether mClearDrawable is currently set as the right drawable.
     */
    private boolean clearShown;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The icon is a square whose side equals the text line height. Bounds must be set because
        // setCompoundDrawables, unlike the intrinsic-bounds variant, uses them as given.
        mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        int size = getLineHeight();
        mClearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setClearIconVisible(!TextUtils.isEmpty(s));
            }
        });
        // Text set during super() arrives before the watcher is added, so the initial state is
        // applied here explicitly.
        setClearIconVisible(!TextUtils.isEmpty(getText()));
    }

    private void setClearIconVisible(boolean visible) {
        // This skips rebuilding the compound drawables on every keystroke when visibility has not
        // changed.
        if (visible == clearShown) {
            return;
        }
        clearShown = visible;
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept, and only the right one is swapped.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap that ends on the clear icon empties the field.
        if (clearShown && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            // The tap region runs from where the right drawable area starts to the inner edge of
            // the right padding. For example, with width 600, paddingRight 20, a 40 px icon and no
            // drawable padding, x must fall in 540–580. Clearing the text triggers the watcher,
            // which hides the icon. Returning true consumes the tap.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}

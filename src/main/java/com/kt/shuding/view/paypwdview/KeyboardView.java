/*
 * Builds a 4×3 numeric keypad entirely in code and sends each key press to the CodeView passed to
 * setCodeView. Digit keys call input and the delete key calls delete. The blank cell at the bottom
 * left becomes a hide key only after setEnableHide(true). Until a CodeView is set, key presses do
 * nothing.
 */
package com.kt.shuding.view.paypwdview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数字键盘：1-9、0 和删除，按键输入到 setCodeView 传入的 CodeView。
 * With setEnableHide(true) the free key at the bottom left hides the keyboard.
 */
public class KeyboardView extends LinearLayout {

    /**
     * The keys are laid out row by row, so the key at row r and column c is KEYS[r * 3 + c]. The
     * empty string marks the slot that can become the hide key. The click handler treats any key
     * with more than one character as delete.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

    private CodeView mCodeView;
    private TextView tvHide;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#E5E5E5"));
        // A 1dp gap is used as padding and margins. The grey background shows through these gaps
        // as divider lines between the white keys.
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        setPadding(0, gap, 0, 0);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            // Each row has zero height and weight 1, so the four rows split the keyboard's height
            // equally.
            LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
            lineParams.bottomMargin = gap;
            addView(line, lineParams);
            for (int col = 0; col < 3; col++) {
                String key = KEYS[row * 3 + col];
                TextView tvKey = new TextView(context);
                tvKey.setText(key);
                tvKey.setGravity(Gravity.CENTER);
                tvKey.setTextColor(Color.parseColor("#333333"));
                // Digits are drawn at 22sp. "删除" has length 2 and the blank key has length 0, so
                // both get 16sp.
                tvKey.setTextSize(TypedValue.COMPLEX_UNIT_SP, key.length() == 1 ? 22 : 16);
                LayoutParams keyParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                if (col > 0) {
                    keyParams.leftMargin = gap;
                }
                line.addView(tvKey, keyParams);
                // The blank key is kept as tvHide and gets no background or listener here;
                // setEnableHide decides both.
                if (key.isEmpty()) {
                    tvHide = tvKey;
                    continue;
                }
                tvKey.setBackground(keyBackground());
                tvKey.setOnClickListener(v -> {
                    if (mCodeView == null) {
                        return;
                    }
                    // Length 1 means a digit, which is typed into the CodeView. Any longer key is
                    // delete.
                    if (key.length() == 1) {
                        mCodeView.input(key);
                    } else {
                        mCodeView.delete();
                    }
                });
            }
        }
        // This call must stay after the loop, because it uses tvHide, which is only set inside the
        // loop.
        setEnableHide(false);
    }

    public void setCodeView(CodeView codeView) {
        this.mCodeView = codeView;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * 是否显示收起键盘的按键
     */
    public void setEnableHide(boolean enableHide) {
        // tvHide is always set by the constructor before this method can be called.
        if (enableHide) {
            tvHide.setText("收起");
            tvHide.setBackground(keyBackground());
            tvHide.setOnClickListener(v -> hide());
        } else {
            tvHide.setText("");
            tvHide.setBackground(null);
            tvHide.setOnClickListener(null);
            // Setting a click listener makes a view clickable, and passing null does not undo
            // that. clickable is therefore cleared here so the blank cell stops taking taps.
            tvHide.setClickable(false);
        }
    }

    /**
     * Each key gets its own drawable so that one key's pressed state does not show on another. The
     * pressed state is added before the empty (default) state because the first matching state is
     * the one used.
     */
    private StateListDrawable keyBackground() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#D0D0D0")));
        background.addState(new int[]{}, new ColorDrawable(Color.WHITE));
        return background;
    }
}

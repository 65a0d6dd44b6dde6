/*
 * A password box drawn as a row of equal cells. Digits are added by input and removed by delete,
 * which KeyboardView calls. Each change redraws the view and notifies the Listener, and filling
 * the last cell also calls onComplete. The height follows the width so that cells are square
 * unless the parent fixes the height. setLength clears what has been entered.
 */
package com.kt.shuding.view.paypwdview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 支付密码输入框：一行等宽的格子，数字由 KeyboardView 输入。
 * showType 2 shows each entered digit as a dot, any other value shows the digit itself.
 */
public class CodeView extends View {

    /**
     * Number of cells; also the most digits the view will accept.
     */
    private int length = 6;
    private int showType;
    /**
     * The digits entered so far; never longer than length.
     */
    private final StringBuilder code = new StringBuilder();
    private Listener listener;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CodeView(Context context) {
        this(context, null);
    }

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        borderPaint.setStrokeWidth(dp(1));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getResources().getDisplayMetrics()));
    }

    public void setShowType(int showType) {
        this.showType = showType;
        invalidate();
    }

    public void setLength(int length) {
        this.length = length;
        // Clears the code, since the cells it was drawn in no longer match the new length.
        code.setLength(0);
        requestLayout();
        invalidate();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 键盘输入一位数字，输满后不再接收
     */
    void input(String number) {
        // Once the box is full, further digits are ignored until one is deleted.
        if (code.length() >= length) {
            return;
        }
        code.append(number);
        invalidate();
        if (listener != null) {
            listener.onValueChanged(code.toString());
            // onComplete fires when the box becomes full, right after onValueChanged. It can fire
            // again only after a delete and a new digit.
            if (code.length() == length) {
                listener.onComplete(code.toString());
            }
        }
    }

    /**
     * 键盘删除最后一位
     */
    void delete() {
        // Deleting from an empty box does nothing and sends no callback.
        if (code.length() == 0) {
            return;
        }
        code.deleteCharAt(code.length() - 1);
        invalidate();
        if (listener != null) {
            listener.onValueChanged(code.toString());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact height the boxes are square.
        int height = width / length;
        // An exact parent height wins. An AT_MOST limit only shrinks the square height. For
        // example, width 600 with length 6 gives 100, and a 80 px limit cuts it to 80.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centered on the path, so half its width is inset to keep the outer border
        // inside the view.
        float half = borderPaint.getStrokeWidth() / 2;
        float left = getPaddingLeft() + half;
        float top = getPaddingTop() + half;
        float right = getWidth() - getPaddingRight() - half;
        float bottom = getHeight() - getPaddingBottom() - half;
        // For example, 600 px of inner width and 6 cells make each cell 100 px wide, with dividers
        // at 100, 200 and so on to 500.
        float boxWidth = (right - left) / length;
        canvas.drawRect(left, top, right, bottom, borderPaint);
        // Only length - 1 dividers are drawn, because the outer rectangle already forms the two
        // ends.
        for (int i = 1; i < length; i++) {
            canvas.drawLine(left + boxWidth * i, top, left + boxWidth * i, bottom, borderPaint);
        }
        float centerY = (top + bottom) / 2;
        for (int i = 0; i < code.length(); i++) {
            float centerX = left + boxWidth * i + boxWidth / 2;
            if (showType == 2) {
                // A filled dot with a 5dp radius stands in for each digit.
                canvas.drawCircle(centerX, centerY, dp(5), textPaint);
            } else {
                Paint.FontMetrics fm = textPaint.getFontMetrics();
                // ascent is negative, so subtracting half of ascent plus descent moves the
                // baseline down until the glyph is centered vertically in the cell.
                canvas.drawText(String.valueOf(code.charAt(i)), centerX, centerY - (fm.ascent + fm.descent) / 2, textPaint);
            }
        }
    }

    private float dp(float value) {
        // Converts dp to pixels for the current screen density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface Listener {
        void onValueChanged(String value);

        void onComplete(String value);
    }
}

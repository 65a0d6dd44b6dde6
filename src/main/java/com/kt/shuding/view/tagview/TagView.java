/*
 * A tag label built in code: single line, grey text on a rounded light-grey background, with
 * horizontal and vertical padding. The listener interface declared here is what TagContainerLayout
 * reports clicks to.
 */
package com.kt.shuding.view.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单个标签，由 TagContainerLayout 创建
 */
public class TagView extends AppCompatTextView {

    public TagView(Context context, String text) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        // Long text is cut with an ellipsis at the end. This is how a tag capped to the
        // container's line width still fits.
        setEllipsize(TextUtils.TruncateAt.END);
        setTextColor(Color.parseColor("#666666"));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padH = dp(12);
        int padV = dp(5);
        setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F2F2F2"));
        background.setCornerRadius(dp(14));
        setBackground(background);
    }

    /**
     * Converts dp to pixels and truncates to an int. For example, at density 2.0, dp(12) is 24.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * TagContainerLayout calls only onTagClick and onTagLongClick. The position passed is the
     * tag's child index at the time of the click.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }
}

/*
 * Lays out TagView children left to right and wraps them onto a new line when the next one does
 * not fit. onMeasure and onLayout use the same wrap test and the same 10dp spacing, so the lines
 * placed match the measured height. Tags are created by setTags or addTag. A click or long click
 * reports the tag's current child index and text to the listener.
 */
package com.kt.shuding.view.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 标签容器：标签从左到右排列，放不下时换行
 */
public class TagContainerLayout extends ViewGroup {

    /**
     * Both spacings are 10dp converted to pixels.
     */
    private final int horizontalSpace;
    private final int verticalSpace;
    private TagView.OnTagClickListener mOnTagClickListener;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        verticalSpace = horizontalSpace;
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        for (String tag : tags) {
            // Each tag is inserted at the current child count, so tags keep the order of the list.
            addTag(tag, getChildCount());
        }
    }

    public void addTag(String text, int position) {
        TagView tagView = new TagView(getContext(), text);
        // The position is looked up on each click, since tags added at the front shift the others.
        tagView.setOnClickListener(v -> {
            if (mOnTagClickListener != null) {
                mOnTagClickListener.onTagClick(indexOfChild(v), text);
            }
        });
        tagView.setOnLongClickListener(v -> {
            if (mOnTagClickListener != null) {
                mOnTagClickListener.onTagLongClick(indexOfChild(v), text);
            }
            // Returning true consumes the long press, so a normal click does not also fire when
            // the finger lifts.
            return true;
        });
        addView(tagView, position, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void removeAllTags() {
        removeAllViews();
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.mOnTagClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is the content width available for tags. Padding is subtracted here, and the full
        // spec size is kept as the view's own width.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is limited to the line width, so a tag wider than a line is capped
            // (TagView ellipsizes it). Height is left unconstrained.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A tag wraps only if the line already holds something, so an oversized tag sits alone
            // on its line instead of producing an empty one. lineWidth includes the gap after each
            // tag. For example, with maxWidth 300, tags 100 px wide and a 10 px gap, two tags give
            // 220, and the third needs 320 > 300, so it wraps.
            if (lineWidth > 0 && lineWidth + child.getMeasuredWidth() > maxWidth) {
                height += lineHeight + verticalSpace;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += child.getMeasuredWidth() + horizontalSpace;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // This adds the last line's height and the padding. With no children the height is just
        // the padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge in this view's own coordinates: l and t are relative to the parent, so r - l
        // is the width.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // This is the same test as in onMeasure. Here x also includes the left padding, so the
            // tags wrap at the same points as when they were measured.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + horizontalSpace;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}

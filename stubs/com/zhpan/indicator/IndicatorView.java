// Stand-in for the zhpan IndicatorView (com.zhpan.indicator, not served by the registry here): one
// dot or bar per ViewPager2 page, the current page's in the checked colour.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor = 0xFFCCCCCC;
    private int checkedColor = 0xFF666666;
    private float sliderWidth;
    private float sliderHeight;
    private float sliderGap;
    // 0 draws circles, any other style rounded bars.
    private int indicatorStyle;
    // Kept only: the checked slider jumps to the new page.
    private int slideMode;
    private ViewPager2 viewPager;
    private int pageCount;
    private int currentPage;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        sliderWidth = 8 * density;
        sliderHeight = 8 * density;
        sliderGap = 8 * density;
    }

    public IndicatorView setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    public IndicatorView setSliderWidth(float sliderWidth) {
        this.sliderWidth = sliderWidth;
        return this;
    }

    public IndicatorView setSliderHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
        return this;
    }

    public IndicatorView setSlideMode(int slideMode) {
        this.slideMode = slideMode;
        return this;
    }

    public IndicatorView setSliderGap(float sliderGap) {
        this.sliderGap = sliderGap;
        return this;
    }

    public IndicatorView setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        return this;
    }

    public void setupWithViewPager(ViewPager2 viewPager) {
        this.viewPager = viewPager;
        // Only page selection is listened for, not scrolling, which is why the slide mode above
        // has no effect here.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                invalidate();
            }
        });
        notifyDataChanged();
    }

    /**
     * Reads the pager's page count and current page again.
     */
    public void notifyDataChanged() {
        pageCount = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getItemCount();
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private float contentWidth() {
        return pageCount == 0 ? 0 : pageCount * sliderWidth + (pageCount - 1) * sliderGap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(contentWidth()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(sliderHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = (getWidth() - contentWidth()) / 2;
        float top = (getHeight() - sliderHeight) / 2;
        float radius = Math.min(sliderWidth, sliderHeight) / 2;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == currentPage ? checkedColor : normalColor);
            float x = left + i * (sliderWidth + sliderGap);
            if (indicatorStyle == 0) {
                canvas.drawCircle(x + sliderWidth / 2, top + sliderHeight / 2, radius, paint);
            } else {
                canvas.drawRoundRect(x, top, x + sliderWidth, top + sliderHeight, radius, radius, paint);
            }
        }
    }
}

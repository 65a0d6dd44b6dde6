/*
 * A TikTokPlayView with the preview layout. The inherited code checks for a missing cover view,
 * and taps pause or resume as in the play view.
 */
package com.kt.shuding.widget.component;

import android.content.Context;
import android.util.AttributeSet;

import com.kt.shuding.R;

/**
 * Describe:发布前预览短视频的覆盖层：只有加载条；单击暂停/继续播放
 */
public class TikTokPreviewView extends TikTokPlayView {

    public TikTokPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.layout_tiktok_preview_view);
    }
}

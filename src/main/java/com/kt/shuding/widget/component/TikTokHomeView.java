/*
 * A TikTokPlayView with a different layout. The taps, cover, loading bar and player link are all
 * inherited.
 */
package com.kt.shuding.widget.component;

import android.content.Context;
import android.util.AttributeSet;

import com.kt.shuding.R;

/**
 * Describe:首页推荐短视频覆盖层：同播放页，没有发评论栏，多一个旋转的作者主页入口（iv_shu）
 */
public class TikTokHomeView extends TikTokPlayView {

    public TikTokHomeView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.layout_tiktok_home_view);
    }
}

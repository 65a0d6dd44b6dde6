/*
 * A render view factory whose createRenderView returns an IRenderView wrapping one new plain View
 * per call.
 */
package com.kt.shuding.widget.render;

import android.content.Context;
import android.view.View;

import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;

/**
 * Describe:短视频画面：铺满整页
 */
public class TikTokRenderViewFactory extends RenderViewFactory {

    /**
     * Each call builds a new factory; the factory holds no state.
     */
    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        View renderView = new View(context);
        // The lambda returns the same View on every call for this render view.
        return () -> renderView;
    }
}

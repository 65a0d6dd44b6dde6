package com.kt.shuding.widget.controller;

import android.content.Context;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;

/**
 * Describe:短视频控制器。Taps are left to the page's own view (TikTokPlayView and the like), so no
 * control bar is shown on a tap. One player moves from page to page: when the view of another page
 * is added, the components added for the previous page are removed first.
 */
public class TikTokController extends BaseVideoController {

    private IControlComponent mPageView;

    public TikTokController(Context context) {
        super(context);
    }

    @Override
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        if (isPrivate) {
            if (mPageView != null && mPageView != component) {
                removeAllControlComponent();
            }
            mPageView = component;
        }
        super.addControlComponent(component, isPrivate);
    }
}

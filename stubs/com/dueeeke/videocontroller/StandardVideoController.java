// Stands in for DKPlayer's StandardVideoController (DKPlayer is not served here): the controller of
// a plain player screen; a tap on the video shows its control bars, which hide again after 4 s.
package com.dueeeke.videocontroller;

import android.content.Context;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class StandardVideoController extends BaseVideoController {

    private boolean mShowing;
    private final Runnable mHide = () -> setShowing(false);

    public StandardVideoController(Context context) {
        super(context);
        setOnClickListener(v -> setShowing(!mShowing));
    }

    private void setShowing(boolean showing) {
        mShowing = showing;
        removeCallbacks(mHide);
        if (showing) {
            postDelayed(mHide, 4000);
        }
        setControlsVisible(showing);
    }
}

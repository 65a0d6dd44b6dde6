// Stands in for DKPlayer's CompleteView (DKPlayer is not served here): shown when playback has
// completed, with a button that plays the video again.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * Covers the video in translucent black only in the playback-completed state; its replay text
 * calls the VideoView's start, which from that state plays again from position 0.
 */
public class CompleteView extends FrameLayout implements IControlComponent {

    private final TextView mReplay;

    public CompleteView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(0x99000000);
        setClickable(true);
        setVisibility(GONE);
        mReplay = new TextView(context);
        mReplay.setText("重新播放");
        mReplay.setTextColor(Color.WHITE);
        mReplay.setTextSize(16);
        addView(mReplay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void attach(BaseVideoController controller) {
        mReplay.setOnClickListener(v -> controller.getVideoView().start());
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        setVisibility(playState == VideoView.STATE_PLAYBACK_COMPLETED ? VISIBLE : GONE);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
    }
}

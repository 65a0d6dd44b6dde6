// Stands in for DKPlayer's ErrorView (DKPlayer is not served here): shown when the video can't be
// played (no url), with a button that tries again.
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
 * Shows on black only in the error state, which VideoView enters when started without a url; the
 * retry text calls start again, which errs again until a url is set.
 */
public class ErrorView extends FrameLayout implements IControlComponent {

    private final TextView mRetry;

    public ErrorView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        setVisibility(GONE);
        mRetry = new TextView(context);
        mRetry.setText("视频播放失败，点击重试");
        mRetry.setTextColor(Color.WHITE);
        mRetry.setTextSize(14);
        addView(mRetry, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void attach(BaseVideoController controller) {
        mRetry.setOnClickListener(v -> controller.getVideoView().start());
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        setVisibility(playState == VideoView.STATE_ERROR ? VISIBLE : GONE);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
    }
}

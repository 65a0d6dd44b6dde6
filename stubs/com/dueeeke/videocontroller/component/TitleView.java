// Stands in for DKPlayer's TitleView (DKPlayer is not served here): a title bar over the top of the
// video, shown with the other control bars while a video is loaded.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

public class TitleView extends FrameLayout implements IControlComponent {

    private final TextView mTitle;
    private int mPlayState = VideoView.STATE_IDLE;
    private boolean mShowing;

    public TitleView(Context context) {
        super(context);
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        setBackgroundColor(0x66000000);
        setVisibility(GONE);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(16);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        int padding = height / 3;
        mTitle.setPadding(padding, 0, padding, 0);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void attach(BaseVideoController controller) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        mPlayState = playState;
        updateVisibility();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        mShowing = isVisible;
        updateVisibility();
    }

    private void updateVisibility() {
        boolean loaded = mPlayState == VideoView.STATE_PLAYING || mPlayState == VideoView.STATE_PAUSED
                || mPlayState == VideoView.STATE_BUFFERING || mPlayState == VideoView.STATE_BUFFERED;
        // In DKPlayer the title bar shows only in full screen; here it shows whenever the controls
        // are shown and a video is loaded, in any screen mode.
        setVisibility(mShowing && loaded ? VISIBLE : GONE);
    }
}

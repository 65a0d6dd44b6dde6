// Stands in for DKPlayer's VodControlView (DKPlayer is not served here): the on-demand control bar
// (play/pause, time, seek bar) shown with the controls, and a thin progress line while they are hidden.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

import java.util.Locale;

public class VodControlView extends FrameLayout implements IControlComponent {

    private final LinearLayout mBottomContainer;
    private final ImageView mPlayButton;
    private final TextView mCurrTime;
    private final SeekBar mSeekBar;
    private final TextView mTotalTime;
    private final ProgressBar mBottomProgress;
    private BaseVideoController mController;
    private int mPlayState = VideoView.STATE_IDLE;
    private boolean mShowing;
    private boolean mShowBottomProgress = true;
    private boolean mDragging;

    // 播放中每半秒刷新一次时间和进度
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            refreshProgress();
            if (mPlayState == VideoView.STATE_PLAYING) {
                postDelayed(this, 500);
            }
        }
    };

    public VodControlView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);

        mBottomContainer = new LinearLayout(context);
        mBottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        mBottomContainer.setBackgroundColor(0x66000000);
        mBottomContainer.setPadding(padding, 0, padding, 0);
        mBottomContainer.setVisibility(GONE);
        addView(mBottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * density), Gravity.BOTTOM));

        mPlayButton = new ImageView(context);
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
        mBottomContainer.addView(mPlayButton, new LinearLayout.LayoutParams((int) (32 * density), (int) (32 * density)));
        mCurrTime = newTimeView(context, padding);
        mBottomContainer.addView(mCurrTime);
        mSeekBar = new SeekBar(context);
        mBottomContainer.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTotalTime = newTimeView(context, padding);
        mBottomContainer.addView(mTotalTime);

        mBottomProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mBottomProgress.setVisibility(GONE);
        addView(mBottomProgress, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * density), Gravity.BOTTOM));

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mCurrTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                mController.getVideoView().seekTo(seekBar.getProgress());
                refreshProgress();
            }
        });
    }

    /**
     * Whether the thin progress line shows at the bottom while the controls are hidden.
     */
    public void showBottomProgress(boolean isShow) {
        mShowBottomProgress = isShow;
        updateVisibility();
    }

    @Override
    public void attach(BaseVideoController controller) {
        mController = controller;
        mPlayButton.setOnClickListener(v -> {
            VideoView<?> videoView = controller.getVideoView();
            if (videoView.getCurrentPlayState() == VideoView.STATE_PLAYING) {
                videoView.pause();
            } else {
                videoView.start();
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        mPlayState = playState;
        mPlayButton.setImageResource(playState == VideoView.STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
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
        mBottomContainer.setVisibility(loaded && mShowing ? VISIBLE : GONE);
        mBottomProgress.setVisibility(loaded && !mShowing && mShowBottomProgress ? VISIBLE : GONE);
        removeCallbacks(mRefresh);
        if (mBottomContainer.getVisibility() == VISIBLE || mBottomProgress.getVisibility() == VISIBLE) {
            mRefresh.run();
        }
    }

    private void refreshProgress() {
        if (mController == null || mController.getVideoView() == null) {
            return;
        }
        VideoView<?> videoView = mController.getVideoView();
        int duration = (int) videoView.getDuration();
        int position = (int) videoView.getCurrentPosition();
        // 时长未知（为0）时不能拖动
        mSeekBar.setEnabled(mController.isCanChangePosition() && duration > 0);
        mSeekBar.setMax(duration);
        mBottomProgress.setMax(duration);
        mBottomProgress.setProgress(position);
        if (!mDragging) {
            mSeekBar.setProgress(position);
            mCurrTime.setText(formatTime(position));
        }
        mTotalTime.setText(duration > 0 ? formatTime(duration) : "--:--");
    }

    private static TextView newTimeView(Context context, int padding) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        textView.setPadding(padding, 0, padding, 0);
        textView.setText(formatTime(0));
        return textView;
    }

    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        // Always minutes and seconds, so 3661000 ms gives 3661 s and prints 61:01; DKPlayer's own
        // time text adds an hours field once a time passes an hour.
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}

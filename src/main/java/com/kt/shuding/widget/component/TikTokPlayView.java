/*
 * A full-page overlay for a short video. It inflates the layout chosen by the constructor and
 * follows the player through IControlComponent: attach stores the controller, and
 * onPlayStateChanged shows or hides the cover and the loading bar. Touches go to a
 * GestureDetector, which routes a confirmed single tap to pause/resume and a double tap to the
 * callback. Subclasses change only the layout.
 */
package com.kt.shuding.widget.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.kt.shuding.R;

/**
 * Describe:短视频播放页覆盖层（封面、作者、点赞、评论、转发、标题、加载条、发评论）
 * The cover shows until the video plays and the loading bar while it prepares or buffers. A tap
 * pauses or resumes the video, a double tap calls the double-tap callback.
 */
public class TikTokPlayView extends FrameLayout implements IControlComponent {

    /**
     * ivThumb may be null if the layout has no iv_thumb, and every use checks for that. vLoad is
     * used without a check, so every layout needs v_load.
     */
    private View ivThumb;
    private View vLoad;
    /**
     * The controller is set by attach. Until then a tap does nothing.
     */
    private BaseVideoController mController;
    private TikTokViewDoubleCallBack mTikTokViewDoubleCallBack;
    private GestureDetector mGestureDetector;

    public interface TikTokViewDoubleCallBack {
        void onDoubleClick();
    }

    public TikTokPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.layout_tiktok_play_view);
    }

    protected TikTokPlayView(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        ivThumb = findViewById(R.id.iv_thumb);
        vLoad = findViewById(R.id.v_load);
        // onSingleTapConfirmed fires only once a second tap has been ruled out, so a double tap
        // does not also toggle playback.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                togglePlay();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mTikTokViewDoubleCallBack != null) {
                    mTikTokViewDoubleCallBack.onDoubleClick();
                }
                return true;
            }
        });
    }

    public void setTikTokViewDoubleCallBack(TikTokViewDoubleCallBack tikTokViewDoubleCallBack) {
        mTikTokViewDoubleCallBack = tikTokViewDoubleCallBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        // Always returning true claims ACTION_DOWN. Without that the detector would not receive
        // the rest of the gesture, and taps would not be recognised.
        return true;
    }

    /**
     * 单击暂停/继续播放
     */
    private void togglePlay() {
        if (mController == null || mController.getVideoView() == null) return;
        VideoView<?> videoView = mController.getVideoView();
        // Only the playing state pauses; every other state calls resume.
        if (videoView.getCurrentPlayState() == VideoView.STATE_PLAYING) {
            videoView.pause();
        } else {
            videoView.resume();
        }
    }

    @Override
    public void attach(BaseVideoController controller) {
        mController = controller;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_IDLE:
                // 未播放时显示封面（预览页没有封面）
                if (ivThumb != null) {
                    ivThumb.setVisibility(VISIBLE);
                }
                // The loading bar is hidden here as well, in case the player went idle while it
                // was showing.
                vLoad.setVisibility(GONE);
                break;
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_BUFFERING:
                vLoad.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PLAYING:
                if (ivThumb != null) {
                    ivThumb.setVisibility(GONE);
                }
                vLoad.setVisibility(GONE);
                break;
            // PREPARED leaves the views unchanged, so the loading bar shown during preparing stays
            // until PLAYING hides it.
            case VideoView.STATE_PREPARED:
                break;
            // Any other state hides the loading bar and leaves the cover as it is.
            default:
                vLoad.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
    }
}

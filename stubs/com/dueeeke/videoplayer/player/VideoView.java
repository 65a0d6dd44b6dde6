// Stands in for DKPlayer's VideoView (DKPlayer is not served, nor a device's decoder under the host):
// a player that decodes nothing, keeps url, play state and position, and drives its controller.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.render.RenderViewFactory;

/**
 * Nothing is decoded: start() goes preparing, then (posted to the main looper) prepared and playing,
 * or error when no url is set. Positions are in milliseconds: playback starts at the position given
 * to skipPositionWhenPlay, and getCurrentPosition runs on with SystemClock.uptimeMillis while
 * playing. The length of a video is unknown, so getDuration is 0 and playback never ends, unless
 * setDuration gave a length: then playback stops there as completed, or starts over when looping.
 */
public class VideoView<P extends AbstractPlayer> extends FrameLayout {

    public static final int SCREEN_SCALE_DEFAULT = 0;

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BaseVideoController mVideoController;
    private RenderViewFactory mRenderViewFactory;
    private View mRenderView;
    private String mUrl;
    private int mCurrentPlayState = STATE_IDLE;
    private long mSkipPosition;
    // the position when playback last started, paused or was moved, and the uptime of that moment
    private long mPosition;
    private long mPlayingSince;
    private long mDuration;
    private boolean mIsLooping;

    private final Runnable mPrepared = () -> {
        setPlayState(STATE_PREPARED);
        play();
    };

    private final Runnable mReachEnd = () -> {
        if (mIsLooping) {
            mPosition = 0;
            play();
        } else {
            mPosition = mDuration;
            setPlayState(STATE_PLAYBACK_COMPLETED);
        }
    };

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * The position the next start from idle begins at.
     */
    public void skipPositionWhenPlay(int position) {
        mSkipPosition = position;
    }

    /**
     * From idle or error: prepares the url and plays. From paused: plays on. From completed: plays
     * again from 0. While preparing or playing: nothing.
     */
    public void start() {
        switch (mCurrentPlayState) {
            case STATE_IDLE:
            case STATE_ERROR:
                if (TextUtils.isEmpty(mUrl)) {
                    setPlayState(STATE_ERROR);
                    return;
                }
                mPosition = mSkipPosition;
                mSkipPosition = 0;
                addRenderView();
                setPlayState(STATE_PREPARING);
                mHandler.post(mPrepared);
                break;
            case STATE_PLAYBACK_COMPLETED:
                mPosition = 0;
                play();
                break;
            case STATE_PAUSED:
                play();
                break;
            default:
                break;
        }
    }

    /**
     * A pause while preparing holds playback at its start position until resume.
     */
    public void pause() {
        if (mCurrentPlayState == STATE_PLAYING || mCurrentPlayState == STATE_PREPARING) {
            mPosition = getCurrentPosition();
            mHandler.removeCallbacks(mPrepared);
            mHandler.removeCallbacks(mReachEnd);
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mCurrentPlayState == STATE_PAUSED) {
            play();
        }
    }

    /**
     * Back to idle at position 0. The url stays, so start() plays it again.
     */
    public void release() {
        mHandler.removeCallbacks(mPrepared);
        mHandler.removeCallbacks(mReachEnd);
        mPosition = 0;
        mSkipPosition = 0;
        if (mRenderView != null) {
            removeView(mRenderView);
            mRenderView = null;
        }
        setPlayState(STATE_IDLE);
    }

    public void seekTo(long position) {
        if (mCurrentPlayState == STATE_PLAYING) {
            mPosition = position;
            mPlayingSince = SystemClock.uptimeMillis();
            scheduleEnd();
        } else if (mCurrentPlayState == STATE_PAUSED) {
            mPosition = position;
        }
    }

    public long getCurrentPosition() {
        if (mCurrentPlayState != STATE_PLAYING) {
            return mPosition;
        }
        long position = mPosition + SystemClock.uptimeMillis() - mPlayingSince;
        return mDuration > 0 ? Math.min(position, mDuration) : position;
    }

    public long getDuration() {
        return mDuration;
    }

    /**
     * The stand-in's only source of a video's length (no decoder reads it from the file).
     */
    public void setDuration(long duration) {
        mDuration = duration;
        if (mCurrentPlayState == STATE_PLAYING) {
            mPosition = getCurrentPosition();
            mPlayingSince = SystemClock.uptimeMillis();
            scheduleEnd();
        }
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    /**
     * There is no full screen here, so back is never taken by the player.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void setLooping(boolean looping) {
        mIsLooping = looping;
    }

    public void setScreenScaleType(int screenScaleType) {
        // no frames are drawn, so there is nothing to scale
    }

    public void setRenderViewFactory(RenderViewFactory renderViewFactory) {
        mRenderViewFactory = renderViewFactory;
    }

    /**
     * The controller lies over the render surface and is told the current state at once.
     */
    public void setVideoController(BaseVideoController videoController) {
        if (mVideoController != null) {
            removeView(mVideoController);
        }
        mVideoController = videoController;
        if (videoController != null) {
            videoController.setVideoView(this);
            addView(videoController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            videoController.setPlayState(mCurrentPlayState);
        }
    }

    private void play() {
        mPlayingSince = SystemClock.uptimeMillis();
        scheduleEnd();
        setPlayState(STATE_PLAYING);
    }

    private void scheduleEnd() {
        mHandler.removeCallbacks(mReachEnd);
        if (mDuration > 0) {
            mHandler.postDelayed(mReachEnd, Math.max(0, mDuration - mPosition));
        }
    }

    private void addRenderView() {
        if (mRenderView != null) {
            return;
        }
        mRenderView = mRenderViewFactory != null
                ? mRenderViewFactory.createRenderView(getContext()).getView() : new View(getContext());
        mRenderView.setBackgroundColor(Color.BLACK);
        addView(mRenderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (VideoViewManager.getConfig().mIsEnableLog) {
            Log.d("VideoView", "playState: " + playState + "  url: " + mUrl);
        }
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
    }
}

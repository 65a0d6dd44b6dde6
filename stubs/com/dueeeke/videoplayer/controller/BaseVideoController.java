// Stands in for DKPlayer's BaseVideoController (DKPlayer is not served here): a layer over the video
// that holds the control components and passes the VideoView's state changes on to them.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class BaseVideoController extends FrameLayout {

    private VideoView<?> mVideoView;
    // component -> isPrivate; a private component's view lies elsewhere and is not added here
    private final LinkedHashMap<IControlComponent, Boolean> mComponents = new LinkedHashMap<>();
    private int mPlayState = VideoView.STATE_IDLE;
    private boolean mCanChangePosition;

    public BaseVideoController(Context context) {
        super(context);
    }

    /**
     * Called by VideoView.setVideoController.
     */
    public void setVideoView(VideoView<?> videoView) {
        mVideoView = videoView;
    }

    public VideoView<?> getVideoView() {
        return mVideoView;
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            addControlComponent(component, false);
        }
    }

    /**
     * A component added twice is kept once. It is told the current state straight away.
     */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        if (mComponents.containsKey(component)) {
            return;
        }
        mComponents.put(component, isPrivate);
        if (!isPrivate) {
            addView(component.getView());
        }
        component.attach(this);
        component.onPlayStateChanged(mPlayState);
    }

    public void removeControlComponent(IControlComponent component) {
        Boolean isPrivate = mComponents.remove(component);
        if (isPrivate != null && !isPrivate) {
            removeView(component.getView());
        }
    }

    public void removeAllControlComponent() {
        for (IControlComponent component : new ArrayList<>(mComponents.keySet())) {
            removeControlComponent(component);
        }
    }

    /**
     * Called by the VideoView on each change of its play state.
     */
    public void setPlayState(int playState) {
        mPlayState = playState;
        for (IControlComponent component : new ArrayList<>(mComponents.keySet())) {
            component.onPlayStateChanged(playState);
        }
    }

    protected void setControlsVisible(boolean isVisible) {
        for (IControlComponent component : new ArrayList<>(mComponents.keySet())) {
            component.onVisibilityChanged(isVisible);
        }
    }

    /**
     * Whether the user may move the playback position (VodControlView's seek bar).
     */
    public void setCanChangePosition(boolean canChangePosition) {
        mCanChangePosition = canChangePosition;
    }

    public boolean isCanChangePosition() {
        return mCanChangePosition;
    }
}

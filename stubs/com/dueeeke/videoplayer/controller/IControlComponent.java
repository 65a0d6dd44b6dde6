// Stands in for DKPlayer's IControlComponent (DKPlayer is not served here): a part of a controller,
// told of each play state change and of the controls being shown or hidden.
package com.dueeeke.videoplayer.controller;

import android.view.View;

public interface IControlComponent {

    /**
     * Called when the component is added; the controller hands on its VideoView once it has one.
     */
    void attach(BaseVideoController controller);

    View getView();

    void onPlayStateChanged(int playState);

    void onVisibilityChanged(boolean isVisible);
}

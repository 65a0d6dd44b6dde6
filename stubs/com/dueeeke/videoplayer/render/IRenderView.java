// Stands in for DKPlayer's IRenderView (DKPlayer is not served here): the surface a VideoView shows
// its frames on. Nothing is decoded here, so the surface stays as its factory made it.
package com.dueeeke.videoplayer.render;

import android.view.View;

public interface IRenderView {

    View getView();
}

// Stands in for DKPlayer's RenderViewFactory (DKPlayer is not served here): makes the render surface
// a VideoView puts beneath its controller when playback starts.
package com.dueeeke.videoplayer.render;

import android.content.Context;

public abstract class RenderViewFactory {

    public abstract IRenderView createRenderView(Context context);
}

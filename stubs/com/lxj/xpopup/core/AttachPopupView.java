// Stand-in for XPopup 2.0.x's AttachPopupView (com.lxj.xpopup, not served by the registry here):
// the content hangs below the Builder's atView, moved by offsetX/offsetY.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    /**
     * The atView's left, top, right and bottom relative to the parent.
     */
    protected int[] atViewBounds(ViewGroup parent) {
        int[] at = new int[2];
        int[] base = new int[2];
        popupInfo.atView.getLocationInWindow(at);
        parent.getLocationInWindow(base);
        int left = at[0] - base[0];
        int top = at[1] - base[1];
        return new int[]{left, top, left + popupInfo.atView.getWidth(), top + popupInfo.atView.getHeight()};
    }

    @Override
    protected void placeContent(ViewGroup parent, LayoutParams params) {
        int[] bounds = atViewBounds(parent);
        params.topMargin = bounds[3] + popupInfo.offsetY;
        if (bounds[0] + bounds[2] > parent.getWidth()) {
            // An atView on the right half lines up the content's right edge with its own.
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            params.rightMargin = parent.getWidth() - bounds[2] - popupInfo.offsetX;
        } else {
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.leftMargin = bounds[0] + popupInfo.offsetX;
        }
    }
}

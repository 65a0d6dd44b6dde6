// Stand-in for XPopup 2.0.x's CenterPopupView (com.lxj.xpopup, not served by the registry here):
// the content sits in the middle, at most 80% of the screen wide.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(ViewGroup parent, LayoutParams params) {
        params.gravity = Gravity.CENTER;
        contentFrame.maxWidth = (int) (getResources().getDisplayMetrics().widthPixels * .8f);
    }
}

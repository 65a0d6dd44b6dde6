// Stand-in for XPopup 2.0.x's PartShadowPopupView (com.lxj.xpopup, not served by the registry
// here): full-width content below the atView, with the dim only below the atView.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.lxj.xpopup.core.AttachPopupView;

public class PartShadowPopupView extends AttachPopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(ViewGroup parent, LayoutParams params) {
        int top = atViewBounds(parent)[3] + popupInfo.offsetY;
        params.width = LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.TOP;
        params.topMargin = top;
        ((LayoutParams) shadowView.getLayoutParams()).topMargin = top;
        shadowView.requestLayout();
    }
}

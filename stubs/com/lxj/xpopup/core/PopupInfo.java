// Part of the XPopup 2.0.x stand-in (com.lxj.xpopup, not served by the registry here): the options
// a Builder sets on a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public View atView;
    public boolean hasShadowBg = true;
    public boolean moveUpToKeyboard = true;
    public boolean autoOpenSoftInput = false;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public int offsetX;
    public int offsetY;
    public XPopupCallback xPopupCallback;
}

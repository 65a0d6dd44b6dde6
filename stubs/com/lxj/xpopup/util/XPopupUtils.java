// Part of the XPopup 2.0.x stand-in (com.lxj.xpopup, not served by the registry here): the window
// height that popups size themselves by.
package com.lxj.xpopup.util;

import android.content.Context;

public class XPopupUtils {

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

// Part of the XPopup 2.0.x stand-in (com.lxj.xpopup, not served by the registry here): told when a
// popup is first created and each time it is dismissed.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onCreated();

    void onDismiss();
}

// Part of the XPopup 2.0.x stand-in (com.lxj.xpopup, not served by the registry here): an
// XPopupCallback with empty bodies, to override only what is needed.
package com.lxj.xpopup.interfaces;

public class SimpleCallback implements XPopupCallback {
    @Override
    public void onCreated() {
    }

    @Override
    public void onDismiss() {
    }
}

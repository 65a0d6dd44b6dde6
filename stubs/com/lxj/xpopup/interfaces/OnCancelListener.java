// Part of the XPopup 2.0.x stand-in (com.lxj.xpopup, not served by the registry here): called when a
// confirm popup's cancel button is tapped.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}

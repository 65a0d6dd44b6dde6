// Stand-in for YUtils' ToastUtil (com.yechaoa.yutils, not served by the registry here): shows a short
// Toast on the application context, from the main thread.
package com.yechaoa.yutils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showToast(msg));
            return;
        }
        Toast.makeText(YUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

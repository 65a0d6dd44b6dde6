// Stand-in for YUtils' LogUtil (com.yechaoa.yutils, not served by the registry here): writes to
// android.util.Log while logging is switched on.
package com.yechaoa.yutils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogUtil";
    private static boolean isLog = true;

    public static void setIsLog(boolean log) {
        isLog = log;
    }

    public static void d(String msg) {
        if (isLog) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (isLog) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}

// Stand-in for UMeng's common SDK (com.umeng.umsdk:common). The served jar fails the JVM's bytecode
// verifier under Robolectric (its classes carry no stack map frames), so this keeps only the set-up
// call the app makes.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        // No analytics are collected here.
    }
}

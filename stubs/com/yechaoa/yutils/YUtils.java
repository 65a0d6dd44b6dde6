// Stand-in for YUtils (com.yechaoa.yutils, not served by the registry here): keeps the application
// context and answers the screen size, dp conversion and the app's version code.
package com.yechaoa.yutils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

public class YUtils {

    private static Application app;

    public static void initialize(Application application) {
        app = application;
    }

    static Context getContext() {
        return app;
    }

    public static int getScreenWidth() {
        return app.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return app.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(float dp) {
        return (int) (dp * app.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getVersionCode() {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}

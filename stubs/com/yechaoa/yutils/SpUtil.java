// Stand-in for YUtils' SpUtil (com.yechaoa.yutils, not served by the registry here): strings, ints
// and booleans kept in one SharedPreferences file; missing keys read as "", 0 and false.
package com.yechaoa.yutils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    private static final String FILE_NAME = "yutils_sp";

    private static SharedPreferences sp() {
        return YUtils.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void setInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public static void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }
}

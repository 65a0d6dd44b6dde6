package com.kt.shuding.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Describe:View 工具类
 */
public class Utils {

    /**
     * 将View从父控件中移除。A view without a parent is left as it is.
     */
    public static void removeViewFormParent(View v) {
        if (v == null) return;
        ViewParent parent = v.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
    }
}

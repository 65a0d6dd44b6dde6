/*
 * Checks mobile-number strings with a whole-string regular-expression match; null or empty gives
 * false.
 */
package com.kt.shuding.util;

import android.text.TextUtils;

public class StringUtils {

    /**
     * 是否为手机号（11位，1开头）
     */
    public static boolean isMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("1\\d{10}");
    }
}

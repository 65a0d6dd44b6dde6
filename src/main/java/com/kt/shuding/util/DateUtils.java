/*
 * Date helpers: one turns a "yyyy-MM-dd HH:mm:ss" time into a relative label, the other gives
 * today's date moved by a number of months.
 */
package com.kt.shuding.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 发布时间转为 刚刚 / x分钟前 / x小时前 / x天前，7天及以上显示日期
     *
     * @param addTime yyyy-MM-dd HH:mm:ss
     */
    public static String getUserCreateTime(String addTime) {
        if (TextUtils.isEmpty(addTime)) {
            return "";
        }
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(addTime);
        } catch (Exception e) {
            // Text that cannot be parsed is returned as given.
            return addTime;
        }
        // Minutes are whole and rounded down. For example, 90 minutes gives "1小时前" and 3000
        // minutes gives 3000/1440 = "2天前". At 10080 minutes (7 days) or more, the date is shown
        // instead. A future time gives a negative count and reads as 刚刚.
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 60 * 24) {
            return minutes / 60 + "小时前";
        } else if (minutes < 60 * 24 * 7) {
            return minutes / (60 * 24) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 今天往后 months 个月的日期 yyyy-MM-dd
     */
    public static String getAppointDate(int months) {
        Calendar calendar = Calendar.getInstance();
        // Calendar clamps the day: adding 1 month to Jan 31 gives the last day of February. A
        // negative count goes back in time.
        calendar.add(Calendar.MONTH, months);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }
}

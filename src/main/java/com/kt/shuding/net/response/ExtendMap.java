/*
 * Adds typed getters over the raw values that ResponseParse stores, so screens read fields without
 * caring whether the server sent a number, a string or a nested object. The numeric and boolean
 * getters fall back rather than throw: getLong and getDouble parse strings and give 0 when nothing
 * fits, and getBoolean takes 1 and "true" as true.
 */
package com.kt.shuding.net.response;

import com.google.gson.Gson;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 接口数据的 Map，取值时按需转换类型：
 * 整数形式的数字取字符串时不带 ".0"，嵌套的对象/数组取字符串时为其 json；
 * 不存在的键，字符串为 ""，数字为 0，布尔为 false。
 */
public class ExtendMap<K, V> extends HashMap<K, V> {

    public String getString(String key) {
        Object value = get(key);
        if (value == null) {
            return "";
        }
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            // 3.0 gives "3" while 3.5 stays "3.5"; values of 1e15 or more keep double notation.
            if (d == Math.rint(d) && Math.abs(d) < 1e15) {
                return String.valueOf((long) d);
            }
            return String.valueOf(d);
        }
        if (value instanceof Map || value instanceof Collection) {
            return new Gson().toJson(value);
        }
        return String.valueOf(value);
    }

    public int getInt(String key) {
        return (int) getLong(key);
    }

    public long getLong(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        // A string such as "12" parses directly. "12.7" fails parseLong and is cut to 12 through
        // getDouble. Text like "abc" ends as 0.
        String s = getString(key).trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) getDouble(key);
        }
    }

    public double getDouble(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        String s = getString(key).trim();
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }
}

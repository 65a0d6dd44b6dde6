/*
 * Turns response text into ExtendMap trees with org.json. Objects become ExtendMap, arrays become
 * List and JSON null becomes Java null. Other values keep the type org.json parsed them as, so
 * integers stay integral for ExtendMap.getString. Neither public method throws: callers get null
 * or an empty list instead.
 */
package com.kt.shuding.net.response;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 接口 json 转 ExtendMap / List<ExtendMap>
 * 嵌套的对象转为 ExtendMap，数组转为 List，整数保持为整数
 */
public class ResponseParse {

    /**
     * json 对象转 Map，空串或不是 json 对象时返回 null
     */
    public static ExtendMap<String, Object> stringToMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return toMap(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * json 数组转 List，空串或不是 json 数组时返回空列表
     */
    @SuppressWarnings("unchecked")
    public static <T extends ExtendMap<?, ?>> List<T> stringToList(String json) {
        List<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // Array elements that are not objects are skipped; [{"a":1},5] yields one map.
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    list.add((T) toMap(object));
                }
            }
        } catch (Exception e) {
            // Any failure discards the partial result, so the caller gets either every object or
            // none.
            list.clear();
        }
        return list;
    }

    private static ExtendMap<String, Object> toMap(JSONObject object) {
        ExtendMap<String, Object> map = new ExtendMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.opt(key)));
        }
        return map;
    }

    private static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.opt(i)));
            }
            return list;
        }
        // Mapping JSONObject.NULL to null makes the ExtendMap getters treat it like a missing key:
        // empty string, 0 or false.
        if (value == JSONObject.NULL) {
            return null;
        }
        return value;
    }
}

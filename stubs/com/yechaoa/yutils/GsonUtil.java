// Stand-in for YUtils' GsonUtil (com.yechaoa.yutils, not served by the registry here): turns an object
// into JSON with Gson.
package com.yechaoa.yutils;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }
}

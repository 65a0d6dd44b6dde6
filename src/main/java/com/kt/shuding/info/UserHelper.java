/*
 * Keeps the session in one preference entry as JSON and rebuilds it on every read, so each getter
 * sees the latest saved state and getT_User never returns null.
 */
package com.kt.shuding.info;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.yechaoa.yutils.GsonUtil;
import com.yechaoa.yutils.SpUtil;

/**
 * 登录信息的存取，保存在 SharedPreferences 中，重启后仍在
 */
public class UserHelper {

    private static final String KEY_T_USER = "t_user";
    private static final Gson gson = new Gson();

    /**
     * 当前登录信息，未登录时为空的 T_User（userId 为 0）
     */
    public static T_User getT_User() {
        String json = SpUtil.getString(KEY_T_USER);
        T_User tUser = null;
        if (!TextUtils.isEmpty(json)) {
            // A record that does not parse is logged and treated as no session.
            try {
                tUser = gson.fromJson(json, T_User.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (tUser == null) {
            tUser = new T_User();
        }
        // The stored JSON may have no user value; putting an empty User there keeps
        // getUser().getId() at 0 instead of failing.
        if (tUser.getUser() == null) {
            tUser.setUser(new User());
        }
        return tUser;
    }

    /**
     * 保存登录信息，传入 new T_User() 即退出登录
     */
    public static void setT_User(T_User tUser) {
        SpUtil.setString(KEY_T_USER, GsonUtil.GsonString(tUser));
    }

    public static long getUserId() {
        return getT_User().getUserId();
    }

    public static String getToken() {
        String token = getT_User().getToken();
        return token == null ? "" : token;
    }

    public static void setUser(User user) {
        // Reads, changes and writes the whole record, so the token and flags are kept.
        T_User tUser = getT_User();
        tUser.setUser(user);
        setT_User(tUser);
    }

    /**
     * 保存接口返回的用户资料（user 的 json）
     */
    public static void setUserJson(String userJson) {
        setUser(gson.fromJson(userJson, User.class));
    }
}

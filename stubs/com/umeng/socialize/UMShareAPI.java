// Stand-in for UMeng's share/sign-in SDK (com.umeng.socialize), which is not served. Sign-in does
// not reach WeChat: it completes with an identity made once per device and kept in SharedPreferences.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static final String[] KEPT_KEYS = {"openid", "unionid", "uid", "name", "iconurl"};
    private static final String[] EMPTY_KEYS = {"gender", "country", "province", "city"};

    private final SharedPreferences sp;

    private UMShareAPI(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE);
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    /**
     * No platform screen is opened, so there is no result to take back.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Answers on the main thread, as the SDK does after the platform returns.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (!sp.contains("openid")) {
            String unionid = UUID.randomUUID().toString().replace("-", "");
            sp.edit()
                    .putString("openid", UUID.randomUUID().toString().replace("-", ""))
                    .putString("unionid", unionid)
                    .putString("uid", unionid)
                    .putString("name", "微信用户")
                    .putString("iconurl", "")
                    .apply();
        }
        Map<String, String> data = new HashMap<>();
        for (String key : KEPT_KEYS) {
            data.put(key, sp.getString(key, ""));
        }
        for (String key : EMPTY_KEYS) {
            data.put(key, "");
        }
        // 2: the action of reading the user's profile
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, 2, data));
    }
}

// Stand-in for UMeng's share/sign-in SDK (com.umeng.socialize), which is not served. Nothing is
// sent to WeChat or QQ, so the platform keys are accepted and not kept.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setQQFileProvider(String authority) {
    }
}

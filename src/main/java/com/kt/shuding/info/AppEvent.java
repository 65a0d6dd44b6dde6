package com.kt.shuding.info;

/**
 * EventBus 事件
 */
public class AppEvent {

    /**
     * token 失效，需重新登录（NetWorkInterceptor 收到 "0010" 时发出）
     */
    public static class TokenFailToLogin {
        public boolean isToLogin;

        public TokenFailToLogin(boolean isToLogin) {
            this.isToLogin = isToLogin;
        }
    }

    /**
     * 微信支付结果，resultCode 为微信返回的 errCode，0 为支付成功
     */
    public static class WxPayEnvet {
        public int resultCode;
    }

    /**
     * 关注状态变化 1关注 2取消关注
     */
    public static class AttentionEnvet {
        public int code;

        public AttentionEnvet(int code) {
            this.code = code;
        }
    }
}

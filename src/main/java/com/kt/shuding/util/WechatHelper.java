/*
 * Connects the app to WeChat for login, account binding and payment. Login and binding ask Umeng's
 * UMShareAPI for the user's WeChat profile, then pass fields from the returned map to a presenter.
 * Payment builds a PayReq from order fields the caller supplies and hands it to the WeChat SDK.
 * Both profile requests share AuthListener, which shows a toast on error or cancel, so each call
 * only has to supply onComplete. Nothing is kept between calls.
 */
package com.kt.shuding.util;

import android.app.Activity;
import android.content.Context;

import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.LoginPresenter;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yechaoa.yutils.ToastUtil;

import java.util.Map;

/**
 * 微信登录、绑定、支付
 */
public class WechatHelper {

    /**
     * Same app id as PlatformConfig.setWeixin in MyApplication.
     */
    public static final String APP_ID = "YOUR_WEIXIN_APP_ID";

    /**
     * 微信登录：友盟取得微信资料后交给服务器登录
     */
    public static void wxLogin(Context context, Activity activity, LoginPresenter loginPresenter) {
        UMShareAPI.get(context).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new AuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Each field is read by key from the Umeng map; a key the map lacks passes null to
                // the presenter.
                loginPresenter.wxLogin(data.get("openid"), data.get("unionid"), data.get("name"), data.get("iconurl"),
                        data.get("country"), data.get("gender"), data.get("province"), data.get("city"), "登录中...");
            }
        });
    }

    /**
     * 绑定微信：友盟取得微信资料后绑定到当前用户
     */
    public static void wxBind(Context context, Activity activity, UserPresenter userPresenter) {
        UMShareAPI.get(context).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new AuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The current user's id comes from UserHelper as a number and is sent as a string.
                // The argument order differs from wxLogin's: name and icon come before openid and
                // unionid.
                userPresenter.bindWx(String.valueOf(UserHelper.getUserId()), data.get("name"), data.get("iconurl"),
                        data.get("openid"), data.get("unionid"), data.get("country"), data.get("gender"),
                        data.get("province"), data.get("city"), "微信绑定中...");
            }
        });
    }

    /**
     * 微信支付：结果由 wxapi.WXPayEntryActivity 以 AppEvent.WxPayEnvet 发出
     */
    public static void wxPay(Context context, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign) {
        // A new IWXAPI is created and registered with the same APP_ID on every call, before any
        // request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        // The package value is the fixed text the WeChat pay request expects. Every other field
        // comes from the caller's order data.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        // sendReq only hands the request to WeChat and returns; this method never learns whether
        // payment succeeded.
        api.sendReq(req);
    }

    /**
     * The class is abstract so each caller writes only onComplete. onStart does nothing.
     */
    private abstract static class AuthListener implements UMAuthListener {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtil.showToast("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtil.showToast("取消授权");
        }
    }
}

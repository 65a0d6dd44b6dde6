/*
 * Sends three login-related form posts to the backend and turns each reply into a call on the
 * attached LoginView. Every request method follows one path: show the loading indicator with the
 * caller's text, build a string map of form fields, post it asynchronously, then hide the
 * indicator in the callback. From there it calls a success method, shows the server's message, or
 * shows a fixed fallback text. A reply counts as a success only when its "code" field reads
 * "0000", and its "data" field goes to the view as raw text for the view to parse. detachView
 * cancels the three posts using the same URL strings they were sent to.
 */
package com.kt.shuding.mvp.presenter;

import android.text.TextUtils;

import com.kt.shuding.base.BasePresenter;
import com.kt.shuding.mvp.view.LoginView;
import com.kt.shuding.net.OkHttpHelper;
import com.yechaoa.yutils.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * 手机号登录
     * @param phoneNumber 手机号
     * @param code 验证码
     * @param loading 显示loading
     */
    public void login(String phoneNumber, String code, final String loading) {

        // The loading text is final so that both callbacks can hand the same value back to
        // hideLoading.
        if (isViewAttached()) {
            getView().showLoading(loading);
        }

        // The phone number and code go into the form unchecked; nothing here rejects empty input.
        HashMap<String, String> params = new HashMap<>();
        params.put("phoneNumber", phoneNumber);
        params.put("code", code);

        // onError covers a request that produced no body, and onResponse covers any body that came
        // back, whatever its content.
        getOkHttpUtil().post_AsyncForm("https://app.backend.example/xsd/login/loginByPhone", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                // Each view call sits behind isViewAttached because this callback can run after
                // detachView.
                if (isViewAttached()) {
                    getView().hideLoading(loading);
                    getView().showError("网络连接失败，请稍后再试");
                }
                // getMessage() may be null; TextUtils.isEmpty treats null and "" alike, so only a
                // non-empty message reaches the log.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                // The indicator is hidden before parsing, so it goes away whether the body is a
                // success, a server error or unparsable.
                if (isViewAttached()) {
                    getView().hideLoading(loading);
                }
                try {
                    // A body that is not a JSON object throws here and jumps to the catch, which
                    // shows the connection text instead of a server message.
                    JSONObject jsonObject = new JSONObject(response);
                    // optString gives "" when "code" is missing and turns other types into text.
                    // {"code":"0000"} succeeds, while a numeric 0 becomes "0" and takes the
                    // failure branch.
                    if (TextUtils.equals(jsonObject.optString("code"), "0000")) {
                        if (isViewAttached()) {
                            // "data" arrives as text: a missing field gives "", and a nested
                            // object gives its JSON, for example {"data":{"id":1}} passes the
                            // string {"id":1}.
                            getView().loginSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        // The server's message wins; only a missing or empty "message" falls back
                        // to the phone-login text.
                        String msg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "手机登录失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(msg);
                        }
                    }
                } catch (Exception e) {
                    if (isViewAttached()) {
                        getView().showError("网络连接异常，请稍后再试");
                    }
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        LogUtil.e(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 微信登录
     * @param openid openId
     * @param unionid unionId
     * @param name 昵称
     * @param headUrl 头像
     * @param country 国家
     * @param gender 性别
     * @param province 省份
     * @param city 城市
     * @param loading 显示loading
     */
    public void wxLogin(String openid, String unionid, String name, String headUrl
            , String country, String gender, String province, String city, final String loading) {

        // The flow matches login; only the form fields, the endpoint, the success method and the
        // fallback text differ.
        if (isViewAttached()) {
            getView().showLoading(loading);
        }

        // All eight profile fields are sent exactly as passed in, with no trimming or defaults.
        HashMap<String, String> params = new HashMap<>();
        params.put("openid", openid);
        params.put("unionid", unionid);
        params.put("name", name);
        params.put("headUrl", headUrl);
        params.put("country", country);
        params.put("gender", gender);
        params.put("province", province);
        params.put("city", city);

        getOkHttpUtil().post_AsyncForm("https://app.backend.example/xsd/login/loginByWx", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loading);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().hideLoading(loading);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (TextUtils.equals(jsonObject.optString("code"), "0000")) {
                        if (isViewAttached()) {
                            // On "0000" the raw "data" text goes to wxLoginSuccess rather than
                            // loginSuccess.
                            getView().wxLoginSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String msg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "微信登录失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(msg);
                        }
                    }
                } catch (Exception e) {
                    if (isViewAttached()) {
                        getView().showError("网络连接异常，请稍后再试");
                    }
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        LogUtil.e(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 微信登录-绑定手机
     * @param phoneNumber 手机号
     * @param openid openId
     * @param code 验证码
     * @param loading 显示loading
     */
    public void bindMobile(String phoneNumber, String openid, String code, final String loading) {

        // Same request flow, with openid sent beside the phone number and code.
        if (isViewAttached()) {
            getView().showLoading(loading);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("phoneNumber", phoneNumber);
        params.put("openid", openid);
        params.put("code", code);

        getOkHttpUtil().post_AsyncForm("https://app.backend.example/xsd/login/bindMobile", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loading);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().hideLoading(loading);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (TextUtils.equals(jsonObject.optString("code"), "0000")) {
                        if (isViewAttached()) {
                            // On "0000" the "data" text goes to bindMobileSuccess.
                            getView().bindMobileSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String msg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "绑定手机失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(msg);
                        }
                    }
                } catch (Exception e) {
                    if (isViewAttached()) {
                        getView().showError("网络连接异常，请稍后再试");
                    }
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        LogUtil.e(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * super.detachView runs first, then each login URL goes to cancelTag. These strings must stay
     * identical to the ones passed to post_AsyncForm above, so changing an endpoint means changing
     * it in both places.
     */
    @Override
    public void detachView() {
        super.detachView();
        getOkHttpUtil().cancelTag("https://app.backend.example/xsd/login/loginByPhone");
        getOkHttpUtil().cancelTag("https://app.backend.example/xsd/login/loginByWx");
        getOkHttpUtil().cancelTag("https://app.backend.example/xsd/login/bindMobile");
    }
}

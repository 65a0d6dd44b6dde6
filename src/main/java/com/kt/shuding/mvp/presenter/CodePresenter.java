/*
 * Sends an SMS verification code to a phone number and then checks a code the user typed for that
 * number, each through one asynchronous form POST. Every request follows the same path: show
 * loading, post the form, hide loading when the callback arrives, then parse the JSON reply. A
 * reply whose "code" equals "0000" goes to the view's success method with the raw "data" text; any
 * other reply, or a network or parsing failure, ends in showError. Each view call is guarded by
 * isViewAttached, and detachView cancels pending requests by their endpoint URLs.
 */
package com.kt.shuding.mvp.presenter;

import android.text.TextUtils;

import com.kt.shuding.base.BasePresenter;
import com.kt.shuding.mvp.view.CodeView;
import com.kt.shuding.net.OkHttpHelper;
import com.yechaoa.yutils.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class CodePresenter extends BasePresenter<CodeView> {

    /**
     * 发送验证码
     */
    public void sendCode(String phoneNumber, String message) {
        // The same message is later passed to hideLoading, so a view can pair the two calls.
        if (isViewAttached()) {
            getView().showLoading(message);
        }

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phoneNumber", phoneNumber);

        // The callback runs after this method has returned, so the view may have been detached by
        // then; that is why every view call below is checked again.
        getOkHttpUtil().post_AsyncForm("https://app.edu-service.example/xsd/login/sendSms", paramsMap, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(message);
                    getView().showError("网络连接失败，请稍后再试");
                }
                // Exceptions without a message are not logged; only the user-facing error is
                // shown.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                // Loading is hidden before parsing, so it is cleared on success, on a server error
                // and on malformed JSON alike.
                if (isViewAttached()) {
                    getView().hideLoading(message);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    // optString returns "" when "code" is missing, so a reply without a code takes
                    // the error branch.
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            getView().sendCodeSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        // A missing or empty server message falls back to the fixed text below.
                        String errorMessage = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMessage)) {
                            errorMessage = "发送验证码失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(errorMessage);
                        }
                    }
                } catch (Exception e) {
                    // Reached when the body is not valid JSON, for example an HTML error page; the
                    // user sees a generic message.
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
     * 通过手机号验证验证码
     */
    public void checkCodeByPhone(String phoneNumber, String code, String message) {
        if (isViewAttached()) {
            getView().showLoading(message);
        }

        HashMap<String, String> paramsMap = new HashMap<>();
        // Both values are sent as given, with no empty check.
        paramsMap.put("phoneNumber", phoneNumber);
        paramsMap.put("code", code);

        getOkHttpUtil().post_AsyncForm("https://app.edu-service.example/xsd/login/checkCodeByPhone", paramsMap, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(message);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().hideLoading(message);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            getView().checkCodeByPhoneSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorMessage = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMessage)) {
                            errorMessage = "验证失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(errorMessage);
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
     * 解除绑定
     */
    @Override
    public void detachView() {
        // The view is detached first, so any callback that still arrives finds isViewAttached
        // false. Both endpoint URLs are then passed to cancelTag as tags.
        super.detachView();
        getOkHttpUtil().cancelTag("https://app.edu-service.example/xsd/login/sendSms");
        getOkHttpUtil().cancelTag("https://app.edu-service.example/xsd/login/checkCodeByPhone");
    }
}

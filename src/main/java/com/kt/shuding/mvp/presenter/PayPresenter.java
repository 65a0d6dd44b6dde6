/*
 * Sends the app's two payment requests as asynchronous form posts and passes the outcome to an
 * attached PayView. payZero and pay build the same six-field form and differ only in endpoint and
 * in which success callback they call. Each call shows loading first. The callback then hides it
 * and sends a response whose code is "0000" to the success method with its data field; anything
 * else goes to showError. detachView cancels both posts, using the endpoint strings they were sent
 * with.
 */
package com.kt.shuding.mvp.presenter;

import android.text.TextUtils;

import com.kt.shuding.base.BasePresenter;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.view.PayView;
import com.kt.shuding.net.OkHttpHelper;
import com.yechaoa.yutils.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds no fields of its own, so all state for a request lives in its local map and its anonymous
 * callback; view attachment and the HTTP helper come from BasePresenter.
 */
public class PayPresenter extends BasePresenter<PayView> {

    /**
     * 零元支付
     *
     * @param userId     用户id
     * @param payType    支付方式
     * @param orderType  订单类型
     * @param relationId 业务参数id
     * @param totalMoney 金额
     * @param message    提示信息
     */
    public void payZero(String userId, String payType, String orderType, String relationId, String totalMoney, String message) {
        // The view may be absent when the call starts or may detach before the asynchronous
        // callback runs, so every view call in this class is guarded by isViewAttached.
        if (isViewAttached()) {
            getView().showLoading(message);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // The token is fetched from UserHelper on each call rather than passed in, and is sent as
        // a form field with the caller's five values.
        map.put("token", UserHelper.getToken());
        map.put("payType", payType);
        map.put("orderType", orderType);
        map.put("relationId", relationId);
        map.put("totalMoney", totalMoney);
        // The callbacks capture message, so the same text given to showLoading is given back to
        // hideLoading.
        getOkHttpUtil().post_AsyncForm("https://api.payapp.example/xsd/pay/payByZro", map, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                // On a transport failure the user sees a fixed connection-failure text. The
                // exception's own message goes only to the log, and only when it is non-empty.
                if (isViewAttached()) {
                    getView().hideLoading(message);
                    getView().showError("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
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
                    // optString returns an empty string for a missing key, so {"message":"x"}
                    // takes the else branch and shows x, while {"code":"0000","data":"ok"} passes
                    // "ok" to payZeroSuccess. The data field is handed over as a string even when
                    // it holds a JSON object.
                    if (TextUtils.equals(jsonObject.optString("code"), "0000")) {
                        if (isViewAttached()) {
                            getView().payZeroSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String msg = jsonObject.optString("message");
                        // An empty or missing message falls back to a fixed failure text, so this
                        // branch never shows a blank error.
                        if (TextUtils.isEmpty(msg)) {
                            msg = "\u652f\u4ed8\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                        }
                        if (isViewAttached()) {
                            getView().showError(msg);
                        }
                    }
                } catch (Exception e) {
                    // Reached when the body is not valid JSON, and also when the view's own
                    // success or error handler throws, because those calls sit inside the try.
                    if (isViewAttached()) {
                        getView().showError("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                    }
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        LogUtil.e(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 支付
     *
     * @param userId     用户id
     * @param payType    支付方式
     * @param orderType  订单类型
     * @param relationId 业务参数id
     * @param totalMoney 金额
     * @param message    提示信息
     */
    public void pay(String userId, String payType, String orderType, String relationId, String totalMoney, String message) {
        // Mirrors payZero step for step; only the endpoint and the success callback differ. An
        // edit to the form or to the error handling has to be made in both methods to keep them
        // alike.
        if (isViewAttached()) {
            getView().showLoading(message);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("token", UserHelper.getToken());
        map.put("payType", payType);
        map.put("orderType", orderType);
        map.put("relationId", relationId);
        map.put("totalMoney", totalMoney);
        getOkHttpUtil().post_AsyncForm("https://api.payapp.example/xsd/pay/payment", map, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(message);
                    getView().showError("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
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
                    if (TextUtils.equals(jsonObject.optString("code"), "0000")) {
                        if (isViewAttached()) {
                            getView().paySuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String msg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "\u652f\u4ed8\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5";
                        }
                        if (isViewAttached()) {
                            getView().showError(msg);
                        }
                    }
                } catch (Exception e) {
                    if (isViewAttached()) {
                        getView().showError("\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                    }
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        LogUtil.e(e.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void detachView() {
        // The cancelTag arguments are the exact endpoint strings given to post_AsyncForm in pay
        // and payZero, so changing an endpoint means changing it in both places.
        super.detachView();
        getOkHttpUtil().cancelTag("https://api.payapp.example/xsd/pay/payment");
        getOkHttpUtil().cancelTag("https://api.payapp.example/xsd/pay/payByZro");
    }
}

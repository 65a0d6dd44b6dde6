/*
 * Requests four kinds of user data from the news, like and remark endpoints and hands each reply
 * to the attached MsgView. Every request method has the same shape: show loading, then build a
 * form map that always holds the user id and the token from UserHelper, and post it
 * asynchronously. The callback hides loading and branches on the reply's "code". "0000" passes the
 * "data" text to a success method for that request. Any other code shows the server's message or a
 * generic failure text, and an unparsable body shows a connection-error text. detachView cancels
 * all four endpoints by the URL strings the posts use.
 */
package com.kt.shuding.mvp.presenter;

import android.text.TextUtils;

import com.kt.shuding.base.BasePresenter;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.view.MsgView;
import com.kt.shuding.net.OkHttpHelper;
import com.yechaoa.yutils.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class MsgPresenter extends BasePresenter<MsgView> {

    /**
     * 获取最新消息
     * @param userId 用户id
     * @param loading 显示loading
     */
    public void getLatestNews(String userId, final String loading) {

        // The loading text is final so the callbacks below can pass the same value to hideLoading.
        if (isViewAttached()) {
            getView().showLoading(loading);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // The token is fetched from UserHelper on every call and never stored in the presenter, so
        // each request carries whatever UserHelper returns at that moment.
        params.put("token", UserHelper.getToken());

        // The reply comes back through ResultCallback: onError when the request fails without a
        // body, onResponse with the body text otherwise.
        getOkHttpUtil().post_AsyncForm("https://app.backend.example/xsd/news/index", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                // Hide and error are both guarded together, because the view may have detached
                // before the network failed.
                if (isViewAttached()) {
                    getView().hideLoading(loading);
                    getView().showError("网络连接失败，请稍后再试");
                }
                // The log line is skipped when getMessage() is null or empty, since
                // TextUtils.isEmpty covers both.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                // Loading is hidden before any parsing, so no later branch has to hide it again.
                if (isViewAttached()) {
                    getView().hideLoading(loading);
                }
                try {
                    // If the body is not a JSON object, JSONObject throws and control passes
                    // straight to the catch.
                    JSONObject jsonObject = new JSONObject(response);
                    // Success needs "code" to be exactly the text "0000". A missing code gives ""
                    // from optString and falls to the else branch.
                    if (TextUtils.equals(jsonObject.optString("code"), "0000")) {
                        if (isViewAttached()) {
                            // The view receives "data" as text; a JSON array or object comes
                            // through serialized, and a missing field gives "".
                            getView().getLatestNewsSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String msg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(msg)) {
                            // The fallback text is the same in all four methods here, so the view
                            // cannot tell from it which request failed.
                            msg = "获取失败，请稍后再试";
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
     * 消息列表
     * @param userId 用户id
     * @param type 消息分类
     * @param current 当前页
     * @param loading 显示loading
     */
    public void getNewList(String userId, String type, String current, final String loading) {

        // The request flow is the same as getLatestNews, with "type" and "current" added to the
        // form.
        if (isViewAttached()) {
            getView().showLoading(loading);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("type", type);
        // "current" is passed through as given. Nothing here counts or advances pages, so the
        // caller tracks which page to ask for next.
        params.put("current", current);

        getOkHttpUtil().post_AsyncForm("https://app.backend.example/xsd/news/getNews", params, new OkHttpHelper.ResultCallback<String>() {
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
                            // On "0000" the "data" text goes to getNewListSuccess.
                            getView().getNewListSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String msg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "获取失败，请稍后再试";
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
     * 喜欢的人
     * @param userId 用户id
     * @param current 当前页
     * @param loading 显示loading
     */
    public void getlLike(String userId, String current, final String loading) {

        // The form holds userId, token and current, with no type field.
        if (isViewAttached()) {
            getView().showLoading(loading);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("current", current);

        // The endpoint path uses the same getlLike spelling as the method, and detachView must
        // pass the identical string.
        getOkHttpUtil().post_AsyncForm("https://app.backend.example/xsd/like/getlLike", params, new OkHttpHelper.ResultCallback<String>() {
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
                            // On "0000" the "data" text goes to getlLikeSuccess.
                            getView().getlLikeSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String msg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "获取失败，请稍后再试";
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
     * 收到的评论
     * @param userId 用户id
     * @param current 当前页
     * @param loading 显示loading
     */
    public void getlRemark(String userId, String current, final String loading) {

        // The fields match getlLike; only the endpoint and the success method change.
        if (isViewAttached()) {
            getView().showLoading(loading);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("current", current);

        getOkHttpUtil().post_AsyncForm("https://app.backend.example/xsd/remark/getlRemark", params, new OkHttpHelper.ResultCallback<String>() {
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
                            // On "0000" the "data" text goes to getlRemarkSuccess.
                            getView().getlRemarkSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String msg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "获取失败，请稍后再试";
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
     * super.detachView runs before the cancels. Each cancelTag argument repeats a URL from the
     * posts above, so adding a request method means adding its URL here too.
     */
    @Override
    public void detachView() {
        super.detachView();
        getOkHttpUtil().cancelTag("https://app.backend.example/xsd/news/index");
        getOkHttpUtil().cancelTag("https://app.backend.example/xsd/news/getNews");
        getOkHttpUtil().cancelTag("https://app.backend.example/xsd/like/getlLike");
        getOkHttpUtil().cancelTag("https://app.backend.example/xsd/remark/getlRemark");
    }
}

/*
 * Sends user-account actions from a UserView to the server as asynchronous form POSTs, and routes
 * each JSON reply back to a matching view callback. Every request method follows the same
 * sequence. It shows a loading indicator with the caller's message, builds a fresh string map of
 * form fields and posts it through the shared OkHttp helper. In the callback it hides the
 * indicator, then either calls a per-action success method or shows an error. A reply counts as
 * success only when its code field equals "0000"; otherwise the server's message, or a per-action
 * fallback text, is shown. Each view call is guarded by isViewAttached(), and detachView cancels
 * the tag of every endpoint posted to here.
 */
package com.kt.shuding.mvp.presenter;

import android.text.TextUtils;

import com.kt.shuding.base.BasePresenter;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.net.OkHttpHelper;
import com.yechaoa.yutils.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Declares no fields of its own, so the request methods share no state beyond the base presenter's
 * view and HTTP helper. Nothing here stops several requests from running at once, so the view
 * tells replies apart only by which success method gets called.
 */
public class UserPresenter extends BasePresenter<UserView> {

    /**
     * token验证
     */
    public void checkTokenStatus(final String userMobile, final String loadingMsg) {
        // The indicator is opened before the form is built. The same loadingMsg is later passed to
        // hideLoading in both onError and onResponse, which lets the view close the indicator it
        // opened for this request.
        if (isViewAttached()) {
            getView().showLoading(loadingMsg);
        }
        // A new map per call keeps requests from sharing form data. The keys are the field names
        // sent to the server, so renaming a key changes the request itself, not just local code.
        HashMap<String, String> params = new HashMap<>();
        params.put("userMobile", userMobile);
        // The token is read from UserHelper when this method runs, not when the reply arrives. A
        // token changed afterwards does not affect a request already built.
        params.put("token", UserHelper.getToken());
        // This URL string must stay identical to its cancelTag line in detachView. The anonymous
        // callback captures loadingMsg, which is why that parameter is declared final.
        getOkHttpUtil().post_AsyncForm("https://service.example/xsd/login/checkTokenStatus", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                // Transport-failure path. Hiding the indicator and showing the error share one
                // guard, so a detached view gets neither, while the log line below runs either
                // way.
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                    // This connection-failed text is used only when no reply came back. The catch
                    // in onResponse shows a different connection-exception text, so the two
                    // messages distinguish a lost request from an unreadable reply.
                    getView().showError("网络连接失败，请稍后再试");
                }
                // TextUtils.isEmpty treats both null and "" as empty, so an exception without a
                // message is not logged at all.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                // The indicator is hidden before any parsing, so success, server error and parse
                // failure all leave it closed without each branch repeating the call.
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                }
                try {
                    // A body that is not a JSON object makes this constructor throw JSONException,
                    // which lands in the catch below rather than escaping the callback.
                    JSONObject jsonObject = new JSONObject(response);
                    // optString returns an empty string when the key is absent, so a reply with no
                    // code field falls into the error branch instead of throwing.
                    String code = jsonObject.optString("code");
                    // Only the exact string "0000" means success. For example, a numeric code of 0
                    // reads back as "0" through optString and is handled as an error.
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            // The data field is handed over as a raw string, empty if absent, and
                            // the view parses it. This call sits inside the try, so an exception
                            // thrown by the view's handler is also caught and shown as the generic
                            // exception text below.
                            getView().checkTokenStatusSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        // The server's own message is preferred. optString yields "" when message
                        // is missing, which triggers the check-failed fallback on the next line.
                        String errorMsg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = "检查失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(errorMsg);
                        }
                    }
                } catch (Exception e) {
                    // Reached for unparsable replies and for anything thrown inside the try, view
                    // callbacks included. The indicator was already hidden above, so only the
                    // error is shown here.
                    if (isViewAttached()) {
                        getView().showError("网络连接异常，请稍后再试");
                    }
                    // Logging is outside the view guard, so parse problems are still recorded
                    // after the view has gone.
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        LogUtil.e(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 绑定推广码
     *
     * @param userId         用户ID
     * @param superiorPromoCode 推广码
     * @param loadingMsg     progress信息
     */
    public void bindPromoCode(final String userId, final String superiorPromoCode, final String loadingMsg) {
        // Same opening step as every request here; the indicator is shown even if the form turns
        // out to be rejected by the server.
        if (isViewAttached()) {
            getView().showLoading(loadingMsg);
        }
        // Unlike the other request methods, no token is put into this form; only the user id and
        // the code being bound are sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("superiorPromoCode", superiorPromoCode);
        // Posted under the same login path as checkTokenStatus. The URL must match its cancelTag
        // entry in detachView for the request to be cancelled on detach.
        getOkHttpUtil().post_AsyncForm("https://service.example/xsd/login/BindPromoCode", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                    // Same connection-failed text as every other onError here; nothing in it names
                    // the action that failed.
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                // Indicator closed first, as in checkTokenStatus, so no branch below has to close
                // it.
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    // Success is again decided only by the "0000" string; any other code, or a
                    // missing one, goes to the else branch.
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            // The view receives the promo code that was submitted, captured from
                            // the final argument, rather than anything from the reply; the reply's
                            // data field is ignored on this path.
                            getView().bindPromoCodeSuccess(superiorPromoCode);
                        }
                    } else {
                        // Falls back to a bind-failed text when the server supplies no message.
                        String errorMsg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = "绑定失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(errorMsg);
                        }
                    }
                } catch (Exception e) {
                    // Parse or handler exceptions show the shared connection-exception text, not
                    // the bind-failed fallback.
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
     * 用户信息
     *
     * @param userId     用户ID
     * @param workUserId
     * @param loadingMsg progress信息
     */
    public void userInfo(String userId, String workUserId, final String loadingMsg) {
        if (isViewAttached()) {
            getView().showLoading(loadingMsg);
        }
        HashMap<String, String> params = new HashMap<>();
        // The caller's userId and the separate workUserId are both put as given. HashMap accepts
        // null values, so a null argument still occupies its key.
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("workUserId", workUserId);
        // The endpoint string is repeated in detachView; keep the two in step when changing
        // either.
        getOkHttpUtil().post_AsyncForm("https://service.example/xsd/user/userInfo", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    // Indicator hidden before parsing, matching every other onResponse in this
                    // class.
                    getView().hideLoading(loadingMsg);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            // The raw data string goes to userInfoSuccess; its shape is left for
                            // the view to interpret.
                            getView().userInfoSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorMsg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMsg)) {
                            // Fallback is the generic fetch-failed text, the same one used by
                            // several list and fetch methods below.
                            errorMsg = "获取失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError("xsd" + errorMsg);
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
     * 修改用户信息
     *
     * @param id          用户ID
     * @param loadingMsg  progress信息
     */
    public void updateUserInfo(String id, String name, String headUrl, String sex, String birthday, String school, String introduce,
                               String province, String city, String area, final int type, final String loadingMsg) {
        if (isViewAttached()) {
            getView().showLoading(loadingMsg);
        }
        // Both token and id are always sent. The id goes under the key "id", where every other
        // method in this class uses "userId".
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserHelper.getToken());
        params.put("id", id);
        // Each profile field is added only when it is non-empty, so null or "" leaves that key out
        // of the form entirely. Example: name "Ann" with every other field null posts only token,
        // id and name.
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!TextUtils.isEmpty(headUrl)) {
            params.put("headUrl", headUrl);
        }
        if (!TextUtils.isEmpty(sex)) {
            params.put("sex", sex);
        }
        // Values are forwarded as strings with no format check; whatever format birthday has is
        // what the server receives.
        if (!TextUtils.isEmpty(birthday)) {
            params.put("birthday", birthday);
        }
        if (!TextUtils.isEmpty(school)) {
            params.put("school", school);
        }
        if (!TextUtils.isEmpty(introduce)) {
            params.put("introduce", introduce);
        }
        // Province, city and area are checked one by one, so any subset of them can be sent; one
        // set without the others is not rejected here.
        if (!TextUtils.isEmpty(province)) {
            params.put("province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }
        if (!TextUtils.isEmpty(area)) {
            params.put("area", area);
        }
        // The type argument is never put into the form. It is only captured (hence final) and
        // carried into the callback.
        getOkHttpUtil().post_AsyncForm("https://service.example/xsd/user/updateUser", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            // The reply's data is ignored. The view instead gets back the type
                            // passed in, which tells it which edit has finished.
                            getView().updateUserInfoSuccess(type);
                        }
                    } else {
                        String errorMsg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMsg)) {
                            // Uses the generic fetch-failed fallback even though this is an
                            // update.
                            errorMsg = "获取失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(errorMsg);
                        }
                    }
                } catch (Exception e) {
                    // A handler exception thrown by updateUserInfoSuccess is caught here too and
                    // shown as the connection-exception text.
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
     * 修改绑定手机号
     *
     * @param userId      用户ID
     * @param phoneNumber 手机号
     * @param code        验证码
     * @param loadingMsg  progress信息
     */
    public void updateMobile(final String userId, String phoneNumber, String code, final String loadingMsg) {
        if (isViewAttached()) {
            getView().showLoading(loadingMsg);
        }
        HashMap<String, String> params = new HashMap<>();
        // userId is declared final but is not used inside the callback; only loadingMsg is read
        // there.
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        // The new number and its verification code travel in one request; neither is validated
        // before sending.
        params.put("phoneNumber", phoneNumber);
        params.put("code", code);
        getOkHttpUtil().post_AsyncForm("https://service.example/xsd/user/updateMobile", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // This local code is the reply status. It shadows the method's
                    // verification-code parameter inside the callback, and that parameter is not
                    // read here.
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            // Success forwards the reply's data string, whatever it contains, to
                            // updateMobileSuccess.
                            getView().updateMobileSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorMsg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMsg)) {
                            // Fallback is the modify-failed text.
                            errorMsg = "修改失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(errorMsg);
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
     * 用户关注列表
     *
     * @param userId      用户ID
     * @param loadingMsg  progress信息
     */
    public void userAttention(final String userId, String current, final String loadingMsg) {
        if (isViewAttached()) {
            getView().showLoading(loadingMsg);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        // current is the page to fetch, passed through as a string without checks. The caller
        // keeps track of paging, since this class stores no page state.
        params.put("current", current);
        getOkHttpUtil().post_AsyncForm("https://service.example/xsd/user/userAttention", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            // Each page reply goes to the same userAttentionSuccess callback, so
                            // the view decides whether to append or replace.
                            getView().userAttentionSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorMsg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMsg)) {
                            // An empty server message falls back to the fetch-failed text.
                            errorMsg = "获取失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(errorMsg);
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
     * 关注
     *
     * @param userId      用户ID
     * @param followId      被关注ID
     * @param loadingMsg  progress信息
     */
    public void attention(final String userId, String followId, final String loadingMsg) {
        if (isViewAttached()) {
            getView().showLoading(loadingMsg);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        // followId names the user to follow. attention and unAttention build identical forms and
        // differ only in endpoint and in which success callback they reach.
        params.put("followId", followId);
        // The follow endpoint lives under the attention path, not the user path used by the
        // profile calls above.
        getOkHttpUtil().post_AsyncForm("https://service.example/xsd/attention/follow", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            // Success passes the reply's data string on unchanged.
                            getView().attentionSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorMsg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMsg)) {
                            // Fallback text is the follow-failed message.
                            errorMsg = "关注失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(errorMsg);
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
     * 取消关注
     *
     * @param userId      用户ID
     * @param followId      被关注ID
     * @param loadingMsg  progress信息
     */
    public void unAttention(final String userId, String followId, final String loadingMsg) {
        if (isViewAttached()) {
            getView().showLoading(loadingMsg);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        // Fields match attention exactly, so a change to the follow form usually needs the same
        // change here.
        params.put("followId", followId);
        // Only this URL separates un-following from following; it also appears in detachView's
        // cancel list.
        getOkHttpUtil().post_AsyncForm("https://service.example/xsd/attention/pass", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            // Routed to unAttentionSuccess, so the view can tell an un-follow
                            // reply from a follow reply even if both are in flight.
                            getView().unAttentionSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorMsg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMsg)) {
                            // Fallback text is the cancel-failed message.
                            errorMsg = "取消失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(errorMsg);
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
     * 用户信息认证
     *
     * @param userId      用户ID
     * @param frontUrl      身份证正面
     * @param contrary        身份证反面
     * @param credentialUrl        执业证书
     * @param idCard        身份证号
     * @param grade        职位
     * @param subjectId        科目ID
     * @param imagePic        事迹图片
     * @param propagandaPic        宣传图册
     * @param loadingMsg  progress信息
     */
    public void userAcci(String userId, String frontUrl, String contrary, String idCard,
                         String credentialUrl, String grade, String subjectId, String imagePic,
                         String propagandaPic, final String loadingMsg) {
        if (isViewAttached()) {
            getView().showLoading(loadingMsg);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        // type is the fixed string "1" on every call; no argument can change it.
        params.put("type", "1");
        // In the signature idCard comes before credentialUrl, the reverse of the javadoc order, so
        // callers must follow the signature. Each value is stored under its own key whatever order
        // the arguments arrive in.
        params.put("idCard", idCard);
        params.put("frontUrl", frontUrl);
        params.put("contrary", contrary);
        params.put("grade", grade);
        params.put("subjectId", subjectId);
        params.put("credentialUrl", credentialUrl);
        // Only string values are sent, so this method uploads no files itself. All eleven keys are
        // put unconditionally, empty or not.
        params.put("imagePic", imagePic);
        params.put("propagandaPic", propagandaPic);
        getOkHttpUtil().post_AsyncForm("https://service.example/xsd/user/userAcci", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            // Success forwards the reply's data string to userAcciSuccess.
                            getView().userAcciSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorMsg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMsg)) {
                            // Fallback text is the verification-failed message.
                            errorMsg = "认证失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(errorMsg);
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
     * 获取用户信息认证
     *
     * @param userId      用户ID
     * @param workUserId
     * @param loadingMsg  progress信息
     */
    public void getAcci(String userId, String workUserId, final String loadingMsg) {
        if (isViewAttached()) {
            getView().showLoading(loadingMsg);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        // Same form shape as userInfo (userId, token, workUserId), posted to a different endpoint
        // and routed to getAcciSuccess.
        params.put("workUserId", workUserId);
        getOkHttpUtil().post_AsyncForm("https://service.example/xsd/user/getAcci", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            getView().getAcciSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorMsg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMsg)) {
                            // An empty server message falls back to the fetch-failed text.
                            errorMsg = "获取失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(errorMsg);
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
     * 绑定支付宝
     * @param userId      用户ID
     * @param name        真实姓名
     * @param accountNumber  支付宝账户
     * @param loadingMsg  progress信息
     */
    public void bindAlipay(String userId, String name, String accountNumber, final String loadingMsg) {
        if (isViewAttached()) {
            getView().showLoading(loadingMsg);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        // Real name and account number go in separate fields. Neither is checked here, so empty
        // input is sent as it is.
        params.put("name", name);
        params.put("accountNumber", accountNumber);
        getOkHttpUtil().post_AsyncForm("https://service.example/xsd/ali/bind", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            // Success forwards the reply's data string to bindAlipaySuccess.
                            getView().bindAlipaySuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorMsg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMsg)) {
                            // Shares the bind-failed fallback text with bindPromoCode and bindWx.
                            errorMsg = "绑定失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(errorMsg);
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
     * 解除绑定支付宝
     * @param userId      用户ID
     * @param loadingMsg  progress信息
     */
    public void unBindAlipay(String userId, final String loadingMsg) {
        if (isViewAttached()) {
            getView().showLoading(loadingMsg);
        }
        HashMap<String, String> params = new HashMap<>();
        // Only userId and token are sent; the form carries no account detail for the unbind.
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        getOkHttpUtil().post_AsyncForm("https://service.example/xsd/ali/unbind", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            // Routed to unBindAlipaySuccess with the raw data string.
                            getView().unBindAlipaySuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorMsg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMsg)) {
                            // Fallback text is the unbind-failed message, the same one unBindWx
                            // uses.
                            errorMsg = "解绑失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(errorMsg);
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
     * 绑定微信
     * @param userId      用户ID
     * @param name        用户名
     * @param headUrl        用户头像
     * @param openid        openid
     * @param unionid        unionid
     * @param country        国家
     * @param gender        性别
     * @param province        省份
     * @param city        城市
     * @param loadingMsg  progress信息
     */
    public void bindWx(String userId, String name, String headUrl, String openid, String unionid,
                       String country, String gender, String province, String city, final String loadingMsg) {
        if (isViewAttached()) {
            getView().showLoading(loadingMsg);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        // Unlike updateUserInfo, every argument is put unconditionally, so null or empty values
        // still occupy their keys in the map.
        params.put("name", name);
        params.put("headUrl", headUrl);
        // openid and unionid are separate fields and both are sent, so a caller must supply both
        // values.
        params.put("openid", openid);
        params.put("unionid", unionid);
        params.put("country", country);
        params.put("gender", gender);
        params.put("province", province);
        params.put("city", city);
        getOkHttpUtil().post_AsyncForm("https://service.example/xsd/wx/bind", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            // Success forwards the reply's data string to bindWxSuccess.
                            getView().bindWxSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorMsg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = "绑定失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(errorMsg);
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
     * 解除绑定微信
     * @param userId      用户ID
     * @param loadingMsg  progress信息
     */
    public void unBindWx(String userId, final String loadingMsg) {
        if (isViewAttached()) {
            getView().showLoading(loadingMsg);
        }
        HashMap<String, String> params = new HashMap<>();
        // Same two-field form as unBindAlipay; only the endpoint and the success callback differ.
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        getOkHttpUtil().post_AsyncForm("https://service.example/xsd/wx/unbind", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            // Routed to unBindWxSuccess with the raw data string.
                            getView().unBindWxSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorMsg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = "解绑失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(errorMsg);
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
     * 设置支付密码
     * @param userId      用户ID
     * @param passwd        密码
     * @param loadingMsg  progress信息
     */
    public void setPayPasswd(String userId, String passwd, final String loadingMsg) {
        if (isViewAttached()) {
            getView().showLoading(loadingMsg);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        // The password is placed in the form exactly as given. Set, update and verify all send the
        // same three fields and differ only by endpoint, success callback and fallback text.
        params.put("passwd", passwd);
        getOkHttpUtil().post_AsyncForm("https://service.example/xsd/user/setPasswd", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            // Success forwards the reply's data string to setPayPasswdSuccess.
                            getView().setPayPasswdSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorMsg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMsg)) {
                            // Fallback text is the set-failed message.
                            errorMsg = "设置失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(errorMsg);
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
     * 修改支付密码
     * @param userId      用户ID
     * @param passwd        密码
     * @param loadingMsg  progress信息
     */
    public void updatePayPasswd(String userId, String passwd, final String loadingMsg) {
        if (isViewAttached()) {
            getView().showLoading(loadingMsg);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        // Only the new password is sent; the form has no field for a current password.
        params.put("passwd", passwd);
        getOkHttpUtil().post_AsyncForm("https://service.example/xsd/user/updatePasswd", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            // Success forwards the reply's data string to updatePayPasswdSuccess.
                            getView().updatePayPasswdSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorMsg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = "修改失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(errorMsg);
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
     * 验证支付密码
     * @param userId      用户ID
     * @param passwd        密码
     * @param loadingMsg  progress信息
     */
    public void verifyPayPasswd(String userId, String passwd, final String loadingMsg) {
        if (isViewAttached()) {
            getView().showLoading(loadingMsg);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        // Same fields as setPayPasswd, posted to the verify endpoint.
        params.put("passwd", passwd);
        getOkHttpUtil().post_AsyncForm("https://service.example/xsd/user/verifyPasswd", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            // There is no separate view callback for a failed check. Any code
                            // other than "0000" goes to showError, with the server's message or
                            // the verify-failed fallback.
                            getView().verifyPayPasswdSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorMsg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMsg)) {
                            // Fallback text is the verify-failed message.
                            errorMsg = "验证失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(errorMsg);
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
     * 账单列表
     * @param userId      用户ID
     * @param current        当前页
     * @param loadingMsg  progress信息
     */
    public void billList(String userId, String current, final String loadingMsg) {
        if (isViewAttached()) {
            getView().showLoading(loadingMsg);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        // current is forwarded as a page string. The bill, VIP, VIP-purchase and attention lists
        // all page this way, each with its own success callback.
        params.put("current", current);
        getOkHttpUtil().post_AsyncForm("https://service.example/xsd/bill/list", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            // The whole page arrives as one data string in billListSuccess.
                            getView().billListSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorMsg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = "获取失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(errorMsg);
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
     * VIP列表
     * @param userId      用户ID
     * @param current        当前页
     * @param loadingMsg  progress信息
     */
    public void vipList(String userId, String current, final String loadingMsg) {
        if (isViewAttached()) {
            getView().showLoading(loadingMsg);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        // Same userId, token and current form as billList, posted under the vip path.
        params.put("current", current);
        getOkHttpUtil().post_AsyncForm("https://service.example/xsd/vip/list", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            // Routed to vipListSuccess; the reply data is passed through unparsed.
                            getView().vipListSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorMsg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = "获取失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(errorMsg);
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
     * 订单记录
     * @param userId      用户ID
     * @param orderType        订单类型
     * @param payState        支付状态
     * @param current        当前页
     * @param loadingMsg  progress信息
     */
    public void orderList(String userId, String orderType, String payState, String current, final String loadingMsg) {
        if (isViewAttached()) {
            getView().showLoading(loadingMsg);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        // orderType is optional: null or "" leaves it out. payState and current are always put,
        // even when null. Example: orderType "" with payState and current set posts userId, token,
        // payState and current only.
        if (!TextUtils.isEmpty(orderType)) {
            params.put("orderType", orderType);
        }
        params.put("payState", payState);
        params.put("current", current);
        // Posted under the order path; this URL must match its entry in detachView.
        getOkHttpUtil().post_AsyncForm("https://service.example/xsd/order/list", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            // Success forwards the reply's data string to orderListSuccess.
                            getView().orderListSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorMsg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = "获取失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(errorMsg);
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
     * 开通VIP列表
     * @param userId      用户ID
     * @param current        当前页
     * @param loadingMsg  progress信息
     */
    public void payVipList(String userId, String current, final String loadingMsg) {
        if (isViewAttached()) {
            getView().showLoading(loadingMsg);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("current", current);
        // Posted under the user path, not the vip path used by vipList, and answered through
        // payVipListSuccess rather than vipListSuccess.
        getOkHttpUtil().post_AsyncForm("https://service.example/xsd/user/payVip", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            // The paged reply goes to payVipListSuccess as a raw string.
                            getView().payVipListSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorMsg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = "获取失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(errorMsg);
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
     * 我的推广
     * @param userId      用户ID
     * @param loadingMsg  progress信息
     */
    public void myPromoNum(String userId, final String loadingMsg) {
        if (isViewAttached()) {
            getView().showLoading(loadingMsg);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // Only userId and token are sent; there is no paging field, unlike the list methods above.
        params.put("token", UserHelper.getToken());
        getOkHttpUtil().post_AsyncForm("https://service.example/xsd/user/myPromoNum", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingMsg);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            // Success forwards the reply's data string to myPromoNumSuccess.
                            getView().myPromoNumSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorMsg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMsg)) {
                            // An empty server message falls back to the fetch-failed text.
                            errorMsg = "获取失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(errorMsg);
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

    @Override
    public void detachView() {
        // The base detach runs first, then the cancels. Every callback above re-checks
        // isViewAttached() before touching the view, so a reply arriving after this point passes
        // through that check rather than assuming a view.
        super.detachView();
        // There is one cancelTag per request method above, 22 in all, each using the URL string
        // that method posts to. A new request method needs its URL added here too, or it will not
        // be cancelled with the rest.
        getOkHttpUtil().cancelTag("https://service.example/xsd/login/checkTokenStatus");
        getOkHttpUtil().cancelTag("https://service.example/xsd/login/BindPromoCode");
        getOkHttpUtil().cancelTag("https://service.example/xsd/user/userInfo");
        getOkHttpUtil().cancelTag("https://service.example/xsd/user/updateUser");
        getOkHttpUtil().cancelTag("https://service.example/xsd/user/updateMobile");
        getOkHttpUtil().cancelTag("https://service.example/xsd/user/userAttention");
        getOkHttpUtil().cancelTag("https://service.example/xsd/attention/follow");
        getOkHttpUtil().cancelTag("https://service.example/xsd/attention/pass");
        getOkHttpUtil().cancelTag("https://service.example/xsd/user/userAcci");
        getOkHttpUtil().cancelTag("https://service.example/xsd/user/getAcci");
        // The Alipay and WeChat bind and unbind endpoints are listed in the same order as their
        // methods, which makes a missing entry easy to spot.
        getOkHttpUtil().cancelTag("https://service.example/xsd/ali/bind");
        getOkHttpUtil().cancelTag("https://service.example/xsd/ali/unbind");
        getOkHttpUtil().cancelTag("https://service.example/xsd/wx/bind");
        getOkHttpUtil().cancelTag("https://service.example/xsd/wx/unbind");
        getOkHttpUtil().cancelTag("https://service.example/xsd/user/setPasswd");
        getOkHttpUtil().cancelTag("https://service.example/xsd/user/updatePasswd");
        getOkHttpUtil().cancelTag("https://service.example/xsd/user/verifyPasswd");
        // The list endpoints for bills, VIPs and orders follow; payVip and myPromoNum, though
        // under the user path, come last.
        getOkHttpUtil().cancelTag("https://service.example/xsd/bill/list");
        getOkHttpUtil().cancelTag("https://service.example/xsd/vip/list");
        getOkHttpUtil().cancelTag("https://service.example/xsd/order/list");
        getOkHttpUtil().cancelTag("https://service.example/xsd/user/payVip");
        getOkHttpUtil().cancelTag("https://service.example/xsd/user/myPromoNum");
    }

}

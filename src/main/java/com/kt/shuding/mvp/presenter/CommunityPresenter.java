/*
 * Sends the community and activity requests of one screen to a remote JSON service and reports
 * each outcome to the attached CommunityView. Each public method shows a loading indicator
 * labelled by its message argument. It then builds either a form map for an asynchronous POST or a
 * query string for an asynchronous GET, and hands the reply to an anonymous callback. Every
 * callback hides the indicator, treats a code of "0000" as success and passes the raw data field
 * as a string to a matching view method; any other outcome goes to showError. detachView asks the
 * HTTP helper to cancel the tags equal to the eleven endpoint strings.
 */
package com.kt.shuding.mvp.presenter;

import android.text.TextUtils;

import com.kt.shuding.base.BasePresenter;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.view.CommunityView;
import com.kt.shuding.net.OkHttpHelper;
import com.yechaoa.yutils.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Declares no fields of its own; the only state it touches is the view held by BasePresenter and
 * the HTTP helper returned by getOkHttpUtil. Every request method therefore depends only on its
 * arguments and the stored token, and every view call in the callbacks is wrapped in
 * isViewAttached.
 */
public class CommunityPresenter extends BasePresenter<CommunityView> {

    /**
     * Posts a new community entry. The message argument is only the loading text shared by
     * showLoading and hideLoading. The entry's own text goes out under the form key "message",
     * taken from content, so swapping the two arguments would publish the loading label.
     */
    public void add(String userId, String userName, String headUrl, String content, String pictures, String activityId, String activityName, String message) {
        if (isViewAttached()) {
            getView().showLoading(message);
        }
        HashMap<String, String> textParams = new HashMap<>();
        textParams.put("userId", userId);
        // The token is read from UserHelper when the request is built, not passed in, so each call
        // carries whatever token is stored at that moment.
        textParams.put("token", UserHelper.getToken());
        textParams.put("userName", userName);
        textParams.put("headUrl", headUrl);
        textParams.put("message", content);
        // Optional fields are added only when non-empty: with pictures null or "" the key is
        // absent from the form rather than sent blank. activityId and activityName below follow
        // the same rule, so an entry with no activity posts only the five fixed keys.
        if (!TextUtils.isEmpty(pictures)) {
            textParams.put("pictures", pictures);
        }
        if (!TextUtils.isEmpty(activityId)) {
            textParams.put("activityId", activityId);
        }
        if (!TextUtils.isEmpty(activityName)) {
            textParams.put("activityName", activityName);
        }
        // The helper's POST is asynchronous, so this method returns at once; the outcome reaches
        // the view only through onError or onResponse below.
        getOkHttpUtil().post_AsyncForm("https://app.service.example/xsd/community/add", textParams, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                // Transport-failure path. Hiding the indicator and showing the fixed
                // network-failure text happen only while a view is attached, but the logging below
                // runs either way.
                if (isViewAttached()) {
                    getView().hideLoading(message);
                    getView().showError("网络连接失败，请稍后再试");
                }
                // Only a non-empty exception message is logged, so an exception without text
                // leaves no log line.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                // Hiding comes before parsing so that every reply path (success, server error or
                // unparsable body) closes the indicator that showLoading opened with the same
                // message.
                if (isViewAttached()) {
                    getView().hideLoading(message);
                }
                try {
                    // A body that is not a JSON object makes this constructor throw, which lands
                    // in the catch below with the generic parse-failure text instead of the
                    // server's message.
                    JSONObject object = new JSONObject(response);
                    // optString yields an empty string for a missing code, so a reply without code
                    // counts as failure, just like any code other than "0000". For example
                    // {"code":"1002","message":"x"} shows "x", while {"code":"1002"} shows the
                    // fallback text.
                    if (!TextUtils.equals(object.optString("code"), "0000")) {
                        String s = object.optString("message");
                        // The fallback text is chosen per method: add and sendComment share one,
                        // the seven read methods share another, and del and activityPay each have
                        // their own.
                        if (TextUtils.isEmpty(s)) {
                            s = "发布失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(s);
                        }
                    } else if (isViewAttached()) {
                        // The data field is handed over as a string without being parsed here; a
                        // missing data field arrives as an empty string, so decoding and
                        // validating it is left to the view.
                        getView().addSuccess(object.optString("data"));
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
     * Deletes the entries named by ids. The ids string is sent as one form value exactly as given,
     * with no splitting or joining here, and the request carries the stored token like add.
     */
    public void del(String userId, String ids, String message) {
        if (isViewAttached()) {
            getView().showLoading(message);
        }
        HashMap<String, String> textParams = new HashMap<>();
        textParams.put("userId", userId);
        textParams.put("token", UserHelper.getToken());
        textParams.put("ids", ids);
        getOkHttpUtil().post_AsyncForm("https://app.service.example/xsd/community/del", textParams, new OkHttpHelper.ResultCallback<String>() {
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
                    JSONObject object = new JSONObject(response);
                    // Same rule as in add, with the branches in the other order: "0000" leads to
                    // delSuccess and anything else, including a missing code, to showError.
                    if (TextUtils.equals(object.optString("code"), "0000")) {
                        if (isViewAttached()) {
                            getView().delSuccess(object.optString("data"));
                        }
                    } else {
                        String s = object.optString("message");
                        if (TextUtils.isEmpty(s)) {
                            s = "删除失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(s);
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
     * Fetches one page of community entries with a GET instead of a form. For current "2" the URL
     * becomes .../community/list?current=2. The value is appended as given and no token is sent.
     */
    public void list(String current, String message) {
        if (isViewAttached()) {
            getView().showLoading(message);
        }
        StringBuilder temp = new StringBuilder("https://app.service.example/xsd/community/list");
        temp.append("?");
        String currents = "current=" + current;
        temp.append(currents);
        String url = temp.toString();
        // The GET has no form body; everything the server needs is already in the URL built above.
        getOkHttpUtil().get_Async(url, new OkHttpHelper.ResultCallback<String>() {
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
                    JSONObject object = new JSONObject(response);
                    if (TextUtils.equals(object.optString("code"), "0000")) {
                        if (isViewAttached()) {
                            // Page data goes to listSuccess untouched; this class keeps no paging
                            // state, so the caller decides the next value of current.
                            getView().listSuccess(object.optString("data"));
                        }
                    } else {
                        String s = object.optString("message");
                        if (TextUtils.isEmpty(s)) {
                            s = "获取失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(s);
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
     * Fetches a page of activities. Unlike list, it posts current as a form field instead of
     * putting it in the URL, and it sends no token.
     */
    public void activityList(String current, String message) {
        if (isViewAttached()) {
            getView().showLoading(message);
        }
        HashMap<String, String> textParams = new HashMap<>();
        textParams.put("current", current);
        getOkHttpUtil().post_AsyncForm("https://app.service.example/xsd/activity/list", textParams, new OkHttpHelper.ResultCallback<String>() {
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
                    JSONObject object = new JSONObject(response);
                    if (TextUtils.equals(object.optString("code"), "0000")) {
                        if (isViewAttached()) {
                            // Success hands the raw data string to activityListSuccess; errors
                            // follow the same hide-then-report order as every other method.
                            getView().activityListSuccess(object.optString("data"));
                        }
                    } else {
                        String s = object.optString("message");
                        if (TextUtils.isEmpty(s)) {
                            s = "获取失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(s);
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
     * Loads one activity as seen by one user. Both ids go as form fields without a token, and the
     * reply's data string reaches activityInfoSuccess.
     */
    public void activityInfo(String activityId, String userId, String message) {
        if (isViewAttached()) {
            getView().showLoading(message);
        }
        HashMap<String, String> textParams = new HashMap<>();
        textParams.put("activityId", activityId);
        textParams.put("userId", userId);
        getOkHttpUtil().post_AsyncForm("https://app.service.example/xsd/activity/info", textParams, new OkHttpHelper.ResultCallback<String>() {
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
                    JSONObject object = new JSONObject(response);
                    if (TextUtils.equals(object.optString("code"), "0000")) {
                        if (isViewAttached()) {
                            getView().activityInfoSuccess(object.optString("data"));
                        }
                    } else {
                        String s = object.optString("message");
                        if (TextUtils.isEmpty(s)) {
                            s = "获取失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(s);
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
     * Posts a comment on the entry communityId. The avatar goes under the key userHeadUrl here,
     * whereas add uses headUrl, so each method's keys must stay as the endpoint expects. type is
     * sent as given.
     */
    public void sendComment(String userId, String userName, String userHeadUrl, String communityId, String type, String superId, String superUserId, String content, String message) {
        if (isViewAttached()) {
            getView().showLoading(message);
        }
        HashMap<String, String> textParams = new HashMap<>();
        textParams.put("userId", userId);
        textParams.put("token", UserHelper.getToken());
        textParams.put("userName", userName);
        textParams.put("userHeadUrl", userHeadUrl);
        textParams.put("communityId", communityId);
        textParams.put("type", type);
        // superId and superUserId are left out when empty. A call without them sends only the six
        // fixed keys plus message; a call with them adds one or both.
        if (!TextUtils.isEmpty(superId)) {
            textParams.put("superId", superId);
        }
        if (!TextUtils.isEmpty(superUserId)) {
            textParams.put("superUserId", superUserId);
        }
        textParams.put("message", content);
        getOkHttpUtil().post_AsyncForm("https://app.service.example/xsd/community/addRemark", textParams, new OkHttpHelper.ResultCallback<String>() {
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
                    JSONObject object = new JSONObject(response);
                    if (TextUtils.equals(object.optString("code"), "0000")) {
                        if (isViewAttached()) {
                            // The comment text has already gone under "message" in the form, while
                            // the message parameter stays the loading label used here only for
                            // hideLoading.
                            getView().sendCommentSuccess(object.optString("data"));
                        }
                    } else {
                        String s = object.optString("message");
                        if (TextUtils.isEmpty(s)) {
                            s = "发布失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(s);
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
     * Fetches a page of comments for one entry by GET. With communityId "15" and current "1" the
     * URL becomes .../community/getRemark?communityId=15&current=1.
     */
    public void comments(String communityId, String current, String message) {
        if (isViewAttached()) {
            getView().showLoading(message);
        }
        StringBuilder temp = new StringBuilder("https://app.service.example/xsd/community/getRemark");
        temp.append("?");
        String communityIds = "communityId=" + communityId;
        temp.append(communityIds);
        String currents = "&current=" + current;
        temp.append(currents);
        String url = temp.toString();
        getOkHttpUtil().get_Async(url, new OkHttpHelper.ResultCallback<String>() {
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
                    JSONObject object = new JSONObject(response);
                    if (TextUtils.equals(object.optString("code"), "0000")) {
                        if (isViewAttached()) {
                            getView().commentsSuccess(object.optString("data"));
                        }
                    } else {
                        String s = object.optString("message");
                        if (TextUtils.isEmpty(s)) {
                            s = "获取失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(s);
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
     * Fetches a page of replies under one comment. Unlike sendComment, superId and superUserId are
     * always appended, even when empty; a null argument appears in the URL as the text null
     * through string concatenation.
     */
    public void childComments(String communityId, String superId, String superUserId, String current, String message) {
        if (isViewAttached()) {
            getView().showLoading(message);
        }
        StringBuilder temp = new StringBuilder("https://app.service.example/xsd/community/getSecondRemark");
        temp.append("?");
        // Every appended part, including this first one, begins with "&". So with communityId 15,
        // superId 3, superUserId 9 and current 1 the URL reads
        // .../getSecondRemark?&communityId=15&superId=3&superUserId=9&current=1.
        String communityIds = "&communityId=" + communityId;
        temp.append(communityIds);
        String superIds = "&superId=" + superId;
        temp.append(superIds);
        String superUserIds = "&superUserId=" + superUserId;
        temp.append(superUserIds);
        String currents = "&current=" + current;
        temp.append(currents);
        String url = temp.toString();
        getOkHttpUtil().get_Async(url, new OkHttpHelper.ResultCallback<String>() {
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
                    JSONObject object = new JSONObject(response);
                    if (TextUtils.equals(object.optString("code"), "0000")) {
                        if (isViewAttached()) {
                            // The replies' data string goes to childCommentsSuccess, a separate
                            // view method from commentsSuccess, so the view can tell replies apart
                            // from top-level comments.
                            getView().childCommentsSuccess(object.optString("data"));
                        }
                    } else {
                        String s = object.optString("message");
                        if (TextUtils.isEmpty(s)) {
                            s = "获取失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(s);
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
     * Signs a user up for an activity with a chosen payType. All eight fields, token included, are
     * put into the form unconditionally, so empty arguments go out as empty values rather than
     * being dropped as in add.
     */
    public void activityPay(String userId, String payType, String activityId, String name, String mobile, String grade, String school, String message) {
        if (isViewAttached()) {
            getView().showLoading(message);
        }
        HashMap<String, String> textParams = new HashMap<>();
        textParams.put("token", UserHelper.getToken());
        textParams.put("userId", userId);
        textParams.put("payType", payType);
        textParams.put("activityId", activityId);
        textParams.put("name", name);
        textParams.put("mobile", mobile);
        textParams.put("grade", grade);
        textParams.put("school", school);
        getOkHttpUtil().post_AsyncForm("https://app.service.example/xsd/activity/pay", textParams, new OkHttpHelper.ResultCallback<String>() {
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
                    JSONObject object = new JSONObject(response);
                    if (TextUtils.equals(object.optString("code"), "0000")) {
                        if (isViewAttached()) {
                            // The data string is passed to activityPaySuccess as received; any
                            // further step such as starting a payment depends on what the view
                            // does with it.
                            getView().activityPaySuccess(object.optString("data"));
                        }
                    } else {
                        String s = object.optString("message");
                        if (TextUtils.isEmpty(s)) {
                            s = "报名失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(s);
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
     * Lists one user's activities, filtered by name, one page per call. Every value, including an
     * empty name, is posted as given and no token is added.
     */
    public void myActivitys(String userId, String name, String current, String message) {
        if (isViewAttached()) {
            getView().showLoading(message);
        }
        HashMap<String, String> textParams = new HashMap<>();
        textParams.put("userId", userId);
        textParams.put("name", name);
        textParams.put("current", current);
        getOkHttpUtil().post_AsyncForm("https://app.service.example/xsd/activity/myList", textParams, new OkHttpHelper.ResultCallback<String>() {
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
                    JSONObject object = new JSONObject(response);
                    if (TextUtils.equals(object.optString("code"), "0000")) {
                        if (isViewAttached()) {
                            getView().myActivitysSuccess(object.optString("data"));
                        }
                    } else {
                        String s = object.optString("message");
                        if (TextUtils.isEmpty(s)) {
                            s = "获取失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(s);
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
     * Lists the users registered for one activity, one page per value of current, posted as form
     * fields without a token.
     */
    public void activityUsers(String activityId, String current, String message) {
        if (isViewAttached()) {
            getView().showLoading(message);
        }
        HashMap<String, String> textParams = new HashMap<>();
        textParams.put("activityId", activityId);
        textParams.put("current", current);
        getOkHttpUtil().post_AsyncForm("https://app.service.example/xsd/activity/userList", textParams, new OkHttpHelper.ResultCallback<String>() {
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
                    JSONObject object = new JSONObject(response);
                    if (TextUtils.equals(object.optString("code"), "0000")) {
                        if (isViewAttached()) {
                            // As in every method, success is decided only by the code field, never
                            // by the HTTP status; the status is handled, if at all, inside the
                            // helper before onResponse or onError is chosen.
                            getView().activityUsersSuccess(object.optString("data"));
                        }
                    } else {
                        String s = object.optString("message");
                        if (TextUtils.isEmpty(s)) {
                            s = "获取失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(s);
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
     * super.detachView runs first, then there is one cancelTag call per endpoint. The eleven
     * strings match the eleven request methods one to one, so a new request method needs its
     * endpoint string added here too.
     */
    @Override
    public void detachView() {
        super.detachView();
        //请求取消
        getOkHttpUtil().cancelTag("https://app.service.example/xsd/community/add");
        getOkHttpUtil().cancelTag("https://app.service.example/xsd/community/list");
        getOkHttpUtil().cancelTag("https://app.service.example/xsd/community/del");
        getOkHttpUtil().cancelTag("https://app.service.example/xsd/activity/list");
        getOkHttpUtil().cancelTag("https://app.service.example/xsd/activity/info");
        getOkHttpUtil().cancelTag("https://app.service.example/xsd/community/addRemark");
        getOkHttpUtil().cancelTag("https://app.service.example/xsd/community/getRemark");
        getOkHttpUtil().cancelTag("https://app.service.example/xsd/community/getSecondRemark");
        getOkHttpUtil().cancelTag("https://app.service.example/xsd/activity/pay");
        getOkHttpUtil().cancelTag("https://app.service.example/xsd/activity/myList");
        getOkHttpUtil().cancelTag("https://app.service.example/xsd/activity/userList");
    }
}

/*
 * Sends ten form POST requests to one study service and reports each result to an OtherView:
 * banners, study materials with their download address and pay state, activities with details and
 * signup, feedback, reports and an update check. Every request method runs the same steps in
 * order: show the loading text, build a string map of form fields, post it, then in the callback
 * hide that same loading text and call either a method-specific success handler or showError. A
 * reply counts as success only when its code field reads 0000, and its data field is then passed
 * on as a raw string. detachView cancels by the same endpoint URLs used here.
 */
package com.kt.shuding.mvp.presenter;

import android.text.TextUtils;

import com.kt.shuding.base.BasePresenter;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.view.OtherView;
import com.kt.shuding.net.OkHttpHelper;
import com.yechaoa.yutils.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds no fields of its own: each request's inputs are method parameters captured by its
 * anonymous callback, and the view and HTTP helper come from the inherited accessors getView and
 * getOkHttpUtil.
 */
public class OtherPresenter extends BasePresenter<OtherView> {

    /*轮播*/
    public void banner(String from, String loadingText) {
        // The loading indicator is shown before the request and hidden in both callback paths with
        // the same loadingText, so a change to one side must keep the pair matched.
        if (isViewAttached()) {
            getView().showLoading(loadingText);
        }
        // detachView passes this exact string to cancelTag; if the endpoint changes, that line
        // must change with it.
        String mUrl = "https://app.study-service.example/xsd/study/bannel";
        HashMap<String, String> params = new HashMap<>();
        // banner sends only the page value under current, with neither user id nor token, unlike
        // the other listing methods.
        params.put("current", from);
        // The callback runs only when the reply or failure arrives, possibly after the screen has
        // been detached, so each view call inside it rechecks isViewAttached rather than relying
        // on the check made above.
        getOkHttpUtil().post_AsyncForm(mUrl, params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                // A transport failure hides the loading indicator and shows a fixed
                // connection-failure text; no server message exists on this path.
                if (isViewAttached()) {
                    getView().hideLoading(loadingText);
                    getView().showError("网络连接失败，请稍后再试");
                }
                // Logging is skipped when the exception carries no message, since getMessage may
                // return null or an empty string.
                if (!TextUtils.isEmpty(e.getMessage()))
                    LogUtil.e(e.getMessage());
            }

            @Override
            public void onResponse(String obj) {
                // Loading is hidden before parsing, so neither the error branch nor the catch
                // below has to hide it again.
                if (isViewAttached()) {
                    getView().hideLoading(loadingText);
                }
                try {
                    // A body that is not a JSON object makes this constructor throw, and control
                    // goes to the catch with its own fixed text.
                    JSONObject jsonObject = new JSONObject(obj);
                    // optString returns an empty string for a missing key, so a reply without code
                    // takes the error branch; a numeric code 0 reads as "0", not 0000, and is also
                    // treated as failure.
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {/*请求成功*/
                        if (isViewAttached()) {
                            // data is forwarded unparsed; when it is absent the view receives an
                            // empty string.
                            getView().bannerSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        // The server's message is preferred; a missing or empty one is replaced by
                        // the fixed fallback below.
                        String msg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "获取失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(msg);
                        }
                    }
                } catch (Exception e) {
                    // The success call sits inside the try, so an exception thrown from
                    // bannerSuccess is also caught here and shown as a connection error.
                    if (isViewAttached()) {
                        getView().showError("网络连接异常，请稍后再试");
                    }
                    if (!TextUtils.isEmpty(e.getMessage()))
                        LogUtil.e(e.getMessage());
                }
            }
        });
    }

    /**
     * 获取学习数据
     *
     * @param userId      用户id
     * @param gradeId     年级id 为0时不传
     * @param subjectId   学科id 为0时不传
     * @param type        类型 为0时不传
     * @param pageFrom    页码
     * @param loadingText 要显示的loading文字
     */
    public void studyData(String userId, int gradeId, int subjectId, int type, String pageFrom, String loadingText) {
        // Follows the same show, post, hide sequence as banner, but also sends the user id and
        // token and up to three optional filters.
        if (isViewAttached()) {
            getView().showLoading(loadingText);
        }
        String mUrl = "https://app.study-service.example/xsd/study/wares";
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // The token is read from UserHelper each time the method runs, so each request carries the
        // token current at call time.
        params.put("token", UserHelper.getToken());
        // Zero means no filter: gradeId, subjectId and type are each added only when non-zero,
        // converted with + "". For example gradeId 0, subjectId 5, type 0 sends userId, token,
        // subjectId=5 and current.
        if (gradeId != 0)
            params.put("gradeId", gradeId + "");
        if (subjectId != 0)
            params.put("subjectId", subjectId + "");
        if (type != 0)
            params.put("type", type + "");
        // The page number goes under current, the same key banner uses.
        params.put("current", pageFrom);
        // The callback below mirrors banner's; only the success handler studyDataSuccess differs.
        getOkHttpUtil().post_AsyncForm(mUrl, params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    // Same fixed connection-failure text as every other method; the exception
                    // itself is only logged.
                    getView().hideLoading(loadingText);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage()))
                    LogUtil.e(e.getMessage());
            }

            @Override
            public void onResponse(String obj) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingText);
                }
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String code = jsonObject.optString("code");
                    // Success requires the exact string 0000; any other code, including an empty
                    // one, shows the server message or the fallback.
                    if (TextUtils.equals(code, "0000")) {/*请求成功*/
                        if (isViewAttached()) {
                            getView().studyDataSuccess(jsonObject.optString("data"));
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
                    // Reached for a non-JSON body or for an exception thrown by studyDataSuccess;
                    // loading was already hidden above.
                    if (isViewAttached()) {
                        getView().showError("网络连接异常，请稍后再试");
                    }
                    if (!TextUtils.isEmpty(e.getMessage()))
                        LogUtil.e(e.getMessage());
                }
            }
        });
    }

    /**
     * 获取下载地址
     *
     * @param userId      用户id
     * @param wareId      商品id
     * @param loadingText 要显示的loading文字
     */
    public void studyDataDownload(String userId, String wareId, String loadingText) {
        // Requests the download address for one ware; the reply's data string goes to
        // studyDataDownloadSuccess unchanged.
        if (isViewAttached()) {
            getView().showLoading(loadingText);
        }
        String mUrl = "https://app.study-service.example/xsd/study/waresDownload";
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        // wareId is put as given, with no emptiness check, unlike the optional fields of studyData
        // and feedback.
        params.put("wareId", wareId);
        getOkHttpUtil().post_AsyncForm(mUrl, params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingText);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage()))
                    LogUtil.e(e.getMessage());
            }

            @Override
            public void onResponse(String obj) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingText);
                }
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {/*请求成功*/
                        if (isViewAttached()) {
                            // Any interpretation of the data string is left to the view.
                            getView().studyDataDownloadSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String msg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(msg)) {
                            // This fallback text is shorter than the one used by the listing
                            // methods, so the fallback messages differ per method.
                            msg = "失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(msg);
                        }
                    }
                } catch (Exception e) {
                    if (isViewAttached()) {
                        getView().showError("网络连接异常，请稍后再试");
                    }
                    if (!TextUtils.isEmpty(e.getMessage()))
                        LogUtil.e(e.getMessage());
                }
            }
        });
    }

    /**
     * 获取付款状态
     *
     * @param userId      用户id
     * @param relationId  关联id
     * @param loadingText 要显示的loading文字
     */
    public void studyDataPayState(String userId, String relationId, String loadingText) {
        // Queries pay state for one relation id with user id and token; the data string goes to
        // studyDataPayStateSuccess.
        if (isViewAttached()) {
            getView().showLoading(loadingText);
        }
        String mUrl = "https://app.study-service.example/xsd/study/payState";
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        // relationId is forwarded unchanged under a key of the same name.
        params.put("relationId", relationId);
        getOkHttpUtil().post_AsyncForm(mUrl, params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingText);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage()))
                    LogUtil.e(e.getMessage());
            }

            @Override
            public void onResponse(String obj) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingText);
                }
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {/*请求成功*/
                        if (isViewAttached()) {
                            getView().studyDataPayStateSuccess(jsonObject.optString("data"));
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
                    if (!TextUtils.isEmpty(e.getMessage()))
                        LogUtil.e(e.getMessage());
                }
            }
        });
    }

    /**
     * 获取活动
     *
     * @param userId      用户id
     * @param type        类型
     * @param pageFrom    页码
     * @param loadingText 要显示的loading文字
     */
    public void activitys(String userId, String type, String pageFrom, String loadingText) {
        // Pages through activities; unlike studyData, both type and page arrive as strings.
        if (isViewAttached()) {
            getView().showLoading(loadingText);
        }
        String mUrl = "https://app.study-service.example/xsd/study/activity";
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        // type is always put into the form, even when empty, whereas studyData omits an int type
        // of 0.
        params.put("type", type);
        params.put("current", pageFrom);
        getOkHttpUtil().post_AsyncForm(mUrl, params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingText);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage()))
                    LogUtil.e(e.getMessage());
            }

            @Override
            public void onResponse(String obj) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingText);
                }
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {/*请求成功*/
                        if (isViewAttached()) {
                            // activitysSuccess receives the data string for the requested page;
                            // this presenter keeps no paging state, so the caller must track the
                            // page.
                            getView().activitysSuccess(jsonObject.optString("data"));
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
                    if (!TextUtils.isEmpty(e.getMessage()))
                        LogUtil.e(e.getMessage());
                }
            }
        });
    }

    /**
     * 获取活动详情
     *
     * @param userId      用户id
     * @param activityId  活动id
     * @param loadingText 要显示的loading文字
     */
    public void activityInfo(String userId, String activityId, String loadingText) {
        // Fetches one activity's details; the reply's data goes to activityInfoSuccess.
        if (isViewAttached()) {
            getView().showLoading(loadingText);
        }
        String mUrl = "https://app.study-service.example/xsd/study/activityInfo";
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        // activityId uses the same key here and in activitySignup, and both send it with user id
        // and token.
        params.put("activityId", activityId);
        getOkHttpUtil().post_AsyncForm(mUrl, params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingText);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage()))
                    LogUtil.e(e.getMessage());
            }

            @Override
            public void onResponse(String obj) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingText);
                }
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {/*请求成功*/
                        if (isViewAttached()) {
                            getView().activityInfoSuccess(jsonObject.optString("data"));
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
                    if (!TextUtils.isEmpty(e.getMessage()))
                        LogUtil.e(e.getMessage());
                }
            }
        });
    }

    /**
     * 报名
     *
     * @param userId      用户id
     * @param activityId  活动id
     * @param loadingText 要显示的loading文字
     */
    public void activitySignup(String userId, String activityId, String loadingText) {
        // Signs the user up for an activity; on a non-0000 reply without a message, a
        // signup-specific fallback text is shown.
        if (isViewAttached()) {
            getView().showLoading(loadingText);
        }
        String mUrl = "https://app.study-service.example/xsd/study/activitySignup";
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("activityId", activityId);
        getOkHttpUtil().post_AsyncForm(mUrl, params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingText);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage()))
                    LogUtil.e(e.getMessage());
            }

            @Override
            public void onResponse(String obj) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingText);
                }
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {/*请求成功*/
                        if (isViewAttached()) {
                            // The signup result's data string is passed to activitySignupSuccess,
                            // even if it is empty.
                            getView().activitySignupSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String msg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "报名失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(msg);
                        }
                    }
                } catch (Exception e) {
                    if (isViewAttached()) {
                        getView().showError("网络连接异常，请稍后再试");
                    }
                    if (!TextUtils.isEmpty(e.getMessage()))
                        LogUtil.e(e.getMessage());
                }
            }
        });
    }

    /**
     * 反馈
     *
     * @param userId      用户id
     * @param content     反馈内容
     * @param img         图片 为空时不传
     * @param loadingText 要显示的loading文字
     */
    public void feedback(String userId, String content, String img, String loadingText) {
        // Submits feedback text with an optional image, both as form fields in one POST.
        if (isViewAttached()) {
            getView().showLoading(loadingText);
        }
        String mUrl = "https://app.study-service.example/xsd/feedback/insert";
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        // The content parameter is sent under the key message.
        params.put("message", content);
        // TextUtils.isEmpty is true for both null and an empty string, so either leaves img out of
        // the form.
        if (!TextUtils.isEmpty(img))
            params.put("img", img);
        getOkHttpUtil().post_AsyncForm(mUrl, params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingText);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage()))
                    LogUtil.e(e.getMessage());
            }

            @Override
            public void onResponse(String obj) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingText);
                }
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {/*请求成功*/
                        if (isViewAttached()) {
                            // feedbackSuccess is called even when the reply carries no data, in
                            // which case it receives an empty string.
                            getView().feedbackSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String msg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "反馈失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(msg);
                        }
                    }
                } catch (Exception e) {
                    if (isViewAttached()) {
                        getView().showError("网络连接异常，请稍后再试");
                    }
                    if (!TextUtils.isEmpty(e.getMessage()))
                        LogUtil.e(e.getMessage());
                }
            }
        });
    }

    /*提交举报*/
    public void setReport(String userId, String fromId, String reason, String spec, String img, String loadingText) {
        // Submits a report against another user with reason, details and an optional image.
        if (isViewAttached()) {
            getView().showLoading(loadingText);
        }
        String mUrl = "https://app.study-service.example/xsd/feedback/setReport";
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        // Parameter names and form keys differ: fromId goes out as pUserId and spec as details.
        params.put("pUserId", fromId);
        params.put("reason", reason);
        params.put("details", spec);
        // A single image is sent as img1; null or empty leaves it out.
        if (!TextUtils.isEmpty(img))
            params.put("img1", img);
        getOkHttpUtil().post_AsyncForm(mUrl, params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingText);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage()))
                    LogUtil.e(e.getMessage());
            }

            @Override
            public void onResponse(String obj) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingText);
                }
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {/*请求成功*/
                        if (isViewAttached()) {
                            getView().setReportSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String msg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(msg)) {
                            // Report-specific fallback, used only when the server sends a non-0000
                            // code without a message.
                            msg = "举报失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(msg);
                        }
                    }
                } catch (Exception e) {
                    if (isViewAttached()) {
                        getView().showError("网络连接异常，请稍后再试");
                    }
                    if (!TextUtils.isEmpty(e.getMessage()))
                        LogUtil.e(e.getMessage());
                }
            }
        });
    }

    /**
     * Asks the service for update data without user id or token; the reply's data string goes to
     * updateSuccess.
     */
    public void update(String loadingText) {
        if (isViewAttached()) {
            getView().showLoading(loadingText);
        }
        String mUrl = "https://app.study-service.example/xsd/apk/update";
        HashMap<String, String> params = new HashMap<>();
        // The form carries only this constant pair.
        params.put("a", "a");
        getOkHttpUtil().post_AsyncForm(mUrl, params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingText);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage()))
                    LogUtil.e(e.getMessage());
            }

            @Override
            public void onResponse(String obj) {
                if (isViewAttached()) {
                    getView().hideLoading(loadingText);
                }
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    String code = jsonObject.optString("code");
                    // As elsewhere, only an exact 0000 code counts as success.
                    if (TextUtils.equals(code, "0000")) {/*请求成功*/
                        if (isViewAttached()) {
                            getView().updateSuccess(jsonObject.optString("data"));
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
                        // Parse failures and exceptions thrown from updateSuccess both end here
                        // with the fixed exception text.
                        getView().showError("网络连接异常，请稍后再试");
                    }
                    if (!TextUtils.isEmpty(e.getMessage()))
                        LogUtil.e(e.getMessage());
                }
            }
        });
    }

    /*Presenter销毁时，取消该Presenter的所有请求*/
    @Override
    public void detachView() {
        super.detachView();
        // Each string copies one endpoint URL from the methods above, one per method; no shared
        // constant links them, so adding a request method or changing a URL needs a matching
        // cancelTag line here.
        getOkHttpUtil().cancelTag("https://app.study-service.example/xsd/study/bannel");
        getOkHttpUtil().cancelTag("https://app.study-service.example/xsd/study/wares");
        getOkHttpUtil().cancelTag("https://app.study-service.example/xsd/study/waresDownload");
        getOkHttpUtil().cancelTag("https://app.study-service.example/xsd/study/payState");
        getOkHttpUtil().cancelTag("https://app.study-service.example/xsd/study/activity");
        getOkHttpUtil().cancelTag("https://app.study-service.example/xsd/study/activityInfo");
        getOkHttpUtil().cancelTag("https://app.study-service.example/xsd/study/activitySignup");
        getOkHttpUtil().cancelTag("https://app.study-service.example/xsd/feedback/insert");
        getOkHttpUtil().cancelTag("https://app.study-service.example/xsd/feedback/setReport");
        getOkHttpUtil().cancelTag("https://app.study-service.example/xsd/apk/update");
    }
}

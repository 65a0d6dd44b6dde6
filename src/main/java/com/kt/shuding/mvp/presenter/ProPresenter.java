/*
 * Presenter that turns actions on works (publishing, listing, liking, forwarding, changing
 * permission, deleting, searching and commenting) into HTTP requests and reports each outcome to
 * the attached ProView. Every request method follows one pattern: show a loading indicator with
 * the caller's message, build parameters that mostly include the current token from UserHelper,
 * send them asynchronously through the helper returned by getOkHttpUtil(), then hide the indicator
 * in the callback and route the parsed reply to a success method or to showError. A reply counts
 * as success only when its "code" field equals "0000", and its "data" field reaches the view as a
 * raw string. detachView cancels by endpoint URL, and cancelMyPros does the same for the work list
 * alone.
 */
package com.kt.shuding.mvp.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.kt.shuding.base.BasePresenter;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.view.ProView;
import com.kt.shuding.net.OkHttpHelper;
import com.yechaoa.yutils.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class ProPresenter extends BasePresenter<ProView> {

    /*
     * 发布
     * */
    public void addPro(String userId, String description, String videoUrl, String grade,
                       String subject, String section, String difficulty, String lat, String lon, String city, final String message) {
        // Every view call in this class is guarded by isViewAttached(), because the view can be
        // detached between sending a request and its callback; when detached, the request still
        // goes out but the loading and result calls are skipped.
        if (isViewAttached()) {
            getView().showLoading(message);
        }
        // The token is fetched from UserHelper on each call rather than kept in the presenter, so
        // every request carries whatever token UserHelper holds at that moment.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        // type is fixed to "1" and jurisdiction to "0" for every publish; the permission can later
        // be changed through updateJurisdiction, which sends the same jurisdiction key.
        params.put("type", "1");
        params.put("videoUrl", videoUrl);
        params.put("description", description);
        params.put("difficulty", difficulty);
        params.put("grade", grade);
        params.put("subject", subject);
        params.put("section", section);
        params.put("jurisdiction", "0");
        params.put("lat", lat);
        params.put("lon", lon);
        params.put("city", city);
        // The URL string passed here is the same string detachView hands to cancelTag, so the two
        // must be kept identical when either is edited.
        getOkHttpUtil().post_AsyncForm("https://api.service.example/xsd/work/insert", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(message);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                // Loading is hidden before the body is parsed, so neither the failure branch nor
                // the catch block below needs to hide it again.
                if (isViewAttached()) {
                    getView().hideLoading(message);
                }
                try {
                    // A body that is not a JSON object throws here and lands in the catch block,
                    // which shows a network-exception text instead of the server's message.
                    JSONObject jsonObject = new JSONObject(response);
                    // optString returns an empty string when "code" is absent, so a reply without
                    // it takes the failure branch; for example {"code":"0000","data":"12"} calls
                    // addProSuccess("12"), while {"code":"1001"} with no message shows the default
                    // publish-failure text.
                    if (TextUtils.equals(jsonObject.optString("code"), "0000")) {
                        if (isViewAttached()) {
                            // If "data" holds a JSON object or array, optString returns its JSON
                            // text, leaving parsing to the view; a missing "data" field arrives as
                            // an empty string.
                            getView().addProSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        // The server's own message is preferred; the local fallback text is used
                        // only when "message" is missing or empty.
                        String msg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "发布失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(msg);
                        }
                    }
                } catch (Exception e) {
                    // This catch also covers exceptions thrown inside the view's success or error
                    // methods, because those calls sit within the try block, so such a failure is
                    // reported to the user as a network exception as well.
                    if (isViewAttached()) {
                        getView().showError("网络连接异常，请稍后再试");
                    }
                    if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
                }
            }
        });
    }

    /*
     * 我的作品列表
     * */
    public void myPros(String userId, String workUserId, String current, final String message) {
        if (isViewAttached()) {
            // Loads a list of works for the user; current is forwarded as given without any check
            // on its format.
            getView().showLoading(message);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        // workUserId is optional: when it is null or empty the key is left out of the form
        // entirely rather than sent blank.
        if (!TextUtils.isEmpty(workUserId)) {
            params.put("workUserId", workUserId);
        }
        params.put("current", current);
        // cancelMyPros cancels by this same URL, letting the caller drop an in-flight list load
        // independently of detachView.
        getOkHttpUtil().post_AsyncForm("https://api.service.example/xsd/work/myWorks", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(message);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                if (isViewAttached()) {
                    getView().hideLoading(message);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Same success rule as addPro: only code "0000" reaches myProsSuccess; any
                    // other code falls back to the generic fetch-failure text when the server
                    // sends no message.
                    if (TextUtils.equals(jsonObject.optString("code"), "0000")) {
                        if (isViewAttached()) {
                            getView().myProsSuccess(jsonObject.optString("data"));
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
                    if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
                }
            }
        });
    }

    /*
     * 取消作品列表请求
     * */
    public void cancelMyPros() {
        // Cancels by the myWorks URL only, leaving every other request from this presenter
        // running; this method does not hide the loading indicator itself.
        getOkHttpUtil().cancelTag("https://api.service.example/xsd/work/myWorks");
    }

    /*
     * 点赞
     * */
    public void like(String userId, String type, String cId, String lUserId, final int position, final String message) {
        if (isViewAttached()) {
            // Sends a like; type, cId and lUserId are forwarded unchanged, while position is never
            // sent to the server and is only kept for the callback.
            getView().showLoading(message);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("type", type);
        params.put("cId", cId);
        params.put("lUserId", lUserId);
        // position is final so the anonymous callback can capture it; each call creates its own
        // callback, so overlapping likes on different rows each report their own position.
        getOkHttpUtil().post_AsyncForm("https://api.service.example/xsd/like/setLike", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(message);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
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
                            // The captured position is passed back with the data so the view can
                            // update the matching list item; for a like sent with position 3,
                            // likeSuccess receives 3.
                            getView().likeSuccess(jsonObject.optString("data"), position);
                        }
                    } else {
                        String msg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "点赞失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(msg);
                        }
                    }
                } catch (Exception e) {
                    if (isViewAttached()) {
                        getView().showError("网络连接异常，请稍后再试");
                    }
                    if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
                }
            }
        });
    }


    /*
     * 取消点赞
     * */
    public void unLike(String userId, String type, String cId, String lUserId, final int position, final String message) {
        if (isViewAttached()) {
            // Mirror of like with the same form keys, posting to delLike and reporting through
            // unLikeSuccess; the two methods share no state, so the view decides which one to
            // call.
            getView().showLoading(message);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("type", type);
        params.put("cId", cId);
        params.put("lUserId", lUserId);
        getOkHttpUtil().post_AsyncForm("https://api.service.example/xsd/like/delLike", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(message);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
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
                            // As with like, the position captured at call time is returned
                            // alongside the data so the correct row is refreshed.
                            getView().unLikeSuccess(jsonObject.optString("data"), position);
                        }
                    } else {
                        String msg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "取消失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(msg);
                        }
                    }
                } catch (Exception e) {
                    if (isViewAttached()) {
                        getView().showError("网络连接异常，请稍后再试");
                    }
                    if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
                }
            }
        });
    }

    /*
     * 转发
     * */
    public void shareForword(String userId, String workId, final String message) {
        if (isViewAttached()) {
            // Records a forward of the work given by workId; apart from workId only the user id
            // and token are sent.
            getView().showLoading(message);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("workId", workId);
        getOkHttpUtil().post_AsyncForm("https://api.service.example/xsd/share/workForward", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(message);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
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
                            // On success only the returned data string reaches the view; the
                            // workId is not passed back, so the view must keep its own reference
                            // to the forwarded item.
                            getView().shareForwordSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String msg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "回掉失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(msg);
                        }
                    }
                } catch (Exception e) {
                    if (isViewAttached()) {
                        getView().showError("网络连接异常，请稍后再试");
                    }
                    if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
                }
            }
        });
    }

    /*
     * 设置权限
     * */
    public void updateJurisdiction(String userId, String workId, final int jurisdiction, final String message) {
        if (isViewAttached()) {
            // The permission arrives as an int and is sent as its decimal string, so 1 becomes "1"
            // in the form.
            getView().showLoading(message);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("workId", workId);
        params.put("jurisdiction", String.valueOf(jurisdiction));
        getOkHttpUtil().post_AsyncForm("https://api.service.example/xsd/work/updateJurisdiction", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(message);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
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
                            // The requested jurisdiction value, not one read from the reply, is
                            // handed back with the data so the view can apply it once the server
                            // confirms with code "0000".
                            getView().updateJurisdictionSuccess(jsonObject.optString("data"), jurisdiction);
                        }
                    } else {
                        String msg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "修改失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(msg);
                        }
                    }
                } catch (Exception e) {
                    if (isViewAttached()) {
                        getView().showError("网络连接异常，请稍后再试");
                    }
                    if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
                }
            }
        });
    }

    /*
     * 删除
     * */
    public void deletePro(String userId, String workId, final String message) {
        if (isViewAttached()) {
            // Deletes the work given by workId; the workId is not passed back to deleteProSuccess,
            // so the view has to remember which item it asked to remove.
            getView().showLoading(message);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("workId", workId);
        getOkHttpUtil().post_AsyncForm("https://api.service.example/xsd/work/delete", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(message);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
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
                            // The view is told of the deletion only after the server answers
                            // "0000"; on any other code or a parse failure the item should be left
                            // in place, since only showError is called.
                            getView().deleteProSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String msg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "删除失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(msg);
                        }
                    }
                } catch (Exception e) {
                    if (isViewAttached()) {
                        getView().showError("网络连接异常，请稍后再试");
                    }
                    if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
                }
            }
        });
    }

    /*
     * 个人点赞列表
     * */
    public void myLikePro(String userId, String workUserId, String current, final String message) {
        if (isViewAttached()) {
            // Unlike myPros, workUserId is always put into the form here, even when it is empty.
            getView().showLoading(message);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("workUserId", workUserId);
        params.put("current", current);
        // Posts to the userLikes endpoint, which detachView also cancels; success goes to
        // myLikeProSuccess rather than myProsSuccess.
        getOkHttpUtil().post_AsyncForm("https://api.service.example/xsd/user/userLikes", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(message);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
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
                            getView().myLikeProSuccess(jsonObject.optString("data"));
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
                    if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
                }
            }
        });
    }

    /*
     * 首页列表
     * */
    public void indexPro(String userId, String current, final String message) {
        if (isViewAttached()) {
            // Home list request: only the user id, token and current are sent.
            getView().showLoading(message);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("current", current);
        getOkHttpUtil().post_AsyncForm("https://api.service.example/xsd/work/indexWorks", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(message);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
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
                            // The home list data is passed through as its raw string, so paging
                            // and item parsing happen in the view.
                            getView().indexProSuccess(jsonObject.optString("data"));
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
                    if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
                }
            }
        });
    }

    /*
     * 搜索列表
     * */
    public void freePro(String subjectCode, String name, String gradeId, String current, final String message) {
        if (isViewAttached()) {
            // The only GET request in this class: filters travel in the query string instead of a
            // form body, and neither a token nor a user id is included.
            getView().showLoading(message);
        }
        // subjectCode, gradeId and current are appended as given, while name goes through
        // Uri.encode so spaces, '&' or Chinese text cannot split the query; for example name "a b"
        // is sent as name=a%20b.
        String url = "https://api.service.example/xsd/work/list?&subjectCode=" + subjectCode;
        url += "&name=" + Uri.encode(name);
        url += "&gradeId=" + gradeId;
        url += "&current=" + current;
        // get_Async receives the full URL including the query string, while detachView cancels
        // with the bare list URL.
        getOkHttpUtil().get_Async(url, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(message);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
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
                            getView().freeProSuccess(jsonObject.optString("data"));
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
                    if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
                }
            }
        });
    }


    /*
     * 搜索
     * */
    public void search(String userId, String current, String type, String name, final String message) {
        if (isViewAttached()) {
            // Searches by name with a type selector; here name travels in the form body, unlike
            // freePro, which places it in the URL.
            getView().showLoading(message);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("current", current);
        params.put("type", type);
        params.put("name", name);
        getOkHttpUtil().post_AsyncForm("https://api.service.example/xsd/search/byName", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(message);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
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
                            // The search result string is forwarded unparsed; an empty result
                            // still arrives through searchSuccess when the code is "0000".
                            getView().searchSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String msg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "搜索失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(msg);
                        }
                    }
                } catch (Exception e) {
                    if (isViewAttached()) {
                        getView().showError("网络连接异常，请稍后再试");
                    }
                    if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
                }
            }
        });
    }

    /*
     * 作品评论发送
     * */
    public void sendProComment(String userId, String userName, String superiorRemarkId,
                               String workId, String workName, String cUserId, String content, final String message) {
        if (isViewAttached()) {
            // The message parameter is only the loading text; the comment body is the content
            // parameter, sent under the form key "message".
            getView().showLoading(message);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("token", UserHelper.getToken());
        // A non-empty superiorRemarkId makes this a reply sent with remarkLevel "2"; otherwise the
        // key is omitted and remarkLevel is "1", so superiorRemarkId "" or null gives level 1 and
        // "57" gives level 2 with superiorRemarkId=57.
        if (!TextUtils.isEmpty(superiorRemarkId)) {
            params.put("superiorRemarkId", superiorRemarkId);
            params.put("remarkLevel", "2");
        } else {
            params.put("remarkLevel", "1");
        }
        params.put("workId", workId);
        params.put("workName", workName);
        // cUserId and workName are sent alongside the comment unchanged; none of the form values
        // except superiorRemarkId is checked for emptiness.
        params.put("cUserId", cUserId);
        params.put("message", content);
        getOkHttpUtil().post_AsyncForm("https://api.service.example/xsd/work/setRemark", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(message);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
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
                            // Only the returned data string reaches the view, so any new comment
                            // id must be read from it by the view.
                            getView().sendProCommentSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String msg = jsonObject.optString("message");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "发送失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(msg);
                        }
                    }
                } catch (Exception e) {
                    if (isViewAttached()) {
                        getView().showError("网络连接异常，请稍后再试");
                    }
                    if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
                }
            }
        });
    }

    /*
     * 作品评论列表
     * */
    public void getProComments(String userId, String workId, String current, final String message) {
        if (isViewAttached()) {
            // Fetches the first-level comments of workId; replies under a single comment are
            // fetched separately by getProSecondComments with that comment's id.
            getView().showLoading(message);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("workId", workId);
        params.put("current", current);
        getOkHttpUtil().post_AsyncForm("https://api.service.example/xsd/work/getRemark", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(message);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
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
                            // Page data for the comment list goes to getProCommentsSuccess
                            // unparsed, using the same "0000" success rule.
                            getView().getProCommentsSuccess(jsonObject.optString("data"));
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
                    if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
                }
            }
        });
    }

    /*
     * 作品评论二级列表
     * */
    public void getProSecondComments(String userId, String superiorRemarkId, String current, final String message) {
        if (isViewAttached()) {
            // superiorRemarkId identifies the parent comment, the same key sendProComment uses
            // when posting a reply, and current is forwarded as given.
            getView().showLoading(message);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("superiorRemarkId", superiorRemarkId);
        params.put("current", current);
        getOkHttpUtil().post_AsyncForm("https://api.service.example/xsd/work/getSecondRemark", params, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(message);
                    getView().showError("网络连接失败，请稍后再试");
                }
                if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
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
                            // Second-level comments are reported through their own success method,
                            // so the view can tell them apart from the first-level list.
                            getView().getProSecondCommentsSuccess(jsonObject.optString("data"));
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
                    if (!TextUtils.isEmpty(e.getMessage())) LogUtil.e(e.getMessage());
                }
            }
        });
    }

    @Override
    public void detachView() {
        // The view is detached before any cancellation, so each later callback's isViewAttached()
        // check decides whether the view is still touched.
        super.detachView();
        // One cancelTag call per endpoint used above; a new request method needs its URL added
        // here too, or detaching the view will leave that request running.
        getOkHttpUtil().cancelTag("https://api.service.example/xsd/work/insert");
        getOkHttpUtil().cancelTag("https://api.service.example/xsd/work/myWorks");
        getOkHttpUtil().cancelTag("https://api.service.example/xsd/like/setLike");
        getOkHttpUtil().cancelTag("https://api.service.example/xsd/like/delLike");
        getOkHttpUtil().cancelTag("https://api.service.example/xsd/share/workForward");
        getOkHttpUtil().cancelTag("https://api.service.example/xsd/work/updateJurisdiction");
        getOkHttpUtil().cancelTag("https://api.service.example/xsd/work/delete");
        getOkHttpUtil().cancelTag("https://api.service.example/xsd/user/userLikes");
        getOkHttpUtil().cancelTag("https://api.service.example/xsd/work/setRemark");
        getOkHttpUtil().cancelTag("https://api.service.example/xsd/work/getRemark");
        getOkHttpUtil().cancelTag("https://api.service.example/xsd/work/getSecondRemark");
        getOkHttpUtil().cancelTag("https://api.service.example/xsd/work/indexWorks");
        // The list endpoint is cancelled by its bare URL, while freePro sends that URL with its
        // query string appended.
        getOkHttpUtil().cancelTag("https://api.service.example/xsd/work/list");
        getOkHttpUtil().cancelTag("https://api.service.example/xsd/search/byName");
    }
}

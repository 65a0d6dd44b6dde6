/*
 * Sends the course, lesson, grade, teacher and review requests for a CourseView screen, then turns
 * each server reply into one view callback. Each public request method shows loading on the
 * attached view and builds its fields. POST calls carry the token from UserHelper as a form, and
 * GET calls put their fields in an encoded query string. Each callback hides loading and parses
 * the body as JSON. A "code" of "0000" sends the "data" field to that method's own success
 * callback; anything else shows an error text. Every view call checks isViewAttached because
 * replies can come after detach, and detachView passes the endpoint URLs to cancelTag.
 */
package com.kt.shuding.mvp.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.kt.shuding.base.BasePresenter;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.view.CourseView;
import com.kt.shuding.net.OkHttpHelper;
import com.yechaoa.yutils.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 描述：课程presenter
 */
public class CoursePresenter extends BasePresenter<CourseView> {
    /**
     * Creates a course from the given fields and posts them all as given, including lat, lon and
     * city. On success the view gets the "data" field text through addCourseSuccess. message is
     * final because both anonymous callbacks read it to hide the loading indicator that was shown
     * here.
     */
    public void addCourse(String userId,String name, String pic, String subId,
                          String price,String lat,String lon,String city,final String message) {

        // Loading is shown only while a view is attached; the same message string is passed to
        // hideLoading in both onError and onResponse.
        if (isViewAttached()) {
            getView().showLoading(message);
        }

        // A new map per call, so requests never share field sets; a null argument is simply stored
        // as a null value in the HashMap.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // The token is read from UserHelper at call time rather than kept in the presenter, so
        // each request uses whatever token is current then.
        params.put("token", UserHelper.getToken());
        params.put("name",name);
        params.put("pic", pic);
        params.put("subId", subId);
        params.put("price", price);
        params.put("lat", lat);
        params.put("lon", lon);
        params.put("city", city);
        // This URL literal is also one of the strings detachView passes to cancelTag, so keep the
        // two identical when changing the endpoint.
        getOkHttpUtil().post_AsyncForm("https://app.example/xsd/usercatalog/insert", params, new OkHttpHelper.ResultCallback<String>() {
            // Transport failure path: the view is touched only while attached, and a failure that
            // arrives after detach is just logged.
            @Override
            public void onError(Exception e) {
                // Loading is hidden before the error is shown, so the indicator never stays up
                // behind the error text.
                if (isViewAttached()) {
                    getView().hideLoading(message);
                    getView().showError("网络连接失败，请稍后再试");
                }
                // Only non-empty exception messages are logged; an exception with a null message
                // is silently dropped here.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }

            }

            // Reply path: runs for any response body the helper delivers, whether it is a success,
            // a server-side error or text that is not JSON.
            @Override
            public void onResponse(String response) {
                // Loading is hidden before parsing, so it is cleared on every outcome below,
                // including a body that fails to parse.
                if (isViewAttached()) {
                    getView().hideLoading(message);
                }

                // The try covers parsing and the view callbacks alike, so an exception thrown
                // inside addCourseSuccess or showError also lands in the catch below.
                try {
                    // JSONObject throws JSONException when the body is not a JSON object, for
                    // example an empty string or an HTML page; that goes to the catch.
                    JSONObject jsonObject = new JSONObject(response);
                    // optString returns "" when the key is missing, and "" never equals "0000", so
                    // a reply without a code takes the error branch.
                    String code = jsonObject.optString("code");
                    // Only the exact text "0000" counts as success; a numeric code 0 becomes "0"
                    // through optString and is treated as an error.
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            // optString hands over the "data" value as text, so an object or array
                            // arrives as its JSON text and a missing field arrives as "", leaving
                            // parsing to the view.
                            getView().addCourseSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        // The server's own "message" is preferred over the local fallback text.
                        String errorTip = jsonObject.optString("message");
                        // Example: {"code":"1001"} has no message, so the fixed create-failure
                        // text is shown; {"code":"1001","message":"X"} shows "X".
                        errorTip = TextUtils.isEmpty(errorTip) ? "创建失败，请稍后再试" : errorTip;
                        if (isViewAttached()) {
                            getView().showError(errorTip);
                        }
                    }

                } catch (Exception e) {
                    // Parse errors and exceptions from the view calls share this one fixed
                    // connection-exception text and are never passed to a success callback.
                    if (isViewAttached()) {
                        getView().showError("网络连接异常，请稍后再试");
                    }
                    // Same logging rule as in onError: a null or empty exception message is not
                    // logged.
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        LogUtil.e(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Fetches grades for workUserId on behalf of userId and passes the "data" text to
     * getGradesSuccess. Reply handling matches addCourse, with the get-failure fallback text.
     * cancelGrades can drop this request before detach.
     */
    public void getGrades(String userId, String workUserId,final String message) {
        if (isViewAttached()) {
            getView().showLoading(message);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("workUserId", workUserId);
        // The same URL string is used by cancelGrades and detachView to cancel this request.
        getOkHttpUtil().post_AsyncForm("https://app.example/xsd/usercatalog/getGrades", params, new OkHttpHelper.ResultCallback<String>() {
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
                            getView().getGradesSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorTip = jsonObject.optString("message");
                        errorTip = TextUtils.isEmpty(errorTip) ? "获取失败，请稍后再试" : errorTip;
                        if (isViewAttached()) {
                            getView().showError(errorTip);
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
     * Lets a screen drop a pending grades request without detaching the view. No hideLoading is
     * called here, so a loading indicator already shown stays up unless a callback still arrives.
     */
    public void cancelGrades() {
        getOkHttpUtil().cancelTag("https://app.example/xsd/usercatalog/getGrades");
    }

    /**
     * Adds a lesson, given by videoUrl, description and totalTimes, to the course named by
     * userCatalogId. The result text goes to addPeriodToCourseSuccess, and a server error without
     * a message shows the publish-failure fallback.
     */
    public void addPeriodToCourse(String userId, String videoUrl, String description, String userCatalogId, String totalTimes,final String message) {
        if (isViewAttached()) {
            getView().showLoading(message);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("videoUrl",videoUrl);
        params.put("description", description);
        params.put("userCatalogId", userCatalogId);
        params.put("totalTimes", totalTimes);
        // The course/insert endpoint is distinct from usercatalog/insert used by addCourse;
        // detachView passes both URLs to cancelTag.
        getOkHttpUtil().post_AsyncForm("https://app.example/xsd/course/insert", params, new OkHttpHelper.ResultCallback<String>() {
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
                            getView().addPeriodToCourseSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorTip = jsonObject.optString("message");
                        errorTip = TextUtils.isEmpty(errorTip) ? "发布失败，请稍后再试" : errorTip;
                        if (isViewAttached()) {
                            getView().showError(errorTip);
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
     * Pages through the user's courses. current is the page value as text, and each of the three
     * int filters is sent only when it is non-zero. The reply goes to myCoursesSuccess.
     */
    public void myCourses(String userId, String workUserId,String current,int gradeId,int subState,int order,final String message) {
        if (isViewAttached()) {
            getView().showLoading(message);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("workUserId", workUserId);
        params.put("current",current);
        // appType is always sent as "1", whatever the caller passes.
        params.put("appType", "1");

        // Zero means "no filter" by leaving the key out. Example: gradeId 3, subState 0 and order
        // 2 add gradeId "3" and order "2", and no subState key at all.
        if (gradeId != 0){
            params.put("gradeId",String.valueOf(gradeId));
        }
        // A negative subState is non-zero, so it would be sent as its decimal text.
        if (subState != 0){
            params.put("subState",String.valueOf(subState));
        }
        if (order != 0){
            params.put("order",String.valueOf(order));
        }

        // The three optional filters travel in the same form as the fixed fields; the server sees
        // only the keys that were put.
        getOkHttpUtil().post_AsyncForm("https://app.example/xsd/usercatalog/getCatalog", params, new OkHttpHelper.ResultCallback<String>() {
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
                            getView().myCoursesSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorTip = jsonObject.optString("message");
                        errorTip = TextUtils.isEmpty(errorTip) ? "获取失败，请稍后再试" : errorTip;
                        if (isViewAttached()) {
                            getView().showError(errorTip);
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
     * Loads one course by catalogId and passes the "data" text to courseDetailSuccess. Failures
     * follow the same guarded hide-then-error steps as the other requests.
     */
    public void courseDetail(String userId,String catalogId,final String message) {

        if (isViewAttached()) {
            getView().showLoading(message);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("catalogId",catalogId);

        // This path string is matched character for character by the detachView cancel list.
        getOkHttpUtil().post_AsyncForm("https://app.example/xsd/usercatalog/ctatlogDetails", params, new OkHttpHelper.ResultCallback<String>() {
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
                            getView().courseDetailSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorTip = jsonObject.optString("message");
                        errorTip = TextUtils.isEmpty(errorTip) ? "获取失败，请稍后再试" : errorTip;
                        if (isViewAttached()) {
                            getView().showError(errorTip);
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
     * Partial update of course id. id is always sent; name, pic, subId and price are added only
     * when non-empty, so null or "" arguments are left out of the form. The reply goes to
     * updateCourseSuccess.
     */
    public void updateCourse(String userId,String id,String name,String pic,String subId,String price,final String message) {

        if (isViewAttached()) {
            getView().showLoading(message);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("id",id);
        // Example: name "Math", pic null, subId "" and price "20" give a form of userId, token,
        // id, name and price only.
        if (!TextUtils.isEmpty(name)){
            params.put("name",name);
        }
        if (!TextUtils.isEmpty(pic)){
            params.put("pic",pic);
        }
        if (!TextUtils.isEmpty(subId)){
            params.put("subid",subId);
        }
        if (!TextUtils.isEmpty(price)){
            params.put("price",price);
        }
        // A server error without a message shows the modify-failure fallback text.
        getOkHttpUtil().post_AsyncForm("https://app.example/xsd/usercatalog/update", params, new OkHttpHelper.ResultCallback<String>() {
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
                            getView().updateCourseSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorTip = jsonObject.optString("message");
                        errorTip = TextUtils.isEmpty(errorTip) ? "修改失败，请稍后再试" : errorTip;
                        if (isViewAttached()) {
                            getView().showError(errorTip);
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
     * Posts catalogId for the user and passes the result text to updateLatelyStudySuccess. Like
     * the rest, it shows and hides loading around the request, so callers wanting a silent call
     * need a view that ignores the message.
     */
    public void updateLatelyStudy(String userId,String catalogId,final String message) {

        if (isViewAttached()) {
            getView().showLoading(message);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("catalogId",catalogId);

        // Also passed to cancelTag by detachView, like the other usercatalog endpoints.
        getOkHttpUtil().post_AsyncForm("https://app.example/xsd/usercatalog/updateLatelyStudy", params, new OkHttpHelper.ResultCallback<String>() {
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
                            getView().updateLatelyStudySuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorTip = jsonObject.optString("message");
                        errorTip = TextUtils.isEmpty(errorTip) ? "修改失败，请稍后再试" : errorTip;
                        if (isViewAttached()) {
                            getView().showError(errorTip);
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
     * Lists the lessons of the course userCatalogId one page at a time and delivers the page text
     * to myPeriodByCoursesSuccess.
     */
    public void myPeriodByCourses(String userId,String userCatalogId,String current,final String message) {

        if (isViewAttached()) {
            getView().showLoading(message);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("userCatalogId",userCatalogId);
        // current is sent as the caller's string unchanged; no paging state is kept in the
        // presenter, so the caller tracks the page number.
        params.put("current", current);

        getOkHttpUtil().post_AsyncForm("https://app.example/xsd/course/list", params, new OkHttpHelper.ResultCallback<String>() {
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
                            getView().myPeriodByCoursesSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorTip = jsonObject.optString("message");
                        errorTip = TextUtils.isEmpty(errorTip) ? "获取失败，请稍后再试" : errorTip;
                        if (isViewAttached()) {
                            getView().showError(errorTip);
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
     * Saves the lesson counts times and totalTimes for the lesson coId; both are strings formatted
     * by the caller. The result goes to updatePeriodTimesSuccess, and a message-less error shows
     * the save-failure fallback.
     */
    public void updatePeriodTimes(String userId,String coId,String times,String totalTimes,final String message) {

        if (isViewAttached()) {
            getView().showLoading(message);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("coId",coId);
        params.put("times",times);
        // Map keys are the exact field names the server receives, so this one must be copied as it
        // stands when editing.
        params.put("toalTimes",totalTimes);

        getOkHttpUtil().post_AsyncForm("https://app.example/xsd/course/updateTotalTimes", params, new OkHttpHelper.ResultCallback<String>() {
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
                            getView().updatePeriodTimesSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorTip = jsonObject.optString("message");
                        errorTip = TextUtils.isEmpty(errorTip) ? "保存失败，请稍后再试" : errorTip;
                        if (isViewAttached()) {
                            getView().showError(errorTip);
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
     * Lists teachers with a GET request that carries neither userId nor token. The four arguments
     * go in the query string, and the reply goes to teachersSuccess.
     */
    public void teachers(String recommend,String allTeacher,String name,String current,final String message) {
        if (isViewAttached()) {
            getView().showLoading(message);
        }

        // Each value is percent-encoded with Uri.encode so that spaces, "&" or "=" inside name
        // cannot break the query. For example, a name of "a&b" is sent as "a%26b".
        String url = "https://app.example/xsd/teacher/list" + "?recommend=" + Uri.encode(recommend) + "&allTeacher=" + Uri.encode(allTeacher) + "&current=" + Uri.encode(current) + "&name=" + Uri.encode(name);

        // GET has no form body, so get_Async receives the complete URL with its query.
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

            // Reply handling is identical to the POST methods: the JSON code check, then
            // teachersSuccess or the error text.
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
                            getView().teachersSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorTip = jsonObject.optString("message");
                        errorTip = TextUtils.isEmpty(errorTip) ? "获取失败，请稍后再试" : errorTip;
                        if (isViewAttached()) {
                            getView().showError(errorTip);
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
     * Searches the course list by GET with recommend, subjectCode, name, gradeId and current, all
     * encoded, and passes the result to coursesSuccess.
     */
    public void courses(String recommend,String subjectCode,String name,String gradeId,String current,final String message) {
        if (isViewAttached()) {
            getView().showLoading(message);
        }

        // lookType=true is appended as a constant; only the five caller values pass through
        // Uri.encode.
        String url = "https://app.example/xsd/usercatalog/list" + "?recommend=" + Uri.encode(recommend) + "&subjectCode=" + Uri.encode(subjectCode) + "&name=" + Uri.encode(name) + "&gradeId=" + Uri.encode(gradeId) + "&current=" + Uri.encode(current) + "&lookType=true";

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
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            getView().coursesSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorTip = jsonObject.optString("message");
                        errorTip = TextUtils.isEmpty(errorTip) ? "获取失败，请稍后再试" : errorTip;
                        if (isViewAttached()) {
                            getView().showError(errorTip);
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
     * Pages through courses listed for workUserId, sent under the user path rather than
     * usercatalog, and delivers each page to myBuycoursesSuccess.
     */
    public void myBuycourses(String userId, String workUserId,String current,final String message) {
        if (isViewAttached()) {
            getView().showLoading(message);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("workUserId", workUserId);
        params.put("current",current);
        // Posts userId, token, workUserId and current as a form, the same way as getGrades.
        getOkHttpUtil().post_AsyncForm("https://app.example/xsd/user/myCatalogs", params, new OkHttpHelper.ResultCallback<String>() {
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
                            getView().myBuycoursesSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorTip = jsonObject.optString("message");
                        errorTip = TextUtils.isEmpty(errorTip) ? "获取失败，请稍后再试" : errorTip;
                        if (isViewAttached()) {
                            getView().showError(errorTip);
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
     * Needs only userId and the token; the result text goes to getLatelyCourseSuccess.
     */
    public void getLatelyCourse(String userId, final String message) {
        if (isViewAttached()) {
            getView().showLoading(message);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        // The URL is also one of the strings detachView passes to cancelTag.
        getOkHttpUtil().post_AsyncForm("https://app.example/xsd/user/selectCatalogById", params, new OkHttpHelper.ResultCallback<String>() {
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
                            getView().getLatelyCourseSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorTip = jsonObject.optString("message");
                        errorTip = TextUtils.isEmpty(errorTip) ? "获取失败，请稍后再试" : errorTip;
                        if (isViewAttached()) {
                            getView().showError(errorTip);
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
     * Pages through reviews of catalogId. remarkLevel is optional and current is always sent;
     * results go to getCoursePjSuccess.
     */
    public void getCoursePj(String userId,String catalogId,String remarkLevel,String current,final String message) {
        if (isViewAttached()) {
            getView().showLoading(message);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("catalogId",catalogId);
        // Example: remarkLevel "" or null leaves the key out and requests every level, while "2"
        // adds remarkLevel=2.
        if (!TextUtils.isEmpty(remarkLevel)){
            params.put("remarkLevel",remarkLevel);
        }
        // Field order does not matter here, because the fields sit in a HashMap.
        params.put("current",current);
        getOkHttpUtil().post_AsyncForm("https://app.example/xsd/usercatalog/getRemark", params, new OkHttpHelper.ResultCallback<String>() {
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
                            getView().getCoursePjSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorTip = jsonObject.optString("message");
                        errorTip = TextUtils.isEmpty(errorTip) ? "获取失败，请稍后再试" : errorTip;
                        if (isViewAttached()) {
                            getView().showError(errorTip);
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
     * 提交课程评价
     */
    public void setCoursePj(String userId,String userName,String catalogId,String cUserId,String catalogName,String remark,String starLevel,final String message) {
        // Loading and the guarded reply handling match every other request, with the
        // review-failure fallback when the server gives no message.
        if (isViewAttached()) {
            getView().showLoading(message);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", UserHelper.getToken());
        params.put("userName",userName);
        params.put("catalogId",catalogId);
        params.put("cUserId",cUserId);
        params.put("catalogName",catalogName);
        // The review text from remark is sent under the key "message". This is separate from the
        // final message argument, which is only the loading text and is never sent.
        params.put("message",remark);
        params.put("starLevel",starLevel);
        // On success, setCoursePjSuccess receives the "data" field text.
        getOkHttpUtil().post_AsyncForm("https://app.example/xsd/usercatalog/remark", params, new OkHttpHelper.ResultCallback<String>() {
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
                            getView().setCoursePjSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorTip = jsonObject.optString("message");
                        errorTip = TextUtils.isEmpty(errorTip) ? "评价失败，请稍后再试" : errorTip;
                        if (isViewAttached()) {
                            getView().showError(errorTip);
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
     * Called when the screen lets go of the view; it detaches first and then cancels requests by
     * URL.
     */
    @Override
    public void detachView() {
        // The view is detached before cancelling, so any callback that still arrives takes the
        // isViewAttached guards and only logs.
        super.detachView();
        // Each call passes one endpoint URL to cancelTag; a request whose URL is not in this list
        // is not cancelled here.
        getOkHttpUtil().cancelTag("https://app.example/xsd/usercatalog/insert");
        getOkHttpUtil().cancelTag("https://app.example/xsd/course/insert");
        getOkHttpUtil().cancelTag("https://app.example/xsd/usercatalog/getGrades");
        getOkHttpUtil().cancelTag("https://app.example/xsd/usercatalog/getCatalog");
        getOkHttpUtil().cancelTag("https://app.example/xsd/usercatalog/ctatlogDetails");
        getOkHttpUtil().cancelTag("https://app.example/xsd/usercatalog/update");
        getOkHttpUtil().cancelTag("https://app.example/xsd/usercatalog/updateLatelyStudy");
        getOkHttpUtil().cancelTag("https://app.example/xsd/course/list");

        // The next two are the base URLs of the GET lists used by teachers and courses, followed
        // by more POST endpoints.
        getOkHttpUtil().cancelTag("https://app.example/xsd/teacher/list");
        getOkHttpUtil().cancelTag("https://app.example/xsd/usercatalog/list");
        getOkHttpUtil().cancelTag("https://app.example/xsd/user/selectCatalogById");
        getOkHttpUtil().cancelTag("https://app.example/xsd/usercatalog/getRemark");
        getOkHttpUtil().cancelTag("https://app.example/xsd/usercatalog/remark");
    }


}

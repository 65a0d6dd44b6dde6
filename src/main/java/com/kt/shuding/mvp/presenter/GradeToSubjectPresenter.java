/*
 * Loads the grade-selection data in steps and binds the user's choice: sections, the grades under
 * a section type, the subjects for a grade, chapters, the grade info for a section, and finally
 * the bind call that also reports area and coordinates. Every method posts one asynchronous form
 * request and shares the same callback shape: hide loading, parse the JSON, pass the raw "data"
 * text to a view method when "code" is "0000", or call showError otherwise. Calls do not depend on
 * each other here; the view decides the order and feeds ids from one result into the next request.
 * detachView cancels all six endpoints by URL.
 */
package com.kt.shuding.mvp.presenter;

import android.text.TextUtils;

import com.kt.shuding.base.BasePresenter;
import com.kt.shuding.mvp.view.GradeToSubjectView;
import com.kt.shuding.net.OkHttpHelper;
import com.yechaoa.yutils.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class GradeToSubjectPresenter extends BasePresenter<GradeToSubjectView> {

    /**
     * 获取学段列表
     */
    public void getSections(String message) {
        // The message text is reused for hideLoading in both callbacks so the view can match the
        // pair.
        if (isViewAttached()) {
            getView().showLoading(message);
        }

        HashMap<String, String> paramsMap = new HashMap<>();
        // A fixed pair is always put in the map, so the form sent is never empty, even for this
        // call that takes no arguments.
        paramsMap.put("a", "a");

        // The view may be detached before this callback runs, so every view call inside is guarded
        // by isViewAttached.
        getOkHttpUtil().post_AsyncForm("https://app.edu-service.example/xsd/grade/sections", paramsMap, new OkHttpHelper.ResultCallback<String>() {
            @Override
            public void onError(Exception e) {
                if (isViewAttached()) {
                    getView().hideLoading(message);
                    getView().showError("网络连接失败，请稍后再试");
                }
                // Logging is skipped when the exception carries no message.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                // Loading is hidden before parsing, so it is cleared whichever branch follows.
                if (isViewAttached()) {
                    getView().hideLoading(message);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    // optString yields "" for a missing "code", so such a reply is treated as a
                    // failure. On success, "data" is handed on as text; if it is a JSON array or
                    // object, optString returns its JSON string, and the view must parse it.
                    if (TextUtils.equals(code, "0000")) {
                        if (isViewAttached()) {
                            getView().getSectionsSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        // Server text is preferred; the fixed text is shown only when "message" is
                        // missing or empty.
                        String errorMessage = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMessage)) {
                            errorMessage = "获取失败，请稍后再试";
                        }
                        if (isViewAttached()) {
                            getView().showError(errorMessage);
                        }
                    }
                } catch (Exception e) {
                    // A body that is not valid JSON lands here and shows a generic network
                    // message.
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
     * 获取学段下的年级
     */
    public void getGrades(String type, String message) {
        if (isViewAttached()) {
            getView().showLoading(message);
        }

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("a", "a");
        // An empty or null type is left out of the form rather than sent as an empty value, so the
        // request then carries only the fixed pair.
        if (!TextUtils.isEmpty(type)) {
            paramsMap.put("type", type);
        }

        getOkHttpUtil().post_AsyncForm("https://app.edu-service.example/xsd/grade/grades", paramsMap, new OkHttpHelper.ResultCallback<String>() {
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
                            // The raw data string is passed on; how grades are listed is up to the
                            // view.
                            getView().getGradesSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorMessage = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMessage)) {
                            errorMessage = "获取失败，请稍后再试";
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
     * 获取年级下对应的科目
     */
    public void getSubjects(String gradeId, String gradeType, String message) {
        if (isViewAttached()) {
            getView().showLoading(message);
        }

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("a", "a");
        // Each filter is added only when non-empty. For example, gradeId "3" with an empty
        // gradeType sends the fixed pair plus gradeId only.
        if (!TextUtils.isEmpty(gradeId)) {
            paramsMap.put("gradeId", gradeId);
        }
        if (!TextUtils.isEmpty(gradeType)) {
            paramsMap.put("gradeType", gradeType);
        }

        getOkHttpUtil().post_AsyncForm("https://app.edu-service.example/xsd/grade/selectSubjects", paramsMap, new OkHttpHelper.ResultCallback<String>() {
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
                            getView().getSubjectsSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorMessage = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMessage)) {
                            errorMessage = "获取失败，请稍后再试";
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
     * 获取章节
     */
    public void getChaptes(String gradeId, String userId, String type, String message) {
        if (isViewAttached()) {
            getView().showLoading(message);
        }

        HashMap<String, String> paramsMap = new HashMap<>();
        // Unlike the filtered calls above, these three values are put in unconditionally, whatever
        // they contain.
        paramsMap.put("gradeId", gradeId);
        paramsMap.put("userId", userId);
        paramsMap.put("type", type);
        getOkHttpUtil().post_AsyncForm("https://app.edu-service.example/xsd/grade/getChapte", paramsMap, new OkHttpHelper.ResultCallback<String>() {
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
                            // Success delivers the chapter data string unchanged to the view.
                            getView().getChaptesSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorMessage = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMessage)) {
                            errorMessage = "获取失败，请稍后再试";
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
     * 绑定年级和科目，并上报地区和经纬度
     */
    public void bindGradeAndSubject(String userId, String grade, String subject, String area, String lat, String lon, String message) {
        if (isViewAttached()) {
            getView().showLoading(message);
        }

        // All six values are put in unconditionally, including the area and the latitude and
        // longitude strings.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("grade", grade);
        paramsMap.put("subject", subject);
        paramsMap.put("area", area);
        paramsMap.put("lat", lat);
        paramsMap.put("lon", lon);

        getOkHttpUtil().post_AsyncForm("https://app.edu-service.example/xsd/login/BindGradeAndSubject", paramsMap, new OkHttpHelper.ResultCallback<String>() {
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
                            // The bind result is delivered as the raw "data" text; a server
                            // message on failure takes priority over the fallback.
                            getView().bindGradeAndSubjectSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorMessage = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMessage)) {
                            errorMessage = "绑定失败，请稍后再试";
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
     * 获取年级信息
     */
    public void getQrCodeByGrade(String section, String message) {
        if (isViewAttached()) {
            getView().showLoading(message);
        }

        HashMap<String, String> paramsMap = new HashMap<>();
        // The section value is sent unconditionally, without an empty check.
        paramsMap.put("section", section);

        getOkHttpUtil().post_AsyncForm("https://app.edu-service.example/xsd/grade/getById", paramsMap, new OkHttpHelper.ResultCallback<String>() {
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
                            // The success callback receives the "data" text of the grade-info
                            // reply.
                            getView().getQrCodeByGradeSuccess(jsonObject.optString("data"));
                        }
                    } else {
                        String errorMessage = jsonObject.optString("message");
                        if (TextUtils.isEmpty(errorMessage)) {
                            errorMessage = "获取失败，请稍后再试";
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
        // The view is detached before cancelling, so a callback already on its way is dropped by
        // the isViewAttached guards. Each of the six endpoint URLs this presenter posts to is then
        // passed to cancelTag.
        super.detachView();
        getOkHttpUtil().cancelTag("https://app.edu-service.example/xsd/grade/sections");
        getOkHttpUtil().cancelTag("https://app.edu-service.example/xsd/grade/grades");
        getOkHttpUtil().cancelTag("https://app.edu-service.example/xsd/grade/selectSubjects");
        getOkHttpUtil().cancelTag("https://app.edu-service.example/xsd/grade/getChapte");
        getOkHttpUtil().cancelTag("https://app.edu-service.example/xsd/login/BindGradeAndSubject");
        getOkHttpUtil().cancelTag("https://app.edu-service.example/xsd/grade/getById");
    }
}

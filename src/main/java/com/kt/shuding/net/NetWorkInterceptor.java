/*
 * Logs each request and response passing through it and watches responses for one session code. A
 * POST body is copied into a buffer and URL-decoded before the call proceeds. Afterwards token and
 * password values are masked, and method, URL, parameters and response text are logged as one
 * entry. The response body is read from a clone of its buffered source, so the caller still gets
 * the whole body. A JSON code of "0010" posts a TokenFailToLogin event on the default EventBus;
 * the response is returned unchanged.
 */
package com.kt.shuding.net;

import android.text.TextUtils;

import com.kt.shuding.info.AppEvent;
import com.yechaoa.yutils.LogUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NetWorkInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String method = request.method();
        String params = "";
        // Only POST bodies are read; for other methods params stays empty and any query shows in
        // the logged URL instead.
        if (method.equalsIgnoreCase("POST")) {
            RequestBody requestBody = request.body();
            if (null != requestBody) {
                params = getParam(requestBody);
            }
        }

        // Parameters are read before proceed and logged after it, so one log entry holds both the
        // request and its reply.
        Response response = chain.proceed(request);

        // Mask token and password values before logging
        String loggedParams = params.replaceAll("(?i)([^=&]*(?:token|passwd|password)[^=&]*=)[^&]*", "$1***");

        // With params userId=7&token=abc&payType=1 the logged text is
        // userId=7&token=***&payType=1. Key matching is case-insensitive, and any key containing
        // token, passwd or password is masked.
        LogUtil.d("\n" +
                "接口Request：" + "method=" + method + "，" + "url=" + request.url() + "\n" +
                "接口RequestParams：" + loggedParams + "\n" +
                "接口Response：" + getResponseInfo(response));

        try {
            // getResponseInfo is called a second time and returns the same text, because it reads
            // a clone. A failed HTTP response yields "", whose parse error is caught and only
            // logged.
            JSONObject jsonObject = new JSONObject(getResponseInfo(response));
            // Only the exact string "0010" posts the event. The response still goes back to its
            // caller, so the presenter's own callback runs as well.
            if (TextUtils.equals(jsonObject.optString("code"), "0010")) {
                AppEvent.TokenFailToLogin tokenFailToLogin = new AppEvent.TokenFailToLogin(true);
                EventBus.getDefault().post(tokenFailToLogin);
            }
        } catch (Exception e) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                LogUtil.e(e.getMessage());
            }
        }

        return response;
    }

    /**
     * Serializes the body into a fresh buffer and URL-decodes it, so name=a%20b is logged as
     * name=a b; an IOException while writing gives an empty string.
     */
    private String getParam(RequestBody requestBody) {
        Buffer buffer = new Buffer();
        String param = "";
        try {
            requestBody.writeTo(buffer);
            param = buffer.readUtf8();
            param = URLDecoder.decode(param, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            param = "";
        }
        return param;
    }

    private String getResponseInfo(Response response) {
        String res = "";
        // Responses that are not successful are never read and yield "", so they are logged
        // without a body and never trigger the token event.
        if (response != null && response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            long contentLength = responseBody.contentLength();
            BufferedSource source = responseBody.source();
            try {
                source.request(Long.MAX_VALUE); // Buffer the entire body.
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reading from a clone leaves the buffered bytes in place for the second call in
            // intercept and for whoever consumes the body later.
            Buffer buffer = source.buffer();
            Charset charset = Charset.forName("utf-8");
            // contentLength is -1 when the length is unknown and the body is still read; only an
            // explicit zero length skips it.
            if (contentLength != 0) {
                res = buffer.clone().readString(charset);
            }
        }
        return res;
    }
}

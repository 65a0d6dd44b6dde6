// Stand-in for okhttputils' RequestCall (com.zhy.http.okhttp, not served by the registry here): runs
// the request on OkHttp's threads and reports to the Callback on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;
    private final String url;

    public RequestCall(Request request, String url) {
        this.request = request;
        this.url = url;
    }

    public <T> void execute(Callback<T> callback) {
        Handler handler = OkHttpUtils.getHandler();
        if (request == null) {
            handler.post(() -> callback.onError(null, null, new IOException("地址无效：" + url), 0));
            return;
        }
        handler.post(() -> callback.onBefore(request, 0));
        OkHttpUtils.getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onError(call, null, e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any non-2xx status is an error here, while okhttputils asks the callback's
                    // overridable validateReponse and also calls onAfter after each outcome, which
                    // this stub lacks.
                    if (!response.isSuccessful()) {
                        throw new IOException("请求失败：" + response.code());
                    }
                    T result = callback.parseNetworkResponse(response, 0);
                    handler.post(() -> callback.onResponse(result, 0));
                } catch (Exception e) {
                    handler.post(() -> callback.onError(call, response, e, 0));
                } finally {
                    response.close();
                }
            }
        });
    }
}

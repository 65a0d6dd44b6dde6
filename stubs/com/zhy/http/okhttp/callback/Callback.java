// Stand-in for okhttputils' Callback (com.zhy.http.okhttp, not served by the registry here): the
// parse step runs off the main thread, every other method on it.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Response response, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /**
     * The message for a failed request: the HTTP status when there was a response, else the
     * exception's message.
     */
    public String validateError(Exception e, Response response) {
        if (response != null && !response.isSuccessful()) {
            return "请求失败：" + response.code();
        }
        return e == null ? "请求失败" : String.valueOf(e.getMessage());
    }
}

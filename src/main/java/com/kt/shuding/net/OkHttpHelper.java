/*
 * Wraps two OkHttp clients behind a lazily created singleton. Form posts and gets go through the
 * main client, which first rewrites the target server and then runs NetWorkInterceptor. Downloads
 * use a copy of it without that interceptor. Each request is tagged with its address minus the
 * query, so cancelTag can drop every pending call for one endpoint. Responses are read on OkHttp's
 * threads, and every callback is posted to the main looper through one Handler, so callers may
 * touch views directly.
 */
package com.kt.shuding.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求工具类，回调都在主线程
 * 设置了系统属性 shuding.server（如 http://127.0.0.1:8080）时，请求的协议、主机和端口换成它，路径和参数不变
 */
public class OkHttpHelper {

    private static OkHttpHelper mInstance;

    private final OkHttpClient mOkHttpClient;
    //下载不经过日志拦截器，文件边下边写
    private final OkHttpClient mDownloadClient;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OkHttpHelper() {
        Interceptor serverInterceptor = chain -> chain.proceed(toServer(chain.request()));
        mOkHttpClient = new OkHttpClient.Builder()
                .dns(new ApiDns())
                .addInterceptor(serverInterceptor)
                .addInterceptor(new NetWorkInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // newBuilder copies the dns, timeouts and interceptors of the main client. Clearing the
        // interceptors and adding back only the server rewrite keeps downloads on the same server
        // as other requests while leaving out NetWorkInterceptor.
        OkHttpClient.Builder builder = mOkHttpClient.newBuilder();
        builder.interceptors().clear();
        mDownloadClient = builder.addInterceptor(serverInterceptor).build();
    }

    /**
     * context 可为 null
     */
    public static synchronized OkHttpHelper getInstance(Context context) {
        // The context is not used; the first call builds the one instance and later calls return
        // it.
        if (mInstance == null) {
            mInstance = new OkHttpHelper();
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    private static Request toServer(Request request) {
        // The property is read on every request, so setting or clearing it takes effect on the
        // next call. An empty or unparsable value leaves the request as it was built.
        String server = System.getProperty("shuding.server");
        HttpUrl base = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server);
        if (base == null) {
            return request;
        }
        // Only scheme, host and port are replaced; a request for path user/userInfo with query
        // id=5 keeps both.
        HttpUrl url = request.url().newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
        return request.newBuilder().url(url).build();
    }

    /**
     * 请求的 tag：去掉参数的地址
     */
    private static String getTag(String url) {
        // Two addresses that differ only after "?" get the same tag, so cancelling that tag stops
        // both.
        int index = url.indexOf("?");
        return index < 0 ? url : url.substring(0, index);
    }

    /**
     * 表单 post
     */
    public void post_AsyncForm(String url, HashMap<String, String> params, ResultCallback<String> callback) {
        FormBody.Builder builder = new FormBody.Builder();
        // Entries with a null key or value are left out; a null map sends an empty form.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        enqueue(url, builder.build(), callback);
    }

    /**
     * get，参数已拼在 url 中
     */
    public void get_Async(String url, ResultCallback<String> callback) {
        enqueue(url, null, callback);
    }

    private void enqueue(String url, FormBody body, ResultCallback<String> callback) {
        Request request;
        try {
            // Building fails for an address the builder cannot parse. That failure reaches onError
            // on the main thread instead of being thrown to the caller.
            Request.Builder builder = new Request.Builder().url(url).tag(getTag(url));
            request = (body == null ? builder.get() : builder.post(body)).build();
        } catch (Exception e) {
            sendFailure(callback, e);
            return;
        }
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelled calls are silent: neither callback runs for them.
                if (!call.isCanceled()) {
                    sendFailure(callback, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody responseBody = response.body()) {
                    // A non-2xx status becomes an IOException, so it reaches onError like a
                    // network failure. The body is read fully here, off the main thread, and
                    // closed by the try block.
                    if (!response.isSuccessful()) {
                        throw new IOException("请求失败：" + response.code());
                    }
                    String result = responseBody == null ? "" : responseBody.string();
                    // checked again on delivery: a call cancelled after its answer came is not answered
                    mHandler.post(() -> {
                        if (!call.isCanceled()) {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    if (!call.isCanceled()) {
                        sendFailure(callback, e);
                    }
                }
            }
        });
    }

    private void sendFailure(ResultCallback<?> callback, Exception e) {
        mHandler.post(() -> callback.onError(e));
    }

    /**
     * 取消 tag（去掉参数的地址）对应的请求
     */
    public void cancelTag(String tag) {
        // Both queued and running calls are checked, because a call moves from one list to the
        // other when the dispatcher starts it.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (TextUtils.equals(tag, (String) call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (TextUtils.equals(tag, (String) call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * 下载文件到 destDir/fileName，进度 0-100
     */
    public void asyncDownload(String url, String destDir, String fileName, OnDownloadListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).tag(getTag(url)).build();
        } catch (Exception e) {
            mHandler.post(listener::onDownloadFailed);
            return;
        }
        mDownloadClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(listener::onDownloadFailed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(destDir);
                File file = new File(dir, fileName);
                try (ResponseBody body = response.body()) {
                    // A missing body or an error status goes to the catch block, which deletes the
                    // target file and reports failure.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("下载失败：" + response.code());
                    }
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // contentLength is -1 when the server sends no length; progress then stays 0
                    // until success.
                    long total = body.contentLength();
                    long sum = 0;
                    int last = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // With total 20000 and reads of 8192 bytes, the first read gives
                            // 8192*100/20000 = 40 and the second gives 81. A post is made only
                            // when the percentage changes, and it only grows, so at most 101
                            // progress callbacks reach the main thread.
                            int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                            if (progress != last) {
                                last = progress;
                                mHandler.post(() -> listener.onDownloading(progress));
                            }
                        }
                        fos.flush();
                    }
                    mHandler.post(() -> listener.onDownloadSuccess(file));
                } catch (Exception e) {
                    // Removes a partly written file so a failed download leaves nothing at the
                    // destination path.
                    file.delete();
                    mHandler.post(listener::onDownloadFailed);
                }
            }
        });
    }

    /**
     * Both methods run on the main thread, and at most one of them runs for each request.
     */
    public abstract static class ResultCallback<T> {
        public abstract void onError(Exception e);

        public abstract void onResponse(T response);
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}

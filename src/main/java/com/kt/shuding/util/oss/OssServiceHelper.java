/*
 * Uploads one local file by HTTP PUT to OssUploadHelp.getRequestPath(objectKey), using the OkHttp
 * client from OkHttpHelper. beginupload streams the file in 8 KB chunks and reports whole percents
 * capped at 99. A successful response goes through onFinish, which sends 100 and ends the upload.
 * A failure or a non-2xx response only ends it. All callbacks run in order on one single-thread
 * executor. Once isOver is set, nothing more is queued, which keeps calls away from the executor
 * after it has been shut down. setProgressCallback may be called after the upload has started: it
 * replays the last percent, and 100 if the upload has already finished.
 */
package com.kt.shuding.util.oss;

import android.content.Context;

import com.kt.shuding.net.OkHttpHelper;
import com.yechaoa.yutils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * OSS 文件上传：以 PUT 把文件传到 OssUploadHelp 的 bucket 地址 + objectKey
 * 进度 0-100 在子线程回调，上传完成时回调 100（仅一次）
 */
public class OssServiceHelper {

    private final Context mContext;
    /**
     * Set lazily by beginupload if initOSSClient was not called first.
     */
    private OkHttpClient mClient;
    /**
     * Kept so that cancel can stop the request that is running.
     */
    private Call mCall;
    private ProgressCallback mProgressCallback;
    //进度按顺序在这个线程回调
    private final ExecutorService mCallbackExecutor = Executors.newSingleThreadExecutor();
    /**
     * Records a successful upload even when no callback is set yet, so setProgressCallback can
     * still deliver 100 later.
     */
    private boolean isFinished;
    //已回调 100、上传失败或已取消，不再回调
    private boolean isOver;
    /**
     * -1 means nothing has been reported yet, so the first 0 is not dropped as a repeat.
     */
    private int lastProgress = -1;

    public OssServiceHelper(Context context) {
        mContext = context;
    }

    public void initOSSClient() {
        mClient = OkHttpHelper.getInstance(mContext).getOkHttpClient();
    }

    /**
     * 开始上传（异步）
     *
     * @param objectKey 上传路径
     * @param localPath 本地文件
     */
    public void beginupload(String objectKey, String localPath) {
        if (mClient == null) {
            initOSSClient();
        }
        File file = new File(localPath);
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                // Gives the Content-Length header and the total used to work out percents.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = contentLength();
                long sum = 0;
                try (Source source = Okio.source(file)) {
                    long len;
                    // Each read moves up to 8192 bytes into the sink's buffer, and the flush
                    // pushes them out before the percent is computed. For example, with a total of
                    // 1000, 500 bytes sent gives 50, and all 1000 bytes gives 100, which is capped
                    // to 99.
                    while ((len = source.read(sink.buffer(), 8192)) != -1) {
                        sink.flush();
                        sum += len;
                        //100 留到上传完成时回调
                        onProgress(total > 0 ? (int) Math.min(99, sum * 100 / total) : 0);
                    }
                }
            }
        };
        Request request = new Request.Builder()
                .url(OssUploadHelp.getRequestPath(objectKey))
                .put(body)
                .build();
        // mCall is created under the lock, so a cancel that comes first stops the request from
        // being sent, and a cancel that comes later finds mCall to stop.
        synchronized (this) {
            if (isOver) {
                return;
            }
            mCall = mClient.newCall(request);
        }
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("上传失败：" + e.getMessage());
                over();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is not needed, so the response is closed at once; the status code stays
                // readable.
                response.close();
                if (response.isSuccessful()) {
                    onFinish();
                } else {
                    LogUtil.e("上传失败：" + response.code());
                    over();
                }
            }
        });
    }

    private synchronized void onProgress(int progress) {
        // Chunks that round to the same percent are reported once. Nothing is queued once the
        // upload is over.
        if (progress == lastProgress || isOver) {
            return;
        }
        lastProgress = progress;
        // The callback is captured at this moment, so a later setProgressCallback does not change
        // which listener receives this percent.
        ProgressCallback callback = mProgressCallback;
        if (callback != null) {
            mCallbackExecutor.execute(() -> callback.onProgressCallback(progress));
        }
    }

    private synchronized void onFinish() {
        isFinished = true;
        if (mProgressCallback != null) {
            deliverFinish(mProgressCallback);
        }
    }

    /**
     * This method is called only from the synchronized onFinish and setProgressCallback, so the
     * isOver check and over run under the lock.
     */
    private void deliverFinish(ProgressCallback callback) {
        if (isOver) {
            return;
        }
        // 100 is queued before the shutdown in over, and it still runs because shutdown lets
        // queued tasks finish.
        mCallbackExecutor.execute(() -> callback.onProgressCallback(100));
        over();
    }

    private synchronized void over() {
        isOver = true;
        // Unlike shutdownNow in cancel, shutdown still runs progress callbacks that were already
        // queued.
        mCallbackExecutor.shutdown();
    }

    /**
     * 进度回调，可在 beginupload 之后设置：先回调一次当前进度，已上传完成的再回调 100
     */
    public synchronized void setProgressCallback(ProgressCallback progressCallback) {
        mProgressCallback = progressCallback;
        if (progressCallback == null || isOver) {
            return;
        }
        // Before any chunk has been sent, the caller gets 0 rather than -1.
        int progress = Math.max(lastProgress, 0);
        mCallbackExecutor.execute(() -> progressCallback.onProgressCallback(progress));
        if (isFinished) {
            deliverFinish(progressCallback);
        }
    }

    /**
     * 取消上传，之后不再回调
     */
    public synchronized void cancel() {
        if (mCall != null) {
            mCall.cancel();
        }
        isOver = true;
        // shutdownNow drops callbacks that are still queued, so none arrive after cancel.
        mCallbackExecutor.shutdownNow();
    }

    public interface ProgressCallback {
        /**
         * Values are whole percents from 0 to 100, passed as a double.
         */
        void onProgressCallback(double progress);
    }
}

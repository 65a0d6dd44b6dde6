// Stand-in for the update-app library's UpdateAppManager (com.vector.update_app, not served by the
// registry here): downloads the apk through the bean's HttpManager into the target path and reports
// to the DownloadCallback; installing is left to the callback.
package com.vector.update_app;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vector.update_app.service.DownloadService;

import java.io.File;

public class UpdateAppManager {

    public static void download(Context context, UpdateAppBean bean, DownloadService.DownloadCallback callback) {
        String url = bean.getApkFileUrl();
        if (TextUtils.isEmpty(url) || bean.getHttpManager() == null) {
            callback.onError("下载地址为空");
            return;
        }
        String fileName = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(fileName)) {
            fileName = "update.apk";
        } else if (!fileName.endsWith(".apk")) {
            fileName += ".apk";
        }
        bean.getHttpManager().download(url, bean.getTargetPath(), fileName, new HttpManager.FileCallback() {
            private boolean maxSet;

            @Override
            public void onBefore() {
                callback.onStart();
            }

            @Override
            public void onProgress(float progress, long total) {
                if (!maxSet) {
                    maxSet = true;
                    callback.setMax(total);
                }
                callback.onProgress(progress, total);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }

            @Override
            public void onResponse(File file) {
                callback.onFinish(file);
            }
        });
    }
}

// Stand-in for the update-app library's DownloadService (com.vector.update_app, not served by the
// registry here): only its DownloadCallback, which UpdateAppManager reports to.
package com.vector.update_app.service;

import java.io.File;

public class DownloadService {

    public interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long totalSize);

        void setMax(long totalSize);

        /**
         * @return true when the callback has dealt with the file (e.g. started the install)
         */
        boolean onFinish(File file);

        void onError(String msg);

        boolean onInstallAppAndAppOnForeground(File file);
    }
}

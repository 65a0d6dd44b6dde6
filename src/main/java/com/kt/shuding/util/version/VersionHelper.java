/*
 * Checks a server response for a newer app build, shows an update popup, and on confirmation
 * downloads and installs the APK. version parses the nested apkUpdate JSON and skips a version
 * equal to the one stored under the VERSIOIN preference key. It prompts only when the server
 * version is above the installed version code. download configures the update library with the
 * URL, a directory from getPath and UpdateAppHttpUtil. It drives a horizontal progress dialog from
 * the download callbacks and hands the finished file to installApk.
 */
package com.kt.shuding.util.version;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.view.popup.VersionPopup;
import com.lxj.xpopup.XPopup;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.service.DownloadService;
import com.yechaoa.yutils.LogUtil;
import com.yechaoa.yutils.SpUtil;
import com.yechaoa.yutils.YUtils;

import java.io.File;

public class VersionHelper {

    public static void version(Context context, String json) {
        // apkUpdate is itself a JSON string, so the response is parsed twice: first the outer
        // object, then that field.
        ExtendMap<String, Object> map = ResponseParse.stringToMap(ResponseParse.stringToMap(json).getString("apkUpdate"));
        int versions = map.getInt("versions");//新版本

        // A match with the stored value returns before any comparison with the installed build.
        // For example, stored 12, server 12 and installed 11 shows nothing.
        if (versions == SpUtil.getInt("VERSIOIN")) {
            return;
        }

        if (versions > YUtils.getVersionCode()) {//大于当前版本
            String content = map.getString("content");
            String name = map.getString("name");
            String address = map.getString("address");
            int isConstraint = map.getInt("isConstraint");//是否强制更新

            // Any isConstraint value other than 1 counts as optional and leaves both back-press
            // and outside-touch dismissal enabled.
            new XPopup.Builder(context)
                    //如果是强制更新，不可点击弹框外部或者按返回键取消弹框
                    .dismissOnBackPressed(isConstraint != 1)
                    .dismissOnTouchOutside(isConstraint != 1)
                    .asCustom(new VersionPopup(context, versions, content, name, isConstraint, () -> {

                        // The popup's confirm action starts the download from the address field.
                        download(context, address);

                    })).show();
        }
    }

    private static void download(Context context, String addess) {
        UpdateAppBean updateAppBean = new UpdateAppBean();

        //设置 apk 下载地址
        updateAppBean.setApkFileUrl(addess);

        // 设置apk 的保存路径
        updateAppBean.setTargetPath(getPath(context));
        //实现网络接口，只实现下载就可以
        updateAppBean.setHttpManager(new UpdateAppHttpUtil());

        // onStart casts context to Activity, so the context given to version must be an Activity
        // or a ClassCastException is thrown there.
        UpdateAppManager.download(context, updateAppBean, new DownloadService.DownloadCallback() {
            @Override
            public void onStart() {
                //准备下载，接口回调
                HProgressDialogUtils.showHorizontalProgressDialog((Activity) context, "下载进度", false);
            }

            @Override
            public void onProgress(float progress, long totalSize) {
                //下载进度回调
                int progress2 = Math.round(progress * 100);
                // The fraction is multiplied by 100 and rounded, so 0.456 becomes 46.
                HProgressDialogUtils.setProgress(progress2);
            }

            @Override
            public void setMax(long totalSize) {
                HProgressDialogUtils.setMax(totalSize);
            }

            @Override
            public boolean onFinish(File file) {
                // The dialog is closed before the install screen is launched.
                HProgressDialogUtils.cancel();

                installApk(context, file);

                return true;
            }

            @Override
            public void onError(String msg) {
                //下载异常
                HProgressDialogUtils.cancel();
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File file) {
                return false;
            }
        });
    }

    private static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            Uri uri = FileProvider.getUriForFile(context, "com.kt.shuding.fileprovider", file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //设置intent的data和Type属性。
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            // Below N the plain file URI is used, and NEW_TASK lets startActivity work even when
            // context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    // 获得文件存储地址
    private static String getPath(Context context) {
        // The app's external cache dir is preferred when external storage is mounted or not
        // removable. It falls back to the public Downloads dir if that lookup fails or gives an
        // empty path, and to internal cache otherwise.
        String filePath = "";
        // 判断sd卡是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ||
                !Environment.isExternalStorageRemovable()) {

            try {
                // getExternalCacheDir can return null. The catch then leaves filePath empty, which
                // triggers the Downloads fallback.
                filePath = context.getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(filePath)) {
                filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
        } else {
            filePath = context.getCacheDir().getAbsolutePath();
        }
        LogUtil.d("文件存储地址：" + filePath);
        return filePath;
    }
}

/*
 * Manages a single horizontal download progress dialog held in a static field. Showing a new
 * dialog dismisses the old one first. setMax and setProgress do nothing when no dialog exists, and
 * cancel dismisses the dialog and clears the field.
 */
package com.kt.shuding.util.version;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.Locale;

/**
 * 水平进度条弹框（下载进度 0-100）
 */
public class HProgressDialogUtils {

    private static ProgressDialog sHorizontalProgressDialog;

    /**
     * @param cancelable 是否可按返回键关闭
     */
    public static void showHorizontalProgressDialog(Activity activity, String msg, boolean cancelable) {
        // Dismisses any earlier dialog, so two are never stacked.
        cancel();
        sHorizontalProgressDialog = new ProgressDialog(activity);
        sHorizontalProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        sHorizontalProgressDialog.setCanceledOnTouchOutside(false);
        sHorizontalProgressDialog.setCancelable(cancelable);
        sHorizontalProgressDialog.setMessage(msg);
        sHorizontalProgressDialog.setMax(100);
        //文件大小未知前不显示
        sHorizontalProgressDialog.setProgressNumberFormat(null);
        // If the activity is finishing, the dialog is still stored but not shown.
        if (!activity.isFinishing()) {
            sHorizontalProgressDialog.show();
        }
    }

    /**
     * 文件大小，显示在进度条右下方
     */
    public static void setMax(long total) {
        if (sHorizontalProgressDialog != null && total > 0) {
            // Bytes are converted to megabytes with two decimals. For example, 5242880 shows as
            // "5.00M". The format has no placeholders, so only the size appears, not the progress
            // count.
            sHorizontalProgressDialog.setProgressNumberFormat(String.format(Locale.CHINA, "%.2fM", total / 1024f / 1024f));
        }
    }

    /**
     * 进度 0-100
     */
    public static void setProgress(int progress) {
        if (sHorizontalProgressDialog != null) {
            sHorizontalProgressDialog.setProgress(progress);
        }
    }

    public static void cancel() {
        if (sHorizontalProgressDialog != null) {
            sHorizontalProgressDialog.dismiss();
            sHorizontalProgressDialog = null;
        }
    }
}

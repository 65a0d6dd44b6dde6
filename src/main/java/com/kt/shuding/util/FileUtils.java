/*
 * File helpers: they pick a writable download or picture directory, ask the media scanner to index
 * a file, delete a file or a whole tree, and measure one in a chosen unit. Deleting and sizing
 * both recurse through listFiles, which returns null for a plain file.
 */
package com.kt.shuding.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * 文件下载目录（公共目录，如 Download），不可写时用应用自己的目录
     */
    public static String getFileDownloadDir(Context context, String type) {
        return getPublicDir(context, type);
    }

    /**
     * 图片保存目录（公共目录，如 Pictures），不可写时用应用自己的目录
     */
    public static String getPictureDownloadDir(Context context, String type) {
        return getPublicDir(context, type);
    }

    private static String getPublicDir(Context context, String type) {
        File dir = Environment.getExternalStoragePublicDirectory(type);
        // The fallback is used when the public directory is missing and cannot be made, or exists
        // but is not writable. getExternalFilesDir can return null when no external storage is
        // available, so the internal files directory comes last.
        if ((!dir.exists() && !dir.mkdirs()) || !dir.canWrite()) {
            dir = context.getExternalFilesDir(type);
            if (dir == null) {
                dir = new File(context.getFilesDir(), type);
            }
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 通知系统扫描文件
     */
    public static void scanFile(Context context, File file) {
        // A null MIME type lets the scanner work it out from the file extension. No completion
        // callback is given.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * 通知系统图库更新
     */
    public static void scanPicture(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * 删除文件或文件夹
     */
    public static void deleteFile(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children are deleted first, because a directory must be empty before File.delete
                // removes it.
                delete(f);
            }
        }
        file.delete();
    }

    /**
     * 文件或文件夹大小
     *
     * @param sizeType 1:B 2:KB 3:MB 4:GB
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        double size = getSize(new File(path));
        // The size is divided sizeType − 1 times. For example, 3,145,728 bytes with sizeType 3
        // gives 3145728/1024/1024 = 3.0. A sizeType of 1 or less returns bytes.
        for (int i = 1; i < sizeType; i++) {
            size /= 1024;
        }
        return size;
    }

    private static long getSize(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            // A directory's own entry size is not added, only its files' sizes. A missing path
            // gives 0.
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += getSize(f);
        }
        return size;
    }
}

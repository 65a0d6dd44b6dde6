/*
 * Reads a local image as a Bitmap, or reads a whole file as Base64 text without line breaks.
 */
package com.kt.shuding.util.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Base64Utils {

    /**
     * 读取本地图片，读取失败返回 null
     */
    public static Bitmap getLoacalBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 文件转 base64（不换行），读取失败返回 ""
     */
    public static String fileToBase64(File file) {
        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int offset = 0;
            int len;
            // read may return fewer bytes than asked for, so the loop repeats until the array is
            // full or the stream ends. Only the offset bytes actually read are encoded.
            while (offset < bytes.length && (len = fis.read(bytes, offset, bytes.length - offset)) != -1) {
                offset += len;
            }
            return Base64.encodeToString(bytes, 0, offset, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}

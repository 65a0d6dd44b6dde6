package com.kt.shuding.util.cache;

import android.content.Context;

import java.io.File;

/**
 * Describe:视频缓存管理
 */
public class ProxyVideoCacheManager {

    /**
     * 删除所有缓存：removes the app's video cache folder (cache/video-cache) with everything in it,
     * if there is one.
     */
    public static void clearAllCache(Context context) {
        deleteFiles(new File(context.getCacheDir(), "video-cache"));
    }

    private static void deleteFiles(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child);
            }
        }
        file.delete();
    }
}

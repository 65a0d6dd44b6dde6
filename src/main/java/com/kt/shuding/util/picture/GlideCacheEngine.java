/*
 * A lazily created single instance that finds where Glide has cached a network image.
 */
package com.kt.shuding.util.picture;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.CacheResourcesEngine;

import java.io.File;

/**
 * 网络图片的 Glide 缓存文件路径（需在子线程调用），未缓存时返回 ""
 */
public class GlideCacheEngine implements CacheResourcesEngine {

    private static GlideCacheEngine instance;

    public static synchronized GlideCacheEngine createCacheEngine() {
        if (instance == null) {
            instance = new GlideCacheEngine();
        }
        return instance;
    }

    private GlideCacheEngine() {
    }

    @Override
    public String onCachePath(Context context, String url) {
        try {
            // onlyRetrieveFromCache makes Glide fail instead of downloading, and get() blocks
            // until the answer comes. Any failure is caught and returns "".
            File file = Glide.with(context).asFile().load(url).onlyRetrieveFromCache(true).submit().get();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }
}

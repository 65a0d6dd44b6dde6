package com.kt.shuding.util.cache;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashMap;

/**
 * Describe:视频预加载管理
 * No video cache library is served here, so nothing is downloaded ahead: a preload task only keeps
 * its url and list position, pausing and resuming have nothing to hold, and getPlayUrl hands back
 * the url itself.
 */
public class PreloadManager {

    private static PreloadManager sPreloadManager;

    // url -> 列表位置
    private final LinkedHashMap<String, Integer> mPreloadTasks = new LinkedHashMap<>();

    private PreloadManager() {
    }

    public static PreloadManager getInstance(Context context) {
        if (sPreloadManager == null) {
            sPreloadManager = new PreloadManager();
        }
        return sPreloadManager;
    }

    /**
     * 添加预加载任务
     */
    public void addPreloadTask(String url, int position) {
        if (TextUtils.isEmpty(url)) return;
        mPreloadTasks.put(url, position);
    }

    /**
     * 移除预加载任务
     */
    public void removePreloadTask(String url) {
        mPreloadTasks.remove(url);
    }

    /**
     * 移除所有预加载任务
     */
    public void removeAllPreloadTask() {
        mPreloadTasks.clear();
    }

    /**
     * 滑动时暂停预加载（此处无下载可暂停）
     */
    public void pausePreload(int position, boolean isReverseScroll) {
    }

    /**
     * 滑动停止后恢复预加载（此处无下载可恢复）
     */
    public void resumePreload(int position, boolean isReverseScroll) {
    }

    /**
     * 获取播放地址：没有本地缓存，直接返回原地址
     */
    public String getPlayUrl(String rawUrl) {
        return rawUrl;
    }
}

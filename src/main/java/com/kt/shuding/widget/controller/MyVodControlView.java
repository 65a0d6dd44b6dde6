/*
 * A VodControlView subclass that only passes the context to its parent.
 */
package com.kt.shuding.widget.controller;

import android.content.Context;

import com.dueeeke.videocontroller.component.VodControlView;

/**
 * Describe:课程播放页的点播控制条（播放/暂停、时间、进度）
 */
public class MyVodControlView extends VodControlView {

    public MyVodControlView(Context context) {
        super(context);
    }
}

/*
 * Result callbacks for assorted screens. Every method is a no-op default taking the result string,
 * so implementers override only what they need.
 */
package com.kt.shuding.mvp.view;

import com.kt.shuding.base.BaseView;

/**
 * activityInfoSuccess collides with the one in CommunityView; a class implementing both must
 * override it explicitly.
 */
public interface OtherView extends BaseView {

    /**
     * 轮播图
     */
    default void bannerSuccess(String result) {
    }

    /**
     * 升级
     */
    default void updateSuccess(String result) {
    }

    /**
     * 学情
     */
    default void studyDataSuccess(String result) {
    }

    /**
     * Undocumented, but shaped like its neighbours: a no-op default taking the result string.
     */
    default void studyDataPayStateSuccess(String result) {
    }

    /**
     * 学情下载
     */
    default void studyDataDownloadSuccess(String result) {
    }

    /**
     * 获取活动
     */
    default void activitysSuccess(String result) {
    }

    /**
     * 获取活动详细
     */
    default void activityInfoSuccess(String result) {
    }

    /**
     * 活动报名
     */
    default void activitySignupSuccess(String result) {
    }

    /**
     * 设置报名
     */
    default void setReportSuccess(String result) {
    }

    /**
     * 反馈新增
     */
    default void feedbackSuccess(String result) {
    }
}

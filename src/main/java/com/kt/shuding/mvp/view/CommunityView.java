/*
 * Callback contract between community and activity requests and their screens. Every method is a
 * default no-op that receives a result string, so a screen overrides only the results it shows.
 */
package com.kt.shuding.mvp.view;

import com.kt.shuding.base.BaseView;

/**
 * activityInfoSuccess has the same signature as in OtherView, so a class implementing both
 * interfaces must override it itself, or Java rejects the class.
 */
public interface CommunityView extends BaseView {

    /**
     * 列表
     */
    default void listSuccess(String result) {
    }

    /**
     * 新增
     */
    default void addSuccess(String result) {
    }

    /**
     * 删
     */
    default void delSuccess(String result) {
    }

    /**
     * 我的活动
     */
    default void myActivitysSuccess(String result) {
    }

    /**
     * 活动列表
     */
    default void activityListSuccess(String result) {
    }

    /**
     * 活动详情
     */
    default void activityInfoSuccess(String result) {
    }

    /**
     * 活动用户
     */
    default void activityUsersSuccess(String result) {
    }

    /**
     * 评论详情
     */
    default void commentsSuccess(String result) {
    }

    /**
     * 子评论详情
     */
    default void childCommentsSuccess(String result) {
    }

    /**
     * 回复评论
     */
    default void sendCommentSuccess(String result) {
    }

    /**
     * 活动支付
     */
    default void activityPaySuccess(String result)  {
    }
}

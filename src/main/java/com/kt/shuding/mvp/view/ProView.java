/*
 * Result callbacks for the list, like, comment, publish and visibility actions on a screen. Every
 * method is a default no-op, so a screen overrides only those it needs.
 */
package com.kt.shuding.mvp.view;

import com.kt.shuding.base.BaseView;

/**
 * likeSuccess and unLikeSuccess take an int position besides the result, and
 * updateJurisdictionSuccess takes an int whichType. The caller supplies those values; this
 * interface only carries them to the screen.
 */
public interface ProView extends BaseView {

    /**
     * 首页
     */
    default void indexProSuccess(String result) {
    }

    /** 删除自己心得 */
    default void deleteProSuccess(String result) {
    }

    /** 喜欢 */
    default void likeSuccess(String result, int position) {
    }

    /** 不喜欢 */
    default void unLikeSuccess(String result, int position) {
    }

    /** 发布或编辑自己心得 */
    default void addProSuccess(String result) {
    }

    /** 查询 */
    default void searchSuccess(String result) {
    }

    /** 我的喜欢 */
    default void myLikeProSuccess(String result) {
    }

    /** 添加评论 */
    default void sendProCommentSuccess(String result) {
    }

    /** 一级评论 */
    default void getProCommentsSuccess(String result) {
    }

    /** 二级评论 */
    default void getProSecondCommentsSuccess(String result) {
    }

    /** 控制自己的隐藏或显示 */
    default void updateJurisdictionSuccess(String result, int whichType) {
    }

    /** 我的心得 */
    default void myProsSuccess(String result) {
    }

    /** 免费开放的心得 */
    default void freeProSuccess(String result) {
    }

    /** 分享转发成功 */
    default void shareForwordSuccess(String result) {
    }
}

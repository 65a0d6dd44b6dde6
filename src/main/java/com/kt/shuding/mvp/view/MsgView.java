/*
 * Message result callbacks, each a no-op default receiving the result string, so a screen
 * overrides only the lists it shows.
 */
package com.kt.shuding.mvp.view;

import com.kt.shuding.base.BaseView;

public interface MsgView extends BaseView {

    /**
     * 喜欢列表
     */
    default void getlLikeSuccess(String result) {
    }

    /** 收到的评论 */
    default void getlRemarkSuccess(String result) {
    }

    /** 消息列表 */
    default void getNewListSuccess(String result) {
    }

    /** 最后一条消息 */
    default void getLatestNewsSuccess(String result) {
    }
}

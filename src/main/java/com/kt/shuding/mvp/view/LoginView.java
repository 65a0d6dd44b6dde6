/*
 * Login result callbacks; all three are no-op defaults taking the result string, overridden as
 * needed.
 */
package com.kt.shuding.mvp.view;

import com.kt.shuding.base.BaseView;

public interface LoginView extends BaseView {

    /**
     * 登录
     */
    default void loginSuccess(String result) {
    }

    /**
     * 微信登录
     */
    default void wxLoginSuccess(String result) {
    }

    /**
     * 绑定手机号
     */
    default void bindMobileSuccess(String result) {
    }
}

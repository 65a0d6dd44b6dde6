/*
 * Callbacks for code results; both are no-op defaults, so implementers override only what they
 * need.
 */
package com.kt.shuding.mvp.view;

import com.kt.shuding.base.BaseView;

public interface CodeView extends BaseView {

    /**
     * 获取验证码成功
     */
    default void sendCodeSuccess(String result) {
    }

    /**
     * 校验验证码
     */
    default void checkCodeByPhoneSuccess(String result) {
    }
}

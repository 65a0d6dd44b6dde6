/*
 * PayPresenter passes each the response's data field as a string; unused ones stay no-ops.
 */
package com.kt.shuding.mvp.view;

import com.kt.shuding.base.BaseView;

public interface PayView extends BaseView {

    /**
     * 支付
     */
    default void paySuccess(String result) {
    }

    /**
     * 零元支付
     */
    default void payZeroSuccess(String result) {
    }
}

/*
 * Callbacks a presenter's view implements to show and hide loading and to show errors.
 */
package com.kt.shuding.base;

public interface BaseView {

    void showLoading(String title);

    void showError(String msg);

    void hideLoading(String msg);

}

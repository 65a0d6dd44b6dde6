/*
 * Shows or hides the soft keyboard for one EditText through the system InputMethodManager.
 */
package com.kt.shuding.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘显示/隐藏
 */
public class SoftKeyboardUtils {

    public static void showKeyboard(EditText editText) {
        // The view is made focusable first so requestFocus can succeed, because showSoftInput
        // expects the view to hold focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard opened for this view's window, with no flags.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}

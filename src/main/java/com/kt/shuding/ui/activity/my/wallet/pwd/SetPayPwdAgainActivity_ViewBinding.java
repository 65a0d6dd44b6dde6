/*
 * Butter Knife binding for SetPayPwdAgainActivity's title, submit button, code view and keyboard
 * fields. The constructor looks up each required view by id in the source view and assigns it.
 * unbind nulls all four fields and the target, and throws if called twice.
 */
package com.kt.shuding.ui.activity.my.wallet.pwd;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.kt.shuding.view.paypwdview.CodeView;
import com.kt.shuding.view.paypwdview.KeyboardView;

public class SetPayPwdAgainActivity_ViewBinding implements Unbinder {
  private SetPayPwdAgainActivity target;

  public SetPayPwdAgainActivity_ViewBinding(SetPayPwdAgainActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SetPayPwdAgainActivity_ViewBinding(SetPayPwdAgainActivity target, View source) {
    this.target = target;

    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    // tvSubmit must be bound before initViews, because the code view callbacks and click listener
    // use it.
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.codeview, "field 'mCodeView'", CodeView.class);
    target.mKeyboardView = Utils.findRequiredViewAsType(source, R.id.keyboardview, "field 'mKeyboardView'", KeyboardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPayPwdAgainActivity target = this.target;
    // The target is nulled on the first unbind, so repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.tvSubmit = null;
    target.mCodeView = null;
    target.mKeyboardView = null;
  }
}

/*
 * Butter Knife binding for SetPayPwdActivity's title, code view and keyboard fields. The
 * constructor looks up each required view by id in the source view and assigns it. unbind nulls
 * those fields and the target, and throws if called twice.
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

public class SetPayPwdActivity_ViewBinding implements Unbinder {
  private SetPayPwdActivity target;

  public SetPayPwdActivity_ViewBinding(SetPayPwdActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SetPayPwdActivity_ViewBinding(SetPayPwdActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type.
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.codeview, "field 'mCodeView'", CodeView.class);
    target.mKeyboardView = Utils.findRequiredViewAsType(source, R.id.keyboardview, "field 'mKeyboardView'", KeyboardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPayPwdActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.mCodeView = null;
    target.mKeyboardView = null;
  }
}

/*
 * Connects VerifyPayPwdActivity's annotated fields to its layout views by id and clears them on
 * unbind.
 */
package com.kt.shuding.ui.activity.my.wallet.pwd;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.kt.shuding.view.paypwdview.CodeView;
import com.kt.shuding.view.paypwdview.KeyboardView;

public class VerifyPayPwdActivity_ViewBinding implements Unbinder {
  private VerifyPayPwdActivity target;

  public VerifyPayPwdActivity_ViewBinding(VerifyPayPwdActivity target) {
    // The window's decor view serves as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public VerifyPayPwdActivity_ViewBinding(VerifyPayPwdActivity target, View source) {
    this.target = target;

    // Fails with the quoted field name if the id is missing or the view has the wrong type.
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.codeview, "field 'mCodeView'", CodeView.class);
    target.mKeyboardView = Utils.findRequiredViewAsType(source, R.id.keyboardview, "field 'mKeyboardView'", KeyboardView.class);
  }

  @Override
  public void unbind() {
    VerifyPayPwdActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.mCodeView = null;
    target.mKeyboardView = null;
  }
}

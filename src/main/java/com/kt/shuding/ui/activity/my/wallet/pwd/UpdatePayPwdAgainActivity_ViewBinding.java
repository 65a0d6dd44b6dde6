/*
 * Connects UpdatePayPwdAgainActivity's annotated fields to the views in its layout and clears them
 * again on unbind.
 */
package com.kt.shuding.ui.activity.my.wallet.pwd;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.kt.shuding.view.paypwdview.CodeView;
import com.kt.shuding.view.paypwdview.KeyboardView;

public class UpdatePayPwdAgainActivity_ViewBinding implements Unbinder {
  private UpdatePayPwdAgainActivity target;

  public UpdatePayPwdAgainActivity_ViewBinding(UpdatePayPwdAgainActivity target) {
    // With no root given, the lookup searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePayPwdAgainActivity_ViewBinding(UpdatePayPwdAgainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the view up by id and casts it, and the quoted field name goes
    // into the error raised when it is missing.
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.codeview, "field 'mCodeView'", CodeView.class);
    target.mKeyboardView = Utils.findRequiredViewAsType(source, R.id.keyboardview, "field 'mKeyboardView'", KeyboardView.class);
  }

  @Override
  public void unbind() {
    UpdatePayPwdAgainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.tvSubmit = null;
    target.mCodeView = null;
    target.mKeyboardView = null;
  }
}

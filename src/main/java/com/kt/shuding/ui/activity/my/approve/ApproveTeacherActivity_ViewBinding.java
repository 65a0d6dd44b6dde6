/*
 * Connects ApproveTeacherActivity to its layout with ButterKnife. It looks up the title, the
 * number field and the certificate views, and routes clicks on the certificate row and the submit
 * button to onViewClicked through a debouncing listener. unbind clears the fields, detaches the
 * listeners, and throws if it is called a second time.
 */
package com.kt.shuding.ui.activity.my.approve;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class ApproveTeacherActivity_ViewBinding implements Unbinder {
  /**
   * This is set to null on unbind, which guards against clearing twice.
   */
  private ApproveTeacherActivity target;

  private View rlTeacherCerView;
  private View tvSubmitView;

  public ApproveTeacherActivity_ViewBinding(ApproveTeacherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApproveTeacherActivity_ViewBinding(final ApproveTeacherActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.etTeacherNum = Utils.findRequiredViewAsType(source, R.id.et_teacher_num, "field 'etTeacherNum'", EditText.class);
    target.ivTeacherCer = Utils.findRequiredViewAsType(source, R.id.iv_teacher_cer, "field 'ivTeacherCer'", ImageView.class);
    target.tvTeacherCer = Utils.findRequiredViewAsType(source, R.id.tv_teacher_cer, "field 'tvTeacherCer'", TextView.class);
    // The error text names the method so that a missing clickable id can be traced to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_teacher_cer, "method 'onViewClicked'");
    rlTeacherCerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
    // Debouncing the submit button stops repeated taps from starting more than one upload thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ApproveTeacherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.etTeacherNum = null;
    target.ivTeacherCer = null;
    target.tvTeacherCer = null;

    // The kept view references are used only here, to remove the listeners that call back into the
    // activity.
    rlTeacherCerView.setOnClickListener(null);
    rlTeacherCerView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}

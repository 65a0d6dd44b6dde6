/*
 * Connects the approval screen's title and status TextViews to the activity's fields, and clears
 * them again on unbind. Unbind works once per binding, after which both fields are null.
 */
package com.kt.shuding.ui.activity.my.approve;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class TeacherApproveActivity_ViewBinding implements Unbinder {
  private TeacherApproveActivity target;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set when this
   * is built.
   */
  public TeacherApproveActivity_ViewBinding(TeacherApproveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacherApproveActivity_ViewBinding(TeacherApproveActivity target, View source) {
    this.target = target;

    // The lookup throws, naming the field, if the id is absent or the view is not a TextView.
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherApproveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.tvStatus = null;
  }
}

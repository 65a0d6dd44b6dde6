/*
 * Connects ShowApproveInfoActivity's six text views to their layout ids with ButterKnife, and sets
 * them back to null in unbind. There are no click bindings, so unbind has no listeners to remove.
 */
package com.kt.shuding.ui.activity.my.approve;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class ShowApproveInfoActivity_ViewBinding implements Unbinder {
  private ShowApproveInfoActivity target;

  public ShowApproveInfoActivity_ViewBinding(ShowApproveInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowApproveInfoActivity_ViewBinding(ShowApproveInfoActivity target, View source) {
    // The target is kept only so that unbind can clear the same fields later.
    this.target = target;

    // Each lookup fails at once, with the field name in the message, when the id is missing or the
    // view is not a TextView.
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTeach = Utils.findRequiredViewAsType(source, R.id.tv_teach, "field 'tvTeach'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvExam = Utils.findRequiredViewAsType(source, R.id.tv_exam, "field 'tvExam'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowApproveInfoActivity target = this.target;
    // The null check makes a second unbind throw rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.tvName = null;
    target.tvTeach = null;
    target.tvClass = null;
    target.tvExam = null;
    target.tvRemark = null;
  }
}

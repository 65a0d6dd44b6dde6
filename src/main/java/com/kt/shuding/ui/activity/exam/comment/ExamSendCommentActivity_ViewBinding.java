/*
 * Binds ExamSendCommentActivity's toolbar title and publish text, rating bar, comment input and
 * counter to its fields from a root view, and nulls them on unbind. The one-argument constructor
 * searches the window's decor view.
 */
package com.kt.shuding.ui.activity.exam.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class ExamSendCommentActivity_ViewBinding implements Unbinder {
  private ExamSendCommentActivity target;

  public ExamSendCommentActivity_ViewBinding(ExamSendCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExamSendCommentActivity_ViewBinding(ExamSendCommentActivity target, View source) {
    this.target = target;

    // Each of the five lookups throws an exception naming the field if its id is missing or the
    // view has another type.
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.tvToolRight = Utils.findRequiredViewAsType(source, R.id.tv_tool_right, "field 'tvToolRight'", TextView.class);
    target.rb = Utils.findRequiredViewAsType(source, R.id.rb, "field 'rb'", RatingBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamSendCommentActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.tvToolRight = null;
    target.rb = null;
    target.etContent = null;
    target.tvNum = null;
  }
}

/*
 * Binds ExamCommentListActivity's toolbar title, four rating buttons, refresh layout, list and
 * empty-state views to its fields from a root view, and nulls them all on unbind. The one-argument
 * constructor uses the window's decor view as root, so it needs the content view already set.
 */
package com.kt.shuding.ui.activity.exam.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ExamCommentListActivity_ViewBinding implements Unbinder {
  private ExamCommentListActivity target;

  public ExamCommentListActivity_ViewBinding(ExamCommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExamCommentListActivity_ViewBinding(ExamCommentListActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws an exception naming
    // the field, so the layout must keep all ten ids.
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.rbTotal = Utils.findRequiredViewAsType(source, R.id.rb_total, "field 'rbTotal'", RadioButton.class);
    target.rbGood = Utils.findRequiredViewAsType(source, R.id.rb_good, "field 'rbGood'", RadioButton.class);
    target.rbMiddle = Utils.findRequiredViewAsType(source, R.id.rb_middle, "field 'rbMiddle'", RadioButton.class);
    target.rbBad = Utils.findRequiredViewAsType(source, R.id.rb_bad, "field 'rbBad'", RadioButton.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.ivNullImg = Utils.findRequiredViewAsType(source, R.id.iv_null_img, "field 'ivNullImg'", ImageView.class);
    target.tvNullTitle = Utils.findRequiredViewAsType(source, R.id.tv_null_title, "field 'tvNullTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamCommentListActivity target = this.target;
    // target doubles as the bound flag: it is nulled first, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these references are dropped, the activity must not touch these fields again.
    target.tvToolMiddle = null;
    target.rbTotal = null;
    target.rbGood = null;
    target.rbMiddle = null;
    target.rbBad = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.llNull = null;
    target.ivNullImg = null;
    target.tvNullTitle = null;
  }
}

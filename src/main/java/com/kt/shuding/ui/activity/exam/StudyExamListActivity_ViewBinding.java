/*
 * Binds StudyExamListActivity's toolbar title, refresh layout, list and empty-state views to its
 * fields from a root view, and clears them again on unbind. The one-argument constructor uses the
 * activity window's decor view as that root, and unbind may be called only once per binding.
 */
package com.kt.shuding.ui.activity.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class StudyExamListActivity_ViewBinding implements Unbinder {
  private StudyExamListActivity target;

  /**
   * Searches the whole window, so it must run after the activity's content view has been set.
   */
  public StudyExamListActivity_ViewBinding(StudyExamListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudyExamListActivity_ViewBinding(StudyExamListActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is of
    // another type, so a layout change shows up here rather than later as a null field.
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.ivNullImg = Utils.findRequiredViewAsType(source, R.id.iv_null_img, "field 'ivNullImg'", ImageView.class);
    target.tvNullTitle = Utils.findRequiredViewAsType(source, R.id.tv_null_title, "field 'tvNullTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    StudyExamListActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.llNull = null;
    target.ivNullImg = null;
    target.tvNullTitle = null;
  }
}

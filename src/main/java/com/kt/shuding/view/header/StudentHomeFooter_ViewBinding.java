/*
 * Connects StudentHomeFooter's annotated fields and click method to views in its inflated layout,
 * and undoes that on unbind. The constructor looks up each required view by id and fails with the
 * field's name if one is missing. It wraps the tv_more click in a debouncing listener that calls
 * onViewClicked, and unbind clears the fields and that listener.
 */
package com.kt.shuding.view.header;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class StudentHomeFooter_ViewBinding implements Unbinder {
  private StudentHomeFooter target;

  /**
   * Kept so unbind can remove the listener from the tv_more view.
   */
  private View view7f080326;

  public StudentHomeFooter_ViewBinding(StudentHomeFooter target) {
    // Uses the footer itself as the root in which views are looked up.
    this(target, target);
  }

  public StudentHomeFooter_ViewBinding(final StudentHomeFooter target, View source) {
    this.target = target;

    View view;
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.rlRemark = Utils.findRequiredViewAsType(source, R.id.rl_remark, "field 'rlRemark'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    view7f080326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StudentHomeFooter target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClass = null;
    target.tvRemark = null;
    target.rlRemark = null;

    view7f080326.setOnClickListener(null);
    view7f080326 = null;
  }
}

/*
 * Connects TeacherHomeHeader's four annotated fields and its click method to views in its inflated
 * layout, and undoes that on unbind. The constructor looks up each required view by id and fails
 * with the field's name if one is missing. It routes tv_more clicks through a debouncing listener
 * to onViewClicked, and unbind nulls all four fields and removes that listener.
 */
package com.kt.shuding.view.header;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class TeacherHomeHeader_ViewBinding implements Unbinder {
  private TeacherHomeHeader target;

  /**
   * Kept so unbind can detach the listener from the tv_more view.
   */
  private View view7f080326;

  public TeacherHomeHeader_ViewBinding(TeacherHomeHeader target) {
    // Uses the header itself as the root in which views are looked up.
    this(target, target);
  }

  public TeacherHomeHeader_ViewBinding(final TeacherHomeHeader target, View source) {
    this.target = target;

    View view;
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.rlRemark = Utils.findRequiredViewAsType(source, R.id.rl_remark, "field 'rlRemark'", RelativeLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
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
    TeacherHomeHeader target = this.target;
    // Rejects a second unbind, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClass = null;
    target.tvRemark = null;
    target.rlRemark = null;
    target.ivImg = null;

    view7f080326.setOnClickListener(null);
    view7f080326 = null;
  }
}

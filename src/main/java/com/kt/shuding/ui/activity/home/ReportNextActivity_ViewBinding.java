/*
 * Assigns ReportNextActivity's annotated view fields and wires its click handler to views found
 * under a root view, then undoes both in unbind. The one-argument constructor uses the activity
 * window's decor view as the root. Each lookup fails with the quoted field description if the id
 * is missing or the view has the wrong type. The three clickable views are kept in fields so that
 * unbind can remove their listeners. All three send clicks to onViewClicked through
 * DebouncingOnClickListener, which filters rapid repeat clicks.
 */
package com.kt.shuding.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class ReportNextActivity_ViewBinding implements Unbinder {
  private ReportNextActivity target;

  /**
   * Holds the tv_tool_right view so unbind can clear its click listener; the next two fields do
   * the same for iv and iv_del.
   */
  private View view7f080374;

  private View view7f080121;

  private View view7f08012b;

  public ReportNextActivity_ViewBinding(ReportNextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportNextActivity_ViewBinding(final ReportNextActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    // The view is found and then cast in two steps because the plain view is also needed for
    // storing and for setting the listener.
    view = Utils.findRequiredView(source, R.id.tv_tool_right, "field 'tvToolRight' and method 'onViewClicked'");
    target.tvToolRight = Utils.castView(view, R.id.tv_tool_right, "field 'tvToolRight'", TextView.class);
    view7f080374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv, "field 'iv' and method 'onViewClicked'");
    target.iv = Utils.castView(view, R.id.iv, "field 'iv'", ImageView.class);
    view7f080121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    view7f08012b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportNextActivity target = this.target;
    // The target is cleared first, so calling unbind a second time throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.tvToolRight = null;
    target.tvTitle = null;
    target.etContent = null;
    target.tvNum = null;
    target.iv = null;
    target.ivDel = null;

    // Removing the listeners drops their references to the activity.
    view7f080374.setOnClickListener(null);
    view7f080374 = null;
    view7f080121.setOnClickListener(null);
    view7f080121 = null;
    view7f08012b.setOnClickListener(null);
    view7f08012b = null;
  }
}

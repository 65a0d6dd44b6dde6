/*
 * Connects MyReleaseExamActivity's view fields to views found under a root view, checking each id
 * and type. The toolbar-right view and the three filter headers send their clicks to
 * onViewClicked. The four click views are also kept here so unbind can remove their listeners
 * after nulling every field.
 */
package com.kt.shuding.ui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MyReleaseExamActivity_ViewBinding implements Unbinder {
  private MyReleaseExamActivity target;

  /**
   * Each of these four fields holds one clickable view so unbind can detach its listener later.
   */
  private View view7f0902da;

  private View view7f0902fb;

  private View view7f0902dc;

  private View view7f0902cb;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public MyReleaseExamActivity_ViewBinding(MyReleaseExamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if an id is absent, and the quoted text names the field in that error.
   * castView checks the type. Clicks pass through a debouncing listener that drops rapid repeat
   * taps.
   */
  public MyReleaseExamActivity_ViewBinding(final MyReleaseExamActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tool_right, "field 'tvToolRight' and method 'onViewClicked'");
    target.tvToolRight = Utils.castView(view, R.id.tv_tool_right, "field 'tvToolRight'", TextView.class);
    view7f0902da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one, "field 'tvOne' and method 'onViewClicked'");
    target.tvOne = Utils.castView(view, R.id.tv_one, "field 'tvOne'", TextView.class);
    view7f0902fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two, "field 'tvTwo' and method 'onViewClicked'");
    target.tvTwo = Utils.castView(view, R.id.tv_two, "field 'tvTwo'", TextView.class);
    view7f0902dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three, "field 'tvThree' and method 'onViewClicked'");
    target.tvThree = Utils.castView(view, R.id.tv_three, "field 'tvThree'", TextView.class);
    view7f0902cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.ivNullImg = Utils.findRequiredViewAsType(source, R.id.iv_null_img, "field 'ivNullImg'", ImageView.class);
    target.tvNullTitle = Utils.findRequiredViewAsType(source, R.id.tv_null_title, "field 'tvNullTitle'", TextView.class);
    target.tvNullRemark = Utils.findRequiredViewAsType(source, R.id.tv_null_remark, "field 'tvNullRemark'", TextView.class);
    target.tvNullBtn = Utils.findRequiredViewAsType(source, R.id.tv_null_btn, "field 'tvNullBtn'", TextView.class);
  }

  /**
   * A second call throws because target is already null. Otherwise it nulls every bound field,
   * then removes each click listener and drops the held views.
   */
  @Override
  public void unbind() {
    MyReleaseExamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.tvToolRight = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.llNull = null;
    target.ivNullImg = null;
    target.tvNullTitle = null;
    target.tvNullRemark = null;
    target.tvNullBtn = null;

    view7f0902da.setOnClickListener(null);
    view7f0902da = null;
    view7f0902fb.setOnClickListener(null);
    view7f0902fb = null;
    view7f0902dc.setOnClickListener(null);
    view7f0902dc = null;
    view7f0902cb.setOnClickListener(null);
    view7f0902cb = null;
  }
}

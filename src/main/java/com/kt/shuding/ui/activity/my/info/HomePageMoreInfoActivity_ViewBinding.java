/*
 * Connects HomePageMoreInfoActivity's seven text views from its layout to the activity's fields.
 * unbind sets them back to null and may be called only once.
 */
package com.kt.shuding.ui.activity.my.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class HomePageMoreInfoActivity_ViewBinding implements Unbinder {
  private HomePageMoreInfoActivity target;

  public HomePageMoreInfoActivity_ViewBinding(HomePageMoreInfoActivity target) {
    // Looks the views up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HomePageMoreInfoActivity_ViewBinding(HomePageMoreInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView.
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.tvOld = Utils.findRequiredViewAsType(source, R.id.tv_old, "field 'tvOld'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvScholl = Utils.findRequiredViewAsType(source, R.id.tv_scholl, "field 'tvScholl'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvGrjj = Utils.findRequiredViewAsType(source, R.id.tv_grjj, "field 'tvGrjj'", TextView.class);
    target.tvGrxx = Utils.findRequiredViewAsType(source, R.id.tv_grxx, "field 'tvGrxx'", TextView.class);
  }

  @Override
  public void unbind() {
    HomePageMoreInfoActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.tvOld = null;
    target.tvAddress = null;
    target.tvScholl = null;
    target.tvRemark = null;
    target.tvGrjj = null;
    target.tvGrxx = null;
  }
}

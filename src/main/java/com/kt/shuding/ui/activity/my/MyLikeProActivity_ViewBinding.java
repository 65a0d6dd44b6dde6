/*
 * Butter Knife binder for MyLikeProActivity: the constructors look up six views in a root view and
 * assign them to the activity's fields, namely the toolbar title, refresh layout, grid, and the
 * empty-state container, image and title. The one-argument constructor searches the window's decor
 * view. unbind clears target, then sets each field back to null, and a second call throws.
 */
package com.kt.shuding.ui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MyLikeProActivity_ViewBinding implements Unbinder {
  private MyLikeProActivity target;

  @UiThread
  public MyLikeProActivity_ViewBinding(MyLikeProActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLikeProActivity_ViewBinding(MyLikeProActivity target, View source) {
    this.target = target;

    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The empty-state views are required as well, so a layout lacking any of them fails at bind
    // time, not later in initViews.
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.ivNullImg = Utils.findRequiredViewAsType(source, R.id.iv_null_img, "field 'ivNullImg'", ImageView.class);
    target.tvNullTitle = Utils.findRequiredViewAsType(source, R.id.tv_null_title, "field 'tvNullTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MyLikeProActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here with an explicit message.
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

/*
 * Connects SelectExamActivity's tab strip and pager fields to their views, and sets them back to
 * null on unbind.
 */
package com.kt.shuding.ui.activity.my.release.exam;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.kt.shuding.R;
import com.kt.shuding.widget.CustomViewPager;

public class SelectExamActivity_ViewBinding implements Unbinder {
  private SelectExamActivity target;

  public SelectExamActivity_ViewBinding(SelectExamActivity target) {
    // With no root given, views are looked up in the window's decor view, so the content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectExamActivity_ViewBinding(SelectExamActivity target, View source) {
    this.target = target;

    target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.xtablayout, "field 'mXTabLayout'", XTabLayout.class);
    target.mCustomViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mCustomViewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    SelectExamActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target was cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXTabLayout = null;
    target.mCustomViewPager = null;
  }
}

/*
 * Binds AttentionOrFansActivity's tab strip and pager by view id through Butter Knife helpers,
 * which fail at bind time if either view is missing or of the wrong type. unbind releases both
 * fields, and it can run only once.
 */
package com.kt.shuding.ui.activity.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.kt.shuding.R;
import com.kt.shuding.widget.CustomViewPager;

public class AttentionOrFansActivity_ViewBinding implements Unbinder {
  private AttentionOrFansActivity target;

  public AttentionOrFansActivity_ViewBinding(AttentionOrFansActivity target) {
    // With no source view, lookups search the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AttentionOrFansActivity_ViewBinding(AttentionOrFansActivity target, View source) {
    this.target = target;

    target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.xtablayout, "field 'mXTabLayout'", XTabLayout.class);
    target.mCustomViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mCustomViewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    AttentionOrFansActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXTabLayout = null;
    target.mCustomViewPager = null;
  }
}

/*
 * Binds the viewpager id to TiktokActivity.mViewPager, searching the decor view when only the
 * activity is given. unbind clears the field.
 */
package com.kt.shuding.ui.activity.play;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.kt.shuding.widget.CustomViewPager;

public class TiktokActivity_ViewBinding implements Unbinder {
  private TiktokActivity target;

  public TiktokActivity_ViewBinding(TiktokActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TiktokActivity_ViewBinding(TiktokActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a CustomViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    TiktokActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}

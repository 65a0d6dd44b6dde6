/*
 * Finds the viewpager view under the activity's decor view or a given root, casts it to
 * CustomViewPager and assigns it to mViewPager; unbind clears that field and throws
 * IllegalStateException if it is called a second time.
 */
package com.kt.shuding.ui.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.kt.shuding.widget.CustomViewPager;

public class StudySelfActivity_ViewBinding implements Unbinder {
  private StudySelfActivity target;

  public StudySelfActivity_ViewBinding(StudySelfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudySelfActivity_ViewBinding(StudySelfActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    StudySelfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}

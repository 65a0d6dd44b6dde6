/*
 * Assigns SearchActivity's three annotated view fields from a root view and clears them again in
 * unbind. The one-argument constructor uses the activity's decor view as the root. Each lookup
 * fails with the quoted field description if the id is missing or the view has the wrong type. No
 * listeners are set here, because SearchActivity sets its own in initViews.
 */
package com.kt.shuding.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.kt.shuding.widget.CustomViewPager;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.tvToolRight = Utils.findRequiredViewAsType(source, R.id.tv_tool_right, "field 'tvToolRight'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolRight = null;
    target.etSearch = null;
    target.mViewPager = null;
  }
}

/*
 * Binds the grade screen's title TextView and RecyclerView into the activity and nulls them on
 * unbind. The target is cleared first, so unbinding twice throws IllegalStateException.
 */
package com.kt.shuding.ui.activity.my.info;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class ChangeClassActivity_ViewBinding implements Unbinder {
  private ChangeClassActivity target;

  public ChangeClassActivity_ViewBinding(ChangeClassActivity target) {
    // Searches from the window decor view, which holds the activity's content once its layout is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeClassActivity_ViewBinding(ChangeClassActivity target, View source) {
    this.target = target;

    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    // Throws if R.id.recyclerView is missing or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChangeClassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.recyclerView = null;
  }
}

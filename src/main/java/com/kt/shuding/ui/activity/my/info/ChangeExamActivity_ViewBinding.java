/*
 * Connects ChangeExamActivity's four views from its layout to the activity's fields. Clicks on the
 * grade label and on the next button both go to onViewClicked through debouncing listeners. unbind
 * clears the fields and listeners and may be called only once.
 */
package com.kt.shuding.ui.activity.my.info;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class ChangeExamActivity_ViewBinding implements Unbinder {
  private ChangeExamActivity target;
  private View tvClassNameView;
  private View tvNextView;

  /**
   * Looks the views up in the activity window's decor view.
   */
  public ChangeExamActivity_ViewBinding(ChangeExamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeExamActivity_ViewBinding(final ChangeExamActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type; the quoted
    // text names the field in that error.
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName' and method 'onViewClicked'");
    target.tvClassName = Utils.castView(view, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    tvClassNameView = view;
    // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession before
    // passing the view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeExamActivity target = this.target;
    // target is cleared first, so a second unbind fails here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.tvClassName = null;
    target.recyclerView = null;
    target.tvNext = null;

    // Removing the listeners drops the views' references to the activity.
    tvClassNameView.setOnClickListener(null);
    tvClassNameView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}

/*
 * Butter Knife binder for MyBuyExamActivity: the constructors fill the toolbar title, refresh
 * layout and list fields from a view tree, and unbind nulls them again. The one-argument
 * constructor uses the activity window's decor view as the root. unbind can succeed only once per
 * binder.
 */
package com.kt.shuding.ui.activity.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MyBuyExamActivity_ViewBinding implements Unbinder {
  private MyBuyExamActivity target;

  @UiThread
  public MyBuyExamActivity_ViewBinding(MyBuyExamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBuyExamActivity_ViewBinding(MyBuyExamActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyBuyExamActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}

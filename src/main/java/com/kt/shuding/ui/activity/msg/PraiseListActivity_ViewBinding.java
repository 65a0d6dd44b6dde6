/*
 * Connects PraiseListActivity's annotated view fields to the views in its layout, and clears them
 * again. The one-argument constructor searches under the window's decor view. The two-argument one
 * fetches each id, checks its type and assigns it directly to the activity field. unbind may run
 * only once: it forgets the target before nulling each field, so a second call throws.
 */
package com.kt.shuding.ui.activity.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class PraiseListActivity_ViewBinding implements Unbinder {
  private PraiseListActivity target;

  public PraiseListActivity_ViewBinding(PraiseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PraiseListActivity_ViewBinding(PraiseListActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or its view has
    // another type, so the layout and the fields must stay in step.
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.ivNullImg = Utils.findRequiredViewAsType(source, R.id.iv_null_img, "field 'ivNullImg'", ImageView.class);
    target.tvNullTitle = Utils.findRequiredViewAsType(source, R.id.tv_null_title, "field 'tvNullTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PraiseListActivity target = this.target;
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

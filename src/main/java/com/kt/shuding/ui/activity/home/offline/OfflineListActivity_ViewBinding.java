/*
 * Finds OfflineListActivity's @BindView fields in its layout and clears them in unbind. The
 * one-argument constructor searches the whole window through its decor view. Each lookup fails
 * with an error naming the field if the id is missing or has another type. No click listeners are
 * set here, because the activity registers its refresh and item listeners itself in initViews.
 */
package com.kt.shuding.ui.activity.home.offline;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class OfflineListActivity_ViewBinding implements Unbinder {
  private OfflineListActivity target;

  public OfflineListActivity_ViewBinding(OfflineListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OfflineListActivity_ViewBinding(OfflineListActivity target, View source) {
    this.target = target;

    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    // The view is requested as the RefreshLayout interface, so the view in the layout must
    // implement it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.ivNullImg = Utils.findRequiredViewAsType(source, R.id.iv_null_img, "field 'ivNullImg'", ImageView.class);
    target.tvNullTitle = Utils.findRequiredViewAsType(source, R.id.tv_null_title, "field 'tvNullTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    OfflineListActivity target = this.target;
    // Since target is cleared on the first call, calling unbind again throws.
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

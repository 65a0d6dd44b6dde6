/*
 * Binds the layout's views to DataListActivity's fields and routes clicks on the three filter
 * labels to onViewClicked; unbind undoes both. The single-argument constructor looks views up in
 * the window's decor view, so the content view must already be set.
 */
package com.kt.shuding.ui.activity.home.data;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class DataListActivity_ViewBinding implements Unbinder {
  private DataListActivity target;

  /**
   * The click views are kept so that unbind can still reach them and remove their listeners after
   * the target's fields are nulled.
   */
  private View tvOneClickView;
  private View tvTwoClickView;
  private View tvThreeClickView;

  public DataListActivity_ViewBinding(DataListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DataListActivity_ViewBinding(final DataListActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    // findRequiredView throws if the id is absent from source, and the message names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_one, "field 'tvOne' and method 'onViewClicked'");
    target.tvOne = Utils.castView(view, R.id.tv_one, "field 'tvOne'", TextView.class);
    tvOneClickView = view;
    // DebouncingOnClickListener drops a click that follows too closely on one already handled, so
    // a double tap opens only one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two, "field 'tvTwo' and method 'onViewClicked'");
    target.tvTwo = Utils.castView(view, R.id.tv_two, "field 'tvTwo'", TextView.class);
    tvTwoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three, "field 'tvThree' and method 'onViewClicked'");
    target.tvThree = Utils.castView(view, R.id.tv_three, "field 'tvThree'", TextView.class);
    tvThreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.ivNullImg = Utils.findRequiredViewAsType(source, R.id.iv_null_img, "field 'ivNullImg'", ImageView.class);
    target.tvNullTitle = Utils.findRequiredViewAsType(source, R.id.tv_null_title, "field 'tvNullTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DataListActivity target = this.target;
    // A second unbind throws rather than passing silently, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.tvThree = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.llNull = null;
    target.ivNullImg = null;
    target.tvNullTitle = null;

    // Removing the listeners stops the views from calling back into an activity whose bindings are
    // gone.
    tvOneClickView.setOnClickListener(null);
    tvOneClickView = null;
    tvTwoClickView.setOnClickListener(null);
    tvTwoClickView = null;
    tvThreeClickView.setOnClickListener(null);
    tvThreeClickView = null;
  }
}

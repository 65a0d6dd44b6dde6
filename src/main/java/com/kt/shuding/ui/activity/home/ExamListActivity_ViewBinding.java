/*
 * Binds the list screen's views from the layout into its fields and routes taps on the two filter
 * headers to onViewClicked; unbind undoes both.
 */
package com.kt.shuding.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.kt.shuding.widget.ClearEditText;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ExamListActivity_ViewBinding implements Unbinder {
  private ExamListActivity target;

  private View tvOneClickView;
  private View tvTwoClickView;

  @UiThread
  public ExamListActivity_ViewBinding(ExamListActivity target) {
    // With no explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamListActivity_ViewBinding(final ExamListActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    // The grade header is both a bound field and a click source, so the same view is kept in
    // tvOneClickView for unbind to remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_one, "field 'tvOne' and method 'onViewClicked'");
    target.tvOne = Utils.castView(view, R.id.tv_one, "field 'tvOne'", TextView.class);
    tvOneClickView = view;
    // The debouncing listener hands the click to onViewClicked, which switches on the view id; the
    // subject header below uses the same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two, "field 'tvTwo' and method 'onViewClicked'");
    target.tvTwo = Utils.castView(view, R.id.tv_two, "field 'tvTwo'", TextView.class);
    tvTwoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.ivNullImg = Utils.findRequiredViewAsType(source, R.id.iv_null_img, "field 'ivNullImg'", ImageView.class);
    target.tvNullTitle = Utils.findRequiredViewAsType(source, R.id.tv_null_title, "field 'tvNullTitle'", TextView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamListActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.llNull = null;
    target.ivNullImg = null;
    target.tvNullTitle = null;
    target.tv_search = null;
    target.etSearch = null;

    // Listeners are removed after the fields are cleared, so the header views no longer call back
    // into the released activity.
    tvOneClickView.setOnClickListener(null);
    tvOneClickView = null;
    tvTwoClickView.setOnClickListener(null);
    tvTwoClickView = null;
  }
}

/*
 * Binds YiDuiYiActivity's three view fields and sends clicks on ll_submit to onViewClicked, then
 * clears both in unbind. ll_submit has no field in the activity, so its view is kept here only so
 * its listener can be removed later. tv_submit is bound as a field and gets no listener.
 */
package com.kt.shuding.ui.activity.home.offline;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class YiDuiYiActivity_ViewBinding implements Unbinder {
  private YiDuiYiActivity target;

  private View llSubmitView;

  public YiDuiYiActivity_ViewBinding(YiDuiYiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YiDuiYiActivity_ViewBinding(final YiDuiYiActivity target, View source) {
    this.target = target;

    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_submit, "method 'onViewClicked'");
    llSubmitView = view;
    // The debouncing listener drops rapid repeat taps, so one tap sends at most one signup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, so the clicked view p0 is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    YiDuiYiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.webView = null;
    target.tvSubmit = null;

    // Removing the listener releases the captured target, since the anonymous class holds a
    // reference to it.
    llSubmitView.setOnClickListener(null);
    llSubmitView = null;
  }
}

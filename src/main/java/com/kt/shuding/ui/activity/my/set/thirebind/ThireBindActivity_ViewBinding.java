/*
 * Fills ThireBindActivity's three view fields from a root view and sends clicks on the two rows to
 * its onViewClicked. unbind clears the fields and listeners and may run only once.
 */
package com.kt.shuding.ui.activity.my.set.thirebind;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class ThireBindActivity_ViewBinding implements Unbinder {
  private ThireBindActivity target;

  /**
   * The row views have no field in the activity; they are kept only so that unbind can remove
   * their listeners.
   */
  private View viewRlWeixin;

  private View viewRlZhifubao;

  public ThireBindActivity_ViewBinding(ThireBindActivity target) {
    // The window's decor view is the search root, so all five ids must exist in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ThireBindActivity_ViewBinding(final ThireBindActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.scWeixin = Utils.findRequiredViewAsType(source, R.id.sc_weixin, "field 'scWeixin'", SwitchCompat.class);
    target.scZhifubao = Utils.findRequiredViewAsType(source, R.id.sc_zhifubao, "field 'scZhifubao'", SwitchCompat.class);
    // Both rows share one handler, and onViewClicked tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.rl_weixin, "method 'onViewClicked'");
    viewRlWeixin = view;
    // The debouncing listener turns a rapid double tap on a row into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zhifubao, "method 'onViewClicked'");
    viewRlZhifubao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ThireBindActivity target = this.target;
    // target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.scWeixin = null;
    target.scZhifubao = null;

    // Removing the listeners means the row views no longer refer to the activity once unbind has
    // run.
    viewRlWeixin.setOnClickListener(null);
    viewRlWeixin = null;
    viewRlZhifubao.setOnClickListener(null);
    viewRlZhifubao = null;
  }
}

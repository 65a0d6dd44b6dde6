/*
 * Connects SelectAccountActivity to its layout. Three TextView fields are looked up by id. The
 * rl_weixin and rl_zhifubao rows get click listeners that pass the clicked view to the activity's
 * onViewClicked. The row views are kept in fields so that unbind can remove their listeners before
 * dropping all references.
 */
package com.kt.shuding.ui.activity.my.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class SelectAccountActivity_ViewBinding implements Unbinder {
  private SelectAccountActivity target;

  /**
   * Kept only so unbind can detach the listener from this row; rlZhifubaoView serves the same
   * purpose.
   */
  private View rlWeixinView;

  private View rlZhifubaoView;

  public SelectAccountActivity_ViewBinding(SelectAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public SelectAccountActivity_ViewBinding(final SelectAccountActivity target, View source) {
    this.target = target;

    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.tvWeixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tvWeixin'", TextView.class);
    target.tvZhifubao = Utils.findRequiredViewAsType(source, R.id.tv_zhifubao, "field 'tvZhifubao'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_weixin, "method 'onViewClicked'");
    rlWeixinView = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zhifubao, "method 'onViewClicked'");
    rlZhifubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.tvWeixin = null;
    target.tvZhifubao = null;

    // The listeners are removed because they hold the activity; leaving them would keep it
    // reachable from the row views.
    rlWeixinView.setOnClickListener(null);
    rlWeixinView = null;
    rlZhifubaoView.setOnClickListener(null);
    rlZhifubaoView = null;
  }
}

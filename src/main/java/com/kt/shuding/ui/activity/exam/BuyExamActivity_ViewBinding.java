/*
 * Wires BuyExamActivity's views and click handlers. The constructor looks up every bound view
 * under a root view and stores it in the activity's fields. It also routes clicks on the two
 * payment rows and the pay button to onViewClicked. unbind reverses all of this, and a second
 * unbind is rejected because target has already been cleared.
 */
package com.kt.shuding.ui.activity.exam;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class BuyExamActivity_ViewBinding implements Unbinder {
  private BuyExamActivity target;

  /**
   * Kept so unbind can remove the listener from the rl_weixin row; the next two fields do the same
   * for rl_zhifubao and tv_pay.
   */
  private View view7f08023e;

  private View view7f080240;

  private View view7f08033c;

  public BuyExamActivity_ViewBinding(BuyExamActivity target) {
    // With no root given, lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BuyExamActivity_ViewBinding(final BuyExamActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type. The quoted text names the field in that error.
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.tvNameTop = Utils.findRequiredViewAsType(source, R.id.tv_name_top, "field 'tvNameTop'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvSinglePrice = Utils.findRequiredViewAsType(source, R.id.tv_single_price, "field 'tvSinglePrice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.cbWx = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'cbWx'", CheckBox.class);
    target.cbZfb = Utils.findRequiredViewAsType(source, R.id.cb_zfb, "field 'cbZfb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_weixin, "method 'onViewClicked'");
    view7f08023e = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before passing a click on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zhifubao, "method 'onViewClicked'");
    view7f080240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
    view7f08033c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BuyExamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above instead of touching
    // fields that are already null.
    this.target = null;

    target.tvToolMiddle = null;
    target.tvNameTop = null;
    target.ivImg = null;
    target.tvTitle = null;
    target.tvNum = null;
    target.tvSinglePrice = null;
    target.tvTotalPrice = null;
    target.cbWx = null;
    target.cbZfb = null;

    // Listeners are removed before the references are dropped, so the views no longer hold a
    // callback into the activity.
    view7f08023e.setOnClickListener(null);
    view7f08023e = null;
    view7f080240.setOnClickListener(null);
    view7f080240 = null;
    view7f08033c.setOnClickListener(null);
    view7f08033c = null;
  }
}

/*
 * Connects WithdrawActivity to its layout. Five view fields are found by id and checked for their
 * type. The ll_pay, tv_all_withdraw and tv_submit views each get a debounced click listener that
 * forwards the clicked view to onViewClicked, where its id selects the action. References to these
 * three clickable views are kept so that unbind can strip their listeners.
 */
package com.kt.shuding.ui.activity.my.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  /**
   * Held only so unbind can clear its listener; tvAllWithdrawView and tvSubmitView serve the same
   * role.
   */
  private View llPayView;

  private View tvAllWithdrawView;

  private View tvSubmitView;

  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.ivPay = Utils.findRequiredViewAsType(source, R.id.iv_pay, "field 'ivPay'", ImageView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    // etMoney is looked up as an EditText, so a layout where et_money is another view type fails
    // here with an exception naming the field.
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvCurrentMoney = Utils.findRequiredViewAsType(source, R.id.tv_current_money, "field 'tvCurrentMoney'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_pay, "method 'onViewClicked'");
    llPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_withdraw, "method 'onViewClicked'");
    tvAllWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
    // Debouncing matters most here: a rapid second tap on submit would otherwise run the checks
    // and open the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.ivPay = null;
    target.tvPay = null;
    target.etMoney = null;
    target.tvCurrentMoney = null;

    llPayView.setOnClickListener(null);
    llPayView = null;
    tvAllWithdrawView.setOnClickListener(null);
    tvAllWithdrawView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}

/*
 * Binds ApproveIdCardActivity for ButterKnife. The constructor looks up the five annotated view
 * fields and attaches debouncing click listeners to the two picture rows and the submit button,
 * and all three listeners call onViewClicked. unbind then clears the fields, removes the listeners
 * and drops the stored views, and it can run only once per binding.
 */
package com.kt.shuding.ui.activity.my.approve;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class ApproveIdCardActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which marks the binding as used.
   */
  private ApproveIdCardActivity target;

  /**
   * The clickable views are kept here only so that unbind can detach their listeners.
   */
  private View rlIdcardFrontView;
  private View rlIdcardReverseView;
  private View tvSubmitView;

  public ApproveIdCardActivity_ViewBinding(ApproveIdCardActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ApproveIdCardActivity_ViewBinding(final ApproveIdCardActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws at once. The quoted text names the field in
    // that error.
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.ivIdcardFront = Utils.findRequiredViewAsType(source, R.id.iv_idcard_front, "field 'ivIdcardFront'", ImageView.class);
    target.ivIdcardReverse = Utils.findRequiredViewAsType(source, R.id.iv_idcard_reverse, "field 'ivIdcardReverse'", ImageView.class);
    target.tvIdcardFront = Utils.findRequiredViewAsType(source, R.id.tv_idcard_front, "field 'tvIdcardFront'", TextView.class);
    target.tvIdcardReverse = Utils.findRequiredViewAsType(source, R.id.tv_idcard_reverse, "field 'tvIdcardReverse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_idcard_front, "method 'onViewClicked'");
    rlIdcardFrontView = view;
    // The debouncing listener drops rapid repeat taps before doClick runs, so one tap cannot start
    // two pickers or two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_idcard_reverse, "method 'onViewClicked'");
    rlIdcardReverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApproveIdCardActivity target = this.target;
    // A second unbind fails here, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.ivIdcardFront = null;
    target.ivIdcardReverse = null;
    target.tvIdcardFront = null;
    target.tvIdcardReverse = null;

    // Listeners are removed and the references dropped so the views no longer point back at the
    // activity.
    rlIdcardFrontView.setOnClickListener(null);
    rlIdcardFrontView = null;
    rlIdcardReverseView.setOnClickListener(null);
    rlIdcardReverseView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}

/*
 * Fills BindAlipayActivity's four view fields from a root view and routes clicks on the toolbar's
 * right text to onViewClicked. unbind reverses both steps and may run only once.
 */
package com.kt.shuding.ui.activity.my.set.thirebind;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.kt.shuding.widget.ClearEditText;

public class BindAlipayActivity_ViewBinding implements Unbinder {
  private BindAlipayActivity target;

  /**
   * Kept so that unbind can remove the click listener it set on this view.
   */
  private View viewToolRight;

  public BindAlipayActivity_ViewBinding(BindAlipayActivity target) {
    // The window's decor view is the search root, so every required id must be in the activity's
    // layout or lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public BindAlipayActivity_ViewBinding(final BindAlipayActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    // This view is fetched as a plain View because it serves both as the tvToolRight field and as
    // the click source; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_tool_right, "field 'tvToolRight' and method 'onViewClicked'");
    target.tvToolRight = Utils.castView(view, R.id.tv_tool_right, "field 'tvToolRight'", TextView.class);
    viewToolRight = view;
    // DebouncingOnClickListener ignores further clicks until its reset is posted to the main
    // thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    BindAlipayActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.tvToolRight = null;
    target.etName = null;
    target.etNum = null;

    // The listener is removed as well as the fields nulled, so the view no longer refers to
    // target.
    viewToolRight.setOnClickListener(null);
    viewToolRight = null;
  }
}

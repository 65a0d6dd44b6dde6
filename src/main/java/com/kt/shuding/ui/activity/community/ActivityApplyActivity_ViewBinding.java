/*
 * Connects ActivityApplyActivity to its layout through Butterknife. The constructor looks up every
 * bound view in the source view and stores it in the matching activity field. When only the
 * activity is given, the source is the window's decor view. Clicks on the two payment rows and the
 * submit button are routed to onViewClicked. unbind reverses this: it nulls the fields, removes
 * the three click listeners and can run only once.
 */
package com.kt.shuding.ui.activity.community;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class ActivityApplyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private ActivityApplyActivity target;

  /**
   * The click views are kept only so unbind can detach their listeners.
   */
  private View rlWeixinView;

  private View rlZhifubaoView;

  private View tvSubmitView;

  public ActivityApplyActivity_ViewBinding(ActivityApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityApplyActivity_ViewBinding(final ActivityApplyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etGrade = Utils.findRequiredViewAsType(source, R.id.et_grade, "field 'etGrade'", EditText.class);
    target.etSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'etSchool'", EditText.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
    target.cbWx = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'cbWx'", CheckBox.class);
    target.cbZfb = Utils.findRequiredViewAsType(source, R.id.cb_zfb, "field 'cbZfb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_weixin, "method 'onViewClicked'");
    rlWeixinView = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling doClick, which forwards
    // the tapped view so onViewClicked can switch on its id.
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
    ActivityApplyActivity target = this.target;
    // A second unbind fails here instead of running on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.etName = null;
    target.tvPhone = null;
    target.etGrade = null;
    target.etSchool = null;
    target.tvPrice = null;
    target.tvPrice1 = null;
    target.cbWx = null;
    target.cbZfb = null;

    // Removing the listeners drops the rows' references back to the activity.
    rlWeixinView.setOnClickListener(null);
    rlWeixinView = null;
    rlZhifubaoView.setOnClickListener(null);
    rlZhifubaoView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}

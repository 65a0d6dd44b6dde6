/*
 * Binds ApproveMainActivity for ButterKnife. The constructor fills the seven annotated TextView
 * fields from the given root view. It attaches a debouncing click listener to each of the five
 * step rows and to the submit button, and every listener forwards to onViewClicked, where the view
 * id picks the branch. unbind reverses this once: it nulls the target, clears the fields, removes
 * the six listeners and drops the kept views. Binding must happen after the content layout is set,
 * because each lookup is required and throws if the id is absent.
 */
package com.kt.shuding.ui.activity.my.approve;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class ApproveMainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Clearing it there is also what blocks a second unbind.
   */
  private ApproveMainActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners; the activity does not keep
   * them as fields.
   */
  private View rlNameView;
  private View rlTeachView;
  private View rlClassView;
  private View rlExamView;
  private View rlRemarkPicView;
  private View tvSubmitView;

  public ApproveMainActivity_ViewBinding(ApproveMainActivity target) {
    // Searches from the window's decor view, so the activity's layout has to be in place first.
    this(target, target.getWindow().getDecorView());
  }

  public ApproveMainActivity_ViewBinding(final ApproveMainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not a TextView. The quoted
    // label names the field in the message.
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTeach = Utils.findRequiredViewAsType(source, R.id.tv_teach, "field 'tvTeach'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvExam = Utils.findRequiredViewAsType(source, R.id.tv_exam, "field 'tvExam'", TextView.class);
    target.tvRemarkPic = Utils.findRequiredViewAsType(source, R.id.tv_remark_pic, "field 'tvRemarkPic'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    // The same local variable is reused for each clickable view. Each value is copied into its own
    // field before the next lookup.
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'onViewClicked'");
    rlNameView = view;
    // Debouncing ignores quick repeated taps, so one tap launches a single sub-screen or a single
    // submit request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_teach, "method 'onViewClicked'");
    rlTeachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_class, "method 'onViewClicked'");
    rlClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exam, "method 'onViewClicked'");
    rlExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remark_pic, "method 'onViewClicked'");
    rlRemarkPicView = view;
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
    ApproveMainActivity target = this.target;
    // Calling unbind twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.tvName = null;
    target.tvTeach = null;
    target.tvClass = null;
    target.tvExam = null;
    target.tvRemarkPic = null;
    target.tvRemark = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    rlNameView.setOnClickListener(null);
    rlNameView = null;
    rlTeachView.setOnClickListener(null);
    rlTeachView = null;
    rlClassView.setOnClickListener(null);
    rlClassView = null;
    rlExamView.setOnClickListener(null);
    rlExamView = null;
    rlRemarkPicView.setOnClickListener(null);
    rlRemarkPicView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}

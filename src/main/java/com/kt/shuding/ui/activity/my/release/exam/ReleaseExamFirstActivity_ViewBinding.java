/*
 * Binds ReleaseExamFirstActivity to its layout with Butter Knife. It assigns six view fields and
 * attaches debouncing click listeners to the cover image, the four setting rows and the submit
 * button, all routed to onViewClicked. The six clickable views are kept so that unbind can detach
 * their listeners after nulling the activity's fields. A second unbind throws.
 */
package com.kt.shuding.ui.activity.my.release.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class ReleaseExamFirstActivity_ViewBinding implements Unbinder {
  private ReleaseExamFirstActivity target;

  private View rlTitleView;
  private View ivView;
  private View rlClassView;
  private View rlExamView;
  private View rlPriceView;
  private View tvSubmitView;

  public ReleaseExamFirstActivity_ViewBinding(ReleaseExamFirstActivity target) {
    // The decor view is the lookup root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseExamFirstActivity_ViewBinding(final ReleaseExamFirstActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // iv is both a field and a click target, so the one found view is cast for the field and also
    // given the listener.
    view = Utils.findRequiredView(source, R.id.iv, "field 'iv' and method 'onViewClicked'");
    target.iv = Utils.castView(view, R.id.iv, "field 'iv'", ImageView.class);
    ivView = view;
    // The debouncing listener ignores further taps until the main thread has posted back after the
    // first, so one quick double tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvExam = Utils.findRequiredViewAsType(source, R.id.tv_exam, "field 'tvExam'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // The title, grade, chapter and price rows and the submit button have click bindings only;
    // their views are kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.rl_title, "method 'onViewClicked'");
    rlTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_class, "method 'onViewClicked'");
    rlClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exam, "method 'onViewClicked'");
    rlExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_price, "method 'onViewClicked'");
    rlPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReleaseExamFirstActivity target = this.target;
    // target is nulled on the first call, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.tvTitle = null;
    target.iv = null;
    target.tvClass = null;
    target.tvExam = null;
    target.tvPrice = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer hold it.
    rlTitleView.setOnClickListener(null);
    rlTitleView = null;
    ivView.setOnClickListener(null);
    ivView = null;
    rlClassView.setOnClickListener(null);
    rlClassView = null;
    rlExamView.setOnClickListener(null);
    rlExamView = null;
    rlPriceView.setOnClickListener(null);
    rlPriceView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}

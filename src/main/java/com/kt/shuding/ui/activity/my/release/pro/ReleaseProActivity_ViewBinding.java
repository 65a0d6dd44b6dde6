/*
 * Butter Knife binding for ReleaseProActivity. The constructor looks up each view by id, stores it
 * in the activity's fields, and attaches debouncing click listeners to five views that all call
 * onViewClicked, which then switches on the view id. unbind clears those fields and listeners, and
 * only one unbind is allowed per binding.
 */
package com.kt.shuding.ui.activity.my.release.pro;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class ReleaseProActivity_ViewBinding implements Unbinder {
  private ReleaseProActivity target;

  /**
   * These views are kept only so unbind can remove their listeners.
   */
  private View ivView;
  private View rlClassView;
  private View rlExamView;
  private View rlDifficultyView;
  private View tvSubmitView;

  public ReleaseProActivity_ViewBinding(ReleaseProActivity target) {
    // The search root is the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseProActivity_ViewBinding(final ReleaseProActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has the wrong type, and the
    // description string names the field in that error.
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    View view;
    // The cover view is looked up once and serves both as the iv field and as a click source.
    view = Utils.findRequiredView(source, R.id.iv, "field 'iv' and method 'onViewClicked'");
    target.iv = Utils.castView(view, R.id.iv, "field 'iv'", ImageView.class);
    ivView = view;
    // The debouncing listener suppresses rapid repeated clicks, which keeps the picker or popups
    // from opening twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.vCompress = Utils.findRequiredView(source, R.id.v_compress, "field 'vCompress'");
    target.tvCompress = Utils.findRequiredViewAsType(source, R.id.tv_compress, "field 'tvCompress'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvExam = Utils.findRequiredViewAsType(source, R.id.tv_exam, "field 'tvExam'", TextView.class);
    target.tvDifficulty = Utils.findRequiredViewAsType(source, R.id.tv_difficulty, "field 'tvDifficulty'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.rl_difficulty, "method 'onViewClicked'");
    rlDifficultyView = view;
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
    ReleaseProActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.etContent = null;
    target.iv = null;
    target.ivPlay = null;
    target.vCompress = null;
    target.tvCompress = null;
    target.tvClass = null;
    target.tvExam = null;
    target.tvDifficulty = null;

    // Removing the listeners stops later clicks from calling into the released activity.
    ivView.setOnClickListener(null);
    ivView = null;
    rlClassView.setOnClickListener(null);
    rlClassView = null;
    rlExamView.setOnClickListener(null);
    rlExamView = null;
    rlDifficultyView.setOnClickListener(null);
    rlDifficultyView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}

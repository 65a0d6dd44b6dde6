/*
 * Wires UploadExamActivity's three views and three clickable areas to its fields and
 * onViewClicked, and undoes this on unbind. The picture view is both a field and a click target,
 * so one lookup fills the field and receives the listener. The course row and the submit text are
 * kept only as private views here so their listeners can be removed later. Every click goes
 * through DebouncingOnClickListener, which ignores a rapid repeat click.
 */
package com.kt.shuding.ui.activity.my.release.exam;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class UploadExamActivity_ViewBinding implements Unbinder {
  private UploadExamActivity target;

  /**
   * Held only so unbind can remove the listeners; the activity has no fields for the course row or
   * the submit text.
   */
  private View rlExamView;
  private View ivView;
  private View tvSubmitView;

  public UploadExamActivity_ViewBinding(UploadExamActivity target) {
    // Lookups start from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UploadExamActivity_ViewBinding(final UploadExamActivity target, View source) {
    this.target = target;

    View view;
    target.tvExam = Utils.findRequiredViewAsType(source, R.id.tv_exam, "field 'tvExam'", TextView.class);
    // The description names both the field and the method, and appears in the error if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv, "field 'iv' and method 'onViewClicked'");
    target.iv = Utils.castView(view, R.id.iv, "field 'iv'", ImageView.class);
    ivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_exam, "method 'onViewClicked'");
    rlExamView = view;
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
    UploadExamActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExam = null;
    target.iv = null;
    target.etContent = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the activity.
    rlExamView.setOnClickListener(null);
    rlExamView = null;
    ivView.setOnClickListener(null);
    ivView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}

/*
 * Binds LoginActivity's views and clicks for ButterKnife. The constructor looks up each required
 * view by id and stores five of them in the activity's fields. It also routes clicks on five views
 * to onViewClicked through debouncing listeners. The clicked views are kept here so unbind can
 * clear their listeners and drop every reference taken during binding.
 */
package com.kt.shuding.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvGetCodeView;
  private View tvLoginView;
  private View wxLoginView;
  private View tvUserXyView;
  private View tvYsXyView;

  /**
   * Uses the window's decor view as the lookup root, so the layout must already be set on the
   * activity when this runs.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or, for the typed variants, if the view has
    // another class; the quoted text names the field in that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // One lookup serves both the tvGetCode field and its click listener, and the view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // The debouncing listener ignores further clicks until a post on the main thread re-enables
    // it, so a double tap cannot trigger onViewClicked twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    // These three views have no field in the activity; they are looked up only for click handling
    // and stored here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_wx_login, "method 'onViewClicked'");
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_xy, "method 'onViewClicked'");
    tvUserXyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ys_xy, "method 'onViewClicked'");
    tvYsXyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.tvLogin = null;
    target.cb = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that reference the
    // activity.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    tvUserXyView.setOnClickListener(null);
    tvUserXyView = null;
    tvYsXyView.setOnClickListener(null);
    tvYsXyView = null;
  }
}

/*
 * Wires HomePageActivity to its layout through Butter Knife. The constructor finds each required
 * view by id, casts it, and stores it in the activity's field. It also attaches debounced click
 * listeners that route to onViewClicked. unbind nulls every field, removes the listeners, and can
 * run only once.
 */
package com.kt.shuding.ui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.kt.shuding.R;
import com.kt.shuding.widget.CustomViewPager;

public class HomePageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as released.
   */
  private HomePageActivity target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View tvUpdateView;
  private View ivUpdateView;
  private View toolRightView;

  public HomePageActivity_ViewBinding(HomePageActivity target) {
    // With no source view, lookups search the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
    this.target = target;

    View view;
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivTeacherLogo = Utils.findRequiredViewAsType(source, R.id.iv_teacher_logo, "field 'ivTeacherLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAttentionFansNum = Utils.findRequiredViewAsType(source, R.id.tv_attention_fans_num, "field 'tvAttentionFansNum'", TextView.class);
    // This view gets a listener as well as a field, so it is found first as a plain View and then
    // cast. The description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onViewClicked'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    tvUpdateView = view;
    // The debouncing listener forwards to onViewClicked, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_update, "field 'ivUpdate' and method 'onViewClicked'");
    target.ivUpdate = Utils.castView(view, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
    ivUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingtoolbarlayout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mXTabLayout = Utils.findRequiredViewAsType(source, R.id.xtablayout, "field 'mXTabLayout'", XTabLayout.class);
    target.tvTP = Utils.findRequiredViewAsType(source, R.id.tv_t_p, "field 'tvTP'", TextView.class);
    target.tvTE = Utils.findRequiredViewAsType(source, R.id.tv_t_e, "field 'tvTE'", TextView.class);
    target.tvTD = Utils.findRequiredViewAsType(source, R.id.tv_t_d, "field 'tvTD'", TextView.class);
    target.llT = Utils.findRequiredViewAsType(source, R.id.ll_t, "field 'llT'", LinearLayout.class);
    target.tvSD = Utils.findRequiredViewAsType(source, R.id.tv_s_d, "field 'tvSD'", TextView.class);
    target.llS = Utils.findRequiredViewAsType(source, R.id.ll_s, "field 'llS'", LinearLayout.class);
    target.mCustomViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mCustomViewPager'", CustomViewPager.class);
    // The report button has no field in the activity. It is bound only for its click handler.
    view = Utils.findRequiredView(source, R.id.tv_tool_right, "method 'onViewClicked'");
    toolRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomePageActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBg = null;
    target.ivHead = null;
    target.ivTeacherLogo = null;
    target.tvName = null;
    target.tvAttentionFansNum = null;
    target.tvUpdate = null;
    target.ivUpdate = null;
    target.tvToolMiddle = null;
    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mAppBarLayout = null;
    target.mXTabLayout = null;
    target.tvTP = null;
    target.tvTE = null;
    target.tvTD = null;
    target.llT = null;
    target.tvSD = null;
    target.llS = null;
    target.mCustomViewPager = null;

    // Clearing the listeners drops each view's reference back to the activity through the
    // anonymous listeners.
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
    ivUpdateView.setOnClickListener(null);
    ivUpdateView = null;
    toolRightView.setOnClickListener(null);
    toolRightView = null;
  }
}

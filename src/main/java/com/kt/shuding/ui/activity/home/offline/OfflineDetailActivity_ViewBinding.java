/*
 * Attaches OfflineDetailActivity's @BindView fields and its @OnClick handler to the views of its
 * layout, and undoes this in unbind. The two-argument constructor looks up every id in source,
 * requiring each view to exist and to have the declared type. It then puts
 * DebouncingOnClickListeners on tv_submit and tv_lianxi, and both forward to onViewClicked. The
 * two clickable views are kept in fields so that unbind can remove their listeners after clearing
 * the activity's fields.
 */
package com.kt.shuding.ui.activity.home.offline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class OfflineDetailActivity_ViewBinding implements Unbinder {
  private OfflineDetailActivity target;

  private View tvSubmitView;

  /**
   * tv_lianxi has no field in the activity, so this is the only reference unbind can use to remove
   * its listener.
   */
  private View tvLianxiView;

  public OfflineDetailActivity_ViewBinding(OfflineDetailActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public OfflineDetailActivity_ViewBinding(final OfflineDetailActivity target, View source) {
    this.target = target;

    // The lookup throws if the view is missing or has another type, and the quoted text names the
    // field in that error.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivDetail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'ivDetail'", ImageView.class);
    View view;
    // tv_submit is both a field and a click target, so it is found once, cast for the field, and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not send two signup
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lianxi, "method 'onViewClicked'");
    tvLianxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OfflineDetailActivity target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvTitle = null;
    target.tvRemark = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvContent = null;
    target.ivDetail = null;
    target.tvSubmit = null;

    // The anonymous listeners hold the final target, so removing them stops the views from keeping
    // the activity reachable.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvLianxiView.setOnClickListener(null);
    tvLianxiView = null;
  }
}

/*
 * Binds AddContentActivity to its layout with Butter Knife. It fills four view fields and routes
 * the publish, add-picture and activity-row views to onViewClicked through debouncing listeners.
 * The three clickable views are kept so that unbind can detach their listeners. unbind first nulls
 * the activity's fields, then the listeners, and a second call throws.
 */
package com.kt.shuding.ui.activity.community;

import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class AddContentActivity_ViewBinding implements Unbinder {
  private AddContentActivity target;

  private View tvToolRightView;
  private View ivAddView;
  private View rlActivityView;

  public AddContentActivity_ViewBinding(AddContentActivity target) {
    // The decor view is the lookup root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddContentActivity_ViewBinding(final AddContentActivity target, View source) {
    this.target = target;

    View view;
    // tv_tool_right has only a click binding, so tvToolRightView is its only reference and exists
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_tool_right, "method 'onViewClicked'");
    tvToolRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.glPic = Utils.findRequiredViewAsType(source, R.id.gl_pic, "field 'glPic'", GridLayout.class);
    // iv_add is both the ivAdd field, which showPictures uses as the grid's last child, and a
    // click target; one lookup serves both.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    // rl_activity is clickable without a field; tv_activity inside the layout is bound separately
    // to display the chosen name.
    view = Utils.findRequiredView(source, R.id.rl_activity, "method 'onViewClicked'");
    rlActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddContentActivity target = this.target;
    // target is nulled on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.glPic = null;
    target.ivAdd = null;
    target.tvActivity = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    tvToolRightView.setOnClickListener(null);
    tvToolRightView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    rlActivityView.setOnClickListener(null);
    rlActivityView = null;
  }
}

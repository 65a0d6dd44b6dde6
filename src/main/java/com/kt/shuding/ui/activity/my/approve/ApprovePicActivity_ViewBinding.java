/*
 * Connects ApprovePicActivity to its layout with ButterKnife. It looks up the five annotated views
 * by id and routes clicks on the two image rows and the submit button to onViewClicked. unbind
 * undoes both steps. The one-argument constructor searches the window's decor view, so the content
 * view must already be set when it runs.
 */
package com.kt.shuding.ui.activity.my.approve;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class ApprovePicActivity_ViewBinding implements Unbinder {
  /**
   * The target is set to null by unbind, which makes any later unbind call throw.
   */
  private ApprovePicActivity target;

  /**
   * The clickable views are kept here only so that unbind can detach their listeners.
   */
  private View rlImagePicView;
  private View rlPropagandaPicView;
  private View tvSubmitView;

  public ApprovePicActivity_ViewBinding(ApprovePicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApprovePicActivity_ViewBinding(final ApprovePicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error that names the field when the id is missing from
    // the layout or the view is not of the expected class.
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.ivImagePic = Utils.findRequiredViewAsType(source, R.id.iv_image_pic, "field 'ivImagePic'", ImageView.class);
    target.ivPropageandaPic = Utils.findRequiredViewAsType(source, R.id.iv_propaganda_pic, "field 'ivPropageandaPic'", ImageView.class);
    target.tvImagePic = Utils.findRequiredViewAsType(source, R.id.tv_image_pic, "field 'tvImagePic'", TextView.class);
    target.tvPropageandaPic = Utils.findRequiredViewAsType(source, R.id.tv_propaganda_pic, "field 'tvPropageandaPic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_image_pic, "method 'onViewClicked'");
    rlImagePicView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, which stops a fast
    // double tap from starting two picker sessions or two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_propaganda_pic, "method 'onViewClicked'");
    rlPropagandaPicView = view;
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
    ApprovePicActivity target = this.target;
    // Reading the target into a local and clearing the field first means a second unbind throws
    // instead of trying to clear views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.ivImagePic = null;
    target.ivPropageandaPic = null;
    target.tvImagePic = null;
    target.tvPropageandaPic = null;

    // Removing the listeners lets the views stop referring to the activity through the anonymous
    // listener classes.
    rlImagePicView.setOnClickListener(null);
    rlImagePicView = null;
    rlPropagandaPicView.setOnClickListener(null);
    rlPropagandaPicView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}

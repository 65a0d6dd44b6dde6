package com.kt.shuding.ui.activity.msg;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

/**
 * Binds the message screen's fields and sends clicks on the four rows to onViewClicked. Every id
 * must exist in the layout.
 */
public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * Row views are kept so unbind can remove their click listeners.
   */
  private View llPraiseView;
  private View llCommentView;
  private View llSystemView;
  private View llXiaozhushouView;

  public MessageActivity_ViewBinding(MessageActivity target) {
    // The window decor view is the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.tvPraiseRed = Utils.findRequiredViewAsType(source, R.id.tv_praise_red, "field 'tvPraiseRed'", TextView.class);
    target.rlPraiseRed = Utils.findRequiredViewAsType(source, R.id.rl_praise_red, "field 'rlPraiseRed'", RelativeLayout.class);
    target.tvCommentRed = Utils.findRequiredViewAsType(source, R.id.tv_comment_red, "field 'tvCommentRed'", TextView.class);
    target.rlCommentRed = Utils.findRequiredViewAsType(source, R.id.rl_comment_red, "field 'rlCommentRed'", RelativeLayout.class);
    target.tvSystemTime = Utils.findRequiredViewAsType(source, R.id.tv_system_time, "field 'tvSystemTime'", TextView.class);
    target.tvSystemBottom = Utils.findRequiredViewAsType(source, R.id.tv_system_bottom, "field 'tvSystemBottom'", TextView.class);
    target.tvSystemRed = Utils.findRequiredViewAsType(source, R.id.tv_system_red, "field 'tvSystemRed'", TextView.class);
    target.llSystemBottom = Utils.findRequiredViewAsType(source, R.id.ll_system_bottom, "field 'llSystemBottom'", LinearLayout.class);
    target.tvXiaozhushouTime = Utils.findRequiredViewAsType(source, R.id.tv_xiaozhushou_time, "field 'tvXiaozhushouTime'", TextView.class);
    target.tvXiaozhushouBottom = Utils.findRequiredViewAsType(source, R.id.tv_xiaozhushou_bottom, "field 'tvXiaozhushouBottom'", TextView.class);
    target.tvXiaozhushouRed = Utils.findRequiredViewAsType(source, R.id.tv_xiaozhushou_red, "field 'tvXiaozhushouRed'", TextView.class);
    target.llXiaozhushouBottom = Utils.findRequiredViewAsType(source, R.id.ll_xiaozhushou_bottom, "field 'llXiaozhushouBottom'", LinearLayout.class);
    // A missing row throws, naming onViewClicked as the method that needed it.
    view = Utils.findRequiredView(source, R.id.ll_praise, "method 'onViewClicked'");
    llPraiseView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame across all its
    // listeners, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment, "method 'onViewClicked'");
    llCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_system, "method 'onViewClicked'");
    llSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_xiaozhushou, "method 'onViewClicked'");
    llXiaozhushouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Can run only once; a second call throws because target is already null.
   */
  @Override
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.tvPraiseRed = null;
    target.rlPraiseRed = null;
    target.tvCommentRed = null;
    target.rlCommentRed = null;
    target.tvSystemTime = null;
    target.tvSystemBottom = null;
    target.tvSystemRed = null;
    target.llSystemBottom = null;
    target.tvXiaozhushouTime = null;
    target.tvXiaozhushouBottom = null;
    target.tvXiaozhushouRed = null;
    target.llXiaozhushouBottom = null;

    // Listeners are removed so the rows no longer call into the activity after unbind.
    llPraiseView.setOnClickListener(null);
    llPraiseView = null;
    llCommentView.setOnClickListener(null);
    llCommentView = null;
    llSystemView.setOnClickListener(null);
    llSystemView = null;
    llXiaozhushouView.setOnClickListener(null);
    llXiaozhushouView = null;
  }
}

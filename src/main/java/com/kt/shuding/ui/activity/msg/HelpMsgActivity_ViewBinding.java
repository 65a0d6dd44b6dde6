package com.kt.shuding.ui.activity.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Binds HelpMsgActivity's fields by id. Every id must exist in the layout, or binding throws
 * naming the field.
 */
public class HelpMsgActivity_ViewBinding implements Unbinder {
  private HelpMsgActivity target;

  public HelpMsgActivity_ViewBinding(HelpMsgActivity target) {
    // The window decor view is the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public HelpMsgActivity_ViewBinding(HelpMsgActivity target, View source) {
    this.target = target;

    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.ivNullImg = Utils.findRequiredViewAsType(source, R.id.iv_null_img, "field 'ivNullImg'", ImageView.class);
    target.tvNullTitle = Utils.findRequiredViewAsType(source, R.id.tv_null_title, "field 'tvNullTitle'", TextView.class);
  }

  /**
   * Can run only once; a second call throws. Nulling the fields drops the activity's references to
   * the views.
   */
  @Override
  public void unbind() {
    HelpMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.llNull = null;
    target.ivNullImg = null;
    target.tvNullTitle = null;
  }
}

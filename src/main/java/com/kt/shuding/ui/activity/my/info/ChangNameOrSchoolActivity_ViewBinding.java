/*
 * Looks up the name-or-school screen's title, save label, input field and counter by id and stores
 * them in the activity's fields. unbind drops the activity reference first and then nulls the four
 * fields, so a second unbind throws instead of touching the activity.
 */
package com.kt.shuding.ui.activity.my.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.kt.shuding.widget.ClearEditText;

public class ChangNameOrSchoolActivity_ViewBinding implements Unbinder {
  private ChangNameOrSchoolActivity target;

  public ChangNameOrSchoolActivity_ViewBinding(ChangNameOrSchoolActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangNameOrSchoolActivity_ViewBinding(ChangNameOrSchoolActivity target, View source) {
    this.target = target;

    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.tvToolRight = Utils.findRequiredViewAsType(source, R.id.tv_tool_right, "field 'tvToolRight'", TextView.class);
    // The input is cast to ClearEditText; a view of another type under this id makes the lookup
    // throw.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", ClearEditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangNameOrSchoolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolMiddle = null;
    target.tvToolRight = null;
    target.etContent = null;
    target.tvNum = null;
  }
}

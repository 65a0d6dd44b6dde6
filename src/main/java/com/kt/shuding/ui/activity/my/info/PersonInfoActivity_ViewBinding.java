/*
 * Connects PersonInfoActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id under the source view, assigns it to the activity's field, and wires
 * eight clickable views to onViewClicked through debouncing listeners. Each clickable view is also
 * kept in its own field so that unbind can remove its listener. unbind then clears every field and
 * listener and may run only once.
 */
package com.kt.shuding.ui.activity.my.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its "already cleared" marker.
   */
  private PersonInfoActivity target;

  /**
   * Each View field holds one clickable view so its listener can be removed in unbind.
   */
  private View view7f080316;

  private View view7f080220;

  private View view7f080225;

  private View view7f080234;

  private View view7f080216;

  private View view7f080214;

  private View view7f080231;

  private View view7f080218;

  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // This form searches the activity's window decor view, so ids anywhere in the window's view
    // hierarchy resolve.
    this(target, target.getWindow().getDecorView());
  }

  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    // tv_introduce is both a bound field and a click target, so it is found once as a plain View,
    // cast for the field, then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_introduce, "field 'tvIntroduce' and method 'onViewClicked'");
    target.tvIntroduce = Utils.castView(view, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    view7f080316 = view;
    // The debouncing listener filters rapid repeat clicks before calling doClick, which forwards
    // the clicked view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIntroduceNum = Utils.findRequiredViewAsType(source, R.id.tv_introduce_num, "field 'tvIntroduceNum'", TextView.class);
    // From here the views are click-only: no field is set, and each listener calls the same
    // onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onViewClicked'");
    view7f080220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'onViewClicked'");
    view7f080225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onViewClicked'");
    view7f080234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'onViewClicked'");
    view7f080216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'onViewClicked'");
    view7f080214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_school, "method 'onViewClicked'");
    view7f080231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_class, "method 'onViewClicked'");
    view7f080218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonInfoActivity target = this.target;
    // A second call finds target already null and throws, so unbind must run at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.tvToolMiddle = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.tvAddress = null;
    target.tvSchool = null;
    target.tvClass = null;
    target.tvIntroduce = null;
    target.tvIntroduceNum = null;

    // Removing each listener stops the views holding listeners that reference the activity; the
    // fields are then cleared too.
    view7f080316.setOnClickListener(null);
    view7f080316 = null;
    view7f080220.setOnClickListener(null);
    view7f080220 = null;
    view7f080225.setOnClickListener(null);
    view7f080225 = null;
    view7f080234.setOnClickListener(null);
    view7f080234 = null;
    view7f080216.setOnClickListener(null);
    view7f080216 = null;
    view7f080214.setOnClickListener(null);
    view7f080214 = null;
    view7f080231.setOnClickListener(null);
    view7f080231 = null;
    view7f080218.setOnClickListener(null);
    view7f080218 = null;
  }
}

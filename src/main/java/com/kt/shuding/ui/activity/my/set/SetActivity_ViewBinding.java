/*
 * Binds the settings screen's views to its activity. It fills three TextView fields and routes
 * clicks from nine rows or buttons to the activity's single onViewClicked(View) method, which
 * tells the sources apart by id. unbind() reverses this: it clears the fields, removes each
 * listener and drops the held view references. A binding can be unbound only once.
 */
package com.kt.shuding.ui.activity.my.set;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class SetActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is set to null by unbind(), so a second unbind() call can detect
     * that the bindings are already cleared.
     */
    private SetActivity target;

    /**
     * Views that received click listeners are kept here only so unbind() can later detach those
     * listeners; the activity itself has no field for them.
     */
    private View rlPersion;
    private View rlPhone;
    private View rlThire;
    private View rlForgetPayPwd;
    private View rlUpdatePayPwd;
    private View rlFeedback;
    private View rlUserXy;
    private View rlYsXy;
    private View tvOut;

    /**
     * Uses the window's decor view as the search root, so any id in the activity's whole layout
     * can be found.
     */
    public SetActivity_ViewBinding(SetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is a required one. If any id is missing from the layout, the ButterKnife
     * utility throws, and binding stops at that view.
     */
    public SetActivity_ViewBinding(final SetActivity target, View source) {
        this.target = target;

        // The description string, such as "field 'tvToolMiddle'", only appears in the exception
        // message when the view is missing or has the wrong type.
        target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);

        // All nine click targets call the same target method. DebouncingOnClickListener ignores a
        // second click that arrives before the previous one has been dispatched, so a quick double
        // tap triggers one call.
        rlPersion = Utils.findRequiredView(source, R.id.rl_persion, "method 'onViewClicked'");
        rlPersion.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });

        rlPhone = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
        rlPhone.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });

        rlThire = Utils.findRequiredView(source, R.id.rl_thire, "method 'onViewClicked'");
        rlThire.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });

        rlForgetPayPwd = Utils.findRequiredView(source, R.id.rl_forget_pay_pwd, "method 'onViewClicked'");
        rlForgetPayPwd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });

        rlUpdatePayPwd = Utils.findRequiredView(source, R.id.rl_update_pay_pwd, "method 'onViewClicked'");
        rlUpdatePayPwd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });

        rlFeedback = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onViewClicked'");
        rlFeedback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });

        rlUserXy = Utils.findRequiredView(source, R.id.rl_user_xy, "method 'onViewClicked'");
        rlUserXy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });

        rlYsXy = Utils.findRequiredView(source, R.id.rl_ys_xy, "method 'onViewClicked'");
        rlYsXy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });

        tvOut = Utils.findRequiredView(source, R.id.tv_out, "method 'onViewClicked'");
        tvOut.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
    }

    @Override
    public void unbind() {
        SetActivity target = this.target;
        // Calling unbind() twice fails fast instead of clearing fields on an activity that has
        // already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets the views be collected while the activity object is
        // still referenced elsewhere.
        target.tvToolMiddle = null;
        target.tvId = null;
        target.tvPhone = null;

        // Removing each listener breaks the view-to-activity reference held by the anonymous
        // listener before the stored view reference is dropped.
        rlPersion.setOnClickListener(null);
        rlPersion = null;
        rlPhone.setOnClickListener(null);
        rlPhone = null;
        rlThire.setOnClickListener(null);
        rlThire = null;
        rlForgetPayPwd.setOnClickListener(null);
        rlForgetPayPwd = null;
        rlUpdatePayPwd.setOnClickListener(null);
        rlUpdatePayPwd = null;
        rlFeedback.setOnClickListener(null);
        rlFeedback = null;
        rlUserXy.setOnClickListener(null);
        rlUserXy = null;
        rlYsXy.setOnClickListener(null);
        rlYsXy = null;
        tvOut.setOnClickListener(null);
        tvOut = null;
    }
}

/*
 * Looks up the title and version texts by id and hooks the update and customer-service rows to
 * AboutUsActivity.onViewClicked; unbind reverses each of these steps.
 */
package com.kt.shuding.ui.activity.my.set;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

/**
 * Binds AboutUsActivity's texts and sends clicks on its two rows to onViewClicked.
 */
public class AboutUsActivity_ViewBinding implements Unbinder {
    private AboutUsActivity target;

    /**
     * The rows are not activity fields; they are held here only so unbind can detach their
     * listeners.
     */
    private View rlUpdate;
    private View rlKefu;

    public AboutUsActivity_ViewBinding(AboutUsActivity target) {
        // Uses the window's decor view as the search root, so it must run after the layout is set.
        this(target, target.getWindow().getDecorView());
    }

    public AboutUsActivity_ViewBinding(final AboutUsActivity target, View source) {
        this.target = target;

        // A missing id, or a view of another type, fails here instead of at first use.
        target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);

        rlUpdate = Utils.findRequiredView(source, R.id.rl_update, "method 'onViewClicked'");
        // Each debounced listener forwards the clicked view, and onViewClicked tells the rows
        // apart by its id.
        rlUpdate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });

        rlKefu = Utils.findRequiredView(source, R.id.rl_kefu, "method 'onViewClicked'");
        rlKefu.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
    }

    @Override
    public void unbind() {
        AboutUsActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolMiddle = null;
        target.tvVersion = null;

        rlUpdate.setOnClickListener(null);
        rlUpdate = null;
        rlKefu.setOnClickListener(null);
        rlKefu = null;
    }
}

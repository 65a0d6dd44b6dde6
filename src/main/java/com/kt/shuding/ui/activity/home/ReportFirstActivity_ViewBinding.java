/*
 * Wires ReportFirstActivity's title and six reason views to views found under a root view, and
 * routes taps on tv1 through tv6 to onViewClicked. Each reason view gets its own debouncing
 * listener, and its view is kept in a matching field. unbind clears the bound fields, removes all
 * six listeners and can run only once.
 */
package com.kt.shuding.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class ReportFirstActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses it as the marker that bindings are already cleared.
     */
    private ReportFirstActivity target;

    /**
     * One field per reason view, kept only so unbind can remove the listener set on it.
     */
    private View tv1ClickView;
    private View tv2ClickView;
    private View tv3ClickView;
    private View tv4ClickView;
    private View tv5ClickView;
    private View tv6ClickView;

    public ReportFirstActivity_ViewBinding(ReportFirstActivity target) {
        // Uses the window's decor view as the search root, so all seven ids must be in the layout
        // the activity has set.
        this(target, target.getWindow().getDecorView());
    }

    public ReportFirstActivity_ViewBinding(final ReportFirstActivity target, View source) {
        this.target = target;

        View view;
        // The title is bound without a listener, which is why there is no click-view field for it.
        target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
        // Lookup and cast are separate steps because this view also gets a listener; the
        // description names both the field and the method for a missing id.
        view = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onViewClicked'");
        target.tv1 = Utils.castView(view, R.id.tv1, "field 'tv1'", TextView.class);
        tv1ClickView = view;
        // The debouncing listener drops a second click that arrives before the first is handled,
        // so a double tap forwards only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The same lookup, cast, store and listener steps repeat for tv2 through tv6, all routed
        // to the one onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onViewClicked'");
        target.tv2 = Utils.castView(view, R.id.tv2, "field 'tv2'", TextView.class);
        tv2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onViewClicked'");
        target.tv3 = Utils.castView(view, R.id.tv3, "field 'tv3'", TextView.class);
        tv3ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv4, "field 'tv4' and method 'onViewClicked'");
        target.tv4 = Utils.castView(view, R.id.tv4, "field 'tv4'", TextView.class);
        tv4ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv5, "field 'tv5' and method 'onViewClicked'");
        target.tv5 = Utils.castView(view, R.id.tv5, "field 'tv5'", TextView.class);
        tv5ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv6, "field 'tv6' and method 'onViewClicked'");
        target.tv6 = Utils.castView(view, R.id.tv6, "field 'tv6'", TextView.class);
        tv6ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ReportFirstActivity target = this.target;
        // A second call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field bound in the constructor, so no view reference stays on the activity.
        target.tvToolMiddle = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tv5 = null;
        target.tv6 = null;

        // Removes the anonymous listeners, which capture target, so the six views no longer
        // reference the activity.
        tv1ClickView.setOnClickListener(null);
        tv1ClickView = null;
        tv2ClickView.setOnClickListener(null);
        tv2ClickView = null;
        tv3ClickView.setOnClickListener(null);
        tv3ClickView = null;
        tv4ClickView.setOnClickListener(null);
        tv4ClickView = null;
        tv5ClickView.setOnClickListener(null);
        tv5ClickView = null;
        tv6ClickView.setOnClickListener(null);
        tv6ClickView = null;
    }
}

/*
 * Binds BindPromoCodeActivity's right toolbar text view and promo-code input from a view tree, and
 * routes clicks on both that toolbar view and the next button to the activity's onViewClicked. The
 * constructor must run once the layout is in place, and unbind reverses every field assignment and
 * listener. unbind may be called only once.
 */
package com.kt.shuding.ui.activity.other;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.kt.shuding.widget.ClearEditText;

public class BindPromoCodeActivity_ViewBinding implements Unbinder {

    private BindPromoCodeActivity target;

    private View toolRightView;
    private View nextView;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set or
     * the required lookups throw.
     */
    public BindPromoCodeActivity_ViewBinding(BindPromoCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BindPromoCodeActivity_ViewBinding(final BindPromoCodeActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_tool_right, "field 'tvToolRight' and method 'onViewClicked'");
        target.tvToolRight = Utils.castView(view, R.id.tv_tool_right, "field 'tvToolRight'", TextView.class);
        toolRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPromoCode = Utils.findRequiredViewAsType(source, R.id.et_promo_code, "field 'etPromoCode'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BindPromoCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolRight = null;
        target.etPromoCode = null;

        // Removing the listeners drops the anonymous listeners' references to the activity, so the
        // views no longer keep it reachable.
        toolRightView.setOnClickListener(null);
        toolRightView = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}

/*
 * Fills PromoCodeActivity's three text fields by id and attaches debounced click listeners to the
 * share and bind texts. Those two views are held only here, not as activity fields. unbind clears
 * the fields, then removes and drops both listeners, and may run only once.
 */
package com.kt.shuding.ui.activity.my.set;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

/**
 * Binds PromoCodeActivity's texts and sends clicks on share and bind to onViewClicked.
 */
public class PromoCodeActivity_ViewBinding implements Unbinder {
    private PromoCodeActivity target;

    private View tvShare;
    private View tvBind;

    public PromoCodeActivity_ViewBinding(PromoCodeActivity target) {
        // Lookups start from the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PromoCodeActivity_ViewBinding(final PromoCodeActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or the view is not a TextView.
        target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
        target.tvPromoCode = Utils.findRequiredViewAsType(source, R.id.tv_promo_code, "field 'tvPromoCode'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);

        tvShare = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
        // Both listeners forward the clicked view, and onViewClicked picks the action by its id.
        tvShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });

        tvBind = Utils.findRequiredView(source, R.id.tv_bind, "method 'onViewClicked'");
        tvBind.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
    }

    @Override
    public void unbind() {
        PromoCodeActivity target = this.target;
        // A second unbind throws, because target was set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolMiddle = null;
        target.tvPromoCode = null;
        target.tvNum = null;

        // Removing the listeners stops the views from holding the activity after unbind.
        tvShare.setOnClickListener(null);
        tvShare = null;
        tvBind.setOnClickListener(null);
        tvBind = null;
    }
}

/*
 * Binds BindPhoneActivity to its layout with Butter Knife. The constructor looks up five required
 * views under the given root and assigns them to the activity's fields. The get-code and submit
 * views are kept in their own fields, so unbind can later detach their listeners. unbind may run
 * only once; after it, every bound field on the activity is null.
 */
package com.kt.shuding.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

/**
 * Wires BindPhoneActivity's fields and routes the code and submit clicks to onViewClicked.
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;

    private View tvGetCodeView;
    private View tvSubmitView;

    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // A single lookup serves both the field and the click listener, and the description names
        // both, so a missing view reports which binding failed.
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        tvGetCodeView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has posted back
        // after the first one, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BindPhoneActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolMiddle = null;
        target.etPhone = null;
        target.etCode = null;
        target.tvGetCode = null;
        target.tvSubmit = null;

        // Clearing the listeners drops the anonymous classes' references to the activity, so the
        // views stop holding it.
        tvGetCodeView.setOnClickListener(null);
        tvGetCodeView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}

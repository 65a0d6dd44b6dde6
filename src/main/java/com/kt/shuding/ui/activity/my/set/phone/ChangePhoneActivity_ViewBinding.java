/*
 * Binds the change-phone screen's views to ChangePhoneActivity. The get-code and submit views are
 * both stored in fields and routed to onViewClicked, and unbind() clears the fields and listeners
 * exactly once.
 */
package com.kt.shuding.ui.activity.my.set.phone;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.kt.shuding.widget.ClearEditText;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
    private ChangePhoneActivity target;

    /**
     * These are the views that received listeners, kept so unbind() can detach them even after the
     * activity's fields are nulled.
     */
    private View tvGetCodeView;
    private View tvSubmitView;

    /**
     * @param target 目标activity
     */
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
        // Searches the whole window, starting from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
        this.target = target;

        target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", ClearEditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", ClearEditText.class);

        // The view is looked up once and then type-checked by castView, so a view with this id but
        // a wrong type fails with the field named in the message.
        View tvGetCode = Utils.findRequiredView(source, R.id.tvGetCode, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(tvGetCode, R.id.tvGetCode, "field 'tvGetCode'", TextView.class);
        tvGetCodeView = tvGetCode;
        // onViewClicked tells the two sources apart by view id. The debouncing listener drops a
        // second click that arrives before the previous one has been handled.
        tvGetCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });

        View tvSubmit = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(tvSubmit, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        tvSubmitView = tvSubmit;
        tvSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onViewClicked(source);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePhoneActivity target = this.target;
        // A second unbind() call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolMiddle = null;
        target.etPhone = null;
        target.etCode = null;
        target.tvGetCode = null;
        target.tvSubmit = null;

        // Detaching the listeners removes their reference to the activity, which they captured
        // through the final target parameter.
        tvGetCodeView.setOnClickListener(null);
        tvGetCodeView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}

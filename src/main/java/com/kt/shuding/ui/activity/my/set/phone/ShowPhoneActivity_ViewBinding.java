/*
 * Fills ShowPhoneActivity's title and phone TextViews from the window's view tree. unbind() clears
 * them once.
 */
package com.kt.shuding.ui.activity.my.set.phone;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class ShowPhoneActivity_ViewBinding implements Unbinder {
    private ShowPhoneActivity target;


    /**
     * @param target 目标activity
     */
    public ShowPhoneActivity_ViewBinding(ShowPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShowPhoneActivity_ViewBinding(final ShowPhoneActivity target, View source) {
        this.target = target;

        // A missing view or a view of the wrong type throws here, naming the field, instead of
        // leaving the field null.
        target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    }

    @Override
    public void unbind() {
        ShowPhoneActivity target = this.target;
        // The first unbind() call nulls the target, so any later call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolMiddle = null;
        target.tvPhone = null;

    }
}

/*
 * Binds the two TextView fields of ChangePhoneSuccessActivity from the window's view tree. No
 * click listeners are set here, so unbind() only has fields to clear.
 */
package com.kt.shuding.ui.activity.my.set.phone;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class ChangePhoneSuccessActivity_ViewBinding implements Unbinder {
    private ChangePhoneSuccessActivity target;


    /**
     * @param target 目标activity
     */
    public ChangePhoneSuccessActivity_ViewBinding(ChangePhoneSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Both lookups are required ones: a missing id or a non-TextView view throws, and the thrown
     * message names the field.
     */
    public ChangePhoneSuccessActivity_ViewBinding(final ChangePhoneSuccessActivity target, View source) {
        this.target = target;

        target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    }

    @Override
    public void unbind() {
        ChangePhoneSuccessActivity target = this.target;
        // The target is cleared first, so a repeated unbind() reaches this check and throws
        // "Bindings already cleared."
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only fields are released here, because this binding attached no listeners.
        target.tvToolMiddle = null;
        target.tvPhone = null;

    }
}

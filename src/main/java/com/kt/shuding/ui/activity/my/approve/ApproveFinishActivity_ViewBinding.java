/*
 * Binds the title view of ApproveFinishActivity by id, searching the window decor view or a given
 * root, and clears it on unbind, which throws if called a second time.
 */
package com.kt.shuding.ui.activity.my.approve;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class ApproveFinishActivity_ViewBinding implements Unbinder {
    private ApproveFinishActivity target;

    public ApproveFinishActivity_ViewBinding(ApproveFinishActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ApproveFinishActivity_ViewBinding(ApproveFinishActivity target, View source) {
        this.target = target;

        // Fails with the field named when the title view is missing or is not a TextView.
        target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
    }

    @Override
    public void unbind() {
        ApproveFinishActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolMiddle = null;
    }
}

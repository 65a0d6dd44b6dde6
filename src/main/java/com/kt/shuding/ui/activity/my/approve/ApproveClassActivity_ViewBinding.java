/*
 * Binds the title and list views of ApproveClassActivity by id, and clears them again. It searches
 * the window decor view unless another root is given, and unbind may run only once.
 */
package com.kt.shuding.ui.activity.my.approve;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class ApproveClassActivity_ViewBinding implements Unbinder {
    private ApproveClassActivity target;

    public ApproveClassActivity_ViewBinding(ApproveClassActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ApproveClassActivity_ViewBinding(ApproveClassActivity target, View source) {
        this.target = target;

        // A missing view, or one of another type, fails here with the field named.
        target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ApproveClassActivity target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolMiddle = null;
        target.recyclerView = null;
    }
}

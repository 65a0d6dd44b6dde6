/*
 * Binds the title, grid and confirm-button views of ApproveExamActivity by id, searching the
 * window decor view or a given root, and clears them on unbind.
 */
package com.kt.shuding.ui.activity.my.approve;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class ApproveExamActivity_ViewBinding implements Unbinder {
    private ApproveExamActivity target;

    public ApproveExamActivity_ViewBinding(ApproveExamActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ApproveExamActivity_ViewBinding(ApproveExamActivity target, View source) {
        this.target = target;

        target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // Each lookup fails with the field's name when its id is missing or the view type differs.
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    }

    @Override
    public void unbind() {
        ApproveExamActivity target = this.target;
        // unbind works once; because target has been cleared, a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's view references.
        target.tvToolMiddle = null;
        target.recyclerView = null;
        target.tvNext = null;
    }
}

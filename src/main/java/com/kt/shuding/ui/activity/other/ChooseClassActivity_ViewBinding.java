/*
 * Binds ChooseClassActivity's toolbar title and grade RecyclerView from a view tree. Both lookups
 * throw if the view is missing, and unbind nulls the fields and refuses a second call.
 */
package com.kt.shuding.ui.activity.other;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class ChooseClassActivity_ViewBinding implements Unbinder {

    private ChooseClassActivity target;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set.
     */
    public ChooseClassActivity_ViewBinding(ChooseClassActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChooseClassActivity_ViewBinding(ChooseClassActivity target, View source) {
        this.target = target;

        target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChooseClassActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolMiddle = null;
        target.recyclerView = null;

    }
}

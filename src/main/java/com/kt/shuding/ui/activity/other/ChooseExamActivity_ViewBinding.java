/*
 * Binds ChooseExamActivity's toolbar title, grade-name text, subject RecyclerView and next button
 * from a view tree. Clicks on the grade name and the next button go to the activity's
 * onViewClicked, each through a debouncing listener. Every lookup is required and throws when its
 * id is absent. unbind nulls the four fields, removes both listeners and throws if run twice.
 */
package com.kt.shuding.ui.activity.other;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class ChooseExamActivity_ViewBinding implements Unbinder {

    private ChooseExamActivity target;

    private View tvClassNameView;
    private View tvNextView;

    /**
     * The decor view is the search root, so this form works only after the activity's content view
     * is set.
     */
    public ChooseExamActivity_ViewBinding(ChooseExamActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChooseExamActivity_ViewBinding(final ChooseExamActivity target, View source) {
        this.target = target;

        View view;
        target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName' and method 'onViewClicked'");
        target.tvClassName = Utils.castView(view, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
        tvClassNameView = view;
        // The listener captures target, which is why unbind has to clear it from the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        tvNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading and nulling target first makes a second unbind fail with IllegalStateException
        // before it touches the already cleared fields.
        ChooseExamActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolMiddle = null;
        target.tvClassName = null;
        target.recyclerView = null;
        target.tvNext = null;

        tvClassNameView.setOnClickListener(null);
        tvClassNameView = null;
        tvNextView.setOnClickListener(null);
        tvNextView = null;
    }
}

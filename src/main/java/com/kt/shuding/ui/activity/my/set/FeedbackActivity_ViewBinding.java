/*
 * Fills six FeedbackActivity fields by id and makes three of those views click targets. For the
 * submit text, the picture and the delete icon, one lookup both fills the field and attaches a
 * debounced listener. The view is also kept here so unbind can later remove that listener. unbind
 * nulls the fields first, then detaches and drops the three kept views.
 */
package com.kt.shuding.ui.activity.my.set;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

/**
 * Binds the feedback screen's views and sends clicks on the submit text, the picture and the
 * delete icon to onViewClicked.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    /**
     * Private copies of the clickable views, used only by unbind.
     */
    private View tvToolRightView;
    private View ivView;
    private View ivDelView;

    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // The window's decor view is the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
        // The description names both the field and the method, and appears in the error if the id
        // is missing.
        view = Utils.findRequiredView(source, R.id.tv_tool_right, "field 'tvToolRight' and method 'onViewClicked'");
        // castView checks that the found view is a TextView and fails with that description if it
        // is not.
        target.tvToolRight = Utils.castView(view, R.id.tv_tool_right, "field 'tvToolRight'", TextView.class);
        tvToolRightView = view;
        // DebouncingOnClickListener ignores a rapid repeat click, so a quick double tap on submit
        // calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv, "field 'iv' and method 'onViewClicked'");
        target.iv = Utils.castView(view, R.id.iv, "field 'iv'", ImageView.class);
        ivView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onViewClicked'");
        target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
        ivDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // Unbinding twice throws, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolMiddle = null;
        target.tvToolRight = null;
        target.etContent = null;
        target.tvNum = null;
        target.iv = null;
        target.ivDel = null;

        // Listeners are removed so the views no longer point back at the activity.
        tvToolRightView.setOnClickListener(null);
        tvToolRightView = null;
        ivView.setOnClickListener(null);
        ivView = null;
        ivDelView.setOnClickListener(null);
        ivDelView = null;
    }
}

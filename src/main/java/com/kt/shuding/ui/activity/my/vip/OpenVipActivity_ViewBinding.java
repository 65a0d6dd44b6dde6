/*
 * Connects OpenVipActivity to its layout: it looks up views by id inside the given root, stores
 * them in the activity's bound fields, and routes clicks on tv_submit and tv_vip_log to
 * onViewClicked. unbind reverses all of this and may be called only once.
 */
package com.kt.shuding.ui.activity.my.vip;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class OpenVipActivity_ViewBinding implements Unbinder {
    private OpenVipActivity target;
    private View tvSubmitView;
    private View tvVipLogView;

    public OpenVipActivity_ViewBinding(OpenVipActivity target) {
        // The window's decor view is the search root, so the activity's content view must be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public OpenVipActivity_ViewBinding(final OpenVipActivity target, View source) {
        this.target = target;

        target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvVipEndTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_end_time, "field 'tvVipEndTime'", TextView.class);
        View view;
        // findRequiredView throws if the id is absent from the layout, and the quoted text names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        tvSubmitView = view;
        // A debouncing listener suppresses rapid repeat clicks before forwarding the view to
        // onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_vip_log, "method 'onViewClicked'");
        tvVipLogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        OpenVipActivity target = this.target;
        // target doubles as the bound flag, so a second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolMiddle = null;
        target.recyclerView = null;
        target.tvVipEndTime = null;
        target.tvSubmit = null;

        // Removing the listeners stops the views from holding a reference back to the activity.
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
        tvVipLogView.setOnClickListener(null);
        tvVipLogView = null;
    }
}

/*
 * Wires FreeProListActivity's view fields to views found under a root view and routes taps on
 * tv_one and tv_two to onViewClicked. The one-argument constructor uses the window's decor view as
 * that root. unbind clears every bound field, removes the two click listeners and can run only
 * once.
 */
package com.kt.shuding.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.kt.shuding.widget.ClearEditText;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class FreeProListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses it as the marker that bindings are already cleared.
     */
    private FreeProListActivity target;

    /**
     * Kept so unbind can remove the listeners set on these two views.
     */
    private View tvOneClickView;
    private View tvTwoClickView;

    public FreeProListActivity_ViewBinding(FreeProListActivity target) {
        // Uses the whole window as the search root, so every bound id must be in the layout the
        // activity has set.
        this(target, target.getWindow().getDecorView());
    }

    public FreeProListActivity_ViewBinding(final FreeProListActivity target, View source) {
        this.target = target;

        View view;
        // Fails with the quoted field description if the id is missing or the view is not of the
        // requested type.
        target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_one, "field 'tvOne' and method 'onViewClicked'");
        target.tvOne = Utils.castView(view, R.id.tv_one, "field 'tvOne'", TextView.class);
        tvOneClickView = view;
        // The debouncing listener drops a second click that arrives before the first is handled,
        // so a quick double tap does not open two popups.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_two, "field 'tvTwo' and method 'onViewClicked'");
        target.tvTwo = Utils.castView(view, R.id.tv_two, "field 'tvTwo'", TextView.class);
        tvTwoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The layout view must implement the RefreshLayout interface for this lookup to succeed.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
        target.ivNullImg = Utils.findRequiredViewAsType(source, R.id.iv_null_img, "field 'ivNullImg'", ImageView.class);
        target.tvNullTitle = Utils.findRequiredViewAsType(source, R.id.tv_null_title, "field 'tvNullTitle'", TextView.class);
        target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        FreeProListActivity target = this.target;
        // A second call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolMiddle = null;
        target.tvOne = null;
        target.tvTwo = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.llNull = null;
        target.ivNullImg = null;
        target.tvNullTitle = null;
        target.tv_search = null;
        target.etSearch = null;

        // Removes the anonymous listeners, which capture target, so the views no longer hold a
        // reference to the activity.
        tvOneClickView.setOnClickListener(null);
        tvOneClickView = null;
        tvTwoClickView.setOnClickListener(null);
        tvTwoClickView = null;
    }
}

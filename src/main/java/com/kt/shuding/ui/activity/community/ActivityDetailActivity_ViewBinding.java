/*
 * Binds ActivityDetailActivity to its layout with Butter Knife. It assigns ten view fields,
 * including the RecyclerView, and attaches debouncing click listeners. The clickable views are
 * also kept in this binding, and unbind uses them to detach the listeners after clearing the
 * activity's fields. A view that is missing or of the wrong type makes the constructor throw.
 */
package com.kt.shuding.ui.activity.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

/**
 * Binds ActivityDetailActivity's views and sends clicks on the submit button and the "more
 * registrants" entry to onViewClicked.
 */
public class ActivityDetailActivity_ViewBinding implements Unbinder {
    private ActivityDetailActivity target;

    private View tvSubmitView;
    private View tvBaomingMoreView;

    public ActivityDetailActivity_ViewBinding(ActivityDetailActivity target) {
        // The decor view is the lookup root, so this constructor only works after the content view
        // has been set.
        this(target, target.getWindow().getDecorView());
    }

    public ActivityDetailActivity_ViewBinding(final ActivityDetailActivity target, View source) {
        this.target = target;

        View view;
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        // The RecyclerView is only assigned here; nothing in this binding configures it.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvZhuban = Utils.findRequiredViewAsType(source, R.id.tv_zhuban, "field 'tvZhuban'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.tvBaomingNum = Utils.findRequiredViewAsType(source, R.id.tv_baoming_num, "field 'tvBaomingNum'", TextView.class);
        // tv_submit is both a field and a click target, so the found view is cast for the field
        // and also used for the listener.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_baoming_more has a click binding but no field on the activity, so tvBaomingMoreView
        // is its only reference and exists just for unbind.
        view = Utils.findRequiredView(source, R.id.tv_baoming_more, "method 'onViewClicked'");
        tvBaomingMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ActivityDetailActivity target = this.target;
        // Guards against a second unbind, since the first one has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImg = null;
        target.tvNum = null;
        target.recyclerView = null;
        target.tvToolMiddle = null;
        target.tvTitle = null;
        target.tvPrice = null;
        target.tvZhuban = null;
        target.tvRemark = null;
        target.tvBaomingNum = null;
        target.tvSubmit = null;

        // Listeners are removed after the fields are cleared; the kept views stay valid here
        // because they are this binding's own fields.
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
        tvBaomingMoreView.setOnClickListener(null);
        tvBaomingMoreView = null;
    }
}

/*
 * Binds ExamDetailActivity's fields to views found under a root view and routes six clickable
 * views to the activity's single onViewClicked(View) handler, which tells them apart by the
 * clicked view. The one-argument constructor uses the window's decor view as that root, so it must
 * run after the activity's content view is set. Every lookup is required, so a layout lacking any
 * of these ids makes construction fail. unbind() undoes the work once: it clears the activity's
 * fields and detaches each listener, and a second call throws.
 */
package com.kt.shuding.ui.activity.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class ExamDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind() sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private ExamDetailActivity target;

    /**
     * Each of these six holds a view that received a click listener and is kept only so unbind()
     * can detach it; the first three also back activity fields, while the last three are
     * click-only.
     */
    private View view7f080132;
    private View view7f0802e4;
    private View view7f080360;
    private View view7f080130;
    private View view7f080221;
    private View view7f0802e5;

    @UiThread
    public ExamDetailActivity_ViewBinding(ExamDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamDetailActivity_ViewBinding(final ExamDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType looks the id up under source and casts it, throwing with the
        // quoted description in its message if the view is absent or of another type.
        target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ImageView.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        // A view that is both a field and a click target is found once, then cast into the field,
        // remembered for unbind() and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
        view7f080132 = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks; the anonymous class
        // captures target, which is why unbind() must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.rvPeriod = Utils.findRequiredViewAsType(source, R.id.rv_period, "field 'rvPeriod'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_all_period, "field 'tvAllPeriod' and method 'onViewClicked'");
        target.tvAllPeriod = Utils.castView(view, R.id.tv_all_period, "field 'tvAllPeriod'", TextView.class);
        view7f0802e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvNullPeriod = Utils.findRequiredViewAsType(source, R.id.tv_null_period, "field 'tvNullPeriod'", TextView.class);
        target.rlPeriod = Utils.findRequiredViewAsType(source, R.id.rl_period, "field 'rlPeriod'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        view7f080360 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
        // This view and the next two are only click targets, so nothing is assigned into the
        // activity.
        view = Utils.findRequiredView(source, R.id.iv_fenxiang, "method 'onViewClicked'");
        view7f080130 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_head_click, "method 'onViewClicked'");
        view7f080221 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all_pj, "method 'onViewClicked'");
        view7f0802e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamDetailActivity target = this.target;
        // Guards against a second unbind, after which target and the remembered views are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields keeps the activity from pointing at views it may no longer show.
        target.thumb = null;
        target.rlTop = null;
        target.tvTitle = null;
        target.tvPrice = null;
        target.tvNum = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvRemark = null;
        target.rvPeriod = null;
        target.tvAllPeriod = null;
        target.tvNullPeriod = null;
        target.rlPeriod = null;
        target.tvSubmit = null;
        target.tvClass = null;

        // Detaching the listeners drops each view's reference to its anonymous listener and,
        // through it, to the activity.
        view7f080132.setOnClickListener(null);
        view7f080132 = null;
        view7f0802e4.setOnClickListener(null);
        view7f0802e4 = null;
        view7f080360.setOnClickListener(null);
        view7f080360 = null;
        view7f080130.setOnClickListener(null);
        view7f080130 = null;
        view7f080221.setOnClickListener(null);
        view7f080221 = null;
        view7f0802e5.setOnClickListener(null);
        view7f0802e5 = null;
    }
}

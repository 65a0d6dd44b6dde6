/*
 * Binds DataDetailActivity's view fields by id and sends clicks on the pay button and the two
 * payment rows to its onViewClicked. Each click listener is a DebouncingOnClickListener, and each
 * clickable view is kept in a field so that unbind can remove its listener. Every lookup is
 * required, so a missing id or a mismatched type fails at bind time, with the field or method
 * named in the message.
 */
package com.kt.shuding.ui.activity.home.data;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kt.shuding.R;

public class DataDetailActivity_ViewBinding implements Unbinder {
    private DataDetailActivity target;

    /**
     * Held only so unbind can clear their click listeners; the two payment rows have no field in
     * the activity.
     */
    private View tvPayClickView;
    private View rlWeixinClickView;
    private View rlZhifubaoClickView;

    public DataDetailActivity_ViewBinding(DataDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DataDetailActivity_ViewBinding(DataDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        // tv_pay is both a field and a click target, so it is found once as a plain View, then
        // cast for the field, and the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
        target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
        tvPayClickView = view;
        // The debouncing listener ignores clicks that follow too quickly after one it has just
        // handled, which limits duplicate pay or download requests from rapid taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cbWx = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'cbWx'", CheckBox.class);
        target.cbZfb = Utils.findRequiredViewAsType(source, R.id.cb_zfb, "field 'cbZfb'", CheckBox.class);
        // This row has no activity field, so only its click listener is bound.
        view = Utils.findRequiredView(source, R.id.rl_weixin, "method 'onViewClicked'");
        rlWeixinClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_zhifubao, "method 'onViewClicked'");
        rlZhifubaoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DataDetailActivity target = this.target;
        // A second call throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolMiddle = null;
        target.tvTitle = null;
        target.tvGrade = null;
        target.tvPrice = null;
        target.webview = null;
        target.llPay = null;
        target.tv = null;
        target.tvTotalPrice = null;
        target.tvPay = null;
        target.cbWx = null;
        target.cbZfb = null;

        // Removing the listeners drops the anonymous listeners, which hold the activity, from the
        // views.
        tvPayClickView.setOnClickListener(null);
        tvPayClickView = null;
        rlWeixinClickView.setOnClickListener(null);
        rlWeixinClickView = null;
        rlZhifubaoClickView.setOnClickListener(null);
        rlZhifubaoClickView = null;
    }
}

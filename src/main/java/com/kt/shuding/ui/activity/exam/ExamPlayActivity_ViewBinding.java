/*
 * Binds ExamPlayActivity's fifteen view fields, including the VideoView and the load-more
 * RefreshLayout, from a root view. It routes clicks on three views to the activity's
 * onViewClicked(View), whose switch on view ids chooses between opening the author's home page and
 * showing the top-right popup. The decor-view constructor needs the content view in place first,
 * because every lookup fails on a missing or mistyped id. unbind() reverses the binding exactly
 * once, nulling the fields and removing the listeners.
 */
package com.kt.shuding.ui.activity.exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dueeeke.videoplayer.player.VideoView;
import com.kt.shuding.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ExamPlayActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind(); a null value means the bindings were already
     * cleared.
     */
    private ExamPlayActivity target;

    /**
     * Views holding click listeners, for R.id.iv_head, R.id.iv_tool_right and R.id.rl_head_click,
     * kept only so unbind() can detach them.
     */
    private View view7f080132;
    private View view7f080151;
    private View view7f080221;

    @UiThread
    public ExamPlayActivity_ViewBinding(ExamPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamPlayActivity_ViewBinding(final ExamPlayActivity target, View source) {
        this.target = target;

        View view;
        // The player field is cast to VideoView here; ExamPlayActivity calls it from onResume,
        // onPause and onDestroy, so this binding has to exist before those run.
        target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", VideoView.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // RefreshLayout is an interface in the refresh library, so the cast checks that the found
        // view implements it.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
        target.ivNullImg = Utils.findRequiredViewAsType(source, R.id.iv_null_img, "field 'ivNullImg'", ImageView.class);
        target.tvNullTitle = Utils.findRequiredViewAsType(source, R.id.tv_null_title, "field 'tvNullTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price1, "field 'tvPrice1'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        // The avatar is both a field and a click target: it is found once, cast, remembered for
        // unbind() and wired to onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
        view7f080132 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
        // The toolbar icon and the head row are click-only, so no activity field receives them.
        view = Utils.findRequiredView(source, R.id.iv_tool_right, "method 'onViewClicked'");
        view7f080151 = view;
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
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamPlayActivity target = this.target;
        // A second unbind finds target already null and throws rather than touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.player = null;
        target.rlTop = null;
        target.tvTitle = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.llNull = null;
        target.ivNullImg = null;
        target.tvNullTitle = null;
        target.tvPrice = null;
        target.tvPrice1 = null;
        target.tvNum = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvRemark = null;
        target.tvClass = null;

        // Each remembered view drops its listener, which would otherwise keep the activity
        // reachable from the view.
        view7f080132.setOnClickListener(null);
        view7f080132 = null;
        view7f080151.setOnClickListener(null);
        view7f080151 = null;
        view7f080221.setOnClickListener(null);
        view7f080221 = null;
    }
}

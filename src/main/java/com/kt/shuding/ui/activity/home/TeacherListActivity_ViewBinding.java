/*
 * Binds TeacherListActivity's view fields to views looked up by id, and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view; the two-argument
 * one searches whatever root it is given. Every lookup is required, so a missing id or a wrong
 * view type fails at bind time, with the field name in the message.
 */
package com.kt.shuding.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.kt.shuding.widget.ClearEditText;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class TeacherListActivity_ViewBinding implements Unbinder {
    private TeacherListActivity target;

    public TeacherListActivity_ViewBinding(TeacherListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TeacherListActivity_ViewBinding(TeacherListActivity target, View source) {
        this.target = target;

        target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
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
        TeacherListActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views even while the activity
        // object itself is still reachable.
        target.tvToolMiddle = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.llNull = null;
        target.ivNullImg = null;
        target.tvNullTitle = null;
        target.tv_search = null;
        target.etSearch = null;
    }
}

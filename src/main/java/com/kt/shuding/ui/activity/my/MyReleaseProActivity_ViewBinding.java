/*
 * Connects the eight view fields of MyReleaseProActivity to views in its layout by id, and
 * releases them again. The one-argument constructor searches the activity's window decor view,
 * while the two-argument one searches any given root. unbind may run only once.
 */
package com.kt.shuding.ui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MyReleaseProActivity_ViewBinding implements Unbinder {
    private MyReleaseProActivity target;

    public MyReleaseProActivity_ViewBinding(MyReleaseProActivity target) {
        // Uses the whole window as the search root.
        this(target, target.getWindow().getDecorView());
    }

    public MyReleaseProActivity_ViewBinding(MyReleaseProActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field when the id is missing or the view has
        // another type, so the activity never receives a null view here.
        target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
        target.ivNullImg = Utils.findRequiredViewAsType(source, R.id.iv_null_img, "field 'ivNullImg'", ImageView.class);
        target.tvNullTitle = Utils.findRequiredViewAsType(source, R.id.tv_null_title, "field 'tvNullTitle'", TextView.class);
        target.tvNullRemark = Utils.findRequiredViewAsType(source, R.id.tv_null_remark, "field 'tvNullRemark'", TextView.class);
        target.tvNullBtn = Utils.findRequiredViewAsType(source, R.id.tv_null_btn, "field 'tvNullBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        MyReleaseProActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.tvToolMiddle = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.llNull = null;
        target.ivNullImg = null;
        target.tvNullTitle = null;
        target.tvNullRemark = null;
        target.tvNullBtn = null;
    }
}

/*
 * Connects VipRecordActivity to its layout by looking up six required views inside the given root
 * and storing them in the activity's bound fields; no click listeners are wired. unbind nulls
 * those fields and throws if it is called a second time.
 */
package com.kt.shuding.ui.activity.my.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kt.shuding.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class VipRecordActivity_ViewBinding implements Unbinder {
    private VipRecordActivity target;

    public VipRecordActivity_ViewBinding(VipRecordActivity target) {
        // The decor view is the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public VipRecordActivity_ViewBinding(VipRecordActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class, naming
        // the field in the message.
        target.tvToolMiddle = Utils.findRequiredViewAsType(source, R.id.tv_tool_middle, "field 'tvToolMiddle'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
        target.ivNullImg = Utils.findRequiredViewAsType(source, R.id.iv_null_img, "field 'ivNullImg'", ImageView.class);
        target.tvNullTitle = Utils.findRequiredViewAsType(source, R.id.tv_null_title, "field 'tvNullTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        VipRecordActivity target = this.target;
        // A cleared target marks the bindings as already released, so a repeated unbind fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolMiddle = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.llNull = null;
        target.ivNullImg = null;
        target.tvNullTitle = null;
    }
}

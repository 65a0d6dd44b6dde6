/*
 * Shows course orders in item_course_order. Each row has a cover loaded through GlideUtils from
 * "catalogPic", the "tuserName" value, the title stored under the key "catalogNmae" and the paid
 * amount. The adapter only binds data.
 */
package com.kt.shuding.ui.adapter.my;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.util.glide.GlideUtils;

import java.util.List;

/**
 * 课程订单
 */
public class CourseOrderAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public CourseOrderAdapter(Context context, @Nullable List<ExtendMap<String, Object>> data) {
        super(R.layout.item_course_order, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {
        // The default image resource is passed together with the URL, and the view is looked up in
        // this row's holder.
        GlideUtils.showImageView(context, R.mipmap.bg_null, item.getString("catalogPic"), (ImageView) helper.getView(R.id.iv_img), 10);
        helper.setText(R.id.tv_name, item.getString("tuserName"));
        helper.setText(R.id.tv_title, item.getString("catalogNmae"));
        // The price is the "payMoney" string with "¥" put directly in front of it; for example
        // "9.9" shows "¥9.9".
        helper.setText(R.id.tv_price, "¥" + item.getString("payMoney"));
    }

}

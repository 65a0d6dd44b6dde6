/*
 * Binds recommended-course maps to item_exam_recommed rows, with the same fields and formatting as
 * the exam list rows: cover, title, lecturer with lesson count, price and learner count.
 */
package com.kt.shuding.ui.adapter.exam;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.util.glide.GlideUtils;

import java.util.List;

public class ExamRecommendAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public ExamRecommendAdapter(Context context, List<ExtendMap<String, Object>> data) {
        super(R.layout.item_exam_recommed, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ExtendMap<String, Object> item) {
        // The cover loads pic with bg_null as its default resource.
        GlideUtils.showImageView(context, R.mipmap.bg_null, item.getString("pic"), holder.getView(R.id.iv_img), 10);
        holder.setText(R.id.tv_name, item.getString("name"));
        holder.setText(R.id.tv_author, "主讲：" + item.getString("userName") + " | 共" + item.getString("courseNum") + "个课时");
        holder.setText(R.id.tv_price, "¥ " + item.getString("price"));
        int pm = item.getInt("volume");
        // Volumes under 20 are raised by id plus 20, e.g. volume 0 with id 12 shows 32; 20 or more
        // is shown as stored.
        holder.setText(R.id.tv_num, (pm < 20 ? pm + (item.getInt("id") + 20) : pm) + "人在学习");
    }
}

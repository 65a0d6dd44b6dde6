/*
 * Binds course maps to item_exam rows with a cover image, title, lecturer and lesson count, price
 * and a learner count.
 */
package com.kt.shuding.ui.adapter.exam;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.util.glide.GlideUtils;

import java.util.List;

public class ExamListAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public ExamListAdapter(Context context, List<ExtendMap<String, Object>> data) {
        super(R.layout.item_exam, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ExtendMap<String, Object> item) {
        GlideUtils.showImageView(context, R.mipmap.bg_null, item.getString("pic"), holder.getView(R.id.iv_img), 10);
        holder.setText(R.id.tv_name, item.getString("name"));
        // Lecturer and lesson count share one text view, separated by a bar.
        holder.setText(R.id.tv_author, "主讲：" + item.getString("userName") + " | 共" + item.getString("courseNum") + "个课时");
        holder.setText(R.id.tv_price, "¥ " + item.getString("price"));
        int pm = item.getInt("volume");
        // A volume below 20 is shown as volume plus id plus 20, so volume 5 with id 3 reads 28;
        // from 20 up the volume is shown unchanged.
        holder.setText(R.id.tv_num, (pm < 20 ? pm + (item.getInt("id") + 20) : pm) + "人在学习");
    }

}

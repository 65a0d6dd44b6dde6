/*
 * Binds search results to the shared item_exam layout, filling cover, title, price and learner
 * count, with a shorter learner label than the exam list.
 */
package com.kt.shuding.ui.adapter.exam;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.util.glide.GlideUtils;

import java.util.List;

public class SearchExamListAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public SearchExamListAdapter(Context context, List<ExtendMap<String, Object>> data) {
        super(R.layout.item_exam, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ExtendMap<String, Object> item) {
        GlideUtils.showImageView(context, R.mipmap.bg_null, item.getString("pic"), holder.getView(R.id.iv_img), 10);
        holder.setText(R.id.tv_name, item.getString("name"));
        // Price is prefixed with ¥ and no space.
        holder.setText(R.id.tv_price, "¥" + item.getString("price"));
        int pm = item.getInt("volume");
        // A volume under 20 is shown as volume plus id plus 20, so volume 10 with id 4 reads 34.
        holder.setText(R.id.tv_num, (pm < 20 ? pm + (item.getInt("id") + 20) : pm) + "人学习");
    }

}

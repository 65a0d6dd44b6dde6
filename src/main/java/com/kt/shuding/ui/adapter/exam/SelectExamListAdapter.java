/*
 * Binds course rows for selection: cover, title, price, the raw sold count and a radio button
 * driven by the item's isChecked flag.
 */
package com.kt.shuding.ui.adapter.exam;

import android.content.Context;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.util.glide.GlideUtils;

import java.util.List;

public class SelectExamListAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public SelectExamListAdapter(Context context, List<ExtendMap<String, Object>> data) {
        super(R.layout.item_exam_select, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ExtendMap<String, Object> item) {
        GlideUtils.showImageView(context, R.mipmap.bg_null, item.getString("pic"), holder.getView(R.id.iv_img), 10);
        holder.setText(R.id.tv_name, item.getString("name"));
        holder.setText(R.id.tv_price, "¥" + item.getString("price"));
        // Unlike the other course lists, volume is shown as stored, with no adjustment for small
        // counts.
        holder.setText(R.id.tv_num, "已售" + item.getString("volume"));
        AppCompatRadioButton radioButton = holder.getView(R.id.radiobutton);
        // The check state is reset from the map on each bind, so a recycled row never keeps
        // another item's state; to change selection, update isChecked and refresh the row.
        radioButton.setChecked(item.getBoolean("isChecked"));
    }

}

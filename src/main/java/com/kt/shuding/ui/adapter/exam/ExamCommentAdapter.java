/*
 * Fills item_exam_comment rows from comment maps with the author name, a circular avatar, the
 * time, the message text and a star rating.
 */
package com.kt.shuding.ui.adapter.exam;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.util.glide.GlideUtils;

import java.util.List;

public class ExamCommentAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public ExamCommentAdapter(Context context, List<ExtendMap<String, Object>> data) {
        super(R.layout.item_exam_comment, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ExtendMap<String, Object> item) {
        holder.setText(R.id.tv_name, item.getString("userName"));
        ImageView imageView = holder.getView(R.id.iv_head);
        // The avatar is cropped to a circle, with ic_default_avatar passed as the default resource
        // alongside headUrl.
        GlideUtils.showImageViewToCircle(context, R.mipmap.ic_default_avatar, item.getString("headUrl"), imageView);
        holder.setText(R.id.tv_time, item.getString("addTime"));
        holder.setText(R.id.tv_content, item.getString("message"));
        RatingBar ratingBar = holder.getView(R.id.rb);
        // starLevel must be a numeric string, because Float.parseFloat throws on anything else and
        // binding of the row stops there.
        float rate = Float.parseFloat(item.getString("starLevel"));
        // A rating of 0 is displayed as 5 stars; any other value, such as 3.5, is shown as is.
        ratingBar.setRating(rate == 0 ? 5 : rate);
    }

}

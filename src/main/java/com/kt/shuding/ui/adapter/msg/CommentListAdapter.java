/*
 * Binds each comment notification map to an item_comment_list row. The row shows a circular avatar
 * and a cover image loaded through GlideUtils, the commenter's name and the comment text. The time
 * is formatted by DateUtils and follows the fixed prefix "评论了你". The Context given to the
 * constructor is used for image loading and for starting HomePageActivity when the avatar is
 * tapped.
 */
package com.kt.shuding.ui.adapter.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.ui.activity.my.HomePageActivity;
import com.kt.shuding.util.DateUtils;
import com.kt.shuding.util.glide.GlideUtils;

import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    /**
     * The context is kept for the Glide loads and for starting an activity from the avatar click;
     * data may be null and goes straight to BaseQuickAdapter together with the row layout.
     */
    public CommentListAdapter(Context context, @Nullable List<ExtendMap<String, Object>> data) {
        super(R.layout.item_comment_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {

        GlideUtils.showImageViewToCircle(context, R.mipmap.ic_default_avatar, item.getString("headUrl"), (ImageView) helper.getView(R.id.iv_head));
        GlideUtils.showImageView(context, R.mipmap.bg_null, item.getString("coverUrl"), (ImageView) helper.getView(R.id.iv_img), 10);
        helper.setText(R.id.tv_title, item.getString("userName"));
        helper.setText(R.id.tv_content, item.getString("content"));
        helper.setText(R.id.tv_time, "评论了你  " + DateUtils.getUserCreateTime(item.getString("createTime")));
        // The listener captures this row's item, so the extras sent are the ones bound in this
        // convert call; "userId" is copied as is, and the "type" extra is read from the map's
        // "typeT" key.
        helper.getView(R.id.iv_head).setOnClickListener(view -> {
            Intent intent = new Intent(context, HomePageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userId", item.getString("userId"));
            bundle.putString("type", item.getString("typeT"));
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }

}

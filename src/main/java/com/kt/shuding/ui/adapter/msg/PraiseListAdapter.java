/*
 * Binds like notifications to item_praise_list rows. Each row shows an avatar, a cover image, the
 * liker's name, a line chosen by the item's "type" and a formatted time. Tapping the avatar opens
 * HomePageActivity with that user's "userId" and "typeT" values, the same way CommentListAdapter
 * does.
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

public class PraiseListAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public PraiseListAdapter(Context context, @Nullable List<ExtendMap<String, Object>> data) {
        super(R.layout.item_praise_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {
        GlideUtils.showImageViewToCircle(context, R.mipmap.ic_default_avatar, item.getString("headUrl"), (ImageView) helper.getView(R.id.iv_head));
        GlideUtils.showImageView(context, R.mipmap.bg_null, item.getString("coverUrl"), (ImageView) helper.getView(R.id.iv_img), 10);
        helper.setText(R.id.tv_title, item.getString("userName"));
        // "type" "2" shows "赞了我的评论" (a liked comment) and "1" shows "赞了我的作品" (a liked work). Any
        // other value sets nothing, so tv_content keeps whatever the layout or a recycled row last
        // held.
        if (item.getString("type").equals("2")) {
            helper.setText(R.id.tv_content, "赞了我的评论");
        } else if (item.getString("type").equals("1")) {
            helper.setText(R.id.tv_content, "赞了我的作品");
        }
        helper.setText(R.id.tv_time, DateUtils.getUserCreateTime(item.getString("createTime")));
        // The click listener captures this row's item, so the profile opened is the one for the
        // user bound here.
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

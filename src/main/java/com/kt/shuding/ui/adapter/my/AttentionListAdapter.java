/*
 * Lists followed users in item_attention_list. Each row shows a circular avatar loaded by
 * GlideUtils, with the default avatar resource passed alongside the "headUrl" value. It also shows
 * the user name and the "introduce" text. The adapter only binds data and attaches no listeners of
 * its own.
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

public class AttentionListAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public AttentionListAdapter(Context context, @Nullable List<ExtendMap<String, Object>> data) {
        super(R.layout.item_attention_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {
        GlideUtils.showImageViewToCircle(context, R.mipmap.ic_default_avatar, item.getString("headUrl"), (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_title, item.getString("userName"));
        // Shows the "introduce" value as given, with no formatting or fallback text.
        helper.setText(R.id.tv_content, item.getString("introduce"));
    }

}

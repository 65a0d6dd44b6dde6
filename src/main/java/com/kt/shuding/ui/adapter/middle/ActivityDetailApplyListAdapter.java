/*
 * Shows only the round avatar of each signed-up person on the activity detail page. It loads
 * headUrl through GlideUtils and passes the default avatar resource alongside it.
 */
package com.kt.shuding.ui.adapter.middle;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.util.glide.GlideUtils;

import java.util.List;

/**
 * desc   :活动详情报名人员
 */
public class ActivityDetailApplyListAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public ActivityDetailApplyListAdapter(Context context, List<ExtendMap<String, Object>> data) {
        super(R.layout.item_activity_detail_apply, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {

        // No name or time is bound here, unlike the full sign-up list, so each row is just the
        // avatar.
        GlideUtils.showImageViewToCircle(context, R.mipmap.ic_default_avatar, item.getString("headUrl"), helper.getView(R.id.iv_img));
    }
}

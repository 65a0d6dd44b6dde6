/*
 * Binds each sign-up record to one list row: a circular avatar loaded from headUrl, with the
 * default avatar resource passed in as well, then the person's name and the sign-up time. The
 * constructor fixes the row layout, and convert fills one row per record in the data list.
 */
package com.kt.shuding.ui.adapter.middle;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.util.DateUtils;
import com.kt.shuding.util.glide.GlideUtils;

import java.util.List;

/**
 * desc   :活动报名人员
 */
public class ActivityApplyListAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public ActivityApplyListAdapter(Context context, List<ExtendMap<String, Object>> data) {
        super(R.layout.item_activity_apply_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {

        GlideUtils.showImageViewToCircle(context, R.mipmap.ic_default_avatar, item.getString("headUrl"), helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_title, item.getString("name"));
        // addTime is passed through as the raw string, and DateUtils.getUserCreateTime decides
        // what text the row shows.
        helper.setText(R.id.tv_time, DateUtils.getUserCreateTime(item.getString("addTime")));
    }
}

/*
 * Shows system messages in item_system_msg with a fixed official icon and the title "系统消息"; only
 * the content and time change per row. It shares this layout with HelpMsgAdapter, but here
 * "addTime" is formatted through DateUtils.getUserCreateTime.
 */
package com.kt.shuding.ui.adapter.msg;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.util.DateUtils;

import java.util.List;

public class SystemMsgAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public SystemMsgAdapter(Context context, @Nullable List<ExtendMap<String, Object>> data) {
        super(R.layout.item_system_msg, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {
        // The constant icon and title are set on every bind, so recycled rows never keep values
        // from another adapter's data.
        helper.setImageResource(R.id.iv_img, R.mipmap.ic_guanfang);
        helper.setText(R.id.tv_title, "系统消息");
        helper.setText(R.id.tv_content, item.getString("content"));
        helper.setText(R.id.tv_time, DateUtils.getUserCreateTime(item.getString("addTime")));

    }

}

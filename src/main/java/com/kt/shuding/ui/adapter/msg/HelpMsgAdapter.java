/*
 * Shows course-assistant messages in item_system_msg, the layout SystemMsgAdapter also uses. Every
 * row gets the same icon and the title "课程小助手", and only the "content" and "addTime" values change
 * per row. The time is shown as the raw string and is not passed through DateUtils.
 */
package com.kt.shuding.ui.adapter.msg;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;

import java.util.List;

public class HelpMsgAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public HelpMsgAdapter(Context context, @Nullable List<ExtendMap<String, Object>> data) {
        super(R.layout.item_system_msg, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {
        // The icon and title are set again on each bind, so a recycled row always ends up with the
        // assistant's constant values.
        helper.setImageResource(R.id.iv_img, R.mipmap.ic_xiaozhushou);
        helper.setText(R.id.tv_title, "课程小助手");
        helper.setText(R.id.tv_content, item.getString("content"));
        helper.setText(R.id.tv_time, item.getString("addTime"));
    }

}

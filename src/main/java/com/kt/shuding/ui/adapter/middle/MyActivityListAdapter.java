/*
 * Binds the list of activities the user joined, showing each activity's name wrapped in # marks
 * like a hashtag.
 */
package com.kt.shuding.ui.adapter.middle;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;

import java.util.List;

/**
 * desc   : 我参与的活动列表
 */
public class MyActivityListAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public MyActivityListAdapter(Context context, List<ExtendMap<String, Object>> data) {
        super(R.layout.item_my_activity, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {

        // For example, a name of 跑步 is shown as #跑步#.
        helper.setText(R.id.tv_name, "#" + item.getString("name") + "#");
    }
}

/*
 * Shows each section name as a text item and sends taps on that text to the adapter's normal
 * item-click listener.
 */
package com.kt.shuding.ui.adapter.other;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;

import java.util.List;

/**
 * 板块列表
 */
public class SectionsListAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {
    private Context context;

    public SectionsListAdapter(Context context, List<ExtendMap<String, Object>> data) {
        super(R.layout.item_section, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {
        TextView textView = helper.getView(R.id.tv_title);
        textView.setText(item.getString("name"));
        // The click is caught on the text view itself and passed on through setOnItemClick with
        // the current layout position, so listeners set with setOnItemClickListener still get the
        // right index.
        textView.setOnClickListener(v -> {
            setOnItemClick(textView, helper.getLayoutPosition());
        });
    }
}

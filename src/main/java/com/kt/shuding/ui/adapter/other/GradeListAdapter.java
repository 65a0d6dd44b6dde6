/*
 * Binds grade choices, each shown as a checkbox with an optional section heading above it. The
 * "enable" flag both disables the checkbox and toggles a marker image, and "checked" restores the
 * ticked state each time a row is bound.
 */
package com.kt.shuding.ui.adapter.other;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;

import java.util.List;

/**
 * 等级列表
 */
public class GradeListAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {
    private Context context;

    public GradeListAdapter(Context context, List<ExtendMap<String, Object>> data) {
        super(R.layout.item_grade, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {
        // A row with an empty or missing name has its content made invisible rather than removed,
        // so it still takes up its cell.
        if (TextUtils.isEmpty(item.getString("name"))) {
            helper.setVisible(R.id.ll_content, false);
        } else {
            helper.setVisible(R.id.ll_content, true);
        }

        // setGone hides the marker when "enable" is true, so the image shows only on disabled
        // grades.
        helper.setGone(R.id.iv_grade_enable, item.getBoolean("enable"));

        TextView textView = helper.getView(R.id.tv_title);
        textView.setText(item.getString("typeNmae"));
        // "headShow" 0 shows the heading, 1 removes it and takes no space, and any other value
        // hides it but keeps its space so rows stay aligned.
        if (item.getInt("headShow") == 0) {
            textView.setVisibility(View.VISIBLE);
        } else if (item.getInt("headShow") == 1) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }

        CheckBox mCheckBox = helper.getView(R.id.cb_grade);
        mCheckBox.setText(item.getString("name"));
        mCheckBox.setEnabled(item.getBoolean("enable"));
        // The checked state is set on every bind, because recycled checkboxes would otherwise keep
        // the state of an earlier row.
        mCheckBox.setChecked(item.getBoolean("checked"));
    }
}

/*
 * Uses the same chip layout as ExamListRetrieveAdapter, but takes map items. "name" is the label,
 * and the boolean "isChecked" picks the style. Checked rows use mainColor with
 * item_exam_retrieve_bg1, and unchecked rows use font666 with item_exam_retrieve_bg, the same
 * pairing as a non-"0" or "0" flag in the string adapter. The adapter never toggles isChecked
 * itself.
 */
package com.kt.shuding.ui.adapter.my;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;

import java.util.List;

public class ExamListRetrieveClassAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public ExamListRetrieveClassAdapter(Context context, @Nullable List<ExtendMap<String, Object>> data) {
        super(R.layout.item_exam_list_retrieve, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getString("name"));
        // Color and background are both chosen from isChecked in the same bind, so a recycled chip
        // can't show one state's color with the other state's background.
        tv_title.setTextColor(item.getBoolean("isChecked") ? context.getResources().getColor(R.color.mainColor) : context.getResources().getColor(R.color.font666));
        tv_title.setBackgroundResource(item.getBoolean("isChecked") ? R.drawable.item_exam_retrieve_bg1 : R.drawable.item_exam_retrieve_bg);
    }

}

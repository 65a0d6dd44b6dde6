/*
 * Renders filter chips from plain strings of the form "label-flag". The part before the first "-"
 * is shown, and the part after it picks the style. Flag "0" gives the font666 color with
 * item_exam_retrieve_bg. Any other flag gives mainColor with item_exam_retrieve_bg1, so for
 * example "数学-1" shows 数学 highlighted.
 */
package com.kt.shuding.ui.adapter.my;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;

import java.util.List;

public class ExamListRetrieveAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public ExamListRetrieveAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.item_exam_list_retrieve, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        // Only elements 0 and 1 of the split are read. Each string must therefore hold a "-"
        // followed by the flag, and the label itself must contain no "-".
        tv_title.setText(item.split("-")[0]);
        tv_title.setTextColor(TextUtils.equals(item.split("-")[1], "0") ? context.getResources().getColor(R.color.font666) : context.getResources().getColor(R.color.mainColor));
        tv_title.setBackgroundResource(TextUtils.equals(item.split("-")[1], "0") ? R.drawable.item_exam_retrieve_bg : R.drawable.item_exam_retrieve_bg1);
    }

}

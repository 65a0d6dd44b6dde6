/*
 * Binds each catalog-class map to an item_exam_class row, showing its name and its catalogCount
 * wrapped in a course-count label.
 */
package com.kt.shuding.ui.adapter.exam;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;

import java.util.List;

public class ExamClassListAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public ExamClassListAdapter(Context context, List<ExtendMap<String, Object>> data) {
        super(R.layout.item_exam_class, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ExtendMap<String, Object> item) {
        // Both values are read with getString, so catalogCount is shown exactly as stored, with no
        // numeric parsing or formatting.
        holder.setText(R.id.tv_name, item.getString("name"));
        holder.setText(R.id.tv_num, "共" + item.getString("catalogCount") + "个课程");
    }
}

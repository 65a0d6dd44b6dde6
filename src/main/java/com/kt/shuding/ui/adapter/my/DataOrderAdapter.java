/*
 * Shows courseware orders in item_data_order. Each item carries its courseware as a string under
 * "courseware". ResponseParse.stringToMap turns that string into a map, which supplies the grade
 * and subject, the file extension, the kind and the title. Only the paid amount is read from the
 * outer item.
 */
package com.kt.shuding.ui.adapter.my;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;

import java.util.List;

public class DataOrderAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public DataOrderAdapter(Context context, @Nullable List<ExtendMap<String, Object>> data) {
        super(R.layout.item_data_order, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {
        ExtendMap<String, Object> courseware = ResponseParse.stringToMap(item.getString("courseware"));
        helper.setText(R.id.tv_grade, courseware.getString("gradeName") + " " + courseware.getString("subjectName"));
        String fileUrl = courseware.getString("fileUrl");
        // The extension is found from the last "." in fileUrl. If the text from there on contains
        // "?", the part between the last "." and the last "?" is kept; otherwise everything after
        // the last "." is kept. For example, "x/a.pdf?t=1" gives "pdf" and "x/b.docx" gives
        // "docx".
        String fileType = fileUrl.substring(fileUrl.lastIndexOf("."));
        if (fileType.contains("?")) {
            fileType = fileUrl.substring(fileUrl.lastIndexOf(".") + 1, fileUrl.lastIndexOf("?"));
        } else {
            fileType = fileUrl.substring(fileUrl.lastIndexOf(".") + 1);
        }
        helper.setText(R.id.tv_name, fileType);
        // Courseware type 1 shows "试卷", and any other value shows "专题".
        helper.setText(R.id.tv_remark, courseware.getInt("type") == 1 ? "试卷" : "专题");
        helper.setText(R.id.tv_title, courseware.getString("title"));
        // Unlike CourseOrderAdapter, a space follows the currency sign, so "9.9" shows as "¥ 9.9".
        helper.setText(R.id.tv_price, "¥ " + item.getString("payMoney"));
    }

}

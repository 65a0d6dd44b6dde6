/*
 * Fills one item_data_download row per download entry, reading each field from a string-keyed map:
 * the file extension from its URL, the title, grade and subject, a formatted size, the price and a
 * type label. The quick-adapter base inflates the layout and calls convert for each bound row.
 */
package com.kt.shuding.ui.adapter.home;

import android.content.Context;
import android.text.format.Formatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;

import java.util.List;

public class DataDownloadAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    /**
     * The given list becomes the adapter's data. The context is kept only for formatting the file
     * size.
     */
    public DataDownloadAdapter(Context context, List<ExtendMap<String, Object>> list) {
        super(R.layout.item_data_download, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {

        String fileUrl = item.getString("fileUrl");
        // The URL must contain a dot. Otherwise lastIndexOf returns -1 and substring throws. The
        // slice runs from the last dot to the end, dot included.
        String fileType = fileUrl.substring(fileUrl.lastIndexOf("."));
        // This strips a query string after the extension. For example, "a.pdf?t=1" gives the slice
        // ".pdf?t=1", which contains "?", so the name becomes "pdf". Without a query, "a.doc"
        // gives "doc".
        if (fileType.contains("?")) {
            helper.setText(R.id.tv_name, fileUrl.substring(fileUrl.lastIndexOf(".") + 1, fileUrl.lastIndexOf("?")));
        } else {
            helper.setText(R.id.tv_name, fileUrl.substring(fileUrl.lastIndexOf(".") + 1));
        }

        helper.setText(R.id.tv_title, item.getString("title"));
        helper.setText(R.id.tv_type, item.getString("gradeName") + "-" + item.getString("subjectName"));
        // The size is read as a long byte count and shown in readable units, using the context's
        // locale.
        helper.setText(R.id.tv_size, "大小：" + Formatter.formatFileSize(context, item.getLong("size")));

        helper.setText(R.id.tv_price, "¥ " + item.getString("price"));
        // Type 1 is labelled 试卷 (test paper). Every other value is labelled 专题 (topic).
        helper.setText(R.id.tv_remark, item.getInt("type") == 1 ? "试卷" : "专题");

    }


}

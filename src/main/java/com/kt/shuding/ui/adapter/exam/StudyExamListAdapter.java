/*
 * Binds study-list maps to item_study_exam_list rows with the catalog cover, catalog name and
 * lecturer name.
 */
package com.kt.shuding.ui.adapter.exam;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.util.glide.GlideUtils;

import java.util.List;

public class StudyExamListAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public StudyExamListAdapter(Context context, List<ExtendMap<String, Object>> data) {
        super(R.layout.item_study_exam_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ExtendMap<String, Object> item) {
        ImageView iv_img = holder.getView(R.id.iv_img);
        // The cover reads catalogPic rather than pic, and the title key is catalogNmae, so the map
        // must carry these exact key spellings.
        GlideUtils.showImageView(context, R.mipmap.bg_null, item.getString("catalogPic"), iv_img, 10);
        holder.setText(R.id.tv_title, item.getString("catalogNmae"));
        // The lecturer comes from tuserName, prefixed with a teacher label.
        holder.setText(R.id.tv_name, "主讲老师：" + item.getString("tuserName"));

    }
}

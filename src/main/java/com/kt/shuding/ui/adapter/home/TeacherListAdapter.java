/*
 * Binds one item_tearcher row per teacher from a string-keyed map. It shows a rounded head image
 * chosen from two URL fields, then the name, section, subject and introduction. The quick-adapter
 * base calls convert for each bound row.
 */
package com.kt.shuding.ui.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.util.glide.GlideUtils;

import java.util.List;

public class TeacherListAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public TeacherListAdapter(Context context, List<ExtendMap<String, Object>> list) {
        super(R.layout.item_tearcher, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {

        String imgUrl = item.getString("imagePic");
        String headUrl = item.getString("headUrl");
        // imagePic is used when non-empty, and headUrl otherwise. At least one must be non-null,
        // because the endsWith call on the next line would throw on null.
        imgUrl = TextUtils.isEmpty(imgUrl) ? headUrl : imgUrl;
        // A URL ending in icon-head.png becomes an empty string. For example, ".../icon-head.png"
        // becomes "", while ".../t1.jpg" is kept.
        imgUrl = imgUrl.endsWith("icon-head.png")?"":imgUrl;
        // The default avatar resource and a radius of 10 go into the same load call as the chosen
        // URL.
        GlideUtils.showImageView(context, R.mipmap.ic_default_avatar, imgUrl, (ImageView) helper.getView(R.id.iv_head), 10);

        helper.setText(R.id.tv_name, item.getString("name"));
        // Both section and subject get the suffix 老师 (teacher). A missing value shows as "null老师",
        // because string concatenation prints null that way.
        helper.setText(R.id.tv_type, item.getString("sectionName") + "老师");
        helper.setText(R.id.tv_type1, item.getString("subjectName") + "老师");
        helper.setText(R.id.tv_remark, item.getString("introduce"));

    }


}

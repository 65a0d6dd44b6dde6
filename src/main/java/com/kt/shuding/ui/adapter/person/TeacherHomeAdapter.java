/*
 * Binds home-page stat rows from hyphen-separated strings of the form flag-name-count. The flag
 * picks the icon: "0" shows the like icon, and anything else shows the course icon.
 */
package com.kt.shuding.ui.adapter.person;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;

import java.util.List;

/**
 * 教师主页适配器
 */
public class TeacherHomeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    public TeacherHomeAdapter(Context context, List<String> data) {
        super(R.layout.item_teacher_home, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // Empty strings are skipped, so no split happens. A non-empty string needs at least two
        // hyphens, because indexes 1 and 2 are read.
        if (!TextUtils.isEmpty(item)) {
            // For "0-a-12", the split gives ["0", "a", "12"], so the name is "a", the count is
            // "12" and the like icon is shown.
            holder.setText(R.id.tv_name, item.split("-")[1]);
            holder.setText(R.id.tv_num, item.split("-")[2]);

            if (TextUtils.equals(item.split("-")[0], "0")) {
                holder.setImageResource(R.id.iv_img, R.mipmap.iv_like);
            } else {
                holder.setImageResource(R.id.iv_img, R.mipmap.iv_kecheng);
            }
        }
    }
}

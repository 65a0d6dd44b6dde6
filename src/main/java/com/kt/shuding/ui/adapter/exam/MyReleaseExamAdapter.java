/*
 * Binds course maps to item_exam_release_my rows with cover, title, price and learner count plus
 * an edit control. Tapping that control opens an UpdateExamPopup built from the row's own map, the
 * Activity and the CoursePresenter handed to the constructor, so the popup uses the same presenter
 * as the screen.
 */
package com.kt.shuding.ui.adapter.exam;

import android.app.Activity;
import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.mvp.presenter.CoursePresenter;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.util.glide.GlideUtils;
import com.kt.shuding.view.popup.UpdateExamPopup;
import com.lxj.xpopup.XPopup;

import java.util.List;

public class MyReleaseExamAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;
    private Activity activity;
    private CoursePresenter mCoursePresenter;

    public MyReleaseExamAdapter(Context context, Activity activity, List<ExtendMap<String, Object>> data, CoursePresenter coursePresenter) {
        super(R.layout.item_exam_release_my, data);
        this.context = context;
        this.activity = activity;
        this.mCoursePresenter = coursePresenter;
    }

    @Override
    protected void convert(BaseViewHolder holder, ExtendMap<String, Object> item) {
        GlideUtils.showImageView(context, R.mipmap.bg_null, item.getString("pic"), holder.getView(R.id.iv_img), 10);
        holder.setText(R.id.tv_name, item.getString("name"));
        holder.setText(R.id.tv_price, "¥" + item.getString("price"));
        int pm = item.getInt("volume");
        // Below 20 the volume is raised by id plus 20, so volume 19 with id 1 shows 40.
        holder.setText(R.id.tv_num, (pm < 20 ? pm + (item.getInt("id") + 20) : pm) + "人在学习");
        // The listener is set on every bind, replacing the one left on a recycled view, so a tap
        // always opens the popup for the item now shown.
        holder.getView(R.id.tv_update).setOnClickListener(v -> {
            new XPopup.Builder(getContext())
                    .asCustom(new UpdateExamPopup(getContext(), activity, item, mCoursePresenter))
                    .show();
        });
    }
    
}

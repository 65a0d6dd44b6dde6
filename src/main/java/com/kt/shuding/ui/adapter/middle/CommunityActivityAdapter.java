/*
 * Binds community activity cards and sizes each card from the screen width before loading its
 * cover and name. The card is given eight fifteenths of the screen width, and the cover is given
 * half of that card width as its height. Covers therefore keep a 2:1 shape on any screen size.
 */
package com.kt.shuding.ui.adapter.middle;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.util.glide.GlideUtils;
import com.yechaoa.yutils.YUtils;

import java.util.List;

/**
 * desc   :社区活动
 */
public class CommunityActivityAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;
    private List<ExtendMap<String, Object>> data;

    public CommunityActivityAdapter(Context context, List<ExtendMap<String, Object>> data) {
        super(R.layout.item_community_activity, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {

        LinearLayout ll_fu = helper.getView(R.id.ll_fu);
        // The cast holds only while ll_fu is the item's root view, whose params come from the
        // RecyclerView; any other parent would make it throw ClassCastException.
        RecyclerView.LayoutParams params_container  = (RecyclerView.LayoutParams) ll_fu.getLayoutParams();
        // The division runs first and truncates. A 1080 px screen gives 1080 / 15 = 72, then 72 *
        // 8 = 576 px.
        params_container.width = YUtils.getScreenWidth() / 15 * 8;
        params_container.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ll_fu.setLayoutParams(params_container);

        ImageView imageView = helper.getView(R.id.iv_img);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The cover fills the card's width, and its height is half the card width, so 576 px gives
        // 288 px.
        params.height = params_container.width / 2;
        imageView.setLayoutParams(params);

        GlideUtils.showImageView(context, R.color.BGF5F5F5, item.getString("coverUrl"), helper.getView(R.id.iv_img), 10);
        helper.setText(R.id.tv_name, item.getString("name"));

    }
}

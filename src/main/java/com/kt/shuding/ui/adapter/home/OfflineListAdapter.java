/*
 * Binds one item_offline_list row per offline entry from a string-keyed map. It sizes the banner
 * image to the screen width before loading it, then sets the title and subtitle. The quick-adapter
 * base calls convert for each bound row.
 */
package com.kt.shuding.ui.adapter.home;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.util.glide.GlideUtils;
import com.yechaoa.yutils.YUtils;

import java.util.List;

public class OfflineListAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public OfflineListAdapter(Context context, List<ExtendMap<String, Object>> list) {
        super(R.layout.item_offline_list, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {

        ImageView img = helper.getView(R.id.iv_img);
        ViewGroup.LayoutParams lp = img.getLayoutParams();
        // The width is the screen width minus 30dp, which is 15dp per side.
        lp.width = YUtils.getScreenWidth() - YUtils.dp2px(30);
        // The ratio is 75:41, but integer division runs first, so the width is cut to a multiple
        // of 75 before scaling. For example, a width of 1000 gives 1000 / 75 = 13, then 13 * 41 =
        // 533 instead of 546.
        lp.height = lp.width / 75 * 41;
        img.setLayoutParams(lp);
        // The banner URL is read from the key "bannel".
        GlideUtils.showImageView(context, R.mipmap.bg_null, item.getString("bannel"), img, 10);

        helper.setText(R.id.tv_title, item.getString("title"));
        helper.setText(R.id.tv_remark, item.getString("subtitle"));
    }


}

/*
 * Binds grid cells that show a cover image, a description and a like count, sized for a two-column
 * grid. The sizing matches MyProListAdapter, but there is no review-state overlay.
 */
package com.kt.shuding.ui.adapter.pro;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.util.glide.GlideUtils;
import com.yechaoa.yutils.YUtils;

import java.util.List;

public class ProListAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public ProListAdapter(Context context, List<ExtendMap<String, Object>> data) {
        super(R.layout.item_pro, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {
        RelativeLayout rl = helper.getView(R.id.rl);
        ViewGroup.LayoutParams layoutParams = rl.getLayoutParams();
        // 45 dp is taken off the screen width before halving, and the height keeps a 33:49
        // width-to-height ratio. Example: a 720 px screen at 2 px per dp gives (720 - 90) / 2 =
        // 315 by 315 * 49 / 33 = 467 px.
        layoutParams.width = (YUtils.getScreenWidth() - YUtils.dp2px(45)) / 2;
        layoutParams.height = layoutParams.width * 49 / 33;
        rl.setLayoutParams(layoutParams);

        GlideUtils.showImageView(context, R.mipmap.bg_null, item.getString("coverUrl"), (ImageView) helper.getView(R.id.iv_img), 10);
        helper.setText(R.id.tv_title,item.getString("description"));
        helper.setText(R.id.tv_like_num,item.getString("likeNum"));
    }
}

/*
 * Binds the grid cells for a list of works: a cover image, a description, a like count and an
 * overlay for the review state. Every cell is sized for a two-column grid from the screen width.
 * The verifyState value picks which status views and play icon are shown.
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

public class MyProListAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public MyProListAdapter(Context context, List<ExtendMap<String, Object>> data) {
        super(R.layout.item_my_pro, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {
        RelativeLayout rl = helper.getView(R.id.rl);
        ViewGroup.LayoutParams layoutParams = rl.getLayoutParams();
        // Example: a 1080 px screen with 45 dp equal to 135 px gives (1080 - 135) / 2 = 472 px
        // wide. The height is 472 * 49 / 33 = 700 px after integer division.
        layoutParams.width = (YUtils.getScreenWidth() - YUtils.dp2px(45)) / 2;
        layoutParams.height = layoutParams.width * 49 / 33;
        rl.setLayoutParams(layoutParams);

        GlideUtils.showImageView(context, R.mipmap.bg_null, item.getString("coverUrl"), (ImageView) helper.getView(R.id.iv_img), 10);
        helper.setText(R.id.tv_title,item.getString("description"));
        helper.setText(R.id.tv_like_num,item.getString("likeNum"));

        // The value 0 shows the in-review label, and 2 shows the failed label. Any other value
        // counts as approved, which hides the status overlay and shows the play icon.
        if (item.getInt("verifyState") == 0) {//审核中
            helper.setVisible(R.id.iv_img_statu, true);
            helper.setVisible(R.id.tv_status_fail, false);
            helper.setVisible(R.id.tv_status_ing, true);
            helper.setVisible(R.id.iv_play, false);
        } else if (item.getInt("verifyState") == 2) {//审核失败
            helper.setVisible(R.id.iv_img_statu, true);
            helper.setVisible(R.id.tv_status_fail, true);
            helper.setVisible(R.id.tv_status_ing, false);
            helper.setVisible(R.id.iv_play, false);
        } else {//审核通过
            helper.setVisible(R.id.iv_img_statu, false);
            helper.setVisible(R.id.tv_status_fail, false);
            helper.setVisible(R.id.tv_status_ing, false);
            helper.setVisible(R.id.iv_play, true);
        }

    }
}

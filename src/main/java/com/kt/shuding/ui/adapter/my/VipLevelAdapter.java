/*
 * Lays out VIP plan cards as equal squares, three to a screen width, and shows each plan's label,
 * price, recommend badge and selected background. The label comes from the numeric "vipType" and
 * falls back to "vipName" for other values.
 */
package com.kt.shuding.ui.adapter.my;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.yechaoa.yutils.YUtils;

import java.util.List;

/**
 * vip等级列表
 */
public class VipLevelAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {
    private Context context;

    public VipLevelAdapter(Context context, List<ExtendMap<String, Object>> data) {
        super(R.layout.item_vip_level, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ExtendMap<String, Object> item) {
        RelativeLayout rl_content = holder.getView(R.id.rl_content);
        RecyclerView.LayoutParams LayoutParams = (RecyclerView.LayoutParams) rl_content.getLayoutParams();
        // The width is the screen width less 48dp, split three ways. For example, a 1080px screen
        // at density 3 gives (1080 - 144) / 3 = 312px, and the height copies it so the card is
        // square.
        LayoutParams.width = (YUtils.getScreenWidth() - YUtils.dp2px(48)) / 3;
        LayoutParams.height = LayoutParams.width;
        // Only the first card gets a 12dp left margin. The else branch resets it to 0 so a
        // recycled first-card view does not keep the margin.
        if (holder.getLayoutPosition() == 0) {
            LayoutParams.leftMargin = YUtils.dp2px(12);
        } else {
            LayoutParams.leftMargin = 0;
        }
        rl_content.setLayoutParams(LayoutParams);

        // Types 1, 2 and 3 replace the server name with a short label; any other type keeps
        // "vipName".
        String vipType = item.getString("vipName");//1 月会员  2 季会员  3 年会员
        if (item.getInt("vipType") == 1) {
            vipType = "月卡";
        } else if (item.getInt("vipType") == 2) {
            vipType = "季卡";
        }
        if (item.getInt("vipType") == 3) {
            vipType = "年卡";
        }
        holder.setText(R.id.tv_title, vipType);
        Spannable span = new SpannableString("¥ " + item.getString("price"));
        // Characters 0 to 2 are the currency sign and its space, drawn at 12dp (the true flag
        // means dip units). For "¥ 30", only "¥ " is shrunk and "30" keeps the view's own size.
        span.setSpan(new AbsoluteSizeSpan(12, true), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_price, span);
        holder.setVisible(R.id.iv_recommend, item.getBoolean("recommend"));
        holder.setBackgroundResource(R.id.ll_fu, item.getBoolean("select") ? R.drawable.vip_level_item_selectbg : R.drawable.vip_level_item_bg);
    }

}

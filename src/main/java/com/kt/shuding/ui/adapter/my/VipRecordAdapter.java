/*
 * Fills one row of the VIP purchase history: a title built from a fixed prefix plus the plan type,
 * the amount paid, the start and end times, and the payment method.
 */
package com.kt.shuding.ui.adapter.my;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;

import java.util.List;

/**
 * vip开通记录
 */
public class VipRecordAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {
    private Context context;

    public VipRecordAdapter(Context context, List<ExtendMap<String, Object>> data) {
        super(R.layout.item_vip_record, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ExtendMap<String, Object> item) {
        String vipType = "小书丁会员-";//1 月会员  2 季会员  3 年会员
        // Types 1, 2 and 3 add a plan suffix; any other value leaves the bare prefix as the title.
        if (item.getInt("vipType") == 1) {
            vipType += "月卡";
        } else if (item.getInt("vipType") == 2) {
            vipType += "季卡";
        }
        if (item.getInt("vipType") == 3) {
            vipType += "年卡";
        }
        holder.setText(R.id.tv_title, vipType);
        holder.setText(R.id.tv_price, "支付金额：" + item.getString("price") + "元");
        holder.setText(R.id.tv_start_time, "开通时间：" + item.getString("startTime"));
        // A payType of 1 shows the first payment label and any other value shows the second.
        holder.setText(R.id.tv_pay_type, "支付方式：" + (item.getInt("payType") == 1 ? "微信" : "支付宝"));
        holder.setText(R.id.tv_end_time, "到期时间：" + item.getString("endTime"));
    }


}

/*
 * Renders account bill rows in item_bill. Each row shows a title chosen by the integer "type", an
 * amount signed by "state" and a time formatted by DateUtils. Only withdrawal rows also show a
 * review status, taken from "verifyState".
 */
package com.kt.shuding.ui.adapter.my;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.util.DateUtils;

import java.util.List;

/**
 * 账单
 */
public class BillListAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public BillListAdapter(Context context, @Nullable List<ExtendMap<String, Object>> data) {
        super(R.layout.item_bill, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {
        // Type 1 gives "收益", 2 gives " 学币充值" (this string starts with a space) and 3 gives "提现".
        // Any other type gives an empty title.
        helper.setText(R.id.tv_title, item.getInt("type") == 1 ? "收益" : item.getInt("type") == 2 ? " 学币充值" : item.getInt("type") == 3 ? "提现" : "");
        // The sign depends only on "state", and the amount string is shown as is. For example,
        // state 1 with amount "12.5" shows "+12.5", and state 0 or 2 shows "-12.5".
        helper.setText(R.id.tv_money, item.getInt("state") == 1 ? "+" + item.getString("amount") : "-" + item.getString("amount"));
        helper.setText(R.id.tv_time, DateUtils.getUserCreateTime(item.getString("createTime")));
        // Only type 3 rows show a status, for verifyState 0 to 3. Other types clear the remark so
        // a recycled row drops an old status. A withdrawal with verifyState outside 0..3 leaves
        // the remark unchanged.
        if (item.getInt("type") == 3) {
            if (item.getInt("verifyState") == 0) {
                helper.setText(R.id.tv_remark, "待审核");
            } else if (item.getInt("verifyState") == 1) {
                helper.setText(R.id.tv_remark, "审核成功");
            } else if (item.getInt("verifyState") == 2) {
                helper.setText(R.id.tv_remark, "审核失败");
            } else if (item.getInt("verifyState") == 3) {
                helper.setText(R.id.tv_remark, "打款成功");
            }
        } else {
            helper.setText(R.id.tv_remark, "");
        }
    }

}

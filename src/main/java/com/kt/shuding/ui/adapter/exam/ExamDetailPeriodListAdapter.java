/*
 * Renders numbered period rows with a duration in minutes and a lock icon whose visibility depends
 * on two flags the host sets.
 */
package com.kt.shuding.ui.adapter.exam;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;

import java.util.List;

public class ExamDetailPeriodListAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;
    private boolean pay;
    private boolean whetherVip;

    public ExamDetailPeriodListAdapter(Context context, List<ExtendMap<String, Object>> data) {
        super(R.layout.item_exam_detail_period, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ExtendMap<String, Object> item) {
        // Positions 0 to 8 get a leading zero, so the first row reads 01 and the tenth reads 10.
        holder.setText(R.id.tv_id, holder.getLayoutPosition() < 9 ? "0" + (holder.getLayoutPosition() + 1) : (holder.getLayoutPosition() + 1) + "");
        holder.setText(R.id.tv_name, item.getString("description"));
        String val = item.getString("totalTimes");
        if (!TextUtils.isEmpty(val)) {
            // totalTimes is divided by 1000 and then by 60 with integer division, so 150000
            // becomes 2 and anything under 60000 becomes 0, which is shown with the under-one
            // label.
            val = Integer.parseInt(val) / 1000 / 60 + "";
        } else {
            val = "0";
        }
        holder.setText(R.id.tv_time, (Integer.parseInt(val) < 1 ? "小于1" : val) + "分钟");

        // The lock shows only when both flags are false; the setters below don't refresh rows, so
        // call them before binding or notify the adapter afterwards.
        holder.setVisible(R.id.iv_suo, !(pay || whetherVip));
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public void setWhetherVip(boolean whetherVip) {
        this.whetherVip = whetherVip;
    }
}

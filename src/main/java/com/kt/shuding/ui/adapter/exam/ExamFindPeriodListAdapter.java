/*
 * Binds period rows that show a padded index, a minute duration, a playing marker and a remark
 * chosen per row: a review notice for rows whose userId matches the current user, otherwise a
 * watch-progress text.
 */
package com.kt.shuding.ui.adapter.exam;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.net.response.ExtendMap;

import java.util.List;

public class ExamFindPeriodListAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;

    public ExamFindPeriodListAdapter(Context context, List<ExtendMap<String, Object>> data) {
        super(R.layout.item_exam_period, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ExtendMap<String, Object> item) {
        holder.setText(R.id.tv_id, holder.getLayoutPosition() < 9 ? "0" + (holder.getLayoutPosition() + 1) : (holder.getLayoutPosition() + 1) + "");
        holder.setText(R.id.tv_name, item.getString("description"));
        String val = item.getString("totalTimes");
        if (!TextUtils.isEmpty(val)) {
            val = Integer.parseInt(val) / 1000 / 60 + "";
        } else {
            val = "0";
        }
        holder.setText(R.id.tv_time, (Integer.parseInt(val) < 1 ? "小于1" : val) + "分钟");
        holder.setVisible(R.id.tv_status, item.getBoolean("isPlay"));

        // The user id is turned into a string so it can be compared with the stored userId text;
        // on a match, verifyState 0 shows the review notice and any other state clears the remark.
        if (TextUtils.equals("" + UserHelper.getUserId(), item.getString("userId"))) {
            holder.setText(R.id.tv_remark, item.getInt("verifyState") == 0 ? "| 审核中" : "");
        } else if (!TextUtils.isEmpty(item.getString("totalTimes")) && !TextUtils.equals(item.getString("totalTimes"), "0")) {
            // viewRecord is divided as a double by totalTimes before truncation, so 30000 of
            // 120000 gives 25 and shows watched to 25%.
            int progress = (int) (item.getDouble("viewRecord") / item.getInt("totalTimes") * 100);
            String progressText;

            // Progress under 1 gets the below-1% text, exactly 100 the finished text, and every
            // other value, including any above 100, a percentage.
            if (progress < 1) {
                progressText = "观看不足1%";
            }else if(progress == 100){
                progressText = "已看完";
            }else{
                progressText = "观看至" + progress + "%";
            }
            holder.setText(R.id.tv_remark, !TextUtils.isEmpty(progressText) ? "| " + progressText : "");
        } else {
            holder.setText(R.id.tv_remark, "");
        }
    }
}

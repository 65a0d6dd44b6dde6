/*
 * Shows a profile's extra details from a JSON string passed in the "HOMEMYINFO" extra. Sex, region
 * and school appear under one heading, and the introduction appears under another. Each line with
 * no value is hidden, and a heading is hidden when all of its lines are empty.
 */
package com.kt.shuding.ui.activity.my.info;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;

public class HomePageMoreInfoActivity extends BaseActivity {



    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;

    @BindView(R.id.tv_old)
    TextView tvOld;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.tv_scholl)
    TextView tvScholl;

    @BindView(R.id.tv_remark)
    TextView tvRemark;

    @BindView(R.id.tv_grjj)
    TextView tvGrjj;

    @BindView(R.id.tv_grxx)
    TextView tvGrxx;



    @Override
    protected int getLayoutId ( ) {
        return R.layout.activity_home_page_moreinfo;
    }

    @Override
    protected void initViews ( ) {
        tvToolMiddle.setText("个人简介");

        // With no data, every view keeps the visibility set in the layout.
        String data = getIntent().getStringExtra("HOMEMYINFO");
        if (TextUtils.isEmpty(data)){
            return;
        }


        ExtendMap<String, Object> map = ResponseParse.stringToMap(data);

        // Sex 0 together with an empty region and an empty school hides the whole personal-info
        // section, heading included.
        if (map.getInt("sex")==0 && TextUtils.isEmpty(map.getString("region")) && TextUtils.isEmpty(map.getString("school"))){
            tvGrxx.setVisibility(View.GONE);
            tvOld.setVisibility(View.GONE);
            tvAddress.setVisibility(View.GONE);
            tvScholl.setVisibility(View.GONE);
        }else {
            tvGrxx.setVisibility(View.VISIBLE);

            if (map.getInt("sex") != 0){
                tvOld.setVisibility(View.VISIBLE);
                // 1 shows 男; any other nonzero value shows 女.
                tvOld.setText("性别："+(map.getInt("sex") == 1?"男":"女"));
            }else {
                tvOld.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(map.getString("region"))){
                tvAddress.setVisibility(View.VISIBLE);
                tvAddress.setText("地区："+ map.getString("region"));
            }else {
                tvAddress.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(map.getString("school"))){
                tvScholl.setVisibility(View.VISIBLE);
                tvScholl.setText("学校："+ map.getString("school"));
            }else {
                tvScholl.setVisibility(View.GONE);
            }
        }

        // The introduction text and its heading are shown or hidden together.
        if (TextUtils.isEmpty(map.getString("introduce"))){
            tvRemark.setVisibility(View.GONE);
            tvGrjj.setVisibility(View.GONE);
        }else {
            tvRemark.setVisibility(View.VISIBLE);
            tvGrjj.setVisibility(View.VISIBLE);

            tvRemark.setText(map.getString("introduce"));
        }
    }

}

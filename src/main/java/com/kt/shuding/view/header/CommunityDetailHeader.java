/*
 * Header view for a post's detail page. It inflates its layout once in the constructor; setDate
 * then fills avatar, name, time, text, up to three pictures and an optional topic tag from a JSON
 * string. setNum updates the comment count label. The delete label is shown only when the post's
 * userId equals a non-zero current user id. After confirmation it asks the presenter given to the
 * constructor to delete the post.
 */
package com.kt.shuding.view.header;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kt.shuding.R;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.CommunityPresenter;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.community.ActivityDetailActivity;
import com.kt.shuding.util.DateUtils;
import com.kt.shuding.util.glide.GlideUtils;
import com.lxj.xpopup.XPopup;

/**
 * 动态详情头部
 */
public class CommunityDetailHeader extends RelativeLayout {
    private Context context;
    private CommunityPresenter mCommunityPresenter;

    public CommunityDetailHeader(Context context, CommunityPresenter presenter) {
        super(context);

        // The presenter is used only by the delete confirmation in setDate.
        this.mCommunityPresenter = presenter;

        init(context);
    }

    /**
     * These view references are assigned in init, which the constructor runs, so setDate and
     * setNum can rely on them.
     */
    ImageView ivImg;
    ImageView ivOne;
    ImageView ivTwo;
    ImageView ivThree;
    TextView tvName;
    TextView tvTime;
    TextView tvContent;
    TextView tvRemark;
    LinearLayout llImg;
    TextView tvNum;
    TextView tvActivity;

    private void init(Context context) {
        this.context = context;
        View view = inflate(context, R.layout.view_community_detail_head, this);

        ivImg = view.findViewById(R.id.iv_img);
        ivOne = view.findViewById(R.id.iv_one);
        ivTwo = view.findViewById(R.id.iv_two);
        ivThree = view.findViewById(R.id.iv_three);

        tvName = view.findViewById(R.id.tv_name);
        tvTime = view.findViewById(R.id.tv_time);
        tvContent = view.findViewById(R.id.tv_content);
        tvRemark = view.findViewById(R.id.tv_remark);
        llImg = view.findViewById(R.id.ll_img);
        tvNum = view.findViewById(R.id.tv_num);
        tvActivity = view.findViewById(R.id.tv_activity);
    }

    @SuppressLint("SetTextI18n")
    public void setDate(String extendData) {
        ExtendMap<String, Object> map = ResponseParse.stringToMap(extendData);
        String headUrl = map.getString("headUrl");
        // A URL ending in icon-head.png is replaced with an empty string before it reaches
        // GlideUtils along with the default avatar resource.
        if (headUrl.endsWith("icon-head.png")) {
            headUrl = "";
        }
        //用户头像
        GlideUtils.showImageViewToCircle(context, R.mipmap.ic_default_avatar, headUrl, ivImg);
        //用户昵称
        tvName.setText(map.getString("userName"));
        //用户发布时间
        tvTime.setText(DateUtils.getUserCreateTime(map.getString("addTime")));
        //用户发布内容
        tvContent.setText(map.getString("message"));
        //用户发布图片
        String pictures = map.getString("pictures");
        if (!TextUtils.isEmpty(pictures)) {
            llImg.setVisibility(View.VISIBLE);
            // pictures is comma-separated and only the first three entries are shown. Unused slots
            // become INVISIBLE rather than GONE, so they keep their space; for example "a,b" shows
            // a and b and hides the third slot.
            String[] split = pictures.split(",");
            ImageView[] ivSplit = {ivOne, ivTwo, ivThree};
            for (int i = 0; i < 3; i++) {
                if (i < split.length) {
                    ivSplit[i].setVisibility(View.VISIBLE);
                    GlideUtils.showImageView(context, R.mipmap.bg_null, split[i], ivSplit[i], 10);
                } else {
                    ivSplit[i].setVisibility(View.INVISIBLE);
                }
            }
        } else {
            llImg.setVisibility(GONE);
        }
        //有无话题
        if (TextUtils.isEmpty(map.getString("activityName"))) {
            tvActivity.setVisibility(GONE);
        } else {
            tvActivity.setVisibility(View.VISIBLE);
            tvActivity.setText("#" + map.getString("activityName") + "#");
        }
        // This listener is set even when the tag is hidden. It opens the topic page with
        // activityId passed as the "id" extra.
        tvActivity.setOnClickListener(v -> {
            Intent intent = new Intent(context, ActivityDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", map.getString("activityId"));
            intent.putExtras(bundle);
            context.startActivity(intent);
        });

        //删除
        if (UserHelper.getUserId() != 0) {
            if (map.getLong("userId") == UserHelper.getUserId()) {
                tvRemark.setVisibility(VISIBLE);
            } else {
                tvRemark.setVisibility(GONE);
            }
        } else {
            tvRemark.setVisibility(GONE);
        }
        // Each setDate call replaces both click listeners, so they always act on the latest map.
        tvRemark.setOnClickListener(v -> new XPopup.Builder(context).asConfirm("提示", "是否删除当前内容？", "取消", "确定",
                () -> {
                    // The current user id and the post's id are sent along with the text the
                    // presenter receives while deleting.
                    mCommunityPresenter.del(String.valueOf(UserHelper.getUserId()), map.getString("id"), "删除中...");
                }, null, false).bindLayout(R.layout.popup_dialog).show());
    }

    @SuppressLint("SetTextI18n")
    public void setNum(int count) {
        // The count is inserted directly, for example 5 gives 评论(5).
        tvNum.setText("评论(" + count + ")");
    }
}

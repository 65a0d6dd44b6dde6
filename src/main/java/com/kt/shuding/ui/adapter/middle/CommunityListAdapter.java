/*
 * Binds community posts in the feed: author avatar and name, time, text, up to three pictures, and
 * an optional activity tag that opens ActivityDetailActivity. A delete action appears only on the
 * current user's own posts, and up to two comments are previewed. Deleting asks for confirmation
 * in an XPopup dialog, then calls CommunityPresenter.del with the current user's id and the post
 * id. The pictures and comments come as strings in each record and are split or parsed on every
 * bind.
 */
package com.kt.shuding.ui.adapter.middle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.CommunityPresenter;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.community.ActivityDetailActivity;
import com.kt.shuding.util.DateUtils;
import com.kt.shuding.util.glide.GlideUtils;
import com.lxj.xpopup.XPopup;

import java.util.List;

/**
 * desc   : 社区列表
 */
public class CommunityListAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;
    private CommunityPresenter mCommunityPresenter;

    public CommunityListAdapter(Context context, List<ExtendMap<String, Object>> data, CommunityPresenter mCommunityPresenter) {
        super(R.layout.item_community, data);
        this.context = context;
        this.mCommunityPresenter = mCommunityPresenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {


        String headUrl = item.getString("headUrl");
        // A headUrl ending in icon-head.png is replaced with an empty string before loading, so
        // only the default avatar resource is left to show.
        if(headUrl.endsWith("icon-head.png")){
            headUrl = "";
        }
        GlideUtils.showImageViewToCircle(context, R.mipmap.ic_default_avatar, headUrl, helper.getView(R.id.iv_img));

        helper.setText(R.id.tv_name, item.getString("userName"));
        helper.setText(R.id.tv_time, DateUtils.getUserCreateTime(item.getString("addTime")));
        helper.setText(R.id.tv_content, item.getString("message"));
        if (!TextUtils.isEmpty(item.getString("pictures"))) {
            helper.getView(R.id.ll_img).setVisibility(View.VISIBLE);
            // pictures is a comma-separated string, and only its first three entries are shown.
            String[] str = item.getString("pictures").split(",");
            ImageView[] imageView = {
                    helper.getView(R.id.iv_one),
                    helper.getView(R.id.iv_two),
                    helper.getView(R.id.iv_three)
            };
            // For example, "a,b" fills iv_one and iv_two and makes iv_three INVISIBLE, which keeps
            // its space in the row rather than collapsing it.
            for (int i = 0; i < imageView.length; i++) {
                if (i < str.length) {
                    imageView[i].setVisibility(View.VISIBLE);
                    GlideUtils.showImageView(context, R.mipmap.bg_null, str[i], imageView[i], 10);
                } else {
                    imageView[i].setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // With no pictures the whole image block is GONE and takes no space.
            helper.getView(R.id.ll_img).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.getString("activityName"))) {
            helper.getView(R.id.tv_activity).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_activity).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_activity, "#" + item.getString("activityName") + "#");
        }

        // The listener is set even when the tag is hidden. A GONE view gets no taps, so it fires
        // only for posts that have an activityName, and it sends activityId as the "id" extra.
        helper.getView(R.id.tv_activity).setOnClickListener(v -> {
            Intent intent = new Intent(context, ActivityDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", item.getString("activityId"));
            intent.putExtras(bundle);
            context.startActivity(intent);
        });

        // The delete control shows only when the user id is non-zero and equals the post's userId.
        // Every branch sets the visibility explicitly, because a recycled row would otherwise keep
        // the previous post's state.
        if (UserHelper.getUserId() != 0) {
            if (item.getLong("userId") == UserHelper.getUserId()) {
                helper.getView(R.id.tv_remark).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_remark).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.tv_remark).setVisibility(View.GONE);
        }
        helper.getView(R.id.tv_remark).setOnClickListener(v -> {

            // Only the confirm button triggers the delete; the cancel button has no callback.
            new XPopup.Builder(context)
                    .asConfirm("提示", "是否删除当前内容？", "取消", "确定",
                            () -> {
                                //确定
                                mCommunityPresenter.del(String.valueOf(UserHelper.getUserId()), item.getString("id"), "删除中...");
                            }, null, false)
                    .bindLayout(R.layout.popup_dialog)
                    .show();
        });

        // The comments string is parsed into a list, and at most its first two entries are
        // previewed.
        List<ExtendMap<String, Object>> list = ResponseParse.stringToList(item.getString("comments"));
        if (list.size() > 0) {
            // With exactly one comment tv_comment_two is hidden; with two or more, both lines are
            // filled and the rest are ignored.
            if (list.size() == 1) {
                helper.getView(R.id.tv_comment_one).setVisibility(View.VISIBLE);
                String commentOne = list.get(0).getString("userName") + "：" + list.get(0).getString("message");
                SpannableStringBuilder spannableStringBuilder =  new SpannableStringBuilder(commentOne);
                // The colour covers only the text from index 0 up to the first full-width colon,
                // so "abc：hi" colours just "abc". A name that contains "：" is coloured only up to
                // that point.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font000)), 0, commentOne.indexOf("："), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_comment_one, spannableStringBuilder);
                helper.getView(R.id.tv_comment_two).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_comment_one).setVisibility(View.VISIBLE);
                String commentOne = list.get(0).getString("userName") + "：" + list.get(0).getString("message");
                SpannableStringBuilder spannableStringBuilder =  new SpannableStringBuilder(commentOne);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font000)), 0, commentOne.indexOf("："), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_comment_one, spannableStringBuilder);
                helper.getView(R.id.tv_comment_two).setVisibility(View.VISIBLE);
                String commentTwo = list.get(1).getString("userName") + "：" + list.get(1).getString("message");
                SpannableStringBuilder spannableStringBuilder2 =  new SpannableStringBuilder(commentTwo);
                spannableStringBuilder2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font000)), 0, commentTwo.indexOf("："), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setText(R.id.tv_comment_two, spannableStringBuilder2);
            }
        } else {
            // With no comments, both preview lines are hidden.
            helper.getView(R.id.tv_comment_one).setVisibility(View.GONE);
            helper.getView(R.id.tv_comment_two).setVisibility(View.GONE);
        }
    }
}

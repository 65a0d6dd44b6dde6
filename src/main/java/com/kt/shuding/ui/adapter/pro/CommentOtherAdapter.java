/*
 * Binds top-level comments in a second data shape, read from createTime, content, typeT, num and
 * sonList. Rows are laid out as in CommentAdapter. Like taps here only change what is shown and
 * record the tapped positions, with no network call. Each comment's replies come from sonList, and
 * a "more" row is appended when any exist. The reply callbacks share one page counter and forward
 * expand, collapse and reply taps to CommentOtherPopup.
 */
package com.kt.shuding.ui.adapter.pro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.my.HomePageActivity;
import com.kt.shuding.util.DateUtils;
import com.kt.shuding.util.glide.GlideUtils;
import com.kt.shuding.view.popup.CommentOtherPopup;

import java.util.List;

public class CommentOtherAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;
    private CommentOtherPopup mCommentOtherPopup;
    /**
     * Positions of the last tapped comment and reply for the owning code to read. Both are -1
     * until a tap, and clickPositionTwo is only set by a reply like or unlike.
     */
    public int clickPosition = -1;
    public int clickPositionTwo = -1;

    private RecyclerView mRecyclerView;
    public ChildCommentAdapter mChildCommentAdapter;

    /**
     * One counter is shared by all rows. It is raised by any row's "more" and set to 0 by any
     * collapse, and it is not passed to the popup.
     */
    private int page = 1;//翻页

    public CommentOtherAdapter(CommentOtherPopup commentOtherPopup, Context context, List<ExtendMap<String, Object>> data) {
        super(R.layout.item_comment, data);
        this.mCommentOtherPopup = commentOtherPopup;
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {
        // Holders are not reused, so every row keeps its own reply adapter and listeners.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_name, item.getString("userName"));
        helper.setText(R.id.tv_time, DateUtils.getUserCreateTime(item.getString("createTime")));
        helper.setText(R.id.tv_content, item.getString("content"));
        if (TextUtils.equals(item.getString("likeNum"), "0")) {
            helper.setVisible(R.id.tv_like_num, false);
        } else {
            helper.setVisible(R.id.tv_like_num, true);
            helper.setText(R.id.tv_like_num, item.getString("likeNum"));
        }
        helper.setImageResource(R.id.iv_like_num, item.getBoolean("like") ? R.mipmap.iv_pl_like : R.mipmap.iv_pl_unlike);
        GlideUtils.showImageViewToCircle(getContext(), R.mipmap.ic_default_avatar, item.getString("headUrl"), (ImageView) helper.getView(R.id.iv_head));
        helper.setGone(R.id.tv_author, !item.getBoolean("author"));
        helper.getView(R.id.ll_like_num).setOnClickListener(v -> {
            // Only the position is recorded and the display updated; no like request is sent from
            // this adapter. The count shown is the stored likeNum plus or minus one.
            clickPosition = helper.getLayoutPosition();
            if (item.getBoolean("like")) {
                helper.setImageResource(R.id.iv_like_num, R.mipmap.iv_pl_unlike);
                helper.getView(R.id.iv_like_num).startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_small));
                if (Integer.parseInt(item.getString("likeNum")) - 1 == 0) {
                    helper.setVisible(R.id.tv_like_num, false);
                } else {
                    helper.setVisible(R.id.tv_like_num, true);
                    helper.setText(R.id.tv_like_num, "" + (Integer.parseInt(item.getString("likeNum")) - 1));
                }
            } else {
                helper.setImageResource(R.id.iv_like_num, R.mipmap.iv_pl_like);
                helper.getView(R.id.iv_like_num).startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_big));
                helper.setVisible(R.id.tv_like_num, true);
                helper.setText(R.id.tv_like_num, "" + (Integer.parseInt(item.getString("likeNum")) + 1));
            }
        });

        helper.getView(R.id.iv_head).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("userId", item.getString("userId"));
            bundle.putString("type", item.getString("typeT"));
            Intent intent = new Intent(context, HomePageActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });

        // The "num" value is the reply total that ChildCommentAdapter compares with the replies
        // shown.
        int count = item.getInt("num");
        List<ExtendMap<String, Object>> jsonArrayBeans = ResponseParse.stringToList(item.getString("sonList"));
        // Unlike CommentAdapter, the sentinel depends on the loaded list rather than on the total.
        // The size check also guards get(size - 1). The sentinel is marked and keyed the way
        // ChildCommentAdapter reads it: the last loaded reply's id, and its pId as the
        // superiorRemarkId that more() asks for. Example: with three replies loaded, it takes the
        // third one's values.
        if (jsonArrayBeans.size() > 0) {
            ExtendMap<String, Object> moreBean = new ExtendMap<>();
            moreBean.put("message", "moreqq");
            moreBean.put("id", jsonArrayBeans.get(jsonArrayBeans.size() - 1).getString("id"));
            moreBean.put("superiorRemarkId", jsonArrayBeans.get(jsonArrayBeans.size() - 1).getString("pId"));
            jsonArrayBeans.add(moreBean);

            mRecyclerView = helper.getView(R.id.recyclerView);
            mRecyclerView.setVisibility(View.VISIBLE);
            // 实例化adapter并绑定到recyclerView上
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

            mChildCommentAdapter = new ChildCommentAdapter(context, jsonArrayBeans, count, new ChildCommentAdapter.CallBack() {
                @Override
                public void unLike(String id, String userId, int clickPositionTwo) {
                    // The reply like callbacks only store the comment and reply positions.
                    clickPosition = helper.getLayoutPosition();
                    CommentOtherAdapter.this.clickPositionTwo = clickPositionTwo;

                }

                @Override
                public void like(String id, String userId, int clickPositionTwo) {
                    clickPosition = helper.getLayoutPosition();
                    CommentOtherAdapter.this.clickPositionTwo = clickPositionTwo;
                }

                @Override
                public void more(String superiorRemarkId) {
                    // The counter moves forward, but onChildMore receives only the id.
                    page+=1;
                    clickPosition = helper.getLayoutPosition();
                    mCommentOtherPopup.onChildMore(superiorRemarkId);
                }

                @Override
                public void collapse() {
                    page=0;
                    clickPosition = helper.getLayoutPosition();
                    mCommentOtherPopup.onChildCollapse();
                }
            });

            mRecyclerView.setAdapter(mChildCommentAdapter);

            mChildCommentAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Passes the parent comment's id twice, then its userId and userName, whichever
                // reply row was tapped.
                mCommentOtherPopup.onChildItemClick(item.getString("id"), item.getString("id"), item.getString("userId"), item.getString("userName"));
            });
        }
    }
}

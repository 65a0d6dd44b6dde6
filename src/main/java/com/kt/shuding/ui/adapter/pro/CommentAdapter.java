/*
 * Binds the top-level comments, each with its own nested reply list. Like taps and avatar taps
 * work as they do for replies, except that likes go straight to ProPresenter. Each comment's
 * replies are parsed from the JSON in its "remarks" field and handed to a fresh
 * ChildCommentAdapter with a "more" row appended. The reply callbacks record which rows were
 * tapped in the public clickPosition and clickPositionTwo fields. They keep a reply page number
 * per comment and forward expand, collapse and reply taps to CommentPopup.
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
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.ProPresenter;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.my.HomePageActivity;
import com.kt.shuding.util.DateUtils;
import com.kt.shuding.util.glide.GlideUtils;
import com.kt.shuding.view.popup.CommentPopup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {
    private Context context;
    private CommentPopup mCommentPopup;
    /**
     * Layout positions of the last tapped comment and reply, which the code that owns this adapter
     * can read. Both start at -1, and clickPositionTwo is only set by a reply like or unlike.
     */
    public int clickPosition = -1;
    public int clickPositionTwo = -1;

    private ProPresenter mProPresenter;
    private RecyclerView mRecyclerView;
    /**
     * This field is reassigned each time a comment with replies is bound, so it points to the most
     * recently bound row's reply adapter.
     */
    public ChildCommentAdapter mChildCommentAdapter;

    /**
     * The reply page last requested for each comment, by its id.
     */
    private Map<String, Integer> pages = new HashMap<>();
    public CommentAdapter(CommentPopup commentPopup, Context context, List<ExtendMap<String, Object>> data, ProPresenter mProPresenter) {
        super(R.layout.item_comment, data);
        this.mCommentPopup = commentPopup;
        this.context = context;
        this.mProPresenter = mProPresenter;
    }


    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {
        // Holders are never reused, so each bind builds its own reply list and listeners for that
        // row alone.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_name, item.getString("userName"));
        helper.setText(R.id.tv_time, DateUtils.getUserCreateTime(item.getString("addTime")));
        helper.setText(R.id.tv_content, item.getString("message"));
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
            // The position is stored before the presenter call, so it is already set when the
            // result comes back.
            clickPosition = helper.getLayoutPosition();
            if (item.getBoolean("like")) {
                // Top-level likes pass 1 as the fifth argument, while the reply callbacks below
                // pass 2.
                mProPresenter.unLike(String.valueOf(UserHelper.getUserId()), "2",item.getString("id"), item.getString("userId"), 1,"");
                helper.setImageResource(R.id.iv_like_num, R.mipmap.iv_pl_unlike);
                helper.getView(R.id.iv_like_num).startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_small));
                if (Integer.parseInt(item.getString("likeNum")) - 1 == 0) {
                    helper.setVisible(R.id.tv_like_num, false);
                } else {
                    helper.setVisible(R.id.tv_like_num, true);
                    helper.setText(R.id.tv_like_num, "" + (Integer.parseInt(item.getString("likeNum")) - 1));
                }
            } else {
                mProPresenter.like(String.valueOf(UserHelper.getUserId()), "2",item.getString("id"), item.getString("userId"), 1,"");
                helper.setImageResource(R.id.iv_like_num, R.mipmap.iv_pl_like);
                helper.getView(R.id.iv_like_num).startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_big));
                helper.setVisible(R.id.tv_like_num, true);
                helper.setText(R.id.tv_like_num, "" + (Integer.parseInt(item.getString("likeNum")) + 1));
            }
        });

        helper.getView(R.id.iv_head).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("userId", item.getString("userId"));
            bundle.putString("type", item.getString("userType"));
            Intent intent = new Intent(context, HomePageActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });

        // The "remarks" value is a JSON string holding "total" and "records". It is parsed again
        // on every bind.
        ExtendMap<String, Object> remarks = ResponseParse.stringToMap(item.getString("remarks"));
        int count = remarks.getInt("total");
        List<ExtendMap<String, Object>> jsonArrayBeans = ResponseParse.stringToList(remarks.getString("records"));
        // The "more" row is added only when the total is above zero. Example: a total of 5 with 2
        // records gives 3 rows, and the reply list offers 3 more.
        if (count > 0) {
            ExtendMap<String, Object> moreBean = new ExtendMap<>();
            moreBean.put("message", "moreqq");
            moreBean.put("superiorRemarkId", item.getString("id"));
            jsonArrayBeans.add(moreBean);

            mRecyclerView = helper.getView(R.id.recyclerView);
            mRecyclerView.setVisibility(View.VISIBLE);
            // 实例化adapter并绑定到recyclerView上
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

            // The total count is passed as itemCount, which drives the expand and collapse choice
            // in ChildCommentAdapter.
            mChildCommentAdapter = new ChildCommentAdapter(context, jsonArrayBeans, count, new ChildCommentAdapter.CallBack() {
                @Override
                public void unLike(String id, String userId, int clickPositionTwo) {
                    // The layout position is read when the callback runs, not when the row was
                    // bound.
                    clickPosition = helper.getLayoutPosition();
                    CommentAdapter.this.clickPositionTwo = clickPositionTwo;
                    mProPresenter.unLike(String.valueOf(UserHelper.getUserId()), "2", id, userId, 2,"");
                }

                @Override
                public void like(String id, String userId, int clickPositionTwo) {
                    clickPosition = helper.getLayoutPosition();
                    CommentAdapter.this.clickPositionTwo = clickPositionTwo;
                    mProPresenter.like(String.valueOf(UserHelper.getUserId()), "2", id, userId, 2,"");
                }

                @Override
                public void more(String superiorRemarkId) {
                    clickPosition = helper.getLayoutPosition();
                    Integer rowPage = pages.get(superiorRemarkId);
                    // Example: the first "more" for a comment finds no entry and asks for page 2.
                    // The next one asks for page 3. After a collapse, the next one asks for page
                    // 1.
                    int page = (rowPage == null ? 1 : rowPage) + 1;
                    pages.put(superiorRemarkId, page);
                    mCommentPopup.onChildMore(superiorRemarkId,page);
                }

                @Override
                public void collapse() {
                    // The page is keyed by this comment's id, which is the same value stored as
                    // superiorRemarkId in the "more" row.
                    pages.put(item.getString("id"), 0);
                    clickPosition = helper.getLayoutPosition();
                    mCommentPopup.onChildCollapse();
                }
            });

            mRecyclerView.setAdapter(mChildCommentAdapter);

            // Any reply tap reports the parent comment's id and user name, not those of the reply.
            mChildCommentAdapter.setOnItemClickListener((adapter, view, position) -> {
                mCommentPopup.onChildItemClick(item.getString("id"),item.getString("userName"));
            });
        }
    }
}

/*
 * Binds the reply rows under one parent comment, where each row is either a reply or the trailing
 * "more" row, whose message is the marker "moreqq". A reply row fills in its name, time, text,
 * avatar and like state. A tap on its like area updates the icon and count on screen at once and
 * reports the tap through CallBack. The "more" row compares the reply total given at construction
 * with the replies now shown, and either offers to expand or to collapse. The parent adapter that
 * supplies CallBack does any further work.
 */
package com.kt.shuding.ui.adapter.pro;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.ui.activity.my.HomePageActivity;
import com.kt.shuding.util.DateUtils;
import com.kt.shuding.util.glide.GlideUtils;

import java.util.List;

public class ChildCommentAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {


    private Context context;
    /**
     * Total number of replies for the parent comment. It is compared with getItemCount() - 1,
     * which is the replies shown without the "more" row.
     */
    private int itemCount;

    private CallBack mCallBack;

    /**
     * Implemented by the adapter that creates this one. The like and unLike callbacks receive the
     * tapped reply's id, its author's id and its layout position inside this list.
     */
    public interface CallBack {
        void unLike(String id, String userId, int clickPositionTwo);

        void like(String id, String userId, int clickPositionTwo);

        void more(String superiorRemarkId);

        void collapse();
    }

    public ChildCommentAdapter(Context context, List<ExtendMap<String, Object>> data, int itemCount, CallBack mCallBack) {
        super(R.layout.item_comment_child, data);
        this.context = context;
        this.itemCount = itemCount;
        this.mCallBack = mCallBack;
    }


    @Override
    protected void convert(BaseViewHolder holder, ExtendMap<String, Object> item) {
        // Every row not marked "moreqq" is a real reply. Only the marker row shows ll_more, and
        // every other row shows ll_content.
        if (!TextUtils.equals(item.getString("message"), "moreqq")) {
            holder.setGone(R.id.ll_content, false);
            holder.setGone(R.id.ll_more, true);
            holder.setText(R.id.tv_name, item.getString("userName"));
            holder.setText(R.id.tv_time, DateUtils.getUserCreateTime(item.getString("addTime")));
            holder.setText(R.id.tv_content, item.getString("message"));
            // The count is compared as text, so only the exact string "0" hides it.
            if (TextUtils.equals(item.getString("likeNum"), "0")) {
                holder.setVisible(R.id.tv_like_num, false);
            } else {
                holder.setVisible(R.id.tv_like_num, true);
                holder.setText(R.id.tv_like_num, item.getString("likeNum"));
            }
            holder.setImageResource(R.id.iv_like_num, item.getBoolean("like") ? R.mipmap.iv_pl_like : R.mipmap.iv_pl_unlike);
            GlideUtils.showImageViewToCircle(getContext(), R.mipmap.ic_default_avatar, item.getString("headUrl"), (ImageView) holder.getView(R.id.iv_head));
            holder.setGone(R.id.tv_author, !item.getBoolean("author"));
            // The new count is worked out from the item's stored likeNum, and the item map is not
            // changed here. For example, a stored "3" shows "2" after unlike and "4" after like. A
            // likeNum that is not an integer makes parseInt throw.
            holder.getView(R.id.ll_like_num).setOnClickListener(v -> {
                if (item.getBoolean("like")) {
                    mCallBack.unLike(item.getString("id"), item.getString("userId"), holder.getLayoutPosition());
                    holder.setImageResource(R.id.iv_like_num, R.mipmap.iv_pl_unlike);
                    holder.getView(R.id.iv_like_num).startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_small));
                    if (Integer.parseInt(item.getString("likeNum")) - 1 == 0) {
                        holder.setVisible(R.id.tv_like_num, false);
                    } else {
                        holder.setVisible(R.id.tv_like_num, true);
                        holder.setText(R.id.tv_like_num, "" + (Integer.parseInt(item.getString("likeNum")) - 1));
                    }
                } else {
                    mCallBack.like(item.getString("id"), item.getString("userId"), holder.getLayoutPosition());
                    holder.setImageResource(R.id.iv_like_num, R.mipmap.iv_pl_like);
                    holder.getView(R.id.iv_like_num).startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_big));
                    holder.setVisible(R.id.tv_like_num, true);
                    holder.setText(R.id.tv_like_num, "" + (Integer.parseInt(item.getString("likeNum")) + 1));
                }
            });

            holder.getView(R.id.iv_head).setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("userId", item.getString("userId"));
                bundle.putString("type", item.getString("userType"));
                Intent intent = new Intent(context, HomePageActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            });
        } else {
            holder.setGone(R.id.ll_content, true);
            holder.setGone(R.id.ll_more, false);
            // Example: a total of 10 with 4 rows bound (3 replies plus this row) gives 10 > 3, so
            // the text offers to expand the 7 remaining replies. Once every reply is loaded, the
            // text offers to collapse instead.
            if (itemCount > getItemCount() - 1) {
                holder.setText(R.id.tv_more, "展开" + (itemCount - (getItemCount() - 1)) + "条回复");
                holder.setImageResource(R.id.iv_more, R.mipmap.ic_triangle);
            } else {
                holder.setText(R.id.tv_more, "点击收起");
                holder.setImageResource(R.id.iv_more, R.mipmap.ic_shouqi);
            }
            // The same test is run again at tap time, so the action taken matches the current row
            // count.
            holder.getView(R.id.ll_more).setOnClickListener(v -> {
                if (itemCount > getItemCount() - 1) {
                    mCallBack.more(item.getString("superiorRemarkId"));
                } else {
                    mCallBack.collapse();
                }
            });

        }

    }
}

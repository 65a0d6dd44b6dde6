/*
 * Renders the replies under one parent comment, plus a trailing control row. A row whose message
 * is the marker "moreqq" becomes the expand or collapse control; every other row is a reply with
 * name, time, text, avatar and author tag. itemCount, the parent's total reply count, is compared
 * with the replies currently held to decide which action the control offers. Its click goes to
 * CallBack.
 */
package com.kt.shuding.ui.adapter.middle;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.util.DateUtils;
import com.kt.shuding.util.glide.GlideUtils;

import java.util.List;

/**
 * desc   : 回复二级评论和更多
 */
public class CommunityChildCommentsAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;
    /**
     * This is the parent comment's total reply count, given at construction and never changed
     * afterwards.
     */
    private int itemCount;
    private CallBack mCallBack;

    public CommunityChildCommentsAdapter(Context context, List<ExtendMap<String, Object>> data, int itemCount, CallBack mCallBack) {
        super(R.layout.item_community_child_comments, data);
        this.context = context;
        this.itemCount = itemCount;
        this.mCallBack = mCallBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {

        // A real reply shows the content block and hides the more block; the marker row does the
        // reverse.
        if (!TextUtils.equals(item.getString("message"), "moreqq")) {

            helper.setGone(R.id.ll_content, false);
            helper.setGone(R.id.ll_more, true);

            helper.setText(R.id.tv_name, item.getString("userName"));
            helper.setText(R.id.tv_time, DateUtils.getUserCreateTime(item.getString("addTime")));
            helper.setText(R.id.tv_content, item.getString("message"));

            GlideUtils.showImageViewToCircle(getContext(), R.mipmap.ic_default_avatar, item.getString("userHeadUrl"), helper.getView(R.id.iv_head));
            // The author tag is shown only when the reply's userId equals the workUserId that the
            // parent adapter copied into each reply.
            helper.setGone(R.id.tv_author, !(item.getLong("userId") == item.getLong("workUserId")));
        } else {
            helper.setGone(R.id.ll_content, true);
            helper.setGone(R.id.ll_more, false);
            // getItemCount() - 1 leaves out the marker row. With itemCount 5 and 2 replies loaded
            // (3 rows), 5 > 2 holds and the label reads 展开3条回复. Once all 5 are loaded (6 rows), 5
            // > 5 fails and the label switches to collapse.
            if (itemCount > getItemCount() - 1) {
                helper.setText(R.id.tv_more, "展开" + (itemCount - (getItemCount() - 1)) + "条回复");
                helper.setImageResource(R.id.iv_more, R.mipmap.ic_triangle);
            } else {
                helper.setText(R.id.tv_more, "点击收起");
                helper.setImageResource(R.id.iv_more, R.mipmap.ic_shouqi);
            }
            // The click repeats the same comparison at click time. It asks for more replies while
            // some are unloaded, and collapses otherwise.
            helper.getView(R.id.ll_more).setOnClickListener(v -> {
                if (itemCount > getItemCount() - 1) {
                    mCallBack.more(item.getString("communityId"), item.getString("superId"), item.getString("superUserId"));
                }else {
                    mCallBack.collapse();
                }
            });
        }
    }

    /**
     * more receives the three ids stored on the marker row, and collapse takes none.
     */
    public interface CallBack {
        public void more(String communityId, String superId, String superUserId);
        public void collapse();
    }
}

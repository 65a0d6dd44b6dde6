/*
 * Binds the top-level comments of a community post, each with its own nested list of replies. The
 * replies arrive as a cmmtData string. They are parsed, each is given the post author's
 * workUserId, and a "moreqq" marker record is appended before the list goes to a new
 * CommunityChildCommentsAdapter. Clicks inside that child list are forwarded to
 * CommunityDetailActivity: a request for more replies with a page number tracked in pages, a
 * collapse, or a reply to the parent comment.
 */
package com.kt.shuding.ui.adapter.middle;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kt.shuding.R;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.community.CommunityDetailActivity;
import com.kt.shuding.util.DateUtils;
import com.kt.shuding.util.glide.GlideUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc   : 一级评论和下级评论列表
 */
public class CommunityCommentsAdapter extends BaseQuickAdapter<ExtendMap<String, Object>, BaseViewHolder> {

    private Context context;
    private CommunityDetailActivity mCommunityDetailActivity;
    /**
     * This holds the child adapter of whichever row was bound last, because each bind that has
     * replies replaces it.
     */
    public CommunityChildCommentsAdapter mCommunityChildCommentsAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Starts at -1, and is set to the row's layout position minus one whenever more or collapse is
     * tapped.
     */
    public int clickPosition = -1;
    public int clickPositionTwo = -1;
    /**
     * The reply page last requested for each row, by the parent's id. "more" increments that row's
     * page before the request, and "collapse" resets it to 0, so the next "more" asks for page 1.
     */
    private Map<String, Integer> pages = new HashMap<>();

    public CommunityCommentsAdapter(Context context, CommunityDetailActivity mCommunityDetailActivity, List<ExtendMap<String, Object>> data) {
        super(R.layout.item_community_comments, data);
        this.context = context;
        this.mCommunityDetailActivity = mCommunityDetailActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtendMap<String, Object> item) {

        // Holders are marked non-recyclable, so each row keeps its own views and nested
        // RecyclerView instead of being reused for another comment.
        helper.setIsRecyclable(false);

        helper.setText(R.id.tv_name, item.getString("userName"));
        helper.setText(R.id.tv_time, DateUtils.getUserCreateTime(item.getString("addTime")));
        helper.setText(R.id.tv_content, item.getString("message"));

        GlideUtils.showImageViewToCircle(getContext(), R.mipmap.ic_default_avatar, item.getString("userHeadUrl"), helper.getView(R.id.iv_head));

        // With a user id of 0 the author tag's visibility is not set here and stays as inflated.
        if (UserHelper.getUserId() != 0) {
            helper.setGone(R.id.tv_author, !(item.getLong("userId") == item.getLong("workUserId")));
        }

        int cmmtCount = item.getInt("cmmtCount");
        // The replies are stored as a string inside the record and are parsed again on every bind.
        List<ExtendMap<String, Object>> list = ResponseParse.stringToList(item.getString("cmmtData"));
        for (int i = 0; i < list.size(); i++) {
            ExtendMap<String, Object> responseModel = list.get(i);
            // Each reply gets the parent's workUserId so the child adapter can compare it with the
            // reply's own userId.
            responseModel.put("workUserId", item.getLong("workUserId"));
            list.set(i, responseModel);
        }

        // With cmmtCount 0 the nested list is neither made visible nor given an adapter, even if
        // cmmtData held replies.
        if (cmmtCount > 0) {

            // The marker record carries what the more callback needs: the post's communityId, this
            // comment's id as superId, and its author as superUserId.
            ExtendMap<String, Object> responseModel = new ExtendMap<>();
            responseModel.put("message", "moreqq");
            responseModel.put("communityId", item.getString("communityId"));
            responseModel.put("superId", item.getString("id"));
            responseModel.put("superUserId", item.getString("userId"));
            list.add(responseModel);

            mRecyclerView = helper.getView(R.id.recyclerView);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            // A new child adapter is built on every bind. Its callbacks capture this helper and
            // item, so the ids and position are read when the user taps.
            mCommunityChildCommentsAdapter = new CommunityChildCommentsAdapter(context, list, cmmtCount, new CommunityChildCommentsAdapter.CallBack() {
                @Override
                public void more(String communityId, String superId, String superUserId) {
                    // The layout position is read at click time, not at bind time, and then
                    // shifted down by one.
                    clickPosition = helper.getLayoutPosition() - 1;
                    Integer rowPage = pages.get(superId);
                    // On a row's first request there is no entry, so (1) + 1 asks for page 2; each
                    // later tap adds one more.
                    int page = (rowPage == null ? 1 : rowPage) + 1;
                    pages.put(superId, page);
                    mCommunityDetailActivity.onChildMore(communityId, superId, superUserId, page);
                }
                @Override
                public void collapse() {
                    // This is keyed by the row's own id, the same value put as superId on the
                    // marker, so more and collapse share one entry.
                    pages.put(item.getString("id"), 0);
                    clickPosition = helper.getLayoutPosition() - 1;
                    mCommunityDetailActivity.onChildCollapse();
                }
            });
            mRecyclerView.setAdapter(mCommunityChildCommentsAdapter);
            // Tapping any reply row passes the parent comment's name and ids, not those of the
            // tapped reply.
            mCommunityChildCommentsAdapter.setOnItemClickListener((adapter, view, position) -> {
                mCommunityDetailActivity.onChildItemClick(item.getString("userName"), item.getString("userId"), item.getString("id"));
            });
        }
    }
}

/*
 * Drives a full-screen video feed where each row is a TikTokHomeView overlay holding a cover,
 * counters and an author block. Binding queues the row's video URL with PreloadManager, and
 * detaching removes it again. Taps on like, comment, share and follow call ProPresenter or
 * UserPresenter and update the views at once without waiting for a reply. Those taps and
 * double-taps also record the row index in the public clickPosition. Tapping the header, name or
 * ivShu opens HomePageActivity for the author.
 */
package com.kt.shuding.ui.adapter.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kt.shuding.R;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.ProPresenter;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.ui.activity.my.HomePageActivity;
import com.kt.shuding.util.AnimationHelper;
import com.kt.shuding.util.cache.PreloadManager;
import com.kt.shuding.util.glide.GlideUtils;
import com.kt.shuding.view.popup.CommentPopup;
import com.kt.shuding.view.popup.SharePopup;
import com.kt.shuding.widget.component.TikTokHomeView;
import com.lxj.xpopup.XPopup;

import java.util.List;

public class RecommentAdapter extends RecyclerView.Adapter<RecommentAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, so changes the caller makes are seen on the next
     * bind or count. A null list counts as zero items.
     */
    private List<ExtendMap<String, Object>> showList;
    private Context context;
    private Activity activity;
    /**
     * This stays -1 until the first like, comment, share, follow or double-tap. Opening a profile
     * does not change it.
     */
    public int clickPosition = -1;
    private ProPresenter mProPresenter;
    private UserPresenter mUserPresenter;

    public RecommentAdapter(Context context, Activity activity, List<ExtendMap<String, Object>> list, ProPresenter mProPresenter, UserPresenter mUserPresenter) {
        this.showList = list;
        this.context = context;
        this.activity = activity;
        this.mProPresenter = mProPresenter;
        this.mUserPresenter = mUserPresenter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The bound index is stored so that onViewDetachedFromWindow can look up this row's
        // videoUrl again.
        holder.mPosition = position;
        final ExtendMap<String, Object> item = showList.get(position);

        // Preloading is keyed by URL plus position. The same URL is removed in
        // onViewDetachedFromWindow.
        PreloadManager.getInstance(context).addPreloadTask(item.getString("videoUrl"), position);

        GlideUtils.showImageViewTikTokThumb(context, R.color.BG000000, holder.ivThumb, item.getString("coverUrl"));

        AnimationHelper.setVideoLoadAnim(context, holder.vLoad);
        AnimationHelper.setRotateAnim(holder.ivShu);

        // A counter of exactly "0" is shown as a word label: 转发 (share), 评论 (comment), 赞 (like).
        // Any other value is shown as-is. These keys must be present, because equals is called on
        // the value.
        holder.tvShareNum.setText(item.getString("forwardNum").equals("0") ? "转发" : item.getString("forwardNum"));
        holder.tvCommentNum.setText(item.getString("reviewNum").equals("0") ? "评论" : item.getString("reviewNum"));
        holder.tvLikeNum.setText(item.getString("likeNum").equals("0") ? "赞" : item.getString("likeNum"));

        // isLike "0" shows the unliked love icon. Any other value, null included, shows the liked
        // icon, since TextUtils.equals accepts null.
        holder.ivLike.setImageResource(TextUtils.equals(item.getString("isLike"), "0") ? R.mipmap.ic_home_love : R.mipmap.ic_home_like);

        GlideUtils.showImageViewToCircle(context, R.mipmap.ic_default_avatar, item.getString("headUrl"), holder.ivHeader);
        holder.tvName.setText(item.getString("userName"));
        // Grade and subject are added as tags only when non-empty. For example, "Fractions" with
        // grade "G5" and subject "Math" becomes "Fractions  #G5  #Math".
        String title = item.getString("description");
        if (!TextUtils.isEmpty(item.getString("gradeName"))) {
            title = title + "  #" + item.getString("gradeName");
        }
        if (!TextUtils.isEmpty(item.getString("subjectName"))) {
            title = title + "  #" + item.getString("subjectName");
        }
        holder.tvTitle.setText(title);

        // The follow button is always hidden on the viewer's own videos. On other videos it shows
        // only while attention is false.
        if (item.getLong("userId") == UserHelper.getUserId()) {
            holder.tvGz.setVisibility(View.GONE);
        } else {
            holder.tvGz.setVisibility(item.getBoolean("attention") ? View.GONE : View.VISIBLE);
        }

        //喜欢
        holder.llLike.setOnClickListener(v -> {
            // The branch is chosen by the isLike value bound with this item. "0" sends like and
            // shows likeNum + 1, turning "5" into "6". Any other value sends unLike and shows
            // likeNum - 1, turning "5" into "4". likeNum must parse as an integer.
            clickPosition = position;
            if (TextUtils.equals(item.getString("isLike"), "0")) {
                mProPresenter.like(String.valueOf(UserHelper.getUserId()), "1", item.getString("id"), item.getString("userId"), 0, "");
                holder.ivLike.setImageResource(R.mipmap.ic_home_like);
                holder.ivLike.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_big));
                holder.tvLikeNum.setText(String.valueOf(Integer.parseInt(item.getString("likeNum")) + 1));
            } else {
                mProPresenter.unLike(String.valueOf(UserHelper.getUserId()), "1", item.getString("id"), item.getString("userId"), 0, "");
                holder.ivLike.setImageResource(R.mipmap.ic_home_love);
                holder.ivLike.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_small));
                // When the count drops to zero it shows the 赞 label, matching the rule used at
                // bind. For example, "1" becomes 赞.
                holder.tvLikeNum.setText(Integer.parseInt(item.getString("likeNum")) - 1 == 0 ? "赞" : (Integer.parseInt(item.getString("likeNum")) - 1) + "");
            }
        });

        //评论
        holder.llComment.setOnClickListener(v -> {
            clickPosition = position;
            // The popup's callback writes the incremented reviewNum back into the item map, so a
            // later rebind keeps the new count. For example, "3" becomes "4".
            new XPopup.Builder(context).hasShadowBg(false).moveUpToKeyboard(false).asCustom(new CommentPopup(context, activity, item.getString("id"), item.getString("userId"), item.getString("description"), () -> {
                item.put("reviewNum", Integer.parseInt(item.getString("reviewNum")) + 1 + "");
                holder.tvCommentNum.setText(item.getString("reviewNum"));
            })).show();
        });

        //转发
        holder.llShare.setOnClickListener(v -> {
            clickPosition = position;
            // The share popup gets the cover, author, ids, the jurisdiction int and the presenter,
            // so it can issue its own requests.
            new XPopup.Builder(context).hasShadowBg(false).asCustom(new SharePopup(context, activity, item.getString("coverUrl"), item.getString("userName"), item.getString("userId"), item.getString("description"), item.getString("id"), item.getInt("jurisdiction"), mProPresenter)).show();
        });

        //关注
        holder.tvGz.setOnClickListener(v -> {
            clickPosition = position;
            // This only sends the follow request and leaves tvGz visible. Visibility is recomputed
            // from attention on the next bind.
            mUserPresenter.attention(String.valueOf(UserHelper.getUserId()), item.getString("userId"), "");
        });

        //进入主页
        holder.ivShu.setOnClickListener(v -> {
            // ivShu opens the author's page with type "2" and the extra int position 2. The header
            // and name handlers below send the same extras without position.
            Intent intent = new Intent(context, HomePageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userId", item.getString("userId"));
            bundle.putString("type", "2");
            bundle.putInt("position", 2);
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
        holder.ivHeader.setOnClickListener(v -> {
            Intent intent = new Intent(context, HomePageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userId", item.getString("userId"));
            bundle.putString("type", "2");
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
        holder.tvName.setOnClickListener(v -> {
            Intent intent = new Intent(context, HomePageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userId", item.getString("userId"));
            bundle.putString("type", "2");
            intent.putExtras(bundle);
            context.startActivity(intent);
        });

        holder.mTikTokHomeView.setTikTokViewDoubleCallBack(() -> {
            // A double-tap only ever likes and never unlikes. If isLike is already not "0", no
            // request is sent and the count stays, but the liked icon and zoom animation still
            // play.
            clickPosition = position;
            if (TextUtils.equals(item.getString("isLike"), "0")) {
                mProPresenter.like(String.valueOf(UserHelper.getUserId()), "1", item.getString("id"), item.getString("userId"), 0, "");
                holder.tvLikeNum.setText((Integer.parseInt(item.getString("likeNum")) + 1) + "");
            }
            holder.ivLike.setImageResource(R.mipmap.ic_home_like);

            holder.ivLike.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_big));

        });

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The bounds check guards against a stale mPosition after the list has shrunk. If it is
        // out of range, no preload task is removed.
        if (holder.mPosition >= 0 && holder.mPosition < showList.size()) {
            ExtendMap<String, Object> item = showList.get(holder.mPosition);
            PreloadManager.getInstance(context).removePreloadTask(item.getString("videoUrl"));
        }
    }

    @Override
    public int getItemCount() {
        return showList != null ? showList.size() : 0;
    }

    /**
     * Caches the row's views. Only the container and the TikTokHomeView come from itemView
     * directly, and every other view is looked up inside the TikTokHomeView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * This is rewritten on every bind and read on detach to find the row's item.
         */
        public int mPosition;
        public TikTokHomeView mTikTokHomeView;
        public FrameLayout mPlayerContainer;
        public ImageView ivThumb;

        private LinearLayout llLike;
        public ImageView ivLike;
        private TextView tvLikeNum;

        private LinearLayout llComment;
        public ImageView ivComment;
        private TextView tvCommentNum;

        private LinearLayout llShare;
        public ImageView ivShare;
        private TextView tvShareNum;

        public ImageView ivHeader;
        private TextView tvName;
        private TextView tvGz;
        private TextView tvTitle;
        public ImageView ivShu;
        private View vLoad;


        ViewHolder(View itemView) {
            super(itemView);
            mPlayerContainer = itemView.findViewById(R.id.container);
            mTikTokHomeView = itemView.findViewById(R.id.tiktok_view);
            ivThumb = mTikTokHomeView.findViewById(R.id.iv_thumb);

            llLike = mTikTokHomeView.findViewById(R.id.ll_like);
            ivLike = mTikTokHomeView.findViewById(R.id.iv_like);
            tvLikeNum = mTikTokHomeView.findViewById(R.id.tv_like_num);

            llComment = mTikTokHomeView.findViewById(R.id.ll_comment);
            ivComment = mTikTokHomeView.findViewById(R.id.iv_comment);
            tvCommentNum = mTikTokHomeView.findViewById(R.id.tv_comment_num);

            llShare = mTikTokHomeView.findViewById(R.id.ll_share);
            ivShare = mTikTokHomeView.findViewById(R.id.iv_share);
            tvShareNum = mTikTokHomeView.findViewById(R.id.tv_share_num);

            ivHeader = mTikTokHomeView.findViewById(R.id.iv_header);
            tvName = mTikTokHomeView.findViewById(R.id.tv_name);
            tvGz = mTikTokHomeView.findViewById(R.id.tv_gz);
            tvTitle = mTikTokHomeView.findViewById(R.id.tv_title);
            ivShu = mTikTokHomeView.findViewById(R.id.iv_shu);
            vLoad = mTikTokHomeView.findViewById(R.id.v_load);

            // Tagging the view with this holder lets code that has only the itemView get its
            // holder back.
            itemView.setTag(this);
        }
    }
}

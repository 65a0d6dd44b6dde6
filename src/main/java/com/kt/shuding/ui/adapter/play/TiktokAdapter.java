/*
 * Binds a list of video records, each an ExtendMap keyed by strings, to full-screen play items and
 * wires the actions on each item. Each bind queues a preload of the record's video URL in
 * PreloadManager, and onViewDetachedFromWindow removes that task again when the item leaves the
 * window. The bind fills the cover, avatar, counts, caption and follow button from the record.
 * Like, comment, share, follow, send and double-tap all pass the same gates first: a user id of 0
 * opens LoginActivity, and a verifyState of "0" shows a toast. Past the gates, each action stores
 * the row in the public clickPosition and then calls ProPresenter or UserPresenter, or opens an
 * XPopup.
 */
package com.kt.shuding.ui.adapter.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.kt.shuding.ui.activity.LoginActivity;
import com.kt.shuding.ui.activity.play.TiktokActivity;
import com.kt.shuding.util.AnimationHelper;
import com.kt.shuding.util.cache.PreloadManager;
import com.kt.shuding.util.glide.GlideUtils;
import com.kt.shuding.view.popup.CommentPopup;
import com.kt.shuding.view.popup.SendCommentPopup;
import com.kt.shuding.view.popup.SharePopup;
import com.kt.shuding.widget.component.TikTokPlayView;
import com.lxj.xpopup.XPopup;
import com.yechaoa.yutils.ToastUtil;

import java.util.List;

/**
 * Keeps no data of its own besides clickPosition; every value shown is read from the record at
 * showList's position, and the click lambdas capture that record so they read it when tapped.
 */
public class TiktokAdapter extends RecyclerView.Adapter<TiktokAdapter.ViewHolder> {
    /**
     * Held by reference; getItemCount treats null as empty, but onBindViewHolder and
     * onViewDetachedFromWindow index it without a null check.
     */
    private List<ExtendMap<String, Object>> showList;
    private Context context;
    private Activity activity;
    /**
     * Chooses what a tap on the avatar or name does: for 1 or 4 the activity is finished, and for
     * any other value the activity must be a TiktokActivity or the cast throws.
     */
    private int type;
    private ProPresenter mProPresenter;
    private UserPresenter mUserPresenter;
    /**
     * Starts at -1 and is overwritten by every action that passes the login and review gates; this
     * class never resets it.
     */
    public int clickPosition = -1;

    public TiktokAdapter(Context context, Activity activity, List<ExtendMap<String, Object>> showList, int type
            , ProPresenter mProPresenter, UserPresenter mUserPresenter) {
        this.showList = showList;
        this.context = context;
        this.activity = activity;
        this.type = type;
        this.mProPresenter = mProPresenter;
        this.mUserPresenter = mUserPresenter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tiktok, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int mPosition) {
        // Saved so onViewDetachedFromWindow can find which record's video URL to drop from the
        // preloader.
        holder.mPosition = mPosition;
        ExtendMap map = showList.get(mPosition);
        String ownerId = map.getString("userId");
        // Each preload task is keyed by URL with the position passed along, and it is removed by
        // URL on detach.
        PreloadManager.getInstance(context).addPreloadTask(map.getString("videoUrl"), mPosition);
        GlideUtils.showImageViewTikTokThumb(context, R.mipmap.bg_null, holder.ivThumb, map.getString("coverUrl"));
        AnimationHelper.setVideoLoadAnim(context, holder.vLoad);
        // The owner check compares the logged-in id, turned into a string, with the record's
        // userId string; the owner sees a different share icon and no count.
        if (TextUtils.equals(String.valueOf(UserHelper.getUserId()), ownerId)) {
            holder.ivShare.setImageResource(R.mipmap.ic_home_share_my);
            holder.tvShareNum.setText("");
        } else {
            holder.ivShare.setImageResource(R.mipmap.ic_home_share);
            // A count of exactly "0" is replaced by a text label, so "0" shows the label while
            // "12" shows "12"; the like and comment counts below follow the same rule.
            holder.tvShareNum.setText(map.getString("forwardNum").equals("0") ? "转发" : map.getString("forwardNum"));
        }
        holder.tvCommentNum.setText(map.getString("reviewNum").equals("0") ? "评论" : map.getString("reviewNum"));
        holder.tvLikeNum.setText(map.getString("likeNum").equals("0") ? "赞" : map.getString("likeNum"));
        // The flag is read as a boolean: TiktokFragment records a like as "1", or in type 2 lists
        // as "true".
        holder.ivLike.setImageResource(map.getBoolean("isLike") ? R.mipmap.ic_home_like : R.mipmap.ic_home_love);
        // The caption appends two spaces and a hash tag for each non-empty name, so "Fractions"
        // with grade "G5" and subject "Math" becomes "Fractions  #G5  #Math".
        String caption = map.getString("description");
        if (!TextUtils.isEmpty(map.getString("gradeName"))) {
            caption += "  #" + map.getString("gradeName");
        }
        if (!TextUtils.isEmpty(map.getString("subjectName"))) {
            caption += "  #" + map.getString("subjectName");
        }
        holder.tvTitle.setText(caption);
        String headUrl = map.getString("headUrl");
        GlideUtils.showImageViewToCircle(context, R.mipmap.ic_default_avatar, headUrl, holder.ivHeader);
        String nickName = map.getString("userName");
        holder.tvName.setText(nickName);
        // Text, enabled state and visibility are reset on every bind because holders are recycled,
        // and one that showed the disabled private label must not carry it to another record.
        holder.tvGz.setText(holder.gzText);
        holder.tvGz.setEnabled(true);
        holder.tvGz.setVisibility(map.getBoolean("attention") ? View.GONE : View.VISIBLE);
        // On the owner's own video this replaces the follow logic: jurisdiction 1 shows a
        // disabled, always-visible private label, and any other value hides the button whatever
        // attention says.
        if (TextUtils.equals(String.valueOf(UserHelper.getUserId()), ownerId)) {
            if (map.getInt("jurisdiction") == 1) {
                holder.tvGz.setText("私密");
                holder.tvGz.setEnabled(false);
                holder.tvGz.setVisibility(View.VISIBLE);
            } else {
                holder.tvGz.setVisibility(View.GONE);
            }
        }
        // Like toggles on the stored isLike flag and updates the icon and count at once, without
        // waiting for the request. The number comes from the record's likeNum, not from the text
        // on screen: with "5", unliking shows "4" and liking shows "6", and with "1" unliking
        // shows the label.
        holder.llLike.setOnClickListener(view -> {
            // A user id of 0 is treated as not logged in, so the tap opens the login screen
            // instead of acting.
            if (UserHelper.getUserId() == 0) {
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                // A verifyState of "0" blocks the action and only shows a toast; the comment,
                // share, follow, send and double-tap handlers repeat this gate.
                if (map.getString("verifyState").equals("0")) {
                    ToastUtil.showToast("当前作品正在审核中");
                } else {
                    // Recorded before the request is sent.
                    clickPosition = mPosition;
                    boolean isLike = map.getBoolean("isLike");
                    String userId = map.getString("userId");
                    String videoId = map.getString("id");
                    if (isLike) {
                        mProPresenter.unLike(String.valueOf(UserHelper.getUserId()), "1", videoId, userId, 0, "");
                        holder.ivLike.setImageResource(R.mipmap.ic_home_love);
                        holder.ivLike.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_small));
                        holder.tvLikeNum.setText(Integer.parseInt(map.getString("likeNum")) - 1 == 0 ? "赞" : (Integer.parseInt(map.getString("likeNum")) - 1) + "");
                    } else {
                        mProPresenter.like(String.valueOf(UserHelper.getUserId()), "1", videoId, userId, 0, "");
                        holder.ivLike.setImageResource(R.mipmap.ic_home_like);
                        holder.ivLike.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_big));
                        holder.tvLikeNum.setText(Integer.parseInt(map.getString("likeNum")) + 1 + "");
                    }
                }
            }
        });

        // Opens the comment list without a shadow and without lifting for the keyboard. Its
        // callback raises reviewNum in the record, e.g. "3" to "4", and shows the raw number, so
        // the count appears even when it goes from "0" to "1".
        holder.llComment.setOnClickListener(view -> {
            if (UserHelper.getUserId() == 0) {
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                if (map.getString("verifyState").equals("0")) {
                    ToastUtil.showToast("当前作品正在审核中");
                } else {
                    clickPosition = mPosition;
                    String userId = map.getString("userId");
                    String videoId = map.getString("id");
                    String description = map.getString("description");
                    new XPopup.Builder(context)
                            .hasShadowBg(false)
                            .moveUpToKeyboard(false)
                            .asCustom(new CommentPopup(context, activity, videoId, userId, description, () -> {
                                map.put("reviewNum", "" + (Integer.parseInt(map.getString("reviewNum")) + 1));
                                holder.tvCommentNum.setText(map.getString("reviewNum"));
                            }))
                            .show();
                }
            }
        });

        // Share receives the cover, the owner's name and id, the description, the video id,
        // jurisdiction and the presenter itself; no count is changed here.
        holder.llShare.setOnClickListener(view -> {
            if (UserHelper.getUserId() == 0) {
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                if (map.getString("verifyState").equals("0")) {
                    ToastUtil.showToast("当前作品正在审核中");
                } else {
                    clickPosition = mPosition;
                    String userId = map.getString("userId");
                    String videoId = map.getString("id");
                    String userName = map.getString("userName");
                    new XPopup.Builder(context)
                            .hasShadowBg(false)
                            .asCustom(new SharePopup(context, activity, map.getString("coverUrl"), userName, userId
                                    , map.getString("description"), videoId, map.getInt("jurisdiction"), mProPresenter))
                            .show();
                }
            }
        });

        // Sends only the follow request; the button's visibility is not changed in this handler.
        holder.tvGz.setOnClickListener(view -> {
            if (UserHelper.getUserId() == 0) {
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                if (map.getString("verifyState").equals("0")) {
                    ToastUtil.showToast("当前作品正在审核中");
                } else {
                    clickPosition = mPosition;
                    String userId = map.getString("userId");
                    mUserPresenter.attention(String.valueOf(UserHelper.getUserId()), userId, "");
                }
            }
        });

        // Opens an input popup with empty starting text and the soft keyboard up. On submit it
        // sends the text with the current user's id and name, taken from UserHelper.getT_User();
        // the comment count is not touched here.
        holder.tvSend.setOnClickListener(view -> {
            if (UserHelper.getUserId() == 0) {
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                if (map.getString("verifyState").equals("0")) {
                    ToastUtil.showToast("当前作品正在审核中");
                } else {
                    clickPosition = mPosition;
                    new XPopup.Builder(context)
                            .autoOpenSoftInput(true)
                            .asCustom(new SendCommentPopup(context, activity, "", contents -> {
                                String userId = map.getString("userId");
                                String videoId = map.getString("id");
                                mProPresenter.sendProComment(String.valueOf(UserHelper.getUserId()),
                                        UserHelper.getT_User().getUser().getName(), "", videoId, map.getString("description"),
                                        userId, contents, "");
                            }))
                            .show();
                }
            }
        });
        // Double tap only likes; it never removes an existing like
        holder.mTikTokPlayView.setTikTokViewDoubleCallBack(() -> {
            // Same login and review gates as the buttons, checked before any request is sent.
            if (UserHelper.getUserId() == 0) {
                context.startActivity(new Intent(context, LoginActivity.class));
            } else {
                if (map.getString("verifyState").equals("0")) {
                    ToastUtil.showToast("当前作品正在审核中");
                } else {
                    clickPosition = mPosition;
                    boolean isLike = map.getBoolean("isLike");
                    String userId = map.getString("userId");
                    String videoId = map.getString("id");
                    // The request and the count change happen only when isLike is false, but the
                    // filled icon and grow animation play on every double tap.
                    if (!isLike) {
                        mProPresenter.like(String.valueOf(UserHelper.getUserId()), "1", videoId, userId, 0, "");
                        holder.tvLikeNum.setText(String.valueOf(Integer.parseInt(map.getString("likeNum")) + 1));
                    }
                    holder.ivLike.setImageResource(R.mipmap.ic_home_like);
                    holder.ivLike.startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_big));
                }
            }
        });
        holder.ivHeader.setOnClickListener(view -> {
            // Avatar and name taps share this rule.
            if (type == 1 || type == 4) {
                activity.finish();
            } else {
                ((TiktokActivity) activity).setCurrentItem(1);
            }
        });
        // Same as the avatar tap.
        holder.tvName.setOnClickListener(view -> {
            if (type == 1 || type == 4) {
                activity.finish();
            } else {
                ((TiktokActivity) activity).setCurrentItem(1);
            }
        });
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The size check avoids indexing an empty list. holder.mPosition is the position from the
        // holder's last bind, not a fresh adapter position.
        if (showList.size() > 0) {
            ExtendMap<String, Object> map = showList.get(holder.mPosition);
            PreloadManager.getInstance(context).removePreloadTask(map.getString("videoUrl"));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return showList != null ? showList.size() : 0;
    }

    /**
     * Caches every view of a row once. All views except the container and the play view are looked
     * up inside mTikTokPlayView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout mPlayerContainer;
        public TikTokPlayView mTikTokPlayView;
        public int mPosition;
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
        /**
         * The follow button's layout text, captured once so each bind can restore it after the
         * private label was shown.
         */
        private CharSequence gzText;
        private TextView tvTitle;

        private View vLoad;
        private TextView tvSend;


        ViewHolder(View itemView) {
            super(itemView);
            mPlayerContainer = itemView.findViewById(R.id.container);
            mTikTokPlayView = itemView.findViewById(R.id.tiktok_view);
            ivThumb = mTikTokPlayView.findViewById(R.id.iv_thumb);
            llLike = mTikTokPlayView.findViewById(R.id.ll_like);
            ivLike = mTikTokPlayView.findViewById(R.id.iv_like);
            tvLikeNum = mTikTokPlayView.findViewById(R.id.tv_like_num);
            llComment = mTikTokPlayView.findViewById(R.id.ll_comment);
            ivComment = mTikTokPlayView.findViewById(R.id.iv_comment);
            tvCommentNum = mTikTokPlayView.findViewById(R.id.tv_comment_num);
            llShare = mTikTokPlayView.findViewById(R.id.ll_share);
            ivShare = mTikTokPlayView.findViewById(R.id.iv_share);
            tvShareNum = mTikTokPlayView.findViewById(R.id.tv_share_num);
            ivHeader = mTikTokPlayView.findViewById(R.id.iv_header);
            tvName = mTikTokPlayView.findViewById(R.id.tv_name);
            tvGz = mTikTokPlayView.findViewById(R.id.tv_gz);
            // Read before any bind changes the text, so it holds the layout's default label.
            gzText = tvGz.getText();
            tvTitle = mTikTokPlayView.findViewById(R.id.tv_title);
            vLoad = mTikTokPlayView.findViewById(R.id.v_load);
            tvSend = mTikTokPlayView.findViewById(R.id.tv_send);
            // Tagged so code that holds only the item view can reach its holder.
            itemView.setTag(this);
        }
    }
}

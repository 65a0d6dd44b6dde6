/*
 * Builds a looping player around TikTokPlayView and fills its overlay from itemMap, the map parsed
 * from the "content" extra. initViews reads the extras and wires the overlay, then calls
 * proDetail. proDetail renders counts, author, title and the follow label, starts playback and may
 * open the comment list. A like shows its new count in the view at once, but itemMap's isLike and
 * likeNum change only in the presenter callbacks. Comment counts change in itemMap and the view
 * together.
 */
package com.kt.shuding.ui.activity.play;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.gyf.immersionbar.ImmersionBar;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.ProPresenter;
import com.kt.shuding.mvp.view.ProView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.my.HomePageActivity;
import com.kt.shuding.util.AnimationHelper;
import com.kt.shuding.util.glide.GlideUtils;
import com.kt.shuding.view.popup.CommentOtherPopup;
import com.kt.shuding.view.popup.SendCommentPopup;
import com.kt.shuding.widget.component.TikTokPlayView;
import com.kt.shuding.widget.controller.TikTokController;
import com.kt.shuding.widget.render.TikTokRenderViewFactory;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.UMShareAPI;
import com.yechaoa.yutils.ToastUtil;

/**
 * Plays one work whose fields arrive as a serialized map in the "content" extra. Like, comment,
 * author page and send-comment taps all go through onClick; likes and comments are sent through
 * ProPresenter, whose results update itemMap.
 */
public class ProTiktokActivity extends BaseActivity implements View.OnClickListener, ProView {
    @BindView(R.id.tiktok_view)
    TikTokPlayView mTikTokPlayView;
    @BindView(R.id.container)
    FrameLayout container;
    private VideoView mVideoView;
    private TikTokController mController;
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
    private View vLoad;
    /**
     * When "1", the comment list is forced open as the work loads; see proDetail.
     */
    private String isComment;
    /**
     * Holds the work's fields; counts such as likeNum and reviewNum are decimal strings that the
     * callbacks parse, change and write back.
     */
    private ExtendMap<String, Object> itemMap;
    /**
     * Starts as the "id" extra and is replaced by itemMap's id when content is present; it is the
     * work id handed to the comment list.
     */
    private String proId;
    /**
     * Passed unchanged to CommentOtherPopup.
     */
    private String idx;
    private TextView tvSend;
    /**
     * True only until the first proDetail finishes, so only the comment list opened on load
     * receives true.
     */
    private boolean isFirst = true;
    /**
     * When "1", the comment list opens on load only if isComment is also "1".
     */
    private String type;
    private ProPresenter mProPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tiktok_pro;
    }

    @Override
    protected void initDatas() {
        // The presenter is created and attached here, and onDestroy detaches it.
        mProPresenter = new ProPresenter();
        mProPresenter.attachView(this);
    }

    @Override
    protected void initViews() {
        proId = getIntent().getExtras().getString("id");
        idx = getIntent().getExtras().getString("idx");
        type = getIntent().getExtras().getString("type");
        isComment = getIntent().getExtras().getString("isComment");
        String map = getIntent().getExtras().getString("content");
        // Every overlay view is a child of TikTokPlayView, so each is found through it.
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
        tvTitle = mTikTokPlayView.findViewById(R.id.tv_title);
        vLoad = mTikTokPlayView.findViewById(R.id.v_load);
        tvSend = mTikTokPlayView.findViewById(R.id.tv_send);
        // These taps all go to onClick, which switches on the view id.
        llLike.setOnClickListener(this);
        llComment.setOnClickListener(this);
        llShare.setOnClickListener(this);
        ivHeader.setOnClickListener(this);
        tvGz.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        mVideoView = new VideoView<>(mContext);
        mVideoView.setLooping(true);
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        mController = new TikTokController(mContext);
        mController.addControlComponent(mTikTokPlayView, true);
        VodControlView vodControlView = new VodControlView(mContext);
        //不显示底部进度条
        vodControlView.showBottomProgress(false);
        mController.addControlComponent(vodControlView);
        mVideoView.setVideoController(mController);
        // Index 0 keeps the player beneath the overlay.
        container.addView(mVideoView, 0);
        // The double-tap callback needs itemMap, which is set only when "content" is non-empty. It
        // only likes, and likeSuccess records the like in itemMap.
        mTikTokPlayView.setTikTokViewDoubleCallBack(() -> {
            // With isLike "0" and likeNum "7", a double tap sends a like and shows 8; when isLike
            // is anything else, only the icon and zoom animation run and no request is sent.
            if (TextUtils.equals(itemMap.getString("isLike"), "0")) {
                mProPresenter.like(String.valueOf(UserHelper.getUserId()), "1", itemMap.getString("id"), itemMap.getString("userId"), 0, "");
                tvLikeNum.setText(Integer.parseInt(itemMap.getString("likeNum")) + 1 + "");
            }
            ivLike.setImageResource(R.mipmap.ic_home_like);
            ivLike.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.zoom_big));
        });
        if (!TextUtils.isEmpty(map)) {
            // Turns the serialized extra back into the map.
            itemMap = ResponseParse.stringToMap(map);
            // A like notice hands over the work itself, with no separate "id" extra.
            proId = itemMap.getString("id");
            proDetail();
        }
    }

    private void proDetail() {
        // bg_null shows until the cover image loads.
        GlideUtils.showImageViewTikTokThumb(mContext, R.mipmap.bg_null, ivThumb,
                itemMap.getString("coverUrl"));
        AnimationHelper.setVideoLoadAnim(mContext, vLoad);
        // On the viewer's own work the share icon switches to the owner variant and its count is
        // blank.
        if (UserHelper.getUserId() == itemMap.getLong("userId")) {
            ivShare.setImageResource(R.mipmap.ic_home_share_my);
            tvShareNum.setText("");
        } else {
            ivShare.setImageResource(R.mipmap.ic_home_share);
            // A zero count shows a text label instead of a digit: forwardNum "0" shows 转发, while
            // "3" shows 3. reviewNum and likeNum below follow the same pattern.
            tvShareNum.setText(itemMap.getString("forwardNum").equals("0") ? "转发" :
                    itemMap.getString("forwardNum"));
        }
        tvCommentNum.setText(itemMap.getString("reviewNum").equals("0") ? "评论" :
                itemMap.getString("reviewNum"));
        tvLikeNum.setText(itemMap.getString("likeNum").equals("0") ? "赞" :
                itemMap.getString("likeNum"));
        // isLike "0" shows the unliked icon; any other value shows the liked one.
        ivLike.setImageResource(TextUtils.equals(itemMap.getString("isLike"), "0") ? R.mipmap.ic_home_love :
                R.mipmap.ic_home_like);
        GlideUtils.showImageViewToCircle(mContext, R.mipmap.ic_default_avatar,
                itemMap.getString("headUrl"), ivHeader);
        tvName.setText(itemMap.getString("name"));
        // For example, description "Fractions" with gradeName "G5" and subjectName "Math" gives
        // "Fractions  #G5  #Math"; an empty name adds nothing.
        String title = itemMap.getString("description");
        if (!TextUtils.isEmpty(itemMap.getString("gradeName"))) {
            title = title + "  #" + itemMap.getString("gradeName");
        }
        if (!TextUtils.isEmpty(itemMap.getString("subjectName"))) {
            title = title + "  #" + itemMap.getString("subjectName");
        }
        tvTitle.setText(title);
        // The follow label is hidden when attention is true.
        tvGz.setVisibility(itemMap.getBoolean("attention") ? View.GONE :
                View.VISIBLE);
        // For the viewer's own work this overrides the attention rule: jurisdiction 1 shows a
        // disabled 私密 label, and any other value hides it.
        if (UserHelper.getUserId() == itemMap.getLong("userId")) {
            if (itemMap.getInt("jurisdiction") == 1) {
                tvGz.setText("私密");
                tvGz.setEnabled(false);
                tvGz.setVisibility(View.VISIBLE);
            } else {
                tvGz.setVisibility(View.GONE);
            }
        }
        mVideoView.setUrl(itemMap.getString("videoUrl"));
        mVideoView.start();
        // The list opens when isComment is "1" or type is not "1"; for example, type "1" with no
        // isComment plays without opening it.
        if (TextUtils.equals(isComment, "1")) {
            showCommentDialog();
        } else if (!TextUtils.equals(type, "1")) {
            showCommentDialog();
        }
        // Later showCommentDialog calls, from ll_comment, therefore pass false.
        isFirst = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_like:
                // The request goes out at once; likeSuccess and unLikeSuccess then flip isLike and
                // likeNum in itemMap, so the next tap does the opposite.
                if (TextUtils.equals(itemMap.getString("isLike"), "0")) {
                    mProPresenter.like(String.valueOf(UserHelper.getUserId()), "1", itemMap.getString("id"), itemMap.getString("userId"), 0, "");
                    ivLike.setImageResource(R.mipmap.ic_home_like);
                    ivLike.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.zoom_big));
                    // The view shows likeNum plus one, so "7" shows 8, before any answer arrives.
                    tvLikeNum.setText(Integer.parseInt(itemMap.getString("likeNum")) + 1 + "");
                } else {
                    mProPresenter.unLike(String.valueOf(UserHelper.getUserId()), "1", itemMap.getString("id"), itemMap.getString("userId"), 0, "");
                    ivLike.setImageResource(R.mipmap.ic_home_love);
                    ivLike.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.zoom_small));
                    // Unliking from "1" gives 0, which shows the 赞 label rather than 0.
                    tvLikeNum.setText(Integer.parseInt(itemMap.getString("likeNum")) - 1 == 0 ? "赞" :
                            Integer.parseInt(itemMap.getString("likeNum")) - 1 + "");
                }
                break;
            case R.id.ll_comment:
                //评论
                showCommentDialog();
                break;
            case R.id.iv_header:
                Bundle bundle = new Bundle();
                // The author page receives the work's userId and type.
                bundle.putString("userId",itemMap.getString("userId"));
                bundle.putString("type",itemMap.getString("type"));
                forward(HomePageActivity.class, bundle, false);
                break;
            case R.id.tv_send:
                // The send popup opens with empty text and comments on the work.
                new XPopup.Builder(mContext)
                        .autoOpenSoftInput(true)
                        .asCustom(new SendCommentPopup(mContext, this, "", s -> {
                            // Sends the current user's id and name, the work id, its description,
                            // the author id and the typed text s; sendProCommentSuccess then bumps
                            // reviewNum.
                            mProPresenter.sendProComment(String.valueOf(UserHelper.getUserId()),
                                    UserHelper.getT_User().getUser().getName(), "", itemMap.getString("id"),
                                    itemMap.getString("description"), itemMap.getString("userId"), s, "");
                        })).show();
                break;
        }
    }

    private void showCommentDialog() {
        // No shadow and no lift above the keyboard. The popup receives the work id, author id,
        // "1", idx and isFirst, and calls back after each comment it posts.
        new XPopup.Builder(mContext)
                .hasShadowBg(false)
                .moveUpToKeyboard(false)
                .asCustom(new CommentOtherPopup(mContext, this,
                        proId,
                        itemMap.getString("userId"),
                        "1",
                        idx, isFirst, () -> {
                    // Adds one to reviewNum and shows the bare number, so "4" becomes 5 even where
                    // the zero label was showing.
                    itemMap.put("reviewNum",
                            (Integer.parseInt(itemMap.getString("reviewNum")) + 1) + "");
                    tvCommentNum.setText(itemMap.getString("reviewNum"));
                }))
                .show();
    }

    @Override
    public void likeSuccess(String result, int position) {
        // itemMap changes only here, after success. A like that never reaches this callback leaves
        // isLike at "0", so the next tap likes again.
        itemMap.put("isLike", "1");
        itemMap.put("likeNum", String.valueOf(Integer.parseInt(itemMap.getString("likeNum")) + 1));
    }

    @Override
    public void unLikeSuccess(String result, int position) {
        itemMap.put("isLike", "0");
        // Mirrors likeSuccess: "8" becomes 7 and isLike returns to "0".
        itemMap.put("likeNum", String.valueOf(Integer.parseInt(itemMap.getString("likeNum")) - 1));
    }

    @Override
    public void sendProCommentSuccess(String result) {
        ToastUtil.showToast("发送成功");
        // Same increment as the comment-list callback: "4" becomes 5.
        itemMap.put("reviewNum", (Integer.parseInt(itemMap.getString("reviewNum")) + 1) + "");
        tvCommentNum.setText(itemMap.getString("reviewNum"));
    }

    @Override
    public void showLoading(String msg) {
        // An empty message shows no dialog.
        if (!TextUtils.isEmpty(msg)) {
            showLoadingDialag(msg);
        }
    }

    @Override
    public void hideLoading(String msg) {
        // Hides only when msg is non-empty, matching the rule in showLoading.
        if (!TextUtils.isEmpty(msg)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String msg) {
        // Empty errors are dropped without a toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the Umeng share SDK, so share results returned to this activity
        // reach its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter attached in initDatas, then releases the player.
        if (mProPresenter != null) {
            mProPresenter.detachView();
        }
        if (mVideoView != null) {
            mVideoView.release();
        }
    }
}

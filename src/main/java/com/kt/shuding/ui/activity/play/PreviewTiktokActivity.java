/*
 * Plays the video at the "filePath" extra in a looping full-screen player and lets the user close
 * it through iv_del. initViews builds the player: a VideoView drawn by TikTokRenderViewFactory and
 * driven by a TikTokController. The controller carries the layout's TikTokPreviewView and a
 * VodControlView. initViews then starts playback while the v_load animation runs. The lifecycle
 * callbacks pause, resume and release that one VideoView.
 */
package com.kt.shuding.ui.activity.play;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.gyf.immersionbar.ImmersionBar;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.util.AnimationHelper;
import com.kt.shuding.widget.component.TikTokPreviewView;
import com.kt.shuding.widget.controller.TikTokController;
import com.kt.shuding.widget.render.TikTokRenderViewFactory;

public class PreviewTiktokActivity extends BaseActivity {
    @BindView(R.id.tiktok_view)
    TikTokPreviewView mTikTokPreviewView;
    @BindView(R.id.container)
    FrameLayout container;
    private VideoView mVideoView;
    private TikTokController mController;
    private View vLoad;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tiktok_preview;
    }

    @Override
    protected void initViews() {
        // v_load lives inside the preview view, so it is looked up there rather than in the
        // activity layout.
        vLoad = mTikTokPreviewView.findViewById(R.id.v_load);
        mVideoView = new VideoView<>(mContext);
        mVideoView.setLooping(true);
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        mController = new TikTokController(mContext);
        mController.addControlComponent(mTikTokPreviewView, true);
        VodControlView vodControlView = new VodControlView(mContext);
        // Hides the bottom progress bar of the stock control view.
        vodControlView.showBottomProgress(false);
        mController.addControlComponent(vodControlView);
        mVideoView.setVideoController(mController);
        // Index 0 puts the player beneath the container's other children, so the preview overlay
        // draws on top of the video.
        container.addView(mVideoView, 0);
        AnimationHelper.setVideoLoadAnim(mContext, vLoad);
        mVideoView.setUrl(getIntent().getStringExtra("filePath"));
        mVideoView.start();
    }

    @OnClick({R.id.iv_del})
    public void onViewClicked() {
        // The caller receives RESULT_OK with no data, then this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check is needed because mVideoView exists only after initViews has run.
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
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            // release frees the player for good, unlike the pause in onPause.
            mVideoView.release();
        }
    }
}

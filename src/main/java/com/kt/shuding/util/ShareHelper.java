/*
 * Shares a web link to WeChat Moments, WeChat or QQ through the Umeng share SDK. Each public
 * method only picks the platform and calls share. The three that take a work id, cover and
 * presenter link to that work with a thumbnail and record a forward on success. The three short
 * forms share the plain page and record nothing. The outcome is shown to the user as a toast.
 */
package com.kt.shuding.util;

import android.app.Activity;
import android.text.TextUtils;

import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.ProPresenter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.yechaoa.yutils.ToastUtil;

/**
 * 友盟分享：朋友圈、微信、QQ
 */
public class ShareHelper {

    private static final String SHARE_URL = "http://admin.app.example/share.html";

    /**
     * 分享作品到朋友圈，成功后记一次转发
     */
    public static void sharePYQ(Activity activity, String title, String description, String workId, String coverUrl, ProPresenter proPresenter) {
        share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, title, description, workId, coverUrl, proPresenter);
    }

    public static void shareWX(Activity activity, String title, String description, String workId, String coverUrl, ProPresenter proPresenter) {
        share(activity, SHARE_MEDIA.WEIXIN, title, description, workId, coverUrl, proPresenter);
    }

    public static void shareQQ(Activity activity, String title, String description, String workId, String coverUrl, ProPresenter proPresenter) {
        share(activity, SHARE_MEDIA.QQ, title, description, workId, coverUrl, proPresenter);
    }

    /**
     * 分享推广内容，没有作品，不记转发
     */
    public static void sharePYQ(Activity activity, String title, String description) {
        // With null work, cover and presenter, share uses the plain link and skips both the
        // thumbnail and the forward count.
        share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, title, description, null, null, null);
    }

    public static void shareWX(Activity activity, String title, String description) {
        share(activity, SHARE_MEDIA.WEIXIN, title, description, null, null, null);
    }

    public static void shareQQ(Activity activity, String title, String description) {
        share(activity, SHARE_MEDIA.QQ, title, description, null, null, null);
    }

    private static void share(Activity activity, SHARE_MEDIA platform, String title, String description,
                              String workId, String coverUrl, ProPresenter proPresenter) {
        // An empty workId shares the plain link. Otherwise the id is added as a workId query, e.g.
        // id 42 gives SHARE_URL + "?workId=42".
        UMWeb web = new UMWeb(TextUtils.isEmpty(workId) ? SHARE_URL : SHARE_URL + "?workId=" + workId);
        web.setTitle(title);
        web.setDescription(description);
        // The cover is optional; without it the link is shared with no thumbnail.
        if (!TextUtils.isEmpty(coverUrl)) {
            web.setThumb(new UMImage(activity, coverUrl));
        }
        // ShareAction is built on the given Activity. share() starts it, and the listener below
        // receives the outcome.
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        ToastUtil.showToast("分享成功");
                        // Only a shared work is counted as a forward, with an empty loading text.
                        if (proPresenter != null) {
                            proPresenter.shareForword(String.valueOf(UserHelper.getUserId()), workId, "");
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        // Failure and cancel only show a toast; neither records a forward.
                        ToastUtil.showToast("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        ToastUtil.showToast("取消分享");
                    }
                })
                .share();
    }
}

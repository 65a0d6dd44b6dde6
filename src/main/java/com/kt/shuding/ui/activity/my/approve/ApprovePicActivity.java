/*
 * Lets the user pick two local images, a professional image photo and a promotional poster,
 * preview them, upload both to OSS one after the other, and return their request URLs to the
 * caller. initViews shows any URLs passed in through the intent. The picker callbacks in
 * onViewClicked record each local path and build a generated object name for it. Submit needs both
 * paths and starts upload(1). Each upload runs on a worker thread and reports progress on the UI
 * thread; when the first upload completes it starts upload(2), and when the second completes the
 * activity sets RESULT_OK with both URLs and finishes.
 */
package com.kt.shuding.ui.activity.my.approve;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.util.glide.GlideUtils;
import com.kt.shuding.util.oss.OssServiceHelper;
import com.kt.shuding.util.oss.OssUploadHelp;
import com.kt.shuding.util.picture.Base64Utils;
import com.kt.shuding.util.picture.PictureSelectHelper;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.yechaoa.yutils.ToastUtil;

public class ApprovePicActivity extends BaseActivity {
    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.iv_image_pic)
    ImageView ivImagePic;
    @BindView(R.id.iv_propaganda_pic)
    ImageView ivPropageandaPic;
    @BindView(R.id.tv_image_pic)
    TextView tvImagePic;
    @BindView(R.id.tv_propaganda_pic)
    TextView tvPropageandaPic;

    /**
     * Each path and name pair is filled only by the picker callback. The name is
     * OssUploadHelp.getFileName() followed by the extension of the picked file, so a path ending
     * in "photo.jpg" gives the generated name plus ".jpg".
     */
    private String imagePicPath;//职业形象照片本地路径
    private String imagePicName;//职业形象照片名称
    private String propagandaPicPath;//宣传海报照片本地路径
    private String propagandaPicName;//宣传海报照片名称

    /**
     * These start as the URLs passed in by the caller. Each is replaced by the request path of its
     * finished upload, and both are sent back in the result intent.
     */
    private String imagePicUrl;
    private String propagandaPicUrl;

    /**
     * A new helper is assigned on each upload call, so onDestroy can cancel only the most recent
     * one.
     */
    private OssServiceHelper mOssServiceHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_pic;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("职业形象与个人简介");

        // A missing or empty extra leaves the hint text visible. Otherwise the hint is hidden and
        // the remote image is loaded into the ImageView.
        imagePicUrl = getIntent().getStringExtra("imagePicUrl");
        if (TextUtils.isEmpty(imagePicUrl)) {
            tvImagePic.setVisibility(View.VISIBLE);
        } else {
            tvImagePic.setVisibility(View.GONE);
            GlideUtils.showImageView(mContext, R.mipmap.bg_null, imagePicUrl, ivImagePic);
        }

        propagandaPicUrl = getIntent().getStringExtra("propagandaPicUrl");
        if (TextUtils.isEmpty(propagandaPicUrl)) {
            tvPropageandaPic.setVisibility(View.VISIBLE);
        } else {
            tvPropageandaPic.setVisibility(View.GONE);
            GlideUtils.showImageView(mContext, R.mipmap.bg_null, propagandaPicUrl, ivPropageandaPic);
        }
    }

    @OnClick({R.id.rl_image_pic, R.id.rl_propaganda_pic, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_image_pic://职业形象照
                PictureSelectHelper.selectSinglePic(this, mContext, new PictureSelectHelper.CallBack() {
                    @Override
                    public void getUrl(String path) {
                        imagePicPath = path;
                        // An empty path shows the hint again but keeps the old name. The old name
                        // is never used, because submit checks the path and not the name.
                        if (!TextUtils.isEmpty(imagePicPath)) {
                            tvImagePic.setVisibility(View.GONE);
                            ivImagePic.setImageBitmap(Base64Utils.getLoacalBitmap(imagePicPath));
                            imagePicName = OssUploadHelp.getFileName() + imagePicPath.substring(imagePicPath.lastIndexOf("."));
                        } else {
                            tvImagePic.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            case R.id.rl_propaganda_pic://宣传海报
                PictureSelectHelper.selectSinglePic(this, mContext, new PictureSelectHelper.CallBack() {
                    @Override
                    public void getUrl(String path) {
                        propagandaPicPath = path;
                        if (!TextUtils.isEmpty(propagandaPicPath)) {
                            tvPropageandaPic.setVisibility(View.GONE);
                            ivPropageandaPic.setImageBitmap(Base64Utils.getLoacalBitmap(propagandaPicPath));
                            propagandaPicName = OssUploadHelp.getFileName() + propagandaPicPath.substring(propagandaPicPath.lastIndexOf("."));
                        } else {
                            tvPropageandaPic.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            case R.id.tv_submit:
                // Both local paths are required even when URLs came in through the intent, so the
                // user must pick an unchanged image again before submitting.
                if (TextUtils.isEmpty(imagePicPath) || TextUtils.isEmpty(propagandaPicPath)) {
                    ToastUtil.showToast("请上传照片");
                    return;
                }
                // Only the photo upload starts here. The poster upload is started from the photo
                // upload's completion callback.
                upload(1);
                break;
        }
    }

    private void upload(int type) {
        // Type 1 selects the photo pair and any other value selects the poster pair. Both values
        // are copied into final locals before the thread starts.
        final String name = type == 1 ? imagePicName : propagandaPicName;
        final String path = type == 1 ? imagePicPath : propagandaPicPath;
        new Thread(() -> {

            // The object key is built from the logged-in user's mobile number and the generated
            // name. It is computed on the worker thread.
            String objectName = OssUploadHelp.getApproveUploadPath(UserHelper.getT_User().getUser().getMobile(), name);

            mOssServiceHelper = new OssServiceHelper(mContext);
            mOssServiceHelper.initOSSClient();
            mOssServiceHelper.beginupload(objectName, path);
            // Progress callbacks are posted to the UI thread. If there is no popup yet, the first
            // callback opens one titled with 0%. Later callbacks update the title with the
            // progress cast to int, so 42.7 shows as 42%, and show the popup again if it was
            // dismissed.
            mOssServiceHelper.setProgressCallback(progress -> runOnUiThread(() -> {
                LoadingPopupView loadingPopupView = getLoadingPopup();
                if (loadingPopupView == null) {
                    showLoadingDialag("文件上传0%");
                } else {
                    loadingPopupView.setTitle("文件上传" + (int) progress + "%");
                    if (loadingPopupView.isDismiss()) {
                        loadingPopupView.show();
                    }
                }
                // If no popup existed at the start of this callback, the dialog opened just above
                // is closed through hidesLoadingDialag instead.
                if (progress == 100) {
                    if (loadingPopupView != null) {
                        loadingPopupView.dismiss();
                    } else {
                        hidesLoadingDialag();
                    }


                    if (type == 1) {
                        // Storing the photo URL before starting upload(2) makes sure it is set by
                        // the time the second upload completes and builds the result.
                        imagePicUrl = OssUploadHelp.getRequestPath(objectName);
                        upload(2);
                    } else {
                        propagandaPicUrl = OssUploadHelp.getRequestPath(objectName);

                        Intent intent = new Intent();
                        // These result keys are the same as the extras read in initViews, so the
                        // caller can pass the returned URLs back in unchanged.
                        intent.putExtra("imagePicUrl", imagePicUrl);
                        intent.putExtra("propagandaPicUrl", propagandaPicUrl);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                }
            }));
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is null when no upload was ever started, so this check keeps onDestroy from
        // failing in that case.
        if (null != mOssServiceHelper) {
            mOssServiceHelper.cancel();
        }
    }
}

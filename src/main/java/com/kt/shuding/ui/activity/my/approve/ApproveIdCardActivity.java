/*
 * Lets the user pick a front and a back ID card photo, previews each one, then uploads the two
 * photos one after the other through OssServiceHelper and hands both resulting URLs back to the
 * caller. initViews shows any URLs the caller passed in. onViewClicked stores the local path and a
 * new object name for each side. Submit calls upload(1); when that upload reaches 100 its callback
 * saves the front URL and calls upload(2). When the second upload reaches 100, both URLs go into
 * the result intent and the screen finishes.
 */
package com.kt.shuding.ui.activity.my.approve;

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

/**
 * 实名认证
 */
public class ApproveIdCardActivity extends BaseActivity {


    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.iv_idcard_front)
    ImageView ivIdcardFront;
    @BindView(R.id.iv_idcard_reverse)
    ImageView ivIdcardReverse;
    @BindView(R.id.tv_idcard_front)
    TextView tvIdcardFront;
    @BindView(R.id.tv_idcard_reverse)
    TextView tvIdcardReverse;

    /**
     * Remote URLs of the two sides. They are either passed in by the caller or set when an upload
     * reaches 100, and both are returned in the result.
     */
    private String idCardFrontUrl;
    private String idCardReverseUrl;
    /**
     * Local paths from the picture picker. Submit needs both to be non-empty, and upload reads
     * them as its source files.
     */
    private String idCardFrontPath;
    private String idCardReversePath;
    /**
     * Object names made of OssUploadHelp.getFileName() plus the path's extension. For example, a
     * path ending in ".jpg" gives that generated name followed by ".jpg".
     */
    private String idCardFrontName;
    private String idCardReverseName;

    /**
     * Helper for the upload in progress. Each upload call replaces it, so onDestroy cancels only
     * the most recent one.
     */
    private OssServiceHelper mOssServiceHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_idcard;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("实名认证");
        // A URL from the caller only fills the preview and hides the hint. The path fields stay
        // null, so submit still asks for both pictures to be picked again.
        idCardFrontUrl = getIntent().getStringExtra("idCardFrontUrl");
        if (!TextUtils.isEmpty(idCardFrontUrl)) {
            tvIdcardFront.setVisibility(View.GONE);
            GlideUtils.showImageView(mContext, R.mipmap.bg_null, idCardFrontUrl, ivIdcardFront);
        } else {
            tvIdcardFront.setVisibility(View.VISIBLE);
        }
        idCardReverseUrl = getIntent().getStringExtra("idCardReverseUrl");
        if (!TextUtils.isEmpty(idCardReverseUrl)) {
            tvIdcardReverse.setVisibility(View.GONE);
            GlideUtils.showImageView(mContext, R.mipmap.bg_null, idCardReverseUrl, ivIdcardReverse);
        } else {
            tvIdcardReverse.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.rl_idcard_front, R.id.rl_idcard_reverse, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_idcard_front:
                // The picker hands back the chosen path. A non-empty path replaces the hint with a
                // bitmap loaded from that file and fixes the object name; an empty path shows the
                // hint again.
                PictureSelectHelper.selectSinglePic(this, mContext, path -> {
                    idCardFrontPath = path;
                    if (!TextUtils.isEmpty(idCardFrontPath)) {
                        tvIdcardFront.setVisibility(View.GONE);
                        ivIdcardFront.setImageBitmap(Base64Utils.getLoacalBitmap(idCardFrontPath));
                        idCardFrontName = OssUploadHelp.getFileName() + idCardFrontPath.substring(idCardFrontPath.lastIndexOf("."));
                    } else {
                        tvIdcardFront.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.rl_idcard_reverse:
                PictureSelectHelper.selectSinglePic(this, mContext, path -> {
                    idCardReversePath = path;
                    if (!TextUtils.isEmpty(idCardReversePath)) {
                        tvIdcardReverse.setVisibility(View.GONE);

                        ivIdcardReverse.setImageBitmap(Base64Utils.getLoacalBitmap(idCardReversePath));
                        idCardReverseName = OssUploadHelp.getFileName() + idCardReversePath.substring(idCardReversePath.lastIndexOf("."));
                    } else {
                        tvIdcardReverse.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.tv_submit:
                // Only the local paths are checked here, so URLs passed in at start are not enough
                // to submit.
                if (TextUtils.isEmpty(idCardFrontPath) || TextUtils.isEmpty(idCardReversePath)) {
                    ToastUtil.showToast("请上传身份证照片");
                } else {
                    upload(1);
                }
                break;
        }
    }

    private void upload(int type) {
        // Type 1 selects the front side's name and path; any other value selects the reverse side.
        String name = type == 1 ? idCardFrontName : idCardReverseName;
        String path = type == 1 ? idCardFrontPath : idCardReversePath;
        //线程中执行耗时操作
        new Thread(() -> {
            // The object key is built from the current user's mobile number and the generated
            // name. It is later turned into the request URL.
            String mkey = OssUploadHelp.getApproveUploadPath(UserHelper.getT_User().getUser().getMobile(), name);
            mOssServiceHelper = new OssServiceHelper(mContext);
            mOssServiceHelper.initOSSClient();
            mOssServiceHelper.beginupload(mkey, path);

            // Progress is posted to the UI thread because the callback touches the dialog, the
            // fields and the activity result.
            mOssServiceHelper.setProgressCallback(progress -> runOnUiThread(() -> {
                LoadingPopupView loadingPopup = getLoadingPopup();
                // The first callback creates the dialog at 0%. Later callbacks show the
                // whole-number percent, for example 42.7 shows as 42%, and reopen the dialog if it
                // was dismissed.
                if (loadingPopup == null) {
                    showLoadingDialag("文件上传0%");
                } else {
                    loadingPopup.setTitle("文件上传" + (int) progress + "%");
                    if (loadingPopup.isDismiss()) loadingPopup.show();
                }
                // Finishing the front upload starts the reverse one. Finishing the reverse upload
                // returns both URLs, so each picture is uploaded once and in a fixed order.
                if (progress == 100) {
                    if (getLoadingPopup() != null) getLoadingPopup().dismiss();
                    if (type == 1) {
                        idCardFrontUrl = OssUploadHelp.getRequestPath(mkey);
                        upload(2);
                    } else {
                        idCardReverseUrl = OssUploadHelp.getRequestPath(mkey);

                        Intent intent = new Intent();
                        intent.putExtra("idCardFrontUrl", idCardFrontUrl);
                        intent.putExtra("idCardReverseUrl", idCardReverseUrl);
                        // -1 is RESULT_OK, which is the value the caller checks before it reads
                        // the URLs.
                        setResult(-1, intent);
                        finish();
                    }
                }
            }));
        }).start();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops an upload still running when the screen goes away.
        if (mOssServiceHelper != null) mOssServiceHelper.cancel();
    }

}

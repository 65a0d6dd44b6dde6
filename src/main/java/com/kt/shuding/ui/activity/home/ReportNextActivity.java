/*
 * Collects a report against another user, made of a reason passed in through the intent, text
 * typed by the reporter and an optional picture, and submits it through OtherPresenter. Typing
 * keeps content and a length counter up to date. Picking a picture stores its local path and an
 * upload file name. The toolbar's right button either submits at once with an empty image URL, or
 * first uploads the picture on a background thread through OssServiceHelper and submits with the
 * picture's request path once progress reaches 100. The presenter is attached in initDatas and
 * answers through the OtherView callbacks; onDestroy detaches it, cancels any upload and clears
 * the picker cache.
 */
package com.kt.shuding.ui.activity.home;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.OtherPresenter;
import com.kt.shuding.mvp.view.OtherView;
import com.kt.shuding.util.oss.OssServiceHelper;
import com.kt.shuding.util.oss.OssUploadHelp;
import com.kt.shuding.util.picture.Base64Utils;
import com.kt.shuding.util.picture.PictureSelectHelper;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.yechaoa.yutils.ToastUtil;

public class ReportNextActivity extends BaseActivity implements OtherView {
    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_tool_right)
    TextView tvToolRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.iv_del)
    ImageView ivDel;

    /**
     * Id of the user being reported, read from the "userId" extra; the reporter's own id is read
     * from UserHelper.getUserId() each time a report is sent.
     */
    private String userId;
    /**
     * reason comes from the "content" extra; content stays null until the first text change; an
     * empty or null imgPath means no picture is attached.
     */
    private String reason, imgPath, imgName, content;

    private OssServiceHelper mOssServiceHelper;
    private OtherPresenter mOtherPresenter;
    /**
     * Set when upload() starts its thread, so repeated taps do not start a second one; it is
     * cleared on the UI thread when the first progress callback arrives.
     */
    private boolean uploadStarting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_next;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("用户举报");
        tvToolRight.setText("提交");
        // getExtras() must return non-null here, or this line throws NullPointerException.
        userId = getIntent().getExtras().getString("userId");
        reason = getIntent().getExtras().getString("content");

        tvTitle.setText("举报理由  " + reason + "等");

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the whole text on every change so that submitting never has to query the
                // view, e.g. typing "hello" leaves content "hello" and shows "5/200".
                content = etContent.getText().toString();
                tvNum.setText(etContent.getText().toString().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initDatas() {
        mOtherPresenter = new OtherPresenter();
        mOtherPresenter.attachView(this);
    }

    @OnClick({R.id.tv_tool_right, R.id.iv, R.id.iv_del})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_tool_right://提交
                // Null or empty content blocks the submit, so nothing is sent before the user
                // types.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("请输入您举报的内容");
                    return;
                }
                if (TextUtils.isEmpty(imgPath)) {
                    // With no picture the report goes out directly, with "" as the image URL; the
                    // last argument is the loading message the presenter shows.
                    mOtherPresenter.setReport(String.valueOf(UserHelper.getUserId()), userId, reason, content, "", "举报中...");
                } else {
                    upload();
                }
                break;
            case R.id.iv://上传图片
                PictureSelectHelper.selectSinglePic(this, mContext, path -> {
                    imgPath = path;
                    if (!TextUtils.isEmpty(imgPath)) {
                        iv.setImageBitmap(Base64Utils.getLoacalBitmap(imgPath));
                        ivDel.setVisibility(View.VISIBLE);
                        // The upload name keeps the picture's extension, e.g. a path ending
                        // "a.jpg" gives OssUploadHelp.getFileName() + ".jpg".
                        imgName = OssUploadHelp.getFileName() + imgPath.substring(imgPath.lastIndexOf("."));
                    } else {
                        ivDel.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.iv_del:
                // Restores the add icon and empties both path and name, so the next submit takes
                // the no-picture branch.
                iv.setImageResource(R.mipmap.ic_add);
                ivDel.setVisibility(View.GONE);
                imgPath = "";
                imgName = "";
                break;
        }
    }

    /**
     * 上传
     */
    private void upload() {
        if (uploadStarting) {
            return;
        }
        uploadStarting = true;
        new Thread(() -> {
            // The remote path is built from the reporter's mobile number and imgName; the same
            // value is turned into the request URL at 100%.
            String uploadPath = OssUploadHelp.getFeedBackUploadPath(UserHelper.getT_User().getUser().getMobile(), imgName);
            mOssServiceHelper = new OssServiceHelper(mContext);
            mOssServiceHelper.initOSSClient();
            mOssServiceHelper.beginupload(uploadPath, imgPath);
            mOssServiceHelper.setProgressCallback(progress -> {
                // Progress arrives off the UI thread, so every view and presenter call is posted
                // with runOnUiThread.
                runOnUiThread(() -> {
                    uploadStarting = false;
                    LoadingPopupView loadingPopupView = getLoadingPopup();
                    if (loadingPopupView == null) {
                        // With no popup yet, one is shown at 0%; later callbacks retitle it with
                        // the progress cast to int and show it again if it was dismissed.
                        showLoadingDialag("文件上传" + 0 + "%");
                    } else {
                        loadingPopupView.setTitle("文件上传" + (int) progress + "%");
                        if (loadingPopupView.isDismiss()) {
                            loadingPopupView.show();
                        }
                    }
                    // Only a progress of exactly 100 submits the report, after dismissing the
                    // popup, with the URL from OssUploadHelp.getRequestPath(uploadPath).
                    if (progress == 100) {
                        if (loadingPopupView != null) {
                            loadingPopupView.dismiss();
                        }
                        String imgUrl = OssUploadHelp.getRequestPath(uploadPath);
                        mOtherPresenter.setReport(String.valueOf(UserHelper.getUserId()), userId, reason, content, imgUrl, "举报中...");
                    }
                });
            });
        }).start();
    }

    /**
     * After the presenter reports success, shows a toast and closes this screen.
     */
    @Override
    public void setReportSuccess(String info) {
        ToastUtil.showToast("举报成功");
        finish();
    }

    /**
     * An empty message means the presenter wants no dialog, so nothing is shown; hideLoading
     * likewise hides only for a non-empty message.
     */
    @Override
    public void showLoading(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showLoadingDialag(msg);
        }
    }

    @Override
    public void hideLoading(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops presenter callbacks to this activity, and cancel() stops an upload that
        // is still in progress.
        if (mOtherPresenter != null) {
            mOtherPresenter.detachView();
        }
        if (mOssServiceHelper!=null){
            mOssServiceHelper.cancel();
        }
        PictureSelectHelper.clearCache(mContext);
    }
}

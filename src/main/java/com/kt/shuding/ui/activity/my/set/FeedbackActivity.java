/*
 * Collects a feedback text, shows its length against 200, and optionally takes one picture. A text
 * watcher keeps content current, and the click handler picks or clears the picture. Submit either
 * sends the feedback at once with an empty image url, or uploads the picture on a background
 * thread and sends the feedback when progress reaches 100, with the uploaded file's request path.
 * content, imgPath and imgName are shared between these steps. A successful reply shows a toast
 * and closes the screen.
 */
package com.kt.shuding.ui.activity.my.set;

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

/**
 * 意见反馈. Collects text and an optional picture like ReportNextActivity and sends them through
 * OtherPresenter.feedback. When a picture is chosen, it is uploaded first.
 */
public class FeedbackActivity extends BaseActivity implements OtherView {
    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_tool_right)
    TextView tvToolRight;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.iv_del)
    ImageView ivDel;

    /**
     * imgPath and imgName are set together when a picture is picked and emptied together on
     * delete; content stays null until the first edit.
     */
    private String imgPath, imgName, content;

    private OssServiceHelper mOssServiceHelper;
    private OtherPresenter mOtherPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("意见反馈");
        tvToolRight.setText("提交");

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // content is refreshed on every change and never trimmed, so text made only of
                // spaces passes the empty check at submit.
                content = etContent.getText().toString();
                // The counter shows the current length against 200; for example, 57 characters
                // show as 57/200.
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
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("请输入您的反馈内容");
                    return;
                }
                // Without a picture the feedback is sent directly with an empty image url; with
                // one, upload sends it once the file is stored.
                if (TextUtils.isEmpty(imgPath)) {
                    mOtherPresenter.feedback(String.valueOf(UserHelper.getUserId()), content, "", "提交中...");
                } else {
                    upload();
                }
                break;
            case R.id.iv://上传图片
                PictureSelectHelper.selectSinglePic(this, mContext, path -> {
                    imgPath = path;
                    // A picker result with an empty path leaves imgPath empty and hides the delete
                    // icon, so submit sends no picture.
                    if (!TextUtils.isEmpty(imgPath)) {
                        iv.setImageBitmap(Base64Utils.getLoacalBitmap(imgPath));
                        ivDel.setVisibility(View.VISIBLE);
                        // The stored name is a generated name plus the picked file's extension;
                        // for example, photo.jpg adds ".jpg".
                        imgName = OssUploadHelp.getFileName() + imgPath.substring(imgPath.lastIndexOf("."));
                    } else {
                        ivDel.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.iv_del:
                // Restores the add placeholder and empties both picture fields, so the next submit
                // takes the no-picture path.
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
        new Thread(() -> {
            // The object key is built from the user's mobile number and imgName.
            String uploadPath = OssUploadHelp.getFeedBackUploadPath(UserHelper.getT_User().getUser().getMobile(), imgName);
            mOssServiceHelper = new OssServiceHelper(mContext);
            mOssServiceHelper.initOSSClient();
            mOssServiceHelper.beginupload(uploadPath, imgPath);
            mOssServiceHelper.setProgressCallback(progress -> {
                // Progress arrives off the main thread, so every update is posted to the UI
                // thread.
                runOnUiThread(() -> {
                    LoadingPopupView loadingPopupView = getLoadingPopup();
                    // The first update opens the dialog at 0%. Later ones show the whole
                    // percentage, so 63.9 shows as 63%, and reopen the dialog if it was dismissed.
                    if (loadingPopupView == null) {
                        showLoadingDialag("文件上传" + 0 + "%");
                    } else {
                        loadingPopupView.setTitle("文件上传" + (int) progress + "%");
                        if (loadingPopupView.isDismiss()) {
                            loadingPopupView.show();
                        }
                    }
                    // At 100 the feedback is sent with the request path of the uploaded picture.
                    if (progress == 100) {
                        if (loadingPopupView != null) {
                            loadingPopupView.dismiss();
                        }
                        String imgUrl = OssUploadHelp.getRequestPath(uploadPath);
                        mOtherPresenter.feedback(String.valueOf(UserHelper.getUserId()), content, imgUrl, "提交中...");
                    }
                });
            });
        }).start();
    }

    @Override
    public void feedbackSuccess(String info) {
        ToastUtil.showToast("反馈成功");
        finish();
    }

    @Override
    public void showLoading(String msg) {
        // An empty message means the request runs without a dialog, and hiding is skipped the same
        // way.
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
        // The presenter is detached and the storage helper, if an upload was started, is
        // cancelled; then the picker's cache is cleared.
        if (mOtherPresenter != null) {
            mOtherPresenter.detachView();
        }
        if (mOssServiceHelper != null) {
            mOssServiceHelper.cancel();
        }
        PictureSelectHelper.clearCache(mContext);
    }
}

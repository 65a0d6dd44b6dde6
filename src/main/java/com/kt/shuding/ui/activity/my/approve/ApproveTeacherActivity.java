/*
 * Collects a teacher certificate number and a photo of the certificate, uploads the photo to OSS,
 * and returns the number and the photo's request URL to the caller. initViews fills the form from
 * the intent extras. The picker callback stores the local path and a generated object name. Submit
 * checks the number and then the photo before starting upload, which runs on a worker thread,
 * shows progress on the UI thread, and finishes with RESULT_OK at 100.
 */
package com.kt.shuding.ui.activity.my.approve;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

public class ApproveTeacherActivity extends BaseActivity {
    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.et_teacher_num)
    EditText etTeacherNum;
    @BindView(R.id.iv_teacher_cer)
    ImageView ivTeacherCer;
    @BindView(R.id.tv_teacher_cer)
    TextView tvTeacherCer;

    private String teacherNum;//教师资格证编号
    private String teacherCerPath;//教师资格证照片本地路径
    private String teacherCerName;//教师资格证照片名称
    private String teacherCerUrl;

    private OssServiceHelper mOssServiceHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_teacher;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("教师资格认证");

        // The passed-in number only fills the field. Submit reads the number again from the
        // EditText, so edits made by the user replace it.
        teacherNum = getIntent().getStringExtra("teacherNum");
        etTeacherNum.setText(teacherNum);

        // The caller's certificate URL is only shown. Submit still needs a newly picked local
        // photo.
        teacherCerUrl = getIntent().getStringExtra("teacherCerUrl");
        if (!TextUtils.isEmpty(teacherCerUrl)) {
            tvTeacherCer.setVisibility(View.GONE);
            GlideUtils.showImageView(mContext, R.mipmap.bg_null, teacherCerUrl, ivTeacherCer);
        } else {
            tvTeacherCer.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.rl_teacher_cer, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_teacher_cer://教师资格证照片
                PictureSelectHelper.selectSinglePic(this, mContext, new PictureSelectHelper.CallBack() {
                    @Override
                    public void getUrl(String path) {
                        teacherCerPath = path;
                        if (!TextUtils.isEmpty(teacherCerPath)) {
                            tvTeacherCer.setVisibility(View.GONE);
                            ivTeacherCer.setImageBitmap(Base64Utils.getLoacalBitmap(teacherCerPath));
                            // The stored name is a generated file name plus the source extension.
                            // For "cert.png" that is getFileName() followed by ".png".
                            teacherCerName = OssUploadHelp.getFileName() + teacherCerPath.substring(teacherCerPath.lastIndexOf("."));
                        } else {
                            tvTeacherCer.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            case R.id.tv_submit:
                // Checks run in this order, and the first failure stops submit. An empty trimmed
                // number fails first. A number shorter than 17 characters fails next, so 16
                // characters are rejected and 17 pass, and only the length is checked. A missing
                // local photo path fails last.
                teacherNum = etTeacherNum.getText().toString().trim();
                if (TextUtils.isEmpty(teacherNum)) {
                    ToastUtil.showToast("请填写教师资格证书编号");
                    return;
                } else if (teacherNum.length() < 17) {
                    etTeacherNum.clearFocus();
                    ToastUtil.showToast("请输入正确的证书编号");
                    return;
                }

                if (TextUtils.isEmpty(teacherCerPath)) {
                    ToastUtil.showToast("请上传教师资格证照片");
                    return;
                }
                upload();
                break;
        }
    }

    private void upload() {
        new Thread(() -> {
            // The key uses the current user's mobile number and the stored name. It is computed on
            // the worker thread, not the UI thread.
            String objectName = OssUploadHelp.getApproveUploadPath(UserHelper.getT_User().getUser().getMobile(), teacherCerName);

            mOssServiceHelper = new OssServiceHelper(mContext);
            mOssServiceHelper.initOSSClient();
            mOssServiceHelper.beginupload(objectName, teacherCerPath);
            // The UI updates in this callback match ApprovePicActivity: the first callback opens
            // the dialog at 0%, later ones show the progress cast to int and reopen a dismissed
            // popup, and 100 closes the dialog.
            mOssServiceHelper.setProgressCallback(progress -> runOnUiThread(() -> {
                LoadingPopupView loadingPopupView = getLoadingPopup();
                if (loadingPopupView == null) {
                    showLoadingDialag("文件上传0%");
                } else {
                    loadingPopupView.setTitle("文件上传" + (int) progress + "%");
                    if(loadingPopupView.isDismiss()){
                        loadingPopupView.show();
                    }
                }
                if (progress == 100) {
                    if (loadingPopupView != null) {
                        loadingPopupView.dismiss();
                    } else {
                        hidesLoadingDialag();
                    }

                    // Only one upload runs here, so finishing it completes the flow. The trimmed
                    // number and the new URL are returned under the same keys that initViews
                    // reads.
                    teacherCerUrl = OssUploadHelp.getRequestPath(objectName);

                    Intent intent=new Intent();
                    intent.putExtra("teacherNum",teacherNum);
                    intent.putExtra("teacherCerUrl",teacherCerUrl);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            }));
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper exists only after submit has passed validation, so the null check covers the
        // case where the activity is left without uploading.
        if (null != mOssServiceHelper) {
            mOssServiceHelper.cancel();
        }
    }
}

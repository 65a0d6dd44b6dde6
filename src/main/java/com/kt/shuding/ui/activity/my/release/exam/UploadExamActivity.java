/*
 * Lets a user add a period (课时) to one of their courses by picking the course through
 * SelectExamActivity, picking one video and writing a description. Submit checks the three inputs,
 * then uploads the video to object storage on a background thread. When progress reaches 100 it
 * asks CoursePresenter to add the period with the stored file's request path. The picked values
 * live in fields shared by the click handler, the result callback and the upload thread. A
 * successful reply shows a toast and closes the screen.
 */
package com.kt.shuding.ui.activity.my.release.exam;

import android.content.Intent;
import android.net.Uri;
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
import com.kt.shuding.mvp.presenter.CoursePresenter;
import com.kt.shuding.mvp.view.CourseView;
import com.kt.shuding.util.glide.GlideUtils;
import com.kt.shuding.util.oss.OssServiceHelper;
import com.kt.shuding.util.oss.OssUploadHelp;
import com.kt.shuding.util.picture.PictureSelectHelper;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.yechaoa.yutils.ToastUtil;

import java.io.File;

/**
 * 上传课时：选择我的课程、视频和描述
 */
public class UploadExamActivity extends BaseActivity implements CourseView {

    @BindView(R.id.tv_exam)
    TextView tvExam;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.et_content)
    EditText etContent;

    private CoursePresenter mCoursePresenter;
    /**
     * Created inside the upload thread and cancelled in onDestroy; null until the first submit.
     */
    private OssServiceHelper mOssServiceHelper;
    /**
     * 0 means no course picked yet, as in SelectExamFragment.
     */
    private int catalogId;
    /**
     * videoPath, filename and totalTimes are set together when a video is picked; content is read
     * at submit and used later, when the upload finishes.
     */
    private String videoPath, filename, totalTimes, content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_exam;
    }

    @Override
    protected void initDatas() {
        mCoursePresenter = new CoursePresenter();
        mCoursePresenter.attachView(this);
    }

    @OnClick({R.id.rl_exam, R.id.iv, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_exam://选择课程
                // 1419 is the request code that onActivityResult matches.
                startActivityForResult(new Intent(mContext, SelectExamActivity.class), 1419);
                break;
            case R.id.iv://选择视频
                // A period has no length limit (0), unlike the 121 s of a work.
                PictureSelectHelper.selectSingleVideo(this, mContext, 0, (path, duration) -> {
                    videoPath = path;
                    // The duration is in milliseconds, as totalTimes is sent.
                    totalTimes = duration;
                    // The stored name is a generated name plus the picked file's extension; for a
                    // path ending in clip.mp4, ".mp4" is appended.
                    filename = OssUploadHelp.getFileName() + videoPath.substring(videoPath.lastIndexOf("."));
                    GlideUtils.showImageView(mContext, R.mipmap.bg_null, Uri.fromFile(new File(videoPath)), iv, 10);
                });
                break;
            case R.id.tv_submit://上传
                content = etContent.getText().toString().trim();
                // Checks run in the order course, video, description, and the first missing one
                // stops the submit with a toast.
                if (catalogId == 0) {
                    ToastUtil.showToast("请选择课程");
                    return;
                }
                if (TextUtils.isEmpty(videoPath)) {
                    ToastUtil.showToast("请选择要上传的视频");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("请填写课时描述");
                    return;
                }
                upload();
                break;
        }
    }

    /**
     * Uploads the video on a worker thread; at 100 the period is added to the course.
     */
    private void upload() {
        new Thread(() -> {
            // The object key is built from the user's mobile number and the generated file name.
            String url = OssUploadHelp.getExamFileUploadPath(UserHelper.getT_User().getUser().getMobile(), filename);
            mOssServiceHelper = new OssServiceHelper(mContext);
            mOssServiceHelper.initOSSClient();
            mOssServiceHelper.beginupload(url, videoPath);
            // Progress arrives off the main thread, so each update is posted to the UI thread
            // before the dialog is touched.
            mOssServiceHelper.setProgressCallback(progress -> runOnUiThread(() -> {
                LoadingPopupView loading = getLoadingPopup();
                // The first update only opens the dialog at 0%. Later updates rewrite the title
                // with the whole percentage, so 42.7 shows as 42%, and reopen the dialog if it was
                // dismissed.
                if (loading == null) {
                    showLoadingDialag("视频上传0%");
                } else {
                    loading.setTitle("视频上传" + (int) progress + "%");
                    if (loading.isDismiss()) {
                        loading.show();
                    }
                }
                // At 100 the dialog closes and the period is added with the request path of the
                // uploaded key, the description, the course id and the video length; the last
                // argument is the presenter's loading text.
                if (progress == 100) {
                    if (loading != null) {
                        loading.dismiss();
                    } else {
                        hidesLoadingDialag();
                    }
                    mCoursePresenter.addPeriodToCourse(String.valueOf(UserHelper.getUserId()), OssUploadHelp.getRequestPath(url), content,
                            String.valueOf(catalogId), totalTimes, "上传中...");
                }
            }));
        }).start();
    }

    @Override
    public void addPeriodToCourseSuccess(String result) {
        ToastUtil.showToast("课时上传成功");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectExamActivity returns the picked course's "name" and "catalogId".
        if (requestCode == 1419 && resultCode == RESULT_OK) {
            // A missing extra leaves catalogId at 0, which submit treats as no course chosen.
            catalogId = data.getIntExtra("catalogId", 0);
            tvExam.setText(data.getStringExtra("name"));
            // The main colour marks that a course has now been chosen.
            tvExam.setTextColor(getResources().getColor(R.color.mainColor));
        }
    }

    @Override
    public void showLoading(String tag) {
        // An empty tag means the request runs without a dialog, and hideLoading then skips hiding
        // the same way.
        if (!TextUtils.isEmpty(tag)) {
            showLoadingDialag(tag);
        }
    }

    @Override
    public void hideLoading(String tag) {
        if (!TextUtils.isEmpty(tag)) {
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
        // cancelled; then the picker's cached files are cleared.
        if (mCoursePresenter != null) {
            mCoursePresenter.detachView();
        }
        if (mOssServiceHelper != null) {
            mOssServiceHelper.cancel();
        }
        PictureSelectHelper.clearCache(mContext);
    }
}

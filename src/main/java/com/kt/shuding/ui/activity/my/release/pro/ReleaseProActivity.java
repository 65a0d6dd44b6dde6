/*
 * Lets the user pick a video, compresses it in the background, collects a title, grade, chapter
 * and difficulty, then uploads the compressed file to OSS and posts the work record. Data loading
 * is chained: initDatas asks for the account info, getAcciSuccess then requests grades using its
 * "grade" value, and picking a grade requests that grade's chapters, so each popup only opens once
 * its list has arrived. Compression sets filePath and isFinish, which release() requires. The
 * upload's 100% progress callback calls addPro, and its success removes the compressed copy and
 * closes the screen. The shared video fields are reset when compression fails or the preview
 * screen returns RESULT_OK.
 */
package com.kt.shuding.ui.activity.my.release.pro;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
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
import com.kt.shuding.mvp.presenter.GradeToSubjectPresenter;
import com.kt.shuding.mvp.presenter.ProPresenter;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.GradeToSubjectView;
import com.kt.shuding.mvp.view.ProView;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.ui.activity.play.PreviewTiktokActivity;
import com.kt.shuding.util.FileUtils;
import com.kt.shuding.util.LocationHelper;
import com.kt.shuding.util.glide.GlideUtils;
import com.kt.shuding.util.oss.OssServiceHelper;
import com.kt.shuding.util.oss.OssUploadHelp;
import com.kt.shuding.util.picture.PictureSelectHelper;
import com.kt.shuding.util.picture.VideoCompressHelper;
import com.kt.shuding.view.popup.ReleaseProDifficultyPopup;
import com.kt.shuding.view.popup.ReleaseSelectClassPopup;
import com.kt.shuding.view.popup.ReleaseSelectProChapterPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.yechaoa.yutils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *  发布课程作品
 */
public class ReleaseProActivity extends BaseActivity implements GradeToSubjectView, UserView, ProView {
    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.v_compress)
    View vCompress;
    @BindView(R.id.tv_compress)
    TextView tvCompress;

    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_exam)
    TextView tvExam;
    @BindView(R.id.tv_difficulty)
    TextView tvDifficulty;
    /**
     * originalPath is the picked source video. filename is the generated upload name, and null or
     * empty means no video is chosen.
     */
    String originalPath, filename;
    private String content;
    /**
     * Filled by getGradesSuccess; while it is empty, tapping the grade row does nothing.
     */
    private List<ExtendMap<String, Object>> gradeList = new ArrayList<>();
    private GradeToSubjectPresenter mGradeToSubjectPresenter;
    /**
     * Current selections. classId holds the grade id from the grade popup, and difficulty holds
     * the id from the difficulty popup. Submit requires classId, subjectId, sectionId and
     * difficulty to be non-empty.
     */
    private String classId,className,subjectId,sectionId,sectionName,difficulty;
    /**
     * Chapters of the grade last chosen, replaced on each getChaptesSuccess.
     */
    private List<ExtendMap<String, Object>> subjectList = new ArrayList<>();
    private UserPresenter mUserPresenter;
    private ProPresenter mProPresenter;
    @Override
    protected void initViews() {
        tvToolMiddle.setText("作品信息");

        tvClass.setText("选择年级");
        tvExam.setText("选择章节");
        tvDifficulty.setText("选择难度");

        // originalPath is still null here, so this opens the video picker as soon as the screen
        // starts.
        onViewClicked(iv);
    }

    @Override
    protected void initDatas() {
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);

        mUserPresenter.getAcci(String.valueOf(UserHelper.getUserId()),"","");
        mGradeToSubjectPresenter = new GradeToSubjectPresenter();
        mGradeToSubjectPresenter.attachView(this);
        mProPresenter = new ProPresenter();
        mProPresenter.attachView(this);
    }

    @Override
    public void getAcciSuccess(String result) {
        // The "acci" entry is itself a serialized string and is parsed a second time; grades are
        // requested only when that inner parse gives a map.
        ExtendMap<String,Object> params = ResponseParse.stringToMap(result);
        ExtendMap<String,Object> detailMap = ResponseParse.stringToMap(params.getString("acci"));
        if(detailMap!=null){
            mGradeToSubjectPresenter.getGrades(detailMap.getString("grade"),"");
        }
    }

    @Override
    public void getGradesSuccess(String result) {
        ExtendMap<String,Object> params = ResponseParse.stringToMap(result);
        // Clearing first makes a repeated response replace the list instead of appending to it.
        gradeList.clear();
        gradeList.addAll(ResponseParse.stringToList(params.getString("grades")));
    }

    @Override
    public void getChaptesSuccess(String result) {
        ExtendMap<String,Object> params = ResponseParse.stringToMap(result);
        subjectList.clear();
        subjectList.addAll(ResponseParse.stringToList(params.getString("chapter")));
    }

    @Override
    public void addProSuccess(String result) {
        // Runs off the UI thread. The compressed output is deleted only when its path differs from
        // originalPath, so a source video returned unchanged by compression is kept.
        new Thread(() -> {
            if (!TextUtils.isEmpty(filePath) && !TextUtils.equals(filePath, originalPath)) {
                //删除视频
                FileUtils.deleteFile(filePath);
            }
        }).start();
        ToastUtil.showToast("作品发布成功");
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_pro;
    }

    @OnClick({R.id.iv, R.id.rl_class, R.id.rl_exam, R.id.rl_difficulty, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv:
                //如果没有选择视频
                if (TextUtils.isEmpty(originalPath)) {
                    //选择视频
                    PictureSelectHelper.selectSingleVideo(this, mContext, 121, (path, extra) -> {
                        originalPath = path;
                        //生成文件名称
                        String date = OssUploadHelp.getFileName();
                        // The extension is taken from the last '.' of the source path, e.g. a
                        // generated name "abc" and path "/sd/v.mp4" give "abc.mp4".
                        filename= date + originalPath.substring(originalPath.lastIndexOf("."));
                        //显示封面
                        GlideUtils.showImageView(mContext, R.mipmap.bg_null, Uri.fromFile(new File(originalPath)), iv,10);
                        //压缩视频
                        compressVideo();
                    });
                } else if (isFinish) {
                    // Once compression has finished, tapping the cover previews the compressed
                    // file; while it is still running, the tap does nothing. Request code 606 is
                    // matched in onActivityResult.
                    startActivityForResult(new Intent(mContext, PreviewTiktokActivity.class).putExtra("filePath", filePath), 606);
                }
                break;
            case R.id.rl_class://选择年级
                // Grades not loaded yet: the click is ignored without a message.
                if(gradeList.size()<=0){
                    return;
                }
                new XPopup.Builder(mContext).asCustom(new ReleaseSelectClassPopup(mContext, classId,className, gradeList, (className,gradeId) -> {
                    // A different grade invalidates the chosen chapter, so the chapter fields and
                    // label are cleared. Re-picking the same grade keeps them, but chapters are
                    // still fetched again.
                    if (!TextUtils.equals(gradeId, this.classId)) {
                        this.subjectId = null;
                        this.sectionId = null;
                        this.sectionName = null;
                        this.tvExam.setText("选择章节");
                    }
                    this.classId = gradeId;
                    this.className = className;
                    this.tvClass.setText(className);
                    this.tvClass.setTextColor(getResources().getColor(R.color.mainColor));
                    mGradeToSubjectPresenter.getChaptes(gradeId,String.valueOf(UserHelper.getUserId()),"1","");
                })).show();
                break;
            case R.id.rl_exam://选择章节
                // A chapter can only be chosen after a grade, because chapters are loaded per
                // grade.
                if(TextUtils.isEmpty(classId)){
                    ToastUtil.showToast("请先选择所在年级");
                    return;
                }
                // Chapters not returned yet or none exist: the click is ignored.
                if(subjectList.size()<=0){
                    return;
                }
                new XPopup.Builder(mContext).asCustom(new ReleaseSelectProChapterPopup(mContext, subjectId,sectionId,sectionName, subjectList, (subjectId,sectionId,sectionName) -> {
                    this.subjectId = subjectId;
                    this.sectionId = sectionId;
                    this.sectionName = sectionName;
                    this.tvExam.setText(sectionName);
                    this.tvExam.setTextColor(getResources().getColor(R.color.mainColor));
                })).show();

                break;
            case R.id.rl_difficulty://选择难度
                new XPopup.Builder(mContext).asCustom(new ReleaseProDifficultyPopup(mContext,(difficultyStr,difficultyId) -> {
                    this.difficulty = difficultyId;
                    this.tvDifficulty.setText(difficultyStr);
                    this.tvDifficulty.setTextColor(getResources().getColor(R.color.mainColor));
                })).show();
                break;
            case R.id.tv_submit://发布
                // Checks run in order (title, video, grade, chapter, difficulty), and the first
                // failure shows its toast and stops. Whether compression has finished is checked
                // later, in release().
                content = etContent.getText().toString().trim();

                if(TextUtils.isEmpty(content)){
                    ToastUtil.showToast("请填写作品标题");
                    return;
                }
                if (TextUtils.isEmpty(filename) || TextUtils.isEmpty(originalPath)) {
                    ToastUtil.showToast("请选择要上传的视频");
                    return;
                }
                if(TextUtils.isEmpty(classId)){
                    ToastUtil.showToast("请选择所在年级");
                    return;
                }
                if(TextUtils.isEmpty(subjectId)||TextUtils.isEmpty(sectionId)){
                    ToastUtil.showToast("请选择所在章节");
                    return;
                }
                if(TextUtils.isEmpty(difficulty)){
                    ToastUtil.showToast("请选择课程难度");
                    return;
                }
                release();
                break;
        }
    }

    /**
     * filePath is the compressed output. isFinish becomes true only when compression completes and
     * goes back to false on failure or reset. Both are written on the compression thread and read
     * on the UI thread.
     */
    String filePath;
    boolean isFinish = false;
    private void compressVideo() {
        if (TextUtils.isEmpty(originalPath)) {
            return;
        }
        // The overlay and percentage text stay visible until complete or fail hides them;
        // compressing() updates the text, e.g. progress 42 shows "42%".
        vCompress.setVisibility(View.VISIBLE);
        tvCompress.setVisibility(View.VISIBLE);
        new Thread(() -> {
            VideoCompressHelper.compress(mContext, originalPath, new VideoCompressHelper.CallBack() {
                @Override
                public void complete(String path) {
                    // The state is set on the callback thread before the UI update is posted, so a
                    // submit during the 500 ms delay already sees the finished file.
                    isFinish = true;
                    filePath = path;
                    runOnUiThread(() -> {
                        new Handler().postDelayed(() -> {
                            vCompress.setVisibility(View.GONE);
                            tvCompress.setVisibility(View.GONE);
                            ivPlay.setVisibility(View.VISIBLE);
                        }, 500);
                    });
                }

                @Override
                public void compressing(int progress) {
                    runOnUiThread(() -> tvCompress.setText(progress + "%"));
                }

                @Override
                public void fail() {
                    runOnUiThread(() -> {
                        ToastUtil.showToast("视频出问题了请重新选择");
                        // Everything is cleared so the user must pick again. With originalPath
                        // empty, the next tap on the cover opens the picker.
                        filename = "";
                        filePath = "";
                        originalPath = "";
                        isFinish = false;
                        new Handler().postDelayed(() -> {
                            //隐藏播放按钮
                            ivPlay.setVisibility(View.GONE);
                            vCompress.setVisibility(View.GONE);
                            tvCompress.setVisibility(View.GONE);
                            iv.setImageResource(R.mipmap.ic_xiangji);
                        }, 500);
                    });
                }
            });
        }).start();
    }

    private void release() {
        // A submit tapped during compression is refused with a toast instead of uploading a
        // partial file.
        if (!isFinish) {
            ToastUtil.showToast("视频正在压缩中，请稍候！");
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // A previous upload is cancelled, and the new helper becomes current. Progress callbacks
        // compare against it, so a superseded upload can no longer update the dialog or publish.
        if (mOssServiceHelper != null) {
            mOssServiceHelper.cancel();
        }
        OssServiceHelper helper = new OssServiceHelper(mContext);
        mOssServiceHelper = helper;
        new Thread(() -> {
            //上传视频
            String url = OssUploadHelp.getProVideoFileUploadPath(UserHelper.getT_User().getUser().getMobile(),filename);// 要上传的视频路径 和 文件名拼接起来
            helper.initOSSClient();
            helper.beginupload(url,filePath);
            helper.setProgressCallback(progress -> {
                runOnUiThread(() -> {
                    if (helper != mOssServiceHelper) {
                        return;
                    }

                    // The first callback creates the dialog at 0%. Later ones retitle it with the
                    // truncated percentage, e.g. 37.8 shows "视频上传37%", and re-show it if it was
                    // dismissed.
                    LoadingPopupView loading = getLoadingPopup();
                    if(loading==null){
                        //首次  显示0%
                        showLoadingDialag("视频上传0%");
                    }else {
                        loading.setTitle("视频上传"+(int) progress+"%");
                        if(loading.isDismiss()){
                            loading.show();
                        }
                    }
                    // Only a value of exactly 100 publishes. The work is sent with the request
                    // path derived from the upload path and the current location, and the
                    // "发布中...." tag drives showLoading and hideLoading.
                    if (progress == 100) {
                        //隐藏加载框
                        if (loading != null) {
                            loading.dismiss();
                        }
                        String requestPath = OssUploadHelp.getRequestPath(url);
                        //发布作品
                        mProPresenter.addPro(String.valueOf(UserHelper.getUserId()),content,requestPath,classId,subjectId,sectionId,difficulty,LocationHelper.getInstance().getLatitude(),LocationHelper.getInstance().getLongitude(),LocationHelper.getInstance().getAdCode(),"发布中....");
                    }
                });
            });
        }).start();
    }


    /**
     * The upload currently in progress; it is cancelled by a new release() and in onDestroy.
     */
    private OssServiceHelper mOssServiceHelper;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 606 && resultCode == RESULT_OK) {
            // The old paths are captured before the fields are cleared, so the background delete
            // still targets the previous compressed file.
            String compressedPath = filePath;
            String sourcePath = originalPath;
            new Thread(() -> {
                if (!TextUtils.isEmpty(compressedPath) && !TextUtils.equals(compressedPath, sourcePath)) {
                    //删除压缩的作品
                    FileUtils.deleteFile(compressedPath);
                }
            }).start();
            // Resetting the selection makes the next tap on the cover open the picker for a
            // replacement video.
            originalPath = "";
            filename = "";
            filePath = "";
            isFinish = false;
            iv.setImageResource(R.mipmap.ic_xiangji);
            vCompress.setVisibility(View.GONE);
            tvCompress.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(String tag) {
        // Requests made with an empty tag show no dialog; only tagged calls such as the publish
        // request do.
        if (!TextUtils.isEmpty(tag)) {
            //显示加载框
            showLoadingDialag(tag);
        }
    }

    @Override
    public void hideLoading(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            //隐藏加载框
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
        // Each presenter attached in initDatas is detached here.
        if(mUserPresenter!=null){
            mUserPresenter.detachView();
        }
        if(mGradeToSubjectPresenter!=null){
            mGradeToSubjectPresenter.detachView();
        }
        if(mProPresenter!=null){
            mProPresenter.detachView();
        }
        if (mOssServiceHelper != null) {
            mOssServiceHelper.cancel();
        }
        PictureSelectHelper.clearCache(mContext);
        // The compressed file is removed on exit unless it is the source video itself. This also
        // runs after a successful publish, when addProSuccess has already issued the same delete.
        new Thread(() -> {
            if (!TextUtils.isEmpty(filePath) && !TextUtils.equals(filePath, originalPath)) {
                //删除压缩的作品
                FileUtils.deleteFile(filePath);
            }
        }).start();
    }
}

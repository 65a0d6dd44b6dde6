/*
 * Builds a new course from a title, cover picture, grade, chapter and price, each set through a
 * popup or the picture picker. Data loads in a chain: initDatas asks UserPresenter for the user's
 * acci detail, getAcciSuccess requests grades from it, and choosing a grade requests that grade's
 * chapters. These fill gradeList and subjectList for the popups. Submit checks the fields, uploads
 * the cover through OssServiceHelper, and on completion calls CoursePresenter.addCourse with the
 * cover's request path. addCourseSuccess closes the screen, and onDestroy detaches all three
 * presenters and cancels the upload.
 */
package com.kt.shuding.ui.activity.my.release.exam;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.CoursePresenter;
import com.kt.shuding.mvp.presenter.GradeToSubjectPresenter;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.CourseView;
import com.kt.shuding.mvp.view.GradeToSubjectView;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.net.response.ExtendMap;
import com.kt.shuding.net.response.ResponseParse;
import com.kt.shuding.util.LocationHelper;
import com.kt.shuding.util.glide.GlideUtils;
import com.kt.shuding.util.oss.OssServiceHelper;
import com.kt.shuding.util.oss.OssUploadHelp;
import com.kt.shuding.util.picture.PictureSelectHelper;
import com.kt.shuding.view.popup.ExamSelectGradPopup;
import com.kt.shuding.view.popup.ReleaseExamPricePopup;
import com.kt.shuding.view.popup.ReleaseExamTitlePopup;
import com.kt.shuding.view.popup.ReleaseSelectExamChapterPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.yechaoa.yutils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建课程：标题、封面、年级、章节、价格
 */
public class ReleaseExamFirstActivity extends BaseActivity implements UserView, GradeToSubjectView, CourseView {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_exam)
    TextView tvExam;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    private UserPresenter mUserPresenter;
    private GradeToSubjectPresenter mGradeToSubjectPresenter;
    private CoursePresenter mCoursePresenter;
    private OssServiceHelper mOssServiceHelper;
    /**
     * Grades returned by getGradesSuccess; an empty list makes the grade row ignore taps.
     */
    private List<ExtendMap<String, Object>> gradeList = new ArrayList<>();
    /**
     * Chapters of the chosen grade, from getChaptesSuccess; cleared whenever a different grade is
     * chosen.
     */
    private List<ExtendMap<String, Object>> subjectList = new ArrayList<>();
    /**
     * title and price come from their popups; coverPath is the picked local file and coverName the
     * generated upload name with the file's extension.
     */
    private String title, price, coverPath, coverName;
    /**
     * classId is the chosen grade's id; subjectId, sectionId and sectionName come from the chapter
     * popup, and only sectionId is sent with the course.
     */
    private String classId, subjectId, sectionId, sectionName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_exam_first;
    }

    @Override
    protected void initViews() {
        // Each row starts with its placeholder text; the popup callbacks replace it and switch the
        // colour to mainColor once a value is set.
        tvToolMiddle.setText("创建课程");

        tvTitle.setText("填写课程标题");
        tvClass.setText("选择年级");
        tvExam.setText("选择章节");
        tvPrice.setText("设置价格");
    }

    @Override
    protected void initDatas() {
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);

        // Grades are requested only after the user's acci detail arrives. See getAcciSuccess.
        mUserPresenter.getAcci(String.valueOf(UserHelper.getUserId()), "", "");
        mGradeToSubjectPresenter = new GradeToSubjectPresenter();
        mGradeToSubjectPresenter.attachView(this);
        mCoursePresenter = new CoursePresenter();
        mCoursePresenter.attachView(this);
    }

    @Override
    public void getAcciSuccess(String result) {
        ExtendMap<String, Object> params = ResponseParse.stringToMap(result);
        // The acci value is itself a string inside the response, so it is parsed a second time
        // into its own map.
        ExtendMap<String, Object> detailMap = ResponseParse.stringToMap(params.getString("acci"));
        // Without a detail map the grades are never loaded, and the grade row ignores taps.
        if (detailMap != null) {
            // Passes the detail's grade value to getGrades.
            mGradeToSubjectPresenter.getGrades(detailMap.getString("grade"), "");
        }
    }

    @Override
    public void getGradesSuccess(String result) {
        ExtendMap<String, Object> params = ResponseParse.stringToMap(result);
        // Clearing before adding makes a repeated response replace the list instead of appending
        // to it.
        gradeList.clear();
        gradeList.addAll(ResponseParse.stringToList(params.getString("grades")));
    }

    @Override
    public void getChaptesSuccess(String result) {
        ExtendMap<String, Object> params = ResponseParse.stringToMap(result);
        subjectList.clear();
        // The chapters are read from the response's chapter key.
        subjectList.addAll(ResponseParse.stringToList(params.getString("chapter")));
    }

    @Override
    public void addCourseSuccess(String result) {
        ToastUtil.showToast("课程创建成功");
        // Closes the screen right after the success toast.
        finish();
    }

    @OnClick({R.id.rl_title, R.id.iv, R.id.rl_class, R.id.rl_exam, R.id.rl_price, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_title://课程标题
                new XPopup.Builder(mContext)
                        .autoOpenSoftInput(true)
                        .asCustom(new ReleaseExamTitlePopup(mContext, title, name -> {
                            this.title = name;
                            this.tvTitle.setText(name);
                            this.tvTitle.setTextColor(getResources().getColor(R.color.mainColor));
                        })).show();
                break;
            case R.id.iv://课程封面
                PictureSelectHelper.selectSinglePic(this, mContext, path -> {
                    coverPath = path;
                    GlideUtils.showImageView(mContext, R.mipmap.bg_null, "file://" + coverPath, iv, 10);
                    // The upload name keeps the picked file's extension.
                    coverName = OssUploadHelp.getFileName() + coverPath.substring(coverPath.lastIndexOf("."));
                });
                break;
            case R.id.rl_class://选择年级
                // The grade list fills asynchronously. Until it has entries, taps are ignored.
                if (gradeList.size() <= 0) {
                    return;
                }
                new XPopup.Builder(mContext).asCustom(new ExamSelectGradPopup(mContext, gradeList, (className, id, gradeId) -> {
                    // Picking a different grade invalidates the chapter, so the selection, the
                    // chapter list and the row label are reset. Re-picking the same grade keeps
                    // them, though chapters are still requested again. On the first pick classId
                    // is null, so the reset always runs.
                    if (!TextUtils.equals(this.classId, id)) {
                        this.subjectId = null;
                        this.sectionId = null;
                        this.sectionName = null;
                        this.subjectList.clear();
                        this.tvExam.setText("选择章节");
                    }
                    this.classId = id;
                    this.tvClass.setText(className);
                    this.tvClass.setTextColor(getResources().getColor(R.color.mainColor));
                    // Choosing a grade loads its chapters for the chapter row.
                    mGradeToSubjectPresenter.getChaptes(id, String.valueOf(UserHelper.getUserId()), "2", "");
                })).show();
                break;
            case R.id.rl_exam://选择章节
                // The grade must be chosen first, because the chapters are loaded per grade.
                if (TextUtils.isEmpty(classId)) {
                    ToastUtil.showToast("请先选择所在年级");
                    return;
                }
                // Taps are ignored while the chapters are still loading, or when none came back.
                if (subjectList.size() <= 0) {
                    return;
                }
                // The current chapter selection is passed in, so the popup can start from it.
                new XPopup.Builder(mContext).asCustom(new ReleaseSelectExamChapterPopup(mContext, subjectId, sectionId, sectionName, subjectList, (subjectId, sectionId, sectionName) -> {
                    this.subjectId = subjectId;
                    this.sectionId = sectionId;
                    this.sectionName = sectionName;
                    this.tvExam.setText(sectionName);
                    this.tvExam.setTextColor(getResources().getColor(R.color.mainColor));
                })).show();
                break;
            case R.id.rl_price://课程价格
                new XPopup.Builder(mContext)
                        .autoOpenSoftInput(true)
                        .asCustom(new ReleaseExamPricePopup(mContext, price, newPrice -> {
                            this.price = newPrice;
                            // The label shows the price with a ¥ prefix, while price keeps only
                            // the entered value.
                            this.tvPrice.setText("¥ " + newPrice);
                            this.tvPrice.setTextColor(getResources().getColor(R.color.mainColor));
                        })).show();
                break;
            case R.id.tv_submit://创建
                // Checks run in screen order and stop at the first missing field. For example,
                // with a title and cover set but no grade, only the grade prompt appears.
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showToast("请填写课程标题");
                    return;
                }
                if (TextUtils.isEmpty(coverPath)) {
                    ToastUtil.showToast("请选择课程封面");
                    return;
                }
                if (TextUtils.isEmpty(classId)) {
                    ToastUtil.showToast("请选择所在年级");
                    return;
                }
                if (TextUtils.isEmpty(sectionId)) {
                    ToastUtil.showToast("请选择所在章节");
                    return;
                }
                if (TextUtils.isEmpty(price)) {
                    ToastUtil.showToast("请设置课程价格");
                    return;
                }
                // Nothing is sent until the cover upload reaches 100; addCourse runs from upload's
                // progress callback.
                upload();
                break;
        }
    }

    /**
     * Uploads the cover on a worker thread; at 100 the course is created with its address.
     */
    private void upload() {
        new Thread(() -> {
            // The cover's object path is built from the user's mobile number and coverName.
            String imgPath = OssUploadHelp.getExamFileUploadPath(UserHelper.getT_User().getUser().getMobile(), coverName);
            mOssServiceHelper = new OssServiceHelper(mContext);
            mOssServiceHelper.initOSSClient();
            mOssServiceHelper.beginupload(imgPath, coverPath);
            // Progress arrives off the main thread; runOnUiThread moves the popup updates and
            // addCourse onto it.
            mOssServiceHelper.setProgressCallback(progress -> runOnUiThread(() -> {
                LoadingPopupView loadingPopupView = getLoadingPopup();
                if (loadingPopupView == null) {
                    // The first callback creates the popup at 0%; later ones update the percentage
                    // and reshow the popup if it was dismissed.
                    showLoadingDialag("文件上传0%");
                } else {
                    loadingPopupView.setTitle("文件上传" + (int) progress + "%");
                    if (loadingPopupView.isDismiss()) {
                        loadingPopupView.show();
                    }
                }
                if (progress == 100) {
                    if (loadingPopupView != null) {
                        loadingPopupView.dismiss();
                    } else {
                        hidesLoadingDialag();
                    }
                    // The course is filed under the chapter (sectionId), which carries its grade,
                    // subject and term.
                    mCoursePresenter.addCourse(String.valueOf(UserHelper.getUserId()), title, OssUploadHelp.getRequestPath(imgPath), sectionId, price,
                            LocationHelper.getInstance().getLatitude(), LocationHelper.getInstance().getLongitude(), LocationHelper.getInstance().getAdCode(), "创建中...");
                }
            }));
        }).start();
    }

    @Override
    public void showLoading(String tag) {
        // Only a non-empty tag shows or hides the dialog, so presenter calls with an empty tag,
        // such as the getAcci and getGrades requests, run without one.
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
        // All three presenters are detached, each only if initDatas created it.
        if (mUserPresenter != null) {
            mUserPresenter.detachView();
        }
        if (mGradeToSubjectPresenter != null) {
            mGradeToSubjectPresenter.detachView();
        }
        if (mCoursePresenter != null) {
            mCoursePresenter.detachView();
        }
        if (mOssServiceHelper != null) {
            mOssServiceHelper.cancel();
        }
        // Clears the picker's cached files once the cover's local path is no longer needed.
        PictureSelectHelper.clearCache(mContext);
    }
}

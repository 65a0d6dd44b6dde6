/*
 * Gathers the parts of a teacher certification: ID card photos, certificate number and image,
 * teaching grade, subject, and two profile images. Each part is collected by its own sub-screen,
 * started with startActivityForResult under request codes 1057 to 1061. onActivityResult copies
 * each returned value into a field and marks its row as done. Submit checks the fields in a fixed
 * order and sends them all through UserPresenter.userAcci. On success, userAcciSuccess sets the
 * cached user's verify flag and moves to the finish screen. The presenter is attached in initDatas
 * and detached in onDestroy.
 */
package com.kt.shuding.ui.activity.my.approve;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaychang.st.SimpleText;
import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.User;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.UserPresenter;
import com.kt.shuding.mvp.view.UserView;
import com.kt.shuding.ui.activity.other.WebActivity;
import com.yechaoa.yutils.ToastUtil;

/**
 * 教师认证
 */
public class ApproveMainActivity extends BaseActivity implements UserView {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_teach)
    TextView tvTeach;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_exam)
    TextView tvExam;
    @BindView(R.id.tv_remark_pic)
    TextView tvRemarkPic;
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    /**
     * Each field stays null until its sub-screen returns RESULT_OK. Several are passed back into
     * their sub-screen so it can show what was chosen before.
     */
    private String idCardFrontUrl;
    private String idCardReverseUrl;
    private String teacherNum;
    private String teacherCerUrl;
    private String sectionId;
    private String subjectId;
    private String imagePicUrl;
    private String propagandaPicUrl;

    private UserPresenter mUserPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_main;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("教师资格认证");

        // Placeholder labels stay until the matching step returns a result.
        tvName.setText("未上传");
        tvTeach.setText("未上传");
        tvClass.setText("未选择");
        tvExam.setText("未选择");
        tvRemarkPic.setText("未上传");

        // Only the agreement title is coloured and clickable. Tapping it opens WebActivity with
        // the agreement page URL and a title.
        SimpleText simpleText = SimpleText.from("申请认证即同意《教师认证协议》").first("《教师认证协议》")
                .textColor(R.color.mainColor);
        simpleText.onClick(tvRemark, (text, range, tag) -> {
            Bundle bundle = new Bundle();
            bundle.putString("webUrl", "http://admin.app-host.example/service.html");
            bundle.putString("title", "教师认证协议");
            forward(WebActivity.class, bundle, false);
        });
        tvRemark.setText(simpleText);
    }

    @Override
    protected void initDatas() {
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
    }

    @OnClick({R.id.rl_name, R.id.rl_teach, R.id.rl_class, R.id.rl_exam, R.id.rl_remark_pic, R.id.tv_submit})
    public void onViewClicked(View view) {
        // One intent is reused. Each branch sets the target screen and its own request code, and
        // onActivityResult tells the results apart by that code.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_name:
                intent.setClass(mContext, ApproveIdCardActivity.class);
                intent.putExtra("idCardFrontUrl", idCardFrontUrl);
                intent.putExtra("idCardReverseUrl", idCardReverseUrl);
                startActivityForResult(intent, 1057);
                break;
            case R.id.rl_teach:
                intent.setClass(mContext, ApproveTeacherActivity.class);
                intent.putExtra("teacherNum", teacherNum);
                intent.putExtra("teacherCerUrl", teacherCerUrl);
                startActivityForResult(intent, 1058);
                break;
            case R.id.rl_class:
                intent.setClass(mContext, ApproveClassActivity.class);
                startActivityForResult(intent, 1059);
                break;
            case R.id.rl_exam:
                // The subject screen needs a grade, so sectionId must have come back from request
                // 1059 before this row opens.
                if (TextUtils.isEmpty(sectionId)) {
                    ToastUtil.showToast("请先认证年级");
                } else {
                    intent.setClass(mContext, ApproveExamActivity.class);
                    intent.putExtra("sectionId", sectionId);
                    startActivityForResult(intent, 1060);
                }
                break;
            case R.id.rl_remark_pic:
                intent.setClass(mContext, ApprovePicActivity.class);
                intent.putExtra("imagePicUrl", imagePicUrl);
                intent.putExtra("propagandaPicUrl", propagandaPicUrl);
                startActivityForResult(intent, 1061);
                break;
            case R.id.tv_submit:
                // Only the first missing step is reported, checked in this order: ID card, teacher
                // certificate, grade, subject, then images.
                if (TextUtils.isEmpty(idCardFrontUrl) || TextUtils.isEmpty(idCardReverseUrl)) {
                    ToastUtil.showToast("请先完成实名认证");
                } else if(TextUtils.isEmpty(teacherNum) || TextUtils.isEmpty(teacherCerUrl)){
                    ToastUtil.showToast("请先完成教师资格认证");
                }else if(TextUtils.isEmpty(sectionId)){
                    ToastUtil.showToast("请先选择授课年级");
                }else if(TextUtils.isEmpty(subjectId)){
                    ToastUtil.showToast("请先选择授课科目");
                }
                else if(TextUtils.isEmpty(imagePicUrl) || TextUtils.isEmpty(propagandaPicUrl)){
                    ToastUtil.showToast("请先职业形象和个人简介图上传");
                }

                else {
                    // The last argument is the text the presenter passes to showLoading while the
                    // request runs.
                    mUserPresenter.userAcci(String.valueOf(UserHelper.getUserId()), idCardFrontUrl, idCardReverseUrl, teacherNum,
                            teacherCerUrl, sectionId, subjectId, imagePicUrl, propagandaPicUrl, "认证中...");
                }

                break;
        }
    }

    @Override
    public void userAcciSuccess(String accountPath) {
        // Sets verify to 1 on the cached user and stores it back through UserHelper before leaving
        // the screen.
        User user = UserHelper.getT_User().getUser();
        user.setVerify(1);
        UserHelper.setUser(user);
        forward(ApproveFinishActivity.class, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sub-screen leaves every field and label as it was. data is read only on
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1057) {
                idCardFrontUrl = data.getStringExtra("idCardFrontUrl");
                idCardReverseUrl = data.getStringExtra("idCardReverseUrl");
                tvName.setText("已上传");
                tvName.setTextColor(getResources().getColor(R.color.font666));
            } else if (requestCode == 1058) {
                teacherNum = data.getStringExtra("teacherNum");
                teacherCerUrl = data.getStringExtra("teacherCerUrl");
                tvTeach.setText("已上传");
                tvTeach.setTextColor(getResources().getColor(R.color.font666));
            } else if (requestCode == 1059) {
                sectionId = data.getStringExtra("sectionId");
                // The grade and subject rows show the name that was returned. The other rows just
                // switch to the fixed "uploaded" text.
                tvClass.setText(data.getStringExtra("sectionName"));
                tvClass.setTextColor(getResources().getColor(R.color.font666));
            } else if (requestCode == 1060) {
                subjectId = data.getStringExtra("subjectId");
                tvExam.setText(data.getStringExtra("subjectName"));
                tvExam.setTextColor(getResources().getColor(R.color.font666));
            }else if (requestCode == 1061) {
                imagePicUrl = data.getStringExtra("imagePicUrl");
                propagandaPicUrl = data.getStringExtra("propagandaPicUrl");
                tvRemarkPic.setText("已上传");
                tvRemarkPic.setTextColor(getResources().getColor(R.color.font666));
            }
        }
    }


    @Override
    public void showLoading(String title) {
        // An empty title shows no dialog. hideLoading likewise closes it only for non-empty text.
        if (!TextUtils.isEmpty(title))
            showLoadingDialag(title);
    }

    @Override
    public void hideLoading(String t) {
        if (!TextUtils.isEmpty(t))
            hidesLoadingDialag();
    }

    @Override
    public void showError(String info) {
        if (!TextUtils.isEmpty(info))
            ToastUtil.showToast(info);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view that initDatas attached.
        if (mUserPresenter != null) mUserPresenter.detachView();
    }
}

/*
 * Lets the user rate with stars and write a comment, then posts it through the presenter with the
 * ids and course name taken from the intent. The toolbar's right text acts as the publish button;
 * a success reply shows a toast and closes the screen, and errors are shown as toasts. The
 * presenter is created in initDatas and must be attached before publish is tapped.
 */
package com.kt.shuding.ui.activity.exam.comment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.kt.shuding.R;
import com.kt.shuding.base.BaseActivity;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.mvp.presenter.CoursePresenter;
import com.kt.shuding.mvp.view.CourseView;
import com.yechaoa.yutils.ToastUtil;

public class ExamSendCommentActivity extends BaseActivity implements CourseView {

    @BindView(R.id.tv_tool_middle)
    TextView tvToolMiddle;
    @BindView(R.id.tv_tool_right)
    TextView tvToolRight;
    @BindView(R.id.rb)
    RatingBar rb;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_num)
    TextView tvNum;

    private CoursePresenter mCoursePresenter;
    private String id;
    private String userId;
    private String courseName;

    /**
     * Starts at 5 so publishing works without touching the stars; the rating listener overwrites
     * it.
     */
    int starLevel = 5;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_send_comment;
    }

    @Override
    protected void initViews() {
        tvToolMiddle.setText("撰写评论");
        tvToolRight.setText("发布");

        // Assumes the intent carries extras; getExtras() returns null when there are none, which
        // would throw here.
        id = getIntent().getExtras().getString("id");
        userId = getIntent().getExtras().getString("userId");
        courseName = getIntent().getExtras().getString("courseName");

        // 评论输入字数
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates the counter as length over 200, e.g. 37 characters shows 37/200.
                tvNum.setText(s.toString().length() + "/" + 200);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 星级评价
        rb.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> starLevel = (int) rating);

        // 发布
        tvToolRight.setOnClickListener(v -> {
            // The rating is cast down to an int, so 3.5 stars sends 3 and half a star becomes 0,
            // which stops publishing here.
            if (starLevel == 0) {
                ToastUtil.showToast("请拖动评价星星");
                return;
            }

            // Content is trimmed before sending; the name is read from the logged-in user, so a
            // user must be present.
            String content = etContent.getText().toString().trim();
            mCoursePresenter.setCoursePj(String.valueOf(UserHelper.getUserId()),
                    UserHelper.getT_User().getUser().getName(), id, userId, courseName, content, String.valueOf(starLevel), "发布中...");
        });
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        mCoursePresenter = new CoursePresenter();
        mCoursePresenter.attachView(this);
    }

    @Override
    public void setCoursePjSuccess(String data) {
        ToastUtil.showToast("评论成功");
        // Closing the screen on success returns the user to the previous screen.
        finish();
    }

    @Override
    public void showLoading(String loadMsg) {
        if (!TextUtils.isEmpty(loadMsg)) {
            showLoadingDialag(loadMsg);
        }
    }

    @Override
    public void hideLoading(String loadMsg) {
        if (!TextUtils.isEmpty(loadMsg)) {
            hidesLoadingDialag();
        }
    }

    @Override
    public void showError(String error) {
        // A null or empty error shows nothing.
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers an activity destroyed before initDatas attached the presenter.
        if (mCoursePresenter != null) {
            mCoursePresenter.detachView();
        }
    }

}

/*
 * Attached menu for an exam with two actions: open the exam's detail screen or start a report.
 * onCreate decides whether the report action is visible by comparing userId with the signed-in
 * user's id from UserHelper. Detail launches ExamDetailActivity with the exam id and userId.
 * Report first shows a CustomPopup, and only its lambda launches ReportFirstActivity with userId.
 * Both actions dismiss this menu before going on.
 */
package com.kt.shuding.view.popup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kt.shuding.R;
import com.kt.shuding.info.UserHelper;
import com.kt.shuding.ui.activity.exam.ExamDetailActivity;
import com.kt.shuding.ui.activity.home.ReportFirstActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class ExamTopPopup extends AttachPopupView {
    /**
     * userId drives the visibility check and goes to both screens; id goes only to the detail
     * screen.
     */
    private String userId;
    private String id;
    private Context activity;
    private TextView tvDetail, tvJubao;

    public ExamTopPopup(@NonNull Context activity, String userId, String id) {
        super(activity);
        this.userId = userId;
        this.id = id;
        this.activity = activity;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvDetail = findViewById(R.id.tv_detail);
        tvJubao = findViewById(R.id.tv_jubao);
        // The check below turns the user id into text with + "" so TextUtils.equals compares two
        // strings; a null userId never matches, leaving the report action visible.
        UserHelper.getT_User();
        // own exams cannot be reported
        if (TextUtils.equals(userId, UserHelper.getT_User().getUser().getId() + ""))
            tvJubao.setVisibility(GONE);

        tvDetail.setOnClickListener(v -> {
            dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("userId", userId);
            Intent intent = new Intent(activity, ExamDetailActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        });
        tvJubao.setOnClickListener(v -> {
            // This menu closes before the confirmation popup opens; ReportFirstActivity starts
            // only from the lambda given to CustomPopup and receives userId but not the exam id.
            dismiss();
            new XPopup.Builder(getContext()).
                    asCustom(new CustomPopup(getContext(),
                            "",
                            "举报",
                            "取消", () -> {

                        Bundle bundle = new Bundle();
                        bundle.putString("userId", userId);
                        Intent intent = new Intent(activity, ReportFirstActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }))
                    .show();
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {

    }

    @Override
    protected int getMaxHeight() {
        // 35% of the window height, e.g. 700 px for a 2000 px window.
        int height = (int) (XPopupUtils.getWindowHeight(getContext()) * .35f);
        return height;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_exam_top;

    }
}

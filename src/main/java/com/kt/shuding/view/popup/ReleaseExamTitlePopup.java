/*
 * Bottom sheet for entering a course title, pre-filled with the title passed in. Submit trims the
 * text. If it is empty, the sheet shows a toast and stays open. Otherwise it passes the text to
 * CallBack and dismisses.
 */
package com.kt.shuding.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.kt.shuding.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.yechaoa.yutils.ToastUtil;

public class ReleaseExamTitlePopup extends BottomPopupView {

    private Context context;
    private String title;
    private EditText etTitle;

    public ReleaseExamTitlePopup(@NonNull Context context, String title, CallBack callBack) {
        super(context);
        this.context = context;
        this.title = title;
        this.mCallBack = callBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        etTitle = findViewById(R.id.et_title);
        etTitle.setHint("填写课程标题");
        // With a non-empty title the cursor is placed after it; a null or empty title leaves only
        // the hint.
        if (!TextUtils.isEmpty(title)) {
            etTitle.setText(title);
            etTitle.setSelection(title.length());
        }
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // Trimmed, so "  abc " reaches the callback as "abc" and all-space input counts as
            // empty.
            String t = etTitle.getText().toString().trim();
            if (TextUtils.isEmpty(t)) {
                ToastUtil.showToast("请填写课程标题");
                return;
            }
            mCallBack.click(t);
            dismiss();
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
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.35f);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_release_exam_title;
    }

    /**
     * Must be non-null, since the submit handler calls it without a check.
     */
    private CallBack mCallBack;

    public interface CallBack {
        void click(String name);
    }
}

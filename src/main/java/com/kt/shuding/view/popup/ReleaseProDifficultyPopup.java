/*
 * Bottom sheet with three difficulty choices and a cancel row, all set in code on four TextViews
 * from the layout. Each choice sends its label and a string code, "1", "2" or "3", to CallBack
 * before dismissing. The fourth row only dismisses, so the callback is never told about a cancel.
 */
package com.kt.shuding.view.popup;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kt.shuding.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class ReleaseProDifficultyPopup extends BottomPopupView {

    private Context context;
    private TextView tvTitle1, tvTitle2, tvTitle3, tvTitle4;

    public ReleaseProDifficultyPopup(@NonNull Context context, CallBack callBack) {
        super(context);
        this.context = context;
        this.mCallBack = callBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvTitle1 = findViewById(R.id.tv_title1);
        tvTitle2 = findViewById(R.id.tv_title2);
        tvTitle3 = findViewById(R.id.tv_title3);
        tvTitle4 = findViewById(R.id.tv_title4);
        // Texts come from code, replacing whatever the layout holds for these views.
        tvTitle1.setText("简单");
        tvTitle2.setText("中等");
        tvTitle3.setText("困难");
        tvTitle4.setText("取消");

        tvTitle1.setOnClickListener(v -> {
            // The code is passed as a String; the three rows send "1", "2" and "3" in display
            // order.
            mCallBack.click("简单", "1");
            dismiss();
        });
        tvTitle2.setOnClickListener(v -> {
            mCallBack.click("中等", "2");
            dismiss();
        });
        tvTitle3.setOnClickListener(v -> {
            mCallBack.click("困难", "3");
            dismiss();
        });
        // Cancel closes the sheet without calling mCallBack.
        tvTitle4.setOnClickListener(v -> {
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
        return R.layout.popup_release_pro_difficulty;
    }

    /**
     * Must be non-null, since the three choice handlers call it without a check.
     */
    private CallBack mCallBack;

    public interface CallBack {
        void click(String name, String id);
    }
}

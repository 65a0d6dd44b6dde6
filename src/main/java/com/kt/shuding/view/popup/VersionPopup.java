/*
 * Shows an app-update prompt with a version name and release notes. When isConstraint is 1, the
 * cancel button is hidden so the user can only confirm. Confirm runs the optional callback and
 * closes; cancel closes and stores the offered version number with SpUtil.
 */
package com.kt.shuding.view.popup;

import android.content.Context;
import android.widget.TextView;

import com.kt.shuding.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.yechaoa.yutils.SpUtil;

public class VersionPopup extends CenterPopupView {
    TextView tvName;
    TextView tvContent;
    TextView tvCancel;
    TextView tvConfirm;

    CallBack mCallBack;
    Context context;
    String name;
    String content;
    int isConstraint; //0不强制更新 1强制
    int version;


    public VersionPopup(Context context, int version, String content, String name, int isConstraint, CallBack mCallBack) {
        super(context);
        this.context = context;
        this.content = content;
        this.name = name;
        this.version = version;
        this.mCallBack = mCallBack;
        this.isConstraint = isConstraint;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        tvName = findViewById(R.id.tv_name);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);

        tvName.setText(name);
        tvContent.setText(content);

        // Any value other than 1 is treated as an optional update and shows both buttons.
        if (isConstraint == 1) {
            tvCancel.setVisibility(GONE);
            tvConfirm.setText("现在升级");
        } else {
            tvCancel.setVisibility(VISIBLE);
            tvCancel.setText("暂不升级");
            tvConfirm.setText("抢先体验");
        }

        //确定
        tvConfirm.setOnClickListener(view -> {
            // The callback may be null; the popup closes either way.
            if (mCallBack != null) {
                mCallBack.click();
            }
            dismiss();
        });

        //取消
        tvCancel.setOnClickListener(v -> {
            dismiss();
            // Only the cancel path stores the version, under the key "VERSIOIN", so callers must
            // read it with that exact spelling.
            SpUtil.setInt("VERSIOIN", version);
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.version_popup;
    }

    public interface CallBack {
        void click();
    }
}

/*
 * Bottom sheet that collects a withdrawal password. The user types it on a custom KeyboardView,
 * which feeds a six-long CodeView. When the code view reports completion, the entered value is
 * passed to the callback and the popup closes.
 */
package com.kt.shuding.view.popup;

import android.content.Context;
import android.view.ViewGroup;

import com.kt.shuding.R;
import com.kt.shuding.view.paypwdview.CodeView;
import com.kt.shuding.view.paypwdview.KeyboardView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.yechaoa.yutils.YUtils;

/**
 * 提现密码
 */
public class WithdrawPayPopup extends BottomPopupView {

    private CallBack mCallBack;
    private Context context;

    private CodeView mCodeView;
    private KeyboardView mKeyboardView;

    public WithdrawPayPopup(Context context, CallBack mCallBack) {
        super(context);
        this.context = context;
        this.mCallBack = mCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mCodeView = findViewById(R.id.codeview);
        mKeyboardView = findViewById(R.id.keyboardview);
        ViewGroup.LayoutParams params = mKeyboardView.getLayoutParams();
        // The keyboard takes a third of the screen height, e.g. 1920 px gives 640.
        params.height = YUtils.getScreenHeight() / 3;
        mKeyboardView.setLayoutParams(params);
        mCodeView.setShowType(2);
        mCodeView.setLength(6);
        // Binds the keyboard to the code view so key presses fill it. Because hiding is enabled,
        // tapping the code view brings the keyboard back.
        mKeyboardView.setCodeView(mCodeView);
        mKeyboardView.setEnableHide(true);
        mCodeView.setOnClickListener(v -> mKeyboardView.show());

        mCodeView.setListener(new CodeView.Listener() {
            @Override
            public void onValueChanged(String result) {

            }
            @Override
            public void onComplete(String result) {
                // The callback is called without a null check, so the constructor must be given a
                // non-null CallBack.
                mCallBack.click(result);
                dismiss();
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 55% of the window height, e.g. 2000 px gives 1100.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .55f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_withdraw_pay;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    /**
     * Empty override, so nothing runs here on dismiss and the superclass version is not called.
     */
    @Override
    protected void onDismiss() {

    }

    public interface CallBack {
        void click(String pwd);
    }
}

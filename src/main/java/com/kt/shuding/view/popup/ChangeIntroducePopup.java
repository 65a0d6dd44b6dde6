/*
 * Bottom sheet for editing the signed-in user's introduction, prefilled from UserHelper's current
 * user, with a live counter out of 500. The content field follows each edit. The result reaches
 * the caller only through onDismiss, which passes the latest content to the CallBack. Submit
 * merely dismisses, so closing the sheet any other way also reports the current text.
 */
package com.kt.shuding.view.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.kt.shuding.R;
import com.kt.shuding.info.UserHelper;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class ChangeIntroducePopup extends BottomPopupView {
    private Context context;
    private CallBack mCallBack;
    /**
     * Starts as the stored introduction, is overwritten on every edit and is read in onDismiss.
     */
    private String content;
    private EditText etIntroduce;
    private TextView tvTxtNum;
    private TextView tvSubmit;

    public ChangeIntroducePopup(Context context, CallBack mCallBack) {
        super(context);
        this.context = context;
        this.mCallBack = mCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        etIntroduce = findViewById(R.id.et_introduce);
        tvTxtNum = findViewById(R.id.tv_txt_num);
        tvSubmit = findViewById(R.id.tv_submit);

        content = UserHelper.getT_User().getUser().getIntroduce();
        etIntroduce.setText(content);
        // Puts the cursor after the existing text. The empty check covers a null introduction,
        // where content.length() would throw.
        etIntroduce.setSelection(TextUtils.isEmpty(content) ? 0 : content.length());
        // A 12-character introduction shows "12/500", and a null or empty one shows "0/500".
        tvTxtNum.setText(TextUtils.isEmpty(content) ? "0/500" : content.length() + "/500");
        etIntroduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                content = s.toString();
                tvTxtNum.setText(s.toString().length() + "/500");
                // Clearing the field disables submit and greys it, while any text, even spaces,
                // enables it. Before the first edit, the button state comes from the layout.
                if (TextUtils.isEmpty(s.toString())) {
                    tvSubmit.setEnabled(false);
                    tvSubmit.setTextColor(context.getResources().getColor(R.color.font999));
                } else {
                    tvSubmit.setEnabled(true);
                    tvSubmit.setTextColor(context.getResources().getColor(R.color.mainColor));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvSubmit.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        // Runs on every dismissal, including the one from submit, passing whatever content holds
        // at that moment.
        if (mCallBack != null) {
            mCallBack.click(content);
        }
    }

    @Override
    protected int getMaxHeight() {
        // Limits the sheet to 55% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .55f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_change_introduce;
    }

    public interface CallBack {
        void click(String content);
    }
}

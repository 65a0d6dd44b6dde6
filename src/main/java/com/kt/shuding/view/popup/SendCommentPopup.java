/*
 * Shows a bottom sheet with one text field for writing a comment or a reply. The hint names the
 * person being replied to when titleName is non-empty. On the keyboard's search action or an Enter
 * key event, non-empty text is handed to CallBack.confirm and the sheet closes.
 */
package com.kt.shuding.view.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.kt.shuding.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class SendCommentPopup extends BottomPopupView {
    private Context context;
    private CallBack mCallBack;
    private Activity activity;
    private EditText etComment;
    private String titleName;

    public SendCommentPopup(Context context, Activity activity, String titleName, CallBack callBack) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.mCallBack = callBack;
        this.titleName = titleName;
    }

    public interface CallBack {
        void confirm(String content);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        etComment = findViewById(R.id.et_comment);

        // A null or empty titleName falls back to the general prompt.
        if (!TextUtils.isEmpty(titleName)){
            etComment.setHint("回复:"+titleName);
        }else {
            etComment.setHint("请输入您的评价~");
        }
        etComment.setOnEditorActionListener((v, actionId, event) -> {
            // The event is checked for null because IME actions can arrive without a key event.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                String commentText = etComment.getText().toString();
                // Empty text still consumes the action but leaves the sheet open and calls
                // nothing.
                if (!TextUtils.isEmpty(commentText)) {
                    mCallBack.confirm(commentText);
                    dismiss();
                }
                // Returning true marks the action handled; other actions return false and fall
                // through.
                return true;
            }
            return false;
        });

    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 35% of the window height, truncated to int.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .35f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_send_comment;
    }

    @Override
    protected void onDismiss() {

    }

}

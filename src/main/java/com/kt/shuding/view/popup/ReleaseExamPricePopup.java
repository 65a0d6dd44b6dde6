/*
 * Bottom sheet for entering a price. onCreate pre-fills the field with the price passed in. On
 * submit it trims the text and rejects an empty value with a toast. Otherwise it passes the text
 * to CallBack as a string and dismisses. The only change made to the text is adding a leading
 * zero.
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

public class ReleaseExamPricePopup extends BottomPopupView {

    private Context context;
    private String price;
    private EditText etPrice;

    public ReleaseExamPricePopup(@NonNull Context context, String price, CallBack callBack) {
        super(context);
        this.context = context;
        this.price = price;
        this.mCallBack = callBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        etPrice = findViewById(R.id.et_price);
        etPrice.setHint("¥ 0.00");
        // With a non-empty price the cursor goes to the end of the pre-filled text; a null or
        // empty price leaves only the hint.
        if (!TextUtils.isEmpty(price)) {
            etPrice.setText(price);
            etPrice.setSelection(price.length());
        }
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String p = etPrice.getText().toString().trim();
            // Whitespace-only input trims to empty and is rejected, so the popup stays open for
            // another try.
            if (TextUtils.isEmpty(p)) {
                ToastUtil.showToast("请输入正确的金额");
                return;
            }
            // 如果有一个小数点开头，默认补一个"0"
            if (p.startsWith(".")) p = "0" + p;
            // mCallBack must be non-null; it receives the value before the popup dismisses.
            mCallBack.click(p);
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
        return R.layout.popup_release_exam_price;
    }

    /**
     * Must be non-null, since the submit handler calls it without a check.
     */
    private CallBack mCallBack;

    public interface CallBack {
        void click(String price);
    }
}

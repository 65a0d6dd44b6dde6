/*
 * Bottom sheet that shows a membership title and price, lets the user pick one of two payment rows
 * and passes the chosen pay type code to the CallBack on submit. The checkboxes only display the
 * choice: taps on the rows around them update payType and keep exactly one box checked.
 */
package com.kt.shuding.view.popup;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.kt.shuding.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class BuyVipPopup extends BottomPopupView {
    private Context context;
    private int type;
    private String price;
    private TextView tvTitle;
    private TextView tvPrice;
    private CheckBox cbWx;
    private CheckBox cbZfb;
    private CallBack mCallBack;
    /**
     * Defaults to "1" to match the box checked in onCreate, so submitting without touching a row
     * reports the rl_weixin option.
     */
    private String payType = "1";

    public BuyVipPopup(Context context, String price, int type, CallBack mCallBack) {
        super(context);

        this.context = context;
        this.type = type;
        this.price = price;
        this.mCallBack = mCallBack;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tvTitle = findViewById(R.id.tv_title);
        tvPrice = findViewById(R.id.tv_price);
        cbWx = findViewById(R.id.cb_wx);
        cbZfb = findViewById(R.id.cb_zfb);

        String typeTitleStr = "小书丁会员-";
        // Types 1, 2 and 3 each append their own suffix, and any other value leaves the bare
        // prefix. The separate type == 3 check cannot add a second suffix because the values
        // differ.
        if (type == 1) {
            typeTitleStr = typeTitleStr.concat("月卡");
        } else if (type == 2) {
            typeTitleStr = typeTitleStr.concat("季卡");
        }
        if (type == 3) {
            typeTitleStr = typeTitleStr.concat("年卡");
        }
        tvTitle.setText(typeTitleStr);

        tvPrice.setText("¥" + price);
        // Direct taps on the boxes are disabled so they cannot be unchecked or both checked.
        // Selection changes only through the row listeners below.
        cbWx.setClickable(false);
        cbZfb.setClickable(false);
        cbWx.setChecked(true);

        findViewById(R.id.rl_weixin).setOnClickListener(v -> {
            payType = "1";
            cbWx.setChecked(true);
            cbZfb.setChecked(false);
        });
        findViewById(R.id.rl_zhifubao).setOnClickListener(v -> {
            payType = "2";
            cbWx.setChecked(false);
            cbZfb.setChecked(true);
        });
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // The callback runs before dismiss, so the caller gets payType while the sheet is
            // still showing.
            mCallBack.click(payType);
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
        // Limits the sheet to 65% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .65f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_buy_vip;
    }

    public interface CallBack {
        void click(String payType);
    }
}

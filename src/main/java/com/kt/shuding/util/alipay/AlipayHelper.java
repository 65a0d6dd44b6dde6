package com.kt.shuding.util.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.yechaoa.yutils.ToastUtil;

import java.util.Map;

/**
 * 支付宝支付
 */
public class AlipayHelper {

    /**
     * payV2 blocks until Alipay answers, so it runs on its own thread. Only resultStatus 9000
     * (paid) calls back, on the main thread.
     */
    public static void pay(Activity activity, String orderInfo, CallBack callBack) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            String resultStatus = result.get("resultStatus");
            activity.runOnUiThread(() -> {
                if (TextUtils.equals(resultStatus, "9000")) {
                    callBack.success();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    ToastUtil.showToast("支付取消");
                } else {
                    ToastUtil.showToast("支付失败");
                }
            });
        }).start();
    }

    public interface CallBack {
        void success();
    }
}

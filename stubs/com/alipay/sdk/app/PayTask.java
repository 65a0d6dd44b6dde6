// Stand-in for the Alipay pay SDK (com.alipay.sdk.app.PayTask), which is not served. It is a billing
// stand-in: no money moves and every payment answers unpaid (resultStatus 6001, user cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Called off the main thread, as the real call blocks; answers with the SDK's result keys.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}

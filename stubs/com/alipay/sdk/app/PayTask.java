package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which is not served and whose
 * service is not rebuilt: a payment is never made, so {@link #payV2} answers unpaid, as a payment
 * the user cancelled (resultStatus "6001"). Only the members the app calls exist.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers the result as Alipay gives it: resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}

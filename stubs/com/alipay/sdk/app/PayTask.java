// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (app payment). No Alipay here: every payment
// comes back unpaid (cancelled, resultStatus 6001) unless a test has set the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * 支付宝支付（替身）：不付款，回答“用户取消”
 */
public class PayTask {

    /** 取消时的结果文本，格式同支付宝：resultStatus={..};memo={..};result={..} */
    private static final String CANCELLED = "resultStatus={6001};memo={};result={}";

    private static volatile String sNextResult;

    public PayTask(Activity activity) {
    }

    /**
     * 发起支付，阻塞到有结果（调用方在子线程里调用）
     *
     * @return 结果文本；测试设过的下一个结果，否则取消
     */
    public String pay(String orderInfo, boolean showLoading) {
        // Returns at once and shows no cashier screen; the SDK's pay opens Alipay and blocks until
        // the user pays or leaves.
        String result = sNextResult;
        sNextResult = null;
        return result != null ? result : CANCELLED;
    }

    /**
     * 仅供测试：下一次 pay 返回的结果文本
     */
    public static void setNextResult(String result) {
        sNextResult = result;
    }
}

// Stand-in for the Alipay SDK's com.alipay.sdk.app.AuthTask (sign-in with Alipay). No Alipay here: every
// sign-in comes back not signed in (cancelled, resultStatus 6001) unless a test has set the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝授权（替身）：不登录，回答“用户取消”
 */
public class AuthTask {

    private static volatile Map<String, String> sNextResult;

    public AuthTask(Activity activity) {
    }

    /**
     * 发起授权，阻塞到有结果（调用方在子线程里调用）
     *
     * @return resultStatus、result 等键；测试设过的下一个结果，否则取消
     */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        // Returns at once and shows no Alipay screen; the SDK's authV2 opens the sign-in and
        // blocks until the user finishes.
        Map<String, String> result = sNextResult;
        sNextResult = null;
        if (result == null) {
            result = new HashMap<>();
            result.put("resultStatus", "6001");
            result.put("result", "");
        }
        return result;
    }

    /**
     * 仅供测试：下一次 authV2 返回的结果
     */
    public static void setNextResult(Map<String, String> result) {
        sNextResult = result;
    }
}

// Stand-in for Huawei's HMS agent com.huawei.android.hms.agent.HMSAgent. There is no HMS here: a
// push token to delete goes nowhere and no answer comes back.
package com.huawei.android.hms.agent;

import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;

/**
 * 华为 HMS 代理（替身：不连接任何服务）
 */
public final class HMSAgent {

    private HMSAgent() {
    }

    /** 推送 */
    public static final class Push {

        private Push() {
        }

        /**
         * 通知华为推送服务端删除令牌：这里没有服务端，什么也不做
         */
        public static void deleteToken(String token, DeleteTokenHandler handler) {
        }
    }
}

// Stand-in for Huawei's HMS agent com.huawei.android.hms.agent.push.handler.DeleteTokenHandler: the
// answer to HMSAgent.Push.deleteToken.
package com.huawei.android.hms.agent.push.handler;

/**
 * 删除推送令牌的结果
 */
public interface DeleteTokenHandler {
    void onResult(int rst);
}

// Stand-in for Huawei HMS's com.huawei.hms.support.api.push.HuaweiPush: names the push API for
// HuaweiApiClient.Builder.addApi.
package com.huawei.hms.support.api.push;

/**
 * 华为推送
 */
public final class HuaweiPush {

    /** 推送 API */
    public static final Object PUSH_API = new Object();

    private HuaweiPush() {
    }
}

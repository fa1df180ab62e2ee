// Stand-in for Huawei HMS's com.huawei.hms.api.ConnectionResult: why a connection to HMS failed.
package com.huawei.hms.api;

/**
 * 连接华为 HMS 失败的结果（替身：没有 HMS 可连）
 */
public class ConnectionResult {
}

// Stand-in for Tencent X5's com.tencent.smtt.sdk.ValueCallback: hands a value back (e.g. the file a
// page asked for).
package com.tencent.smtt.sdk;

/**
 * 回传一个值
 */
public interface ValueCallback<T> {
    void onReceiveValue(T value);
}

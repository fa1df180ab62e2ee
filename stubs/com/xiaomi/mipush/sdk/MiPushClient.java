// Stand-in for Xiaomi push's com.xiaomi.mipush.sdk.MiPushClient. There is no Xiaomi push service here:
// setting or clearing the alias goes nowhere.
package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * 小米推送（替身：不连接任何服务）
 */
public final class MiPushClient {

    private MiPushClient() {
    }

    /** 设置推送别名 */
    public static void setAlias(Context context, String alias, String category) {
    }

    /** 取消推送别名 */
    public static void unsetAlias(Context context, String alias, String category) {
    }
}

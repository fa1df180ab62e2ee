// Stand-in for MobTech's com.mob.MobSDK (ShareSDK start-up). There is no share service to start.
package com.mob;

import android.content.Context;

/**
 * MobSDK 初始化（替身）：无事可做
 */
public class MobSDK {

    public static void init(Context context) {
    }
}

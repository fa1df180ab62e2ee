/*
 * Writes debug messages under a caller-given tag and info messages under the fixed commercepower
 * tag.
 */
package com.eldaria.commercepower.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG = "commercepower";

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }
}

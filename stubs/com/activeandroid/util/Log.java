// Stand-in for ActiveAndroid's com.activeandroid.util.Log: logging, handed on to android.util.Log.
package com.activeandroid.util;

/**
 * 日志
 */
public final class Log {

    private Log() {
    }

    public static int e(String tag, String msg) {
        // Always logs; ActiveAndroid's Log writes only when its logging is switched on.
        return android.util.Log.e(tag, msg);
    }
}

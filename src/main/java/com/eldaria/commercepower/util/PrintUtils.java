/*
 * Writes HTTP debug lines to Logcat at debug level under one tag, with a fixed prefix for requests
 * with elapsed milliseconds, for responses and for request parameters.
 */
package com.eldaria.commercepower.util;

import android.util.Log;

/**
 * 网络请求日志
 */
public class PrintUtils {

    private static final String TAG = "HTTP";

    public static void logHttpRequest(String request, long time) {
        // For example, logHttpRequest("/login", 120) logs "request: /login (120 ms)".
        Log.d(TAG, "request: " + request + " (" + time + " ms)");
    }

    public static void logHttpResponse(String response) {
        Log.d(TAG, "response: " + response);
    }

    public static void logRequestParams(String params) {
        Log.d(TAG, "params: " + params);
    }
}

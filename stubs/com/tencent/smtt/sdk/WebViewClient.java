// Stand-in for Tencent X5's com.tencent.smtt.sdk.WebViewClient: page loading callbacks of an X5
// WebView (called from the android.webkit WebView inside it).
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/**
 * 页面加载回调
 */
public class WebViewClient {

    /**
     * @return true 表示由应用处理该地址，WebView 不再加载
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}

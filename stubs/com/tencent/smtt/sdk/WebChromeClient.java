// Stand-in for Tencent X5's com.tencent.smtt.sdk.WebChromeClient: page title and file chooser callbacks
// of an X5 WebView (called from the android.webkit WebView inside it).
package com.tencent.smtt.sdk;

import android.net.Uri;

/**
 * 页面标题、选择文件回调
 */
public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }

    /**
     * 网页要选择文件；不处理时回传 null
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }
}

// Stand-in for Tencent X5's com.tencent.smtt.sdk.DownloadListener: a page link is a download.
package com.tencent.smtt.sdk;

/**
 * 网页发起下载
 */
public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}

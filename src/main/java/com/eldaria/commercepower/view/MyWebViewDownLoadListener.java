/*
 * Handles a WebView download by firing an ACTION_VIEW intent for its URL, so whichever app handles
 * the link performs the download. User agent, content disposition, type and length are ignored.
 */
package com.eldaria.commercepower.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 网页下载：交给系统（浏览器）打开下载地址
 */
public class MyWebViewDownLoadListener implements DownloadListener {

    private Context mContext;

    public MyWebViewDownLoadListener(Context context) {
        mContext = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // No headers or cookies go with the intent; the receiving app requests the URL on its own.
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

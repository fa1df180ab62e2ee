/*
 * Lets a WebView page's file input open the system picker. Both the older openFileChooser hook and
 * onShowFileChooser store WebView's callback in a public field, then start an ACTION_GET_CONTENT
 * chooser from the given Activity. The Activity must handle REQUEST_FILE_PICKER in
 * onActivityResult and invoke the stored callback. This class never calls or clears either
 * callback itself.
 */
package com.eldaria.commercepower.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页里的文件选择：打开系统文件选择器（requestCode 为 REQUEST_FILE_PICKER），
 * 选择结果由页面的 onActivityResult 交给 mFilePathCallback / mFilePathCallbacks
 */
public class OpenFileWebChromeClient extends WebChromeClient {
    public static final int REQUEST_FILE_PICKER = 1;

    Activity mContext;
    public ValueCallback<Uri> mFilePathCallback;
    public ValueCallback<Uri[]> mFilePathCallbacks;

    public OpenFileWebChromeClient(Activity context) {
        mContext = context;
    }

    /**
     * 旧版 WebView 的文件选择回调
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        mFilePathCallback = valueCallback;
        openChooser();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        mFilePathCallbacks = filePathCallback;
        openChooser();
        // Returning true tells WebView that the request is handled, so it waits for
        // mFilePathCallbacks to be invoked.
        return true;
    }

    private void openChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Any MIME type is offered. The accept type passed by the page is not applied to the
        // chooser.
        intent.setType("*/*");
        mContext.startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_PICKER);
    }
}

/*
 * Shows the user agreement page bundled with the app in a WebView. The action-bar back button
 * behaves like the system back key.
 */
package com.eldaria.commercepower.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;

public class AgreeActivity extends BaseActivity {
    @Override
    protected int getViewResId() {
        return R.layout.agree;
    }

    @Override
    protected void init() {
        ActionBarUtil.initActionBar(getSupportActionBar(), "商权用户协议",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AgreeActivity.this.onBackPressed();
                    }
                });
        WebView webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);  //设置是否可以放大，缩小
        settings.setBuiltInZoomControls(false);  //设置显示缩放按钮
        webView.loadUrl("file:///android_asset/sqyonghuxieyi.htm");
    }

}

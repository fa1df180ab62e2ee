/*
 * Shows a hosted payment or recharge page in a WebView and passes its outcome on. init reads the
 * url and type extras, titles the bar, enables JavaScript, shows load progress in the bar and
 * keeps all navigation inside the WebView, then loads the page. The page reports completion
 * through callPay, which opens PayResultActivity. Leaving with back goes through a confirm dialog
 * whose callback returns RESULT_OK to the caller.
 */
package com.eldaria.commercepower.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.ConfirmDialog;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.ToastUtil;

/**
 * 类描述： 易宝h5支付界面
 */
public class PayH5Activity extends BaseActivity implements ConfirmDialog.OnBtnClickListener {
    @Bind(R.id.wv_h5)
    public WebView webView;
    @Bind(R.id.pb_h5)
    public ProgressBar progressBar;
    /**
     * Read from the intent with default 0; 0 titles the page as payment, any other value as
     * recharge, and it is forwarded to PayResultActivity.
     */
    private int type;

    @Override
    protected void init() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        type = intent.getIntExtra("type", 0);

        ActionBarUtil.initActionBar(getSupportActionBar(), "易宝"+(type==0? "支付":"充值"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                try {

                    // At 100 the bar is hidden; below that it is shown again if needed and set to
                    // the current value.
                    if (progress >= 100) {
                        progressBar.setVisibility(View.GONE);

                    } else {
                        if (progressBar.getVisibility() != View.VISIBLE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(progress);
                    }
                } catch (Exception e) {

                }
                super.onProgressChanged(webView, progress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }
        });

        //设置不用系统浏览器打开,直接显示在当前Webview
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;

            }

        });

        webView.loadUrl(url);
        // Page scripts reach callPay under the name PayInterface.
        webView.addJavascriptInterface(new AndroidJSInterface(this), "PayInterface");

    }

    @Override
    public void onBackPressed() {
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("确认关闭支付页面?", "取消", "确认");
        confirmDialog.setOnBtnClickListener(this);
        confirmDialog.show(getFragmentManager(), "back");
    }

    @Override
    public void onBtnClick(View v) throws Exception {
        setResult(RESULT_OK,new Intent().putExtra("type","yl"));
        super.onBackPressed();
    }

    @Override
    protected int getViewResId() {
        return R.layout.activity_h5;
    }

    public class AndroidJSInterface {
        private Context context;

        public AndroidJSInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void callPay(String jsonMsg) {
            ToastUtil.initNormalToast(PayH5Activity.this,jsonMsg);

            Intent intent=new Intent(PayH5Activity.this, PayResultActivity.class);
            intent.putExtra("type",type);
            intent.putExtra("payMode","yl");
            intent.putExtra("result",jsonMsg);
            startActivity(intent);
            finish();
        }
    }


}

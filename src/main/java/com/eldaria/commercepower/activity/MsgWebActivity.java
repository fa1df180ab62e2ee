/*
 * Shows a message page in a WebView and lets the user share it. init reads the link, news id and
 * share fields from the launching Intent, builds an action bar with back and share buttons, and
 * configures the WebView. It then loads the link, but only if it is an http or https URL. It also
 * posts the encrypted news id to a click-count endpoint. The share button turns the image URL from
 * the Intent into a picture path and a link, and passes both with the title and content to
 * SharedPreferencesUtil.showShare.
 */
package com.eldaria.commercepower.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.URLUtil;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.Constants;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.a_network.URLConfig;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.BitMapUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.view.MyWebViewDownLoadListener;

import java.io.File;

/**
 * The shared fields are filled once by getIntentData and read later by the share click handler,
 * initView and the WebView callbacks.
 */
public class MsgWebActivity extends BaseActivity implements OkHttpUtil.OnDataListener {

    String linkUrl, newsId;
    String shareContent;
    UserInfoEntity.DataEntity userInfoEntity;
    WebView fullWebView;
    ProgressBar load_progressbar;

    private String title;  //标题---分享时候用到
    private String content;  //内容---分享时候用到
    private String imgUrl;  //分享用的图片---分享时候用到
    private MyWebViewDownLoadListener mDownLoadListener;


    @Override
    protected int getViewResId() {
        return R.layout.activity_msg_web;
    }

    Gson gson = new GsonBuilder().create();

    @Override
    protected void init() {
        // getIntentData must run before initView and the click-count post below, because both read
        // linkUrl and newsId.
        userInfoEntity = PhoneUtil.getUserInfo(this);
        getIntentData();
        ActionBarUtil.initActionBarWithIcon(getSupportActionBar(), "消息", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }, R.mipmap.web_share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String substring;
                String feedPicUrl;
                // Three cases pick the picture and link. With no image URL, a bundled logo is used
                // and the link is null. With an absolute URL, the image is used as is and the link
                // is URLConfig.sArticle1 plus the news id and the user id. With a relative path,
                // the admin host is prefixed to it and a News/Detail link is built.
                if (TextUtils.isEmpty(imgUrl)) {
                    // The logo is cached under the app's external cache folder. It is decoded from
                    // the drawable and written only when that file does not exist yet, so later
                    // shares reuse it.
                    feedPicUrl = Environment.getExternalStorageDirectory() + "/Android/data/"
                            + getPackageName() + "/cache/logo.jpg";
                    File filelogo = new File(feedPicUrl);
                    if (!filelogo.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sharelogo);
                        BitMapUtil.saveBitmap2File(bitmap, feedPicUrl);
                    }
                    substring = null;
                } else {
                    if (imgUrl.contains("http")) {
                        feedPicUrl = imgUrl;
                        substring = URLConfig.sArticle1 + newsId + "&user_id=" +
                                SharedPreferencesUtil.getUserId(MsgWebActivity.this);
                    } else {
                        substring = "http://www.commerce.example/News/Detail/" + newsId;
                        feedPicUrl = "http://admin.commerce.example" + imgUrl;
                    }
                }
                SharedPreferencesUtil.showShare(MsgWebActivity.this, title, substring, content, feedPicUrl, null);
            }
        });

        initView();
        // The request body is the Gson JSON of PostData, which holds the news id under the key
        // "NewsId", DES-encrypted by DesUtil before posting.
        OkHttpUtil.postJson("http://api.commerce.example/Index.asmx/GetClicks", DesUtil.encrypt(gson.toJson(new PostData(newsId))), this);
    }

    @Override
    public void onResponse(String url, String data) {
        if ("http://api.commerce.example/Index.asmx/GetClicks".equals(url)) {
        }
    }

    @Override
    public void onFailure(String url, String error) {
    }

    private void initView() {
        fullWebView = (WebView) findViewById(R.id.full_webview);
        load_progressbar = (ProgressBar) findViewById(R.id.progressBar_horizontal);
        // A max of 100 matches the 0–100 progress values that onProgressChanged passes straight
        // through.
        load_progressbar.setMax(100);
        initWebView(fullWebView);
        // A null, empty or non-http(s) link leaves the WebView blank; getIntentData has already
        // shown a toast when the link is empty.
        if (isWebUrl(linkUrl)) {
            fullWebView.loadUrl(linkUrl);
        }
    }

    private static boolean isWebUrl(String url) {
        return url != null && (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url));
    }

    private void getIntentData() {
        Intent intent = getIntent();
        linkUrl = intent.getStringExtra("linkUrl");
        newsId = intent.getStringExtra("I_NEWS_ID");
        title = intent.getStringExtra(Constants.I_MSG_SHARE_TITLE);
        content = intent.getStringExtra("I_MSG_SHARE_CONTENT");
        imgUrl = intent.getStringExtra(Constants.I_MSG_SHARE_IMGURL);
        if (TextUtils.isEmpty(linkUrl)) {
            // Only a toast is shown here; init continues, and initView then skips loading because
            // isWebUrl rejects the empty link.
            ToastUtil.showToast(this, "获取信息失败");
        }
    }

    private void initWebView(WebView fullWebView) {
        fullWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        fullWebView.getSettings().setLoadWithOverviewMode(true);
        fullWebView.getSettings().setJavaScriptEnabled(true);
        fullWebView.getSettings().setAllowFileAccess(false);
        fullWebView.getSettings().setBuiltInZoomControls(true);
        fullWebView.getSettings().setDisplayZoomControls(false);
        fullWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        fullWebView.setBackgroundColor(0x00000000);
        fullWebView.requestFocus();

        fullWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for any URL that is not http(s) consumes the navigation, so
                // custom schemes are neither loaded nor handed to another app.
                if (!isWebUrl(url)) {
                    return true;
                }
                // Web links stay inside this WebView instead of opening an external browser.
                view.loadUrl(url);//使用当前WebView处理跳转
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Any load error replaces the page with a small inline error page. Its about:blank
                // base URL gives it no origin of its own.
                view.loadDataWithBaseURL("about:blank", "<html><head><title>  </title></head><body>" +
                        "<h6>请求失败!</h6></body></html>", "text/html", "UTF-8", null);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        fullWebView.setWebChromeClient(new WebChromeClient() {//用来控制进度条变化的工具类
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is shown while progress is below 100 and hidden at 100. INVISIBLE keeps
                // its layout space, so the page does not shift.
                if (newProgress == 100) {
                    load_progressbar.setVisibility(View.INVISIBLE);
                } else {
                    load_progressbar.setVisibility(View.VISIBLE);
                }
                load_progressbar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        fullWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        fullWebView.getSettings().setBlockNetworkImage(false);
        // The mixed-content setting exists only from API 21, which is why it is guarded by the
        // version check.
        if (Build.VERSION.SDK_INT >= 21) {
            fullWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        fullWebView.resumeTimers();
        fullWebView.setDrawingCacheEnabled(true);
        fullWebView.buildDrawingCache();
        fullWebView.buildLayer();
        fullWebView.getSettings().setDomStorageEnabled(true);
        fullWebView.getSettings().setDatabaseEnabled(true);
        fullWebView.getSettings().setAppCacheEnabled(true);
        fullWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        //设置缓存模式
        fullWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        fullWebView.getSettings().setDomStorageEnabled(true);
        //网页缓存目录
        String cacheDirPath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        fullWebView.getSettings().setAppCachePath(cacheDirPath);
        //下载监听
        mDownLoadListener = new MyWebViewDownLoadListener(this);
        fullWebView.setDownloadListener(mDownLoadListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDownLoadListener = null;
        // Child views are removed before destroy so the WebView's own destroy call releases its
        // resources last.
        fullWebView.removeAllViews();
        fullWebView.destroy();
    }

    /**
     * A non-static inner class used only as a Gson payload. The field name NewsId becomes the JSON
     * key the endpoint receives.
     */
    class PostData {
        String NewsId;

        public PostData(String newsId) {
            NewsId = newsId;
        }
    }
}

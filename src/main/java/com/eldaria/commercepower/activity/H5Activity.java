package com.eldaria.commercepower.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.BitMapUtil;
import com.eldaria.commercepower.util.MediaUtility;
import com.eldaria.commercepower.util.OpenFileWebChromeClient;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.UIManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class H5Activity extends BaseActivity {
	@Bind(R.id.pb_h5) public ProgressBar progressBar;
	@Bind(R.id.wv_h5) public WebView webView;

    /**
     * Holds the first page to load, and it is also the link that gets shared. It is not updated as
     * the user navigates inside the WebView.
     */
    String url;
    String shareContent;
    boolean isShowShareFlag = false;
    /**
     * Created together with the activity. It keeps the page's pending file callbacks until
     * onActivityResult answers them.
     */
    private OpenFileWebChromeClient mOpenFileWebChromeClient = new OpenFileWebChromeClient(this);

    @Override
    protected int getViewResId() {
        return R.layout.activity_h5;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        shareContent = intent.getStringExtra("shareContent");
        isShowShareFlag = intent.getBooleanExtra("isShowShareFlag",false);
        if (isShowShareFlag){
            ActionBarUtil.initActionBarWithIcon(getSupportActionBar(), title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            }, R.mipmap.web_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share image is a copy of ic_sharelogo at a fixed path under external
                    // storage. It is written only when missing, so later shares reuse the same
                    // file.
                    String shareimg = Environment.getExternalStorageDirectory()
                            + "/Android/data/" + getPackageName()
                            + "/cache/" + "logo.jpg";
                    File file = new File(shareimg);
                    if(!file.exists()){
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sharelogo);
                        BitMapUtil.saveBitmap2File(bitmap,shareimg);
                    }
                    SharedPreferencesUtil.showShare(H5Activity.this,"商权公告", url,
                            shareContent, shareimg, null);
                }
            });
        }else {
            ActionBarUtil.initActionBar(getSupportActionBar(), title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        webView.requestFocusFromTouch();
        initWebView(webView);
        webView.setWebChromeClient(mOpenFileWebChromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The two exact matches are checked first. The shop links use contains, so any URL
                // that includes that text takes the payment branch.
                if ("commercepower://goToBack".equals(url)) {
                    finish();
                } else if ("commercepower://goToServiceCenter".equals(url)) {
                    UIManager.turnToAct(H5Activity.this, HelpActivity.class);
                }else if (url.contains("commercepower://goToShop")){
                    String[] tele = url.split("=");
                    if (tele.length>=3){
                        String shopName = getShopName(tele[2]);
                        startActivity(new Intent(H5Activity.this, PaymentActivity.class).putExtra("phone",tele[1]).putExtra("shopName",shopName));
                    }else {
                        ToastUtil.initToast(H5Activity.this,"数据异常");
                    }
                }else if (url.contains("commercepower://goToRedShop")){
                    String[] tele = url.split("=");
                    // Adds a fourth field parsed as the amount, e.g. "...=555=My%20Shop=12.5"
                    // passes money 12.5 to PaymentActivity2.
                    if (tele.length>=4){
                        String shopName = getShopName(tele[2]);
                        double money = Double.valueOf(tele[3]);
                        startActivity(new Intent(H5Activity.this, PaymentActivity2.class)
                                .putExtra("phone",tele[1]).putExtra("shopName",shopName).putExtra("money",money));
                    }else {
                        ToastUtil.initToast(H5Activity.this,"数据异常");
                    }
                }else if (url.contains("tel://")){
                    String tele = url.substring(url.indexOf("tel://")+"tel://".length(),url.length()).trim();
                    if (!TextUtils.isEmpty(tele)){
                        Intent intent = new Intent(Intent.ACTION_DIAL , Uri.parse("tel:" + tele));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }else {
                    view.loadUrl(url);
                }

                // Returning true for every URL means the WebView never navigates by itself; plain
                // links load only through the explicit loadUrl above.
                return true;
            }
        });
        webView.loadUrl(url);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // Older WebViews use the single-Uri callback and newer ones use the Uri[] callback. A
        // cancelled pick or missing data sends null, so the page's chooser request is still
        // answered. Both callbacks are nulled afterwards so the next chooser starts clean.
        if (requestCode == OpenFileWebChromeClient.REQUEST_FILE_PICKER) {
            if (null != mOpenFileWebChromeClient.mFilePathCallback) {
                Uri result = i == null || resultCode != RESULT_OK ? null : i.getData();
                if (result != null) {
                    String path = MediaUtility.getPath(getApplicationContext(), result);
                    Uri uri = Uri.fromFile(new File(path));
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(uri);
                } else {
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                }
            }
            if (null != mOpenFileWebChromeClient.mFilePathCallbacks) {
                Uri result = i == null || resultCode != RESULT_OK ? null : i.getData();
                if (result != null) {
                    String path = MediaUtility.getPath(getApplicationContext(), result);
                    Uri uri = Uri.fromFile(new File(path));
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                } else {
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                }
            }
            mOpenFileWebChromeClient.mFilePathCallback = null;
            mOpenFileWebChromeClient.mFilePathCallbacks = null;
        }
    }

    @SuppressWarnings("deprecation")
    private void initWebView(WebView webView) {
        // SINGLE_COLUMN plus overview mode fits page content to the screen width. Zoom gestures
        // are on but the zoom buttons are hidden.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // A background color of 0 is fully transparent, so the layout behind the WebView shows
        // through until the page paints.
        webView.setBackgroundColor(0);
        webView.requestFocus();
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= 21) {
            // The mixed-content setting exists only from API 21; it lets HTTPS pages load HTTP
            // resources.
            webView.getSettings().setMixedContentMode(webView.getSettings().MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.resumeTimers();
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        webView.buildLayer();
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // LOAD_NO_CACHE always fetches from the network, while DOM storage, database and app cache
        // stay enabled for the page's own use.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);

        // The app cache lives in the app's private "cache" directory under its data folder.
        final File cacheDirFile =getApplicationContext().getDir("cache", Context.MODE_PRIVATE);
        final String cacheDirPath = cacheDirFile.getPath();
        webView.getSettings().setAppCachePath(cacheDirPath);
    }

    @Override
    protected void onDestroy() {
        // The history, form data and child views are cleared and the WebView destroyed before
        // super.onDestroy. The null check covers the case where binding never set the field.
        if(null != webView) {
            webView.clearHistory();
            webView.clearFormData();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Decodes percent-escapes as UTF-8, and URLDecoder also turns "+" into a space, e.g.
     * "My+Shop%21" becomes "My Shop!". It returns "-" if the charset is unsupported.
     */
    public String getShopName(String shopName){
        String deShopName = "";
        try {
            deShopName = URLDecoder.decode(shopName, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            deShopName = "-";
            e.printStackTrace();
        }
        return deShopName;
    }
}

/*
 * Hosts a shop web page in a WebView and turns the page's custom-scheme link clicks into native
 * screens: payment activities, sharing, help, dialing, password setup and an ID-card real-name
 * check. init loads the intent's "url" only after initWebView has installed the WebViewClient, the
 * file-choosing WebChromeClient and the "android" JavaScript bridge, so links on the first page
 * are already intercepted by shouldOverrideUrlLoading. Screens started for a result come back
 * through onActivityResult, keyed by request code: 102 for the ID-card camera, 1 for the file
 * picker, 4102 for payments, which close this screen, and 4103 for gift payment, which reloads the
 * page. The real-name flow is a chain of callbacks: server eligibility check, camera, image
 * upload, OCR recognition, then a record post, with the shared loadingDialog dismissed from the
 * callbacks that end it. Request bodies are Gson-serialized inner classes encrypted with DesUtil,
 * and responses are decrypted with DesUtil before parsing.
 */
package com.eldaria.commercepower.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.smtt.sdk.ValueCallback;
import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.a_network.URLConfig;
import com.eldaria.commercepower.activity.contribution.BaseBillFragmentActivity;
import com.eldaria.commercepower.activity.gift.PayGiftActivity;
import com.eldaria.commercepower.activity.gift.entity.PHPGlkEntity;
import com.eldaria.commercepower.activity.php.PaymentActivityByDaDaPhp;
import com.eldaria.commercepower.activity.php.PaymentActivityByGift;
import com.eldaria.commercepower.activity.php.PaymentActivityByPhp;
import com.eldaria.commercepower.activity.vip.PaymentActivityCard;
import com.eldaria.commercepower.activity.vip.PaymentActivityEntity;
import com.eldaria.commercepower.activity.vip.entity.VipShareEntity;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.config.AppPreference;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.ocr.FileUtil;
import com.eldaria.commercepower.util.BitMapUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.MediaUtility;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.UIManager;
import com.eldaria.commercepower.view.MyWebViewDownLoadListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 省钱宝优惠券内嵌H5商城
 */

public class H5RedShopActivity extends BaseActivity {

    @Bind(R.id.pb_h5)
    public ProgressBar progressBar;
    @Bind(R.id.wv_h5)
    public WebView webView;

    /**
     * The logged-in user read in init; its user id goes into the convert, eligibility and
     * real-name request bodies, the attestation link and the bridge callback, and its encode value
     * is passed to the image upload.
     */
    private UserInfoEntity.DataEntity infoEntity;

    /**
     * Created only when the camera returns an ID-card front image, so it is null until then; this
     * is why dismissLoading checks for null.
     */
    private LoadingDialog loadingDialog;
    /**
     * Start address from the "url" extra; the retry button and a successful gift payment (request
     * 4103) both reload it.
     */
    String url;
    String shareContent;
    String sharedRecordId;

    boolean isShowShareFlag=false;

    /**
     * Built in a field initializer with this activity as the launcher of the picker; the same
     * instance is installed on the WebView and read in onActivityResult to deliver the chosen
     * file, so both places must use this one object.
     */
    private OpenFileWebChromeClient mOpenFileWebChromeClient = new OpenFileWebChromeClient(this);
    /*错误页面*/
    LinearLayout ll_error;
    /**
     * rl_webview holds the web content and ll_error the error panel; onReceivedTitle shows one and
     * hides the other, and init starts with the web content visible.
     */
    RelativeLayout rl_webview;
    /**
     * btn_load retries by reloading url in the same WebView; btn_close simply finishes the
     * activity.
     */
    Button btn_load,btn_close;

    /**
     * Uses webView and the user info, so it depends on the bound views and a logged-in user being
     * available when it runs.
     */
    @Override
    protected void init() {
        infoEntity = PhoneUtil.getUserInfo(this);
        url=getIntent().getStringExtra("url");
        // String.replace swaps every occurrence, so "x?from=a" becomes "x?gotourl=a"; onKeyDown
        // closes the screen when the current page equals this value instead of stepping back.
        comUrl=url.replace("from","gotourl");
        // Must come before loadUrl so the client, chrome client and JavaScript bridge are already
        // attached when the first page starts loading.
        initWebView(webView);
        webView.loadUrl(url);
        // The error views are looked up within the same main-thread call as loadUrl, so they are
        // assigned before any WebView callback such as onReceivedTitle can run and touch them.
        ll_error= (LinearLayout) findViewById(R.id.ll_error);
        rl_webview=(RelativeLayout)findViewById(R.id.rl_webview);
        ll_error.setVisibility(View.GONE);
        rl_webview.setVisibility(View.VISIBLE);
        btn_load= (Button) findViewById(R.id.btn_load);
        btn_close= (Button) findViewById(R.id.btn_close);
        btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.loadUrl(url);
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Address at which the back key leaves the screen rather than going back in history; set once
     * in init.
     */
    String comUrl;


    /**
     * Handles only the back key and returns true so the default back handling does not also run;
     * other keys return false. Example: with history [url, A] and A not equal to comUrl, back goes
     * to url; there canGoBack is false, so the next back finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String bakUrl = webView.getUrl();
            if (webView.canGoBack()) {
                // Exact string equality: a page that differs from comUrl in any character, such as
                // an extra query parameter, goes through goBack instead.
                if (bakUrl.equals(comUrl)) {
                    finish();
                } else {
                    webView.goBack();
                }
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    /**
     * Shared Gson with default settings, so serialized request bodies use the inner classes' field
     * names exactly as declared as JSON keys.
     */
    Gson gson=new GsonBuilder().create();
    String bitmapIdCardPath;

    {
        // Starts as "default" and is replaced by the server's file path after a successful upload;
        // that value is sent as CardImg in the real-name record.
        bitmapIdCardPath="default";
    }

    /**
     * Body for the shopping-card share request; Gson writes the field as the key "RecordId", so
     * renaming the field changes what the server receives.
     */
    class PostRecordIdData{
        String RecordId;
        public PostRecordIdData(String RecordId){
            this.RecordId=RecordId;
        }
    }
    /**
     * Builds the OCR parameters for the given side from the camera's saved file with direction
     * detection on, and decodes the same file to a Bitmap; doIdCardBm uploads the Bitmap first and
     * starts recognition only after the upload succeeds.
     */
    private void recIDCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        param.setIdCardSide(idCardSide);
        param.setDetectDirection(true);
        Bitmap bitmap=BitMapUtil.getBitmap(filePath);
        doIdCardBm(param,bitmap);
    }

    /**
     * Closes the dialog if one was created; every stop point in the recognition chain calls this
     * instead of touching loadingDialog directly.
     */
    private void dismissLoading(){
        if (loadingDialog!=null) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Chain of steps: upload the bitmap, on code "200" keep the returned file path, run OCR on the
     * local file, and if an id number is read post the encrypted PostIDCard record and toast the
     * server's message. A null bitmap stops before any network call with a toast and a dismissed
     * dialog.
     */
    private void doIdCardBm(final IDCardParams param, Bitmap bitmapIc){
        if(bitmapIc==null){
            dismissLoading();
            ToastUtil.initToast(H5RedShopActivity.this,"图片错误");
            return;
        }
        if(bitmapIc!=null){
            // The progress callback is left empty, so the loading dialog is the only feedback
            // while the image uploads.
            OkHttpUtil.postStream("http://api.commerce.example/Index.asmx/UpLoadImg_Authentication",infoEntity.getEnCode(),0, bitmapIc, new OkHttpUtil.OnProgressMultiListener() {
                @Override
                public void onProgressMulti(int progress, int maxProgress) {

                }
            }, new OkHttpUtil.OnDataListener() {
                @Override
                public void onResponse(String url, String response) {
                    // The upload reply is decrypted and parsed as SingleWordEntity, and its code
                    // is compared as the string "200", unlike the later replies whose Code is read
                    // as an int.
                    String result= DesUtil.decrypt(response);
                    SingleWordEntity stringEntity=gson.fromJson(result,SingleWordEntity.class);
                    if("200".equals(stringEntity.getCode())){
                        // Saved in the field because the OCR and record-post callbacks run later
                        // and read it from there when building PostIDCard.
                        bitmapIdCardPath=stringEntity.getData().getFilePath();
                        // Recognition reads the image file referenced by param, the same file the
                        // uploaded Bitmap was decoded from.
                        OCR.getInstance(H5RedShopActivity.this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
                            @Override
                            public void onResult(IDCardResult result) {
                                if (result != null) {
                                    // An empty id number is treated as a failed recognition: the
                                    // dialog is closed and no record is posted.
                                    if (TextUtils.isEmpty(result.getIdNumber().toString())){
                                        dismissLoading();
                                        ToastUtil.showToast(H5RedShopActivity.this,"实名认证失败");
                                    }else{

                                        // Arguments are user id, name, id number, gender, birthday
                                        // and the uploaded path, in the order of the PostIDCard
                                        // constructor; the JSON is encrypted before posting.
                                        OkHttpUtil.postJson("http://api.commerce.example/Index.asmx/InsertRealNameAuthentication",
                                                DesUtil.encrypt(gson.toJson(new PostIDCard(infoEntity.getUserId(),result.getName().toString(),result.getIdNumber().toString(),result.getGender().toString(),result.getBirthday().toString(),
                                                        bitmapIdCardPath))), new OkHttpUtil.OnDataListener() {
                                                    @Override
                                                    public void onResponse(String url, String response) {
                                                        // An empty reply leaves the dialog open; otherwise
                                                        // the dialog closes and the server's Message is
                                                        // shown whether Code is 200 or not.
                                                        if(!TextUtils.isEmpty(response)){
                                                            dismissLoading();
                                                            String result= DesUtil.decrypt(response);
                                                            try {
                                                                JSONObject jsonObject=new JSONObject(result);
                                                                int Code=jsonObject.getInt("Code");
                                                                if(Code==200){
                                                                    ToastUtil.showToast(H5RedShopActivity.this,new JSONObject(result).getString("Message"));
                                                                }else{
                                                                    ToastUtil.showToast(H5RedShopActivity.this,new JSONObject(result).getString("Message"));
                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(String url, String msg) {
                                                        dismissLoading();
                                                    }
                                                });
                                    }
                                }
                            }
                            // OCR errors close the dialog and are only logged, with no message
                            // shown to the user.
                            @Override
                            public void onError(OCRError error) {
                                dismissLoading();
                                Log.d("onError","error: "+error.getMessage());
                            }
                        });
                    } else {
                        dismissLoading();
                    }
                }

                // A failed upload closes the dialog without a message, and OCR is never started.
                @Override
                public void onFailure(String url, String msg) {
                    dismissLoading();
                }
            });
        }
    }
   /**
    * Real-name record body; Gson uses these field names as JSON keys, so they must stay spelled as
    * the server expects, and the constructor order must match the call that builds it.
    */
   class PostIDCard{
        String UserId;
        String RealName;
        String IDCard;
        String Sex;
        String Rz_brith;
        String CardImg;
       public PostIDCard(String UserId,String RealName,String IDCard,String Sex,String Rz_brith,String CardImg){
           this.UserId=UserId;
           this.RealName=RealName;
           this.IDCard=IDCard;
           this.Sex=Sex;
           this.Rz_brith=Rz_brith;
           this.CardImg=CardImg;
       }
   }
    /**
     * Dispatches on request code; each branch except the file picker acts only on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode ==102 && resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String contentType = intent.getStringExtra("contentType");
                // Same location that was passed to CameraActivity as "outputFilePath", so the
                // photo is read from where the camera wrote it.
                String filePath=FileUtil.getSaveFile(getApplication()).getAbsolutePath();
                if (!TextUtils.isEmpty(contentType)) {
                    // Only the front side is accepted; any other non-empty content type just shows
                    // a toast asking for the front photo.
                    if ("IDCardFront".equals(contentType)) {
                        // The dialog is shown before recognition starts and stays up until one of
                        // the callbacks in doIdCardBm dismisses it.
                        loadingDialog= LoadingDialog.newInstance("认证中");
                        loadingDialog.show(getFragmentManager(),"loading");
                        recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
                    } else {
                        ToastUtil.initNormalToast(H5RedShopActivity.this,"请认证身份证正面照片");
                    }
                }
            }
        }else if (requestCode == OpenFileWebChromeClient.REQUEST_FILE_PICKER){
                // Runs for any result code, so a cancelled pick still answers the page: the
                // callback receives null when there is no data or the result is not OK, which
                // completes the page's pending file request.
                if (mOpenFileWebChromeClient.mFilePathCallback != null) {
                    Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
                    if (result != null) {
                        // The returned content Uri is resolved to a filesystem path and rewrapped
                        // as a file Uri before being handed to the page.
                        String path = MediaUtility.getPath(getApplicationContext(), result);
                        Uri uri = Uri.fromFile(new File(path));
                        mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(uri);
                    } else {
                        mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                    }
                }
                // The array callback comes from onShowFileChooser and receives a one-element
                // array, or null on cancel.
                if (mOpenFileWebChromeClient.mFilePathCallbacks != null) {
                    Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
                    if (result != null) {
                        String path = MediaUtility.getPath(getApplicationContext(), result);
                        Uri uri = Uri.fromFile(new File(path));
                        mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                    } else {
                        mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                    }
                }
                // Both callbacks are cleared after answering so a later result cannot be delivered
                // into a request the page has already closed.
                mOpenFileWebChromeClient.mFilePathCallback = null;
                mOpenFileWebChromeClient.mFilePathCallbacks = null;
        }else if(requestCode ==4102 && resultCode == Activity.RESULT_OK){
                // Payment screens started with 4102 report success this way, and this screen
                // closes behind them.
                finish();
        }else if(requestCode ==4103 && resultCode == Activity.RESULT_OK){
            // A successful gift payment reloads the start page so it shows the updated state.
            webView.loadUrl(url);
        }
    }
    /**
     * 初始化WebView
     */
    private void initWebView(WebView webView) {
        // Configures the WebView once before the first load: JavaScript on with the "android"
        // bridge, zoom without on-screen buttons, a transparent background, the URL-intercepting
        // client, the file chooser, mixed content allowed, storage on and the HTTP cache bypassed.
        webView.requestFocusFromTouch();
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        //设置支持Js
        webView.getSettings().setJavaScriptEnabled(true);
        //web页面与android 交互 使用的是 addJavascriptInterface 方法
        webView.addJavascriptInterface(new JavaScriptinterface(this), "android");
        // Pinch zoom stays available while setDisplayZoomControls(false) hides the zoom buttons.
        webView.getSettings().setBuiltInZoomControls(true);
        //不显示缩放按钮
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 设置背景颜色 透明
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        webView.requestFocus();
        // Each branch that handles a URL returns true so the WebView does not also load it;
        // branches are tested top to bottom and the first match wins.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Read before any branch but only used by the final fallback, which loads the URL
                // itself when no hit test result exists.
                final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                // Exact-match schemes are checked first; the remaining branches use contains, so
                // they also match when the marker appears anywhere in the URL.
                if ("commercepower://goToBack".equals(url)) {
                    Intent intent = new Intent(H5RedShopActivity.this, MainActivity.class);
                    // With CLEAR_TOP, an existing MainActivity in the task has the activities
                    // above it removed, and this screen then finishes explicitly.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    H5RedShopActivity.this.finish();
                    return true;
                }else if("commercepower://goToServiceCenter".equals(url)){
                    UIManager.turnToAct(H5RedShopActivity.this, HelpActivity.class);
                    return true;
                }
                //URL协议的解析,定义一个“commercepower://”的协议，指定一个更佳的中间界面或其他行为来处理
                else if(url.contains("commercepower://goToShop")){
                    String[] strings = url.split("=");
                    if (strings.length >= 3) {
                        String phone = strings[1];
                        String shopName = getShopName(strings[2]);
                        startActivity(new Intent(H5RedShopActivity.this, PaymentActivity.class).putExtra("phone", phone).putExtra("shopName", shopName));
                    } else {
                        ToastUtil.initToast(H5RedShopActivity.this, "数据异常");
                    }
                    return true;
                } else if (url.contains("commercepower://goToRedAttestation")) {
                    // Opens the attestation page with the user id appended as a query parameter in
                    // a separate H5Activity; this screen stays open underneath.
                    String url2 = "http://h5.commerce.example/h5PHP/attestation.html?UserId=" + infoEntity.getUserId();
                    Intent intent2 = new Intent(H5RedShopActivity.this, H5Activity.class);
                    intent2.putExtra("url", url2);
                    H5RedShopActivity.this.startActivity(intent2);
                    return true;
                } else if (url.contains("commercepower://goToRedShop")) {
                    String[] strings = url.split("=");
                    // Four segments give phone, shop name and amount, e.g. "…goToRedShop=P=S=12.5"
                    // opens PaymentActivity2 with money 12.5; six segments add an order id and a
                    // return URL; any other count shows an error toast.
                    if (strings.length == 4){
                        String shopName = strings[2];
                        double CashPrice1 = Double.valueOf(strings[3]);
                        startActivity(new Intent(H5RedShopActivity.this, PaymentActivity2.class)
                                .putExtra("phone", strings[1])
                                .putExtra("shopName", getShopName(shopName))
                                .putExtra("money", CashPrice1));
                    }else if (strings.length == 6){
                        String shopName = strings[2];
                        String price = strings[3];
                        String orderId = strings[4];
                        // In this form the return URL is passed as the raw segment, without the
                        // Base64 decoding used by the seven-segment branches further down.
                        String gotoUrl = strings[5];
                        double maxPrice = Double.valueOf(price);
                        startActivity(new Intent(H5RedShopActivity.this, PaymentActivity2.class)
                                .putExtra("phone", strings[1])
                                .putExtra("shopName", getShopName(shopName))
                                .putExtra("money", maxPrice)
                                .putExtra("orderId", orderId)
                                .putExtra("gotoUrl", gotoUrl)
                        );
                    } else {
                        ToastUtil.initToast(H5RedShopActivity.this, "数据异常");
                    }
                    return true;
                } else if (url.contains("commercepower://goToCard")) {
                    String[] strings = url.split("=");
                    // goToCard needs at least ten segments, mapped as 1 phone, 2 shop name, 3
                    // amount, 4 record id, 5 return URL, 6 goods id, 7 count, 8 card type, 9 card
                    // amount.
                    if (strings.length < 10) {
                        ToastUtil.initToast(H5RedShopActivity.this, "数据异常");
                        return true;
                    }
                    String shopName = strings[2];
                    String price = strings[3];
                    double maxPrice = Double.valueOf(price);
                    Intent intent= new Intent(H5RedShopActivity.this, PaymentActivityCard.class)
                            .putExtra("shopName", getShopName(shopName))
                            .putExtra("phone", strings[1])
                            .putExtra("money", maxPrice)
                            .putExtra("recordId", strings[4])
                            .putExtra("gotoUrl", strings[5])
                            .putExtra("goodId", strings[6])
                            .putExtra("num", strings[7])
                            .putExtra("CardType", strings[8])
                            .putExtra("CardMoney", strings[9]);
                    // Started with 4102 so a successful card payment also closes this screen.
                    startActivityForResult(intent,4102);
                    return true;
                } else if (url.contains("commercepower://goToEntity")) {
                    String[] strings = url.split("=");
                    // goToEntity needs at least six segments: phone, shop name, amount, record id
                    // and return URL, and uses the same 4102 result handling as the card branch.
                    if (strings.length < 6) {
                        ToastUtil.initToast(H5RedShopActivity.this, "数据异常");
                        return true;
                    }
                    String shopName = strings[2];
                    String price = strings[3];
                    double maxPrice = Double.valueOf(price);
                    Intent intent= new Intent(H5RedShopActivity.this, PaymentActivityEntity.class)
                            .putExtra("shopName", getShopName(shopName))
                            .putExtra("phone", strings[1])
                            .putExtra("money", maxPrice)
                            .putExtra("recordId", strings[4])
                            .putExtra("gotoUrl", strings[5]);
                    startActivityForResult(intent,4102);
                    return true;
                } else if(url.contains("commercepower://goToShareShoppingCard")){//商家购物卡分享
                    String[] strings = url.split("=");
                    // The record id is the text between the first and second "=", sent in
                    // PostRecordIdData to fetch the title, link, description and image for the
                    // share sheet.
                    String recordID=strings[1];
                    OkHttpUtil.postJson("http://api.commerce.example/Index.asmx/GetShoppingCardShareInfo", DesUtil.encrypt(gson.toJson(new PostRecordIdData(recordID))), new OkHttpUtil.OnDataListener() {
                        @Override
                        public void onResponse(String url, String response) {
                            String result= DesUtil.decrypt(response);
                            VipShareEntity vipShareEntity=new Gson().fromJson(result, VipShareEntity.class);
                            // Only a "200" reply opens the share sheet; any other code and network
                            // failures show nothing.
                            if(vipShareEntity.getCode().equals("200")){
                                String portraitUrl;
                                if(!TextUtils.isEmpty(vipShareEntity.getData().ImgUrl)){
                                    // An image path that already includes the full host is used as
                                    // it is; otherwise the manager host is prefixed to the
                                    // relative path.
                                    if(vipShareEntity.getData().ImgUrl.contains("partner.example")){//后台给了完整路径
                                        portraitUrl=vipShareEntity.getData().ImgUrl;
                                    }else{
                                        portraitUrl="http://manager.commerce.example"+vipShareEntity.getData().ImgUrl;
                                    }
                                }else{
                                    // With no image from the server, the bundled share logo is
                                    // written once to the app's external cache folder and that
                                    // file path is reused on later shares.
                                    final String savePath = Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/cache/" + "logo" + ".jpg";
                                    File file = new File(savePath);
                                    if (!file.exists()) {
                                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sharelogo);
                                        BitMapUtil.saveBitmap2File(bmp, savePath);
                                    }
                                    portraitUrl=savePath;
                                }
                                String ShareUrl=vipShareEntity.getData().ShareUrl;
                                String title=vipShareEntity.getData().Title;
                                String des=vipShareEntity.getData().Description;
                                SharedPreferencesUtil.showShare(H5RedShopActivity.this,title,ShareUrl,des,portraitUrl,null);
                            }
                        }
                        @Override
                        public void onFailure(String url, String msg) {

                        }
                    });
                    return true;
                }else if(url.contains("gotoPhpConvert")){//php游卡
                    String[] strings = url.split("=");
                    String ids=strings[1];
                    // Sends the user id and the segment after the first "=" as sqb_convert_id,
                    // encrypted, and opens the share sheet from the decrypted reply.
                    OkHttpUtil.postJson("http://convert.partner.example/api/sqb_convert/getConvert", DesUtil.encrypt(gson.toJson(new PostGetConvertData(infoEntity.getUserId(),ids))), new OkHttpUtil.OnDataListener() {
                        @Override
                        public void onResponse(String url, String response) {
                            String result = DesUtil.decrypt(response);
                            PHPGlkEntity entity = new GsonBuilder().create().fromJson(result, PHPGlkEntity.class);
                            // A reply that does not parse to an entity with data is ignored
                            // without feedback.
                            if (entity != null && entity.getData() != null) {
                                PHPGlkEntity.DataBean dataBean = entity.getData();
                                String imgUrl = "";
                                if(TextUtils.isEmpty(dataBean.getImgUrl())){
                                    final String savePath = Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/cache/" + "logo" + ".jpg";
                                    File file = new File(savePath);
                                    if (!file.exists()) {
                                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_sharelogo);
                                        BitMapUtil.saveBitmap2File(bmp, savePath);
                                    }
                                    imgUrl=savePath;
                                }else{
                                    imgUrl=dataBean.getImgUrl();
                                }
                                SharedPreferencesUtil.showShare(H5RedShopActivity.this, dataBean.getTitle(), dataBean.getUrl(), dataBean.getContent(), imgUrl, null);
                            }
                        }

                        @Override
                        public void onFailure(String url, String msg) {
                        }
                    });
                    return true;
                } else if(url.contains("commercepower://gotoIdentification")){
                    //商户去实名认证
                    OkHttpUtil.postJson("http://api.commerce.example/Index.asmx/IsRealNameAuthentication",DesUtil.encrypt(gson.toJson(new PostData(infoEntity.getUserId()))), new OkHttpUtil.OnDataListener() {
                        @Override
                        public void onResponse(String url, String response) {
                            // The camera opens only when the eligibility check returns Code 200,
                            // and the server's Message is toasted at the same time; other codes
                            // and empty replies do nothing visible.
                            if (!TextUtils.isEmpty(response)) {
                                String result = DesUtil.decrypt(response);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    int Code = jsonObject.getInt("Code");
                                    if (Code == 200) {
                                        //开始实名认证
                                        Intent intent = new Intent(H5RedShopActivity.this, CameraActivity.class);
                                        // This output path is the one onActivityResult reads back
                                        // when request 102 returns.
                                        intent.putExtra("outputFilePath",
                                                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                                        intent.putExtra("contentType", "IDCardFront");
                                        // Request code 102 routes the captured front image to
                                        // recIDCard through onActivityResult.
                                        startActivityForResult(intent, 102);
                                        ToastUtil.showToast(H5RedShopActivity.this, new JSONObject(result).getString("Message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        @Override
                        public void onFailure(String url, String msg) {
                        }
                    });
                    return true;
                }else if(url.contains("commercepower://SetPassword")){//设置提现密码
                    Intent intent = new Intent(H5RedShopActivity.this, SetWithdrawPasswordActivity.class);
                    // Started for a result with request code 0.
                    H5RedShopActivity.this.startActivityForResult(intent,0);
                    return true;
                } else if(url.contains("commercepower://goToSQTAction")){
                    // The bill screen receives a fixed title, the user id and type "1" through the
                    // bundle.
                    Bundle args = new Bundle();
                    args.putString("title", "商权通明细");
                    args.putString("userId", infoEntity.getUserId());
                    args.putString("type", "1");
                    UIManager.turnToAct(H5RedShopActivity.this, BaseBillFragmentActivity.class, args);
                    return true;
                } else if(url.contains("commercepower://glkToGiftPay")){
                    Bundle args=new Bundle();
                    // Request 4103 makes onActivityResult reload the start page after a successful
                    // gift payment.
                    UIManager.turnToActForresult(H5RedShopActivity.this,PayGiftActivity.class,4103,args);
                    return true;
                } else if(url.contains("tel://")){
                    String s = url.substring(url.indexOf("tel://") + "tel://".length(), url.length()).trim();
                    if (!TextUtils.isEmpty(s)) {
                        Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse(
                                "tel:" + s));
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent2);
                    }
                    return true;
                }else if(url.contains(URLConfig.JudgeUrl)) {
                    String[] strings = url.split("=");
                    // Exactly seven segments are required: phone, shop name, amount, order id, a
                    // Base64-encoded return URL and an image URL.
                    if (strings.length == 7) {
                        String shopName = strings[2];
                        String price = strings[3];
                        String orderId = strings[4];
                        String gotoUrlStr = strings[5];//Base64编码的回调地址
                        String ImgUrl = strings[6];
                        String gotoUrl = "";
                        try {
                            // NO_WRAP decoding with UTF-8; if the charset is unsupported, gotoUrl
                            // stays the empty string and is still passed on.
                            gotoUrl = new String(android.util.Base64.decode(gotoUrlStr, android.util.Base64.NO_WRAP), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        double maxPrice = Double.valueOf(price);
                        // Started with 4102, so a successful payment also closes this screen.
                        startActivityForResult(new Intent(H5RedShopActivity.this, PaymentActivityByPhp.class)
                                .putExtra("phone", strings[1])
                                .putExtra("shopName", getShopName(shopName))
                                .putExtra("money", maxPrice)
                                .putExtra("orderId", orderId)
                                .putExtra("gotoUrl", gotoUrl)
                                .putExtra("imgUrl", ImgUrl)
                            ,4102
                        );
                    } else {
                        ToastUtil.initToast(H5RedShopActivity.this, "数据异常");
                    }
                    return true;
                }else if(url.contains("rushToBuy")) {
                    String[] strings = url.split("=");
                    // Same seven-segment layout and Base64 return URL as the previous branch, but
                    // it opens PaymentActivityByDaDaPhp.
                    if (strings.length == 7) {
                        String shopName = strings[2];
                        String price = strings[3];
                        String orderId = strings[4];
                        String gotoUrlStr = strings[5];//Base64编码的回调地址
                        String ImgUrl = strings[6];
                        String gotoUrl = "";
                        try {
                            gotoUrl = new String(android.util.Base64.decode(gotoUrlStr, android.util.Base64.NO_WRAP), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        double maxPrice = Double.valueOf(price);
                        startActivityForResult(new Intent(H5RedShopActivity.this, PaymentActivityByDaDaPhp.class)
                                        .putExtra("phone", strings[1])
                                        .putExtra("shopName", getShopName(shopName))
                                        .putExtra("money", maxPrice)
                                        .putExtra("orderId", orderId)
                                        .putExtra("gotoUrl", gotoUrl)
                                        .putExtra("imgUrl", ImgUrl)
                                ,4102
                        );
                    } else {
                        ToastUtil.initToast(H5RedShopActivity.this, "数据异常");
                    }
                    return true;
                }else if(url.contains("gotoGiftPay")) {
                    String[] strings = url.split("=");
                    // Same seven-segment layout again, opening PaymentActivityByGift, also with
                    // request code 4102.
                    if (strings.length == 7) {
                        String shopName = strings[2];
                        String price = strings[3];
                        String orderId = strings[4];
                        String gotoUrlStr = strings[5];//Base64编码的回调地址
                        String ImgUrl = strings[6];
                        String gotoUrl = "";
                        try {
                            gotoUrl = new String(android.util.Base64.decode(gotoUrlStr, android.util.Base64.NO_WRAP), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        double maxPrice = Double.valueOf(price);
                        startActivityForResult(new Intent(H5RedShopActivity.this, PaymentActivityByGift.class)
                                        .putExtra("phone", strings[1])
                                        .putExtra("shopName", getShopName(shopName))
                                        .putExtra("money", maxPrice)
                                        .putExtra("orderId", orderId)
                                        .putExtra("gotoUrl", gotoUrl)
                                        .putExtra("imgUrl", ImgUrl)
                                ,4102
                        );
                    } else {
                        ToastUtil.initToast(H5RedShopActivity.this, "数据异常");
                    }
                    return true;
                }else if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                    webView.loadUrl(url);
                    return true;
                }
                // The default returns false, which lets the WebView load the URL itself.
                return super.shouldOverrideUrlLoading(webView, url);
            }
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {


                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {


                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });

        // 设置WebChromeClient类
        webView.setWebChromeClient(mOpenFileWebChromeClient);
        // 设置编码
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        //允许加载网络图片
        webView.getSettings().setBlockNetworkImage(false);
        //是否支持mixed混合内容显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allows http resources on https pages; the setting exists only from API 21, hence the
            // version check.
            webView.getSettings().setMixedContentMode(webView.getSettings().MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // resumeTimers acts on timers for all WebViews in the process, so JavaScript timers run
        // even if another screen paused them.
        webView.resumeTimers();
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        webView.buildLayer();
        //开启DOMStorage缓存
        webView.getSettings().setDomStorageEnabled(true);
        //开启database缓存
        webView.getSettings().setDatabaseEnabled(true);
        //开启 Application Caches 功能
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        //不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 开启本地DOM存储
        webView.getSettings().setDomStorageEnabled(true);
        // getDir creates the private folder if needed, and its path is used as the application
        // cache location.
        String dir = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setAppCachePath(dir);
        //处理下载
        webView.setDownloadListener(new MyWebViewDownLoadListener(H5RedShopActivity.this));
    }

    /**
     * 根据字符串获取商店名字
     */
    public String getShopName(String name) {
        // A "%" not followed by two hex digits is first escaped to "%25" and "+" to "%2B", so
        // URLDecoder keeps them literal. Example: "50%off+" becomes "50%25off%2B" and decodes back
        // to "50%off+", while "A%20B" decodes to "A B". An UnsupportedEncodingException yields
        // "-".
        name = name.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
        name = name.replaceAll("\\+", "%2B");
        String decing = "UTF-8";
        try {
            name = URLDecoder.decode(name, decing);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            name = "-";
        }
        return name;
    }
    /**
     * History and form data are cleared before the base class is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.clearHistory();
            webView.clearFormData();
        }
        super.onDestroy();
    }
    /**
     * 供H5 调用的 Java 代码的相关接口
     */
    public class JavaScriptinterface {
        Context context;

        public JavaScriptinterface(Context context) {
            this.context = context;
        }
        /**
         * Called from page JavaScript as android.getlogInUserInfo(); the page gets its answer by
         * having its own setlogInUserInfo function called back.
         */
        @JavascriptInterface
        public void getlogInUserInfo() {
            // Bridge methods run on a WebView background thread, so the reply is posted to the UI
            // thread, where loadUrl must be called.
            webView.post(new Runnable() {
                public void run() {
                    String latitude = AppPreference.getInstance(H5RedShopActivity.this).readLatitude();//纬度
                    String longitude = AppPreference.getInstance(H5RedShopActivity.this).readLongitude();//经度
                    //通过JS回调的方式将用户信息传递给 H5
                    String text_url = "javascript: setlogInUserInfo(\""+ infoEntity.getUserId()
                            +"\",\""+ latitude
                            + "\",\""+ longitude
                            + "\")";
                    // The user id, latitude and longitude are inserted inside double quotes in a
                    // javascript: URL, so the page receives all three as strings.
                    webView.loadUrl(text_url);
                }
            });
        }
    }
    /**
     * Chrome client that serves page file inputs through a system content picker and switches
     * between the error panel and the web content based on the page title.
     */
    public class OpenFileWebChromeClient extends WebChromeClient {
        /**
         * Request code used by every picker launch; onActivityResult matches it to deliver the
         * chosen file.
         */
        public static final int REQUEST_FILE_PICKER = 1;

        Activity mContext;
        /**
         * Only one of the two callbacks is set per request: the single-Uri one by openFileChooser,
         * the array one by onShowFileChooser.
         */
        public ValueCallback<Uri> mFilePathCallback;
        public ValueCallback<Uri []>mFilePathCallbacks;
        public OpenFileWebChromeClient(Activity context) {
            mContext = context;
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mFilePathCallback = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            mContext.startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_PICKER);
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            mFilePathCallback = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            mContext.startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_PICKER);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mFilePathCallback = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            mContext.startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_PICKER);
        }

        /**
         * 根据网页标题判断是否错误页面,标题包含 error 或 网页无法打开
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A title containing "error" in any case, or the Chinese page-cannot-open text, shows
            // the error panel and hides the web content; any other title does the reverse.
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error") || title.toLowerCase().contains("网页无法打开")) {
                ll_error.setVisibility(View.VISIBLE);
                rl_webview.setVisibility(View.GONE);
            } else {
                ll_error.setVisibility(View.GONE);
                rl_webview.setVisibility(View.VISIBLE);
            }
        }

        /**
         * fileChooserParams are ignored and the picker accepts any type; returning true tells the
         * WebView this client will answer through the callback.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, android.webkit.ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            // The method reference adapts the platform callback to the ValueCallback type of the
            // field, so onActivityResult can answer through it.
            mFilePathCallbacks = filePathCallback::onReceiveValue;
            mContext.startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_PICKER);
            return true;

        }

    }

    /**
     * Body for the convert share request; Gson writes the keys user_id and sqb_convert_id from
     * these field names.
     */
    class PostGetConvertData{
        String user_id;
        String sqb_convert_id;
        public PostGetConvertData(String user_id,String ids){
            this.user_id=user_id;
            this.sqb_convert_id=ids;
        }
    }

    /**
     * Body for the real-name eligibility check, serialized with the single key UserId.
     */
    class PostData {
        String UserId;

        public PostData(String UserId) {
            this.UserId = UserId;
        }
    }

    /**
     * Layout for this screen, which must contain the ids bound and looked up here: pb_h5, wv_h5,
     * ll_error, rl_webview, btn_load and btn_close.
     */
    @Override
    protected int getViewResId() {
        return R.layout.activity_h5_shop;
    }
}

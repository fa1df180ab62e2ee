/*
 * Hosts a shop web page in an embedded WebView and turns the page's custom-scheme navigations into
 * native screens, payments, shares, dialer calls and a real-name check. Once a logged-in user is
 * found, either in init or later in onStart, the page URL is built from the user id and stored
 * location, and the WebView is configured and loaded. When the page asks for login info, the
 * request travels through a JavaScript bridge to a Handler, which calls a page function back on
 * the UI thread. The real-name flow is a chain: status check, camera capture, onActivityResult,
 * image upload, OCR, then a record post. Those callbacks share the uploaded-image path and a
 * loading dialog. Request bodies are Gson JSON encrypted with DesUtil, and responses are decrypted
 * before parsing.
 */
package com.eldaria.commercepower.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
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
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.a_network.URLConfig;
import com.eldaria.commercepower.activity.H5Activity;
import com.eldaria.commercepower.activity.HelpActivity;
import com.eldaria.commercepower.activity.PaymentActivity;
import com.eldaria.commercepower.activity.PaymentActivity2;
import com.eldaria.commercepower.activity.SetWithdrawPasswordActivity;
import com.eldaria.commercepower.activity.contribution.BaseBillFragmentActivity;
import com.eldaria.commercepower.activity.gift.PayGiftActivity;
import com.eldaria.commercepower.activity.gift.entity.PHPGlkEntity;
import com.eldaria.commercepower.activity.php.PaymentActivityByGift;
import com.eldaria.commercepower.activity.php.PaymentActivityByPhp;
import com.eldaria.commercepower.activity.vip.PaymentActivityCard;
import com.eldaria.commercepower.activity.vip.PaymentActivityEntity;
import com.eldaria.commercepower.activity.vip.entity.VipShareEntity;
import com.eldaria.commercepower.base.BaseFragment;
import com.eldaria.commercepower.config.AppPreference;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.ocr.FileUtil;
import com.eldaria.commercepower.util.BitMapUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.UIManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class H5RedShopFragment extends BaseFragment {

    /**
     * Hosting activity, captured in init and cleared in onDestroy; the network and OCR callbacks
     * check isAdded before they use it.
     */
    Context mContext;
    @Bind(R.id.pb_h5)
    public ProgressBar progressBar;
    @Bind(R.id.wv_h5)
    public WebView webView;
    /**
     * Page address, built once a user is known; the retry button reloads this same string, so its
     * datetime stamp is not refreshed on retry.
     */
    String url;
    /**
     * Created in initWebView; the JavaScript bridge posts to it and does nothing while it is still
     * null, before any user was found.
     */
    private MyHandler handler;
    private UserInfoEntity.DataEntity infoEntity;
    /**
     * True once the WebView has been set up and loaded for a user; onStart reads it so setup and
     * the first load happen only once.
     */
    boolean loginStatus;
    LinearLayout ll_error;
    RelativeLayout rl_webview;
    Button btn_load, btn_close;
    boolean isShowShareFlag = false;
    /**
     * Built during field initialisation, before the fragment is attached to an activity, so its
     * activity is assigned again in initWebView.
     */
    private OpenFileWebChromeClient mOpenFileWebChromeClient = new OpenFileWebChromeClient(
            getActivity());
    private LoadingDialog loadingDialog;
    /**
     * Object exposed to page scripts under the name "android"; onDestroy removes it from the
     * WebView and then drops this reference.
     */
    private JavaScriptinterface javaScriptinterface = new JavaScriptinterface();
    /**
     * Shared Gson instance for request bodies and response parsing; the field names of the Post*
     * classes below become the JSON keys.
     */
    Gson gson = new GsonBuilder().create();
    String sharedRecordId,shareContent;
    /**
     * Server path of the uploaded ID-card image; it holds the placeholder until an upload succeeds
     * and is then sent as CardImg in the authentication record.
     */
    String bitmapIdCardPath = "default";

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        webView.getSettings().setLightTouchEnabled(false);
    }

    @Override
    protected int getViewResId() {
        return R.layout.fragment_h5_shop;
    }

    @Override
    protected void init(View view) {
        mContext = getActivity();
        infoEntity = PhoneUtil.getUserInfo(mContext);
        if (infoEntity != null) {
            String latitude = AppPreference.getInstance(mContext).readLatitude();
            String longitude = AppPreference.getInstance(mContext).readLongitude();
            // Example: user id 42, latitude 30.1 and longitude 120.2 give
            // ?userId=42&latitude=30.1&precision=120.2&datetime=<millis>. The longitude travels in
            // the precision parameter, and the millisecond timestamp makes each built URL
            // distinct.
            url = "http://h5.shop.example/"
                    + "?userId="
                    + infoEntity.getUserId()
                    + "&latitude="
                    + latitude
                    + "&precision="
                    + longitude
                    + "&datetime=" + System.currentTimeMillis();
            initWebView(webView);
            webView.loadUrl(url);
            loginStatus = true;
        } else {
            loginStatus = false;
        }
        // These two views are swapped by OpenFileWebChromeClient.onReceivedTitle; the page content
        // starts out visible.
        ll_error = (LinearLayout) view.findViewById(R.id.ll_error);
        rl_webview = (RelativeLayout) view.findViewById(R.id.rl_webview);
        ll_error.setVisibility(View.GONE);
        rl_webview.setVisibility(View.VISIBLE);

        btn_load = (Button) view.findViewById(R.id.btn_load);
        btn_close = (Button) view.findViewById(R.id.btn_close);

        btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.loadUrl(url);
            }
        });


    }

    @Override
    public void onStart() {
        if (!loginStatus) {
            infoEntity = PhoneUtil.getUserInfo(mContext);
        }
        if (infoEntity != null && !loginStatus) {
            loginStatus = true;
            String latitude = AppPreference.getInstance(mContext).readLatitude();
            String longitude = AppPreference.getInstance(mContext).readLongitude();
            url = "http://h5.shop.example/"
                    + "?userId="
                    + infoEntity.getUserId()
                    + "&latitude="
                    + latitude
                    + "&precision="
                    + longitude
                    + "&datetime="+System.currentTimeMillis();
            initWebView(webView);
            webView.loadUrl(url);
        }
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x66 && resultCode == Activity.RESULT_OK && data != null
                && !TextUtils.isEmpty(data.getStringExtra("contentType"))) {
            if ("IDCardFront".equals(data.getStringExtra("contentType"))) {
                loadingDialog = LoadingDialog.newInstance("认证中");
                loadingDialog.show(getActivity().getFragmentManager(), "loading");
                recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, FileUtil.getSaveFile(mContext).getAbsolutePath());
            } else {
                ToastUtil.initNormalToast(mContext, "请认证身份证正面照片");
            }
        }
    }

    /**
     * Builds the OCR request for the captured image, with the side and direction detection set,
     * and decodes the same file to a bitmap for upload; the upload must succeed before the OCR
     * call is made.
     */
    private void recIDCard(String side, String filePath) {
        final IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(side);
        // 设置方向检测
        param.setDetectDirection(true);

        // A null bitmap is handled at the start of doIdCardBm.
        Bitmap bimap = BitMapUtil.getBitmap(filePath);
        doIdCardBm(param, bimap);
    }

    /**
     * Does nothing when no dialog has been created yet.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Second stage of real-name authentication. The bitmap is uploaded with the user's encoded id.
     * A decrypted response with code "200" gives the server file path, stored in bitmapIdCardPath,
     * and only then does OCR run on param. A recognised ID number leads to posting name, number,
     * gender, birthday and that path as an encrypted PostIDCard, and the server's Message is then
     * shown. A null bitmap, a non-200 upload, an empty ID number, an OCR error or a network
     * failure closes the loading dialog and stops.
     */
    private void doIdCardBm(final IDCardParams param, Bitmap bitmap) {
        if (bitmap == null) {
            dismissLoading();
            ToastUtil.initToast(mContext, "图片错误");
            return;
        }
        if (bitmap == null) {
            ToastUtil.initToast(mContext, "图片错误");
            return;
        }
        String url = "http://api.shop.example/Index.asmx/UpLoadImg_Authentication";
        String userid = infoEntity.getEnCode();
        OkHttpUtil.postStream(url, userid, 0, bitmap, new OkHttpUtil.OnProgressMultiListener() {
            @Override
            public void onProgressMulti(int postLoad, int sumLength) {

            }
        }, new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String result, String code) {
                // Network callbacks can arrive after the fragment has been removed; returning here
                // keeps them from using mContext or showing toasts on a detached fragment.
                if (!isAdded()) {
                    return;
                }
                // The encrypted payload arrives in the code argument; it is decrypted before Gson
                // parses it into the code/data envelope.
                String decryptCode = DesUtil.decrypt(code);
                SingleWordEntity singleWordEntity = gson.fromJson(decryptCode, SingleWordEntity.class);
                if ("200".equals(singleWordEntity.getCode())) {
                    // Stored in a field because the OCR callback below reads it when it builds the
                    // authentication record.
                    bitmapIdCardPath = singleWordEntity.getData().getFilePath();

                    // 调用身份证识别服务
                    OCR.getInstance(mContext).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
                        @Override
                        public void onResult(IDCardResult result) {
                            if (!isAdded()) {
                                return;
                            }
                            if (result != null) {
                                // An empty ID number counts as a failed recognition: the dialog
                                // closes, a failure toast shows and no record is sent.
                                if (TextUtils.isEmpty(result.getIdNumber().toString())) {
                                    dismissLoading();
                                    ToastUtil.showToast(mContext, "实名认证失败");
                                    return;
                                }
                                String url = "http://api.shop.example/Index.asmx/InsertRealNameAuthentication";
                                String json = gson.toJson(new H5RedShopFragment.PostIDCard(infoEntity.getUserId(), result.getName().toString(),
                                        result.getIdNumber().toString(), result.getGender().toString(), result.getBirthday().toString(), bitmapIdCardPath));
                                // The JSON record is encrypted with DesUtil and sent as the
                                // request body.
                                String userid = DesUtil.encrypt(json);
                                OkHttpUtil.postJson(url, userid, new OkHttpUtil.OnDataListener() {
                                    @Override
                                    public void onResponse(String result, String code) {
                                        if (!isAdded()) {
                                            return;
                                        }
                                        // For a non-empty response the dialog closes and the
                                        // decrypted Message is shown, whatever the Code value; a
                                        // body that is not JSON only logs the stack trace.
                                        if (!TextUtils.isEmpty(code)) {
                                            dismissLoading();
                                            String decryptCode = DesUtil.decrypt(code);
                                            try {
                                                int Code = new JSONObject(decryptCode).getInt("Code");
                                                if (Code == 200) {
                                                    ToastUtil.showToast(mContext,
                                                            new JSONObject(decryptCode).getString("Message"));
                                                } else {
                                                    ToastUtil.showToast(mContext,
                                                            new JSONObject(decryptCode).getString("Message"));
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(String result, String code) {
                                        dismissLoading();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(OCRError error) {
                            dismissLoading();

                            // OCR errors are only logged; the user sees the dialog close with no
                            // message.
                            Log.d("onError", "error: " + error.getMessage());
                        }
                    });
                } else {
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(String result, String code) {
                dismissLoading();
            }
        });
    }


    /**
     * Must run on the UI thread, because the Handler is created for the current thread's looper,
     * and infoEntity must be set, because the handler captures its user id. The bridge is
     * registered under "android", so page scripts reach getlogInUserInfo through that name. It
     * also installs the navigation interceptor, the file-chooser client and a download hand-off.
     */
    private void initWebView(WebView webView) {
        handler = new MyHandler(getActivity(), webView, infoEntity.getUserId());
        webView.requestFocusFromTouch();
        // Single-column layout with overview mode fits wide pages to the width of the view.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.addJavascriptInterface(javaScriptinterface, "android");
        //设置显示缩放按钮
        webView.getSettings().setBuiltInZoomControls(true);
        //      隐藏缩放按钮
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //背景设置为透明,加载H5时无白色背景
        webView.setBackgroundColor(0);
        webView.requestFocus();

        // Only navigation is overridden; the error and page lifecycle callbacks just delegate to
        // the defaults.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 拦截H5发出的 commercepower:// 等指令
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                // The back command is consumed with no action, so the current page stays as it is.
                if ("commercepower://goToBack".equals(url)) {
                    return true;
                } else if ("commercepower://goToServiceCenter".equals(url)) {
                    UIManager.turnToAct(mContext, HelpActivity.class);
                    return true;
                } else if (url.contains("commercepower://goToShop")) {
                    String[] split = url.split("=");
                    if (split.length >= 3) {
                        String shopName = split[2];
                        startActivity(new Intent(mContext, PaymentActivity.class).putExtra("phone", split[1]).putExtra("shopName", getShopName(shopName)));
                    } else {
                        ToastUtil.initToast(mContext, "数据异常");
                    }
                    return true;
                } else if (url.contains("commercepower://goToRedAttestation")) {
                    Intent intent = new Intent(mContext, H5Activity.class);
                    // Opens the attestation page in a separate H5Activity, passing the user id as
                    // a query parameter.
                    String h5Url = "http://h5.shop.example/h5PHP/attestation.html?UserId=" + infoEntity.getUserId();
                    intent.putExtra("url", h5Url);
                    startActivity(intent);
                    return true;
                } else if (url.contains("commercepower://goToRedShop")) {
                    // Exactly 4 parts give phone, shop name and amount; exactly 6 also give an
                    // order id and a return URL. Any other count, such as 5, shows the data-error
                    // toast. In both accepted layouts the amount in split[3] must parse as a
                    // double.
                    String[] split = url.split("=");
                    if (split.length == 4) {
                        String shopName = split[2];
                        String mMoney = split[3];
                        double money = Double.valueOf(mMoney);
                        Intent intent = new Intent(mContext, PaymentActivity2.class).putExtra("phone", split[1]).putExtra("shopName", getShopName(shopName)).putExtra("money", money);
                        startActivity(intent);
                    } else if (split.length == 6) {
                        String shopName = split[2];
                        String mMoney = split[3];
                        String orderId = split[4];
                        String gotoUrl = split[5];
                        double money = Double.valueOf(mMoney);
                        Intent intent = new Intent(mContext, PaymentActivity2.class).putExtra("phone", split[1]).putExtra("shopName", getShopName(shopName)).putExtra("money", money).putExtra("orderId", orderId).putExtra("gotoUrl", gotoUrl);
                        startActivity(intent);
                    } else {
                        ToastUtil.initToast(mContext, "数据异常");
                    }
                    return true;
                } else if (url.contains("commercepower://goToCard")) {
                    String[] split = url.split("=");
                    // Needs at least 10 parts. Indices 1 to 9 hold phone, shop name, amount,
                    // record id, return URL, goods id, quantity, card type and card amount; extras
                    // beyond index 9 are ignored.
                    if (split.length < 10) {
                        ToastUtil.initToast(mContext, "数据异常");
                        return true;
                    }
                    String shopName = split[2];
                    String mMoney = split[3];
                    String recordId = split[4];
                    String gotoUrl = split[5];
                    String goodId = split[6];
                    String num = split[7];
                    String cardType = split[8];
                    String cardMoney = split[9];
                    double money = Double.valueOf(mMoney);
                    Intent intent = new Intent(mContext, PaymentActivityCard.class);
                    intent.putExtra("phone", split[1]).putExtra("shopName", getShopName(shopName)).putExtra("money", money)
                            .putExtra("recordId", recordId).putExtra("gotoUrl", gotoUrl)
                            .putExtra("goodId", goodId).putExtra("num", num)
                            .putExtra("CardType", cardType).putExtra("CardMoney", cardMoney);
                    startActivityForResult(intent, 0x1006);
                    return true;
                } else if (url.contains("commercepower://goToEntity")) {
                    String[] split = url.split("=");
                    // Needs at least 6 parts, with phone, shop name, amount, record id and return
                    // URL at indices 1 to 5.
                    if (split.length < 6) {
                        ToastUtil.initToast(mContext, "数据异常");
                        return true;
                    }
                    String shopName = split[2];
                    String mMoney = split[3];
                    String recordId = split[4];
                    String gotoUrl = split[5];
                    double money = Double.valueOf(mMoney);
                    Intent intent = new Intent(mContext, PaymentActivityEntity.class);
                    intent.putExtra("phone", split[1]).putExtra("shopName", getShopName(shopName)).putExtra("money", money)
                            .putExtra("recordId", recordId).putExtra("gotoUrl", gotoUrl);
                    startActivityForResult(intent, 0x1006);
                    return true;
                } else if (url.contains("commercepower://goToShareShoppingCard")) {
                    // The record id is the text after the first '='. It is sent encrypted to fetch
                    // the share data, and the share sheet opens only when the decrypted code is
                    // "200".
                    String[] split = url.split("=");
                    String mRecordId = split[1];
                    String json = gson.toJson(new PostRecordIdData(mRecordId));
                    String data = DesUtil.encrypt(json);
                    String urlD = "http://api.shop.example/Index.asmx/GetShoppingCardShareInfo";
                    OkHttpUtil.postJson(urlD, data, new OkHttpUtil.OnDataListener() {
                        @Override
                        public void onResponse(String result, String code) {
                            if (!isAdded()) {
                                return;
                            }
                            String decryptCode = DesUtil.decrypt(code);
                            VipShareEntity vipShareEntity = new Gson().fromJson(decryptCode, VipShareEntity.class);
                            if (vipShareEntity.getCode().equals("200")) {
                                String logoImagePath;
                                // Logo choice: a non-empty image URL containing the mall domain is
                                // used as is. Any other non-empty value is treated as a server
                                // path and prefixed with the admin host. An empty one falls back
                                // to a logo file in the app's external cache directory.
                                if (!TextUtils.isEmpty(vipShareEntity.getData().ImgUrl)) {
                                    if (vipShareEntity.getData().ImgUrl.contains("mall.example")) {
                                        logoImagePath = vipShareEntity.getData().ImgUrl;
                                    } else {
                                        logoImagePath = "http://admin.shop.example" + vipShareEntity.getData().ImgUrl;
                                    }
                                } else {
                                    logoImagePath = Environment.getExternalStorageDirectory() + "/Android/data/" + mContext.getPackageName() + "/cache/logo.jpg";
                                    // The bundled share logo is written to that file only if it
                                    // does not exist yet, then reused on later shares.
                                    if (!new File(logoImagePath).exists()) {
                                        BitMapUtil.saveBitmap2File(BitmapFactory.decodeResource(getResources(), R.drawable.ic_sharelogo), logoImagePath);
                                    }
                                }
                                String url = vipShareEntity.getData().ShareUrl;
                                String title = vipShareEntity.getData().Title;
                                String text = vipShareEntity.getData().Description;
                                SharedPreferencesUtil.showShare(mContext, title, url, text, logoImagePath, null);
                            }
                        }

                        // Network failures are ignored, and nothing is shown to the user.
                        @Override
                        public void onFailure(String result, String code) {

                        }
                    });
                    return true;
                } else if (url.contains("gotoPhpConvert")) {
                    // The convert id after the first '=' is posted along with the user id.
                    // "gotoPhpConvert" is matched without the scheme, so it can appear anywhere in
                    // the URL.
                    String[] split = url.split("=");
                    String convert = split[1];
                    String urlConvert = "http://convert.mall.example/api/sqb_convert/getConvert";
                    OkHttpUtil.postJson(urlConvert, DesUtil.encrypt(gson.toJson(new H5RedShopFragment.PostGetConvertData(infoEntity.getUserId(), convert))), new OkHttpUtil.OnDataListener() {
                        @Override
                        public void onResponse(String result, String code) {
                            if (!isAdded()) {
                                return;
                            }
                            String decryptCode = DesUtil.decrypt(code);
                            PHPGlkEntity phpGlkEntity = new GsonBuilder().create().fromJson(decryptCode, PHPGlkEntity.class);
                            // The share opens only when the parsed response and its data are
                            // non-null, with the same cached-logo fallback when no image URL is
                            // given.
                            if (phpGlkEntity != null && phpGlkEntity.getData() != null) {
                                PHPGlkEntity.DataBean data = phpGlkEntity.getData();
                                String imgUrl = null;
                                if (TextUtils.isEmpty(data.getImgUrl())) {
                                    imgUrl = Environment.getExternalStorageDirectory()
                                            + "/Android/data/"
                                            + mContext.getPackageName()
                                            + "/cache/logo.jpg";
                                    if (!new File(imgUrl).exists()) {
                                        BitMapUtil.saveBitmap2File(BitmapFactory.decodeResource(
                                                getResources(), R.drawable.ic_sharelogo), imgUrl);
                                    }
                                } else {
                                    imgUrl = data.getImgUrl();
                                }
                                SharedPreferencesUtil.showShare(mContext, data.getTitle(),
                                        data.getUrl(), data.getContent(), imgUrl, null);
                            }
                        }

                        @Override
                        public void onFailure(String result, String code) {

                        }
                    });
                    return true;

                } else if (url.contains("commercepower://gotoIdentification")) {
                    // Asks the server whether the user may start real-name authentication. With
                    // Code 200 the camera opens for the ID front, saving to the FileUtil file that
                    // onActivityResult later reads, and the server message is shown. Other codes,
                    // empty responses and failures show nothing.
                    String json = gson.toJson(new H5RedShopFragment.PostData(infoEntity.getUserId()));
                    String mUrl = "http://api.shop.example/Index.asmx/IsRealNameAuthentication";
                    OkHttpUtil.postJson(mUrl, DesUtil.encrypt(json), new OkHttpUtil.OnDataListener() {
                        @Override
                        public void onResponse(String result, String code) {
                            if (!isAdded()) {
                                return;
                            }
                            if (!TextUtils.isEmpty(code)) {
                                String decryptCode = DesUtil.decrypt(code);
                                try {
                                    int resultCode = new JSONObject(decryptCode).getInt("Code");
                                    if (resultCode == 200) {
                                        // 打开身份证拍照界面
                                        Intent intent = new Intent(mContext, CameraActivity.class);
                                        intent.putExtra("outputFilePath", FileUtil.getSaveFile(mContext).getAbsolutePath());
                                        intent.putExtra("contentType", "IDCardFront");
                                        // 0x66 is the request code that onActivityResult checks
                                        // for the camera result.
                                        startActivityForResult(intent, 0x66);
                                        ToastUtil.showToast(mContext,
                                                new JSONObject(decryptCode).getString("Message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String result, String code) {

                        }
                    });
                    return true;
                } else if (url.contains("commercepower://SetPassword")) {
                    Intent intent = new Intent(mContext, SetWithdrawPasswordActivity.class);
                    startActivityForResult(intent, 0);
                    return true;
                } else if (url.contains("commercepower://goToSQTAction")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "商权通明细");
                    bundle.putString("userId", infoEntity.getUserId());
                    bundle.putString("type", "1"); //适用于商权通 清分明细
                    UIManager.turnToAct(mContext, BaseBillFragmentActivity.class, bundle);
                    return true;
                } else if (url.contains("commercepower://glkToGiftPay")) {
                    //商场购买礼品卡
                    Bundle bundle = new Bundle();
                    UIManager.turnToActForresult(getActivity(), PayGiftActivity.class, 0x1007, bundle);
                    return true;
                } else if (url.contains("tel://")) {
                    int callStart = url.indexOf("tel://") + "tel://".length();
                    String tel = url.substring(callStart, url.length()).trim();
                    if (!TextUtils.isEmpty(tel)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    return true;
                } else if (url.contains(URLConfig.JudgeUrl)) {
                    String[] split = url.split("=");
                    String mGotoUrl = "";
                    if (split.length == 7) {
                        String shopName = split[2];
                        String mMoney = split[3];
                        String recordId = split[4];
                        String gotoUrl64 = split[5];
                        String imgUrl = split[6];

                        try {
                            mGotoUrl = new String(Base64.decode(gotoUrl64, Base64.NO_WRAP), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        double money = Double.valueOf(mMoney);
                        Intent intent = new Intent(mContext, PaymentActivityByPhp.class)
                                .putExtra("phone", split[1])
                                .putExtra("shopName", getShopName(shopName))
                                .putExtra("money", money).putExtra("orderId", recordId)
                                .putExtra("gotoUrl", mGotoUrl).putExtra("imgUrl", imgUrl);
                        startActivityForResult(intent, 0x1006);
                    } else {
                        ToastUtil.initToast(mContext, "数据异常");
                    }
                    return true;
                } else if (url.contains("gotoGiftPay")) {
                    // Same 7-part layout and Base64 return URL as the branch above, but it opens
                    // PaymentActivityByGift; "gotoGiftPay" is matched without the scheme.
                    String[] split = url.split("=");
                    String mGotoUrl = "";
                    if (split.length == 7) {
                        String shopName = split[2];
                        String mMoney = split[3];
                        String recordId = split[4];
                        String gotoUrl64 = split[5];
                        String imgUrl = split[6];

                        try {
                            mGotoUrl = new String(Base64.decode(gotoUrl64, Base64.NO_WRAP), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        double money = Double.valueOf(mMoney);
                        Intent intent = new Intent(mContext, PaymentActivityByGift.class)
                                .putExtra("phone", split[1])
                                .putExtra("shopName", getShopName(shopName))
                                .putExtra("money", money).putExtra("orderId", recordId)
                                .putExtra("gotoUrl", mGotoUrl).putExtra("imgUrl", imgUrl);
                        startActivityForResult(intent, 0x1006);
                    } else {
                        ToastUtil.initToast(mContext, "数据异常");
                    }
                    return true;
                } else if (!TextUtils.isEmpty(url)) {
                    // Other non-empty URLs with no hit-test result are loaded in this same WebView
                    // and consumed; everything else falls through to the default handling.
                    if (hitTestResult == null) {
                        view.loadUrl(url);
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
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
        // The fragment is attached by now, so the chrome client gets the real activity it uses to
        // start file choosers.
        mOpenFileWebChromeClient.mContext = getActivity();
        webView.setWebChromeClient(mOpenFileWebChromeClient);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");//设置字符编码
        webView.getSettings().setBlockNetworkImage(false);
        final int sdk = android.os.Build.VERSION.SDK_INT;
        webView.resumeTimers();
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        //立即创建绘制层
        webView.buildLayer();
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);  //设置H5的缓存
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);//启用插件

        //设置缓存模式,不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);//DOM_Storage
        // getDir creates, if needed, a private directory whose name gets an "app_" prefix; that
        // path becomes the application cache location.
        final String cacheDirPath = mContext.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setAppCachePath(cacheDirPath);
        // Downloads are not saved in the app: the URL is handed to any activity that can view it,
        // and the other parameters are only logged.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.i("tag", "url=" + url);
                Log.i("tag", "userAgent=" + userAgent);
                Log.i("tag", "contentDisposition=" + contentDisposition);
                Log.i("tag", "mimetype=" + mimetype);
                Log.i("tag", "contentLength=" + contentLength);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Each openFileChooser overload stores the page's callback and starts an ACTION_GET_CONTENT
     * chooser for any type from the activity, with REQUEST_FILE_PICKER. The picked file therefore
     * comes back through the activity's onActivityResult with that code, and the stored callback
     * is how the page receives it.
     */
    public class OpenFileWebChromeClient extends WebChromeClient {
        public final static int REQUEST_FILE_PICKER = 1;

        public ValueCallback<Uri> mFilePathCallback;
        public ValueCallback<Uri[]> mFilePathCallbacks;
        /**
         * Replaced in initWebView, because the value passed at field construction was read before
         * the fragment was attached.
         */
        Activity mContext;

        public OpenFileWebChromeClient(Activity activity) {
            this.mContext = activity;
        }

        /**
         * 打开文件选择器
         *
         * @param uploadMsg
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            this.mFilePathCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            mContext.startActivityForResult( Intent.createChooser( i, "File Chooser" ), REQUEST_FILE_PICKER );
        }
        /**
         * 打开文件选择器
         *
         * @param uploadMsg
         * @param AcceptType
         */
        public void openFileChooser(ValueCallback uploadMsg, String AcceptType) {
            this.mFilePathCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            mContext.startActivityForResult( Intent.createChooser( i, "File Chooser" ), REQUEST_FILE_PICKER );
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
            this.mFilePathCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            mContext.startActivityForResult( Intent.createChooser( i, "File Chooser" ), REQUEST_FILE_PICKER );
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A title mentioning "error" in any letter case, or containing the page-cannot-open
            // text, swaps the WebView area for the error layout with its retry button; any other
            // title restores the WebView. This runs for each received title, so a successful
            // reload hides the error again.
            if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error") || title.toLowerCase().contains("网页无法打开")) {
                ll_error.setVisibility(View.VISIBLE);
                rl_webview.setVisibility(View.GONE);
            } else {
                ll_error.setVisibility(View.GONE);
                rl_webview.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Decodes a percent-encoded shop name taken from a command URL. First, a '%' not followed by
     * two hex digits becomes "%25" and each '+' becomes "%2B". That way URLDecoder neither rejects
     * stray percent signs nor turns pluses into spaces. Example: "A%B+C%20D" becomes
     * "A%25B%2BC%20D", which decodes to "A%B+C D". The "-" fallback applies only if UTF-8 were
     * unsupported.
     */
    public String getShopName(String shopName) {
        String newShopName;
        try {
            String codeShopName = shopName.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B");
            newShopName = URLDecoder.decode(codeShopName,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            newShopName = "-";
            e.printStackTrace();
        }

        return newShopName;
    }

    public class JavaScriptinterface {

        @JavascriptInterface
        public void getlogInUserInfo() {
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Static, with weak references, so a queued message does not keep the activity or WebView
     * alive after they are gone. It ignores msg.what, so any message pushes the login info.
     */
    static class MyHandler extends Handler {
        WeakReference<Activity> mActivityReference;
        WeakReference<WebView> webView;
        String userId;

        MyHandler(Activity activity, WebView webView, String userId) {
            mActivityReference = new WeakReference<Activity>(activity);
            this.webView = new WeakReference<WebView>(webView);
            this.userId = userId;
        }

        @Override
        public void handleMessage(Message msg) {
            final Activity activity = mActivityReference.get();
            final WebView webView = this.webView.get();
            if (activity != null) {
                String latitude = AppPreference.getInstance(activity).readLatitude();
                String longitude = AppPreference.getInstance(activity).readLongitude();
                String commond = "javascript: setlogInUserInfo(\"" + userId + "\",\"" + latitude + "\",\"" + longitude + "\")";
                if (webView != null && String.valueOf(webView.getUrl()).startsWith("http://h5.shop.example/")) {
                    webView.loadUrl(commond);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.removeJavascriptInterface("android");
            javaScriptinterface = null;
            webView.clearHistory();
            webView.clearFormData();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
            ToastUtil.makeNull();
            mContext = null;
            infoEntity = null;
        }
    }

    /**
     * Body of the real-name record. Gson writes these field names as the JSON keys, so renaming
     * one changes the request the server receives.
     */
    class PostIDCard {
        String UserId;
        String RealName;
        String IDCard;
        String Sex;
        String Rz_brith;
        String CardImg;

        public PostIDCard(String userId, String realName, String IDCard, String sex, String rz_brith, String cardImg) {
            UserId = userId;
            RealName = realName;
            this.IDCard = IDCard;
            Sex = sex;
            Rz_brith = rz_brith;
            CardImg = cardImg;
        }
    }

    /**
     * 个人授权信息
     */
    class PostData {
        /**
         * Serialised under the key UserId as the body of the real-name status check.
         */
        String UserId;

        public PostData(String userId) {
            this.UserId = userId;
        }
    }

    /**
     * Body for the convert-share request; its keys are snake_case, unlike the other request bodies
     * here.
     */
    class PostGetConvertData {
        String user_id;
        String sqb_convert_id;

        public PostGetConvertData(String userId, String convert) {
            this.user_id = userId;
            this.sqb_convert_id = convert;
        }
    }

    /**
     * Body for the shopping-card share request, sent as a single RecordId key.
     */
    class PostRecordIdData {
        String RecordId;

        public PostRecordIdData(String mRecordId) {
            RecordId = mRecordId;
        }
    }
}

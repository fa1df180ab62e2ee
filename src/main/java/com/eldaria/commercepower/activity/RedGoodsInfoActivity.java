/*
 * Shows a product's detail page and lets the user pay for it by one of five methods. init reads
 * product and shop data from the launching Intent, shows a loading dialog and loads the product's
 * H5 page into the WebView. loadData separately posts an encrypted detail request that fills the
 * header views and goodsEntity. The buy button opens PayTypeDialog, whose choice sets payType and
 * calls buyNow, which either pays from a balance after asking for a trade password or starts an
 * instant payment whose reply onResponse routes to Alipay, WeChatUtil or an H5 page. Results go to
 * PayResultActivity, and after the H5 flow onRestart queries the order status.
 */
package com.eldaria.commercepower.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.custom.PayTypeDialog;
import com.eldaria.commercepower.model.GetPaySingle;
import com.eldaria.commercepower.model.InstantPayment;
import com.eldaria.commercepower.model.PayResult;
import com.eldaria.commercepower.model.PayShopProduct;
import com.eldaria.commercepower.model.PaySingleEntity;
import com.eldaria.commercepower.model.RedGoodsInfoEntity;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UserRechargeDataEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.AliPayUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.WeChatUtil;

//报单商品
public class RedGoodsInfoActivity extends BaseActivity implements OkHttpUtil.OnDataListener{
    @Bind(R.id.sdv_redImg)
    SimpleDraweeView sdvRedImg;
    @Bind(R.id.tv_goodsName)
    TextView tvGoodsName;
    @Bind(R.id.tv_GoodsPrice)
    TextView tvGoodsPrice;
    @Bind(R.id.sdv_redLogo)
    SimpleDraweeView sdvRedLogo;
    @Bind(R.id.tv_shopName)
    TextView tvShopName;
    @Bind(R.id.tv_shopSlogan)
    TextView tvShopSlogan;
    /**
     * Set once in init from Intent extras. projectId keys the detail request, the page URL and
     * balance payments, while shopId is sent only with instant payments.
     */
    String projectId, shopId, name, slogan, logo;
    /**
     * Payment code chosen in the pay dialog, and "1" until a choice is made. "0" and "1" are the
     * WeChat and Alipay rows, "2" the tv_ybPay row, and "3" and "4" the tv_sqBalance and
     * tv_gkBalance rows.
     */
    String payType = "1";
    /**
     * Set only after the "2" flow opens PayH5Activity. onRestart checks it so the order status is
     * queried only after that page has been shown.
     */
    boolean isUseWeChat = false;
    private Gson gson = new GsonBuilder().create();

    @Bind(R.id.pb_h5)
    public ProgressBar progressBar;
    @Bind(R.id.wv_h5)
    public WebView webView;
    /**
     * Holds whichever loading dialog was shown last, whether for loading, paying or a status
     * query. dismissLoading closes only this one.
     */
    private LoadingDialog loadingDialog;
    String url;

    @Override
    protected int getViewResId() {
        return R.layout.activity_red_goods_info;
    }

    @Override
    protected void init() {
        ActionBarUtil.initActionBar(getSupportActionBar(), getIntent().getStringExtra("productName"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        projectId = getIntent().getStringExtra("projectId");
        shopId = getIntent().getStringExtra("shopId");

        name = getIntent().getStringExtra("name");
        slogan = getIntent().getStringExtra("slogan");
        logo = getIntent().getStringExtra("logo");
        // This dialog is closed by loadData's response or failure, not by the WebView, which shows
        // its own progress bar.
        loadingDialog = LoadingDialog.newInstance("加载中...");
        loadingDialog.show(getFragmentManager(), "");
        url = "http://www.shop-site.example/News/ProductDetail?productId=" + projectId;

        initWebView();
    }

    // 加载商品详情H5页面，并显示加载进度条
    private void initWebView() {
        WebSettings webSetting = webView.getSettings();
        // Gives the WebView focus so form fields in the page can take touch and keyboard input.
        webView.requestFocusFromTouch();
        // 允许使用js
        webSetting.setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100. At 100 the bar is hidden. Below that it is shown if
                // needed and set to the value, so 40 shows the bar at 40.
                try {

                    if (newProgress >= 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        if (progressBar.getVisibility() != View.VISIBLE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(newProgress);
                    }
                } catch (Exception e) {
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String loadUrl) {
                view.loadUrl(loadUrl);
                return true;
            }
        });
        // The page load runs alongside loadData's request, and neither waits for the other.
        webView.loadUrl(url);
    }

    @Override
    protected void loadData() {
        // Gson writes the body from GetShopProductDetailed's field name, so projectId "12" becomes
        // {"ProductId":"12"}. That JSON is DES-encrypted with DesUtil before posting, and the
        // reply is decrypted the same way.
        final String json = gson.toJson(new GetShopProductDetailed(projectId));
        Log.e("loge", json);
        OkHttpUtil.postJson("http://service.shop-site.example/Index.asmx/GetShopProductDetailed", DesUtil.encrypt(json), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String result) {
                try {
                    // Only a non-empty reply closes the loading dialog here. onFailure closes it
                    // on a network error.
                    if (!TextUtils.isEmpty(result)) {
                        dismissLoading();

                        String decrypt = DesUtil.decrypt(result);
                        Log.e("loge", "商品详情: " + decrypt);
                        // goodsEntity is stored even when the code is not 200. buyNow checks the
                        // code again before any payment.
                        goodsEntity = gson.fromJson(decrypt, RedGoodsInfoEntity.class);
                        if (goodsEntity.getCode() == 200) {
                            // Image paths from the reply are appended to a fixed host prefix. The
                            // logo path comes from the Intent extra, not the reply.
                            sdvRedImg.setImageURI(Uri.parse("http://managersys.shop-site.example" + goodsEntity.getData().getProductImg()));
                            tvGoodsName.setText(goodsEntity.getData().getProductName());
                            // The empty-string concatenation turns the numeric price into text for
                            // the TextView.
                            tvGoodsPrice.setText("" + goodsEntity.getData().getPrice());
                            sdvRedLogo.setImageURI(Uri.parse("http://managersys.shop-site.example" + getIntent().getStringExtra("logo")));
                            tvShopName.setText(name);
                            tvShopSlogan.setText("宣传语：" + slogan);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String url, String result) {
                dismissLoading();
                ToastUtil.initToast(RedGoodsInfoActivity.this, "加载失败");
            }
        });
    }

    //去购买
    @OnClick(R.id.btn)
    public void OnClick() {

        PayTypeDialog dialog = PayTypeDialog.newInstance("");
        // The tapped row sets payType before buyNow runs. A view id outside the switch keeps the
        // previous code, and buyNow still runs with it.
        dialog.setOnItemClickListener(new PayTypeDialog.OnItemClickListener() {
            @Override
            public void onItemClicks(View view) {
                switch (view.getId()) {
                    case R.id.tv_wetChat_pay:
                        payType = "0";
                        break;
                    case R.id.tv_alipay_pay:
                        payType = "1";
                        break;
                    case R.id.tv_ybPay:
                        payType = "2";
                        break;
                    case R.id.tv_sqBalance:
                        payType = "3";
                        break;
                    case R.id.tv_gkBalance:
                        payType = "4";
                        break;
                }
                buyNow();
            }
        });
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Null until loadData's reply is parsed, so any buy attempt before then stops with a toast.
     */
    RedGoodsInfoEntity goodsEntity;

    private void buyNow() {
        // Refuses to pay before details arrive, when the server answered with a code other than
        // 200, or when data is missing.
        if (goodsEntity == null || goodsEntity.getCode() != 200 || goodsEntity.getData() == null) {
            ToastUtil.initToast(RedGoodsInfoActivity.this, "商品信息未加载");
            return;
        }
        // The price as text. The balance branches parse it back to float to compare it, and all
        // branches send it as a string.
        final String payMoney = goodsEntity.getData().getPrice() + "";
        // Codes "3" and "4" ask for a trade password in a masked EditText, compare the price
        // against a locally cached balance and then post PayShopProduct. Every other code goes
        // through InstantPayment.
        if (payType.equals("3")) {
            final EditText et = new EditText(this);
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            new AlertDialog.Builder(this).setTitle("请输入交易密码")
                    .setIcon(
                            android.R.drawable.ic_dialog_info)
                    .setView(et)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String input = et.getText().toString();
                            // An empty password only shows a toast and sends nothing.
                            if (input.equals("")) {
                                Toast.makeText(getApplicationContext(), "内容不能为空！" + input, Toast.LENGTH_LONG).show();
                            } else {
                                dialog.dismiss();
                                loadingDialog = LoadingDialog.newInstance("支付中");
                                loadingDialog.show(getFragmentManager(), "loading");

                                // The balance comes from PhoneUtil's cached user info, not from
                                // the server. For example, price "120" against a rights balance of
                                // "100.5" fails the check, shows "余额不足" and closes the loading
                                // dialog.
                                if (Float.parseFloat(payMoney) <= Float.parseFloat(PhoneUtil.getUserInfo(RedGoodsInfoActivity.this).getRightsBalance())) {
                                    // The final argument is "1" here and "0" in the card-balance
                                    // branch. Apart from which balance is checked, that is the
                                    // only difference between the two requests.
                                    String json = gson.toJson(new PayShopProduct(SharedPreferencesUtil.getUserId(RedGoodsInfoActivity.this), projectId, payMoney + "", input, "1"));
                                    // The reply goes to this activity's onResponse, which tells it
                                    // apart from others by its URL.
                                    OkHttpUtil.postJson("http://service.shop-site.example/Index.asmx/PayShopProduct", DesUtil.encrypt(json), RedGoodsInfoActivity.this);
                                } else {
                                    ToastUtil.initToast(RedGoodsInfoActivity.this, "余额不足");
                                    dismissLoading();
                                }
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        } else if (payType.equals("4")) {  //卡余额支付
            final EditText etGK = new EditText(this);
            etGK.setTransformationMethod(PasswordTransformationMethod.getInstance());
            new AlertDialog.Builder(this).setTitle("请输入交易密码")
                    .setIcon(
                            android.R.drawable.ic_dialog_info)
                    .setView(etGK)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String input = etGK.getText().toString();
                            if (input.equals("")) {
                                Toast.makeText(getApplicationContext(), "内容不能为空！" + input, Toast.LENGTH_LONG).show();
                            } else {
                                dialog.dismiss();
                                loadingDialog = LoadingDialog.newInstance("支付中");
                                loadingDialog.show(getFragmentManager(), "loading");

                                // Same flow as code "3", but checked against getCardBalance.
                                if (Float.parseFloat(payMoney) <= Float.parseFloat(PhoneUtil.getUserInfo(RedGoodsInfoActivity.this).getCardBalance())) {
                                    String json = gson.toJson(new PayShopProduct(SharedPreferencesUtil.getUserId(RedGoodsInfoActivity.this), projectId, payMoney + "", input, "0"));
                                    OkHttpUtil.postJson("http://service.shop-site.example/Index.asmx/PayShopProduct", DesUtil.encrypt(json), RedGoodsInfoActivity.this);
                                } else {
                                    ToastUtil.initToast(RedGoodsInfoActivity.this, "余额不足");
                                    dismissLoading();

                                }
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            // Codes "0", "1" and "2" send shopId, not projectId, with the chosen payType, the
            // fixed values "6" and "安卓应用", and the device IP. The reply decides which payment path
            // opens.
            loadingDialog = LoadingDialog.newInstance("支付中");
            loadingDialog.show(getFragmentManager(), "loading");
            String json = gson.toJson(new InstantPayment(SharedPreferencesUtil.getUserId(RedGoodsInfoActivity.this), shopId, "" + payMoney, payType, "6", "安卓应用", PhoneUtil.getIPAddress(RedGoodsInfoActivity.this)));
            Log.e("loge", json);
            OkHttpUtil.postJson("http://service.shop-site.example/Index.asmx/InstantPayment", DesUtil.encrypt(json), RedGoodsInfoActivity.this);
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Kept from the InstantPayment reply so getOrderStatus can later read its serial number.
     */
    UserRechargeDataEntity userRecharge;

    @Override
    public void onResponse(String url, String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                String decrypt = DesUtil.decrypt(result);
                Log.e("loge", "付款: " + decrypt);
                dismissLoading();
                // A balance payment hands the server's code to PayResultActivity as "result" with
                // payMode "yue". It is started with request code 4099, the same code the Alipay
                // path uses.
                if ("http://service.shop-site.example/Index.asmx/PayShopProduct".equals(url)) {
                    SingleWordEntity singleWordEntity = gson.fromJson(decrypt, SingleWordEntity.class);
                    Intent intent = new Intent(this, PayResultActivity.class);
                    intent.putExtra("payMode", "yue");
                    intent.putExtra("type", 0);
                    intent.putExtra("result", singleWordEntity.getCode());
                    startActivityForResult(intent, 4099);
                } else if ("http://service.shop-site.example/Index.asmx/InstantPayment".equals(url)) {
                    userRecharge = gson.fromJson(decrypt, UserRechargeDataEntity.class);
                    // The code is compared here as the string "200", while loadData and
                    // getOrderStatus compare it as a number.
                    if ("200".equals(userRecharge.getCode())) {
                        if (payType.equals("1")) {   //支付宝支付
                            aliPay(userRecharge.getData());
                        } else if (payType.equals("0")) {  //微信支付
                            // The operate value is saved under "weChat" and "recharge" before the
                            // reply data is handed to WeChatUtil.
                            SharedPreferencesUtil.saveWeChatPay(RedGoodsInfoActivity.this, "weChat", "recharge", userRecharge.getData().getOperateValue());
                            String appId = WeChatUtil.weChatPay(RedGoodsInfoActivity.this, userRecharge.getData());
                            if (TextUtils.isEmpty(appId)) {
                                dismissLoading();
                            }
                        }else if(payType.equals("2")){
                            // The "2" flow opens the reply's notify URL in PayH5Activity and sets
                            // isUseWeChat, so onRestart checks the order when the user returns.
                            Intent intent = new Intent(this, PayH5Activity.class);
                            intent.putExtra("url", userRecharge.getData().getNotifyUrl());
                            startActivity(intent);
                            isUseWeChat=true;
                        }

                    } else {
                        dismissLoading();
                        ToastUtil.initNormalToast(this, userRecharge.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            dismissLoading();
            ToastUtil.initToast(RedGoodsInfoActivity.this, "支付结果解析失败");
        }
    }

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its raw result
     * string comes back to the main thread through mHandler as a message with what set to 1.
     */
    private void aliPay(UserRechargeDataEntity.DataEntity data) {
        dismissLoading();
        final String orderInfo = AliPayUtil.aliPay(this, data);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(RedGoodsInfoActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread thread = new Thread(payRunnable);
        thread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    Log.e("loge", "resultStatus: " + resultStatus);
                    Intent intent = new Intent(RedGoodsInfoActivity.this, PayResultActivity.class);
                    intent.putExtra("payMode", "ali");
                    intent.putExtra("type", 0);
                    intent.putExtra("result", resultStatus);
                    startActivityForResult(intent, 4099);
                    break;
            }
        }
    };

    /**
     * Reached only when the status query reports "1". It returns RESULT_OK to the caller and
     * closes this screen.
     */
    private void payResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    //查询订单状态
    public void getOrderStatus() {
        loadingDialog = LoadingDialog.newInstance("正在查询支付状态");
        loadingDialog.show(getFragmentManager(), "loading");
        String json = gson.toJson(new GetPaySingle(userRecharge.getData().getSerialNumber()));
        OkHttpUtil.postJson("http://service.shop-site.example/Index.asmx/GetPaySingle", DesUtil.encrypt(json), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        String decrypt = DesUtil.decrypt(result);
                        Log.e("loge", "订单状态: " + decrypt);
                        dismissLoading();
                        PaySingleEntity paySingleEntity = gson.fromJson(decrypt, PaySingleEntity.class);
                        if (paySingleEntity.getCode() == 200) {

                            switch (paySingleEntity.getData()) {
                                case "0":   //未支付
                                    ToastUtil.initNormalToast(RedGoodsInfoActivity.this, "未支付");
                                    break;
                                case "1":   //支付成功
                                    payResult();
                                    break;
                                case "2":   //已撤销
                                    ToastUtil.initNormalToast(RedGoodsInfoActivity.this, "已撤销");
                                    break;
                                case "3":   // 阻断交易
                                    ToastUtil.initNormalToast(RedGoodsInfoActivity.this, "阻断交易");
                                    break;
                                case "4":   //支付失败
                                    ToastUtil.initNormalToast(RedGoodsInfoActivity.this, "失败");
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String url, String result) {
                dismissLoading();
                ToastUtil.initToast(RedGoodsInfoActivity.this, "查询支付状态失败");
            }
        });
    }

    @Override
    public void onFailure(String url, String result) {
        dismissLoading();
        ToastUtil.initToast(RedGoodsInfoActivity.this, "网络请求失败");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        dismissLoading();
        if(isUseWeChat){
            if(payType.equals("2")){
                getOrderStatus();
            }
            if (payType.equals("0")){
                getOrderStatus();
            }
        }
    }

    /**
     * Request body for the detail call. Gson uses the field name ProductId as the JSON key, so
     * renaming the field changes the request.
     */
    class GetShopProductDetailed {
        String ProductId;

        public GetShopProductDetailed(String productId) {
            ProductId = productId;
        }
    }
}

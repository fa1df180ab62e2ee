/*
 * Runs a quick checkout for one shop. init reads the amount, shop and optional order id from the
 * launching Intent, the radio group sets payType, and the pay button sends an encrypted JSON
 * request through onPay. onResponse decrypts the reply and, depending on the request URL and
 * payType, opens a result screen, starts the Alipay SDK on a background thread, hands off to
 * WeChat, or opens a web page. When the user comes back from WeChat or the web page, onRestart
 * asks for the order status, and a confirmed success ends in payResult.
 */
package com.eldaria.commercepower.activity.php;

import android.annotation.SuppressLint;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.Constants;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.H5RedShopActivity;
import com.eldaria.commercepower.activity.PayH5Activity;
import com.eldaria.commercepower.activity.PayResultActivity;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetPaySingle;
import com.eldaria.commercepower.model.InstantPayment;
import com.eldaria.commercepower.model.PayResult;
import com.eldaria.commercepower.model.PaySingleEntity;
import com.eldaria.commercepower.model.ShopReceipt;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.UserRechargeDataEntityByPhp;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.OrderInfoUtil2_0;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.WeChatUtil;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * 快速买单
 */

public class PaymentActivityByDaDaPhp extends BaseActivity implements OkHttpUtil.OnDataListener {

    @Bind(R.id.et_payNum)
    TextView et_payNum;
    @Bind(R.id.rb_payWeChat)
    RadioButton rbPayWeChat;
    @Bind(R.id.rb_payAli)
    RadioButton rbPayAli;
    @Bind(R.id.sdv_img)
    SimpleDraweeView sdv_img;
    @Bind(R.id.tv_shopName)
    TextView tv_shopName;
    @Bind(R.id.rg_pay)
    RadioGroup rg_pay;
    String shopName;
    String payPhone;
    /**
     * Code for the chosen method, set by the radio listener: "0" WeChat, "1" Alipay, "2" a
     * web-page payment, "4" card purchase. It starts at "0" to match the WeChat button checked in
     * init.
     */
    String payType = "0";
    /**
     * -1 is the default read from the Intent when there is no "money" extra, and init tests for
     * it.
     */
    double mMoeny;
    String imgUrl;
    /**
     * Set once a payment has been handed to WeChat or the web page, so onRestart knows a status
     * query is due when the user returns.
     */
    boolean isUseWeChat = false;
    /**
     * Trimmed text of the amount field at the moment of the press. onPay parses it as a float for
     * balance checks and sends it as text.
     */
    String payMoney = "0";
    String orderId, gotoUrl;
    UserInfoEntity.DataEntity infoEntity;
    LoadingDialog loadingDialog;
    String mBackUrl;
    /**
     * The last appPay reply. getOrderStatus reads its serial number, so a status query needs this
     * set first. mBackUrl is copied from it for payResult.
     */
    UserRechargeDataEntityByPhp userRecharge;
    Gson gson = new GsonBuilder().create();

    /**
     * At most two decimals with trailing zeros dropped: 12.5 shows as "12.5", 12.0 as "12" and
     * 9.999 as "10".
     */
    DecimalFormat df=new DecimalFormat("#.##");
    @Override
    protected void init() {
        payPhone = getIntent().getStringExtra("phone");
        mMoeny = getIntent().getDoubleExtra("money", -1);
        shopName = getIntent().getStringExtra("shopName");
        orderId = getIntent().getStringExtra("orderId");
        gotoUrl = getIntent().getStringExtra("gotoUrl");
        imgUrl = getIntent().getStringExtra("imgUrl");
        ActionBarUtil.initActionBar(getSupportActionBar(), "支付", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The group listener is registered further down, so this does not fire it, and payType
        // keeps its default "0", which matches this button.
        rbPayWeChat.setChecked(true);
        if (mMoeny == -1) {
            Toast.makeText(getApplicationContext(), "数据异常", Toast.LENGTH_SHORT).show();
            finish();
        }
        et_payNum.setText(df.format(mMoeny));
        tv_shopName.setText(shopName);
        // Banner height is half the screen width, for example 1080 px wide gives 1080×540.
        sdv_img.setLayoutParams(new LinearLayout.LayoutParams(PhoneUtil.getPhoneWidth(this), PhoneUtil.getPhoneWidth(this) / 2));
        // Only the enabled state changes here, and the checked state set above is left as it is.
        if (Constants.IsWeiXinPay) {
            rbPayWeChat.setEnabled(true);
        } else {
            rbPayWeChat.setEnabled(false);
        }
        rg_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids not listed here leave payType at its previous value.
                switch (checkedId) {
                    case R.id.rb_payAli://支付宝
                        payType = "1";
                        break;
                    case R.id.rb_payWeChat://微信

                        payType = "0";

                        break;
                    case R.id.rb_payJDPay://京东云闪付
                        payType = "2";

                        break;
                    case R.id.rb_paygk://购卡
                        payType = "4";

                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The caller gets RESULT_OK on every back press, whether or not a payment happened.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected int getViewResId() {
        return R.layout.activity_payment2;
    }

    @Override
    protected void loadData() {
        infoEntity = PhoneUtil.getUserInfo(this);
        sdv_img.setImageURI(Uri.parse(imgUrl));
    }

    @OnClick(R.id.btn_payBtn)
    public void onButtonOnClick() {
        payMoney = "" + et_payNum.getText().toString().trim();

        // Only empty text is rejected here, and the number itself is parsed later in onPay.
        if (payMoney.length() == 0) {
            ToastUtil.initToast(this, "请输入付款金额");
        } else if (payType.equals("")) {
            ToastUtil.initToast(this, "请选择支付方式");
        } else if (payType.equals("4")) {
            final EditText et = new EditText(this);
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            new AlertDialog.Builder(this).setTitle("请输入交易密码")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setView(et)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //按下确定键后的事件
                            String password = et.getText().toString().trim();
                            if (password.equals("")) {
                                Toast.makeText(getApplicationContext(), "内容不能为空！",
                                        Toast.LENGTH_LONG).show();
                            } else {
                                dialog.dismiss();
                                onPay(password);
                            }

                        }
                    }).setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            // The other methods go straight to the request with an empty password.
            onPay("");
        }

    }

    /**
     * Shows the loading dialog and then picks a request by payType. The balance codes "3" and "4"
     * check the amount against the rights or card balance from stored user info and post a
     * ShopReceipt, whose fourth argument is "1" or "0" respectively. Every other code posts an
     * InstantPayment to appPay. Replies come back to this activity's onResponse or onFailure.
     */
    private void onPay(String password) {
        loadingDialog = LoadingDialog.newInstance("支付中");
        loadingDialog.show(getFragmentManager(), "loading");
        if (payType.equals("3")) {
            // Example: payMoney "30" against a balance of "25.5" shows the insufficient-balance
            // toast and closes the loading dialog with no request sent.
            if (Float.parseFloat(payMoney) <= Float.parseFloat(PhoneUtil.getUserInfo(this).getRightsBalance())) {
                OkHttpUtil.postJson("http://service.shop.example/Index.asmx/ShopReceipt"
                        , DesUtil.encrypt(gson.toJson(new ShopReceipt(SharedPreferencesUtil.getUserId(this), payPhone, "" + payMoney, "1", password)))
                        , this);
            } else {
                ToastUtil.initToast(this, "余额不足");
                dismissLoading();
            }
        } else if (payType.equals("4")) {
            if (Float.parseFloat(payMoney) <= Float.parseFloat(PhoneUtil.getUserInfo(this).getCardBalance())) {
                OkHttpUtil.postJson("http://service.shop.example/Index.asmx/ShopReceipt"
                        , DesUtil.encrypt(gson.toJson(new ShopReceipt(SharedPreferencesUtil.getUserId(this), payPhone, "" + payMoney, "0", password)))
                        , this);
            } else {
                ToastUtil.initToast(this, "余额不足");
                dismissLoading();
            }

        } else {//微信、支付宝、云闪付
            // Without an order id the payment is sent as a standalone amount. With one, the extra
            // "0" and orderId are added so the server links the payment to that order.
            if (TextUtils.isEmpty(orderId))
                OkHttpUtil.postJson("http://pay.shop.example/sqb/rush/appPay"
                        , DesUtil.encrypt(gson.toJson(new InstantPayment(SharedPreferencesUtil.getUserId(this), payPhone, "" + payMoney, payType, "0", "安卓应用", PhoneUtil.getIPAddress(this))))
                        , this);
            else
                OkHttpUtil.postJson("http://pay.shop.example/sqb/rush/appPay"
                        , DesUtil.encrypt(gson.toJson(new InstantPayment(SharedPreferencesUtil.getUserId(this), payPhone, "" + payMoney, payType, "0", "安卓应用", PhoneUtil.getIPAddress(this), "0", orderId)))
                        , this);
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Decrypts a non-empty reply, closes the loading dialog and branches on which endpoint
     * answered. An empty reply leaves the loading dialog open.
     */
    @Override
    public void onResponse(String url, String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                response = DesUtil.decrypt(response);
                Log.e("loge", "付款: " + url);
                dismissLoading();
                if ("http://service.shop.example/Index.asmx/ShopReceipt".equals(url)) {//余额支付
                    SingleWordEntity dataEntity = gson.fromJson(response, SingleWordEntity.class);
                    // This endpoint reports success as the string "200".
                    if (dataEntity.getCode().equals("200")) {
                        Intent intent = new Intent(this, PayResultActivity.class);
                        intent.putExtra("payMode", "yue");
                        intent.putExtra("result", dataEntity.getCode());
                        // PayResultActivity reports back through onActivityResult under request
                        // code 4099.
                        startActivityForResult(intent, 4099);
                    } else {
                        ToastUtil.showToast(this, dataEntity.getMessage());
                    }
                } else if ("http://pay.shop.example/sqb/rush/appPay".equals(url)) {//微信、支付宝、云闪付
                    userRecharge = gson.fromJson(response, UserRechargeDataEntityByPhp.class);
                    // mBackUrl is read before the code check, so it is taken from any reply that
                    // carries data.
                    mBackUrl = userRecharge.getData().getBackUrl();
                    if ("200".equals(userRecharge.getCode())) {
                        if (payType.equals("1")) {//支付宝
                            aliPay(userRecharge.getData());
                        } else if (payType.equals("0")) {//微信支付
                            // The operate value is saved under the "weChat" and "recharge" keys
                            // before WeChat is launched. An empty return from weChatPay only
                            // closes the loading dialog, and isUseWeChat stays false.
                            SharedPreferencesUtil.saveWeChatPay(this, "weChat", "recharge", userRecharge.getData().getOperateValue());
                            String wxPay = WeChatUtil.weChatPay(this, userRecharge.getData());
                            if (TextUtils.isEmpty(wxPay)) {
                                dismissLoading();
                            } else {
                                isUseWeChat = true;
                            }
                        } else if (payType.equals("2")) {//云闪付
                            // The web-page method opens the notify URL in PayH5Activity. The flag
                            // set next makes onRestart check the status when the user returns.
                            Intent intent = new Intent(this, PayH5Activity.class);
                            intent.putExtra("url", userRecharge.getData().getNotifyUrl());
                            startActivity(intent);
                            isUseWeChat = true;
                        }
                    } else {
                        dismissLoading();
                        ToastUtil.initNormalToast(this, userRecharge.getMessage());
                    }
                }
            }
        } catch (Exception e) {

        }

    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // what == 1: Alipay SDK result
            if (msg.what == 1) {
                // PayResult parses the raw SDK string, and its status is passed on unchanged for
                // PayResultActivity to interpret.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                Log.e("loge", "resultStatus: " + resultStatus);
                Intent intent = new Intent(PaymentActivityByDaDaPhp.this, PayResultActivity.class);
                intent.putExtra("payMode", "ali");
                intent.putExtra("result", resultStatus);
                startActivityForResult(intent, 4099);
            }
        }
    };

    /**
     * Builds the order parameters from the appPay reply, signs them with the private key in that
     * reply and joins them as "params&sign". PayTask.pay blocks until the user finishes, so it
     * runs on a new thread and posts its result to mHandler with what = 1.
     */
    private void aliPay(UserRechargeDataEntityByPhp.DataEntity dataEntity) {

        dismissLoading();
        Map<String, String> paramsMap = OrderInfoUtil2_0.buildOrderParamMap("ALIPAY_APP_ID", true, dataEntity);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(paramsMap);
        String sign = OrderInfoUtil2_0.getSign(paramsMap, dataEntity.getPrivateKey(), true);

        final String orderInfo = orderParam + "&" + sign;

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentActivityByDaDaPhp.this);
                // The true flag asks the SDK to show its own loading indicator while it works.
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Runs when the activity comes back to the front after WeChat or the web page, and closes any
     * leftover loading dialog first. isUseWeChat is never cleared once set, so every later return
     * repeats the status query.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        dismissLoading();
        if (isUseWeChat) {
            if (payType.equals("2")) {
                getOrderStatus();
            }
            if (payType.equals("0")) {
                boolean result = getIntent().getBooleanExtra("result", false);
                getOrderStatus();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 4099 whose "result" extra is true leads to payResult.
        // Anything else keeps the screen open.
        if (resultCode == RESULT_OK && requestCode == 4099) {
            if (data.getBooleanExtra("result", false)) {
                payResult();
            }
        }
    }

    /**
     * Reports RESULT_OK to the caller. When Constants.IsWXPay is on and the appPay reply gave a
     * back URL, it opens that URL in H5RedShopActivity, then finishes this screen.
     */
    private void payResult() {
        setResult(RESULT_OK);
        if (Constants.IsWXPay && (!TextUtils.isEmpty(mBackUrl))) {
            Intent intent = new Intent(this, H5RedShopActivity.class);
            intent.putExtra("url", mBackUrl);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Uses its own listener instead of the activity's onResponse, so status replies never reach
     * the appPay or ShopReceipt branches. It needs userRecharge from an earlier appPay reply.
     */
    public void getOrderStatus() {
        loadingDialog = LoadingDialog.newInstance("正在查询支付状态");
        loadingDialog.show(getFragmentManager(), "loading");
        OkHttpUtil.postJson("http://service.shop.example/Index.asmx/GetPaySingle"
                , DesUtil.encrypt(gson.toJson(new GetPaySingle(userRecharge.getData().getSerialNumber())))
                , new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String response) {
                        try {
                            if (!TextUtils.isEmpty(response)) {
                                response = DesUtil.decrypt(response);
                                Log.e("loge", "订单状态: " + response);
                                dismissLoading();
                                PaySingleEntity entity = gson.fromJson(response, PaySingleEntity.class);
                                // This model exposes its code as a number, unlike the string "200"
                                // checked in onResponse.
                                if (entity.getCode() == 200) {

                                    // Only "1" (paid) leaves the screen through payResult. The
                                    // other known statuses show a toast, and unknown values do
                                    // nothing.
                                    switch (entity.getData()) {
                                        case "0":
                                            ToastUtil.initNormalToast(PaymentActivityByDaDaPhp.this, "未支付");
                                            break;
                                        case "1":
                                            payResult();
                                            break;
                                        case "2":
                                            ToastUtil.initNormalToast(PaymentActivityByDaDaPhp.this, "已撤销");
                                            break;
                                        case "3":
                                            ToastUtil.initNormalToast(PaymentActivityByDaDaPhp.this, "阻断交易");
                                            break;
                                        case "4":
                                            ToastUtil.initNormalToast(PaymentActivityByDaDaPhp.this, "失败");
                                            break;
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(String url, String response) {
                        dismissLoading();
                        ToastUtil.initToast(PaymentActivityByDaDaPhp.this, "网络异常，请稍后重试");
                    }
                });
    }

    /**
     * Failure handler for the ShopReceipt and appPay requests. It closes loading so the user can
     * try again.
     */
    @Override
    public void onFailure(String url, String response) {
        dismissLoading();
        ToastUtil.initToast(this, "网络异常，请稍后重试");
    }

    /**
     * Holds one shop id. Gson uses field names as JSON keys, so it would be sent as "ShopId" with
     * that exact capitalisation.
     */
    class GetShopDetails {
        public GetShopDetails(String shopId) {
            ShopId = shopId;
        }

        String ShopId;
    }

}

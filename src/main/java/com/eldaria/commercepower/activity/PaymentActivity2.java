/*
 * Runs an in-store payment screen. It reads the payee, amount, shop name and optional order id
 * from the launching intent, shows shop details, and lets the user pick a payment channel by radio
 * button. The pay button validates the input and asks for a transaction password on one channel.
 * It then posts a JSON request encrypted by DesUtil, and onResponse decrypts and handles the
 * reply. Alipay and balance payments report through PayResultActivity with request code 4099. The
 * WeChat and H5 channels are checked by querying order status in onRestart once the user returns.
 * A confirmed success goes through payResult, and payType, payMoney, userRecharge and
 * loadingDialog carry state between these steps.
 */
package com.eldaria.commercepower.activity;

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
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetPaySingle;
import com.eldaria.commercepower.model.InstantPayment;
import com.eldaria.commercepower.model.PayResult;
import com.eldaria.commercepower.model.PaySingleEntity;
import com.eldaria.commercepower.model.ShopDetailEntity;
import com.eldaria.commercepower.model.ShopReceipt;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.UserRechargeDataEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.AliPayUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.WeChatUtil;

import java.text.DecimalFormat;

/**
 * 到店付款
 */

public class PaymentActivity2 extends BaseActivity implements OkHttpUtil.OnDataListener{

    /**
     * These views are set by PaymentActivity2$$ViewBinder during bind and set to null on unbind,
     * so they are usable only between those calls.
     */
    @Bind(R.id.sdv_img)
    SimpleDraweeView sdv_img;
    @Bind(R.id.tv_shopName)
    TextView tv_shopName;
    @Bind(R.id.rg_pay)
    RadioGroup rg_pay;
    /**
     * This is declared as a TextView. init fills it with the formatted intent amount, and
     * onButtonOnClick reads it back as the amount to pay.
     */
    @Bind(R.id.et_payNum)
    TextView et_payNum;
    @Bind(R.id.rb_payWeChat)
    RadioButton rbPayWeChat;

    /**
     * The payee taken from the intent extra "phone". It is sent as ShopId for shop details and as
     * the payee in both payment requests. It is also compared with the stored user id to block
     * paying oneself.
     */
    String payPhone;
    /**
     * The amount from the intent extra "money". A value of -1 is the default when the extra is
     * absent, and init treats it as bad data.
     */
    double mMoeny;
    String shopName;
    /**
     * This is optional. When it is empty, instantPayment builds the shorter request form and
     * payResult opens no follow-up page.
     */
    String orderId;
    String gotoUrl;

    /**
     * The channel code set by the radio group listener: rb_payWeChat gives "0", rb_payAli gives
     * "1", rb_payJDPay gives "2" and rb_paygk gives "4". An empty value means no channel was
     * chosen, and the pay button then stops.
     */
    String payType = "";
    /**
     * This is set to true once the user has been sent out to WeChat or to the H5 page. onRestart
     * queries order status only while it is true.
     */
    boolean isUseWeChat = false;

    /**
     * The amount text captured on the pay click. It is sent unchanged in requests and parsed as a
     * float for the balance checks.
     */
    String payMoney = "0";


    /**
     * A new dialog replaces this one each time a request starts, and dismissLoading dismisses only
     * the latest instance.
     */
    LoadingDialog loadingDialog;
    /**
     * The reply to InstantPayment. getOrderStatus reads its serial number, so it must be set
     * before any status query.
     */
    UserRechargeDataEntity userRecharge;

    UserInfoEntity.DataEntity infoEntity;

    Gson gson = new GsonBuilder().create();

    //格式化保留两位小数
    DecimalFormat df = new DecimalFormat("#.##");


    /**
     * This handler is created with the activity on the main thread. It lets the Alipay result,
     * produced on a background thread in aliPay, start an activity. The only message sent uses
     * what = 1.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Only the parsed status is passed on. PayResultActivity reports back through
                    // onActivityResult under request code 4099.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    Log.e("loge", "resultStatus: "+resultStatus );

                    Intent intent  = new Intent(PaymentActivity2.this,PayResultActivity.class);
                    intent.putExtra("payMode","ali");
                    intent.putExtra("result", resultStatus);
                    startActivityForResult(intent,4099);

                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected int getViewResId() {
        return R.layout.activity_payment2;
    }

    @Override
    protected void init() {
        payPhone = getIntent().getStringExtra("phone");
        mMoeny = getIntent().getDoubleExtra("money",-1);
        shopName = getIntent().getStringExtra("shopName");
        orderId = getIntent().getStringExtra("orderId");

        gotoUrl = getIntent().getStringExtra("gotoUrl");

        ActionBarUtil.initActionBar(getSupportActionBar(), "扫码支付", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        if (mMoeny==-1){
            Toast.makeText(getApplicationContext(),"数据异常",Toast.LENGTH_SHORT).show();
            finish();
        }

        et_payNum.setText(df.format(mMoeny));

        tv_shopName.setText(shopName);
        // Sizes the image to the width from PhoneUtil.getPhoneWidth and half that as its height;
        // for example, a width of 1080 gives 1080 by 540.
        sdv_img.setLayoutParams(new LinearLayout.LayoutParams(PhoneUtil.getPhoneWidth(this), PhoneUtil.getPhoneWidth(this) / 2));

        //微信支付 如果可用就开启
        if (Constants.IsWeiXinPay){
            rbPayWeChat.setEnabled(true);
        }else{
            rbPayWeChat.setEnabled(false);
        }

        // Any other checked id leaves payType unchanged, so an earlier choice stays in effect.
        rg_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_payWeChat:
                        payType = "0";
                        break;
                    case R.id.rb_payAli:
                        payType = "1";
                        break;
                    case R.id.rb_payJDPay:
                        payType = "2";
                        break;
                    case R.id.rb_paygk:
                        payType = "4";
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // The dialog is dismissed from both the response path and the failure path below.
        loadingDialog = LoadingDialog.newInstance("加载中");
        loadingDialog.show(getFragmentManager(), "loading");

        infoEntity = PhoneUtil.getUserInfo(this);
        //商铺详情
        OkHttpUtil.postJson("http://api.payshop.example/Index.asmx/GetShopDetails", DesUtil.encrypt(gson.toJson(new GetShopDetails(payPhone))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                try {
                    String s2 = DesUtil.decrypt(response);
                    Log.e("loge", "商品详情" + s2);
                    dismissLoading();

                    Gson gson = new GsonBuilder().create();
                    // Only a code of "200" updates the view, and it uses the first entry of data.
                    // Other codes leave the screen as init set it up.
                    ShopDetailEntity shopDetailEntity = gson.fromJson(s2, ShopDetailEntity.class);

                    if (shopDetailEntity.getCode().equals("200")) {
                        // The image path in the reply is relative, so it is prefixed with a fixed
                        // host before being loaded.
                        sdv_img.setImageURI(Uri.parse("http://admin.payshop.example" + shopDetailEntity.getData().get(0).getShopImg()));
                        String shopType = shopDetailEntity.getData().get(0).getShopType();
                        if (shopType.equals("1")) {

                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String url, String error) {
                dismissLoading();
            }
        });
    }


    @OnClick(R.id.btn_payBtn)
    public void onButtonOnClick() {
        // The amount is read from the shown text, not from mMoeny. The checks run in order:
        // amount, then channel, then self-payment. The first one that fails shows a toast and
        // returns.
        payMoney = et_payNum.getText().toString().trim() + "";
        if (payMoney.length() == 0) {
            ToastUtil.initToast(PaymentActivity2.this, "请输入付款金额");
            return;
        }


        if (payType.equals("")) {
            ToastUtil.initToast(PaymentActivity2.this, "请选择支付方式");
            return;
        }

        // Stops when the payee equals the logged-in user id, so a user cannot pay themselves.
        if (payPhone.equals(SharedPreferencesUtil.getUserId(this))) {
            ToastUtil.initToast(PaymentActivity2.this, "不可以向自己付钱");
            return;
        }

        // Channel "4" is the only one that prompts for a password; every other channel calls onPay
        // with an empty string.
        if(payType.equals("4")){
            final EditText et = new EditText(this);
            // 隐藏输入的密码
            et.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            new AlertDialog.Builder(this).setTitle("请输入交易密码").setIcon(android.R.drawable.ic_dialog_info).setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String input = et.getText().toString().trim();
                    // An empty password shows a toast and skips onPay, so no request is sent.
                    if (input.equals("")) {
                        Toast.makeText(getApplicationContext(), "内容不能为空！", Toast.LENGTH_LONG).show();
                    } else {
                        dialog.dismiss();
                        onPay(input);
                    }
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }else{
            onPay("");
        }
    }

    /**
     * 点击支付
     */
    private void onPay(String pwdstr) {
        // The dialog is dismissed by the request callbacks, or directly below when the balance is
        // too low.
        loadingDialog = LoadingDialog.newInstance("支付中");
        loadingDialog.show(getFragmentManager(), "loading");

        if (payType.equals("3")) {
            // The balance check compares float values. For example, payMoney "50" against a
            // RightsBalance of "49.99" gives 50.0 > 49.99, so the low-balance toast is shown.
            float sydt = Float.parseFloat(PhoneUtil.getUserInfo(PaymentActivity2.this).getRightsBalance());

            if (Float.parseFloat(payMoney) <= sydt) {
                ShopReceipt shopReceipt = new ShopReceipt(SharedPreferencesUtil.getUserId(this), payPhone, payMoney + "", "1",pwdstr);
                OkHttpUtil.postJson("http://api.payshop.example/Index.asmx/ShopReceipt", DesUtil.encrypt(gson.toJson(shopReceipt)), this);
            } else {
                ToastUtil.initToast(PaymentActivity2.this, "余额不足");
                dismissLoading();
            }
        }else if(payType.equals("4")){
            // This branch checks the card balance instead. It sends ShopReceipt with "0" as the
            // fourth argument, where the other balance branch sends "1".
            float min2 = Float.parseFloat(PhoneUtil.getUserInfo(PaymentActivity2.this).getCardBalance());

            if (Float.parseFloat(payMoney) <= min2) {
                ShopReceipt shopReceipt = new ShopReceipt(SharedPreferencesUtil.getUserId(this), payPhone, payMoney + "", "0", pwdstr);
                OkHttpUtil.postJson("http://api.payshop.example/Index.asmx/ShopReceipt", DesUtil.encrypt(gson.toJson(shopReceipt)), this);
            } else {
                ToastUtil.initToast(PaymentActivity2.this, "余额不足");
                dismissLoading();
            }
        } else {
            // All other channels go through instantPayment. Whether orderId is present only
            // chooses which request form is built.
            if (TextUtils.isEmpty(orderId)){
                instantPayment(0);
            }else {
                instantPayment(1);
            }
        }
    }
    /**
     * A value of 0 builds the request without order fields, and any other value appends "0" and
     * orderId. The reply arrives in onResponse under the InstantPayment endpoint.
     */
    private void instantPayment(int isNewShop){
        InstantPayment instantPayment;
        if (isNewShop==0) {
            instantPayment = new InstantPayment(SharedPreferencesUtil.getUserId(this),
                    payPhone, payMoney + "", payType, "6", "安卓应用", PhoneUtil.getIPAddress(this));
        }else{
            instantPayment = new InstantPayment(SharedPreferencesUtil.getUserId(this),
                    payPhone, payMoney + "", payType, "6", "安卓应用", PhoneUtil.getIPAddress(this),"0",orderId);
        }
        OkHttpUtil.postJson("http://api.payshop.example/Index.asmx/InstantPayment", DesUtil.encrypt(gson.toJson(instantPayment)), this);
    }

    /**
     * The null check covers the case where no request has shown a dialog yet.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * One callback serves both ShopReceipt and InstantPayment, told apart by the url argument. An
     * empty reply does nothing, and any exception during decryption or parsing falls to the catch
     * below.
     */
    @Override
    public void onResponse(String url, String s) {
        try {
            if (!TextUtils.isEmpty(s)) {
                String s1 = DesUtil.decrypt(s);
                Log.e("loge", "付款: "+s1 );
                dismissLoading();
                // For balance payments, code "200" opens PayResultActivity with payMode "yue" and
                // the code as its result. Otherwise the server message is shown.
                if ("http://api.payshop.example/Index.asmx/ShopReceipt".equals(url)) {
                    SingleWordEntity shopIntegralEntity = gson.fromJson(s1, SingleWordEntity.class);
                    if (shopIntegralEntity.getCode().equals("200")) {
                        Intent intent  = new Intent(PaymentActivity2.this,PayResultActivity.class);
                        intent.putExtra("payMode","yue");
                        intent.putExtra("result", shopIntegralEntity.getCode());
                        startActivityForResult(intent,4099);

                    } else {
                        ToastUtil.showToast(PaymentActivity2.this, shopIntegralEntity.getMessage());
                    }
                } else if ("http://api.payshop.example/Index.asmx/InstantPayment".equals(url)) {
                    // Kept in the field because getOrderStatus later needs its serial number.
                    userRecharge = gson.fromJson(s1, UserRechargeDataEntity.class);
                    if ("200".equals(userRecharge.getCode())) {
                        // Channel "1" hands the order data to aliPay, "0" to WeChatUtil, and "2"
                        // opens the notify URL in PayH5Activity.
                        if (payType.equals("1")) {
                            aliPay(userRecharge.getData());
                        } else if (payType.equals("0")) {
                            //微信支付
                            SharedPreferencesUtil.saveWeChatPay(this, "weChat", "recharge", userRecharge.getData().getOperateValue());

                            // 生成Prepay对象并传送给微信
                            String rl = WeChatUtil.weChatPay(PaymentActivity2.this, userRecharge.getData());

                            // An empty string from WeChatUtil.weChatPay leaves isUseWeChat false,
                            // so onRestart will not query status when the user returns.
                            if(TextUtils.isEmpty(rl)){
                                dismissLoading();
                            }else{
                                isUseWeChat = true;
                            }

                        } else if (payType.equals("2")) {
                            Intent intent = new Intent(this, PayH5Activity.class);
                            intent.putExtra("url", userRecharge.getData().getNotifyUrl());
                            startActivity(intent);
                            // Setting this flag makes onRestart query status after the H5 page
                            // closes too, not only after WeChat.
                            isUseWeChat = true;
                        }
                    } else {
                        dismissLoading();
                        ToastUtil.initNormalToast(PaymentActivity2.this, userRecharge.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in decryption, parsing or dispatch ends here with a generic data-error
            // toast.
            dismissLoading();
            ToastUtil.initNormalToast(PaymentActivity2.this, "数据异常");
        }
    }

    @Override
    public void onFailure(String url, String error) {
        dismissLoading();
        ToastUtil.initNormalToast(PaymentActivity2.this, "支付失败");
    }

    /**
     * The request body for shop details. Gson uses field names as keys, so ShopId must keep this
     * exact spelling.
     */
    class GetShopDetails {
        String ShopId;

        public GetShopDetails(String ShopId) {
            this.ShopId = ShopId;
        }
    }

    /**
     * 支付宝支付
     */
    private void aliPay(UserRechargeDataEntity.DataEntity data) {
        // PayTask.pay blocks, so it runs on a new thread, and its result string is posted to
        // mHandler with what = 1.
        dismissLoading();
        final String orderInfo = AliPayUtil.aliPay(this,data);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentActivity2.this);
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
     * 第三方支付后回调
     */
    @Override
    protected void onRestart() {
        // Runs when the user returns from WeChat or the H5 page. A status query follows only for
        // channels "0" and "2", and only after isUseWeChat was set.
        super.onRestart();
        dismissLoading();
        if (isUseWeChat) {
            if (payType.equals("2")) {
                getOrderStatus();
            }

            if (payType.equals("0")) {
                getOrderStatus();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The payment completes only on RESULT_OK with request code 4099 and a true "result"
        // extra. Any other result keeps the screen open.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 4099) {
                    boolean result = data.getBooleanExtra("result",false);
                    if(result){
                        payResult();
                    }
                }
                break;
        }
    }

    private void payResult() {
        // Reports success to the caller before finishing. With an orderId, it first opens
        // H5RedShopActivity at gotoUrl plus "?orderId="; for example, "a" and "12" give
        // "a?orderId=12".
        setResult(RESULT_OK);
        if(!TextUtils.isEmpty(orderId)){
            String url = gotoUrl+"?orderId="+orderId;
            Intent intent = new Intent(this,H5RedShopActivity.class);
            intent.putExtra("url",url);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 查询订单状态
     **/
    public void getOrderStatus() {
        loadingDialog = LoadingDialog.newInstance("正在查询支付状态");
        loadingDialog.show(getFragmentManager(), "loading");
        // The serial number comes from the stored InstantPayment reply and identifies the order to
        // check.
        OkHttpUtil.postJson("http://api.payshop.example/Index.asmx/GetPaySingle", DesUtil.encrypt(gson.toJson(new GetPaySingle(userRecharge.getData().getSerialNumber()))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String s, String all) {
                try {
                    if (!TextUtils.isEmpty(all)) {
                        String result = DesUtil.decrypt(all);
                        Log.e("loge", "订单状态: " + result);
                        dismissLoading();
                        PaySingleEntity paySingleEntity = gson.fromJson(result, PaySingleEntity.class);
                        // Here the code is compared as a number, unlike the string codes checked
                        // elsewhere. A non-200 code shows nothing.
                        if (paySingleEntity.getCode() == 200) {
                            //充值状态 （0 未支付 1 支付 2 取消 3 阻断 4.失败）
                            switch (paySingleEntity.getData()) {
                                case "0":
                                    ToastUtil.initNormalToast(PaymentActivity2.this, "未支付");
                                    break;
                                // Only status "1" completes the payment. Every other status shows
                                // a toast and leaves the screen open for another attempt.
                                case "1":
                                    payResult();
                                    break;
                                case "2":
                                    ToastUtil.initNormalToast(PaymentActivity2.this, "已撤销");
                                    break;
                                case "3":
                                    ToastUtil.initNormalToast(PaymentActivity2.this, "阻断交易");
                                    break;
                                case "4":
                                    ToastUtil.initNormalToast(PaymentActivity2.this, "失败");
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    dismissLoading();
                    ToastUtil.initNormalToast(PaymentActivity2.this, "数据异常");
                }
            }

            @Override
            public void onFailure(String url, String error) {
                dismissLoading();
                ToastUtil.initNormalToast(PaymentActivity2.this, "查询支付状态失败");
            }
        });
    }
}

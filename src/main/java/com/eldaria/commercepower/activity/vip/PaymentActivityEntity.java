/*
 * Runs a checkout screen that pays a fixed amount to a merchant. init reads the amount, merchant
 * name, phone, record id and redirect path from the launching intent, and the radio group turns
 * the chosen method into a payType code. The pay button checks the input, asks for a transaction
 * password when payType is "4", and onPay posts a DES-encrypted JSON request with this activity as
 * listener. onResponse decrypts the reply and then opens PayResultActivity, starts the Alipay SDK
 * on a worker thread, hands off to the WeChat helper, or opens a web payment page. onRestart polls
 * for the outcome, and payResult opens the merchant's page only when the shared result flag is
 * true.
 */
package com.eldaria.commercepower.activity.vip;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.eldaria.commercepower.model.OkEntity2;
import com.eldaria.commercepower.model.PayResult;
import com.eldaria.commercepower.model.PaySingleEntity;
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
 * Implements OnDataListener so every request posted by onPay reports back to onResponse or
 * onFailure here. The status queries in onRestart and getOrderStatus use their own anonymous
 * listeners.
 */
public class PaymentActivityEntity extends BaseActivity implements OkHttpUtil.OnDataListener{


    @Bind(R.id.sdv_img)
    SimpleDraweeView sdv_img;
    @Bind(R.id.tv_shopName)
    TextView tv_shopName;
    @Bind(R.id.rg_pay)
    RadioGroup rg_pay;
    @Bind(R.id.et_payNum)
    TextView et_payNum;
    @Bind(R.id.rb_payWeChat)
    RadioButton rbPayWeChat;
    /**
     * Stays empty until a radio button is checked. The radio group sets "1", "0", "2" or "4", and
     * onPay also branches on "3".
     */
    String payType = "";

    /**
     * Set when payment was handed to the WeChat flow or to the rb_payJDPay web page. onRestart
     * then knows it must ask the server for the result.
     */
    boolean isUseWeChat = false;

    /**
     * -1 is the getDoubleExtra default, so init treats it as a missing amount.
     */
    double mMoeny;//实付金额
    String shopName;//商户名称
    /**
     * When empty, InstantPayment is sent without it. It is also the key for the GetEntityCardWxPay
     * query and part of the redirect URL.
     */
    String entityId;//收款Id
    /**
     * Path segment placed after the base address in the URL that payResult opens.
     */
    String gotoUrl;

    String payMoney = "0";//付款金额
    LoadingDialog loadingDialog;

    /**
     * Holds the last successful InstantPayment reply. getOrderStatus reads its serial number, so
     * it can only run after such a reply.
     */
    UserRechargeDataEntity userRecharge;
    UserInfoEntity.DataEntity infoEntity;

    @Override
    protected int getViewResId() {
        return R.layout.activity_payment2;
    }

    @Override
    protected void loadData() {

    }

    String payPhone;

    Gson gson = new GsonBuilder().create();
    /**
     * Keeps at most two decimals and drops trailing zeros, with half-even rounding: 12.5 gives
     * "12.5", 3.456 gives "3.46", 7.0 gives "7".
     */
    DecimalFormat df = new DecimalFormat("#.##");

    @Override
    protected void init() {
        mMoeny = getIntent().getDoubleExtra("money", -1);
        shopName = getIntent().getStringExtra("shopName");
        payPhone = getIntent().getStringExtra("phone");
        entityId = getIntent().getStringExtra("recordId");
        gotoUrl = getIntent().getStringExtra("gotoUrl");


        ActionBarUtil.initActionBar(getSupportActionBar(), "扫码支付", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // finish() does not end this method, so the views below are still filled before the
        // activity closes.
        if (mMoeny == -1) {
            Toast.makeText(getApplicationContext(), "数据异常", Toast.LENGTH_SHORT).show();
            finish();
        }

        et_payNum.setText(df.format(mMoeny));
        // The amount is fixed by the caller. onButtonOnClick reads payMoney back from this
        // formatted text.
        et_payNum.setEnabled(false);
        tv_shopName.setText(shopName);
        sdv_img.setVisibility(View.GONE);
        // The WeChat option can only be picked when Constants.IsWeiXinPay is set.
        if (Constants.IsWeiXinPay){
            rbPayWeChat.setEnabled(true);
        }else {
            rbPayWeChat.setEnabled(false);
        }
        rg_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids not listed here leave payType as it was.
                switch (checkedId) {
                    case R.id.rb_payAli:
                        payType = "1";
                        break;
                    case R.id.rb_payWeChat:
                        payType = "0";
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

    //立即支付
    @OnClick(R.id.btn_payBtn)
    public void onButtonOnClick() {
        // payMoney becomes the formatted amount, e.g. "12.5", which onPay later parses as a float.
        payMoney = "" + et_payNum.getText().toString().trim();
        if (payMoney.length() == 0) {
            ToastUtil.initToast(this, "请输入付款金额");
        } else if (payType.equals("")) {
            ToastUtil.initToast(this, "请选择支付方式");
        } else if (payType.equals("4")) {
            final EditText et = new EditText(this);
            et.setTransformationMethod(PasswordTransformationMethod.getInstance()); //设置密码显示方式

            new AlertDialog.Builder(this).setTitle("请输入交易密码")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setView(et)
                    .setPositiveButton("确定", new
                            DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    //按下确定键后的事件
                                    String s = et.getText().toString().trim();
                                    if (s.equals("")) {
                                        Toast.makeText(getApplicationContext(), "内容不能为空！", Toast.LENGTH_LONG).show();
                                    } else {
                                        dialog.dismiss();
                                        onPay(s);
                                    }

                                }
                            }).setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            // Methods other than "4" send an empty password.
            onPay("");
        }
    }

    /**
     * Shows the loading dialog first, and every path either posts a request or dismisses it again.
     * For "3" and "4" the amount is checked against the cached rights or card balance: with
     * payMoney "12.5" and a card balance of "10", "余额不足" is shown and nothing is sent. Those two
     * ShopReceipt requests differ only in the fourth argument, "1" or "0".
     */
    private void onPay(String payPwd) {
        loadingDialog = LoadingDialog.newInstance("支付中");
        loadingDialog.show(getFragmentManager(), "loading");
        if (payType.equals("3")) {
            if (Float.parseFloat(payMoney) <= Float.parseFloat(PhoneUtil.getUserInfo(this).getRightsBalance())) {
                OkHttpUtil.postJson("http://service.payment.example/Index.asmx/ShopReceipt", DesUtil.encrypt(gson.toJson(new
                        ShopReceipt(SharedPreferencesUtil.getUserId(this), payPhone, "" + payMoney,
                        "1", payPwd))), this);
            } else {
                ToastUtil.initToast(this, "余额不足");
                dismissLoading();
            }
        } else if (payType.equals("4")) {
            if (Float.parseFloat(payMoney) <= Float.parseFloat(PhoneUtil.getUserInfo(this).getCardBalance())) {
                OkHttpUtil.postJson("http://service.payment.example/Index.asmx/ShopReceipt", DesUtil.encrypt(gson.toJson(new
                        ShopReceipt(SharedPreferencesUtil.getUserId(this), payPhone, "" + payMoney,
                        "0", payPwd))), this);
            } else {
                ToastUtil.initToast(this, "余额不足");
                dismissLoading();
            }
        } else {// 其他支付方式 支付
            // With an entityId, the longer InstantPayment constructor adds "0" and the entityId to
            // the request.
            if (TextUtils.isEmpty(entityId)) {
                OkHttpUtil.postJson("http://service.payment.example/Index.asmx/InstantPayment", DesUtil.encrypt(gson.toJson
                        (new InstantPayment(SharedPreferencesUtil.getUserId(this), "default", "" +
                                payMoney, payType, "15", "安卓应用", PhoneUtil.getIPAddress(this)))), this);
            } else {
                OkHttpUtil.postJson("http://service.payment.example/Index.asmx/InstantPayment", DesUtil.encrypt(gson.toJson
                        (new InstantPayment(SharedPreferencesUtil.getUserId(this), "default", "" +
                                        payMoney, payType, "15", "安卓应用", PhoneUtil.getIPAddress(this),
                                "0", entityId))), this);
            }
        }
    }

    /**
     * The null check matters because onRestart calls this even when no payment has started.
     */
    private void dismissLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The URL decides how the decrypted reply is parsed. An empty response skips all of this, so
     * the loading dialog stays shown.
     */
    @Override
    public void onResponse(String url, String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                String info = DesUtil.decrypt(response);
                Log.e("loge", "付款: " + info);
                dismissLoading();
                // On code "200", PayResultActivity opens with payMode "yue" and request code 4099.
                // Its answer comes back through onActivityResult.
                if ("http://service.payment.example/Index.asmx/ShopReceipt".equals(url)) {//钱包付款
                    SingleWordEntity swe = gson.fromJson(info,SingleWordEntity.class);
                    if (swe.getCode().equals("200")) {
                        Intent intent = new Intent(this, PayResultActivity.class);
                        intent.putExtra("payMode", "yue");
                        intent.putExtra("result", swe.getCode());
                        startActivityForResult(intent, 4099);
                    } else {
                        ToastUtil.showToast(this, swe.getMessage());
                    }
                } else if ("http://service.payment.example/Index.asmx/InstantPayment".equals(url)) {
                    userRecharge = gson.fromJson(info, UserRechargeDataEntity.class);
                    if ("200".equals(userRecharge.getCode())) {

                        // Each branch matches the payType used in the request, so payType must not
                        // change between onPay and this reply.
                        if (payType.equals("1")) {
                            aliPay(userRecharge.getData());
                        } else if (payType.equals("0")) {
                            // The operate value is saved under the "weChat"/"recharge" keys before
                            // launch. An empty return from weChatPay counts as not launched, so
                            // isUseWeChat stays false and onRestart does not poll.
                            SharedPreferencesUtil.saveWeChatPay(this, "weChat", "recharge",
                                    userRecharge.getData().getOperateValue());
                            if (TextUtils.isEmpty(WeChatUtil.weChatPay(this, userRecharge.getData()))) {
                                dismissLoading();
                            } else {
                                isUseWeChat = true;
                            }
                        } else if (payType.equals("2")) {
                            // Opens the notify URL in PayH5Activity. Setting isUseWeChat makes
                            // onRestart call getOrderStatus when the user comes back.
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
        }catch (Exception e){

        }

    }

    /**
     * Built in a field initializer, so it is bound to the main thread's looper. It takes the
     * what=1 message from the pay thread and starts PayResultActivity on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    Log.e("loge", "resultStatus: "+ resultStatus);
                    Intent intent = new Intent(PaymentActivityEntity.this, PayResultActivity.class);
                    intent.putExtra("payMode", "ali");
                    intent.putExtra("result", resultStatus);
                    startActivityForResult(intent, 4099);
                    break;
            }
        }
    };

    /**
     * Dismisses the loading dialog and builds orderInfo on the UI thread. PayTask.pay blocks until
     * the user finishes in the Alipay SDK, so it runs on a new thread and posts its result string
     * to mHandler.
     */
    private void aliPay(final UserRechargeDataEntity.DataEntity data) {
        dismissLoading();
        final String orderInfo = AliPayUtil.aliPay(this, data);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PaymentActivityEntity.this);
                // 调用支付接口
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
     * Any network failure from onPay ends the loading state with a generic toast. No retry is
     * made.
     */
    @Override
    public void onFailure(String url, String error) {
        dismissLoading();
        ToastUtil.initToast(this, "网络异常，请稍后重试");
    }

    /**
     * Runs when the user returns from the external payment app or web page. For "2" it queries
     * GetPaySingle by serial number. For "0" it queries GetEntityCardWxPay by entityId: data "1"
     * sets result and calls payResult, other data sets result to false, and failures are ignored.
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
                OkHttpUtil.postJson("http://service.payment.example/Index.asmx/GetEntityCardWxPay", DesUtil.encrypt(gson.toJson(
                        new PostGLKData(entityId))), new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String response) {
                        try {
                            String info = DesUtil.decrypt(response);
                            OkEntity2 okEntity = gson.fromJson(info, OkEntity2.class);
                            if (okEntity.getCode().equals("200")) {
                                if (!TextUtils.isEmpty(okEntity.getData())&&okEntity.getData().equals("1")){
                                    result = true;
                                    payResult();
                                }else {
                                    result = false;
                                }
                            }
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onFailure(String url, String error) {

                    }
                });
            }
        }
    }

    /**
     * -1 equals RESULT_OK. The requestCode is not checked, so any OK result carrying a true
     * "result" extra leads to payResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == -1) {
            result = data.getBooleanExtra("result", false);
            if (result) {
                payResult();
            }
        }
    }

    /**
     * Success flag shared by onActivityResult, the WeChat status callback and getOrderStatus, and
     * read by payResult.
     */
    boolean result;

    /**
     * Does nothing unless result is true. setResult(RESULT_OK) runs before finish so the caller
     * sees success. For example, gotoUrl "shop/home" and entityId "88" give the base address
     * followed by "shop/home?entityId=88".
     */
    private void payResult() {
        if (result) {
            setResult(RESULT_OK);
            String url = "http://t.payment.example/" + gotoUrl + "?entityId=" + entityId;
            Intent intent = new Intent(PaymentActivityEntity.this, H5RedShopActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Gson writes the field name as it stands, so the body is {"EntityId": ...}.
     */
    class PostGLKData {
        String EntityId;

        public PostGLKData(String entityId) {
            EntityId = entityId;
        }
    }

    /**
     * Same shape as PostGLKData, serialized as {"ShopId": ...}.
     */
    class GetShopDetails {
        String ShopId;

        public GetShopDetails(String shopId) {
            ShopId = shopId;
        }
    }

    /**
     * Replaces loadingDialog with a status dialog that both callbacks dismiss. It reads
     * userRecharge, so it needs a prior successful InstantPayment reply.
     */
    public void getOrderStatus() {
        loadingDialog = LoadingDialog.newInstance("正在查询支付状态");
        loadingDialog.show(getFragmentManager(), "loading");
        OkHttpUtil.postJson("http://service.payment.example/Index.asmx/GetPaySingle", DesUtil.encrypt(gson.toJson(new GetPaySingle(
                        userRecharge.getData().getSerialNumber()))),
                new OkHttpUtil.OnDataListener() {

                    @Override
                    public void onResponse(String url, String response) {
                        try {
                            if (!TextUtils.isEmpty(response)) {
                                String info = DesUtil.decrypt(response);
                                Log.e("loge", "订单状态: " + info);
                                dismissLoading();
                                PaySingleEntity paySingle = gson.fromJson(info, PaySingleEntity.class);
                                // Here the code is an int, while the other replies compare string
                                // codes. Data "1" means paid and leads to payResult; "0", "2", "3"
                                // and "4" only show a toast, and any other value shows nothing.
                                if (paySingle.getCode() == 200) {
                                    switch (paySingle.getData()) {
                                        case "0":
                                            ToastUtil.initNormalToast(PaymentActivityEntity.this,"未支付");
                                            break;
                                        case "1":
                                            result = true;
                                            payResult();
                                            break;
                                        case "2":
                                            ToastUtil.initNormalToast(PaymentActivityEntity.this,"已撤销");
                                            break;
                                        case "3":
                                            ToastUtil.initNormalToast(PaymentActivityEntity.this,"阻断交易");
                                            break;
                                        case "4":
                                            ToastUtil.initNormalToast(PaymentActivityEntity.this,"失败");
                                            break;
                                    }

                                }
                            }
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onFailure(String url, String error) {
                        dismissLoading();
                        ToastUtil.initToast(PaymentActivityEntity.this, "网络异常，请稍后重试");
                    }
                });
    }

}

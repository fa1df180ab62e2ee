/*
 * Lets the user pay a shop whose id arrives as the "phone" extra, using a method picked from a
 * radio group. init maps the chosen radio button to a payType code, loadData fetches and shows the
 * shop image, and the pay button checks the input before calling onPay. onPay posts either a
 * ShopReceipt (balance) or an InstantPayment request, and onResponse routes the reply by URL to
 * PayResultActivity, an Alipay background thread, WeChat or PayH5Activity. After an external
 * WeChat or H5 payment, onRestart queries GetPaySingle, and a paid status ends the activity with
 * RESULT_OK. Every request body is Gson JSON encrypted with DesUtil, and every reply is decrypted
 * before parsing.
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

/**
 * The activity is the listener for the payment requests sent by onPay; the shop-detail and
 * order-status requests use their own anonymous listeners.
 */
public class PaymentActivity extends BaseActivity implements OkHttpUtil.OnDataListener {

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
     * Set from the last InstantPayment reply; getOrderStatus reads its serial number, so an
     * InstantPayment must have succeeded before the status query runs.
     */
    UserRechargeDataEntity userRecharge;
    UserInfoEntity.DataEntity infoEntity;
    LoadingDialog loadingDialog;
    /**
     * payPhone is the payee id; it is sent as the receiver and compared with the current user id
     * to block paying oneself.
     */
    String payPhone, shopName;
    /**
     * Stays empty until a radio button is checked, and the pay button refuses to continue while it
     * is empty.
     */
    String payType = "";
    /**
     * Set for both the WeChat and the H5 flow, and onRestart only queries the order status when it
     * is true.
     */
    boolean isUseWeChat = false;//是否已跳转到外部支付页面
    /**
     * Holds the raw trimmed text of the amount field; it is parsed as a float only in the balance
     * branches of onPay.
     */
    String payMoney = "0";

    /**
     * Request payload for GetShopDetails; Gson serialises the field name ShopId as the JSON key.
     */
    class GetShopDetails {
        String ShopId;

        public GetShopDetails(String shopId) {
            ShopId = shopId;
        }
    }

    Gson gson = new GsonBuilder().create();

    @Override
    protected int getViewResId() {
        return R.layout.activity_payment;
    }

    @Override
    protected void init() {
        // Both extras come from the starting intent; a missing "phone" extra would make the
        // self-payment check in onButtonOnClick throw.
        payPhone = getIntent().getStringExtra("phone");
        shopName = getIntent().getStringExtra("shopName");
        ActionBarUtil.initActionBar(getSupportActionBar(), "扫码支付", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_shopName.setText(shopName);
        // The image is as wide as the screen and half as tall: a 1080 px wide screen gives a 1080
        // x 540 image.
        sdv_img.setLayoutParams(new LinearLayout.LayoutParams(PhoneUtil.getPhoneWidth(this), PhoneUtil.getPhoneWidth(PaymentActivity.this) / 2));
        // The WeChat option can only be chosen when Constants.IsWeiXinPay is set.
        if (Constants.IsWeiXinPay) {
            rbPayWeChat.setEnabled(true);
        } else {
            rbPayWeChat.setEnabled(false);
        }
        rg_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio id maps to the type code that onPay and onResponse branch on; an id
                // not listed leaves payType unchanged.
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

    @Override
    protected void loadData() {
        // The dialog is kept in a field so that dismissLoading closes whichever dialog was shown
        // last.
        loadingDialog = LoadingDialog.newInstance("加载中");
        loadingDialog.show(getFragmentManager(), "loading");
        infoEntity = PhoneUtil.getUserInfo(PaymentActivity.this);
        OkHttpUtil.postJson("http://service.example/Index.asmx/GetShopDetails", DesUtil.encrypt(gson.toJson(new GetShopDetails(payPhone))),
                new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String result) {
                        try {
                            String json = DesUtil.decrypt(result);
                            Log.e("loge", "商品详情" + json);
                            // The dialog is closed before parsing, and the catch block closes it
                            // as well, so it never stays open after a reply.
                            dismissLoading();
                            ShopDetailEntity shopDetailEntity = new GsonBuilder().create().fromJson(json, ShopDetailEntity.class);
                            if (shopDetailEntity.getCode().equals("200")) {
                                // Only the first entry of the data list is used, and its image
                                // path is appended to the image host.
                                sdv_img.setImageURI(Uri.parse("http://manager.example" + shopDetailEntity.getData().get(0).getShopImg()));
                                shopDetailEntity.getData().get(0).getShopType().equals("1");
                            }
                        } catch (Exception e) {
                            dismissLoading();
                            ToastUtil.initToast(PaymentActivity.this, "加载失败");
                        }
                    }

                    @Override
                    public void onFailure(String url, String error) {
                        dismissLoading();
                        ToastUtil.initToast(PaymentActivity.this, "加载失败");
                    }
                });
    }

    @OnClick(R.id.btn_payBtn)
    public void onButtonOnClick() {
        // Checks run in a fixed order: empty amount, then no payment method, then paying oneself;
        // only the first failing check shows its toast.
        payMoney = et_payNum.getText().toString().trim() + "";
        if (payMoney.length() == 0) {
            ToastUtil.initToast(this, "请输入付款金额");
        } else if (payType.equals("")) {
            ToastUtil.initToast(this, "请选择支付方式");
        } else if (payPhone.equals(SharedPreferencesUtil.getUserId(PaymentActivity.this))) {
            ToastUtil.initToast(this, "不可以向自己付钱");
        } else {
            // Only type "4" asks for a trade password, and the input is masked with
            // PasswordTransformationMethod.
            if (payType.equals("4")) {
                final EditText et = new EditText(this);
                et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                new AlertDialog.Builder(this).setTitle("请输入交易密码").setIcon(android.R.drawable.ic_dialog_info).setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        //按下确定键后的事件
                        String password = et.getText().toString().trim();
                        // An empty password shows a toast and does not call onPay.
                        if (password.equals("")) {
                            Toast.makeText(getApplicationContext(), "内容不能为空！", Toast.LENGTH_LONG).show();
                        } else {
                            dialog.dismiss();
                            onPay(password);
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            } else {
                // The other methods pass an empty password, because only the ShopReceipt body uses
                // one.
                onPay("");
            }

        }
    }

    /**
     * Shows a "paying" dialog and picks the request by payType: "3" and "4" pay from an account
     * balance through ShopReceipt, and every other code goes through InstantPayment.
     */
    private void onPay(String Password) {
        loadingDialog = LoadingDialog.newInstance("支付中");
        loadingDialog.show(getFragmentManager(), "loading");
        if (payType.equals("3")) {
            // The amount must not exceed the balance: 50 against a balance of 80.5 sends the
            // request, while 100 shows the insufficient-balance toast and closes the dialog.
            if (Float.parseFloat(payMoney) <= Float.parseFloat(PhoneUtil.getUserInfo(PaymentActivity.this).getRightsBalance())) {
                OkHttpUtil.postJson("http://service.example/Index.asmx/ShopReceipt", DesUtil.encrypt(gson.toJson(new ShopReceipt(
                        SharedPreferencesUtil.getUserId(PaymentActivity.this),
                        payPhone, "" + payMoney, "1", Password

                ))), PaymentActivity.this);
            } else {
                ToastUtil.initToast(PaymentActivity.this, "余额不足");
                dismissLoading();
            }
        } else if (payType.equals("4")) {
            // The RuntimeException catch also covers NumberFormatException, so an amount such as
            // "abc" shows the "amount or balance invalid" toast instead of crashing.
            try {
                if (Float.parseFloat(payMoney) <= Float.parseFloat(PhoneUtil.getUserInfo(PaymentActivity.this).getCardBalance())) {
                    // This request differs from the "3" branch only in which balance is checked
                    // first and in the fourth ShopReceipt argument.
                    OkHttpUtil.postJson("http://service.example/Index.asmx/ShopReceipt", DesUtil.encrypt(gson.toJson(new ShopReceipt(
                            SharedPreferencesUtil.getUserId(PaymentActivity.this),
                            payPhone, "" + payMoney, "0", Password

                    ))), PaymentActivity.this);
                } else {
                    ToastUtil.initToast(PaymentActivity.this, "余额不足");
                    dismissLoading();
                }
            } catch (RuntimeException e) {
                ToastUtil.initToast(PaymentActivity.this, "付款金额或余额有误");
                dismissLoading();
            }
        } else {
            // The InstantPayment body carries the payer, the payee, the amount, payType, fixed
            // client fields and the device IP. The dialog stays open until onResponse handles the
            // reply.
            OkHttpUtil.postJson("http://service.example/Index.asmx/InstantPayment", DesUtil.encrypt(gson.toJson(new InstantPayment(
                    SharedPreferencesUtil.getUserId(PaymentActivity.this),
                    payPhone,
                    "" + payMoney,
                    payType,
                    "4",
                    "安卓应用",
                    PhoneUtil.getIPAddress(PaymentActivity.this)
            ))), PaymentActivity.this);
        }

    }

    /**
     * The null check covers a call made before any dialog has been created.
     */
    private void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void onResponse(String url, String result) {
        try {
            // An empty reply is skipped entirely.
            if (!TextUtils.isEmpty(result)) {
                String json = DesUtil.decrypt(result);
                Log.e("loge", "付款: " + json);
                dismissLoading();
                // The activity listens to both payment endpoints, so the reply is told apart by
                // the URL it came from.
                if ("http://service.example/Index.asmx/ShopReceipt".equals(url)) {
                    SingleWordEntity singleWordEntity = gson.fromJson(json, SingleWordEntity.class);
                    if (singleWordEntity.getCode().equals("200")) {
                        Intent intent = new Intent(PaymentActivity.this, PayResultActivity.class);
                        intent.putExtra("payMode", "yue");
                        intent.putExtra("result", singleWordEntity.getCode());
                        // Request code 0x1003 is also used for the Alipay result, and
                        // onActivityResult only acts on that code.
                        startActivityForResult(intent, 0x1003);
                    } else {
                        ToastUtil.showToast(PaymentActivity.this, singleWordEntity.getMessage());
                    }
                } else if ("http://service.example/Index.asmx/InstantPayment".equals(url)) {
                    userRecharge = gson.fromJson(json, UserRechargeDataEntity.class);
                    if ("200".equals(userRecharge.getCode())) {
                        if (payType.equals("1")) {
                            // Alipay runs in the SDK on a background thread, and its result comes
                            // back through mHandler.
                            aliPay(userRecharge.getData());
                        } else if (payType.equals("0")) {
                            // The order's operate value is stored in shared preferences before
                            // WeChat is launched.
                            SharedPreferencesUtil.saveWeChatPay(PaymentActivity.this, "weChat", "recharge", userRecharge.getData().getOperateValue());
                            // An empty return value from WeChatUtil.weChatPay means WeChat was not
                            // launched, so only the dialog is closed. Otherwise the flag makes
                            // onRestart check the order.
                            if (TextUtils.isEmpty(WeChatUtil.weChatPay(PaymentActivity.this, userRecharge.getData())))
                                dismissLoading();
                            else
                                isUseWeChat = true;
                        } else if (payType.equals("2")) {
                            // Type "2" pays in PayH5Activity using the notify URL from the order
                            // data.
                            Intent intent = new Intent(PaymentActivity.this, PayH5Activity.class);
                            intent.putExtra("url", userRecharge.getData().getNotifyUrl());
                            startActivity(intent);
                            isUseWeChat = true;
                        }
                    } else {
                        dismissLoading();
                        ToastUtil.initNormalToast(PaymentActivity.this, userRecharge.getMessage());
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(String url, String error) {
        // Any transport failure on a payment request closes the dialog and asks the user to retry.
        dismissLoading();
        ToastUtil.initToast(PaymentActivity.this, "支付请求失败，请重试");
    }

    /**
     * The Handler is created on the main thread when the activity is constructed, so Alipay
     * results posted from the worker thread are handled on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // PayResult parses the raw SDK result string, and only its status is forwarded
                    // to PayResultActivity with payMode "ali".
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    Log.e("loge", "resultStatus: " + resultStatus);
                    Intent intent = new Intent(PaymentActivity.this, PayResultActivity.class);
                    intent.putExtra("payMode", "ali");
                    intent.putExtra("result", resultStatus);
                    startActivityForResult(intent, 0x1003);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 调用支付宝支付
     *
     * @param data
     */
    private void aliPay(final UserRechargeDataEntity.DataEntity data) {
        // The dialog is closed first, because the Alipay SDK shows its own screens.
        dismissLoading();
        // The order string is built on the UI thread and captured as final for the worker thread.
        final String orderInfo = AliPayUtil.aliPay(PaymentActivity.this, data);

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // The result string travels as msg.obj with what 1, which is the only case
                // handleMessage acts on.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 返回时调用
     */
    @Override
    protected void onRestart() {
        // Runs when the user comes back from WeChat or the H5 page; a dialog left open is closed
        // before the status is queried.
        super.onRestart();
        dismissLoading();
        // Both the JD type "2" and the WeChat type "0" query the same order-status endpoint.
        if (isUseWeChat) {
            if (payType.equals("2")) {//京东返回
                getOrderStatus();
            }
            if (payType.equals("0")) {//微信返回
                getOrderStatus();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 0x1003 counts, and the activity finishes only if
        // PayResultActivity put a true "result" boolean.
        if (resultCode == RESULT_OK && requestCode == 0x1003) {
            boolean result = data.getBooleanExtra("result", false);
            if (result) {
                payResult();
            }
        }
    }

    /**
     * 支付完成
     */
    private void payResult() {
        // Reports success to whoever started this activity, then closes it.
        this.setResult(RESULT_OK);
        this.finish();
    }

    /**
     * 京东支付完成后，查询订单状态
     */
    public void getOrderStatus() {
        // The dialog replaces the field, so dismissLoading closes this one.
        loadingDialog = LoadingDialog.newInstance("正在查询支付状态");
        loadingDialog.show(getFragmentManager(), "loading");
        // Queries the order by the serial number from the last successful InstantPayment reply.
        OkHttpUtil.postJson("http://service.example/Index.asmx/GetPaySingle", DesUtil.encrypt(gson.toJson(new GetPaySingle(userRecharge.getData().getSerialNumber()))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        String json = DesUtil.decrypt(result);
                        Log.e("loge", "订单状态: " + json);
                        dismissLoading();
                        PaySingleEntity entity = gson.fromJson(json, PaySingleEntity.class);
                        // The code is compared as an int here, whereas the other replies compare
                        // it as the string "200".
                        if (entity.getCode() == 200) {
                            // Only status "1" finishes the activity; the other known statuses show
                            // a toast, and any other value does nothing.
                            switch (entity.getData()) {
                                case "0"://未支付
                                    ToastUtil.initNormalToast(PaymentActivity.this, "未支付");
                                    break;
                                case "1"://已支付
                                    payResult();
                                    break;
                                case "2"://已撤销
                                    ToastUtil.initNormalToast(PaymentActivity.this, "已撤销");
                                    break;
                                case "3"://阻断交易
                                    ToastUtil.initNormalToast(PaymentActivity.this, "阻断交易");
                                    break;
                                case "4"://失败
                                    ToastUtil.initNormalToast(PaymentActivity.this, "失败");
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // A decrypt or parse failure is reported the same way as a network failure.
                    dismissLoading();
                    ToastUtil.initToast(PaymentActivity.this, "查询支付状态失败");
                }
            }

            @Override
            public void onFailure(String url, String error) {
                dismissLoading();
                ToastUtil.initToast(PaymentActivity.this, "查询支付状态失败");
            }
        });
    }

}

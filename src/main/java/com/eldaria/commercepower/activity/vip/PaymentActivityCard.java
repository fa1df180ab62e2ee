/*
 * Takes a fixed amount and shop details from the launching Intent, lets the user choose a payment
 * channel, and sends a DES-encrypted JSON request for that channel. Replies arrive in onResponse,
 * which either opens a result screen (balance receipt), hands the order to the Alipay SDK,
 * launches WeChat, or opens an H5 pay page. When the user comes back from WeChat or the H5 page,
 * onRestart asks the server for the order status. Every success path sets the shared result flag
 * and calls payResult, which opens an H5 page built from the launch extras and finishes. The
 * payType, userRecharge, loadingDialog, isUseWeChat and result fields carry state between these
 * steps.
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

public class PaymentActivityCard extends BaseActivity implements OkHttpUtil.OnDataListener {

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
     * Radio-button code of the chosen channel; it stays empty until the user picks one, and
     * onButtonOnClick refuses to pay while it is empty.
     */
    String payType = "";

    /**
     * Set after WeChat or the H5 pay page has been launched, so that onRestart knows to query the
     * payment status when the user returns.
     */
    boolean isUseWeChat = false;
    String gotoUrl;
    String shopName;
    String payPhone;
    /**
     * Amount as text, read back from the disabled amount field on each button press and parsed
     * with Float.parseFloat for the balance checks.
     */
    String payMoney = "0";
    String recordId;
    String num;
    String goodId;
    String CardType;
    String CardMoney;
    UserRechargeDataEntity userRecharge;
    UserInfoEntity.DataEntity infoEntity;
    /**
     * Amount from the "money" extra, or -1 when that extra is missing.
     */
    double mMoeny;

    Gson gson = new GsonBuilder().create();
    /**
     * Formats the amount with at most two decimals and no trailing zeros, so 12.0 shows as "12"
     * and 0.5 as "0.5".
     */
    DecimalFormat df = new DecimalFormat("#.##");

    @Override
    protected int getViewResId() {
        return R.layout.activity_payment2;
    }

    @Override
    protected void init() {
        mMoeny = getIntent().getDoubleExtra("money", -1);
        shopName = getIntent().getStringExtra("shopName");
        payPhone = getIntent().getStringExtra("phone");
        recordId = getIntent().getStringExtra("recordId");
        gotoUrl = getIntent().getStringExtra("gotoUrl");
        goodId = getIntent().getStringExtra("goodId");
        num = getIntent().getStringExtra("num");
        CardType = getIntent().getStringExtra("CardType");
        CardMoney = getIntent().getStringExtra("CardMoney");
        // The action-bar back arrow behaves like the system back key.
        ActionBarUtil.initActionBar(getSupportActionBar(), "扫码支付", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // -1 is the default given to getDoubleExtra, so it marks a launch without the "money"
        // extra.
        if (mMoeny == -1) {
            Toast.makeText(getApplicationContext(), "数据异常", Toast.LENGTH_SHORT).show();
            finish();
        }
        et_payNum.setText(df.format(mMoeny));
        // The amount cannot be edited, so the amount that is paid is always the formatted one from
        // the Intent.
        et_payNum.setEnabled(false);
        tv_shopName.setText(shopName);
        sdv_img.setVisibility(View.GONE);
        // The WeChat option is clickable only when the global Constants.IsWeiXinPay switch is on.
        if (Constants.IsWeiXinPay) {
            rbPayWeChat.setEnabled(true);
        } else {
            rbPayWeChat.setEnabled(false);
        }
        rg_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio id to the channel code used by onPay and onResponse: WeChat "0",
                // Ali "1", JDPay "2", rb_paygk "4".
                switch (checkedId) {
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

    }

    @OnClick(R.id.btn_payBtn)
    public void onButtonOnClick() {
        // Text comes from the disabled field, so this is df's string form of mMoeny and not user
        // input.
        payMoney = "" + et_payNum.getText().toString().trim();
        if (payMoney.length() == 0) {
            ToastUtil.initToast(PaymentActivityCard.this, "请输入付款金额");
            return;
        }
        if (payType.equals("")) {
            ToastUtil.initToast(PaymentActivityCard.this, "请选择支付方式");
            return;
        }
        // Channel "4" pays from a card balance and needs a trade password, so a masked input
        // dialog collects it before onPay runs. The other channels pass an empty password.
        if (payType.equals("4")) {
            final EditText et = new EditText(this);
            //输入框输入的隐藏
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            new AlertDialog.Builder(this).setTitle("请输入交易密码")
                    .setIcon(android.R.drawable.ic_dialog_info).setView(et)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String input = et.getText().toString().trim();
                            // An empty password shows a toast and starts no payment.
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

        } else {
            onPay("");
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        dismissLoading();
        // Runs only when an external WeChat or H5 payment was started. The flag is not cleared
        // here, so each later restart queries again.
        if (isUseWeChat) {
            // For channel "2" the status is looked up by the serial number saved from the
            // InstantPayment reply.
            if (payType.equals("2")) {

                getOrderStatus();

            }
            // For WeChat the status is looked up by recordId. A code of "200" with data "1" counts
            // as paid; any other data sets result to false and stays on this screen.
            if (payType.equals("0")) {
                OkHttpUtil.postJson("http://pay.example/Index.asmx/GetShoppingCardWxPay", DesUtil.encrypt(gson.toJson(new PostGLKData(recordId))), new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String result) {
                        try {
                            String string = DesUtil.decrypt(result);
                            OkEntity2 okEntity = gson.fromJson(string, OkEntity2.class);
                            if (okEntity.getCode().equals("200")) {
                                if (!TextUtils.isEmpty(okEntity.getData()) && okEntity.getData().equals("1")) {
                                    PaymentActivityCard.this.result = true;
                                    payResult();
                                } else {
                                    PaymentActivityCard.this.result = false;
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(String url, String errorMsg) {

                    }
                });
            }
        }
    }

    /**
     * Shows the loading dialog, then picks the request from payType. Codes "3" and "4" post a
     * ShopReceipt against the rights balance or the card balance, with flags "1" and "0". All
     * other codes post an InstantPayment. Replies come back to this activity's onResponse and
     * onFailure.
     */
    private void onPay(String s) {
        loadingDialog = LoadingDialog.newInstance("支付中");
        loadingDialog.show(getFragmentManager(), "loading");
        if (payType.equals("3")) {
            // Local balance check before any request: for example payMoney "12.5" against a
            // balance of "10" fails, so it shows the insufficient-balance toast, closes the dialog
            // and sends nothing.
            if (Float.parseFloat(payMoney) <= Float.parseFloat(PhoneUtil.getUserInfo(PaymentActivityCard.this).getRightsBalance())) {
                OkHttpUtil.postJson("http://pay.example/Index.asmx/ShopReceipt", DesUtil.encrypt(gson.toJson(new ShopReceipt(SharedPreferencesUtil.getUserId(PaymentActivityCard.this), payPhone, payMoney + "", "1", s))), this);
            } else {
                ToastUtil.initToast(PaymentActivityCard.this, "余额不足");
                dismissLoading();
            }
        } else if (payType.equals("4")) {
            if (Float.parseFloat(payMoney) <= Float.parseFloat(PhoneUtil.getUserInfo(PaymentActivityCard.this).getCardBalance())) {
                OkHttpUtil.postJson("http://pay.example/Index.asmx/ShopReceipt", DesUtil.encrypt(gson.toJson(new ShopReceipt(SharedPreferencesUtil.getUserId(PaymentActivityCard.this), payPhone, payMoney + "", "0", s))), this);
            } else {
                ToastUtil.initToast(PaymentActivityCard.this, "余额不足");
                dismissLoading();
            }
        } else {
            // Without a recordId the plain InstantPayment form is used. With one, "0" and the
            // recordId are added so the server can link the payment to that record.
            if (TextUtils.isEmpty(recordId)) {
                OkHttpUtil.postJson("http://pay.example/Index.asmx/InstantPayment", DesUtil.encrypt(gson.toJson(new InstantPayment(SharedPreferencesUtil.getUserId(PaymentActivityCard.this),
                        "default", payMoney + "", payType, "14", "安卓应用", PhoneUtil.getIPAddress(PaymentActivityCard.this)))), this);
            } else {
                OkHttpUtil.postJson("http://pay.example/Index.asmx/InstantPayment", DesUtil.encrypt(gson.toJson(new InstantPayment(SharedPreferencesUtil.getUserId(PaymentActivityCard.this),
                        "default", payMoney + "", payType, "14", "安卓应用", PhoneUtil.getIPAddress(PaymentActivityCard.this), "0", recordId))), this);

            }
        }
    }

    /**
     * The dialog is created only in onPay and getOrderStatus, so it can still be null when
     * onRestart or a callback runs first.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();

        }
    }

    /**
     * Holds only the most recently shown dialog. onPay and getOrderStatus each replace it, and
     * dismissLoading closes that one.
     */
    LoadingDialog loadingDialog;

    /**
     * Shared callback for the ShopReceipt and InstantPayment posts, told apart by the request URL.
     * An empty reply skips everything, including closing the dialog.
     */
    @Override
    public void onResponse(String url, String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                String message = DesUtil.decrypt(result);
                Log.e("loge", "付款: " + message);
                dismissLoading();
                if ("http://pay.example/Index.asmx/ShopReceipt".equals(url)) {
                    SingleWordEntity arr = gson.fromJson(message, SingleWordEntity.class);
                    // A successful balance payment opens the result screen in "yue" mode with
                    // request code 4099, and onActivityResult reads its outcome.
                    if (arr.getCode().equals("200")) {
                        Intent intent = new Intent(this, PayResultActivity.class);
                        intent.putExtra("payMode", "yue");
                        intent.putExtra("result", arr.getCode());
                        startActivityForResult(intent, 4099);
                    } else {
                        ToastUtil.showToast(this, arr.getMessage());
                    }
                } else if ("http://pay.example/Index.asmx/InstantPayment".equals(url)) {
                    // The reply is kept in a field because getOrderStatus later needs its serial
                    // number.
                    userRecharge = gson.fromJson(message, UserRechargeDataEntity.class);
                    if ("200".equals(userRecharge.getCode())) {
                        if (payType.equals("1")) {
                            aliPay(userRecharge.getData());
                        } else if (payType.equals("0")) {
                            // Saves the operate value before WeChat is launched, for code that
                            // runs after WeChat returns.
                            SharedPreferencesUtil.saveWeChatPay(this, "weChat", "recharge", userRecharge.getData().getOperateValue());
                            String s = WeChatUtil.weChatPay(this, userRecharge.getData());
                            // An empty string from WeChatUtil means WeChat was not launched, so
                            // the dialog is closed and no status check is armed.
                            if (TextUtils.isEmpty(s)) {
                                dismissLoading();
                            } else {
                                isUseWeChat = true;
                            }
                        } else if (payType.equals("2")) {
                            // Channel "2" pays in an H5 page at the server's notify URL.
                            // Completion is checked later in onRestart through getOrderStatus.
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

    /**
     * Requires userRecharge from an earlier InstantPayment reply, because the query is keyed by
     * its serial number. Only data "1" marks success and moves on. The other known codes just show
     * a toast, and a non-200 code does nothing after the dialog is closed.
     */
    public void getOrderStatus() {
        loadingDialog = LoadingDialog.newInstance("正在查询支付状态");
        loadingDialog.show(getFragmentManager(), "loading");
        OkHttpUtil.postJson("http://pay.example/Index.asmx/GetPaySingle", DesUtil.encrypt(gson.toJson(new GetPaySingle(userRecharge.getData().getSerialNumber()))), new OkHttpUtil.OnDataListener() {

            @Override
            public void onResponse(String s, String result) {
                try {

                    if (!TextUtils.isEmpty(result)) {
                        String string = DesUtil.decrypt(result);
                        Log.e("loge", "订单状态: " + string);
                        dismissLoading();
                        PaySingleEntity payResult = gson.fromJson(string, PaySingleEntity.class);
                        if (payResult.getCode() == 200) {
                            switch (payResult.getData()) {
                                case "0"://未支付
                                    ToastUtil.initNormalToast(PaymentActivityCard.this, "未支付");
                                    break;
                                case "1"://成功
                                    PaymentActivityCard.this.result = true;
                                    payResult();
                                    break;
                                case "2"://已撤销
                                    ToastUtil.initNormalToast(PaymentActivityCard.this, "已撤销");
                                    break;
                                case "3"://阻断交易
                                    ToastUtil.initNormalToast(PaymentActivityCard.this, "阻断交易");
                                    break;
                                case "4"://失败
                                    ToastUtil.initNormalToast(PaymentActivityCard.this, "失败");
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String url, String error) {
                dismissLoading();
                ToastUtil.initToast(PaymentActivityCard.this, "网络异常，请稍后重试");
            }
        });
    }

    @Override
    public void onFailure(String url, String errorMsg) {
        dismissLoading();
        ToastUtil.initNormalToast(this, "网络异常，请重试");
    }

    /**
     * 支付宝支付
     */
    private void aliPay(final UserRechargeDataEntity.DataEntity data) {
        // The dialog is closed first because the Alipay SDK shows its own payment UI.
        dismissLoading();
        final String orderInfo = AliPayUtil.aliPay(this, data);   // 订单信息
        // PayTask.pay blocks until the user finishes in the SDK, so it runs on a new thread and
        // posts the raw result string back through mHandler with what = 1.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentActivityCard.this);
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Shared success flag, written by onActivityResult, the WeChat status check and
     * getOrderStatus, and read by payResult.
     */
    boolean result;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The Alipay status is passed on as is, and PayResultActivity decides success. Its
                // answer comes back through onActivityResult.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultInfo = payResult.getResultStatus();
                Log.e("loge", "resultStatus: " + resultInfo);
                Intent intent = new Intent(PaymentActivityCard.this, PayResultActivity.class);
                intent.putExtra("payMode", "ali");
                intent.putExtra("result", resultInfo);

                startActivityForResult(intent, 4099);

            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            result = data.getBooleanExtra("result", false);
            if (result) {
                payResult();
            }
        }
    }

    /**
     * Does nothing unless result is true. Otherwise it reports RESULT_OK to the caller and opens
     * the H5 page, built from gotoUrl and the launch extras. For example, gotoUrl "a", goodId
     * "default", num "1", CardType "2", recordId "r" and CardMoney "50" give the path
     * a?goodId=&num=1&CardType=2&recordId=r&CardMoney=50. A missing extra is concatenated as the
     * text "null".
     */
    private void payResult() {
        if (result) {
            setResult(RESULT_OK);
            String goodsId = "default".equals(goodId) ? "" : goodId;
            String url = "http://h5.example/" + gotoUrl + "?goodId=" + goodsId + "&num=" + num + "&CardType=" + CardType + "&recordId=" + recordId + "&CardMoney=" + CardMoney;
            Intent intent = new Intent(this, H5RedShopActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            // Finishing removes the payment screen, so back from the H5 page does not return to
            // it.
            finish();
        }
    }

    /**
     * Gson serializes the field name as the JSON key, so ShopId must keep its exact spelling.
     */
    class GetShopDetails {
        String ShopId;

        public GetShopDetails(String shopId) {
            ShopId = shopId;
        }
    }

    /**
     * Body for the WeChat card status query. Gson writes the field as the key "RecordId", so
     * renaming it changes the request.
     */
    class PostGLKData {
        String RecordId;

        public PostGLKData(String RecordId) {
            this.RecordId = RecordId;
        }
    }
}

/*
 * Runs a fee payment screen in two stages: an amount panel that previews the points earned, then a
 * confirmation panel where a payment method is chosen and the order is sent. init fetches the
 * incentive quota, two rates and a minimum unit from the server; the text watcher, the preview
 * handler and setLL2View all pick a rate by comparing the amount with that quota. The pay button
 * first registers a voucher record, then starts the chosen payment, whose reply returns through
 * the activity's own onResponse. The outcome arrives through the Alipay thread, a result activity
 * or an order status query on return, and payResult closes the screen with RESULT_OK.
 */
package com.eldaria.commercepower.activity.integral;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.Constants;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.PayH5Activity;
import com.eldaria.commercepower.activity.PayResultActivity;
import com.eldaria.commercepower.activity.pay.PayBillActivity;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.ConfirmDialogByIntegral;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.custom.UploadImgDialog;
import com.eldaria.commercepower.info.PayActCommissionInfo;
import com.eldaria.commercepower.model.GetCountryCardPayment;
import com.eldaria.commercepower.model.GetPaySingle;
import com.eldaria.commercepower.model.InstantPayment;
import com.eldaria.commercepower.model.OkDoubleEntity;
import com.eldaria.commercepower.model.PayResult;
import com.eldaria.commercepower.model.PaySingleEntity;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.UserRechargeDataEntity;
import com.eldaria.commercepower.model.pay.InstantPaySQB;
import com.eldaria.commercepower.ocr.FileUtil;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.AliPayUtil;
import com.eldaria.commercepower.util.AutoSplitTextView;
import com.eldaria.commercepower.util.BitMapUtil;
import com.eldaria.commercepower.util.CashierInputFilter;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.ScreenUtils;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.UIManager;
import com.eldaria.commercepower.util.WeChatUtil;

import java.io.File;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理费缴纳v2.0
 */
public class PayActivityV2 extends BaseActivity implements
        UploadImgDialog.OnItemClickListener, OkHttpUtil.OnDataListener, TextWatcher {
    @Bind(R.id.ll1)
    LinearLayout ll1;
    @Bind(R.id.et_money)
    EditText et_money;
    @Bind(R.id.sdv_userHead)
    SimpleDraweeView sdv_userHead;
    @Bind(R.id.btn)
    Button btn;
    @Bind(R.id.ll2)
    LinearLayout ll2;
    @Bind(R.id.tv_UserPhone)
    TextView tv_UserPhone;
    @Bind(R.id.tv_UserName)
    TextView tv_UserName;
    @Bind(R.id.tv_UserMoney)
    TextView tv_UserMoney;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.rg_Payment)
    RadioGroup rg_Payment;
    @Bind(R.id.wv_h5)
    WebView wvH5;

    /**
     * Holds "default" until decodeBm's upload succeeds; both pay paths send whatever value it
     * holds at that moment.
     */
    String bitmapPath = "default";          //凭证图片路径
    /**
     * Set only by doIdCardBm after the authentication upload, then sent as CardImg in the real
     * name request.
     */
    String bitmapIdCardPath = "default";    //认证图片路径

    @Bind(R.id.rb_payWeChat)
    RadioButton rbPayWeChat;
    @Bind(R.id.tv_money_info)
    TextView tv_money_info;
    @Bind(R.id.tv_all)
    TextView tv_all;
    @Bind(R.id.tv_cur)
    TextView tv_cur;
    @Bind(R.id.tv_allin)
    TextView tv_allin;
    @Bind(R.id.tv_manage_title)
    TextView tv_manage_title;
    @Bind(R.id.tv_manage_info)
    TextView tv_manage_info;
    @Bind(R.id.iv_info)
    ImageView iv_info;


    private LoadingDialog loadingDialog;
    /**
     * Read once in init; setLL2View skips its work when this is null, but the limit request and
     * both uploads read it without a check, so they need a logged-in user.
     */
    UserInfoEntity.DataEntity infoEntity;
    /**
     * Reply of the last successful payment order; getOrderStatus reads its serial number, so it
     * must be set before that query, which the isUseWeChat flag ensures.
     */
    UserRechargeDataEntity userRecharge;
    /**
     * Payment method code. The radio listener in setLL2View sets "1", "0", "5" or "6"; onResponse
     * and onRestart also test "2". It starts as "1", so that branch is taken until the selection
     * changes.
     */
    String payType = "1";
    /**
     * Set once the user has been sent to an outside payment app or page; onRestart then asks the
     * server for the order state.
     */
    boolean isUseWeChat = false;
    boolean isUpdating = false;
    /**
     * Points multiplier for amounts within AllTotalAmount, filled from ServiceCharge_4; it stays 0
     * until that reply arrives, so earlier previews show 0 points.
     */
    private double mFeeRateUp;
    /**
     * Multiplier for amounts above AllTotalAmount, filled from ServiceCharge_3.
     */
    private double mFeeRate;
    /**
     * Both the minimum amount and the required step size, from the limit request; 0 until that
     * reply arrives.
     */
    double mLimit;
    private double allMoney;
    private double curMoney;
    /**
     * allMoney floored at 0; the fill-all link copies it into the amount box.
     */
    private double usedMoney;
    private double mNormalCharge;
    private double AllTotalAmount;//可用激励额度
    private double CurrentConsumptionYear;


    /**
     * Shared by every request body and reply; with no naming policy set, the JSON keys are the
     * Java field names, so renaming a field changes the wire format.
     */
    Gson gson = new GsonBuilder().create();

    String payInfoV1 = "  \t\n1、一次性缴纳消费录单管理费大于等于\u00a0";
    String payInfoV2 = "\u00a0元；\t\n2、激励额度适用，激励额度内无需上传消费凭证，超出后需要上传凭证进行审核；\t\n3、速率说明：第一阶段为三倍正常返速\u00a0，第二阶段为两倍正常返速，第三阶段为五分之一正常返速 。";


    @Override
    protected int getViewResId() {
        return R.layout.activity_pay_v2;
    }

    @Override
    protected void init() {
        // Loaded before the requests below because they take the user id from it.
        infoEntity = PhoneUtil.getUserInfo(this);
        // The left icon goes back; the right bill icon opens PayV2BillActivity.
        ActionBarUtil.initActionBarWithIcon(getSupportActionBar(), "管理费2.0",  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        },R.drawable.ic_offline_account,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.turnToAct(PayActivityV2.this, PayV2BillActivity.class);
            }
        });

        // setFilters replaces any filters set in the layout, so this is the only one on the amount
        // field.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new CashierInputFilter();
        et_money.setFilters(filters);

        // Start on the amount panel; the btn click later swaps to ll2.
        ll1.setVisibility(View.VISIBLE);
        ll2.setVisibility(View.GONE);

        AppContext.getTypeEntity(7);


        // From here on every accepted edit schedules a preview through mHandler.
        et_money.addTextChangedListener(this);

        wvH5.loadUrl("http://www.mall.example/News/Detail/5ca82acb-c609-41cc-b281-a85a3d9997a9");

        // One dialog covers both requests below; whichever answers first dismisses it, so it may
        // close while the other is still pending.
        loadingDialog = LoadingDialog.newInstance("请求中");
        loadingDialog.show(getFragmentManager(), "loading");

        // Asks for the quota and rates with commission type 2. The body is Gson JSON encrypted by
        // DesUtil, and the reply is decrypted the same way before parsing.
        OkHttpUtil.postJson("http://service.mall.example/Index.asmx/GetConsumption_YearData_New",
                DesUtil.encrypt(gson.toJson(new CommissionType(SharedPreferencesUtil.getUserId(this),2))),
                new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String json) {
                        dismissLoading();
                        if (!TextUtils.isEmpty(json)) {
                            json = DesUtil.decrypt(json);
                            Log.e("loge", "获取录单费率"+json);
                            try {
                                PayActCommissionInfo mCommissionType = gson.fromJson(json, PayActCommissionInfo.class);

                                // Code is compared as a string here, while the payment replies
                                // further down read it with getInt.
                                if ("200".equals(mCommissionType.getCode())) {
                                    setCommissionType(mCommissionType);
                                } else {
                                    ToastUtil.initToast(PayActivityV2.this, "获取失败");
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(String url, String error) {
                        dismissLoading();
                        ToastUtil.showToast(PayActivityV2.this, error);
                    }
                });

        // Fetches mLimit, which the btn check uses both as the minimum amount and as the required
        // multiple.
        OkHttpUtil.postJson("http://service.mall.example/Index.asmx/GetUserIntegral2_LimitMoney",
                DesUtil.encrypt(gson.toJson(new PostData(infoEntity.getUserId()))),
                new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String json) {
                        dismissLoading();
                        if (!TextUtils.isEmpty(json)) {
                            json = DesUtil.decrypt(json);
                            Log.e("loge", "最低限额"+json);
                            try {
                                OkDoubleEntity okDoubleEntity = gson.fromJson(json, OkDoubleEntity.class);
                                if ("200".equals(okDoubleEntity.getCode())) {
                                    // Data is read as a double straight from the reply, with no
                                    // unit conversion.
                                    mLimit = okDoubleEntity.Data;
                                } else {
                                    ToastUtil.initToast(PayActivityV2.this, "获取失败");
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(String url, String error) {
                        dismissLoading();
                        ToastUtil.showToast(PayActivityV2.this, error);
                    }
                });

    }
    /**
     * Copies the reply into the fields the preview and setLL2View read: ServiceCharge_4 is the
     * within-quota rate and ServiceCharge_3 the rate beyond it. It resets the points title and
     * then calls initData to wire the quota links.
     */
    private void setCommissionType(PayActCommissionInfo mCommissionType) {
        AllTotalAmount = mCommissionType.Data.AllTotalAmount;
        CurrentConsumptionYear = mCommissionType.Data.CurrentConsumptionYear;
        mFeeRate =  mCommissionType.Data.ServiceCharge_3;
        mFeeRateUp = mCommissionType.Data.ServiceCharge_4;

        tv_manage_title.setText("获得积分：");

        initData();
    }
    /**
     * Formats with up to two decimals and no trailing zeros: 3.0 gives "3", 2.5 gives "2.5", 1.456
     * gives "1.46".
     */
    private String getComStr(double d) {
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(d);
    }

    private void initData() {
        allMoney = AllTotalAmount;
        // Must run after setCommissionType has stored AllTotalAmount; a negative quota such as -20
        // becomes 0, while 150 stays 150.
        usedMoney = allMoney < 0 ? 0 : allMoney;

        tv_all.setText(": " + AllTotalAmount+"元");
        // tv_cur opens the quota detail list with type 0 and passes the current quota along.
        tv_cur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putString("title", "激励额度明细");
                mBundle.putString("titleUpName", "可用激励额度");
                mBundle.putDouble("allMoney", allMoney);
                mBundle.putInt("type", 0);
                UIManager.turnToAct(PayActivityV2.this, PayBillActivity.class, mBundle);
            }
        });
        // Fills the amount box with the whole usable quota and moves the cursor to its end;
        // setText fires afterTextChanged, so the preview follows.
        tv_allin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = getComStr(usedMoney);

                et_money.setText(usedMoney < 0 ? "0" : input);
                et_money.setSelection(et_money.getText().length());
            }
        });



    }

    /**
     * Built during activity construction on the main thread, so both the Alipay result (what 1)
     * and the delayed preview (what 2) are handled on the thread where views may be touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // what 1 carries the raw Alipay result string; only its status is passed to
                    // PayResultActivity, whose answer returns to onActivityResult as request 4099.
                    String resultInfo = (String) msg.obj;
                    PayResult payResult = new PayResult(resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    Log.e("logP", "resultStatus: " + resultStatus);

                    Intent intent1 = new Intent(PayActivityV2.this, PayResultActivity.class);
                    intent1.putExtra("payMode", "ali");
                    intent1.putExtra("result", resultStatus);
                    intent1.putExtra("type", 1);
                    startActivityForResult(intent1, 4099);
                    break;
                case 2:
                    // what 2 carries the trimmed amount text, or "0" for an empty box.
                    String s = (String) msg.obj;
                    Double money = Double.valueOf(s);
                    // Amounts up to the quota use mFeeRateUp and larger ones mFeeRate. For
                    // example, with quota 500, mFeeRateUp 3 and mFeeRate 1, an amount of 200 shows
                    // rate 3 and 600 points, while 800 shows rate 1 and 800 points.
                    if (money <= AllTotalAmount) {
                        Double aDouble = money * mFeeRateUp;
                        // For "0" the title shows only the rate with no points figure, and the
                        // amount label shows zero.
                        if (s.equals("0")) {

                            if (usedMoney - aDouble >= 0) {
                                tv_manage_title.setText("获得积分("+getComStr(mFeeRateUp)+"倍)：");
                            } else {
                                tv_manage_title.setText("获得积分("+getComStr(mFeeRateUp)+"倍)：");
                            }

                            tv_money_info.setText("0元");
                        } else {
                            tv_manage_title.setText("获得积分("+getComStr(mFeeRateUp)+"倍)：" + getComStr(aDouble));
                            // df rounds to at most two decimals, the same format setLL2View uses
                            // for the labels that are later sent.
                            tv_money_info.setText(df.format(money) + "元");
                        }
                    } else {

                        Double aDouble = money * mFeeRate;
                        if (s.equals("0")) {

                            if (usedMoney - aDouble >= 0) {
                                tv_manage_title.setText("获得积分("+getComStr(mFeeRate)+"倍)：");
                            } else {
                                tv_manage_title.setText("获得积分("+getComStr(mFeeRate)+"倍)：");
                            }

                            tv_money_info.setText("0元");
                        } else {
                            tv_manage_title.setText("获得积分("+getComStr(mFeeRate)+"倍)：" + getComStr(aDouble));
                            tv_money_info.setText(df.format(money) + "元");
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void afterTextChanged(Editable editable) {
        Message message = new Message();
        message.what = 2;
        String s = et_money.getText().toString().trim();
        // The hint tv_manage_info is visible only while the box is empty or exactly "0".
        if (TextUtils.isEmpty(s) || s.equals("0")) {
            tv_manage_info.setVisibility(View.VISIBLE);
            message.obj = "0";
        } else {
            tv_manage_info.setVisibility(View.GONE);
            message.obj = s;
        }
        // Each edit posts its own message 500 ms later and earlier ones are not removed, so a
        // burst of typing yields one update per edit; the last one posted sets the final state.
        mHandler.sendMessageDelayed(message, 500);

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @OnClick({R.id.sdv_userHead, R.id.btn, R.id.btn_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sdv_userHead:
                // Keeps the image's current height at full width with 10 dp side and bottom
                // margins, then offers album or camera; the choice comes back through onItemClick.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sdv_userHead.getHeight());
                int p = PhoneUtil.dp2px(this, 10);
                params.setMargins(p, 0, p, p);
                sdv_userHead.setLayoutParams(params);

                UploadImgDialog uploadImgDialog = UploadImgDialog.newInstance("上传中");
                uploadImgDialog.setOnItemClickListener(this);
                uploadImgDialog.show(getFragmentManager(), "");
                break;
            case R.id.btn:
                // The appended "" only ensures a String; an empty box or "0" is rejected before
                // any parsing.
                String s = et_money.getText().toString().trim() + "";
                if (s.length() == 0 || s.equals("0")) {
                    ToastUtil.initToast(PayActivityV2.this, "请输入消费金额");
                    return;
                }
                Double money = Double.valueOf(s);
                // mLimit is both the floor and the step. With a limit of 100, 50 fails here, 250
                // fails the next check (remainder 50) and 300 passes.
                if (money < mLimit) {
                    ToastUtil.initToast(PayActivityV2.this, "一次性缴纳管理费必须大于等于" + mLimit+"元");
                    return;
                }
                // While mLimit is still 0, x % 0.0 is NaN, which is unequal to 0, so every amount
                // stops here until the limit reply has arrived.
                if (money % mLimit != 0 ) {
                    ToastUtil.showToast(this, "一次性缴纳管理费必须为"+mLimit+"的倍数");
                    return;
                }

                if (money <= AllTotalAmount) {
                    // Shows the confirmation panel; setLL2View recomputes the points with the rate
                    // that fits the amount.
                    ll1.setVisibility(View.GONE);
                    ll2.setVisibility(View.VISIBLE);
                    setLL2View();
                } else {
                    ll1.setVisibility(View.GONE);
                    ll2.setVisibility(View.VISIBLE);
                    setLL2View();
                }
                break;
            case R.id.btn_pay:
                // Code "5" asks for the trade password before anything is sent.
                if (payType.equals("5")) {
                    //商权宝缴费
                    ConfirmDialogByIntegral confirmDialog = ConfirmDialogByIntegral.newInstance();
                    confirmDialog.show(getFragmentManager(), "verify");
                    confirmDialog.setOnBtnClickListener(new ConfirmDialogByIntegral.OnBtnClickListener() {
                        @Override
                        public void onBtnClick(View view, String s) throws Exception {
                            // An empty password ends with a toast and sends no request.
                            if (s.equals("")) {
                                Toast.makeText(getApplicationContext(),"交易密码不能为空！",Toast.LENGTH_LONG).show();
                            }else {
                                // Replaces loadingDialog, so only this newest dialog can be
                                // dismissed later.
                                loadingDialog = LoadingDialog.newInstance("请求中");
                                loadingDialog.show(getFragmentManager(), "loading");

                                //上传凭证
                                OkHttpUtil.postJson("http://service.mall.example/Index.asmx/GetCountryCardPayment", DesUtil.encrypt(
                                        gson.toJson(new GetCountryCardPayment(SharedPreferencesUtil.getUserId(PayActivityV2.this),
                                                tv_UserMoney.getText().toString(),
                                                bitmapPath))),

                                        new OkHttpUtil.OnDataListener() {
                                            @Override
                                            public void onResponse(String url, String json) {
                                                if (!TextUtils.isEmpty(json)) {
                                                    json = DesUtil.decrypt(json);
                                                    dismissLoading();
                                                    if ("http://service.mall.example/Index.asmx/GetCountryCardPayment".equals(url)) {
                                                        Log.e("loge", "商权宝缴费" +json);
                                                        try {
                                                            JSONObject mJSONObject = new JSONObject(json);
                                                            // Only a Code of 200 from the voucher step sends the
                                                            // payment itself; the password travels in that
                                                            // request, and its reply arrives at the activity's
                                                            // onResponse, matched by url.
                                                            if (mJSONObject.getInt("Code") == 200) {
                                                                // 缴纳
                                                                OkHttpUtil.postJson("http://service.mall.example/Index.asmx/PayShopProduct_Sqb",
                                                                        DesUtil.encrypt(gson.toJson(new InstantPaySQB(SharedPreferencesUtil.getUserId(PayActivityV2.this),
                                                                                "default",
                                                                                tv_money.getText().toString(),
                                                                                s,
                                                                                "4",
                                                                                payType))),
                                                                        PayActivityV2.this);
                                                            } else {
                                                                ToastUtil.showToast(PayActivityV2.this, "上传失败");
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(String url, String error) {
                                                // A network failure only closes the dialog, with no
                                                // message shown.
                                                dismissLoading();
                                            }
                                        });


                            }
                        }
                    });}
                else if(payType.equals("6")) {
                    //易宝支付
                    Bundle mBundle = new Bundle();
                    // Code "6" hands the payment to OfflinePayV2Activity with type 5; its
                    // RESULT_OK comes back as request 4101 and finishes this screen as paid.
                    mBundle.putInt("type", 5);
                    mBundle.putString("remark", "管理费2.0缴费");
                    UIManager.turnToActForresult(PayActivityV2.this, OfflinePayV2Activity.class, 4101, mBundle);


                } else {
                    // Every other code, "1" and "0" from the radios, goes through the voucher step
                    // and then InstantPayment.
                    loadingDialog = LoadingDialog.newInstance("请求中");
                    loadingDialog.show(getFragmentManager(), "loading");
                    //上传凭证
                    OkHttpUtil.postJson("http://service.mall.example/Index.asmx/GetCountryCardPayment", DesUtil.encrypt(
                            gson.toJson(new GetCountryCardPayment(SharedPreferencesUtil.getUserId(PayActivityV2.this),
                                    tv_UserMoney.getText().toString(),
                                    bitmapPath))),
                            new OkHttpUtil.OnDataListener() {
                                @Override
                                public void onResponse(String url, String json) {
                                    if (!TextUtils.isEmpty(json)) {
                                        json = DesUtil.decrypt(json);
                                        if ("http://service.mall.example/Index.asmx/GetCountryCardPayment".equals(url)) {
                                            Log.e("loge", "上传缴费" +json);
                                            try {
                                                JSONObject mJSONObject = new JSONObject(json);
                                                if (mJSONObject.getInt("Code") == 200) {


                                                    // Data from the voucher reply is passed as the last
                                                    // InstantPayment argument, tying the order to that
                                                    // record.
                                                    String data = new JSONObject(json).getString("Data");

                                                    // 新支付
                                                    OkHttpUtil.postJson("http://service.mall.example/Index.asmx/InstantPayment",
                                                            DesUtil.encrypt(gson.toJson(new InstantPayment(SharedPreferencesUtil.getUserId(PayActivityV2.this),
                                                                    "default",
                                                                    tv_money.getText().toString(),
                                                                    payType,
                                                                    "12",
                                                                    "安卓应用",
                                                                    PhoneUtil.getIPAddress(PayActivityV2.this),
                                                                    "0",
                                                                    data))),
                                                            PayActivityV2.this);
                                                } else {
                                                    ToastUtil.showToast(PayActivityV2.this, "上传失败");
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                                }

                                @Override
                                public void onFailure(String url, String error) {

                                }
                            });

                }
                break;
        }
    }

    /**
     * Each new request replaces loadingDialog, so this reaches only the most recently created
     * dialog; the null check covers the case where none has been created yet.
     */
    private void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Shows the text in a 250 dp wide focusable popup under the anchor, shifted 50 dp left and 15
     * px down; the transparent background together with outside-touchable lets a tap outside close
     * it.
     */
    private void showPopupWindowInfo(View anchor, String text) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_shop2, null, false);
        AutoSplitTextView tv = (AutoSplitTextView) contentView.findViewById(R.id.as_content);
        tv.setText(text);
        PopupWindow popupWindow = new PopupWindow(contentView,
                PhoneUtil.dp2px(this, 250), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 设置外部可点击
        popupWindow.setOutsideTouchable(true);
        // 设置可触摸
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(anchor, PhoneUtil.dp2px(this, -50), 15);

    }

    /**
     * Returns the popup's screen x and y: x aligns its right edge with the screen's right edge,
     * and y goes below the anchor unless the space left below is smaller than the popup.
     */
    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // measure(0, 0) passes UNSPECIFIED for both sides, so the content reports its natural size
        // before it is shown.
        contentView.measure(0, 0);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    private void setLL2View() {
        // Without a user nothing on the panel is filled and the radio listener is not set, so
        // payType keeps its current value.
        if (infoEntity == null) return;
        tv_UserPhone.setText(infoEntity.getMobile());
        // An empty nickname falls back to a fixed label.
        tv_UserName.setText(infoEntity.getNickName().equals("") ? "红粉" : infoEntity.getNickName());
        String commission = AppContext.getTypeEntity(7).getCommission();
        Log.e("loge",commission);
        // Parses the amount again after btn has already validated it.
        Double aDouble = Double.valueOf(et_money.getText().toString().trim());
        // Points equal the amount times the rate chosen by the quota; 300 within a 1000 quota at
        // mFeeRateUp 2 gives 600.
        Double aDouble1 = aDouble <= AllTotalAmount ? aDouble * mFeeRateUp : aDouble * mFeeRate;
        // These two labels are what btn_pay later sends, so the server receives the two-decimal
        // display values rather than the raw input.
        tv_UserMoney.setText(df.format(aDouble1));
        tv_money.setText(df.format(aDouble));
        // The WeChat option can be selected only when Constants.IsWeiXinPay is set.
        if (Constants.IsWeiXinPay) {
            rbPayWeChat.setEnabled(true);
        } else {
            rbPayWeChat.setEnabled(false);
        }
        // The listener is replaced on each visit and only sets payType, so the choice takes effect
        // at the next pay click.
        rg_Payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_payAli:
                        payType = "1";
                        break;
                    case R.id.rb_payWeChat:
                        payType = "0";
                        break;
                    case R.id.rb_paySqb:
                        payType = "5";
                        break;
                    case R.id.rb_payYb:
                        payType = "6";
                        break;
                }
            }
        });
    }


    /**
     * Initialised with the instance, before any handler message or setLL2View call can use it.
     */
    DecimalFormat df = new DecimalFormat("#.##");


    /**
     * The album choice uses request 1 and the camera request 2; both images are handled in
     * onActivityResult and uploaded through decodeBm.
     */
    @Override
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.btn_openAlbum:
                // 相册
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_openCamera:
                // 相机
                if (ActivityCompat.checkSelfPermission(PayActivityV2.this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Asks for the camera permission with request 4100; the camera opens here only
                    // when the permission was already granted.
                    ActivityCompat.requestPermissions(PayActivityV2.this, new String[]{Manifest.permission.CAMERA}, 4100);
                } else {
                    openCamera();
                }
                break;
        }
    }

    private void openCamera() {
        Intent intent = new Intent();
        // Targets the stock camera package when it is installed; otherwise any app that answers
        // ACTION_IMAGE_CAPTURE may take the intent.
        if (getPackageManager().getLaunchIntentForPackage("com.android.camera") != null) {
            intent.setPackage("com.android.camera");
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // No output file is given, so the camera returns only a thumbnail Bitmap in the data
        // extra, which case 2 reads.
        startActivityForResult(intent, 2);
    }

    /**
     * Builds OCR parameters for the given side with orientation detection, then uploads and
     * recognises through doIdCardBm.
     */
    private void recIDCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        param.setDetectDirection(true);
        Bitmap bitmap = BitMapUtil.getBitmap(filePath);
        doIdCardBm(param, bitmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 102 carries an ID card capture; the image is read from FileUtil's save file
        // rather than from the intent, and only the front side is accepted.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String s = data.getStringExtra("contentType");
                String filePath = FileUtil.getSaveFile(getApplication()).getAbsolutePath();
                if (!TextUtils.isEmpty(s)) {

                    if ("IDCardFront".equals(s)) {
                        loadingDialog = LoadingDialog.newInstance("认证中");
                        loadingDialog.show(getFragmentManager(), "loading");

                        // 识别身份证正面
                        recIDCard("front", filePath);
                    } else {
                        ToastUtil.initNormalToast(PayActivityV2.this, "请认证身份证正面照片");
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // For an album pick, the intent's data holds the URI of the chosen image.
                    Bitmap bitmap = BitMapUtil.Uri2Bitmap(PayActivityV2.this, data.getData());
                    sdv_userHead.setBackgroundColor(Color.WHITE);
                    sdv_userHead.setImageBitmap(bitmap);
                    decodeBm(bitmap);
                    return;
                case 2:
                    try {
                        // The thumbnail arrives in the data extra as a Parcelable Bitmap.
                        Bitmap bitmap1 = BitMapUtil.decodeBitmap((Bitmap) data.getParcelableExtra("data"));
                        sdv_userHead.setBackgroundColor(Color.WHITE);
                        sdv_userHead.setImageBitmap(bitmap1);
                        decodeBm(bitmap1);
                    } catch (Exception e) {
                    }
                    return;
                case 4099:
                    // From PayResultActivity, only a true result closes the screen as paid; false
                    // leaves the user here to try again.
                    boolean res = data.getBooleanExtra("result", false);
                    if (res) {
                        payResult();
                    }
                    return;
                case 4101:
                    // Any RESULT_OK from the outside pay screen counts as paid.
                    payResult();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Runs three steps in order: upload the image to get a server path, run OCR on the local file,
     * then submit the recognised fields together with that path. Upload and submit failures stop
     * silently, and OCR errors are only logged.
     */
    private void doIdCardBm(IDCardParams param, Bitmap bitmap) {

        if (bitmap == null) {
            ToastUtil.initToast(PayActivityV2.this, "图片错误");
        } else {
            if (bitmap == null) {
                ToastUtil.initToast(PayActivityV2.this, "图片错误");
                return;
            }
            OkHttpUtil.postStream("http://service.mall.example/Index.asmx/UpLoadImg_Authentication", infoEntity.getEnCode(), 0, bitmap, new OkHttpUtil.OnProgressMultiListener() {
                @Override
                public void onProgressMulti(int bytesRead, int contentLength) {

                }
            }, new OkHttpUtil.OnDataListener() {
                @Override
                public void onResponse(String url, String json) {
                    // This reply is decrypted without the empty check the other listeners use.
                    json = DesUtil.decrypt(json);
                    SingleWordEntity singleWordEntity = gson.fromJson(json, SingleWordEntity.class);
                    if ("200".equals(singleWordEntity.getCode())) {
                        bitmapIdCardPath = singleWordEntity.getData().getFilePath();
                        // OCR starts only after the upload succeeds, because the real name request
                        // needs bitmapIdCardPath.
                        OCR.getInstance(PayActivityV2.this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
                            @Override
                            public void onResult(final IDCardResult result) {
                                if (result != null) {
                                    // A recognised ID number is required; an empty one closes the
                                    // dialog with a failure toast.
                                    if (!TextUtils.isEmpty(result.getIdNumber().toString())) {

                                        OkHttpUtil.postJson("http://service.mall.example/Index.asmx/InsertRealNameAuthentication", DesUtil.encrypt(gson.toJson(new PostIDCard(
                                                        infoEntity.getUserId(),
                                                        result.getName().toString(),
                                                        result.getIdNumber().toString(),
                                                        result.getGender().toString(),
                                                        result.getBirthday().toString(),
                                                        bitmapIdCardPath
                                                ))),
                                                new OkHttpUtil.OnDataListener() {
                                                    @Override
                                                    public void onResponse(String url, String json) {
                                                        if (!TextUtils.isEmpty(json)) {
                                                            dismissLoading();
                                                            json = DesUtil.decrypt(json);
                                                            try {
                                                                JSONObject mJSONObject = new JSONObject(json);
                                                                // Both branches show the server's Message, whether
                                                                // or not the submission succeeded.
                                                                if (mJSONObject.getInt("Code") == 200) {
                                                                    ToastUtil.showToast(PayActivityV2.this, new JSONObject(json).getString("Message"));
                                                                } else {
                                                                    ToastUtil.showToast(PayActivityV2.this, new JSONObject(json).getString("Message"));
                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(String url, String error) {

                                                    }
                                                });

                                    } else {
                                        dismissLoading();
                                        ToastUtil.showToast(PayActivityV2.this, "实名认证失败");
                                    }
                                }
                            }

                            @Override
                            public void onError(OCRError error) {
                                Log.d("onError", "error: " + error.getMessage());
                            }
                        });
                    }
                }

                @Override
                public void onFailure(String url, String error) {

                }
            });

        }
    }

    /**
     * Request body for the rates call; Gson uses these field names as JSON keys, so their spelling
     * is part of the request.
     */
    class CommissionType{
        String UserId;
        int Commissiontype;

        public CommissionType(String userId, int commissiontype) {
            UserId = userId;
            Commissiontype = commissiontype;
        }
    }
    /**
     * Request body for the limit call; the field name is the JSON key.
     */
    class PostData {
        String UserId;

        public PostData(String userId) {
            UserId = userId;
        }
    }

    /**
     * Real name request body; the constructor order is user, name, ID number, gender, birthday and
     * uploaded image path, and the field names are the JSON keys.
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
     * Uploads the voucher image. On Code 200 it stores the server path and sets isUpdating;
     * otherwise a toast appears. A network failure leaves bitmapPath unchanged, so an earlier path
     * or "default" is still what gets sent.
     */
    private void decodeBm(Bitmap mBitmap) {
        if (mBitmap == null) {
            ToastUtil.initToast(PayActivityV2.this, "图片错误");
        } else {
            if (mBitmap == null) {
                ToastUtil.initToast(PayActivityV2.this, "图片错误");
                return;
            }
            isUpdating = false;
            // The upload is tagged with the user's EnCode and reports progress to a listener that
            // does nothing.
            OkHttpUtil.postStream("http://service.mall.example/Index.asmx/UpLoadImg", infoEntity.getEnCode(), 0, mBitmap, new OkHttpUtil.OnProgressMultiListener() {
                @Override
                public void onProgressMulti(int bytesRead, int contentLength) {

                }
            }, new OkHttpUtil.OnDataListener() {
                @Override
                public void onResponse(String url, String json) {
                    json = DesUtil.decrypt(json);
                    Log.e("loge", "上传" + json);

                    SingleWordEntity singleWordEntity = gson.fromJson(json, SingleWordEntity.class);

                    if ("200".equals(singleWordEntity.getCode())) {
                        isUpdating = true;
                        bitmapPath = singleWordEntity.getData().getFilePath();
                    } else {
                        ToastUtil.initToast(PayActivityV2.this, "上传失败");
                    }
                }

                @Override
                public void onFailure(String url, String error) {
                    isUpdating = false;
                }
            });
        }
    }

    /**
     * Shared listener for the two payment calls, told apart by url; any parse error falls into the
     * outer catch and leaves the dialog state as it was.
     */
    @Override
    public void onResponse(String url, String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                json = DesUtil.decrypt(json);
                Log.e("loge", "缴费: " + json);
                if ("http://service.mall.example/Index.asmx/InstantPayment".equals(url)) {
                    dismissLoading();

                    // The order reply is kept in userRecharge and then handed to the method that
                    // payType selects.
                    userRecharge = gson.fromJson(json, UserRechargeDataEntity.class);
                    if ("200".equals(userRecharge.getCode())) {
                        if (payType.equals("1")) {
                            aliPay(userRecharge.getData());
                        } else if (payType.equals("0")) {
                            // Stores the order's OperateValue before leaving the app. WeChatUtil
                            // returns an empty result when it could not start, in which case
                            // isUseWeChat stays false and no status check follows on return.
                            SharedPreferencesUtil.saveWeChatPay(this, "weChat", "recharge", userRecharge.getData().getOperateValue());
                            String result = WeChatUtil.weChatPay(this, userRecharge.getData());
                            if (TextUtils.isEmpty(result)) {
                                dismissLoading();
                            } else {
                                isUseWeChat = true;
                            }
                        } else if (payType.equals("2")) {
                            // Code "2" opens the order's NotifyUrl in PayH5Activity and flags the
                            // order for a status check when the user returns.
                            Intent intent = new Intent(PayActivityV2.this, PayH5Activity.class);
                            intent.putExtra("url", userRecharge.getData().getNotifyUrl());
                            startActivity(intent);
                            isUseWeChat = true;
                        }
                    } else {
                        dismissLoading();
                        ToastUtil.initNormalToast(this, userRecharge.getMessage());
                    }
                } else if ("http://service.mall.example/Index.asmx/PayShopProduct_Sqb".equals(url)) {
                    dismissLoading();
                    userRecharge = gson.fromJson(json, UserRechargeDataEntity.class);
                    if ("200".equals(userRecharge.getCode())) {
                        // PayResultActivity gets "200" only when the reply has Code 200 and
                        // payType is still "5"; in every other case it gets "300". Its answer
                        // returns as request 4099.
                        if (payType.equals("5")) {
                            Intent intent1 = new Intent(PayActivityV2.this, PayResultActivity.class);
                            intent1.putExtra("payMode", "sqb");
                            intent1.putExtra("result", "200");
                            intent1.putExtra("type", 1);
                            startActivityForResult(intent1, 4099);
                        } else {
                            Intent intent1 = new Intent(PayActivityV2.this, PayResultActivity.class);
                            intent1.putExtra("payMode", "sqb");
                            intent1.putExtra("result", "300");
                            intent1.putExtra("type", 1);
                            startActivityForResult(intent1, 4099);
                        }
                    } else {
                        dismissLoading();
                        Intent intent1 = new Intent(PayActivityV2.this, PayResultActivity.class);
                        intent1.putExtra("payMode", "sqb");
                        intent1.putExtra("result", "300");
                        intent1.putExtra("type", 1);
                        startActivityForResult(intent1, 4099);
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onFailure(String url, String error) {
    }

    /**
     * Runs when the user comes back from an outside payment app or page; only codes "0" and "2"
     * with isUseWeChat set trigger a query.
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
                getOrderStatus();
            }
        }
    }

    /**
     * Needs userRecharge from a successful InstantPayment reply and queries by its serial number.
     */
    public void getOrderStatus() {

        loadingDialog = LoadingDialog.newInstance("正在查询支付状态");
        loadingDialog.show(getFragmentManager(), "loading");

        OkHttpUtil.postJson("http://service.mall.example/Index.asmx/GetPaySingle",
                DesUtil.encrypt(gson.toJson(new GetPaySingle(userRecharge.getData().getSerialNumber()))),
                new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String json) {
                        try {
                            if (!TextUtils.isEmpty(json)) {
                                json = DesUtil.decrypt(json);
                                Log.e("loge", "订单状态: " + json);

                                dismissLoading();
                                PaySingleEntity paySingleEntity = gson.fromJson(json, PaySingleEntity.class);
                                // Code is an int here. Status "1" means paid and closes with
                                // RESULT_OK; "0", "2", "3" and "4" each show a toast; any other
                                // value does nothing.
                                if (paySingleEntity.getCode() == 200) {
                                    switch (paySingleEntity.getData()) {
                                        case "0":
                                            ToastUtil.initNormalToast(PayActivityV2.this, "未支付");
                                            break;
                                        case "1":
                                            payResult();
                                            break;
                                        case "2":
                                            ToastUtil.initNormalToast(PayActivityV2.this, "已撤销");
                                            break;
                                        case "3":
                                            ToastUtil.initNormalToast(PayActivityV2.this, "阻断交易");
                                            break;
                                        case "4":
                                            ToastUtil.initNormalToast(PayActivityV2.this, "失败");
                                            break;
                                    }
                                }

                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(String url, String error) {

                    }
                });
    }

    /**
     * Every success path ends here, reporting RESULT_OK to the caller before closing.
     */
    private void payResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Closes the dialog, then has AliPayUtil build the order string. PayTask.pay blocks until the
     * user leaves the payment UI, so it runs on a new thread; the true argument lets the SDK show
     * its own loading indicator.
     */
    private void aliPay(final UserRechargeDataEntity.DataEntity operData) {
        dismissLoading();
        final String orderInfo = AliPayUtil.aliPay(this, operData);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayActivityV2.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo ,true);
                // The result is posted to mHandler as what 1 so it is handled on the main thread.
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

}

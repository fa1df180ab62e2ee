/*
 * Screen for topping up an amount the user types, paid with the method picked in a radio group
 * (payType codes 1, 0, 5 or 6). Typing refreshes the shown totals through delayed handler
 * messages. The pay button validates the amount and then takes one of three routes: it asks for a
 * trade password and chains two encrypted posts, opens an offline-payment screen, or creates an
 * order and hands it to Alipay or WeChat. Replies to the second-stage posts arrive in onResponse,
 * which reads the shared payType field and stores userRecharge. onRestart and getOrderStatus later
 * use userRecharge's serial number to check the order. Picking an image uploads it, and its server
 * path is kept in bitmapPath for the next order request.
 */
package com.eldaria.commercepower.activity.sqb;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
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
import com.eldaria.commercepower.activity.integral.OfflinePayV2Activity;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.ConfirmDialogByIntegral;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.custom.UploadImgDialog;
import com.eldaria.commercepower.model.GetCountryCardPayment;
import com.eldaria.commercepower.model.GetPaySingle;
import com.eldaria.commercepower.model.InstantPayment;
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
import com.eldaria.commercepower.util.CashierInputZeroFilter;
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
 * Acts as its own listener for the upload dialog, as the network listener for the second-stage
 * posts, and as the text watcher for the amount field.
 */
public class PaySqbActivity extends BaseActivity implements UploadImgDialog.OnItemClickListener, OkHttpUtil.OnDataListener, TextWatcher {

    @Bind(R.id.ll1)
    LinearLayout ll1;
    @Bind(R.id.et_number)
    EditText et_number;
    @Bind(R.id.sdv_userHead)
    SimpleDraweeView sdv_userHead;
    @Bind(R.id.ll2)
    LinearLayout ll2;
    @Bind(R.id.rg_Payment)
    RadioGroup rg_Payment;
    @Bind(R.id.wv_h5)
    WebView wvH5;
    @Bind(R.id.tvPlatformPrice)
    TextView tvPlatformPrice;
    @Bind(R.id.rb_payWeChat)
    RadioButton rbPayWeChat;
    @Bind(R.id.tv_total)
    TextView tv_total;

    /**
     * Holds the most recently shown loading dialog. Each request path assigns a new one before
     * posting, and dismissLoading closes whichever one is current.
     */
    private LoadingDialog loadingDialog;
    /**
     * Order data parsed from the latest InstantPayment or PayShopProduct_Sqb reply. getOrderStatus
     * reads its serial number, so it must be set before an order is checked.
     */
    UserRechargeDataEntity userRecharge;
    /**
     * Server file path of the last uploaded image, sent with every GetCountryCardPayment request.
     * It stays "default" until an upload returns code 200.
     */
    String bitmapPath = "default";
    /**
     * Code sent to the server for the chosen method: "1" for Alipay (the initial choice), "0" for
     * WeChat, and "5" or "6" for the rb_paySqb and rb_payYb buttons. onClick, onResponse and
     * onRestart all branch on it.
     */
    String payType = "1";
    /**
     * Set once a WeChat or H5 payment has been handed off, so onRestart knows to check the order
     * status when the user comes back.
     */
    boolean isUseWeChat = false;
    Gson gson = new GsonBuilder().create();
    /**
     * Formats amounts with at most two decimals and no trailing zeros. For example, 12.50 becomes
     * "12.5" and 3.0 becomes "3".
     */
    DecimalFormat df = new DecimalFormat("0.##");
    UserInfoEntity.DataEntity infoEntity;
    private double mFeeRate;
    String mUrl = "http://www.paycenter.example/News/Detail/20ab3710-08d3-40ae-b83a-87c5a3f406ed";
    /**
     * Server path of the uploaded ID card image, sent together with the OCR fields for real-name
     * authentication.
     */
    String bitmapIdCardPath = "default";
    /**
     * True only after the last image upload returned code 200; reset to false when a new upload
     * starts or fails.
     */
    boolean isUpdating = false;
    /**
     * Minimum top-up amount, also used as the required step; init sets it to 1.
     */
    double mLimit;

    /**
     * Runs on the main thread, so the Alipay worker thread and the text watcher post here to touch
     * views. what 1 carries the raw Alipay result string; what 2 carries the amount text to
     * display.
     */
    @SuppressLint("HandlerLeak")

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // PayResult parses the string returned by PayTask.pay. Only its status goes to
                    // the result screen, which answers under request 4099 in onActivityResult.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    Log.e("log", "resultStatus: " + resultInfo);
                    Intent intent = new Intent(PaySqbActivity.this, PayResultActivity.class);
                    intent.putExtra("payMode", "ali");
                    intent.putExtra("result", resultInfo);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 4099);
                    break;
                case 2:
                    // "0" is shown as is; any other text is parsed and reformatted into both the
                    // total and the platform price, so "12.50" appears as "12.5".
                    String money = (String) msg.obj;
                    Double d = Double.valueOf(money);
                    if (money.equals("0")) {
                        tv_total.setText("0");
                        tvPlatformPrice.setText("0");
                    } else {
                        tv_total.setText(df.format(d));
                        tvPlatformPrice.setText(df.format(d));
                    }

                    break;
            }

        }

        ;
    };

    @Override
    protected int getViewResId() {
        // Layout resource for this screen; every id bound by the view binder must exist in it.
        return R.layout.activity_pay_sqb;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void init() {
        // Cached user info. Its enCode is sent with image uploads and its user id with real-name
        // authentication, so both later steps depend on it being loaded here.
        infoEntity = PhoneUtil.getUserInfo(this);

        ActionBarUtil.initActionBar(getSupportActionBar(), "充值商权宝", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // setFilters replaces any filters already on the field with this single
        // CashierInputZeroFilter.
        InputFilter[] filter = {new CashierInputZeroFilter()};
        et_number.setFilters(filter);

        AppContext.getTypeEntity(7);

        // Each edit that passes the filter ends in afterTextChanged, which schedules a display
        // refresh.
        et_number.addTextChangedListener(this);
        wvH5.loadUrl(mUrl);

        // WeChat can only be picked when Constants.IsWeiXinPay is on; otherwise the button stays
        // visible but disabled.
        if (Constants.IsWeiXinPay) {
            rbPayWeChat.setEnabled(true);
        } else {
            rbPayWeChat.setEnabled(false);
        }

        rg_Payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Unlisted ids leave payType unchanged, so the previous choice (initially Alipay,
                // "1") still applies.
                switch (checkedId) {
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

        //设置最小充值金额
        mLimit = 1;
    }


    @Override
    public void afterTextChanged(Editable editable) {
        Message message = new Message();
        message.what = 2;
        String number = et_number.getText().toString().trim();
        if (TextUtils.isEmpty(number) || number.equals("0")) {
            message.obj = "0";
        } else {
            message.obj = number;
        }
        mHandler.sendMessageDelayed(message, 500);

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @OnClick({R.id.sdv_userHead, R.id.btn_pay})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_pay:
                // An empty or literal "0" amount goes straight to the prompt asking for an amount.
                // Anything else must parse as a number.
                String number = et_number.getText().toString().trim();
                if (number.length() != 0 && !number.equals("0")) {
                    Double num = Double.valueOf(number);
                    // With mLimit at 1, an amount of 0.5 is rejected here with the minimum-amount
                    // toast.
                    if (num < mLimit) {
                        ToastUtil.initToast(this, "一次性兑换贡献值必须大于等于" + mLimit + "元");
                        return;
                    }
                    // Any fractional amount fails this check. For example, 10.5 % 1 = 0.5, so with
                    // mLimit 1 only whole amounts continue.
                    if (num % mLimit != 0) {
                        ToastUtil.showToast(this, "一次性兑换贡献值必须为" + mLimit + "的倍数");
                        return;
                    }
                    // The amount is formatted once and captured as final for the callbacks below,
                    // so 20.0 is sent as "20".
                    final String amount = df.format(num);
                    // payType "5": ask for the trade password, register the payment with
                    // GetCountryCardPayment, then pay with PayShopProduct_Sqb. The last reply is
                    // handled in this activity's onResponse.
                    if (payType.equals("5")) {
                        ConfirmDialogByIntegral confirmDialog = ConfirmDialogByIntegral.newInstance();
                        confirmDialog.show(getFragmentManager(), "verify");
                        confirmDialog.setOnBtnClickListener(new ConfirmDialogByIntegral.OnBtnClickListener() {
                            @Override
                            public void onBtnClick(View view, String paySecrete) throws Exception {
                                // An empty password only shows a toast; no request is sent.
                                if (paySecrete.equals("")) {
                                    Toast.makeText(getApplicationContext(), "交易密码不能为空！", Toast.LENGTH_LONG).show();
                                } else {
                                    loadingDialog = LoadingDialog.newInstance("请求中");
                                    loadingDialog.show(getFragmentManager(), "loading");
                                    // The first request carries the user id, the amount and the
                                    // uploaded image path, or "default" if no upload succeeded.
                                    GetCountryCardPayment countryRechargePostData = new GetCountryCardPayment(SharedPreferencesUtil.getUserId(PaySqbActivity.this), amount, bitmapPath);
                                    // The body is the Gson JSON encrypted by DesUtil, and replies
                                    // are decrypted the same way before they are parsed.
                                    OkHttpUtil.postJson("http://service.paycenter.example/Index.asmx/GetCountryCardPayment", DesUtil.encrypt(gson.toJson(countryRechargePostData)), new OkHttpUtil.OnDataListener() {
                                        @Override
                                        public void onResponse(String url, String s) {
                                            if (!TextUtils.isEmpty(s)) {
                                                String result = DesUtil.decrypt(s);
                                                // The loading dialog closes here, before the second
                                                // post is sent, so PayShopProduct_Sqb runs without
                                                // it.
                                                dismissLoading();
                                                if ("http://service.paycenter.example/Index.asmx/GetCountryCardPayment".equals(url)) {
                                                    Log.e("loge", "商权宝缴费" + result);
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(result);
                                                        // Only code 200 leads to the PayShopProduct_Sqb
                                                        // post, which carries the entered password. Any
                                                        // other code shows an upload-failed toast.
                                                        if (jsonObject.getInt("Code") == 200) {
                                                            InstantPaySQB countryRechargePostData = new InstantPaySQB(SharedPreferencesUtil.getUserId(PaySqbActivity.this), "default", amount,
                                                                    paySecrete, "5", payType);
                                                            OkHttpUtil.postJson("http://service.paycenter.example/Index.asmx/PayShopProduct_Sqb", DesUtil.encrypt(gson.toJson(countryRechargePostData)), PaySqbActivity.this);
                                                        } else {
                                                            ToastUtil.showToast(PaySqbActivity.this, "上传失败");
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(String url, String s) {
                                            dismissLoading();
                                        }
                                    });
                                }
                            }
                        });
                    } else if (payType.equals("6")) {
                        // payType "6" hands off to OfflinePayV2Activity with type 7 and an
                        // editable form. A RESULT_OK under request 4101 then ends this screen
                        // through payResult.
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 7);
                        bundle.putBoolean("edit", true);
                        bundle.putString("remark", "充值商权宝");
                        UIManager.turnToActForresult(this, OfflinePayV2Activity.class, 4101, bundle);
                    } else {
                        // Alipay and WeChat route: GetCountryCardPayment first, then
                        // InstantPayment using the Data string from that reply.
                        loadingDialog = LoadingDialog.newInstance("请求中");
                        loadingDialog.show(getFragmentManager(), "loading");
                        GetCountryCardPayment countryRechargePostData = new GetCountryCardPayment(SharedPreferencesUtil.getUserId(PaySqbActivity.this), amount, bitmapPath);
                        OkHttpUtil.postJson("http://service.paycenter.example/Index.asmx/GetCountryCardPayment", DesUtil.encrypt(gson.toJson(countryRechargePostData)), new OkHttpUtil.OnDataListener() {
                            @Override
                            public void onResponse(String url, String s) {
                                if (!TextUtils.isEmpty(s)) {
                                    String result = DesUtil.decrypt(s);
                                    if ("http://service.paycenter.example/Index.asmx/GetCountryCardPayment".equals(url)) {
                                        Log.e("loge", "上传缴费" + result);
                                        try {
                                            JSONObject jsonObject = new JSONObject(result);
                                            if (jsonObject.getInt("Code") == 200) {
                                                // The Data field is passed on unparsed as the last
                                                // InstantPayment argument, which links the two
                                                // requests.
                                                String dataEntityString = new JSONObject(result).getString("Data");
                                                InstantPayment instantPayment = new InstantPayment(SharedPreferencesUtil.getUserId(PaySqbActivity.this), "default", amount,
                                                        payType, "13", "安卓应用", PhoneUtil.getIPAddress(PaySqbActivity.this), "0", dataEntityString);
                                                // This activity is the listener, so the order reply
                                                // goes to onResponse. The loading dialog stays open
                                                // until that reply arrives.
                                                OkHttpUtil.postJson("http://service.paycenter.example/Index.asmx/InstantPayment", DesUtil.encrypt(gson.toJson(instantPayment)), PaySqbActivity.this);
                                            } else {
                                                // A non-200 code closes the dialog here, because no
                                                // second request will follow to close it.
                                                dismissLoading();
                                                ToastUtil.showToast(PaySqbActivity.this, "上传失败");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String url, String s) {
                                dismissLoading();
                                ToastUtil.showToast(PaySqbActivity.this, "请求失败");
                            }
                        });
                    }
                } else {
                    ToastUtil.initToast(this, "请输入兑换金额");
                }
                break;
            case R.id.sdv_userHead:
                // Pins the image view to full width and its current height, with 10dp side and
                // bottom margins, before the upload dialog opens.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sdv_userHead.getHeight());
                int margin = PhoneUtil.dp2px(this, 10);
                layoutParams.setMargins(margin, 0, margin, margin);
                sdv_userHead.setLayoutParams(layoutParams);
                UploadImgDialog uploadImgDialog = UploadImgDialog.newInstance("上传中");
                // The dialog's camera and album buttons report back through onItemClick.
                uploadImgDialog.setOnItemClickListener(this);
                uploadImgDialog.show(getFragmentManager(), "");
                break;
        }
    }

    /**
     * 关闭加载动画
     */
    private void dismissLoading() {
        // Called from many callbacks, including some that can run before any dialog was created,
        // so the field may still be null.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示提示框
     *
     * @param view
     * @param content
     */
    private void showPopupWindowInfo(View view, String content) {
        // Shows the text in a 250dp-wide popup under the given view, shifted 50dp left and 15px
        // down. The transparent background together with outside-touchable lets a tap outside the
        // popup close it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_shop2, null, false);
        AutoSplitTextView autoSplitTextView = (AutoSplitTextView) contentView.findViewById(R.id.as_content);
        autoSplitTextView.setText(content);
        int width = PhoneUtil.dp2px(this, 250);
        final PopupWindow popupWindow = new PopupWindow(contentView, width, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(view, PhoneUtil.dp2px(this, -50), 15);
    }

    /**
     * 计算popWindow显示位置
     *
     * @param anchorView
     * @param popupView
     * @return
     */
    private int[] calculatePopWindowPos(final View anchorView, final View popupView) {
        // Returns screen x,y for a popup. x always aligns the popup to the screen's right edge. y
        // places it below the anchor, unless the space under the anchor is smaller than the
        // popup's measured height, in which case it goes above. Example: on a 1920-high screen, an
        // anchor at y 1700 that is 100 high leaves 120 below, so a 300-high popup goes to 1700 -
        // 300 = 1400.
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // measure(0, 0) passes unspecified specs, so the popup reports its natural size before it
        // is ever shown.
        popupView.measure(0, 0);
        // 计算contentView的高宽
        final int popupHeight = popupView.getMeasuredHeight();
        final int popupWidth = popupView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < popupHeight);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - popupWidth;
            windowPos[1] = anchorLoc[1] - popupHeight;
        } else {
            windowPos[0] = screenWidth - popupWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    @Override
    public void onResponse(String url, String s) {
        try {
            if (!TextUtils.isEmpty(s)) {
                String result = DesUtil.decrypt(s);
                Log.e("loge", "缴费: " + result);

                if ("http://service.paycenter.example/Index.asmx/InstantPayment".equals(url)) {
                    dismissLoading();
                    // Kept in the field because getOrderStatus later needs the order's serial
                    // number.
                    userRecharge = gson.fromJson(result, UserRechargeDataEntity.class);
                    if ("200".equals(userRecharge.getCode())) {
                        if (payType.equals("1")) {
                            // Alipay runs the SDK on a worker thread and reports back through
                            // handler message 1.
                            aliPay(userRecharge.getData());
                        } else if (payType.equals("0")) {
                            // Saves the order's operate value under the keys "weChat" and
                            // "recharge" before WeChat is launched.
                            SharedPreferencesUtil.saveWeChatPay(this, "weChat", "recharge", userRecharge.getData().getOperateValue());
                            // An empty return from weChatPay means nothing was launched, so the
                            // dialog is closed. Otherwise isUseWeChat makes onRestart check the
                            // order on return.
                            if (TextUtils.isEmpty(WeChatUtil.weChatPay(this, userRecharge.getData()))) {
                                dismissLoading();
                            } else {
                                isUseWeChat = true;
                            }
                        } else if (payType.equals("2")) {
                            // Opens the order's notify url in PayH5Activity and marks the order
                            // for a status check when the user comes back.
                            Intent intent = new Intent(this, PayH5Activity.class);
                            intent.putExtra("url", userRecharge.getData().getNotifyUrl());
                            startActivity(intent);
                            isUseWeChat = true;
                        }
                    } else {
                        // A non-200 code shows the server's own message as a toast.
                        dismissLoading();
                        ToastUtil.initNormalToast(PaySqbActivity.this, userRecharge.getMessage());
                    }
                } else if ("http://service.paycenter.example/Index.asmx/PayShopProduct_Sqb".equals(url)) {
                    dismissLoading();
                    userRecharge = gson.fromJson(result, UserRechargeDataEntity.class);
                    // Only payType "5" with code 200 reports result "200". Every other case,
                    // including a non-200 code, opens the result screen with "300".
                    if ("200".equals(userRecharge.getCode())) {
                        if (payType.equals("5")) {
                            Intent intent = new Intent(PaySqbActivity.this, PayResultActivity.class);
                            intent.putExtra("payMode", "sqb");
                            intent.putExtra("result", "200");
                            intent.putExtra("type", 1);
                            startActivityForResult(intent, 4099);
                        } else {
                            Intent intent = new Intent(PaySqbActivity.this, PayResultActivity.class);
                            intent.putExtra("payMode", "sqb");
                            intent.putExtra("result", "300");
                            intent.putExtra("type", 1);
                            startActivityForResult(intent, 4099);
                        }

                    } else {
                        dismissLoading();
                        Intent intent = new Intent(PaySqbActivity.this, PayResultActivity.class);
                        intent.putExtra("payMode", "sqb");
                        intent.putExtra("result", "300");
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, 4099);
                    }
                }
            }

        } catch (Exception e) {
        }

    }

    @Override
    public void onFailure(String url, String s) {
        // Shared by both second-stage posts: closes the dialog and shows a request-failed toast.
        dismissLoading();
        ToastUtil.showToast(PaySqbActivity.this, "请求失败");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        dismissLoading();
        if (isUseWeChat) {
            if (payType.equals("2"))
                getOrderStatus();
            if (payType.equals("0")) {
                getOrderStatus();
            }

        }
    }

    /**
     * 查询订单状态
     */
    public void getOrderStatus() {
        // Queries GetPaySingle with the serial number of the last order, so userRecharge must hold
        // a 200 reply. Data "1" means paid and closes the screen with RESULT_OK. "0", "2", "3" and
        // "4" only show a status toast, and any other value does nothing.
        loadingDialog = LoadingDialog.newInstance("正在查询支付状态");
        loadingDialog.show(getFragmentManager(), "loading");
        OkHttpUtil.postJson("http://service.paycenter.example/Index.asmx/GetPaySingle", DesUtil.encrypt(gson.toJson(new GetPaySingle(userRecharge.getData().getSerialNumber()))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String s) {
                try {
                    if (!TextUtils.isEmpty(s)) {
                        String result = DesUtil.decrypt(s);
                        Log.e("loge", "订单状态: " + result);
                        dismissLoading();
                        PaySingleEntity paySingleEntity = gson.fromJson(result, PaySingleEntity.class);
                        if (paySingleEntity.getCode() == 200) {
                            switch (paySingleEntity.getData()) {
                                case "0":
                                    ToastUtil.initNormalToast(PaySqbActivity.this, "未支付");
                                    break;
                                case "1":
                                    payResult();
                                    break;
                                case "2":
                                    ToastUtil.initNormalToast(PaySqbActivity.this, "已撤销");
                                    break;
                                case "3":
                                    ToastUtil.initNormalToast(PaySqbActivity.this, "阻断交易");
                                    break;
                                case "4":
                                    ToastUtil.initNormalToast(PaySqbActivity.this, "失败");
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
                ToastUtil.showToast(PaySqbActivity.this, "请求失败");
            }
        });
    }

    /**
     * 完成支付
     */
    private void payResult() {
        // Common exit for every successful path: returns RESULT_OK to the caller and closes the
        // screen.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onItemClick(View v) {
        // The camera needs the runtime permission. Without it, the permission request goes out
        // under code 4100 and the camera is not opened yet; with it, openCamera starts at once.
        // The album accepts any image type under request 1.
        switch (v.getId()) {
            case R.id.btn_openCamera:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 4100);
                } else {
                    openCamera();
                }
                break;
            case R.id.btn_openAlbum:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 102 with RESULT_OK is an ID card capture. Only a front-side capture starts
        // recognition, and a 102 that is not OK does nothing. Other OK results are dispatched by
        // request code below.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra("contentType");
                // The capture is read from FileUtil's save file rather than from the intent, so it
                // must already be written there.
                String filePath = FileUtil.getSaveFile(getApplication()).getAbsolutePath();
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        loadingDialog = LoadingDialog.newInstance("认证中");
                        loadingDialog.show(getFragmentManager(), "loading");
                        recIDCard("front", filePath);
                    } else {
                        ToastUtil.initNormalToast(PaySqbActivity.this, "请认证身份证正面照片");
                    }
                }
            }

        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://本地相册
                    // Album result: the picked Uri is turned into a bitmap, shown in the image
                    // view and uploaded by decodeBm.
                    Uri uri = data.getData();
                    Bitmap bitmap = BitMapUtil.Uri2Bitmap(PaySqbActivity.this, uri);
                    sdv_userHead.setBackgroundColor(Color.WHITE);
                    sdv_userHead.setImageBitmap(bitmap);
                    decodeBm(bitmap);

                    break;
                case 2://相机拍照
                    try {
                        // Camera result is the small bitmap in the "data" extra. Any exception
                        // while decoding it is caught, and nothing is shown or uploaded.
                        Bitmap bmp = data.getParcelableExtra("data");
                        Bitmap decodeBitmap = BitMapUtil.decodeBitmap(bmp);
                        sdv_userHead.setBackgroundColor(Color.WHITE);
                        sdv_userHead.setImageBitmap(decodeBitmap);
                        decodeBm(decodeBitmap);
                    } catch (Exception e) {
                    }

                    break;

                case 4101:
                    payResult();
                    break;
                case 4099:
                    // PayResultActivity reports a boolean "result". Only true ends this screen;
                    // false leaves the user here to try again.
                    boolean isSuccess = data.getBooleanExtra("result", false);
                    if (isSuccess) {
                        payResult();
                    }
                    break;
            }
        }

    }

    /**
     * Body for InsertRealNameAuthentication. Gson serializes the field names as written, so
     * renaming a field changes the JSON key the server receives.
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
     * 上传图片
     *
     * @param bm
     */
    private void decodeBm(Bitmap bm) {
        // Uploads the picked image with the user's enCode. On code 200 the returned file path
        // replaces bitmapPath, which the next GetCountryCardPayment request sends. A network
        // failure only clears isUpdating and shows nothing.
        if (bm == null) {
            ToastUtil.initToast(this, "图片错误");
        } else {

            if (bm == null)
                ToastUtil.initToast(this, "图片错误");
            else {
                isUpdating = false;
                OkHttpUtil.postStream("http://service.paycenter.example/Index.asmx/UpLoadImg", infoEntity.getEnCode(), 0, bm, new OkHttpUtil.OnProgressMultiListener() {
                    @Override
                    public void onProgressMulti(int x, int y) {
                    }
                }, new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String s) {
                        String result = DesUtil.decrypt(s);
                        Log.e("loge", "上传" + result);
                        SingleWordEntity singleWordEntity = gson.fromJson(result, SingleWordEntity.class);
                        if ("200".equals(singleWordEntity.getCode())) {
                            isUpdating = true;
                            bitmapPath = singleWordEntity.getData().getFilePath();
                        } else {
                            ToastUtil.initToast(PaySqbActivity.this, "上传失败");
                        }
                    }

                    @Override
                    public void onFailure(String url, String s) {
                        isUpdating = false;
                    }
                });
            }
        }
    }


    private void aliPay(final UserRechargeDataEntity.DataEntity dataEntity) {
        // Closes the loading dialog before the Alipay UI takes over.
        dismissLoading();
        // The order string is built from the server data on the calling thread, before the worker
        // starts.
        final String payInfo = AliPayUtil.aliPay(this, dataEntity);

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the user finishes paying, so it runs on this worker
                // thread. Passing true asks the SDK to show its own loading indicator.
                PayTask alipay = new PayTask(PaySqbActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // The result is handed back to the main thread through handler message 1.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 启动相机操作
     */
    private void openCamera() {
        // Prefers the com.android.camera package when it is installed; otherwise any app handling
        // ACTION_IMAGE_CAPTURE can answer. No output Uri is set, so the result is only the
        // thumbnail read under request 2.
        Intent intent = new Intent();
        String PACKAGE_NAME = "com.android.camera";
        if (this.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME) != null) {
            intent.setPackage(PACKAGE_NAME);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, 2);// 启动相机拍照
    }

    //身份证识别
    private void recIDCard(String idCardSide, String filePath) {
        // Builds OCR parameters for the given card side with direction detection, then decodes the
        // same file into a bitmap for upload.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        Bitmap bitmap = BitMapUtil.getBitmap(filePath);
        doIdCardBm(param, bitmap);
    }

    private void doIdCardBm(final IDCardParams param, Bitmap bm) {
        // Three chained steps. First the card image is uploaded. On code 200 its path is stored
        // and ID card OCR runs. Finally the name, number, gender and birthday are posted with that
        // path for real-name authentication, and the server's Message is shown whatever the code.
        if (bm == null) {
            ToastUtil.initToast(this, "图片错误");
        } else {

            if (bm == null)
                ToastUtil.initToast(this, "图片错误");
            else {
                OkHttpUtil.postStream("http://service.paycenter.example/Index.asmx/UpLoadImg_Authentication", infoEntity.getEnCode(), 0, bm, new OkHttpUtil.OnProgressMultiListener() {
                    @Override
                    public void onProgressMulti(int x, int y) {
                    }
                }, new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String s) {
                        String result = DesUtil.decrypt(s);

                        SingleWordEntity singleWordEntity = gson.fromJson(result, SingleWordEntity.class);
                        if ("200".equals(singleWordEntity.getCode())) {
                            bitmapIdCardPath = singleWordEntity.getData().getFilePath();
                            OCR.getInstance(PaySqbActivity.this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
                                @Override
                                public void onResult(IDCardResult result) {
                                    if (result != null) {
                                        // An empty ID number counts as a failed recognition: the
                                        // dialog is closed and no authentication request is sent.
                                        if (TextUtils.isEmpty(result.getIdNumber().toString())) {
                                            dismissLoading();
                                            ToastUtil.showToast(PaySqbActivity.this, "实名认证失败");
                                        } else {
                                            OkHttpUtil.postJson("http://service.paycenter.example/Index.asmx/InsertRealNameAuthentication", DesUtil.encrypt(gson.toJson(
                                                    new PostIDCard(infoEntity.getUserId(), result.getName().toString(), result.getIdNumber().toString(), result.getGender().toString(), result.getBirthday().toString(), bitmapIdCardPath))), new OkHttpUtil.OnDataListener() {
                                                @Override
                                                public void onResponse(String url, String s) {
                                                    if (!TextUtils.isEmpty(s)) {
                                                        dismissLoading();
                                                        String result = DesUtil.decrypt(s);
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(result);
                                                            if (jsonObject.getInt("Code") == 200) {
                                                                ToastUtil.showToast(PaySqbActivity.this, new JSONObject(result).getString("Message"));
                                                            } else {
                                                                ToastUtil.showToast(PaySqbActivity.this, new JSONObject(result).getString("Message"));
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(String url, String s) {

                                                }
                                            });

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
                    public void onFailure(String url, String s) {
                    }
                });
            }
        }
    }

    /**
     * Request body that holds only the user id.
     */
    class PostData {
        String UserId;


        public PostData(String userId) {
            UserId = userId;

        }
    }


    private void initData() {
    }
}

/*
 * Lets the signed-in user top up an exchange-coin balance. The amount typed into et_money is
 * turned into a previewed figure, then paid through one of several routes chosen by a radio group.
 * init loads the user and asks the server for the quota, the fee ratios and a minimum limit; these
 * shared fields feed the preview that runs on the main-thread handler. The pay button dispatches
 * on payType to an offline screen, a password-confirmed card payment, or the common app-pay call,
 * whose reply hands off to Alipay, WeChat or an H5 page. Results return through the handler,
 * onActivityResult or onRestart status polling, and every request and reply passes through DesUtil
 * encryption.
 */
package com.eldaria.commercepower.activity.gift;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import com.eldaria.commercepower.a_network.URLConfig;
import com.eldaria.commercepower.activity.PayH5Activity;
import com.eldaria.commercepower.activity.PayResultActivity;
import com.eldaria.commercepower.activity.contribution.bean.FeeRateBean;
import com.eldaria.commercepower.activity.gift.entity.QuotaMoneyEntity;
import com.eldaria.commercepower.activity.MeVipActivity;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.ConfirmDialogByIntegral;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.custom.UploadImgDialog;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Three interfaces: UploadImgDialog.OnItemClickListener receives camera and album choices,
 * OkHttpUtil.OnDataListener receives the shared pay replies, and TextWatcher receives edits to the
 * amount.
 */
public class PayGiftActivity extends BaseActivity implements UploadImgDialog.OnItemClickListener,
        OkHttpUtil.OnDataListener, TextWatcher {
    @Bind(R.id.ll1)
    LinearLayout ll1; @Bind(R.id.et_money)
    EditText et_money; @Bind(R.id.sdv_userHead)
    SimpleDraweeView sdv_userHead; @Bind(R.id.ll2)
    LinearLayout ll2;
    @Bind(R.id.rg_Payment)
    RadioGroup rg_Payment;
    @Bind(R.id.wv_h5)
    WebView wvH5; @Bind(R.id.rb_payWeChat)
    RadioButton rbPayWeChat;
    private LoadingDialog loadingDialog;
    /**
     * Stays "default" until decodeBm's upload returns a server path; the card payment request
     * sends it as it stands, so it carries "default" if no upload has succeeded.
     */
    String bitmapPath = "default";
    /**
     * Starts as "1", the same code the Ali radio sets, so paying without touching the radios takes
     * the aliPay route. The radio listener sets "0", "1", "5" or "6"; onResponse and onRestart
     * also test for "2".
     */
    String payType = "1";
    /**
     * Set once a WeChat or H5 payment has been handed off; onRestart uses it to decide whether to
     * query the order status.
     */
    boolean isUseWeChat = false;
    /**
     * Cleared when decodeBm starts an upload and set only when the server answers with code "200",
     * so it reflects the latest upload alone.
     */
    boolean isUpdating = false;
    Gson gson = new GsonBuilder().create();
    /**
     * Holds the last app-pay or Sqb reply; getOrderStatus reads the serial number from it, and
     * isUseWeChat is set only after it has been assigned.
     */
    UserRechargeDataEntity userRecharge;
    @Bind(R.id.tv_manage_info)
    TextView tv_manage_info;
    /**
     * 用户信息
     */
    UserInfoEntity.DataEntity infoEntity;
    /**
     * 系统费率说明表
     */
    private List<FeeRateBean> mFeeRateList = new ArrayList<>();
    /**
     * Prints at most two decimals and drops trailing zeros: 12.50 becomes "12.5" and 3.0 becomes
     * "3".
     */
    DecimalFormat df = new DecimalFormat("0.##");
    /**
     * 手续费
     */
    double Proportion;
    /**
     * A percent ratio applied to the part of an amount beyond the remaining quota, while
     * Proportion applies inside it; both stay 0 until the quota reply arrives.
     */
    double Overdue_amount;
    /**
     * 最低金额
     */
    double mLimit;
    String mUrl = "http://www.shop-site.example/News/Detail/d8443ed5-90e4-4157-9b76-2178ac4a3224";
    @Bind(R.id.tvGotoVip)
    TextView tvGotoVip;     //升级会员
    /**
     * Both fields are filled from the quota reply; their difference is how much of the next amount
     * is still converted at Proportion.
     */
    double xsummoney;       //已提金额
    double summoney;        //限额

    @Override
    protected int getViewResId() {
        return R.layout.activity_pay_gift;
    }

    @Override
    protected void loadData() {
    }

    /**
     * Uses the bound views directly, so it relies on binding having already happened. infoEntity
     * is read first because the requests below and the preview handler both use it.
     */
    @Override
    protected void init() {
        infoEntity = PhoneUtil.getUserInfo(PayGiftActivity.this);
        ActionBarUtil.initActionBar(getSupportActionBar(), "兑换币充值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Edits pass through CashierInputFilter before afterTextChanged sees them; the handler
        // still parses the text with Double.valueOf and catches any failure.
        InputFilter[] filters = {new CashierInputFilter()};
        et_money.setFilters(filters);

        AppContext.getTypeEntity(7);


        // Each edit queues a delayed preview message; see afterTextChanged.
        et_money.addTextChangedListener(this);
        wvH5.loadUrl(mUrl);
        // The WeChat radio can be chosen only when Constants.IsWeiXinPay is set; otherwise payType
        // "0" cannot be selected.
        if (Constants.IsWeiXinPay) {
            rbPayWeChat.setEnabled(true);
        } else {
            rbPayWeChat.setEnabled(false);
        }
        // Hidden at first; the quota reply or the preview shows it once the amounts pass the
        // quota.
        tvGotoVip.setVisibility(View.GONE);
        tvGotoVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PayGiftActivity.this, MeVipActivity.class));
            }
        });
        // Maps the checked radio to the payType code sent to the server; an id outside the switch
        // leaves payType as it was.
        rg_Payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_payWeChat:
                        payType = "0";
                        break;
                    case R.id.rb_payAli:
                        payType = "1";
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
        // Both quota requests send the same encrypted body, which holds only UserId; they run side
        // by side and may answer in either order.
        String postData = gson.toJson(new PayGiftActivity.PostData(infoEntity.getUserId()));
        // On code "200", the first Data entry supplies the used amount, the quota and both ratios.
        // Any exception, such as an empty Data list, is caught and ignored, and the fields stay at
        // 0.
        OkHttpUtil.postJson("http://service.shop-site.example/Index.asmx/GetIsQuotaMoney", DesUtil.encrypt(postData), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String result) {
                dismissLoading();
                if (TextUtils.isEmpty(result)) return;
                String resultWeChat = DesUtil.decrypt(result);
                try {
                    /**
                     * 获取是否限额
                     */
                    QuotaMoneyEntity entity = gson.fromJson(resultWeChat, QuotaMoneyEntity.class);
                    String mCode = entity.getCode();
                    if ("200".equals(mCode)) {
                        xsummoney = entity.Data.get(0).xsummoney;
                        summoney = entity.Data.get(0).summoney;
                        // The figures shown are the stored amounts times ten: summoney 300 and
                        // xsummoney 120 display as "3000" and "1200".
                        String mQuotaInfo = df.format(summoney * 10);
                        String mSQuotaInfo = df.format(xsummoney * 10);
                        tvGotoVip.setText("当前等级兑换币额度为" + mQuotaInfo + "，已使用额度为" + mSQuotaInfo + "，升级到底价版及以上会员等级，有效期内无额度限制，点击升级");
                        // At this point the prompt appears only when the role check is false and
                        // xsummoney is at least 3000; otherwise only the preview can reveal it
                        // later.
                        if (!Constants.getRoleStatusByGift(infoEntity.getRoleType(), infoEntity.getDoleType())) {
                            if (xsummoney >= 3000) {
                                tvGotoVip.setVisibility(View.VISIBLE);
                            }
                        }
                        Proportion = entity.Data.get(0).Proportion;
                        Overdue_amount = entity.Data.get(0).Overdue_amount;
                    } else {
                        ToastUtil.initToast(PayGiftActivity.this, "获取失败");
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onFailure(String url, String error) {
                dismissLoading();
                ToastUtil.showToast(PayGiftActivity.this, error);
            }
        });
        /**
         * 获取兑换币最低限额数
         */
        OkHttpUtil.postJson("http://service.shop-site.example/Index.asmx/GetContribution_LimitMoney", DesUtil.encrypt(postData), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String result) {
                dismissLoading();
                if (TextUtils.isEmpty(result)) return;
                String mResult = DesUtil.decrypt(result);
                Log.e("loge", "最低限额" + mResult);
                try {
                    OkDoubleEntity entity = gson.fromJson(mResult, OkDoubleEntity.class);
                    String mCode = entity.getCode();
                    if ("200".equals(mCode)) {
                        mLimit = entity.Data;
                    } else {
                        ToastUtil.initToast(PayGiftActivity.this, "获取失败");
                    }
                } catch (Exception e) {

                }
            }
            @Override
            public void onFailure(String url, String error) {
                dismissLoading();
                ToastUtil.showToast(PayGiftActivity.this, error);
            }
        });

    }

    private void initData() {
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set even when leaving without paying, so the caller gets the same code for
        // a back press as for a finished payment.
        setResult(RESULT_OK);
        super.onBackPressed();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Defers the preview by 500 ms through mHandler with what = 2. Earlier messages are not
        // removed, so quick typing queues one message per edit, each holding the text of its own
        // edit; they run in order, and the last edit is shown last.
        Message message = new Message();
        message.what = 2;

        String numberText = et_money.getText().toString().trim();
        // Empty input and "0" are both sent as "0", so the handler can show the plain "0元" label.
        if (TextUtils.isEmpty(numberText) || numberText.equals("0")) {
            message.obj = "0";
        } else {
            message.obj = numberText;
        }
        mHandler.sendMessageDelayed(message, 500);
    }

    /**
     * Runs on the main thread and handles two messages: what = 1 carries the Alipay result string
     * from the pay thread, and what = 2 carries the amount text for the preview.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Only the parsed resultStatus is forwarded; PayResultActivity answers on
                    // request 4099, which onActivityResult checks.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    Log.e("log", "resultStatus: " + resultStatus);
                    Intent intent = new Intent(PayGiftActivity.this, PayResultActivity.class);
                    intent.putExtra("payMode", "ali");
                    intent.putExtra("result", resultStatus);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 4099);
                    break;
                case 2:
                    try {
                        String numberText = (String) msg.obj;
                        // Converts the amount y1 into y2 by dividing by a percent ratio; which
                        // ratio applies depends on the role check and on how much quota is left.
                        Double y1 = Double.valueOf(numberText);
                        Double y2;
                        //VIP
                        if (Constants.getRoleStatusByGift(infoEntity.getRoleType(), infoEntity.getDoleType())) {
                            y2 = y1 / (Proportion / 100);
                        } else {
                            // Still within quota: with xsummoney 200, y1 300 and summoney 1000,
                            // the total of 500 ≤ 1000, so everything is converted at Proportion.
                            if (xsummoney + y1 <= summoney) {
                                y2 = y1 / (Proportion / 100);
                            } else {
                                if (xsummoney < summoney) {     //可提金额=限额-已提
                                    tvGotoVip.setVisibility(View.VISIBLE);
                                    // Partly over quota: with summoney 1000, xsummoney 800, y1
                                    // 300, Proportion 50 and Overdue_amount 25, d = 200 and s2 =
                                    // 100, so y2 = 200/0.5 + 100/0.25 = 400 + 400 = 800.
                                    double d = summoney - xsummoney;   //可提金额=限额-已提
                                    double s1 = d;
                                    double s2 = y1 - s1;
                                    y2 = s1 / (Proportion / 100) + s2 / (Overdue_amount / 100);
                                } else {
                                    tvGotoVip.setVisibility(View.VISIBLE);
                                    // Quota already used up, so the whole amount is converted at
                                    // Overdue_amount; y1 200 at Overdue_amount 25 gives 800.
                                    y2 = y1 / (Overdue_amount / 100);
                                }
                            }
                        }
                        // Compares the text rather than y1, because afterTextChanged has already
                        // turned empty input into "0"; text such as "0.0" goes through the
                        // formatted path instead.
                        if (numberText.equals("0")) {
                            tv_manage_info.setText("0元");
                        } else {
                            // The card payment step later sends this text, so whatever it shows
                            // when pay is pressed is what gets submitted.
                            tv_manage_info.setText(df.format(y2));
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(PayGiftActivity.this, "费率异常,请稍后再试");
                    }
                    break;
            }
        };
    };


    /**
     * One handler for both views bound by ButterKnife, chosen by view id.
     */
    @OnClick({R.id.btn_pay, R.id.sdv_userHead})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
               // payType "6" skips the amount check and opens OfflinePayByChenJActivity on request
               // 4101; any RESULT_OK from it finishes this screen.
               if (payType.equals("6"))
                {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 18);
                    bundle.putString("remark", "兑换币缴费");
                    bundle.putString("OtherId", "0");
                    UIManager.turnToActForresult(this, OfflinePayByChenJActivity.class, 4101,bundle);
                }else {
                    String amount = ""+et_money.getText().toString().trim();
                    // Only empty text and the exact text "0" are rejected here; values such as
                    // "0.00" go on to the server.
                    if (amount.length() == 0 || amount.equals("0")) {
                        ToastUtil.initToast(PayGiftActivity.this, "请输入兑换金额");
                        return;
                    }
                    // Sqb ("5") first asks for a transaction password; an empty password only
                    // shows a toast and sends nothing.
                    if (payType.equals("5")) {
                        final ConfirmDialogByIntegral confirmDialogByIntegral = ConfirmDialogByIntegral.newInstance();
                        confirmDialogByIntegral.show(getFragmentManager(), "verify");
                        confirmDialogByIntegral.setOnBtnClickListener(new ConfirmDialogByIntegral.OnBtnClickListener() {
                            @Override
                            public void onBtnClick(View btn, final String pwd) throws Exception {
                                if (pwd.equals("")) {
                                    Toast.makeText(getApplicationContext(),"交易密码不能为空！",Toast.LENGTH_LONG).show();
                                }else {
                                    loadingDialog = LoadingDialog.newInstance("请求中");
                                    loadingDialog.show(getFragmentManager(), "loading");
                                    // Step one posts the user id, the previewed figure from
                                    // tv_manage_info and bitmapPath; only if that reply has Code
                                    // 200 does step two post the amount and password, and that
                                    // reply comes back to this activity's onResponse.
                                    GetCountryCardPayment getCountryCardPayment = new GetCountryCardPayment(SharedPreferencesUtil.getUserId(PayGiftActivity.this),
                                            tv_manage_info.getText().toString().trim(), bitmapPath);
                                    final String postData = gson.toJson(getCountryCardPayment);
                                    OkHttpUtil.postJson("http://service.shop-site.example/Index.asmx/GetCountryCardPayment", DesUtil.encrypt(postData), new OkHttpUtil.OnDataListener() {
                                        @Override
                                        public void onResponse(String url, String result) {
                                            if (TextUtils.isEmpty(result)) {
                                                return;
                                            } else {
                                                String getDecrypt = DesUtil.decrypt(result);
                                                dismissLoading();
                                                if ("http://service.shop-site.example/Index.asmx/GetCountryCardPayment".equals(url)){
                                                    Log.e("loge","兑换币缴费" + getDecrypt);
                                                    JSONObject jsonObject = null;
                                                    try {
                                                        jsonObject = new JSONObject(getDecrypt);
                                                        if (jsonObject.getInt("Code") == 200) {
                                                            String url11 = "http://service.shop-site.example/Index.asmx/PayShopProduct_Sqb";
                                                            // The amount is read again from et_money at this
                                                            // moment, not taken from when the dialog was opened.
                                                            String requestMsg = gson.toJson(new InstantPaySQB(SharedPreferencesUtil.getUserId(PayGiftActivity.this), "default",
                                                                    et_money.getText().toString().trim(),pwd, "2", payType));
                                                            OkHttpUtil.postJson(url11, DesUtil.encrypt(requestMsg), PayGiftActivity.this);
                                                        }else {
                                                            ToastUtil.showToast(PayGiftActivity.this, "上传失败");
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }
                                        @Override
                                        public void onFailure(String url, String error) {
                                            dismissLoading();
                                        }
                                    });
                                }
                            }
                        });

                    } else {
                        // Ali ("1") and WeChat ("0") both go through URLConfig.sAppPay together
                        // with the device IP; onResponse later chooses the SDK by payType.
                        loadingDialog = LoadingDialog.newInstance("请求中");
                        loadingDialog.show(getFragmentManager(), "loading");
                        InstantPayment payment = new InstantPayment(SharedPreferencesUtil.getUserId(PayGiftActivity.this), "default",
                                et_money.getText().toString().trim(), payType,
                                "18", "安卓应用", PhoneUtil.getIPAddress(PayGiftActivity.this), "0", "", "");
                        OkHttpUtil.postJson(URLConfig.sAppPay, DesUtil.encrypt(gson.toJson(payment)), PayGiftActivity.this);
                    }
                }
                break;
            case R.id.sdv_userHead:
                // Fixes the view at its current height and full width, with 10 dp side and bottom
                // margins, then opens the upload dialog, whose choices arrive in onItemClick.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sdv_userHead.getHeight());
                int margin = PhoneUtil.dp2px(PayGiftActivity.this, 10);
                params.setMargins(margin, 0, margin, margin);
                sdv_userHead.setLayoutParams(params);

                UploadImgDialog uploadImgDialog = UploadImgDialog.newInstance("上传中");
                uploadImgDialog.setOnItemClickListener(this);
                uploadImgDialog.show(getFragmentManager(), "");
                break;
        }
    }

    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the content in a 250 dp wide focusable popup below v, shifted 50 dp left and 15 px
     * down; the transparent background drawable is what lets a touch outside dismiss it.
     */
    private void showPopupWindowInfo(View v, String content) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_shop2, null, false);
        AutoSplitTextView tvContent = (AutoSplitTextView) contentView.findViewById(R.id.as_content);
        tvContent.setText(content);
        PopupWindow popupWindow = new PopupWindow(contentView, PhoneUtil.dp2px(this, 250),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(v, PhoneUtil.dp2px(this, -50), 15);
    }

    /**
     * Returns the screen x and y for a popup aligned to the right edge of the screen: above the
     * anchor when the space below is smaller than the popup's height, otherwise just below it.
     * Example: screen 1920, anchor top 1700, anchor height 100, popup 300 gives 120 < 300, so y =
     * 1400.
     */
    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // Zero specs are UNSPECIFIED, so the content reports its natural size before it is shown.
        contentView.measure(0, 0);
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();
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

    /**
     * Gson uses the field name as the JSON key, so the server receives "UserId"; renaming the
     * field changes the request.
     */
    class PostData {
        String UserId;
        public PostData(String userId) {
            UserId = userId;
        }
    }

    /**
     * The null check covers calls made before any loading dialog exists, such as the quota replies
     * started in init.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Sets the card side and direction detection, loads the file as a bitmap, and passes both to
     * doIdCardBm, which uploads the image before recognition runs.
     */
    private void recIDCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
// 设置身份证正反面
        param.setIdCardSide(idCardSide);        //IDCardParams.ID_CARD_SIDE_FRONT

// 设置方向检测
        param.setDetectDirection(true);
        Bitmap bitmap = BitMapUtil.getBitmap(filePath);
        doIdCardBm(param, bitmap);
    }
    /**
     * Holds the server path of the uploaded ID image; it is filled just before OCR starts and sent
     * with the real-name record.
     */
    String bitmapIdCardPath = "default";
    /**
     * Chain of steps: upload the bitmap; on code "200" keep the returned path and run OCR on the
     * same file; if an ID number comes back, post the name, number, gender, birthday and path,
     * then show the server's Message. An empty number or an OCR error dismisses the loading dialog
     * and shows a failure toast.
     */
    private void doIdCardBm(final IDCardParams param, Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.initToast(PayGiftActivity.this, "图片错误");
        } else {
            if (bitmap == null) {
                ToastUtil.initToast(PayGiftActivity.this, "图片错误");
                return;
            } else {
            }
            OkHttpUtil.postStream("http://service.shop-site.example/Index.asmx/UpLoadImg_Authentication", infoEntity.getEnCode(), 0, bitmap,
                    new OkHttpUtil.OnProgressMultiListener() {
                        @Override
                        public void onProgressMulti(int total_bytes, int current_bytes) {
                        }
                    }, new OkHttpUtil.OnDataListener() {
                        @Override
                        public void onResponse(String url, String result) {
                            String getDecrypt = DesUtil.decrypt(result);
                            SingleWordEntity singleWordEntity = gson.fromJson(getDecrypt, SingleWordEntity.class);
                            if ("200".equals(singleWordEntity.getCode())) {
                                bitmapIdCardPath = singleWordEntity.getData().getFilePath();
                                // Recognition reads the image file set in param, not the bitmap,
                                // so the file must still exist at this point.
                                OCR.getInstance(PayGiftActivity.this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
                                    @Override
                                    public void onResult(IDCardResult result) {
                                        if (result != null) {
                                            if (TextUtils.isEmpty(result.getIdNumber().toString())) {
                                                dismissLoading();
                                                ToastUtil.showToast(PayGiftActivity.this, "实名认证失败");
                                            }else {
                                                OkHttpUtil.postJson("http://service.shop-site.example/Index.asmx/InsertRealNameAuthentication", DesUtil.encrypt(gson.toJson(new PostIDCard(infoEntity.getUserId(),
                                                        result.getName().toString(), result.getIdNumber().toString(), result.getGender().toString(), result.getBirthday().toString(), bitmapIdCardPath))), new OkHttpUtil.OnDataListener() {
                                                    @Override
                                                    public void onResponse(String url, String result) {
                                                        if (TextUtils.isEmpty(result))
                                                            return;
                                                        dismissLoading();
                                                        String getDecrypt = DesUtil.decrypt(result);
                                                        JSONObject jsonObject = null;
                                                        try {
                                                            jsonObject = new JSONObject(getDecrypt);
                                                            // Both codes show the server's Message; only a JSON
                                                            // parse error stays silent.
                                                            if (jsonObject.getInt("Code") == 200) {
                                                                ToastUtil.showToast(PayGiftActivity.this, new JSONObject(getDecrypt).getString("Message"));
                                                            } else {
                                                                ToastUtil.showToast(PayGiftActivity.this, new JSONObject(getDecrypt).getString("Message"));
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                    @Override
                                                    public void onFailure(String url, String error) {
                                                    }
                                                });
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(OCRError error) {
                                        Log.d("onError", "error: " + error.getMessage());
                                        dismissLoading();
                                        ToastUtil.showToast(PayGiftActivity.this, "实名认证失败");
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
     * The ID-card camera result must carry a contentType extra; only "IDCardFront" goes on to
     * recognition of the file at FileUtil's save path, and any other type shows a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra("contentType");
                String filePath = FileUtil.getSaveFile(getApplication()).getAbsolutePath();
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        loadingDialog = LoadingDialog.newInstance("认证中");
                        loadingDialog.show(getFragmentManager(), "loading");
                        recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
                    } else {
                        ToastUtil.initNormalToast(PayGiftActivity.this, "请认证身份证正面照片");
                        return;
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Uri uri = data.getData();
                    Bitmap bitmap = BitMapUtil.Uri2Bitmap(PayGiftActivity.this, uri);
                    // -1 is the opaque white colour 0xFFFFFFFF, set behind the picked image before
                    // it is shown and uploaded.
                    sdv_userHead.setBackgroundColor(-1);
                    sdv_userHead.setImageBitmap(bitmap);
                    decodeBm(bitmap);
                    break;
                case 2:
                    try {
                        // ACTION_IMAGE_CAPTURE without an output uri returns a small thumbnail in
                        // the "data" extra; it goes through decodeBitmap before display and
                        // upload, and any failure here is ignored.
                        Bitmap bmp = data.getParcelableExtra("data");
                        bmp = BitMapUtil.decodeBitmap(bmp);
                        sdv_userHead.setBackgroundColor(-1);
                        sdv_userHead.setImageBitmap(bmp);
                        decodeBm(bmp);
                    } catch (Exception e) {

                    }
                    break;
                case 4099:
                    // Only a true "result" extra finishes this screen; a missing extra counts as
                    // false.
                    boolean isPayResuLt = data.getBooleanExtra("result", false);
                    if (isPayResuLt) payResult();
                    break;
                case 4101:
                    payResult();
                    break;
            }
        }
    }

    /**
     * Uploads the chosen image and, on code "200", keeps the returned server path in bitmapPath
     * for the card payment; a null or failed reply shows a toast.
     */
    private void decodeBm(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.initToast(PayGiftActivity.this, "图片错误");
        } else {
            if (bitmap == null) {
                ToastUtil.initToast(PayGiftActivity.this, "图片错误");
                return;
            } else {
            }
            isUpdating = false;
            OkHttpUtil.postStream("http://service.shop-site.example/Index.asmx/UpLoadImg", infoEntity.getEnCode(), 0, bitmap,
                    new OkHttpUtil.OnProgressMultiListener() {
                        @Override
                        public void onProgressMulti(int total_bytes, int current_bytes) {
                        }
                    }, new OkHttpUtil.OnDataListener() {
                        @Override
                        public void onResponse(String url, String result) {
                            String getDecrypt = DesUtil.decrypt(result);
                            Log.e("loge", "上传" + getDecrypt);
                            SingleWordEntity singleWordEntity = gson.fromJson(getDecrypt, SingleWordEntity.class);
                            if (singleWordEntity != null && "200".equals(singleWordEntity.getCode())) {
                                isUpdating = true;
                                bitmapPath = singleWordEntity.getData().getFilePath();
                            } else {
                                ToastUtil.initToast(PayGiftActivity.this, "上传失败");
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
     * Request code for the ID-card camera result; it is distinct from 1, 2, 4099 and 4101.
     */
    private static final int REQUEST_CODE_CAMERA = 102;

    /**
     * The camera opens only if the CAMERA permission is already granted; otherwise the permission
     * is requested with code 4100 and no camera is opened here.
     */
    @Override
    public void onItemClick(View btn) {
        switch (btn.getId()) {
            case R.id.btn_openCamera:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                            4100);
                } else {
                    openCamera();
                }

                break;
            case R.id.btn_openAlbum:
                Intent i = new Intent(Intent.ACTION_PICK);
                i.setType("image/*");
                startActivityForResult(i, 1);
                break;
        }
    }

    /**
     * Uses the "com.android.camera" package when it has a launch entry, otherwise lets the system
     * choose; the result comes back on request 2.
     */
    private void openCamera() {
        Intent in = new Intent();
        if (getPackageManager().getLaunchIntentForPackage("com.android.camera") != null) {
            in.setPackage("com.android.camera");
        }
        in.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(in, 2);
    }

    /**
     * Shared listener for the sAppPay and Sqb replies, told apart by url; any exception, including
     * a null parse result, is caught and printed.
     */
    @Override
    public void onResponse(String url, String result) {
        try {
            if (TextUtils.isEmpty(result)) return;
            String resultWeChat = DesUtil.decrypt(result);
            Log.e("loge", "缴费: " + resultWeChat);
            if (URLConfig.sAppPay.equals(url)) {
                dismissLoading();
                userRecharge = gson.fromJson(resultWeChat, UserRechargeDataEntity.class);
                // The sAppPay reply is read through getCode1 and getData1, while the Sqb reply
                // below is checked with getCode.
                if ("200".equals(userRecharge.getCode1())) {
                    if (payType.equals("1")) {
                        aliPay(userRecharge.getData1());
                    } else if (payType.equals("0")) {
                        // Saves the operate value under "weChat" and "recharge" before launching
                        // the payment; an empty return from weChatPay leaves isUseWeChat false, so
                        // no status query follows.
                        SharedPreferencesUtil.saveWeChatPay(PayGiftActivity.this, "weChat",
                                "recharge", userRecharge.getData1().getOperateValue());
                        String payResult = WeChatUtil.weChatPay(PayGiftActivity.this, userRecharge.getData1());
                        if (TextUtils.isEmpty(payResult)) {
                            dismissLoading();
                        } else {

                            isUseWeChat = true;
                        }
                    } else if (payType.equals("2")) {
                        Intent intent = new Intent(PayGiftActivity.this, PayH5Activity.class);
                        intent.putExtra("url", userRecharge.getData1().getNotifyUrl());
                        startActivity(intent);
                        isUseWeChat = true;
                    }
                } else {
                    dismissLoading();
                    ToastUtil.initNormalToast(PayGiftActivity.this, userRecharge.getMessage1());
                }
            } else if ("http://service.shop-site.example/Index.asmx/PayShopProduct_Sqb".equals(url)) {
                dismissLoading();
                userRecharge = gson.fromJson(resultWeChat, UserRechargeDataEntity.class);
                if ("200".equals(userRecharge.getCode())) {
                    // A success opens the result screen with "200" only while payType is still
                    // "5"; every other case sends "300", and all of them use request 4099.
                    if (payType.equals("5")) {
                        Intent intent = new Intent(this, PayResultActivity.class);
                        intent.putExtra("payMode", "sqb");
                        intent.putExtra("result", "200");
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, 4099);
                    } else {
                        Intent intent = new Intent(this, PayResultActivity.class);
                        intent.putExtra("payMode", "sqb");
                        intent.putExtra("result", "300");
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, 4099);
                    }
                }else {
                    dismissLoading();
                    Intent intent = new Intent(this, PayResultActivity.class);
                    intent.putExtra("payMode", "sqb");
                    intent.putExtra("result", "300");
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 4099);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String url, String error) {
        dismissLoading();
        ToastUtil.showToast(PayGiftActivity.this, error);
    }

    /**
     * After a WeChat or H5 handoff, every restart runs a status query, because isUseWeChat is
     * never cleared here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        dismissLoading();
        if (isUseWeChat) {
            if (payType.equals("2")) getOrderStatus();
            if (payType.equals("0")) getOrderStatus();

        }
    }

    /**
     * Looks up the order by the serial number in userRecharge.getData(). Data "1" means paid and
     * closes the screen through payResult; "0", "2", "3" and "4" show a toast; any other value
     * does nothing.
     */
    public void getOrderStatus() {
        loadingDialog = LoadingDialog.newInstance("正在查询支付状态");
        loadingDialog.show(getFragmentManager(), "loading");

        GetPaySingle getPaySingle = new GetPaySingle(userRecharge.getData().getSerialNumber());
        String json = gson.toJson(getPaySingle);
        OkHttpUtil.postJson("http://service.shop-site.example/Index.asmx/GetPaySingle", DesUtil.encrypt(json), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String result) {
                try {
                    if (TextUtils.isEmpty(result)) return;
                    String resultWeChat = DesUtil.decrypt(result);
                    Log.e("loge", "订单状态: " + resultWeChat);
                    dismissLoading();
                    PaySingleEntity paySingle = gson.fromJson(resultWeChat, PaySingleEntity.class);
                    if (paySingle.getCode() == 200) {
                        switch (paySingle.getData()) {
                            case "0":
                                ToastUtil.initNormalToast(PayGiftActivity.this, "未支付");
                                break;
                            case "1":
                                payResult();
                                break;
                            case "2":
                                ToastUtil.initNormalToast(PayGiftActivity.this, "已撤销");
                                break;
                            case "3":
                                ToastUtil.initNormalToast(PayGiftActivity.this, "阻断交易");
                                break;
                            case "4":
                                ToastUtil.initNormalToast(PayGiftActivity.this, "失败");
                                break;
                        }

                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String url, String error) {
                dismissLoading();
                ToastUtil.showToast(PayGiftActivity.this, error);
            }
        });
    }

    /**
     * Every success path ends here: RESULT_OK is set and the screen closes.
     */
    private void payResult() {
        PayGiftActivity.this.setResult(RESULT_OK);
        PayGiftActivity.this.finish();
    }

    /**
     * The order string is built on the main thread, but PayTask.pay blocks until the Alipay flow
     * ends, so it runs on a new thread; the true flag lets the SDK show its own loading view, and
     * the result returns to mHandler as what = 1.
     */
    private void aliPay(final UserRechargeDataEntity.DataEntity data) {
        dismissLoading();
        final String payInfo = AliPayUtil.aliPayByPHP(PayGiftActivity.this, data);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayGiftActivity.this);
                String result = alipay.pay(payInfo, true);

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
     * Gson turns these field names into the JSON keys of the real-name request, so they must match
     * what the server reads, Rz_brith included.
     */
    class PostIDCard {
        String UserId;
        String RealName;
        String IDCard;
        String Sex;
        String Rz_brith;
        String CardImg;

        public PostIDCard(String userId, String realName, String iDCard, String sex,
                          String rz_brith, String cardImg) {
            UserId = userId;
            RealName = realName;
            IDCard = iDCard;
            Sex = sex;
            Rz_brith = rz_brith;
            CardImg = cardImg;
        }
    }
}

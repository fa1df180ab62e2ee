/*
 * Screen for buying contribution value: the user types an amount, sees a tiered fee preview, picks
 * a payment method and pays. init loads the fee tiers and the minimum amount from the server, and
 * a delayed handler message recomputes the fee after each edit. The pay button checks the amount
 * against that minimum, then either creates an order and starts an app or SDK payment, asks for a
 * trade password first, or opens an offline payment screen. Every successful path ends in
 * payResult, which returns RESULT_OK and finishes. An avatar upload and an ID card recognition
 * flow share the same loading dialog.
 */
package com.eldaria.commercepower.activity.contribution;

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
import com.eldaria.commercepower.activity.contribution.bean.FeeRateBean;
import com.eldaria.commercepower.activity.contribution.bean.FeeRateListEntity;
import com.eldaria.commercepower.activity.integral.OfflinePayV2Activity;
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

/*
* 支付贡献值
* */
public class PayContribution extends BaseActivity implements UploadImgDialog.OnItemClickListener, OkHttpUtil.OnDataListener, TextWatcher {
    @Bind(R.id.ll1)
    LinearLayout ll1;
    @Bind(R.id.et_money)
    EditText et_money;
    @Bind(R.id.sdv_userHead)
    SimpleDraweeView sdv_userHead;
    @Bind(R.id.ll2)
    LinearLayout ll2;
    @Bind(R.id.rg_Payment)
    RadioGroup rg_Payment;
    @Bind(R.id.tv_manage_info)
    TextView tv_manage_info;

    /**
     * Server path of the last uploaded image; it stays "default" unless decodeBm gets a 200, and
     * it is sent with every GetCountryCardPayment request.
     */
    String bitmapPath = "default";
    /**
     * Payment method code chosen through rg_Payment (1, 0, 5 or 6 as mapped in init); it starts at
     * the value the rb_payAli case sets, and onClick, onResponse and onRestart all branch on it.
     */
    String payType = "1";
    /**
     * Set once a WeChat or H5 payment has been handed off, so that onRestart knows to poll the
     * order status when the user comes back.
     */
    boolean isUseWeChat = false;
    UserInfoEntity.DataEntity infoEntity;
    /**
     * Last decoded InstantPayment or PayShopProduct_Sqb reply; getOrderStatus reads its serial
     * number, so it must be set before that call.
     */
    UserRechargeDataEntity userRecharge;
    /**
     * One shared loading dialog: each flow overwrites it with a new instance, and dismissLoading
     * and dismissDialog close only whichever instance was stored last.
     */
    private LoadingDialog loadingDialog;
    @Bind(R.id.wv_h5)
    WebView wvH5;
    /**
     * False while an avatar upload is pending or after it failed, and true after the upload
     * returned code 200.
     */
    boolean isUpdating = false;
    Gson gson = new GsonBuilder().create();
    @Bind(R.id.rb_payWeChat)
    RadioButton rbPayWeChat;
    /**
     * Fee tiers in server order. The fee preview reads indexes 0 to 2, so with fewer than three
     * entries the preview falls into its catch.
     */
    private List<FeeRateBean> mFeeRateList = new ArrayList<>();
    /**
     * Drops trailing zeros and keeps at most two decimals, so 30.0 shows as 30 and 2.5 stays 2.5.
     */
    DecimalFormat df = new DecimalFormat("0.##");
    /**
     * Minimum single purchase amount from GetContribution_LimitMoney; it stays 0 until that
     * response arrives.
     */
    double mLimit;
    @Override
    protected int getViewResId() {
        return R.layout.activity_pay_contribution;
    }

    @Override
    protected void init() {
        // The user id from this entity is the only field of both lookup bodies below, and its
        // EnCode is used later for uploads, so it is read first.
        infoEntity = PhoneUtil.getUserInfo(this);
        ActionBarUtil.initActionBar(getSupportActionBar(), "购买贡献值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Sets CashierInputFilter as the only filter on the amount field, replacing any filters
        // the layout gave it.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new CashierInputFilter();
        et_money.setFilters(filters);

        AppContext.getTypeEntity(7);
        // Every accepted edit now schedules a fee preview through afterTextChanged.
        et_money.addTextChangedListener(this);

        // mUrl is a field initializer, so it is already set here even though it is declared at the
        // end of the class.
        wvH5.loadUrl(mUrl);
        // The WeChat option can be chosen only when Constants.IsWeiXinPay is true; otherwise the
        // radio button stays disabled.
        if (Constants.IsWeiXinPay) {
            rbPayWeChat.setEnabled(true);
        } else {
            rbPayWeChat.setEnabled(false);
        }
        rg_Payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Checked ids map to the payment codes the rest of the class compares against; an
                // id not listed leaves payType unchanged.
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

        // Both requests below send the same encrypted body, {"UserId": ...}, as Gson serializes
        // PostData.
        String json = gson.toJson(new PostData(infoEntity.getUserId()));

        // The two lookups run independently, so their replies can arrive in either order. Until
        // both succeed, the fee preview sees an empty list and the minimum check sees 0.
        OkHttpUtil.postJson("http://service.pay-app.example/Index.asmx/GetContributionValue", DesUtil.encrypt(json), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String s) {
                // init creates no loading dialog, so this only closes one left over from another
                // flow, and does nothing when none exists.
                dismissLoading();
                if (!TextUtils.isEmpty(s)) {
                    String result = DesUtil.decrypt(s);
                    try {
                        // Any decryption or parse failure is swallowed by the empty catch, leaving
                        // the tier list as it was.
                        FeeRateListEntity entity = gson.fromJson(result, FeeRateListEntity.class);
                        if ("200".equals(entity.getCode())) {
                            // Clearing first keeps a repeated response from adding the tiers
                            // twice.
                            mFeeRateList.clear();
                            for (FeeRateListEntity.DataBean bean : entity.getData()) {
                                mFeeRateList.add(new FeeRateBean(bean.Commission, bean.SortCode));
                            }
                        } else {
                            ToastUtil.initToast(PayContribution.this, "获取失败");
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(String url, String msg) {
                dismissLoading();
                ToastUtil.showToast(PayContribution.this, msg);
            }
        });

        OkHttpUtil.postJson("http://service.pay-app.example/Index.asmx/GetContribution_LimitMoney", DesUtil.encrypt(json), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String s) {
                dismissLoading();
                if (!TextUtils.isEmpty(s)) {
                    String result = DesUtil.decrypt(s);
                    Log.e("loge","最低限额"+result);
                    try {
                        // Same decrypt and parse pattern as the tier request. On success only
                        // mLimit changes, and a failed parse leaves it at 0.
                        OkDoubleEntity entity = gson.fromJson(result, OkDoubleEntity.class);
                        if ("200".equals(entity.getCode())) {
                              mLimit = entity.Data;
                        } else {
                            ToastUtil.initToast(PayContribution.this, "获取失败");
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(String url, String msg) {
                dismissLoading();
                ToastUtil.showToast(PayContribution.this, msg);
            }
        });
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each edit posts a new message and none are removed. Typing 1, 2, 3 queues three
        // previews, and the last one to run, for 123, is what stays on screen.
        Message msg = new Message();
        msg.what = 2;
        // The trimmed text is copied into the message now, so the handler uses the value at edit
        // time, not what the field holds 500 ms later.
        String commission = et_money.getText().toString().trim();
        // Empty input and "0" both become "0", which the handler shows as 0元 instead of a computed
        // fee.
        if (TextUtils.isEmpty(commission) || commission.equals("0")) {
            msg.obj = "0";
        } else {
            msg.obj = commission;
        }
        mHandler.sendMessageDelayed(msg, 500);
    }

    /**
     * Request body for the tier and limit lookups; Gson uses the field name as the key, giving
     * {"UserId": ...}.
     */
    class PostData {
        String UserId;
        public PostData(  String UserId) {
            this.UserId = UserId;
        }
    }

    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so messages run on the main looper. The Alipay worker thread and the text watcher both post
     * here so that views are only touched on that thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {// 支付宝
                    // Parses the raw string returned by PayTask.pay and forwards only its result
                    // status; request code 4099 brings the result screen's answer back to
                    // onActivityResult.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    Log.e("log", "resultStatus: " + resultStatus);
                    Intent intent = new Intent(PayContribution.this, PayResultActivity.class);
                    intent.putExtra("payMode", "ali");
                    intent.putExtra("result", resultStatus);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 4099);
                    break;
                } //支付宝
                case 2:
                    try {
                        String commission = (String) msg.obj;
                        // A string that is not a number throws here and lands in the catch, which
                        // shows the fee error toast.
                        Double value = Double.valueOf(commission);
                        Double feeCharge;
                        // Tier choice with example thresholds 1000 and 5000: 500 uses Commission
                        // 0, 3000 uses Commission 1 and 8000 uses Commission 2. At 3000 with a
                        // Commission of 0.01 the preview shows 30.
                        if (value < mFeeRateList.get(0).SortCode) {
                            feeCharge = value * mFeeRateList.get(0).Commission;
                        } else if (value >= mFeeRateList.get(0).SortCode && value < mFeeRateList.get(1).SortCode) {
                            feeCharge = value * mFeeRateList.get(1).Commission;
                        } else if (value >= mFeeRateList.get(1).SortCode) {
                            feeCharge = value * mFeeRateList.get(2).Commission;
                        } else {
                            // Every finite value matches one of the three tests above. Only NaN,
                            // for which all comparisons are false, reaches this branch.
                            feeCharge = value * mFeeRateList.get(0).Commission; //理论上不会走到这里
                            ToastUtil.showToast(PayContribution.this, "费率异常,请稍后再试");
                        }
                        // For 0 the computed fee is ignored and the literal 0元 is shown. This text
                        // is what the pay flow later sends as the second GetCountryCardPayment
                        // argument.
                        if (commission.equals("0")) {
                            tv_manage_info.setText("0元");
                        } else {
                            tv_manage_info.setText(df.format(feeCharge));
                        }
                    } catch (Exception e) {
                        // An empty or short tier list throws IndexOutOfBoundsException from get
                        // and ends here, so the preview keeps its previous text.
                        ToastUtil.showToast(PayContribution.this, "费率异常,请稍后再试");
                    }

                    break;
                default:
                    break;
            }
        }
    };


    @OnClick({R.id.sdv_userHead, R.id.btn_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sdv_userHead:
                // Keeps the avatar's current laid-out height, stretches it to the parent width and
                // adds 10 dp side and bottom margins before the picker dialog opens.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sdv_userHead.getHeight());
                int margin = PhoneUtil.dp2px(this, 10);
                params.setMargins(margin, 0, margin, margin);
                sdv_userHead.setLayoutParams(params);
                UploadImgDialog newInstance = UploadImgDialog.newInstance("上传中");
                // The dialog reports album or camera taps back to onItemClick.
                newInstance.setOnItemClickListener(this);
                newInstance.show(this.getFragmentManager(), "");
                break;

            case R.id.btn_pay:
                // Only empty input and the exact string 0 are caught here; input such as 0.0
                // passes on to the minimum check.
                String money = "" + et_money.getText().toString().trim();
                if (money.length() == 0 || money.equals("0")) {
                    ToastUtil.initToast(this, "请输入兑换金额");
                    return;
                }
                final Double manage = Double.valueOf(money);
                    // Example with a limit of 100: 50 is rejected as too small, 250 fails the
                    // multiple test because 250 % 100 is 50, and 300 passes. While mLimit is still
                    // 0, any amount % 0.0 is NaN, which is unequal to 0, so every amount is
                    // rejected.
                    if (manage < mLimit) {
                        ToastUtil.initToast(this, "一次性兑换贡献值必须大于等于"+mLimit+"元");
                        return;
                    }else {
                        if ((manage%mLimit)!=0) {
                            ToastUtil.showToast(this,"一次性兑换贡献值必须为"+mLimit+"的倍数");
                            return;
                        }
                    }
                // Code 5 asks for a trade password before any request. Code 6 hands the whole
                // payment to OfflinePayV2Activity. Every other code creates an order and then
                // calls InstantPayment.
                if (payType.equals("5")) {
                    ConfirmDialogByIntegral dialog = ConfirmDialogByIntegral.newInstance();
                    dialog.show(PayContribution.this.getFragmentManager(), "verify");
                    dialog.setOnBtnClickListener(new ConfirmDialogByIntegral.OnBtnClickListener() {

                        @Override
                        public void onBtnClick(View v, String password) throws Exception {

                            // An empty password shows a toast and sends nothing.
                            if (password.equals("")) {
                                Toast.makeText(getApplicationContext(), "交易密码不能为空！",
                                        Toast.LENGTH_LONG).show();
                            } else {

                                // 那么就调用了商圈宝支付 再在回调里面调用贡献值的充值的接口
                                loadingDialog = LoadingDialog.newInstance("请求中");
                                // This dialog is closed by dismissDialog as soon as the order
                                // reply arrives, before the PayShopProduct_Sqb request is sent.
                                loadingDialog.show(getFragmentManager(), "loading");
                                // pay 生成订单
                                OkHttpUtil.postJson("http://service.pay-app.example/Index.asmx/GetCountryCardPayment", DesUtil.encrypt(gson.toJson(new GetCountryCardPayment(SharedPreferencesUtil.getUserId(PayContribution.this), tv_manage_info.getText().toString().trim(), bitmapPath))), new OkHttpUtil.OnDataListener() {
                                    @Override
                                    public void onResponse(String url, String s) {
                                        if (!TextUtils.isEmpty(s)) {
                                            String result = DesUtil.decrypt(s);
                                            dismissDialog();
                                            if ("http://service.pay-app.example/Index.asmx/GetCountryCardPayment".equals(url)) {
                                                Log.e("loge", "商权宝缴费" + result);
                                                try {
                                                    JSONObject jsonObj = new JSONObject(result);
                                                    // Only Code 200 sends the payment request. It
                                                    // carries the typed amount, the captured password
                                                    // and payType, and its reply goes to this activity's
                                                    // onResponse, which matches it by url.
                                                    if (jsonObj.getInt("Code") == 200) {
                                                        // 最终调用支付的接口
                                                        OkHttpUtil.postJson("http://service.pay-app.example/Index.asmx/PayShopProduct_Sqb", DesUtil.encrypt(gson.toJson(new InstantPaySQB(SharedPreferencesUtil.getUserId(PayContribution.this), "default", et_money.getText().toString().trim(), password, "2", payType))), PayContribution.this);

                                                    } else {
                                                        ToastUtil.showToast(PayContribution.this, "上传失败");
                                                    }
                                                } catch (JSONException e) {

                                                    // A malformed reply only prints the stack trace; the
                                                    // dialog was already closed above, so the screen is
                                                    // left idle.
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(String url, String msg) {
                                        // On network failure the dialog closes without showing a
                                        // message.
                                        dismissLoading();
                                    }
                                });
                            }
                        }

                    });
                } else if (payType.equals("6")) {
                    // 4098 + 3 is 4101, the request code onActivityResult treats as the offline
                    // payment returning; any OK result there finishes this screen.
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 6);
                    bundle.putString("remark", "贡献值缴费");
                    UIManager.turnToActForresult(this, OfflinePayV2Activity.class, 4098 + 3, bundle);
                } else {
                    // Alipay and WeChat path: the dialog stays open until onResponse handles the
                    // InstantPayment reply, or until this request fails.
                    loadingDialog = LoadingDialog.newInstance("请求中");
                    loadingDialog.show(getFragmentManager(), "loading");
                    OkHttpUtil.postJson("http://service.pay-app.example/Index.asmx/GetCountryCardPayment", DesUtil.encrypt(gson.toJson(new GetCountryCardPayment(SharedPreferencesUtil.getUserId(PayContribution.this), tv_manage_info.getText().toString().trim(), bitmapPath))), new OkHttpUtil.OnDataListener() {
                        @Override
                        public void onResponse(String url, String s) {
                            if (!TextUtils.isEmpty(s)) {
                                String result = DesUtil.decrypt(s);
                                if ("http://service.pay-app.example/Index.asmx/GetCountryCardPayment".equals(url)) {
                                    Log.e("loge", "上传缴费" + result);
                                    try {
                                        JSONObject jsonObj = new JSONObject(result);
                                        if (jsonObj.getInt("Code") == 200) {
                                            // Data of the order reply is the service number, which
                                            // ties the InstantPayment request to the order just
                                            // created.
                                            String serviceNumber = new JSONObject(result).getString("Data");
                                            // The reply goes to the activity-wide onResponse and
                                            // onFailure, which tell this call apart from
                                            // PayShopProduct_Sqb by url.
                                            OkHttpUtil.postJson("http://service.pay-app.example/Index.asmx/InstantPayment", DesUtil.encrypt(gson.toJson(new InstantPayment(SharedPreferencesUtil.getUserId(PayContribution.this), "default", et_money.getText().toString().trim(), payType, "10", "安卓应用", PhoneUtil.getIPAddress(PayContribution.this), "0", serviceNumber))), PayContribution.this);
                                        } else {
                                            dismissLoading();
                                            ToastUtil.showToast(PayContribution.this, "上传失败");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(String url, String msg) {
                            dismissLoading();
                            ToastUtil.showToast(PayContribution.this, msg);
                        }
                    });
                }

                break;
        }
    }



    /**
     * Same effect as dismissLoading: it closes the last stored dialog and does nothing if no flow
     * has created one yet.
     */
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows message in a focusable popup 250 dp wide below v, shifted 50 dp left and 15 px down.
     * The transparent background, together with outside touch, lets a tap outside close it.
     */
    private void showPopupWindowInfo(View v, String message) {
        View view = LayoutInflater.from(PayContribution.this).inflate(R.layout.pop_shop2, null, false);                       //弹出的popupwindow布局
        AutoSplitTextView as_content = (AutoSplitTextView) view.findViewById(R.id.as_content);
        as_content.setText(message);
        final PopupWindow popWindow = new PopupWindow(view, PhoneUtil.dp2px(this, 250), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popWindow.setOutsideTouchable(true);
        popWindow.setTouchable(true);
        popWindow.showAsDropDown(v, PhoneUtil.dp2px(PayContribution.this, -50), 15);
    }

    /**
     * Returns screen x and y for a popup. It opens above anchorView when the space under the
     * anchor is less than the measured popup height, and otherwise just below it. It is always
     * right-aligned to the screen.
     */
    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // measure(0, 0) passes an unspecified spec for both sides, so the popup takes its natural
        // content size.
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

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    //身份认证
    private void recIDCard(String idCardSide, String filePath) {
        // Builds OCR parameters from the image file: idCardSide is front or back, and direction
        // detection lets a rotated photo be read. The same file is also decoded into a bitmap for
        // upload.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);  //"front","back"
        // 设置方向检测
        param.setDetectDirection(true);
        Bitmap bm = BitMapUtil.getBitmap(filePath);
        doIdCardBm(param, bm);
    }

    /**
     * Uploads the ID card image first and runs OCR only after the server returns code 200, so the
     * stored image path is ready for the real-name record.
     */
    private void doIdCardBm(final IDCardParams param, Bitmap bm) {
        if (bm == null) {
            ToastUtil.initToast(this, "图片错误");
            return;
        }

        if (bm == null) {
            ToastUtil.initToast(this, "图片错误");
            return;
        }
        OkHttpUtil.postStream("http://service.pay-app.example/Index.asmx/UpLoadImg_Authentication", infoEntity.getEnCode(), 0, bm, new OkHttpUtil.OnProgressMultiListener() {
            @Override
            public void onProgressMulti(int total, int length) {

            }
        }, new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String s) {
                String result = DesUtil.decrypt(s);
                SingleWordEntity entity = gson.fromJson(result, SingleWordEntity.class);
                if ("200".equals(entity.getCode())) {
                    // Stored in a field so the nested OCR callback can add it to the real-name
                    // record.
                    bitmapIdCardPath = entity.getData().getFilePath();

                    //百度的身份识别
                    OCR.getInstance(PayContribution.this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
                        @Override
                        public void onResult(IDCardResult result) {
                            // A null OCR result leaves the loading dialog open; an empty id number
                            // closes it with a failure toast.
                            if (result != null) {
                                if (TextUtils.isEmpty(result.getIdNumber().toString())) {
                                    dismissLoading();
                                    ToastUtil.showToast(PayContribution.this, "实名认证失败");
                                } else {
                                    // Sends the name, id number, gender, birthday and uploaded
                                    // image path in PostIDCard's field order.
                                    OkHttpUtil.postJson("http://service.pay-app.example/Index.asmx/InsertRealNameAuthentication", DesUtil.encrypt(gson.toJson(new PostIDCard(infoEntity.getUserId(), result.getName().toString(), result.getIdNumber().toString(), result.getGender().toString(), result.getBirthday().toString(), bitmapIdCardPath))), new OkHttpUtil.OnDataListener() {
                                        @Override
                                        public void onResponse(String url, String s) {
                                            if (!TextUtils.isEmpty(s)) {
                                                dismissLoading();
                                                String result = DesUtil.decrypt(s);
                                                JSONObject jsonObj;
                                                try {
                                                    jsonObj = new JSONObject(result);
                                                    //得到200后 实名认证成功
                                                    if (jsonObj.getInt("Code") == 200) {
                                                        ToastUtil.showToast(PayContribution.this, new JSONObject(result).getString("Message"));
                                                    } else {
                                                        ToastUtil.showToast(PayContribution.this, new JSONObject(result).getString("Message"));
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(String url, String msg) {

                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onError(OCRError error) {
                            // OCR errors are only logged; the loading dialog opened in
                            // onActivityResult stays up.
                            Log.d("onError", "error: " + error.getMessage());
                        }
                    });

                }
            }

            @Override
            public void onFailure(String url, String msg) {

            }
        });
    }

    /**
     * Body for InsertRealNameAuthentication; Gson writes these field names, including Rz_brith as
     * spelled, as the JSON keys.
     */
    class PostIDCard {
        String UserId;
        String RealName;
        String IDCard;
        String Sex;
        String Rz_brith;
        String CardImg;

        public PostIDCard(String userId, String realName, String IDCard, String sex, String rz_brith, String CardImg) {
            this.UserId = userId;
            this.RealName = realName;
            this.IDCard = IDCard;
            this.Sex = sex;
            this.Rz_brith = rz_brith;
            this.CardImg = CardImg;
        }
    }

    /**
     * Server path of the uploaded ID card image, set only after the authentication upload returns
     * 200.
     */
    String bitmapIdCardPath = "default";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 102 with RESULT_OK carries an OCR capture. The image is read from FileUtil's
        // save file, not from the intent.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra("contentType");

                //地址拿到 创建文件
                String filePath = FileUtil.getSaveFile(getApplication()).getAbsolutePath();
                if (!TextUtils.isEmpty(contentType)) {
                    // Only the front side is accepted here; any other non-empty type only shows a
                    // hint.
                    if ("IDCardFront".equals(contentType)) {
                        loadingDialog = LoadingDialog.newInstance("认证中");
                        loadingDialog.show(this.getFragmentManager(), "loading");
                        recIDCard("front", filePath);
                    } else {
                        ToastUtil.initNormalToast(this, "请认证身份证正面照片");
                    }
                }
            }
        }else{
            // Other requests act only on RESULT_OK, so a cancelled pick or payment changes
            // nothing.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 1:

                        // Album pick: the chosen image is shown at once and then uploaded by
                        // decodeBm.
                        Uri uri = data.getData();
                        Bitmap bmp = BitMapUtil.Uri2Bitmap(this, uri);
                        sdv_userHead.setBackgroundColor(Color.WHITE);
                        sdv_userHead.setImageBitmap(bmp);
                        decodeBm(bmp);
                        break;
                    case 2:
                        try {
                            // A camera capture with no output file returns only a small thumbnail
                            // in the data extra. It goes through decodeBitmap before display and
                            // upload, and any failure is swallowed.
                            Bitmap bmp1 = (Bitmap) data.getParcelableExtra("data");
                            bmp1 = BitMapUtil.decodeBitmap(bmp1);
                            sdv_userHead.setBackgroundColor(Color.WHITE);
                            sdv_userHead.setImageBitmap(bmp1);
                            decodeBm(bmp1);
                        } catch (Exception e) {
                        }
                        break;
                    case 4099://支付结果页返回的
                        // PayResultActivity reports success as a boolean extra; without it this
                        // screen stays open.
                        if (data.getBooleanExtra("result", false)) {
                            payResult();
                        }
                        break;
                    case 4101://OfflinePayV2Activity 返回的
                        // Any OK return from the offline payment screen counts as paid.
                        payResult();
                        break;
                }
            }
        }

    }

    /**
     * Uploads the avatar bitmap with the user's EnCode and stores the returned server path in
     * bitmapPath for the next order request.
     */
    private void decodeBm(Bitmap bitmap) {
        // A null bitmap, as when the Uri could not be decoded, shows an error toast and skips the
        // upload.
        if (bitmap == null) {
            ToastUtil.initToast(this, "图片错误");
            return;
        }

        if (bitmap == null) {
            ToastUtil.initToast(this, "图片错误");
            return;
        }
        // Reset before the request, so a previous success is not reported while this upload is
        // pending.
        isUpdating = false;
        OkHttpUtil.postStream("http://service.pay-app.example/Index.asmx/UpLoadImg", infoEntity.getEnCode(), 0, bitmap, new OkHttpUtil.OnProgressMultiListener() {
            @Override
            public void onProgressMulti(int total, int length) {

            }
        }, new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String s) {
                String result = DesUtil.decrypt(s);
                Log.e("loge", "上传" + result);
                SingleWordEntity entity = gson.fromJson(result, SingleWordEntity.class);
                if ("200".equals(entity.getCode())) {
                    isUpdating = true;
                    bitmapPath = entity.getData().getFilePath();
                } else {
                    ToastUtil.initToast(PayContribution.this, "上传失败");
                }
            }

            @Override
            public void onFailure(String url, String msg) {
                isUpdating = false;
            }
        });


    }

    /**
     * Album opens a picker with request code 1 and camera uses request code 2; both results are
     * handled in onActivityResult.
     */
    @Override
    public void onItemClick(View v) {
        switch (v.getId()) {
            case R.id.btn_openAlbum:
                Intent intent_1 = new Intent(Intent.ACTION_PICK);
                intent_1.setType("image/*");//相片类型
                startActivityForResult(intent_1, 1);
                break;
            case R.id.btn_openCamera:
                // Without the camera permission, this call only requests it with code 4100 and
                // does not open the camera.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 4100);
                } else {
                    openCamera();
                }
                break;
            default:
                break;
        }
    }


    private void openCamera() {
        Intent intent_2 = new Intent();
        // Prefers the com.android.camera package when it has a launch intent; otherwise the system
        // resolves any capture app.
        if (getPackageManager().getLaunchIntentForPackage("com.android.camera") != null) {
            intent_2.setPackage("com.android.camera");
        }
        intent_2.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent_2, 2);

    }

    /**
     * Shared reply handler for InstantPayment and PayShopProduct_Sqb, told apart by url. Any
     * exception, from decryption to a null field, is swallowed.
     */
    @Override
    public void onResponse(String url, String s) {
        try {

            if (!TextUtils.isEmpty(s)) {

                String result = DesUtil.decrypt(s);
                Log.e("loge", "缴费: " + result);
                if ("http://service.pay-app.example/Index.asmx/InstantPayment".equals(url)) {
                    dismissLoading();
                    userRecharge = gson.fromJson(result, UserRechargeDataEntity.class);
                    if ("200".equals(userRecharge.getCode())) {
                        // Code 1 hands the order to the Alipay SDK. Code 0 stores the operate
                        // value and starts WeChat pay, setting isUseWeChat only when WeChatUtil
                        // returned a non-empty value, so onRestart polls only a payment that
                        // actually started.
                        if (payType.equals("1")) {
                            aliPay(userRecharge.getData());
                        } else if (payType.equals("0")) {
                            SharedPreferencesUtil.saveWeChatPay(PayContribution.this, "weChat", "recharge", userRecharge.getData().getOperateValue());
                            String value = WeChatUtil.weChatPay(PayContribution.this, userRecharge.getData());
                            if (TextUtils.isEmpty(value)) {
                                dismissLoading();
                            } else {
                                isUseWeChat = true;
                            }
                        } else if (payType.equals("2")) {
                            // H5 payment opens the notify url in PayH5Activity and is also polled
                            // by onRestart.
                            Intent intent = new Intent(PayContribution.this, PayH5Activity.class);
                            intent.putExtra("url", userRecharge.getData().getNotifyUrl());
                            startActivity(intent);
                            isUseWeChat = true;
                        }
                    } else {
                        dismissLoading();
                        ToastUtil.initNormalToast(this, userRecharge.getMessage());
                    }
                } else if ("http://service.pay-app.example/Index.asmx/PayShopProduct_Sqb".equals(url)) {
                    // 商圈宝支付请求的返回 根据code 跳转到支付结果页
                    dismissLoading();
                    userRecharge = gson.fromJson(result, UserRechargeDataEntity.class);
                    if ("200".equals(userRecharge.getCode())) {
                        // Within this reply, payType 5 with Code 200 is reported as 200, and any
                        // other combination as 300; all of them go through request 4099.
                        if (payType.equals("5")) {
                            Intent intent = new Intent(PayContribution.this, PayResultActivity.class);
                            intent.putExtra("payMode", "sqb");
                            intent.putExtra("result", "200");
                            intent.putExtra("type", 1);
                            startActivityForResult(intent, 4099);
                        } else {
                            Intent intent = new Intent(PayContribution.this, PayResultActivity.class);
                            intent.putExtra("payMode", "sqb");
                            intent.putExtra("result", "300");
                            intent.putExtra("type", 1);
                            startActivityForResult(intent, 4099);
                        }
                    } else {
                        dismissLoading();
                        Intent intent = new Intent(PayContribution.this, PayResultActivity.class);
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
    protected void onRestart() {
        super.onRestart();
        dismissLoading();
        if (isUseWeChat) {
            if (payType.equals("2")) {
                getOrderStatus();
            }
            if (payType.equals("0")) { //微信支付
                getOrderStatus();
            }
        }
    }

    /**
     * Failure handler for the two payment requests routed to this activity: it closes the dialog
     * and shows the message.
     */
    @Override
    public void onFailure(String url, String msg) {
        dismissLoading();
        ToastUtil.showToast(this, msg);
    }


    /**
     * Only afterTextChanged is used from TextWatcher; this callback and onTextChanged stay empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 获取订单状态
     */
    public void getOrderStatus() {
        // Needs userRecharge from a successful InstantPayment reply and asks GetPaySingle for the
        // state of its serial number. Data 1 finishes with RESULT_OK, 0, 2, 3 and 4 each show a
        // status toast, and any other value does nothing.
        loadingDialog = LoadingDialog.newInstance("正在查询支付状态");
        loadingDialog.show(getFragmentManager(), "loading");
        OkHttpUtil.postJson("http://service.pay-app.example/Index.asmx/GetPaySingle", DesUtil.encrypt(gson.toJson(new GetPaySingle(userRecharge.getData().getSerialNumber()))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String s) {
                try {
                    if (!TextUtils.isEmpty(s)) {
                        String result = DesUtil.decrypt(s);
                        Log.e("loge", "订单状态: " + result);
                        dismissLoading();
                        PaySingleEntity entity = gson.fromJson(result, PaySingleEntity.class);
                        if (entity.getCode() == 200) {
                            String code = entity.getData();
                            // A null Data throws in the switch and is swallowed by the catch
                            // below.
                            switch (code) {
                                case "0":
                                    //未支付
                                    ToastUtil.initNormalToast(PayContribution.this, "未支付");
                                    break;
                                case "1":
                                    //支付成功
                                    payResult();
                                    break;
                                case "2":
                                    //已撤销
                                    ToastUtil.initNormalToast(PayContribution.this, "已撤销");
                                    break;
                                case "3":
                                    //阻断交易
                                    ToastUtil.initNormalToast(PayContribution.this, "阻断交易");
                                    break;
                                case "4":
                                    //失败
                                    ToastUtil.initNormalToast(PayContribution.this, "失败");
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String url, String msg) {
            }
        });
    }

    /**
     * 支付结果处理
     */
    private void payResult() {
        // The caller sees RESULT_OK with no data; every successful payment path ends here.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 支付宝支付
     *
     * @param dataEntity 订单信息
     */
    private void aliPay(final UserRechargeDataEntity.DataEntity dataEntity) {
        dismissLoading();
        // AliPayUtil builds the order string on the calling thread, before the worker starts.
        final String payInfo = AliPayUtil.aliPay(this, dataEntity);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and
                // hands the raw result to mHandler as message 1 on the main thread.
                PayTask alipay = new PayTask(PayContribution.this);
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
    private void initData() {
    }

    /**
     * Page that init loads into wvH5.
     */
    String mUrl = "http://www.pay-app.example/News/Detail/f6d382be-115d-4489-b0bd-9cd34d208ed2";

}

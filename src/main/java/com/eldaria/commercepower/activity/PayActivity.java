/*
 * Lets a user pay a management fee on an entered spending amount and then hands off to an external
 * payment flow. On start it fetches a yearly quota and two fee rates; the lower rate applies while
 * the fee fits within the available quota. Typing an amount schedules a fee preview on mHandler.
 * The first button either switches to the confirmation panel or, for a large fee beyond the quota,
 * first asks for an uploaded voucher image. Paying makes two encrypted posts; the second returns
 * order data, which payType routes to the Alipay SDK, the WeChat helper or a web page. Results
 * come back through onActivityResult, or through onRestart polling the order status, and a
 * confirmed payment finishes the activity with RESULT_OK.
 */
package com.eldaria.commercepower.activity;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.Constants;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.pay.PayBillActivity;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.custom.UploadImgDialog;
import com.eldaria.commercepower.info.PayActCommissionInfo;
import com.eldaria.commercepower.model.GetCommissionTypeEntity;
import com.eldaria.commercepower.model.GetCountryCardPayment;
import com.eldaria.commercepower.model.GetPaySingle;
import com.eldaria.commercepower.model.InstantPayment;
import com.eldaria.commercepower.model.PayResult;
import com.eldaria.commercepower.model.PaySingleEntity;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.UserRechargeDataEntity;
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

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own text watcher for et_money, its own upload-dialog listener and its own
 * OkHttp listener. The shared onResponse handles only the InstantPayment reply; every other
 * request uses an inline listener.
 */
public class PayActivity extends BaseActivity implements UploadImgDialog.OnItemClickListener, OkHttpUtil.OnDataListener, TextWatcher {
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
    @Bind(R.id.rb_payWeChat)
    RadioButton rbPayWeChat;
    @Bind(R.id.rg_Payment)
    RadioGroup rg_Payment;
    /**
     * Reassigned each time a request starts, so dismissLoading always closes whichever dialog was
     * shown last.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set from the InstantPayment reply. getOrderStatus reads its serial number, and isUseWeChat
     * is only set after this field has been filled.
     */
    UserRechargeDataEntity userRecharge;
    /**
     * Server path of the uploaded voucher. It stays "default" unless an upload in decodeBm
     * succeeds, and it is sent as-is in the GetCountryCardPayment request.
     */
    String bitmapPath = "default";

    /**
     * Payment channel sent to InstantPayment: "1" (the default) for the Alipay radio, "0" for
     * WeChat and "2" for rb_payYb. The listener in setLL2View sets it.
     */
    String payType = "1";
    /**
     * Set when the user is sent to an external payment app or page, so that onRestart knows to
     * poll the order status on return.
     */
    boolean isUseWeChat = false;
    /**
     * Becomes true only after a voucher upload returns code "200", and it lets btn proceed past
     * the fee limit.
     */
    boolean isUpdating = false;
    UserInfoEntity.DataEntity infoEntity;
    @Bind(R.id.at_info)
    AutoSplitTextView at_info;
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
    Gson gson = new GsonBuilder().create();
    /**
     * Filled by setCommissionType from the rate request. Until that reply arrives both rates are
     * 0, so every fee preview and computed fee is 0.
     */
    private double AllTotalAmount;
    private double CurrentConsumptionYear;
    /**
     * allMoney is the raw quota, passed to the detail screen. usedMoney is the same value clamped
     * to at least 0, and fees are compared against it.
     */
    private double allMoney;
    private double usedMoney;
    private double mSaleCharge;
    private double mNormalCharge;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs on the main thread. It receives what 2 from afterTextChanged for the fee preview, and
     * what 1 from the Alipay worker thread carrying the raw pay result.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Fee preview. The rate is the lower mSaleCharge when amount*mSaleCharge/100 fits
                // within usedMoney, otherwise mNormalCharge. For example, amount "1000",
                // mSaleCharge 0.5 and usedMoney 100 give a fee of 5; 100-5 ≥ 0, so the title shows
                // 0.5% and the info shows "5元". With usedMoney 3 the normal rate is used instead.
                case 2:
                    String money = (String) msg.obj;
                    Double moneyD = Double.valueOf(money);
                    Double fee = moneyD * mSaleCharge / 100d;
                    // For an empty or zero amount only the rate title is shown, and the fee reads
                    // 0.
                    if (money.equals("0")) {
                        if (usedMoney - fee >= 0) {//可用金额减去管理费
                            tv_manage_title.setText("管理费(" + getComStr(mSaleCharge) + "%)：");
                        } else {
                            tv_manage_title.setText("管理费(" + getComStr(mNormalCharge) + "%)：");
                        }
                        tv_money_info.setText("0元");
                    } else {
                        if (usedMoney - fee >= 0) {
                            double fee2 = moneyD * mSaleCharge / 100d;
                            tv_manage_title.setText("管理费(" + getComStr(mSaleCharge) + "%)：" + getComStr(fee2));
                            tv_money_info.setText(getComStr(fee2) + "元");
                        } else {
                            double fee2 = moneyD * mNormalCharge / 100d;
                            tv_manage_title.setText("管理费(" + getComStr(mNormalCharge) + "%)：" + getComStr(fee2));
                            tv_money_info.setText(getComStr(fee2) + "元");
                        }
                    }
                    break;
                // Parses the Alipay result string and passes its status to PayResultActivity under
                // request code 0x1003. onActivityResult finishes this screen when that activity
                // returns a true "result".
                case 1:
                    String str = (String) msg.obj;
                    PayResult payResult = new PayResult(str);
                    String resultStatus = payResult.getResultStatus();
                    Log.e("logP", "resultStatus: " + resultStatus);
                    Intent it = new Intent(PayActivity.this, PayResultActivity.class);
                    it.putExtra("payMode", "ali");
                    it.putExtra("result", resultStatus);
                    it.putExtra("type", 1);
                    startActivityForResult(it, 0x1003);
                    break;
            }
        }
    };

    @Override
    protected int getViewResId() {
        return R.layout.activity_pay_new;
    }

    /**
     * Starts on the amount panel with the confirmation panel hidden, and blocks the UI with a
     * loading dialog while the rate and quota request runs. The attached filter screens every edit
     * to et_money.
     */
    @Override
    protected void init() {
        infoEntity = PhoneUtil.getUserInfo(this);
        ActionBarUtil.initActionBar(getSupportActionBar(), "缴费", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        InputFilter[]  inputFilters = new InputFilter[]{new CashierInputFilter()};
        et_money.setFilters(inputFilters);
        ll1.setVisibility(View.VISIBLE);
        ll2.setVisibility(View.GONE);
        AppContext.getTypeEntity(7);

        et_money.addTextChangedListener(this);

        loadingDialog = LoadingDialog.newInstance("请求中");
        loadingDialog.show(getFragmentManager(), "loading");
        // The request body is the JSON of CommissionType encrypted by DesUtil, and the reply is
        // decrypted with DesUtil. Any code other than "200" leaves both rates at 0.
        OkHttpUtil.postJson("http://service.example/Index.asmx/GetConsumption_YearData_New", DesUtil.encrypt(gson.toJson(new CommissionType(SharedPreferencesUtil.getUserId(this), 2))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String httpUrl, String result) {
                dismissLoading();
                if (!TextUtils.isEmpty(result)) {
                    String json = DesUtil.decrypt(result);//decode
                    Log.e("loge", "获取录单费率" + json);
                    try {
                        PayActCommissionInfo info = gson.fromJson(json, PayActCommissionInfo.class);
                        if ("200".equals(info.getCode())) {
                            setCommissionType(info);
                        } else {
                            ToastUtil.initToast(PayActivity.this, "获取失败");
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(String httpUrl, String result) {
                dismissLoading();
                ToastUtil.showToast(PayActivity.this, result);
            }
        });
    }

    /**
     * Copies the yearly figures and the two rates from the reply, then calls initData, which
     * depends on them for its text and listeners.
     */
    private void setCommissionType(PayActCommissionInfo info) {
        AllTotalAmount = info.Data.AllTotalAmount;
        CurrentConsumptionYear = info.Data.CurrentConsumptionYear;
        mSaleCharge = info.Data.ServiceCharge_2;//限额内费率
        mNormalCharge = info.Data.ServiceCharge;//超出限额后费率
        initData();
    }

    /**
     * Gson serializes this class using its field names as JSON keys, so UserId and Commissiontype
     * must keep their exact spelling.
     */
    class CommissionType {
        String UserId;
        int Commissiontype;

        public CommissionType(String userId, int type) {
            this.UserId = userId;
            this.Commissiontype = type;
        }
    }

    /**
     * Formats with at most two decimals and no trailing zeros: 3.456 gives "3.46" and 5.0 gives
     * "5".
     */
    private String getComStr(double l) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(l);
    }

    /**
     * Builds the rule text from the two loaded rates and wires listeners that read allMoney and
     * usedMoney, so it must run after the rates arrive.
     */
    private void initData() {
        at_info.setText("1、缴纳相应管理费后，可获得消费金额等和积分；\t\n2、管理费" + getComStr(mSaleCharge) + "% 每年有 5 万元限额，超出后按照" + getComStr(mNormalCharge) + "%管理费计算。");
        allMoney = AllTotalAmount;
        // A negative quota counts as 0, so fee comparisons never use a negative balance.
        usedMoney = allMoney < 0 ? 0.0 : allMoney;
        tv_all.setText(": " + AllTotalAmount + "元");
        tv_cur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "激励额度明细");
                bundle.putString("titleUpName", "可用激励额度");
                bundle.putDouble("allMoney", allMoney);
                bundle.putInt("type", 0);
                UIManager.turnToAct(PayActivity.this, PayBillActivity.class, bundle);
            }
        });

        tv_allin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills in the amount whose fee at the lower rate uses up exactly the quota:
                // usedMoney 50 at 0.5 gives 50*100/0.5 = "10000". Setting the text fires
                // afterTextChanged, so the fee preview updates as well.
                String money = getComStr(usedMoney * 100 / mSaleCharge);
                et_money.setText(usedMoney < 0 ? "0" : money);
                et_money.setSelection(et_money.getText().length());
            }
        });

        iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindowInfo(iv_info, "每日点击消息、商圈、账单、推荐、转账按钮、可各获得1000元激励额度，共计5000元激励额度，激励额度可积累。");
            }
        });
    }

    /**
     * Shows a focusable popup 250dp wide below the anchor, shifted 50dp left and 15px down. The
     * transparent background together with outside-touchable lets a tap outside the popup dismiss
     * it.
     */
    private void showPopupWindowInfo(View clickView, String content) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_shop2, null, false);
        AutoSplitTextView info1 = (AutoSplitTextView) popupView.findViewById(R.id.as_content);
        info1.setText(content);
        final PopupWindow popupWindow = new PopupWindow(popupView, PhoneUtil.dp2px(this, 250), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(clickView, PhoneUtil.dp2px(this, -50), 15);
    }

    private int[] calculatePopWindowPos(View anchorView, View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
// 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
// 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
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

    /**
     * Called after every edit, and posts a fee preview 500 ms later. Earlier messages are not
     * removed, so each edit produces its own update, applied in order. The last update shown
     * therefore matches the final text. The hint tv_manage_info is visible only for an empty or
     * zero amount.
     */
    @Override
    public void afterTextChanged(Editable s) {
        Message msgC = new Message();//管理费计算
        msgC.what = 2;
        String money = et_money.getText().toString().trim();
        if (TextUtils.isEmpty(money) || money.equals("0")) {
            tv_manage_info.setVisibility(View.VISIBLE);
            msgC.obj = "0";
        } else {
            tv_manage_info.setVisibility(View.GONE);
            msgC.obj = money;
        }
        mHandler.sendMessageDelayed(msgC, 500);
    }

    @OnClick({R.id.sdv_userHead, R.id.btn, R.id.btn_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sdv_userHead:
                // Pins the image view at full width and its current height, so a picture shown
                // later does not resize it.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sdv_userHead.getHeight());
                int margin = PhoneUtil.dp2px(this, 10f);
                params.setMargins(margin, 0, margin, margin);
                sdv_userHead.setLayoutParams(params);
                UploadImgDialog dialog = UploadImgDialog.newInstance("上传中");
                // The dialog reports a tap on its album or camera button back through onItemClick.
                dialog.setOnItemClickListener(this);
                dialog.show(getFragmentManager(), "");
                break;
            case R.id.btn:
                String money = "" + et_money.getText().toString().trim();
                if (money.length() == 0 || money.equals("0")) {
                    ToastUtil.initToast(this, "请输入消费金额");
                } else {
                    Double moneyD = Double.valueOf(money);
                    Double fee = moneyD * mSaleCharge / 100d;
                    Double fee2 = moneyD * mNormalCharge / 100d;
                    // There are three ways to reach the confirmation panel: the fee at the lower
                    // rate fits within usedMoney; the fee at the normal rate is at most 1000; or a
                    // voucher has been uploaded. For example, amount 300000 at a normal rate of
                    // 0.6 gives 1800, so a user with too little quota must upload a voucher first.
                    if (usedMoney - fee >= 0) {//可用金额减去管理费
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.VISIBLE);
                        setLL2View();
                    } else if ((fee2 <= 1000) || isUpdating) {
                        ll1.setVisibility(View.GONE);
                        ll2.setVisibility(View.VISIBLE);
                        setLL2View();
                    } else {
                        ToastUtil.initNormalToast(this, "请上传消费凭证");
                    }
                }
                break;
            case R.id.btn_pay:
                // The first step registers the payment with the amount shown in tv_UserMoney and
                // with bitmapPath. Its "Data" string is passed on to InstantPayment, whose reply
                // goes to this activity's onResponse. The loading dialog stays up across both
                // requests and is closed there.
                loadingDialog = LoadingDialog.newInstance("请求中");
                loadingDialog.show(getFragmentManager(), "loading");
                OkHttpUtil.postJson("http://service.example/Index.asmx/GetCountryCardPayment", DesUtil.encrypt(gson.toJson(new GetCountryCardPayment(SharedPreferencesUtil.getUserId(this), tv_UserMoney.getText().toString(), bitmapPath))), new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String httpUrl, String result) {
                        if (!TextUtils.isEmpty(result)) {
                            String json = DesUtil.decrypt(result);
                            // The URL check ensures that only this endpoint's reply starts the
                            // second request.
                            if ("http://service.example/Index.asmx/GetCountryCardPayment".equals(httpUrl)) {
                                Log.e("loge", "上传缴费" + json);
                                try {
                                    if (new JSONObject(json).getInt("Code") == 200) {
                                        String data = new JSONObject(json).getString("Data");
                                        OkHttpUtil.postJson("http://service.example/Index.asmx/InstantPayment",
                                                DesUtil.encrypt(gson.toJson(new InstantPayment(SharedPreferencesUtil.getUserId(PayActivity.this),
                                                        "default", tv_money.getText().toString(), payType, "5",
                                                        "安卓应用", PhoneUtil.getIPAddress(PayActivity.this), "0", data))), PayActivity.this);
                                    } else {
                                        ToastUtil.showToast(PayActivity.this, "上传失败");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String httpUrl, String result) {
                        dismissLoading();
                        ToastUtil.showToast(PayActivity.this, result);
                    }
                });
                break;

        }
    }

    /**
     * Fills the confirmation panel from the cached user info and the typed amount. It does nothing
     * when no user info is stored.
     */
    private void setLL2View() {
        if (infoEntity != null) {
            tv_UserPhone.setText(infoEntity.getMobile());
            // An empty nickname is replaced by a fixed default name.
            tv_UserName.setText(infoEntity.getNickName().equals("") ? "红粉" : infoEntity.getNickName());
            tv_UserMoney.setText(et_money.getText().toString());
            GetCommissionTypeEntity.DataBean typeEntity = AppContext.getTypeEntity(7);
            Log.e("loge", typeEntity.getCommission());
            Double moneyD = Double.valueOf(et_money.getText().toString().trim());
            Double fee = moneyD * mSaleCharge / 100d;
            // Applies the same quota test as the preview. When the object value is "10", the rate
            // itself is shown as the amount to pay; otherwise it shows rate × amount / 100, so
            // 2000 at 0.5 gives "10". InstantPayment later sends this tv_money text.
            if (usedMoney - fee >= 0) {//可用金额减去管理费
                if (typeEntity.getObjectValue().equals("10")) {
                    tv_money.setText("" + getComStr(mSaleCharge));
                } else {
                    tv_money.setText(getComStr(mSaleCharge * Float.parseFloat(et_money.getText().toString()) / 100));
                }
            } else {
                if (typeEntity.getObjectValue().equals("10")) {
                    tv_money.setText("" + getComStr(mNormalCharge));
                } else {
                    tv_money.setText(getComStr(mNormalCharge * Float.parseFloat(et_money.getText().toString()) / 100));
                }
            }

            // The WeChat option can be picked only when Constants.IsWeiXinPay is set.
            if (Constants.IsWeiXinPay) {
                rbPayWeChat.setEnabled(true);
            } else {
                rbPayWeChat.setEnabled(false);
            }
            // The listener is set each time the panel is shown, and each call replaces the
            // previous one. payType stays "1" if the user never changes the selection.
            rg_Payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_payAli://ali pay
                            payType = "1";
                            break;
                        case R.id.rb_payWeChat://wx pay
                            payType = "0";
                            break;
                        case R.id.rb_payYb:
                            payType = "2";
                            break;
                    }
                }
            });
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * The null check is needed because the dialog field is assigned only when a request starts.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Only RESULT_OK results are handled; a cancelled picker, camera or result screen changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1://相册回调
                    // An album pick arrives as a content URI in the returned intent.
                    Bitmap bm = BitMapUtil.Uri2Bitmap(this, data.getData());
                    sdv_userHead.setBackgroundColor(Color.WHITE);
                    sdv_userHead.setImageBitmap(bm);
                    decodeBm(bm);
                    break;
                // The camera returns its bitmap in the "data" extra, because openCamera gives no
                // output file.
                case 2://拍照回调
                    try {
                        Bitmap decodeBitmap = BitMapUtil.decodeBitmap((Bitmap) data.getParcelableExtra("data"));
                        sdv_userHead.setBackgroundColor(Color.WHITE);
                        sdv_userHead.setImageBitmap(decodeBitmap);

                        decodeBm(decodeBitmap);
                    } catch (Exception e) {

                    }
                    break;
                // A true "result" from PayResultActivity finishes this screen with RESULT_OK.
                case 0x1003:
                    boolean res = data.getBooleanExtra("result", false);
                    if (res) {
                        payResult();
                    }
                    break;
            }
        }
    }

    /**
     * Uploads the image with the user's encoded key. A "200" reply stores its file path in
     * bitmapPath and sets isUpdating. The flag is cleared before each upload, so a previous
     * success does not count while a new image is pending.
     */
    private void decodeBm(Bitmap bm) {
        if (bm == null) {
            ToastUtil.initToast(this, "图片错误");
        } else if (bm != null) {
            isUpdating = false;
            OkHttpUtil.postStream("http://service.example/Index.asmx/UpLoadImg", infoEntity.getEnCode(), 0, bm,
                    new OkHttpUtil.OnProgressMultiListener() {
                        @Override
                        public void onProgressMulti(int progress, int total) {

                        }
                    }, new OkHttpUtil.OnDataListener() {
                        @Override
                        public void onResponse(String httpUrl, String result) {
                            String json = DesUtil.decrypt(result);
                            Log.e("loge", "上传" + json);
                            SingleWordEntity wordEntity = gson.fromJson(json, SingleWordEntity.class);
                            if ("200".equals(wordEntity.getCode())) {
                                isUpdating = true;
                                bitmapPath = wordEntity.getData().getFilePath();
                            } else {
                                ToastUtil.initToast(PayActivity.this, "上传失败");
                            }
                        }

                        @Override
                        public void onFailure(String httpUrl, String result) {
                            isUpdating = false;
                        }
                    });
        }
    }

    /**
     * Album opens a picker for any image under request code 1. Camera needs the CAMERA permission;
     * when it is missing, only the permission request (code 0x1004) is made here.
     */
    @Override
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.btn_openAlbum://1 picture
                Intent choiceFromAlbum = new Intent(Intent.ACTION_PICK);//打开相册
                choiceFromAlbum.setType("image/*");
                startActivityForResult(choiceFromAlbum, 1);
                break;
            case R.id.btn_openCamera:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0x1004);
                } else {
                    openCamera();
                }
                break;
        }
    }

    /**
     * Targets the package com.android.camera when that package can be launched, otherwise any app
     * that handles the capture action. The result returns under request code 2.
     */
    private void openCamera() {
        //打开相机
        Intent intent = new Intent();
        boolean hasMiuiCamreaApk = false;
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.android.camera");
        if (launchIntent != null) {
            hasMiuiCamreaApk = true;
        }
        if (hasMiuiCamreaApk) {//存在系统自带相机时指定调用它
            intent.setPackage("com.android.camera");
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, 2);
    }

    /**
     * Handles only the InstantPayment reply. On code "200", payType picks the channel: Alipay
     * starts at once; WeChat first stores the operate value. An empty return from WeChatUtil
     * closes the dialog, and anything else sets isUseWeChat. Channel "2" opens the notify URL in
     * PayH5Activity. Any other code shows the server's message.
     */
    @Override
    public void onResponse(String url, String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                String json = DesUtil.decrypt(result);
                Log.e("loge", "缴费: " + json);
                if ("http://service.example/Index.asmx/InstantPayment".equals(url)) {
                    dismissLoading();
                    userRecharge = gson.fromJson(json, UserRechargeDataEntity.class);
                    if ("200".equals(userRecharge.getCode())) {
                        if (payType.equals("1")) {
                            aliPay(userRecharge.getData());
                        } else if (payType.equals("0")) {
                            SharedPreferencesUtil.saveWeChatPay(this, "weChat", "recharge", userRecharge.getData().getOperateValue());//保存微信支付ID
                            String s = WeChatUtil.weChatPay(this, userRecharge.getData());
                            if (TextUtils.isEmpty(s)) {
                                dismissLoading();
                            } else {
                                isUseWeChat = true;//用于重新回到PAYactivity时再做操作
                            }
                        } else if (payType.equals("2")) {
                            Intent intent = new Intent(this, PayH5Activity.class);
                            intent.putExtra("url", userRecharge.getData().getNotifyUrl());
                            startActivity(intent);
                            isUseWeChat = true;
                        }
                    } else {
                        dismissLoading();
                        ToastUtil.initNormalToast(PayActivity.this, userRecharge.getMessage());
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Runs when the user returns from a payment app or page. For channels "0" and "2" the outcome
     * is checked with the server; Alipay results arrive through mHandler instead.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        dismissLoading();
        //从外部支付页面返回后处理支付结果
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
     * Closes the dialog and shows the failure text that OkHttpUtil passes in.
     */
    @Override
    public void onFailure(String url, String result) {
        dismissLoading();
        ToastUtil.showToast(this, result);
    }

    /**
     * Looks up the order by the serial number from the last InstantPayment reply. Status "1"
     * finishes with RESULT_OK; "0", "2", "3" and "4" only show a toast. Other values and non-200
     * codes leave the screen as it is.
     */
    public void getOrderStatus() {
        loadingDialog = LoadingDialog.newInstance("正在查询支付状态");
        loadingDialog.show(getFragmentManager(), "loading");
        OkHttpUtil.postJson("http://service.example/Index.asmx/GetPaySingle", DesUtil.encrypt(gson.toJson(new GetPaySingle(userRecharge.getData().getSerialNumber()))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String httpUrl, String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        String json = DesUtil.decrypt(result);
                        Log.e("loge", "订单状态: " + json);
                        dismissLoading();
                        PaySingleEntity paySingleEntity = gson.fromJson(json, PaySingleEntity.class);

                        if (paySingleEntity.getCode() == 200) {
                            String code = paySingleEntity.getData();
                            switch (code) {
                                case "0":
                                    ToastUtil.initNormalToast(PayActivity.this, "未支付");
                                    break;
                                case "1":
                                    payResult();
                                    break;
                                case "2":
                                    ToastUtil.initNormalToast(PayActivity.this, "已撤销");
                                    break;
                                case "3":
                                    ToastUtil.initNormalToast(PayActivity.this, "阻断交易");
                                    break;
                                case "4":
                                    ToastUtil.initNormalToast(PayActivity.this, "失败");
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String httpUrl, String result) {
                dismissLoading();
                ToastUtil.showToast(PayActivity.this, result);
            }
        });
    }

    /**
     * Reports success to the caller and closes the screen.
     */
    private void payResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * AliPayUtil builds the order string on the main thread. PayTask.pay blocks while the payment
     * runs, so it runs on its own thread and sends the raw result back to mHandler as what 1.
     */
    private void aliPay(UserRechargeDataEntity.DataEntity data) {
        dismissLoading();
        final String orderInfo = AliPayUtil.aliPay(this, data);   // 订单信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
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

}

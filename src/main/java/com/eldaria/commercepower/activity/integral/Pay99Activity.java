/*
 * Runs a two-panel payment screen. The first panel takes an amount and asks the server whether
 * this user may still take part; the second panel shows the user's details and the fee and lets
 * the user pick a payment channel. The fee is a percentage of the typed amount, and a preview is
 * recomputed on a short delay as the user types. Paying first posts an upload record and then an
 * instant-payment request, whose reply goes to Alipay on a background thread, to WeChat, or to a
 * web page; for the last two, the order status is queried when the user comes back. A successful
 * payment finishes the activity with RESULT_OK.
 */
package com.eldaria.commercepower.activity.integral;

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
import com.eldaria.commercepower.activity.H5RedShopActivity;
import com.eldaria.commercepower.activity.LoginActivity;
import com.eldaria.commercepower.activity.PayH5Activity;
import com.eldaria.commercepower.activity.PayResultActivity;
import com.eldaria.commercepower.activity.RecommendActivity;
import com.eldaria.commercepower.activity.pay.PayBillActivity;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.custom.UploadImgDialog;
import com.eldaria.commercepower.model.GetCommissionTypeEntity;
import com.eldaria.commercepower.model.GetCountryCardPayment;
import com.eldaria.commercepower.model.GetPaySingle;
import com.eldaria.commercepower.model.InstantPayment;
import com.eldaria.commercepower.model.OkEntity2;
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
 * The activity is its own listener in three roles: for the upload dialog's photo-source choice,
 * for the instant-payment reply, and as the text watcher of et_money.
 */
public class Pay99Activity extends BaseActivity implements UploadImgDialog.OnItemClickListener, OkHttpUtil.OnDataListener, TextWatcher {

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
    @Bind(R.id.rb_payWeChat)
    RadioButton rbPayWeChat;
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
    /**
     * Server path of the uploaded photo. It stays "default" until decodeBm gets a 200 reply, and
     * btn_pay sends whatever value it holds at that moment.
     */
    String bitmapPath = "default";
    /**
     * Chosen payment channel: "0" is rb_payWeChat, "1" is rb_payAli and "2" is rb_payYb, which is
     * paid through PayH5Activity. It starts as "1", changes only through the radio listener set in
     * setLL2View, and onResponse and onRestart branch on it.
     */
    String payType = "1";
    private LoadingDialog loadingDialog;
    /**
     * Logged-in user's data, read once in init. setLL2View and btn3 only go ahead when it is
     * non-null.
     */
    UserInfoEntity.DataEntity infoEntity;
    /**
     * Reply to the instant-payment request. getOrderStatus reads its serial number, so it has to
     * be set before onRestart queries the order.
     */
    UserRechargeDataEntity userRecharge;
    /**
     * Set once a WeChat or web-page payment has been handed off, despite the name. onRestart uses
     * it to decide whether to query the order status.
     */
    boolean isUseWeChat = false;
    /**
     * initData sets allMoney and usedMoney from AllTotalAmount, with usedMoney clamped at 0.
     * usedMoney is the budget that each fee is compared against.
     */
    private double usedMoney, allMoney, curMoney;
    /**
     * Becomes true only when a photo upload returns code 200. It goes back to false when another
     * upload starts or an upload fails.
     */
    boolean isUpdating = false;
    Gson gson = new GsonBuilder().create();
    /**
     * Records whether a server check last left btn enabled.
     */
    boolean submitBtnState = false;
    /**
     * Percentage rates and total budget, fixed in setCommissionType at 5, 5 and 20000.
     */
    private double mNormalCharge, mSaleCharge, AllTotalAmount;
    @Bind(R.id.tv_manage_title)
    TextView tv_manage_title;
    @Bind(R.id.tv_manage_info)
    TextView tv_manage_info;
    @Bind(R.id.iv_info)
    ImageView iv_info;

    @Override
    protected int getViewResId() {
        return R.layout.activity_pay99;

    }

    /**
     * Sets up the first panel, then asks the server whether this user may take part. Until the
     * reply arrives, the loading dialog is shown and btn keeps the state the layout gave it.
     */
    @Override
    protected void init() {
        infoEntity = PhoneUtil.getUserInfo(Pay99Activity.this);
        ActionBarUtil.initActionBar(getSupportActionBar(), "积分新人礼", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // CashierInputFilter limits what et_money accepts. setLL2View and the delayed handler
        // later parse this text with Double.valueOf.
        InputFilter[] filter = {new CashierInputFilter()};
        et_money.setFilters(filter);
        ll1.setVisibility(View.VISIBLE);
        ll2.setVisibility(View.GONE);
        // The return value is discarded here; setLL2View calls the same method again and reads the
        // entry's values.
        AppContext.getTypeEntity(7);
        // With the watcher registered, every edit to et_money schedules a fee preview through
        // mHandler.
        et_money.addTextChangedListener(this);
        loadingDialog = LoadingDialog.newInstance("请求中");
        loadingDialog.show(getFragmentManager(), "loading");
        // The rates and budget are fixed before the check request is sent, so tv_all and tv_allin
        // work without waiting for the network.
        setCommissionType();
        String postUrl = "http://service.mall.example/Index.asmx/IsGK_Activity";
        // The request body is the user id as JSON, encrypted with DesUtil. The reply is decrypted
        // with the same helper before it is parsed.
        OkHttpUtil.postJson(postUrl, DesUtil.encrypt(gson.toJson(new PostData(infoEntity.getUserId()))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String resultUrl, String result) {
                dismissLoading();
                if (!TextUtils.isEmpty(result)) {
                    String desS = DesUtil.decrypt(result);
                    try {
                        OkEntity2 okEntity = gson.fromJson(desS, OkEntity2.class);

                        // Code "200" with Data "0" enables btn. Any other Data shows a fixed
                        // notice, and any other code puts the server's message on btn itself; both
                        // cases leave btn disabled and grey.
                        if ("200".equals(okEntity.getCode())) {
                            if (!TextUtils.isEmpty(okEntity.Data) && okEntity.Data.equals("0")) {
                                submitBtnState = true;
                                btn.setText("立即缴费");
                                btn.setEnabled(true);
                                btn.setBackgroundResource(R.drawable.shape_solid_theme6);
                            } else {
                                submitBtnState = false;
                                btn.setText("您已参加过活动");
                                btn.setEnabled(false);
                                btn.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                            }
                        } else {
                            submitBtnState = false;
                            btn.setEnabled(false);
                            btn.setText(okEntity.getMessage());
                            btn.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                        }
                    } catch (Exception e) {


                    }

                }


            }

            @Override
            public void onFailure(String errorUrl, String error) {
                dismissLoading();
                ToastUtil.showToast(Pay99Activity.this, error);
            }
        });
    }

    /**
     * Only assigns constants and then calls initData. Both rates are 5 percent, so with these
     * values the sale fee and the normal fee come out equal.
     */
    private void setCommissionType() {


        AllTotalAmount = 20000;
        mSaleCharge = 5;
        mNormalCharge = 5;
        initData();


    }

    /**
     * Formats with at most two decimals and no trailing zeros: 10.0 becomes "10", 12.5 stays
     * "12.5" and 3.456 becomes "3.46".
     */
    private String getComStr(double tx) {
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(tx);

    }

    class CommissionType {
        String UserId;
        int Commissiontype;

        public CommissionType(String UserId, int Commissiontype) {
            this.UserId = UserId;
            this.Commissiontype = Commissiontype;
        }
    }

    /**
     * Request body for the eligibility check. Gson writes the field under its exact name, UserId.
     */
    class PostData {
        String UserId;

        public PostData(String UserId) {

            this.UserId = UserId;
        }
    }

    /**
     * Copies the budget into allMoney and usedMoney, then wires three controls. tv_cur opens the
     * bill list with allMoney, tv_allin fills in the largest amount whose fee fits usedMoney, and
     * iv_info shows a fixed explanation in a popup.
     */
    private void initData() {
        allMoney = AllTotalAmount;
        usedMoney = allMoney < 0 ? 0 : allMoney;
        // AllTotalAmount is a double, so string concatenation prints "20000.0" here rather than
        // going through getComStr.
        tv_all.setText(": " + AllTotalAmount + "元");
        tv_cur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "激励额度明细");
                bundle.putString("titleUpName", "可用激励额度");
                // PayBillActivity receives the budget, two title strings and type 0 in this
                // bundle.
                bundle.putDouble("allMoney", allMoney);
                bundle.putInt("type", 0);
                UIManager.turnToAct(Pay99Activity.this, PayBillActivity.class, bundle);
            }
        });

        tv_allin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inverts the fee formula to find the amount whose fee at mSaleCharge percent
                // equals usedMoney: 20000 * 100 / 5 = 400000, formatted by getComStr.
                String numC = getComStr(usedMoney * 100 / mSaleCharge);
                et_money.setText(usedMoney < 0 ? "0" : numC);
                // The cursor moves to the end so that further typing appends. setText has already
                // fired afterTextChanged, so the fee preview updates as well.
                et_money.setSelection(et_money.getText().length());

            }
        });

        iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup text is passed through unchanged; showPopupWindowInfo places it below
                // the icon.
                showPopupWindowInfo(iv_info, "每日点击消息、商圈、账单、推荐、转账按钮、可各获得1000元激励额度，共计5000元激励额度，激励额度可积累。");
            }
        });
    }


    /**
     * Single click entry for all five bound views, dispatched by view id. It is called through the
     * debouncing listeners that the ViewBinder attaches.
     */
    @OnClick({R.id.btn, R.id.btn2, R.id.btn3, R.id.btn_pay, R.id.sdv_userHead})
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.btn:
                // An empty field or exactly "0" counts as no amount. A value such as "0.0" passes
                // this check.
                String money = "" + et_money.getText().toString().trim();
                if (money.length() == 0 || money.equals("0")) {
                    ToastUtil.initToast(this, "请输入消费金额");
                } else {//先判断是否在活动中

                    // The eligibility check is repeated on submit, so a user who has taken part in
                    // the meantime gets the disabled button instead of the second panel.
                    loadingDialog = LoadingDialog.newInstance("请求中");
                    loadingDialog.show(getFragmentManager(), "loading");
                    String postUrl = "http://service.mall.example/Index.asmx/IsGK_Activity";
                    OkHttpUtil.postJson(postUrl, DesUtil.encrypt(gson.toJson(new PostData(infoEntity.getUserId()))), new OkHttpUtil.OnDataListener() {
                        @Override
                        public void onResponse(String resultUrl, String result) {
                            dismissLoading();
                            if (!TextUtils.isEmpty(result)) {
                                String desS = DesUtil.decrypt(result);
                                try {
                                    OkEntity2 okEntity = gson.fromJson(desS, OkEntity2.class);

                                    if ("200".equals(okEntity.getCode())) {
                                        // Only an eligible reply switches to the second panel.
                                        // setLL2View reads et_money at this moment, so later edits
                                        // to the hidden field do not reach tv_UserMoney.
                                        if (!TextUtils.isEmpty(okEntity.Data) && okEntity.Data.equals("0")) {
                                            ll1.setVisibility(View.GONE);
                                            ll2.setVisibility(View.VISIBLE);
                                            setLL2View();
                                        } else {
                                            submitBtnState = false;
                                            btn.setText("您已参加过活动");
                                            btn.setEnabled(false);
                                            btn.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                                        }
                                    } else {
                                        submitBtnState = false;
                                        btn.setEnabled(false);
                                        btn.setText(okEntity.getMessage());
                                        btn.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                                    }
                                } catch (Exception e) {


                                }

                            }


                        }

                        @Override
                        public void onFailure(String errorUrl, String error) {
                            dismissLoading();
                            ToastUtil.showToast(Pay99Activity.this, error);
                        }
                    });


                }

                break;

            case R.id.btn_pay:
                // btn_pay chains two requests. The first records the amount from tv_UserMoney
                // together with bitmapPath; the second uses the id that the first returns as Data
                // to start the instant payment, whose reply goes to this activity's onResponse.
                loadingDialog = LoadingDialog.newInstance("请求中");
                loadingDialog.show(getFragmentManager(), "loading");
                String url = "http://service.mall.example/Index.asmx/GetCountryCardPayment";
                OkHttpUtil.postJson(url, DesUtil.encrypt(gson.toJson(new GetCountryCardPayment(SharedPreferencesUtil.getUserId(this), tv_UserMoney.getText().toString(), bitmapPath))), new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String result) {
                        if (!TextUtils.isEmpty(result)) {
                            String desS = DesUtil.decrypt(result);
                            // The reply is parsed only when the callback's URL matches the
                            // upload-record endpoint.
                            if ("http://service.mall.example/Index.asmx/GetCountryCardPayment".equals(url)) {
                                Log.e("loge", "上传缴费" + desS);
                                try {
                                    JSONObject jsonObject = new JSONObject(desS);
                                    int ret = jsonObject.getInt("Code");
                                    if (ret == 200) {
                                        String sss = new JSONObject(desS).getString("Data");
                                        // InstantPayment receives, in this order: the user id, the
                                        // fixed "default", the fee shown in tv_money, payType, the
                                        // fixed "9", a client label, the device IP, "0" and the
                                        // returned id. Passing this activity as the listener
                                        // routes the reply to onResponse.
                                        OkHttpUtil.postJson("http://service.mall.example/Index.asmx/InstantPayment", DesUtil.encrypt(gson.toJson(new InstantPayment(SharedPreferencesUtil.getUserId(Pay99Activity.this), "default", tv_money.getText().toString(), payType, "9", "安卓应用", PhoneUtil.getIPAddress(Pay99Activity.this), "0", sss))), Pay99Activity.this);
                                    } else {
                                        ToastUtil.showToast(Pay99Activity.this, "上传失败");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorUrl, String error) {
                    }
                });
                break;
            case R.id.btn2:

                // RecommendActivity returns under request code 11, which onActivityResult does not
                // handle, so its result is ignored.
                if (isLogin()) {
                    Intent intent = new Intent(this, RecommendActivity.class);
                    startActivityForResult(intent, 11);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;
            case R.id.btn3:
                if (isLogin()) {
                    // btn3 needs both a stored user id and loaded user info; if either is missing,
                    // it opens LoginActivity.
                    if (infoEntity != null) {
                        Intent intent = new Intent(Pay99Activity.this, H5RedShopActivity.class);
                        intent.putExtra("url", "http://web.mall.example/shopDetail.html?useSjId=6883e720-0506-4321-bf56-e843d2ed77e8&ShopId=64343ac1-4ee4-42aa-beac-932e247399a3&way=0");
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }

                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.sdv_userHead://修改要上传的头像

                // Before the upload dialog opens, the avatar is reset to full width at its current
                // height, with 10dp margins on the left, right and bottom.
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sdv_userHead.getHeight());
                int margin = PhoneUtil.dp2px(this, 10);
                layoutParams1.setMargins(margin, 0, margin, margin);
                sdv_userHead.setLayoutParams(layoutParams1);
                UploadImgDialog dialog = UploadImgDialog.newInstance("上传中");
                // The dialog reports the user's choice back through onItemClick.
                dialog.setOnItemClickListener(this);
                dialog.show(getFragmentManager(), "");
                break;
        }
    }

    /**
     * A user counts as logged in whenever the stored id is anything other than "default".
     */
    public boolean isLogin() {//是否登录
        return !"default".equals(SharedPreferencesUtil.getUserId(this));
    }

    /**
     * Inflates a popup that is 250dp wide and wraps its content in height. It is focusable, closes
     * on outside touches, and is shown below the anchor, shifted 50dp left and 15px down.
     */
    private void showPopupWindowInfo(View anchor, String info) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_shop2, null, false);
        AutoSplitTextView tv_info = (AutoSplitTextView) contentView.findViewById(R.id.as_content);
        tv_info.setText(info);
        PopupWindow popupWindow = new PopupWindow(contentView, PhoneUtil.dp2px(this, 250), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(anchor, PhoneUtil.dp2px(this, -50), 15);
    }

    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        contentView.measure(0, 0);
        int windowHeight = contentView.getMeasuredHeight();
        int windowWidth = contentView.getMeasuredWidth();
        boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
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
     * Fills the second panel from infoEntity and et_money and computes the fee into tv_money,
     * which btn_pay later sends. Nothing happens when infoEntity is null.
     */
    private void setLL2View() {

        if (infoEntity != null) {
            tv_UserPhone.setText(infoEntity.getMobile());
            // An empty nickname shows a fixed placeholder name.
            tv_UserName.setText(infoEntity.getNickName().equals("") ? "红粉" : infoEntity.getNickName());
            tv_UserMoney.setText(et_money.getText().toString());
            GetCommissionTypeEntity.DataBean dataBeanType = AppContext.getTypeEntity(7);
            Log.e("loge", dataBeanType.getCommission());

            // Worked example: an amount of 300 at 5 percent gives a fee of 15, which fits a
            // usedMoney of 20000, so the sale rate applies and tv_money shows "15". When the
            // entry's object value is "10", tv_money shows the rate itself ("5") instead of the
            // computed fee.
            Double manageMoney = Double.valueOf(et_money.getText().toString().trim()) * mSaleCharge / 100;
            if ((usedMoney - manageMoney) >= 0) {
                if (dataBeanType.getObjectValue().equals("10")) {
                    tv_money.setText("" + getComStr(mSaleCharge));
                } else {
                    tv_money.setText(getComStr((mSaleCharge * Float.parseFloat(et_money.getText().toString())) / 100));
                }

            } else {
                if (dataBeanType.getObjectValue().equals("10")) {
                    tv_money.setText("" + getComStr(mNormalCharge));
                } else {
                    tv_money.setText(getComStr((mNormalCharge * Float.parseFloat(et_money.getText().toString())) / 100));

                }
            }


            // WeChat can only be picked if the global Constants.IsWeiXinPay flag is set at the
            // moment the panel opens.
            if (Constants.IsWeiXinPay) {

                rbPayWeChat.setEnabled(true);
            } else {

                rbPayWeChat.setEnabled(false);

            }

            // The listener is attached each time the panel opens and maps the checked id to
            // payType. If the user never changes the selection, payType keeps its initial "1".
            rg_Payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    switch (i) {
                        case R.id.rb_payWeChat:
                            payType = "0";
                            break;
                        case R.id.rb_payAli:
                            payType = "1";
                            break;
                        case R.id.rb_payYb:
                            payType = "2";
                            break;
                    }
                }
            });

        }
    }

    /**
     * Dismisses whichever dialog loadingDialog currently refers to. It does nothing before any
     * dialog has been created.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Uri uri = data.getData();
                    Bitmap bitmap1 = BitMapUtil.Uri2Bitmap(this, uri);
                    sdv_userHead.setBackgroundColor(Color.WHITE);
                    sdv_userHead.setImageBitmap(bitmap1);
                    decodeBm(bitmap1);
                    break;
                case 2:
                    try {
                        // The camera returns its image in the "data" extra. An exception here
                        // skips both the preview and the upload.
                        Bitmap bitmap2 = (Bitmap) data.getParcelableExtra("data");
                        bitmap2 = BitMapUtil.decodeBitmap(bitmap2);
                        sdv_userHead.setBackgroundColor(Color.WHITE);
                        sdv_userHead.setImageBitmap(bitmap2);
                        decodeBm(bitmap2);
                    } catch (Exception e) {

                    }

                    break;
                case 4099:
                    // PayResultActivity reports success as a boolean "result" extra. Only true
                    // ends this screen, through payResult.
                    Boolean isSuc = data.getBooleanExtra("result", false);
                    if (isSuc) {
                        payResult();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uploads the bitmap with the user's encoded id. On a 200 reply it stores the returned file
     * path in bitmapPath for the next btn_pay; a null bitmap only shows a toast.
     */
    private void decodeBm(Bitmap bitmap2) {

        if (bitmap2 == null) {
            ToastUtil.initToast(Pay99Activity.this, "图片错误");
        } else if (bitmap2 == null) {
            ToastUtil.initToast(Pay99Activity.this, "图片错误");
        } else {
            // isUpdating is cleared before each upload, so it reflects only the latest attempt.
            isUpdating = false;
            OkHttpUtil.postStream("http://service.mall.example/Index.asmx/UpLoadImg", infoEntity.getEnCode(), 0, bitmap2, new OkHttpUtil.OnProgressMultiListener() {
                @Override
                public void onProgressMulti(int i, int i1) {

                }
            }, new OkHttpUtil.OnDataListener() {
                @Override
                public void onResponse(String url, String response) {
                    String desS = DesUtil.decrypt(response);
                    Log.e("loge", "上传" + desS);
                    SingleWordEntity result = gson.fromJson(desS, SingleWordEntity.class);

                    if ("200".equals(result.getCode())) {
                        isUpdating = true;

                        bitmapPath = result.getData().getFilePath();
                    } else {
                        ToastUtil.initToast(Pay99Activity.this, "上传失败");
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
     * The camera needs the CAMERA permission. If it is missing, only the permission request (code
     * 4100) is made here and the camera is not opened. The album needs no permission and returns
     * under request code 1.
     */
    @Override
    public void onItemClick(View view) {
        switch (view.getId()) {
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

    /**
     * Uses the com.android.camera package when it is installed; otherwise the system resolves
     * ACTION_IMAGE_CAPTURE. No output URI is given, so the result carries a thumbnail in the
     * "data" extra.
     */
    private void openCamera() {
        Intent intent = new Intent();
        if (getPackageManager().getLaunchIntentForPackage("com.android.camera") != null) {
            intent.setPackage("com.android.camera");
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, 2);
    }

    /**
     * Receives the InstantPayment reply sent by btn_pay. On code 200 it hands the order to the
     * channel in payType; otherwise it shows the server's message.
     */
    @Override
    public void onResponse(String resultUrl, String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                String desS = DesUtil.decrypt(result);
                Log.e("loge", "缴费: " + desS);
                if ("http://service.mall.example/Index.asmx/InstantPayment".equals(resultUrl)) {
                    dismissLoading();

                    userRecharge = gson.fromJson(desS, UserRechargeDataEntity.class);

                    if ("200".equals(userRecharge.getCode())) {

                        if (payType.equals("1")) {
                            // The Alipay path needs no later status query, because the result
                            // comes back through mHandler and PayResultActivity.
                            aliPay(userRecharge.getData());
                        } else if (payType.equals("0")) {


                            // The operate value is saved under the "weChat" and "recharge" keys
                            // before WeChat is launched.
                            SharedPreferencesUtil.saveWeChatPay(Pay99Activity.this, "weChat", "recharge", userRecharge.getData().getOperateValue());


                            String text = WeChatUtil.weChatPay(this, userRecharge.getData());

                            // An empty return from weChatPay leaves isUseWeChat false, so coming
                            // back to this screen does not trigger a status query.
                            if (TextUtils.isEmpty(text)) {
                                dismissLoading();
                            } else {

                                isUseWeChat = true;
                            }


                        } else if (payType.equals("2")) {
                            // The web channel opens the notify URL in PayH5Activity. Like WeChat,
                            // it relies on onRestart to query the order afterwards.
                            Intent intent = new Intent(Pay99Activity.this, PayH5Activity.class);
                            intent.putExtra("url", userRecharge.getData().getNotifyUrl());
                            startActivity(intent);
                            isUseWeChat = true;
                        }

                    } else {

                        dismissLoading();
                        ToastUtil.initNormalToast(Pay99Activity.this, userRecharge.getMessage());
                    }

                }


            }
        } catch (Exception e) {

        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String money = et_money.getText().toString().trim();
        mHandler.sendMessageDelayed(mHandler.obtainMessage(2, TextUtils.isEmpty(money) ? "0" : money), 500);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onFailure(String errorUrl, String error) {

    }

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
     * Looks up the order by the serial number in userRecharge. Status "1" finishes the screen
     * through payResult, while "0", "2", "3" and "4" only show a toast; any other value, or a
     * non-200 code, does nothing.
     */
    public void getOrderStatus() {
        loadingDialog = LoadingDialog.newInstance("正在查询支付状态");
        loadingDialog.show(getFragmentManager(), "loading");
        OkHttpUtil.postJson("http://service.mall.example/Index.asmx/GetPaySingle", DesUtil.encrypt(gson.toJson(new GetPaySingle(userRecharge.getData().getSerialNumber()))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String resultUrl, String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        String desS = DesUtil.decrypt(result);
                        Log.e("loge", "订单状态: " + desS);
                        dismissLoading();
                        PaySingleEntity paySingleEntity = gson.fromJson(desS, PaySingleEntity.class);
                        if (paySingleEntity.getCode() == 200) {
                            switch (paySingleEntity.getData()) {
                                case "0":
                                    ToastUtil.initNormalToast(Pay99Activity.this, "未支付");
                                    break;
                                case "1":
                                    payResult();
                                    break;
                                case "2":
                                    ToastUtil.initNormalToast(Pay99Activity.this, "已撤销");
                                    break;
                                case "3":
                                    ToastUtil.initNormalToast(Pay99Activity.this, "阻断交易");
                                    break;
                                case "4":
                                    ToastUtil.initNormalToast(Pay99Activity.this, "失败");
                                    break;
                            }

                        }
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(String errorUrl, String error) {

            }
        });

    }

    /**
     * The only exit that reports success: the caller receives RESULT_OK.
     */
    private void payResult() {
        setResult(RESULT_OK);
        finish();


    }


    /**
     * PayTask.pay blocks, so it runs on a new thread, and its result string returns to the main
     * thread as mHandler message 1.
     */
    private void aliPay(UserRechargeDataEntity.DataEntity data) {
        dismissLoading();
        final String orderInfo = AliPayUtil.aliPay(Pay99Activity.this, data);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(Pay99Activity.this);
                // 调用支付接口，获取支付结果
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
     * Handler created on the activity's main thread. Message 1 carries the Alipay result string
     * and message 2 carries the amount text for the fee preview.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String result = (String) msg.obj;
                    // PayResult parses the raw result string. Only its status goes on to
                    // PayResultActivity, whose answer comes back under request code 4099.
                    PayResult payResult = new PayResult(result);
                    String resultStatus = payResult.getResultStatus();
                    Log.e("logP", "resultStatus: " + resultStatus);
                    // 跳转到支付结果页
                    Intent intent = new Intent(Pay99Activity.this, PayResultActivity.class);
                    intent.putExtra("payMode", "ali");
                    intent.putExtra("result", resultStatus);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 4099);
                    break;
                case 2:
                    String money = (String) msg.obj;
                    // Worked example with usedMoney 20000: typing "200" gives sale5 = 200 * 5 /
                    // 100 = 10, which fits, so the title shows 5 percent with a fee of "10" and
                    // tv_money_info shows the same fee. Only amounts above 400000 switch to the
                    // normal rate.
                    Double sale5 = (Double.valueOf(money) * mSaleCharge) / 100;
                    // For "0" the title shows only the rate, with no fee amount.
                    if (money.equals("0")) {
                        if ((usedMoney - sale5) >= 0) {
                            tv_manage_title.setText("管理费(" + getComStr(mSaleCharge) + "%)：");
                        } else {
                            tv_manage_title.setText("管理费(" + getComStr(mNormalCharge) + "%)：");
                        }
                        tv_money_info.setText("0元");
                    } else {
                        if ((usedMoney - sale5) >= 0) {
                            double manageMoney = mSaleCharge * Double.valueOf(money) / 100;
                            tv_manage_title.setText("管理费(" + getComStr(mSaleCharge) + "%)：" + getComStr(manageMoney));
                            tv_money_info.setText(getComStr(manageMoney) + "元");
                        } else {
                            double manageMoney = mNormalCharge * Double.valueOf(money) / 100;
                            tv_manage_title.setText("管理费(" + getComStr(mNormalCharge) + "%)：" + getComStr(manageMoney));
                            tv_money_info.setText(getComStr(manageMoney) + "元");
                        }
                    }
                    break;
            }
        }
    };

}

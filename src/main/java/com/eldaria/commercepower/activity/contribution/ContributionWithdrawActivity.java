/*
 * Lets a user turn the balance reported by the getSqb service into a withdrawal request paid out
 * to one of their saved cards or Alipay accounts. On start it loads the saved cards, the balance
 * with its fee text, and the member fee figures. Each load is an encrypted JSON POST whose reply
 * is decrypted and then parsed with Gson, and the replies fill mInputList, mOutputList, bankList
 * and the rate fields that the click handlers read later. The user picks a source and a
 * destination from popups and types an amount. The button then validates it, shows a one-time
 * earnings overlay for role types 0 and 10, asks for a trading password and posts the request.
 * Requests that name this activity as listener come back through onResponse, which tells them
 * apart by URL.
 */
package com.eldaria.commercepower.activity.contribution;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.BankCardGetPhoneCardActivity;
import com.eldaria.commercepower.activity.UpVipActivity;
import com.eldaria.commercepower.activity.balance.WithdrawAdapter;
import com.eldaria.commercepower.activity.balance.WithdrawData;
import com.eldaria.commercepower.activity.contribution.bean.GetContributionValueEntity;
import com.eldaria.commercepower.activity.contribution.bean.PHPOkEntity;
import com.eldaria.commercepower.activity.contribution.bean.PHPWithdrawApply;
import com.eldaria.commercepower.activity.vip.entity.PhpStrOkEntity;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetCommissionTypeEntity;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.GetPageUserBankCard;
import com.eldaria.commercepower.model.GetUserBankCard;
import com.eldaria.commercepower.model.OkEntity2;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.CashierInputFilter;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.UIManager;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the shared listener for the bank-card and withdrawal-create requests, which pass this,
 * and as the TextWatcher of the amount field.
 */
public class ContributionWithdrawActivity extends BaseActivity implements OkHttpUtil.OnDataListener, TextWatcher {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_arr)
    ImageView ivArr;
    @Bind(R.id.tv_cur_money)
    TextView tvCurMoney;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.iv_arr2)
    ImageView ivArr2;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.tv_account2)
    TextView tvAccount2;
    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.tv_info1)
    TextView tvInfo1;
    @Bind(R.id.tv_info2)
    TextView tvInfo2;
    @Bind(R.id.tv_info3)
    TextView tvInfo3;
    @Bind(R.id.tv_info4)
    TextView tvInfo4;
    @Bind(R.id.rl_1)
    RelativeLayout rl1;
    @Bind(R.id.rl_2)
    RelativeLayout rl2;
    @Bind(R.id.btn)
    Button btn;
    @Bind(R.id.tv_cur_money2)
    TextView tvCurMoney2;
    @Bind(R.id.tv_cur_money3)
    TextView tvCurMoney3;
    @Bind(R.id.tv_cur_money4)
    TextView tvCurMoney4;
    @Bind(R.id.tvWithdrawalsMoney)
    TextView tvWithdrawalsMoney;
    @Bind(R.id.tvRateZ)
    TextView tvRateZ;
    @Bind(R.id.tvRateG)
    TextView tvRateG;
    @Bind(R.id.tv_goto_vip)
    TextView tvGotoVip;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.ll_withdrawals_layout)
    LinearLayout llWithdrawalsLayout;
    /**
     * Source entries shown by the rl1 popup; getContributionInfo replaces the contents with a
     * single balance entry.
     */
    List<WithdrawData> mInputList = new ArrayList<>();
    /**
     * Built from bankList in the same order, so a position in this list is also a position in
     * bankList; spinnerIndex relies on that.
     */
    List<WithdrawData> mOutputList = new ArrayList<>();
    /**
     * Shared by all three popups; opening a new one replaces the reference, and item taps dismiss
     * whichever popup was opened last.
     */
    PopupWindow window;
    /**
     * Starts at 2, the value that picking position 0 in the source popup also gives.
     */
    int type = 2;
    /**
     * Stays -1 until a source entry is picked, so before that the balance check on the button
     * rejects every amount.
     */
    double mCurMoney = -1;
    /**
     * Filled from the GetPresentationFee reply, in the order part 2, part 0, part 1.
     */
    double rate = -1;
    double rate2 = -1;
    double rate3 = -1;
    String mCardJson;
    UserInfoEntity.DataEntity infoEntity;
    /**
     * True until the first press that passes validation for role types 0 or 10; that press shows
     * the overlay instead of the password dialog.
     */
    private boolean gotoVipOnec = true;
    private LoadingDialog loadingDialog;
    /**
     * Formats overlay amounts with at most two decimals and no trailing zeros, for example 60.0
     * becomes "60".
     */
    DecimalFormat df = new DecimalFormat("0.##");
    /**
     * Default floor for an amount; init replaces it with the integer part of the type-8
     * commission.
     */
    int minMoney = 100;
    String userId;
    GetCommissionTypeEntity.DataBean typeEntity;
    /**
     * -1 means no destination card; any other value indexes both mOutputList and bankList.
     */
    int spinnerIndex = -1;
    /**
     * Fractions of the amount shown in the overlay; they stay 0 until the service-charge reply
     * arrives.
     */
    double zSaleRate = 0;
    double gSaleRate = 0;

    String mInputName, mInputValue;
    /**
     * Written only by getUserInfo, and only when the matching user field is non-empty.
     */
    double mBalance, mBalance2, mBalance3;

    /**
     * Copied from the picked source entry.
     */
    int mInputType;

    @Override
    protected int getViewResId() {
        return R.layout.activity_contribution_withdraw;
    }

    @Override
    protected void init() {
        // The user info must be loaded before initData, because getContributionInfo builds its
        // request from userId.
        infoEntity = PhoneUtil.getUserInfo(this);
        userId = infoEntity.getUserId();

        initData();
        // Truncates the commission through an int cast, so a value of "100.50" gives a floor of
        // 100. The parse throws if the entry holds no number.
        minMoney = (int) Double.parseDouble(AppContext.getTypeEntity(8).getCommission());

        // The back arrow runs onBackPressed, which also sets RESULT_OK; the icon opens the
        // withdrawal bill list.
        ActionBarUtil.initActionBarWithIcon(getSupportActionBar(), "商权通结算", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, R.drawable.ic_offline_account, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.turnToAct(ContributionWithdrawActivity.this, CBWithdrawBillActivity.class);
            }
        });


        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v, mInputList);
            }
        });

        // With no saved cards, the row opens the add-card popup instead of the card list.
        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOutputList == null || mOutputList.size() == 0) {
                    //弹出添加银行卡
                    showAddCardPopupWindow(v);
                    return;
                }
                showOutputPopupWindow(v, mOutputList);
            }
        });
        // The overlay starts hidden and only becomes visible from the button handler.
        llWithdrawalsLayout.setVisibility(View.GONE);
        // Returning true consumes every touch on the visible overlay, so views beneath it cannot
        // be tapped until it is hidden.
        llWithdrawalsLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Hides the overlay and opens the VIP upgrade screen; gotoVipOnec is already false, so the
        // overlay will not show again.
        tvGotoVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llWithdrawalsLayout.setVisibility(View.GONE);
                UIManager.turnToAct(ContributionWithdrawActivity.this, UpVipActivity.class);
            }
        });
        // Cancel only hides the overlay; because gotoVipOnec is now false, the next valid press
        // goes straight to the password dialog.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llWithdrawalsLayout.setVisibility(View.GONE);
            }
        });
        String url = "http://service.mall.example/Index.asmx/GetMember_ServiceCharge";
        // Uses its own listener, so this reply never reaches onResponse below.
        OkHttpUtil.postJson(url, DesUtil.encrypt(gson.toJson(new PostData(infoEntity.getUserId()))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String json) {
                json = DesUtil.decrypt(json);
                OkEntity2 entity = gson.fromJson(json, OkEntity2.class);
                if (entity.getCode().equals("200")) {
                    String data = entity.getData();
                    // Data is three '|'-separated numbers; if there are fewer than three, the
                    // rates stay 0.
                    String[] strs = data.split("\\|");
                    if (strs.length >= 3) {
                        double sq = Double.valueOf(strs[0]);
                        double vip = Double.valueOf(strs[1]);
                        double g = Double.valueOf(strs[2]);
                        if (infoEntity.getRoleType().equals("0")) {
                            // With data "30|10|2" and role "0", zSaleRate = (30-10)/100 = 0.2 and
                            // gSaleRate = (30-2)/100 = 0.28.
                            zSaleRate = (sq - vip) / 100d;
                            gSaleRate = (sq - g) / 100d;

                        } else if (infoEntity.getRoleType().equals("10")) {
                            zSaleRate = 0;
                            // Role "10" earns nothing on z; with "30|10|2", gSaleRate = (10-2)/100
                            // = 0.08.
                            gSaleRate = (vip - g) / 100d;
                        }
                    }
                } else {
                    //显示错误信息
                    ToastUtil.showToast(ContributionWithdrawActivity.this, entity.getMessage());
                    // 接口失败时使用默认费率
                    if (infoEntity.getRoleType().equals("0")) {
                        // These defaults equal what the sample data "30|10|2" would produce for
                        // each role.
                        zSaleRate = 0.2;
                        gSaleRate = 0.28;

                    } else if (infoEntity.getRoleType().equals("10")) {
                        zSaleRate = 0;
                        gSaleRate = 0.08;
                    }
                }
            }

            // A network failure leaves both rates at 0, so the overlay would then show 0 for both
            // amounts.
            @Override
            public void onFailure(String url, String json) {

            }
        });

        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimmed input; the empty check must come first, because parseDouble throws on an
                // empty string.
                String money = "" + etMoney.getText().toString().trim();
                if (money.length() == 0) {
                    ToastUtil.showToast(ContributionWithdrawActivity.this, "请输入结算商权通");
                    return;
                }

                // For example, with the default minMoney of 100, an input of "50" stops here.
                if (Double.parseDouble(money) < minMoney) {
                    ToastUtil.showToast(ContributionWithdrawActivity.this, "最低结算：" + minMoney);
                    return;
                }

                // Only whole hundreds pass: "300" leaves remainder 0, while "250" leaves 50 and is
                // rejected.
                if (Double.parseDouble(money) % 100 != 0) {
                    ToastUtil.showToast(ContributionWithdrawActivity.this, "结算商权通为100的倍数");
                    return;
                }

                if (spinnerIndex == -1) {
                    ToastUtil.showToast(ContributionWithdrawActivity.this, "请选择到账账户");
                    return;
                }

                if (money.length() == 0) {
                    ToastUtil.showToast(ContributionWithdrawActivity.this, "输入结算商权通");
                    return;
                }

                // Compares against the balance of the picked source, which is -1 if none has been
                // picked.
                if (mCurMoney < Double.parseDouble(money)) {
                    ToastUtil.showToast(ContributionWithdrawActivity.this, "商权通额度不足");
                    return;
                }
                // 角色 0 或 10 首次结算时先显示收益提示
                if ((infoEntity != null) && (infoEntity.getRoleType() != null) && (infoEntity.getRoleType().equals("0") || infoEntity.getRoleType().equals("10")) && gotoVipOnec) {
                    // Cleared before the overlay is shown, so this branch runs at most once for
                    // each activity instance.
                    gotoVipOnec = false;
                    tvWithdrawalsMoney.setText("" + money);
                    // For "300" with role "0" and rates 0.2 and 0.28, a = 60 and b = 84, shown as
                    // "60" and "84".
                    double a = 0;
                    double b = 0;
                    if (infoEntity.getRoleType().equals("0")) {
                        a = Double.parseDouble(money) * zSaleRate;
                        b = Double.parseDouble(money) * gSaleRate;
                    } else if (infoEntity.getRoleType().equals("10")) {
                        a = Double.parseDouble(money) * zSaleRate;
                        b = Double.parseDouble(money) * gSaleRate;
                    }

                    tvRateZ.setText(df.format(a));
                    tvRateG.setText(df.format(b));
                    llWithdrawalsLayout.setVisibility(View.VISIBLE);
                } else {
                    // The password field is created fresh for each dialog and masked with the
                    // standard password transformation.
                    final EditText et = new EditText(ContributionWithdrawActivity.this);
                    //设置不显示内容,即隐藏内容
                    et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    new AlertDialog.Builder(ContributionWithdrawActivity.this).setTitle("请输入交易密码")
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setView(et)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String input = et.getText().toString();
                                    // An empty password shows a toast and sends nothing.
                                    if (input.equals("")) {
                                        Toast.makeText(getApplicationContext(), "内容不能为空！" + input, Toast.LENGTH_LONG).show();
                                        return;
                                    } else {
                                        dialog.dismiss();
                                        // Stored in loadingDialog so that onResponse or onFailure
                                        // can dismiss it when the create call returns.
                                        loadingDialog = LoadingDialog.newInstance("兑换中...");
                                        loadingDialog.show(getFragmentManager(), "");

                                        int sign = 1;
                                        // sign is 2 when the bank name of the selected card
                                        // contains 支付宝 and 1 otherwise; a plain card therefore
                                        // sends "1".
                                        if (bankList.get(spinnerIndex).getBankname().contains("支付宝")) {
                                            sign = 2;
                                        }

                                        // Builds the branch as province-city-subbranch from the
                                        // selected bankList row, and sends the typed password and
                                        // the user's real name.
                                        PHPWithdrawApply apply = new PHPWithdrawApply(SharedPreferencesUtil.getUserId(ContributionWithdrawActivity.this), "" + money,
                                                bankList.get(spinnerIndex).getProvince() + "-" + bankList.get(spinnerIndex).getCity() + "-" + bankList.get(spinnerIndex).getSubbranch(), bankList.get(spinnerIndex).getBankname()
                                                , bankList.get(spinnerIndex).getCardnumber(), "未填写备注信息", input, "" + sign, infoEntity.getRealName());
                                        String php_data = new GsonBuilder().create().toJson(apply);
                                        String url = "http://api.mall.example/api/sqb_withdraw/create";
                                        // The reply comes back to this activity's onResponse or
                                        // onFailure, matched by URL.
                                        OkHttpUtil.postJson(url, DesUtil.encrypt(php_data), ContributionWithdrawActivity.this);
                                    }
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                            .show();
                }
            }
        });

        // Input is filtered through CashierInputFilter before the button handler parses it.
        InputFilter[] filters = {new CashierInputFilter()};
        etMoney.setFilters(filters);
        // Registers this activity so every edit schedules an update of tvInfo1.
        etMoney.addTextChangedListener(this);

    }

    private void initData() {
        // Asks for the user's saved cards with the arguments "20" and "1"; the reply is handled in
        // onResponse.
        String php_data = new GsonBuilder().create().toJson(new GetPageUserBankCard(SharedPreferencesUtil.getUserId(ContributionWithdrawActivity.this), "20", "1"));
        OkHttpUtil.postJson("http://service.mall.example/Index.asmx/GetPageUserBankCard", DesUtil.encrypt(php_data), this);
        // Runs after the card request has been sent, so its two requests go out after that one.
        getContributionInfo();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty input and "0" both post "0", so tvInfo1 never goes blank.
        Message msg = new Message();
        msg.what = 2;
        String data = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(data) || data.equals("0")) {
            msg.obj = "0";
        } else {
            msg.obj = data;
        }
        // Earlier pending messages are not removed, so each edit produces one update 300 ms later,
        // and the newest text arrives last.
        mHandler.sendMessageDelayed(msg, 300);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    String input = (String) msg.obj;
                    tvInfo1.setText(input);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shared by this activity's own requests and replies; some callbacks create a separate Gson
     * instead.
     */
    private Gson gson = new GsonBuilder().create();

    /**
     * Stays null until the first card reply; the password dialog indexes it with spinnerIndex.
     */
    private List<GetUserBankCard.DataEntity.RowsEntity> bankList;

    @Override
    public void onResponse(String url, String json) {
        // Any exception thrown while decoding or parsing is swallowed, which leaves the screen as
        // it was.
        try {
            // An empty reply is ignored entirely, which also leaves any loading dialog showing.
            if (!TextUtils.isEmpty(json)) {
                dismissLoading();
                json = DesUtil.decrypt(json);
                if ("http://service.mall.example/Index.asmx/GetPageUserBankCard".equals(url)) {
                    //获取银行卡列表
                    Log.e("loge", "获取银行卡列表");
                    GetUserBankCard bankCard = new GsonBuilder().create().fromJson(json, GetUserBankCard.class);
                    dismissLoading();
                    // Replaced rather than appended, so reloading after a card is added drops the
                    // old rows.
                    bankList = new ArrayList<GetUserBankCard.DataEntity.RowsEntity>();
                    bankList.addAll(bankCard.getData().getRows());
                    mCardJson = json;
                    mOutputList.clear();
                    for (GetUserBankCard.DataEntity.RowsEntity entity : bankList) {
                        // The Alipay entry shows the full account, matched by an exact name; every
                        // other card shows the value from PhoneUtil.getEndNum(number, 4).
                        mOutputList.add(new WithdrawData(entity.getBankname(), entity.getBankname().equals("支付宝") ? entity.getCardnumber() : PhoneUtil.getEndNum(entity.getCardnumber(), 4), 10, false, 0, ""));
                    }
                    if (mOutputList != null && mOutputList.size() > 0) {
                        // The first card is selected by default; an empty list sets spinnerIndex
                        // to -1, so the button refuses to submit.
                        spinnerIndex = 0;
                        mOutputList.get(0).state = true;
                        tvAccount.setText(mOutputList.get(0).name);
                        tvAccount2.setText("(" + mOutputList.get(0).value + ")");
                        tvInfo3.setText(mOutputList.get(0).name + "(" + mOutputList.get(0).value + ")");
                    } else {
                        spinnerIndex = -1;
                    }

                } else if ("http://api.mall.example/api/sqb_withdraw/create".equals(url)) {
                    Log.e("loge", "结算申请: " + json);
                    dismissLoading();
                    PHPOkEntity entity = gson.fromJson(json, PHPOkEntity.class);
                    ToastUtil.initToast(this, entity.getMessage());
                    // Only code "200" closes the screen with RESULT_OK; any other code just shows
                    // its message as a toast.
                    if (entity.getCode().equals("200")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else if ("http://service.mall.example/Index.asmx/GetPresentationFee".equals(url)) {
                    dismissLoading();
                    OkEntity2 entity = gson.fromJson(json, OkEntity2.class);
                    if (entity.getCode().equals("200")) {
                        try {
                            // For data "a|b|c", rate2 = a, rate3 = b and rate = c. Fewer than
                            // three parts throws here and closes the screen.
                            String[] strs = entity.getData().split("\\|");
                            rate = Double.valueOf(strs[2]);
                            rate2 = Double.valueOf(strs[0]);
                            rate3 = Double.valueOf(strs[1]);
                            getContributionInfo();
                        } catch (Exception e) {
                            ToastUtil.showToast(ContributionWithdrawActivity.this, "费率获取异常");
                            finish();
                        }
                    } else {
                        ToastUtil.showToast(ContributionWithdrawActivity.this, entity.getMessage());
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFailure(String url, String error) {
        dismissLoading();
        if ("http://api.mall.example/api/sqb_withdraw/create".equals(url)) {
            ToastUtil.showToast(ContributionWithdrawActivity.this, "网络异常，请稍后重试");
        }
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK to the caller, even when nothing was submitted.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private void getIntentData() {
        Intent mIntent = getIntent();
    }


    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("loge", "result");
        // 20481 refreshes the balance, and 32769 (the add-card request) reloads the card list; the
        // result code is ignored for both.
        if (requestCode == 20481) {
            getContributionInfo();
        } else if (requestCode == 32769) {
            initData();
        } else if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Refreshes the user record and its balances with its own listener, then restores the picked
     * source into the header.
     */
    protected void getUserInfo() {
        loadingDialog = LoadingDialog.newInstance("正在刷新数据...");
        loadingDialog.show(ContributionWithdrawActivity.this.getFragmentManager(), "0");
        OkHttpUtil.postJson("http://service.mall.example/Index.asmx/GetEntityUser", DesUtil.encrypt(gson.toJson(new GetEntityUser(userId, "整"))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String json) {
                dismissDialog();
                try {
                    json = DesUtil.decrypt(json);
                    UserInfoEntity entity = new Gson().fromJson(json, UserInfoEntity.class);
                    infoEntity = entity.getData();
                    Log.e("loge", "个人信息");
                    // Stores the plain reply, re-encrypted, through SharedPreferencesUtil.
                    SharedPreferencesUtil.saveUserInfo(ContributionWithdrawActivity.this, DesUtil.encrypt(json, "YOUR_DES_KEY"));
                    if (infoEntity != null) {
                        mInputList.clear();
                        // Empty fields leave the earlier balance as it was, while the local
                        // balance falls back to 0.
                        if (!TextUtils.isEmpty(infoEntity.getCardBalance())) {
                            mBalance = Double.valueOf(infoEntity.getCardBalance());
                        }
                        decimalFormat.setRoundingMode(RoundingMode.DOWN);
                        decimalFormat.format(mBalance);

                        double balance = 0;
                        if (!TextUtils.isEmpty(infoEntity.getBalance())) {
                            balance = Double.valueOf(infoEntity.getBalance());
                        }
                        decimalFormat.setRoundingMode(RoundingMode.DOWN);
                        mBalance2 = balance;
                        decimalFormat.format(mBalance2);

                        if (!TextUtils.isEmpty(infoEntity.getBalanceB())) {
                            mBalance3 = Double.valueOf(infoEntity.getBalanceB());
                        }
                        decimalFormat.format(mBalance3);

                        tvTitle.setText(mInputName);
                        tvCurMoney.setText(mInputValue);
                        // Resets mCurMoney from the last picked source value.
                        mCurMoney = Double.valueOf(mInputValue);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String url, String json) {
            }
        });
    }


    /**
     * Three fixed decimals; set to RoundingMode.DOWN before use, so extra digits are cut rather
     * than rounded.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.000");

    /**
     * Sends two requests with the same body, user_id and type "1". Both show one loading dialog,
     * and whichever reply arrives first dismisses it.
     */
    protected void getContributionInfo() {
        loadingDialog = LoadingDialog.newInstance("正在刷新数据...");
        loadingDialog.show(ContributionWithdrawActivity.this.getFragmentManager(), "0");

        String php_data = gson.toJson(new PhpPostData(userId, "1"));
        OkHttpUtil.postJson("http://api.mall.example/api/user/getSqb", DesUtil.encrypt(php_data), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String json) {
                dismissDialog();
                try {
                    json = DesUtil.decrypt(json);
                    GetContributionValueEntity entity = new Gson().fromJson(json, GetContributionValueEntity.class);

                    if (entity.getCode().equals("200")) {
                        // With DOWN rounding, a balance of 12.3456 is shown as "12.345".
                        decimalFormat.setRoundingMode(RoundingMode.DOWN);//结算多余的刨掉
                        tvCurMoney2.setText(decimalFormat.format(entity.getData().getSqb()));
                        mInputList.clear();
                        // Replaces the source list with one entry, so the source popup then offers
                        // only position 0.
                        mInputList.add(new WithdrawData("可结算商权通", decimalFormat.format(entity.getData().getSqb()), 2, false, 0, ""));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String url, String json) {
            }
        });

        OkHttpUtil.postJson("http://api.mall.example/api/sqb_withdraw/service", DesUtil.encrypt(php_data), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String json) {
                dismissDialog();
                try {
                    json = DesUtil.decrypt(json);
                    PhpStrOkEntity entity = new Gson().fromJson(json, PhpStrOkEntity.class);
                    if (entity.getCode().equals("200")) {
                        // The service reply's data string is shown as-is in tvInfo4.
                        tvInfo4.setText(entity.data);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String url, String json) {

            }
        });
    }

    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Builds the source list popup. Picking an item marks it, copies its fields into the header
     * and mCurMoney, then closes the popup.
     */
    private void showPopupWindow(View v, final List<WithdrawData> data) {
        ivArr.setImageResource(R.drawable.ic_down);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_withdraw, null, false);
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.recyclerView);
        listView.setLayoutManager(new LinearLayoutManager(ContributionWithdrawActivity.this));
        WithdrawAdapter adapter = new WithdrawAdapter(R.layout.item_withdraw_bill);
        adapter.setNewData(data);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Every entry is cleared before the tapped one is marked, so at most one entry is
                // selected.
                for (WithdrawData d : data) {
                    d.state = false;
                }

                // Maps positions to type as 0 → 2, 1 → 0 and 2 → 1; any later position keeps the
                // previous type.
                if (position == 0) {
                    type = 2;
                } else if (position == 1) {
                    type = 0;
                } else if (position == 2) {
                    type = 1;
                }
                data.get(position).state = true;
                adapter.notifyDataSetChanged();
                // Parses the entry's display string, which getContributionInfo formats as plain
                // digits with three decimals.
                mCurMoney = Double.valueOf(data.get(position).value);
                mInputType = data.get(position).inputType;
                mInputName = data.get(position).name;
                mInputValue = data.get(position).value;
                double rate = data.get(position).rate;

                ivArr.setImageResource(R.drawable.ic_new_right);
                tvTitle.setText(mInputName);
                tvCurMoney.setText(mInputValue);
                if (window != null) window.dismiss();
            }
        });

        // The width is the screen width less 70 px, converted through dp and back; the height is
        // 45 dp per row plus 10 dp, so one row gives 55 dp.
        window = new PopupWindow(view, PhoneUtil.dp2px(this, PhoneUtil.px2dp(this, (PhoneUtil.getPhoneWidth(this) - 10 * 7))), PhoneUtil.dp2px(this, 45 * data.size() + 10), true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(false);
        window.setTouchable(true);

        // Drops below the tapped row, shifted 20 px to the left.
        window.showAsDropDown(v, -20, 0);
        // The dismiss listener puts the arrow back, whether the popup closed from a tap or
        // otherwise.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivArr.setImageResource(R.drawable.ic_new_right);
            }
        });
    }

    /**
     * Gson writes the field name as declared, giving {"UserId": ...}, which the service-charge
     * request sends.
     */
    class PostData {
        String UserId;

        public PostData(String userId) {
            this.UserId = userId;

        }
    }

    /**
     * Serializes to ShopId and IsShow, keyed by the field names as declared.
     */
    class UpdateShopData {
        String ShopId;
        int IsShow;

        public UpdateShopData(String shopId, int isShow) {
            ShopId = shopId;
            IsShow = isShow;

        }
    }


    /**
     * Serializes to user_id and type, the body of both getContributionInfo requests.
     */
    class PhpPostData {
        String user_id;
        String type;

        public PhpPostData(String user_id, String type) {
            this.user_id = user_id;
            this.type = type;
        }
    }

    /**
     * Builds the card list popup. A tap sets spinnerIndex to the position, which also selects the
     * matching bankList row for the request.
     */
    private void showOutputPopupWindow(View v, final List<WithdrawData> data) {
        ivArr2.setImageResource(R.drawable.ic_down);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_withdraw, null, false);
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.recyclerView);

        listView.setLayoutManager(new LinearLayoutManager(ContributionWithdrawActivity.this));
        WithdrawAdapter adapter = new WithdrawAdapter(R.layout.item_withdraw_bill);
        adapter.setNewData(data);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (WithdrawData d : data) {
                    d.state = false;
                }
                WithdrawData d = data.get(position);
                d.state = true;
                adapter.notifyDataSetChanged();
                // Valid only because mOutputList was built from bankList in the same order.
                spinnerIndex = position;
                tvInfo3.setText(d.name + "  (" + d.value + ")");

                ivArr2.setImageResource(R.drawable.ic_new_right);
                tvAccount.setText(data.get(position).name);
                tvAccount2.setText(data.get(position).value);

                if (window != null) window.dismiss();

            }
        });
        // Uses the same sizing as the source popup: 45 dp per card plus 10 dp.
        window = new PopupWindow(view, PhoneUtil.dp2px(this, PhoneUtil.px2dp(this, (PhoneUtil.getPhoneWidth(this) - 10 * 7))), PhoneUtil.dp2px(this, 45 * data.size() + 10), true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(false);
        window.setTouchable(true);
        window.showAsDropDown(v, -20, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivArr2.setImageResource(R.drawable.ic_new_right);
            }
        });
    }

    /**
     * Shown when no card exists: a single 45 dp row whose tap starts the card-binding screen.
     */
    private void showAddCardPopupWindow(View v) {
        ivArr2.setImageResource(R.drawable.ic_down);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_add_card, null, false);
        TextView t = (TextView) view.findViewById(R.id.tv_title);
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(ContributionWithdrawActivity.this, BankCardGetPhoneCardActivity.class);//银行卡验证手机号
                // Request code 32769 makes onActivityResult reload the card list when the user
                // returns.
                startActivityForResult(mIntent, 32769);
                if (window != null) {
                    window.dismiss();
                }

            }
        });

        window = new PopupWindow(view, PhoneUtil.dp2px(this, PhoneUtil.px2dp(this, (PhoneUtil.getPhoneWidth(this) - 10 * 7))), PhoneUtil.dp2px(this, 45), true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(false);
        window.setTouchable(true);
        window.showAsDropDown(v, -20, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivArr2.setImageResource(R.drawable.ic_new_right);
            }
        });

    }
}

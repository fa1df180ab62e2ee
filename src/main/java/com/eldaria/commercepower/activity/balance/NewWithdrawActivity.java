/*
 * Runs a settlement screen where the user moves money from one of several balances to a saved
 * account. init starts requests for saved accounts, fee rates and discount rates, which do not
 * wait for each other. The fee reply then calls getUserInfo, which rebuilds the balance list and
 * chains getContributionInfo to append a third balance. Two popups pick the source balance
 * (setting mInputType, mCurMoney and type) and the destination (setting spinnerIndex). The submit
 * button validates the amount, asks for a trade password and posts one of two encrypted withdrawal
 * requests, whose replies onResponse routes by URL.
 */
package com.eldaria.commercepower.activity.balance;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.eldaria.commercepower.activity.BankCardActivity;
import com.eldaria.commercepower.activity.BankCardGetPhoneCardActivity;
import com.eldaria.commercepower.activity.UpVipActivity;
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
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.WithdrawApply;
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
 * Acts as its own listener for the card list, fee and withdrawal requests, and as the TextWatcher
 * on the amount field. Every other request carries an inline listener, so its replies never reach
 * onResponse below.
 */
public class NewWithdrawActivity extends BaseActivity implements OkHttpUtil.OnDataListener, TextWatcher {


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
    @Bind(R.id.btnBill)
    Button btnBill;


    /**
     * Source balances shown by the first popup. getUserInfo adds positions 0 and 1, and position 2
     * arrives later from getContributionInfo. The popup's click handler maps these positions to
     * type 2, 1 and 0.
     */
    List<WithdrawData> mInputList = new ArrayList<>();
    /**
     * Destination accounts, built in the same loop and order as bankList, so one spinnerIndex
     * picks the matching entry in both lists.
     */
    List<WithdrawData> mOutputList = new ArrayList<>();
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
     * Sent as the last field of the WithdrawApplication request. It is set to 2, 1 or 0 from the
     * source popup position, and getUserInfo resets it to 2.
     */
    int type = 2;


    /**
     * Available amount of the selected source. It stays -1 until getUserInfo runs, so before data
     * loads any positive amount fails the mCurMoney >= amount check and shows the
     * insufficient-balance toast.
     */
    double mCurMoney = -1;
    /**
     * Type code of the selected source entry. Code 2 routes the submit button to doSqtWithdraw;
     * every other code uses the WithdrawApplication path.
     */
    int mInputType;
    String mInputName;
    String mInputValue;
    /**
     * rate comes from index 2 and rate3 from index 1 of the fee reply; -1 means the reply has not
     * been parsed yet.
     */
    double rate = -1;        //商权宝费率
    double rate3 = -1;        //商户余额费率
    /**
     * Fee text from the second call in getContributionInfo. It is shown as-is in tvInfo4 when the
     * third source is picked, without the percent formatting the numeric rates get.
     */
    String rate2;//商权通费率
    /**
     * Default floor, replaced in init by commission entry 8, parsed as a double and truncated to
     * int, e.g. "150.9" becomes 150.
     */
    int minMoney = 100;

    /**
     * Holds whichever popup was opened last; item clicks and the add-card click dismiss it through
     * this field.
     */
    PopupWindow window;
    String mCardJson;
    /**
     * -1 means no destination is chosen. The card list reply sets 0 whenever at least one account
     * exists.
     */
    int spinnerIndex = -1;

    UserInfoEntity.DataEntity infoEntity;
    private LoadingDialog loadingDialog;

    String userId;
    GetCommissionTypeEntity.DataBean typeEntity;

    double mBalance;
    double mBalance2;
    double mBalance3;
    /**
     * Lets doSqtWithdraw show the discount overlay only on the first qualifying tap. After that,
     * the same tap goes straight to the password dialog.
     */
    private boolean gotoVipOnec=true;

    private List<GetUserBankCard.DataEntity.RowsEntity> bankList;
    double mSqtValue;
    /**
     * Receives the delayed messages posted by afterTextChanged and copies their text into tvInfo1
     * on the main thread; any message code other than 2 is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 2:
                    String string = (String) msg.obj;
                    tvInfo1.setText(string);
                    break;
            }
        }
    };

    /**
     * Multipliers applied to the typed amount in the discount overlay. The member service charge
     * reply in initData sets them; they stay 0 if that call fails or returns fewer than three
     * fields.
     */
    double zSaleRate = 0;//折扣
    double gSaleRate = 0;//折扣
    /**
     * Formats to at most three decimals without trailing zeros, e.g. 12.5 prints "12.5" and 3.0
     * prints "3". getUserInfo and getContributionInfo change this formatter's rounding mode, while
     * df keeps the default HALF_EVEN.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.###");
    DecimalFormat df = new DecimalFormat("0.###");

    private Gson gson = new GsonBuilder().create();



    @Override
    protected int getViewResId() {
        return R.layout.activity_new_withdraw;
    }

    @Override
    protected void init() {

        infoEntity = PhoneUtil.getUserInfo(this);
        userId = infoEntity.getUserId();

        initData();

        minMoney = (int)Double.parseDouble(AppContext.getTypeEntity(8).getCommission());

        // The back action goes through onBackPressed, so the RESULT_OK set there still reaches the
        // caller. The right-hand action opens the account management screen.
        ActionBarUtil.initActionBar(getSupportActionBar(), "余额结算", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewWithdrawActivity.this.onBackPressed();
            }
        },"结算方式", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.turnToAct(NewWithdrawActivity.this, BankCardActivity.class);
            }
        });

        btnBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.turnToAct(NewWithdrawActivity.this, WithdrawBillActivity.class);
            }
        });
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v,mInputList);
            }
        });
        // With no saved account, the destination row offers an add-card popup instead of an empty
        // list.
        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOutputList==null||mOutputList.size()==0){
                    showAddCardPopupWindow(v);
                }else {
                    showOutputPopupWindow(v,mOutputList);
                }
            }
        });

        // The discount overlay starts hidden. Its touch listener returns true to swallow every
        // touch, so controls behind it cannot be pressed while it is shown.
        llWithdrawalsLayout.setVisibility(View.GONE);
        llWithdrawalsLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // Both overlay buttons hide it. gotoVipOnec is already false by then, so the next submit
        // skips the overlay.
        tvGotoVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llWithdrawalsLayout.setVisibility(View.GONE);
                UIManager.turnToAct(NewWithdrawActivity.this, UpVipActivity.class);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llWithdrawalsLayout.setVisibility(View.GONE);
            }
        });
        // Checks run in order and stop at the first failure: empty, below minMoney, not a multiple
        // of 100, no destination, then balance. For example, 250 fails because 250 % 100 is 50,
        // while 300 with mCurMoney 500 opens the password dialog.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third source has its own endpoint and discount step, so it leaves before the
                // checks below.
                if (mInputType == 2) {
                    doSqtWithdraw();
                    return;
                }
                String s = "" + etMoney.getText().toString().trim();
                if (s.length() == 0) {
                    ToastUtil.showToast(NewWithdrawActivity.this, "请输入结算金额");
                } else if (Double.parseDouble(s)<minMoney){

                    ToastUtil.showToast(NewWithdrawActivity.this, "最低结算："+minMoney);

                }else if (Double.parseDouble(s) % 100 != 0) {
                    ToastUtil.showToast(NewWithdrawActivity.this, "结算金额为100的倍数");
                } else if (spinnerIndex == -1) {
                    ToastUtil.showToast(NewWithdrawActivity.this, "请选择到账账户");
                } else if (s.length() == 0) {
                    ToastUtil.showToast(NewWithdrawActivity.this, "输入结算金额");
                } else if (mCurMoney >= Double.parseDouble(s)) {
                    // A fresh masked field is built on every tap, so no earlier password is kept
                    // between attempts.
                    final EditText et = new EditText(NewWithdrawActivity.this);
                    et.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置EditText为密文输入模式

                    new AlertDialog.Builder(NewWithdrawActivity.this).setTitle("请输入交易密码")
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setView(et)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //按下确定键后的事件
                                    String etname = et.getText().toString();
                                    // An empty password only shows a toast and sends no request.
                                    if (etname.equals("")) {
                                        Toast.makeText(getApplicationContext(), "内容不能为空！" + etname, Toast.LENGTH_LONG).show();
                                    } else {
                                        dialog.dismiss();
                                        // The loading dialog stays up until onResponse or
                                        // onFailure dismisses it through dismissLoading.
                                        loadingDialog = LoadingDialog.newInstance("结算中...");
                                        loadingDialog.show(getFragmentManager(), "");
                                        // Posts encrypted JSON with the province, city and branch
                                        // joined by |, the card details from bankList at
                                        // spinnerIndex, a fixed remark, the typed password and the
                                        // type code. The reply returns to this activity's
                                        // onResponse.
                                        OkHttpUtil.postJson("http://service.shop-api.example/Index.asmx/WithdrawApplication", DesUtil.encrypt(
                                                new GsonBuilder().create().toJson(new WithdrawApply(SharedPreferencesUtil.getUserId(NewWithdrawActivity.this),
                                                        "" + s,
                                                        bankList.get(spinnerIndex).getProvince() + "|" + bankList.get(spinnerIndex).getCity() + "|" + bankList.get(spinnerIndex).getSubbranch(),
                                                        bankList.get(spinnerIndex).getBankname(),
                                                        bankList.get(spinnerIndex).getCardnumber(),
                                                        "未填写备注信息",
                                                        etname,
                                                        "" + type
                                                ))), NewWithdrawActivity.this);
                                    }


                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    ToastUtil.showToast(NewWithdrawActivity.this, "结算余额不足");
                }
            }
        });


        // CashierInputFilter restricts what can be typed as the amount, and the watcher registered
        // next mirrors the amount into tvInfo1.
        InputFilter[] filters = {new CashierInputFilter()};
        etMoney.setFilters(filters);

        etMoney.addTextChangedListener(this);

    }

    /**
     * Repeats the submit button's checks for the third source. For role types 0 and 10 it shows
     * the discount overlay once before any password prompt, then posts to the sqb_withdraw create
     * endpoint.
     */
    private void doSqtWithdraw() {
        String s = "" + etMoney.getText().toString().trim();
        if (s.length() == 0) {
            ToastUtil.showToast(NewWithdrawActivity.this, "请输入结算商权通");
        } else if (Double.parseDouble(s)<minMoney){

            ToastUtil.showToast(NewWithdrawActivity.this, "最低结算："+minMoney);

        }else if (Double.parseDouble(s) % 100 != 0) {
            ToastUtil.showToast(NewWithdrawActivity.this, "结算商权通为100的倍数");
        } else if (spinnerIndex == -1) {
            ToastUtil.showToast(NewWithdrawActivity.this, "请选择到账账户");
        } else if (s.length() == 0) {
            ToastUtil.showToast(NewWithdrawActivity.this, "输入结算商权通");
        } else if (mCurMoney >= Double.parseDouble(s)) {



                // Only these two role types see the overlay; a null infoEntity or role type skips
                // straight to the password dialog.
                if ((infoEntity != null && infoEntity.getRoleType() != null && (infoEntity.getRoleType().equals("0") ||  infoEntity.getRoleType().equals("10")))) {

                    if (gotoVipOnec){
                        gotoVipOnec = false;
                        tvWithdrawalsMoney.setText(s);
                        double ratez=0,rateg=0;

                        if (infoEntity.getRoleType().equals("0")){

                            // Both role branches compute the same products, because the role
                            // difference lives in the rates themselves. For example, 500 with
                            // zSaleRate 0.20 and gSaleRate 0.28 shows 100 and 140.
                            ratez = Double.parseDouble(s)*zSaleRate;
                            rateg = Double.parseDouble(s)*gSaleRate;
                        }else if (infoEntity.getRoleType().equals("10")){
                            ratez = Double.parseDouble(s)*zSaleRate;
                            rateg = Double.parseDouble(s)*gSaleRate;
                        }

                        tvRateZ.setText(df.format(ratez));
                        tvRateG.setText(df.format(rateg));
                        llWithdrawalsLayout.setVisibility(View.VISIBLE);

                        // Returning here means the first qualifying tap never reaches the password
                        // dialog; the user must tap submit again.
                        return;
                    }
                }

            final EditText et = new EditText(NewWithdrawActivity.this);
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());//设置EditText为密文输入模式

            new AlertDialog.Builder(NewWithdrawActivity.this).setTitle("请输入交易密码")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setView(et)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //按下确定键后的事件
                            String etname = et.getText().toString();
                            if (etname.equals("")) {
                                Toast.makeText(getApplicationContext(), "内容不能为空！" + etname, Toast.LENGTH_LONG).show();
                            } else {
                                dialog.dismiss();
                                loadingDialog = LoadingDialog.newInstance("兑换中...");
                                loadingDialog.show(getFragmentManager(), "");


                                // payType is 2 when the chosen account's bank name contains the
                                // wallet label used in the card list, otherwise 1.
                                int payType = 0;
                                if (bankList.get(spinnerIndex).getBankname().contains("支付宝")){
                                    payType = 2;
                                }else {
                                    payType = 1;
                                }

                                // Unlike the other withdrawal request, the address parts are
                                // joined with - and the real name from infoEntity is appended. The
                                // reply also comes back to onResponse.
                                OkHttpUtil.postJson("http://php.shop-api.example/api/sqb_withdraw/create", DesUtil.encrypt(
                                        new GsonBuilder().create().toJson(new PHPWithdrawApply(SharedPreferencesUtil.getUserId(NewWithdrawActivity.this),
                                                "" + s,
                                                bankList.get(spinnerIndex).getProvince() + "-" + bankList.get(spinnerIndex).getCity() + "-" + bankList.get(spinnerIndex).getSubbranch(),
                                                bankList.get(spinnerIndex).getBankname(),
                                                bankList.get(spinnerIndex).getCardnumber(),
                                                "未填写备注信息",
                                                etname,
                                                payType+"",
                                                    infoEntity.getRealName()
                                        ))), NewWithdrawActivity.this);
                            }


                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        } else {
            ToastUtil.showToast(NewWithdrawActivity.this, "商权通额度不足");
        }
    }
    /**
     * Fires three requests whose replies may arrive in any order. onActivityResult calls this
     * again after a card is added, which rebuilds the account list, resets the selection to the
     * first account and, through the fee reply, reloads user info.
     */
    private void initData(){
        OkHttpUtil.postJson("http://service.shop-api.example/Index.asmx/GetPageUserBankCard", DesUtil.encrypt(
                new GsonBuilder().create().toJson(new GetPageUserBankCard(
                        SharedPreferencesUtil.getUserId(NewWithdrawActivity.this),"20","1"
                ))), NewWithdrawActivity.this);

        OkHttpUtil.postJson("http://service.shop-api.example/Index.asmx/GetPresentationFee", DesUtil.encrypt(
                new GsonBuilder().create().toJson(new PostData(infoEntity.getUserId()))), NewWithdrawActivity.this);

        OkHttpUtil.postJson("http://service.shop-api.example/Index.asmx/GetMember_ServiceCharge", DesUtil.encrypt(gson.toJson(new PostData(infoEntity.getUserId()))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String json) {
                String result = DesUtil.decrypt(json);


                OkEntity2 entity = gson.fromJson(result, OkEntity2.class);
                // The reply data holds three |-separated numbers. Role 0 gets the first minus each
                // of the others, and role 10 gets 0 and the second minus the third, all divided by
                // 100. For "30|10|2", role 0 gives 0.20 and 0.28, and role 10 gives 0 and 0.08.
                if (entity.getCode().equals("200")){

                    String[] split = entity.getData().split("\\|");
                    // Fewer than three fields leaves both rates unchanged, and so does any role
                    // other than 0 or 10.
                    if (split.length>=3) {
                        double vip =Double.valueOf(split[0]);
                        double zdetail =Double.valueOf(split[1]);
                        double gdetail =Double.valueOf(split[2]);
                        if (infoEntity.getRoleType().equals("0")){
                            zSaleRate = (vip-zdetail)/100;
                            gSaleRate = (vip-gdetail)/100;
                        }else if (infoEntity.getRoleType().equals("10")){
                            zSaleRate = 0;
                            gSaleRate = (zdetail-gdetail)/100;
                        }
                    }
                }else {

                    // A non-200 code shows the server message and falls back to fixed rates per
                    // role.
                    ToastUtil.showToast(NewWithdrawActivity.this,entity.getMessage());

                    if (infoEntity.getRoleType().equals("0")){
                        zSaleRate = 0.20;
                        gSaleRate = 0.28;
                    }else if (infoEntity.getRoleType().equals("10")){
                        zSaleRate = 0;
                        gSaleRate = 0.08;
                    }

                }
            }

            @Override
            public void onFailure(String url, String json) {

            }
        });
    }

    /**
     * Chains two calls. The first reads the third balance into mSqtValue; only on a 200 code does
     * it ask for the service fee, and only a second 200 appends the third entry. Both calls
     * swallow parse errors and ignore failures, so on any problem the list keeps two entries.
     */
    protected void getContributionInfo() {

        OkHttpUtil.postJson("http://php.shop-api.example/api/user/getSqb", DesUtil.encrypt(
                gson.toJson(new PhpPostData(userId, "1")))
                , new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String json) {
                        dismissDialog();
                        try {
                            String result = DesUtil.decrypt(json);
                            GetContributionValueEntity entity = new Gson().fromJson(result, GetContributionValueEntity.class);
                            if (entity.getCode().equals("200")) {
                                decimalFormat.setRoundingMode(RoundingMode.DOWN);
                                mSqtValue = entity.getData().getSqb();
                             OkHttpUtil.postJson("http://php.shop-api.example/api/sqb_withdraw/service", DesUtil.encrypt(
                                        gson.toJson(new PhpPostData(userId, "1")))
                                        , new OkHttpUtil.OnDataListener() {
                                            @Override
                                            public void onResponse(String url, String json) {
                                                dismissDialog();
                                                try {
                                                    String result = DesUtil.decrypt(json);
                                                     PhpStrOkEntity entity1 = new Gson().fromJson(result, PhpStrOkEntity.class);
                                                    if (entity1.getCode().equals("200")) {
                                                        rate2 = entity1.data;
                                                        // The value is rounded by df to three decimals, and
                                                        // that text becomes mCurMoney when this entry is
                                                        // picked.
                                                        WithdrawData cardData = new WithdrawData("可结算商权通", df.format(mSqtValue), 2, false,0,rate2);
                                                        mInputList.add(cardData);
                                                    }
                                                }catch (Exception e){

                                                }

                                            }

                                            @Override
                                            public void onFailure(String url, String msg) {

                                            }
                                        });
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(String url, String msg) {

                    }
                });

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

    /**
     * Each change posts a new message 300 ms later without cancelling earlier ones. Messages run
     * in posting order, so tvInfo1 ends on the latest text. Empty text and a lone 0 both show 0.
     */
    @Override
    public void afterTextChanged(Editable s) {
        Message msg = new Message();
        msg.what = 2;
        String s1 = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(s1) || s1.equals("0")) {
            msg.obj = "0";
        } else {
            msg.obj = "" + s1;
        }
        mHandler.sendMessageDelayed(msg, 300);
    }


    /**
     * Empty replies are ignored entirely. Any exception from decryption or parsing is swallowed,
     * which leaves the screen as it was.
     */
    @Override
    public void onResponse(String url, String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                dismissLoading();
                String result = DesUtil.decrypt(json);
                if ("http://service.shop-api.example/Index.asmx/GetPageUserBankCard".equals(url)) {
                    Log.e("loge", "获取银行卡列表");
                    GetUserBankCard entity = new GsonBuilder().create().fromJson(result, GetUserBankCard.class);
                    dismissLoading();
                    // bankList and mOutputList are rebuilt together, so their indexes stay aligned
                    // with spinnerIndex.
                    bankList = new ArrayList<>();
                    bankList.addAll(entity.getData().getRows());
                    mCardJson = result;
                    mOutputList.clear();
                    for (GetUserBankCard.DataEntity.RowsEntity rowsEntity : bankList) {
                        WithdrawData cardData;
                        // Entries whose bank name exactly equals the wallet label keep the full
                        // account number; all others pass through PhoneUtil.getEndNum with 4.
                        if (rowsEntity.getBankname().equals("支付宝")){
                            cardData = new WithdrawData(rowsEntity.getBankname(), rowsEntity.getCardnumber(), 10, false,0,"");
                        }else {
                            cardData = new WithdrawData(rowsEntity.getBankname(), PhoneUtil.getEndNum(rowsEntity.getCardnumber(), 4), 10, false,0,"");
                        }
                        mOutputList.add(cardData);
                    }

                    // Preselects the first account, so a submit can proceed without opening the
                    // destination popup.
                    if (mOutputList != null && mOutputList.size() > 0) {
                        spinnerIndex = 0;
                        mOutputList.get(0).state = true;
                        tvAccount.setText(mOutputList.get(0).name);
                        tvAccount2.setText("("+mOutputList.get(0).value+")");
                        tvInfo3.setText(mOutputList.get(0).name + "("+mOutputList.get(0).value+")");
                    } else {
                        spinnerIndex = -1;
                    }
                } else if ("http://service.shop-api.example/Index.asmx/WithdrawApplication".equals(url)) {
                    Log.e("loge", "结算申请: " + result);
                    dismissLoading();
                    SingleWordEntity entity = gson.fromJson(result, SingleWordEntity.class);
                    ToastUtil.initToast(NewWithdrawActivity.this, entity.getMessage());
                    // Only a 200 code ends the screen with RESULT_OK; other codes leave it open
                    // after the message toast.
                    if (entity.getCode().equals("200")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
                else if ("http://service.shop-api.example/Index.asmx/GetPresentationFee".equals(url)) {
                    dismissLoading();
                    OkEntity2 entity = gson.fromJson(result, OkEntity2.class);
                    if (entity.getCode().equals("200")) {
                        try {
                            // Fewer than three fields throws on the index lookup and lands in the
                            // catch, which closes the screen.
                            String[] split = entity.getData().split("\\|");

                            rate = Double.valueOf(split[2]);
                            rate3 = Double.valueOf(split[1]);

                            // User info is requested only once the rates are known, because
                            // getUserInfo copies rate and rate3 into the list entries and tvInfo4.
                            getUserInfo();
                        }catch (Exception e){
                            ToastUtil.showToast(NewWithdrawActivity.this, "费率获取异常");
                            finish();
                        }

                    } else {
                        ToastUtil.showToast(NewWithdrawActivity.this, entity.getMessage());
                    }
                }else if ("http://php.shop-api.example/api/sqb_withdraw/create".equals(url)) {
                    Log.e("loge", "结算申请: " + result);
                    dismissLoading();

                    PHPOkEntity entity = gson.fromJson(result, PHPOkEntity.class);

                    ToastUtil.initToast(NewWithdrawActivity.this, entity.getMessage());

                    if (entity.getCode().equals("200")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        }catch (Exception e){}
    }



    /**
     * Dismisses any loading dialog, but only the two withdrawal endpoints show an error toast; a
     * failed card or fee request stays silent.
     */
    @Override
    public void onFailure(String url, String json) {
        dismissLoading();
        if ("http://service.shop-api.example/Index.asmx/WithdrawApplication".equals(url) || "http://php.shop-api.example/api/sqb_withdraw/create".equals(url)) {
            ToastUtil.showToast(NewWithdrawActivity.this, "网络异常，请稍后重试");
        }
    }


    /**
     * Always reports RESULT_OK to the caller, even when nothing was submitted.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();

    }

    private void getIntentData(){
        Intent intent = getIntent();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Request code 20481 only refreshes user info. 32769 is the add-card screen started from the
     * popup and reloads everything via initData. For any other code, a RESULT_OK from the child
     * closes this screen with RESULT_OK too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("loge", "result");
        if (requestCode == 20481){
            getUserInfo();
        }else if (requestCode==32769) {
            initData();
        }else if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
    /**
     * Reloads the user record and stores it encrypted. It then rebuilds the first two list entries
     * and resets the selection to the first source before chaining getContributionInfo.
     */
    protected void getUserInfo() {
        loadingDialog = LoadingDialog.newInstance("正在刷新数据...");
        loadingDialog.show(getFragmentManager(), "0");
        OkHttpUtil.postJson("http://service.shop-api.example/Index.asmx/GetEntityUser", DesUtil.encrypt(gson.toJson(new GetEntityUser(userId, "整"))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String json) {
                dismissDialog();
                UserInfoEntity entity;
                try {
                    String result = DesUtil.decrypt(json);
                    entity = new Gson().fromJson(result, UserInfoEntity.class);
                    // infoEntity is replaced here, so later role checks in doSqtWithdraw use the
                    // refreshed record.
                    infoEntity = entity.getData();
                    Log.e("loge", "个人信息");
                    SharedPreferencesUtil.saveUserInfo(NewWithdrawActivity.this,
                            DesUtil.encrypt(result, "YOUR_DES_KEY"));
                    if (infoEntity != null) {
                        mInputList.clear();
                        // An empty balance field keeps the previous value of mBalance or mBalance3
                        // rather than resetting it.
                        if (!TextUtils.isEmpty(infoEntity.getCardBalance())) {
                            mBalance = Double.valueOf(infoEntity.getCardBalance());
                        }
                        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);

                        String balance = decimalFormat.format(mBalance);
                        double w = 0;
                        if (!TextUtils.isEmpty(infoEntity.getBalance())) {
                            w = Double.valueOf(infoEntity.getBalance());
                        }
                        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
                        mBalance2 = w;
                        String balance2 = decimalFormat.format(mBalance2);
                        if (!TextUtils.isEmpty(infoEntity.getBalanceB())) {
                            mBalance3 = Double.valueOf(infoEntity.getBalanceB());
                        }
                        String balance3 = decimalFormat.format(mBalance3);
                        WithdrawData dataSqb,dataWithdraw;

                        // Both branches set mInputType to 1 and the name and value to the first
                        // source, so a refresh always returns the form to it. Only the preselected
                        // flag differs, and the else branch restores type to 2.
                        if (type == 2) {
                            dataSqb = new WithdrawData("商权宝", balance, 1, true, rate,"");
                            dataWithdraw = new WithdrawData("商户余额", balance3, 3, false, rate3,"");
                            mInputType = 1;
                            mInputName = "商权宝";
                            mInputValue = "" + balance;
                        }else {
                            dataSqb = new WithdrawData("商权宝", balance, 1, false, rate,"");
                            dataWithdraw = new WithdrawData("商户余额", balance3, 3, false, rate3,"");
                            type = 2;
                            mInputType = 1;
                            mInputName = "商权宝";
                            mInputValue = "" + balance;
                        }
                        tvTitle.setText(mInputName);
                        tvCurMoney.setText("" + mInputValue);
                        // mCurMoney is parsed back from the formatted text, so it carries the
                        // three-decimal rounding, e.g. 10.1236 becomes 10.124 under HALF_UP.
                        mCurMoney = Double.valueOf(mInputValue);
                        tvInfo2.setText(mInputName);
                        tvInfo4.setText(df.format(rate)+"%");

                        mInputList.add(dataSqb);
                        mInputList.add(dataWithdraw);


                        getContributionInfo();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String url, String msg) {
                dismissDialog();
                ToastUtil.showToast(NewWithdrawActivity.this, "网络异常，请稍后重试");
            }
        });
    }

    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Each call builds a fresh adapter over the shared list, so selection flags changed here
     * persist to the next opening.
     */
    private void showPopupWindow(View v,List<WithdrawData> list) {
        ivArr.setImageResource(R.drawable.ic_down);
        View contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_withdraw, null, false);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        WithdrawAdapter adapter = new WithdrawAdapter(R.layout.item_withdraw_bill);
        adapter.setNewData(list);
        recyclerView.setAdapter(adapter);
        //设置Item点击监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag before setting one keeps exactly one entry marked.
                for (WithdrawData data : list) {
                    data.state = false;
                }
                // The position decides type, not the entry's type code: position 0 gives 2, 1
                // gives 1 and 2 gives 0.
                if (position==0) {
                    type = 2;
                }else if (position==1){
                    type = 1;
                }else if (position==2){
                    type = 0;
                }

                list.get(position).state = true;
                adapter.notifyDataSetChanged();
                mCurMoney = Double.valueOf(list.get(position).value);
                mInputType = list.get(position).inputType;
                mInputName = list.get(position).name;
                mInputValue = list.get(position).value;

                double mrate = list.get(position).rate;
                String mrateStr = list.get(position).rateStr;
                tvInfo2.setText(mInputName);
                // The third source shows its fee text as returned; the others format the numeric
                // rate with a percent sign.
                if (mInputType==2){
                    tvInfo4.setText(mrateStr);
                }else {
                    tvInfo4.setText(df.format(mrate)+"%");
                }
                ivArr.setImageResource(R.drawable.ic_new_right);
                tvTitle.setText("" + mInputName);
                tvCurMoney.setText("" + mInputValue);
                if (window != null) {
                    window.dismiss();
                }
            }
        });

        // Width is the screen width in pixels minus 70, converted to dp and back. Height is 45 dp
        // per row plus 10, e.g. three entries give 145 dp.
        window = new PopupWindow(contentView, PhoneUtil.dp2px(this, PhoneUtil.px2dp(this,PhoneUtil.getPhoneWidth(this) - 70)), PhoneUtil.dp2px(this, list.size() * 45 + 10), true);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setOutsideTouchable(false);
        window.setTouchable(true);
        window.showAsDropDown(v, -20, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivArr.setImageResource(R.drawable.ic_new_right);
            }
        });
    }
    /**
     * Uses the same layout as the source popup but lists destination accounts. A click only moves
     * spinnerIndex and the account labels, leaving the source, amount and mCurMoney untouched.
     */
    private void showOutputPopupWindow(View v,List<WithdrawData> list) {
        ivArr2.setImageResource(R.drawable.ic_down);
        View contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_withdraw, null, false);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        WithdrawAdapter adapter = new WithdrawAdapter(R.layout.item_withdraw_bill);
        adapter.setNewData(list);
        recyclerView.setAdapter(adapter);
        //设置Item点击监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (WithdrawData data : list) {
                    data.state = false;
                }
                WithdrawData data = list.get(position);
                data.state = true;
                adapter.notifyDataSetChanged();
                // spinnerIndex indexes bankList when the request is built, which works because
                // both lists share one order.
                spinnerIndex = position;
                tvInfo3.setText(data.name + "  ("+data.value+")");
                ivArr2.setImageResource(R.drawable.ic_new_right);
                tvAccount.setText(list.get(position).name );
                tvAccount2.setText(list.get(position).value );
                if (window != null) {
                    window.dismiss();
                }
            }
        });

        window = new PopupWindow(contentView, PhoneUtil.dp2px(this, PhoneUtil.px2dp(this,PhoneUtil.getPhoneWidth(this) - 70)), PhoneUtil.dp2px(this, list.size() * 45 + 10), true);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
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
     * Single-row popup whose title opens the add-card screen for result with code 32769;
     * onActivityResult answers that code by reloading through initData.
     */
    private void showAddCardPopupWindow(View root) {
        ivArr2.setImageResource(R.drawable.ic_down);
        View contentView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_add_card, null, false);
        TextView tvtitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(NewWithdrawActivity.this, BankCardGetPhoneCardActivity.class);
                startActivityForResult(intent,32769);
                if (window != null) {
                    window.dismiss();
                }

            }
        });


        window = new PopupWindow(contentView, PhoneUtil.dp2px(this, PhoneUtil.px2dp(this,PhoneUtil.getPhoneWidth(this) - 70)), PhoneUtil.dp2px(this,  45), true);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setOutsideTouchable(false);
        window.setTouchable(true);
        window.showAsDropDown(root, -20, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivArr2.setImageResource(R.drawable.ic_new_right);
            }
        });
    }
    /**
     * Request bodies serialized by Gson, so these field names become the JSON keys: UserId here,
     * user_id and type in PhpPostData.
     */
    class PostData{
        String UserId;

        public PostData(String userId) {
            UserId = userId;
        }
    }
    class PhpPostData{
        String  user_id;
        String  type;

        public PhpPostData(String user_id, String type) {
            this.user_id = user_id;
            this.type = type;
        }
    }
    /**
     * Serialized the same way, giving the keys ShopId and IsShow.
     */
    class UpdateShopData{
        String ShopId;
        int IsShow;

        public UpdateShopData(String shopId, int isShow) {
            this.ShopId = shopId;
            this.IsShow = isShow;
        }
    }
}

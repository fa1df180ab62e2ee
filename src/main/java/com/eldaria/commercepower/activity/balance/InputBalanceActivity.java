/*
 * Lets the signed-in user move balance into their account, using a form view, a fee-notice overlay
 * and a result view that counts down and closes the screen. init sets the input filter, loads an
 * info page into the WebView, fetches the user's fee percentages and calls getData, which looks up
 * the account by mobile number and fills the header through setViewUI. Pressing btn checks the
 * amount against mBalance, shows the fee overlay the first time for role types 0 and 10, and
 * otherwise asks for a trade password and posts the transfer. The reply switches layotu2 and
 * layotu3 through setPayView, which refreshes the user data and starts a three-second countdown on
 * timeHandler.
 */
package com.eldaria.commercepower.activity.balance;

import android.net.Uri;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.UpVipActivity;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.ConfirmDialogByIntegral;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.EntityUserByMobile;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.OkEntity;
import com.eldaria.commercepower.model.OkEntity2;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.balance.InsertBalanceInfo;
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

public class InputBalanceActivity extends BaseActivity {

    @Bind(R.id.iv_pay)
    ImageView ivPay;
    @Bind(R.id.tv_title1)
    TextView tvTitle1;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.btn_pay)
    Button btnPay;
    @Bind(R.id.layotu3)
    LinearLayout layotu3;
    @Bind(R.id.sdv_img)
    SimpleDraweeView sdvImg;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.rg_type)
    RadioGroup rgType;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_jf_info)
    TextView tvJfInfo;
    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.et_input)
    EditText etInput;
    @Bind(R.id.et_input_info)
    EditText etInputInfo;
    @Bind(R.id.btn)
    Button btn;
    @Bind(R.id.layotu2)
    LinearLayout layotu2;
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
     * Starts true and is cleared the first time the fee overlay is shown, so the next press of btn
     * goes straight to the password dialog; nothing sets it back to true.
     */
    private boolean gotoVipOnec = true;
    /**
     * Formats fee amounts with at most two decimals and no trailing zeros, e.g. 12.5 shows as 12.5
     * and 3.00 as 3.
     */
    DecimalFormat df = new DecimalFormat("0.##");
    //余额
    double mBalance;
    //3秒钟倒计时
    private int timeNum = 3;
    /**
     * Built during construction on the UI thread, so the countdown runnables it runs execute on
     * the main looper and may touch views.
     */
    private Handler timeHandler = new Handler();
    private Gson gson = new GsonBuilder().create();
    int type;

    @Bind(R.id.pb_h5)
    public ProgressBar progressBar;
    @Bind(R.id.wv_h5)
    public WebView webView;


    @Override
    protected int getViewResId() {
        return R.layout.activity_input_balance;
    }

    /**
     * Copied from infoEntity in getData and shown by setViewUI.
     */
    String phone;
    //获取当前用户的基本信息
    UserInfoEntity.DataEntity infoEntity;

    /**
     * infoEntity must be read first because every request below uses its user id or mobile;
     * showing layotu2 and hiding layotu3 makes the form, not the result view, visible at start.
     */
    @Override
    protected void init() {
        infoEntity = PhoneUtil.getUserInfo(this);
        ActionBarUtil.initActionBar(getSupportActionBar(), "转入商权宝", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        layotu2.setVisibility(View.VISIBLE);
        layotu3.setVisibility(View.GONE);
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the amount field with the whole balance through the three-decimal
                // decimalFormat, which setViewUI switches to HALF_UP.
                String format = decimalFormat.format(mBalance);
                etInput.setText(format);
            }
        });

        // The array passed to setFilters replaces any filters already on the amount field, leaving
        // CashierInputFilter as the only one.
        CashierInputFilter cashierInputFilter = new CashierInputFilter();
        InputFilter[] filters = {cashierInputFilter};
        etInput.setFilters(filters);
        getData();

        webView.requestFocusFromTouch();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Colour 0 is fully transparent, so the layout behind the WebView shows through the page.
        webView.setBackgroundColor(0); // 设置背景色
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                try {
                    // At 100 the page load is complete and the bar is hidden.
                    if (newProgress >= 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        if (progressBar.getVisibility() != View.GONE) {
                            progressBar.setVisibility(View.GONE);
                        }
                        progressBar.setProgress(newProgress);
                    }
                } catch (Exception e) {
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(mUrlInfo);

        // The fee overlay starts hidden and is shown only by onClick.
        llWithdrawalsLayout.setVisibility(View.GONE);
        llWithdrawalsLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        tvGotoVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is hidden before leaving so it is not still up on return;
                // gotoVipOnec is already false by then, so the next btn press opens the password
                // dialog.
                llWithdrawalsLayout.setVisibility(View.GONE);
                UIManager.turnToAct(InputBalanceActivity.this, UpVipActivity.class);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the overlay is enough to go on: gotoVipOnec is already false, so pressing
                // btn again skips the fee notice.
                llWithdrawalsLayout.setVisibility(View.GONE);
            }
        });
        // The body is the user id as JSON, encrypted by DesUtil, and the reply is decrypted before
        // parsing. Until this answers, zSaleRate and gSaleRate stay 0, so a fee overlay shown
        // before then displays zero fees; onFailure does nothing and leaves them at 0.
        OkHttpUtil.postJson("http://api.portal.example/Index.asmx/GetMember_ServiceCharge", DesUtil.encrypt(gson.toJson(new PostData(infoEntity.getUserId()))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String call, String response) {
                String decrypt = DesUtil.decrypt(response);
                OkEntity2 okEntity = gson.fromJson(decrypt, OkEntity2.class);
                if (okEntity.getCode().equals("200")) {
                    String data = okEntity.getData();
                    // The backslashes are needed because split takes a regex, where a bare pipe
                    // means alternation. E.g. data 30|10|2 gives z 30, g 10, s 2, so role 0 gets
                    // rates 0.2 and 0.28 and role 10 gets 0 and 0.08. Fewer than three parts
                    // leaves both rates unchanged.
                    String[] split = data.split("\\|");
                    if (split.length >= 3) {
                        double z = Double.valueOf(split[0]);
                        double g = Double.valueOf(split[1]);
                        double s = Double.valueOf(split[2]);
                        // The parts are percentages, divided by 100 to give rates; role types
                        // other than 0 and 10 leave both rates at 0.
                        if (infoEntity.getRoleType().equals("0")) {
                            zSaleRate = (z - g) / 100;
                            gSaleRate = (z - s) / 100;
                        } else if (infoEntity.getRoleType().equals("10")) {
                            zSaleRate = 0;
                            gSaleRate = (g - s) / 100;
                        }
                    }
                } else {
                    // On a code other than 200 the server message is shown and fixed rates are
                    // used for roles 0 and 10.
                    ToastUtil.showToast(InputBalanceActivity.this, okEntity.getMessage());
                    if (infoEntity.getRoleType().equals("0")) {
                        zSaleRate = 0.2;
                        gSaleRate = 0.28;
                    } else if (infoEntity.getRoleType().equals("10")) {
                        zSaleRate = 0;
                        gSaleRate = 0.08;
                    }
                }
            }

            @Override
            public void onFailure(String call, String e) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the result view is up, Back returns to the form instead of closing; a running
        // countdown then finds layotu3 hidden and does not finish the activity.
        if (layotu3.getVisibility() == View.VISIBLE) {
            layotu3.setVisibility(View.GONE);
            layotu2.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Holds the countdown runnable once it has rescheduled itself, so setPayView can cancel a
     * pending tick before starting a new countdown.
     */
    Runnable candyRunnable;
    /**
     * Fee rates as fractions of the amount, set by the request in init; both stay 0 until it
     * answers.
     */
    double zSaleRate = 0;
    double gSaleRate = 0;
    //交易明细描述
    String des = "返现余额转入";
    /**
     * Filled by the account lookup in getData and read by setViewUI.
     */
    String realName;
    String headURL;
    String userName;
    String id;


    public void getBalanceChangeMent() {
        OkHttpUtil.postJson("http://api.portal.example/Index.asmx/GetBlance_ChangeMent", DesUtil.encrypt(gson.toJson(new PostData(infoEntity.getUserId()))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String call, String response) {
                String decrypt = DesUtil.decrypt(response);
                OkEntity2 okEntity2 = new GsonBuilder().create().fromJson(decrypt, OkEntity2.class);
                if (okEntity2.getCode().equals("200")) {
                    String data = okEntity2.getData();
                    if (TextUtils.isEmpty(data)) {

                    }
                }
            }

            @Override
            public void onFailure(String call, String e) {

            }
        });
    }

    /**
     * Shows a loading dialog and then looks up the account by the signed-in user's mobile; an
     * empty mobile dismisses the dialog first and stops with an error toast, so no request is
     * sent.
     */
    public void getData() {
        loadingDialog = LoadingDialog.newInstance("加载中");
        loadingDialog.show(getFragmentManager(), "0");
        String mobile = phone = infoEntity.getMobile();
        if (TextUtils.isEmpty(mobile)) {
            dismissDialog();
            ToastUtil.showToast(this, "账户信息获取失败");
            return;
        }
        OkHttpUtil.postJson("http://api.portal.example/Index.asmx/GetEntityUserByMobile", DesUtil.encrypt(new GsonBuilder().create().toJson(new GetEntityUserByMobile(mobile))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String call, String response) {
                // Dismissed before parsing so the dialog closes even when the reply cannot be
                // read.
                dismissDialog();
                String json = DesUtil.decrypt(response);
                Log.e("loge", "查询对方: " + json);
                try {
                    // Any exception while parsing or reading the reply, such as a missing data
                    // block, is caught and puts the screen back on the form.
                    EntityUserByMobile entityUserAuth = new GsonBuilder().create().fromJson(json, EntityUserByMobile.class);
                    // Any other code does nothing further: the dialog is gone but the header stays
                    // unfilled.
                    if (entityUserAuth.getCode().equals("200")) {
                        headURL = entityUserAuth.getData().getHeadIcon();
                        userName = entityUserAuth.getData().getNickName();
                        realName = entityUserAuth.getData().getRealName();
                        // The first character is replaced by a star, e.g. a three-character name
                        // keeps its last two characters after the star and a one-character name
                        // becomes just the star; an empty name becomes --.
                        realName = TextUtils.isEmpty(realName) ? "--" : "*" + realName.substring(1, realName.length());
                        id = entityUserAuth.getData().getUserId();
                        setViewUI();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(InputBalanceActivity.this, "账户查询异常");
                    layotu2.setVisibility(View.VISIBLE);
                    layotu3.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String call, String e) {
                // Wrapped in runOnUiThread because it changes views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        ToastUtil.showToast(InputBalanceActivity.this, "该账户不存在");
                        layotu2.setVisibility(View.VISIBLE);
                        layotu3.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Fills the header from the fields set by the account lookup and the balance from infoEntity;
     * updateUserData calls it again with a fresh infoEntity after each transfer. Any exception is
     * swallowed, so a failure partway leaves the later views as they were.
     */
    private void setViewUI() {
        try {
            // headURL is appended straight after the image host with no separator added.
            sdvImg.setImageURI(Uri.parse("http://img.portal.example" + headURL));
            realName = TextUtils.isEmpty(realName) ? "--" : "*" + realName.substring(1, realName.length());
            // A literal "null" nickname is treated like an empty one and replaced by the default
            // label.
            if (TextUtils.isEmpty(userName) || userName.equals("null")) {
                tvName.setText("商权用户" + " (" + realName + ")");
            } else {
                tvName.setText(userName + " (" + realName + ")");
            }
            tvPhone.setText(phone);
            String balance = infoEntity.getBalance();
            double mBalanceTemp;
            // An empty balance counts as 0; text that fails to parse throws before mBalance is
            // assigned, so mBalance keeps its previous value.
            if (!TextUtils.isEmpty(infoEntity.getBalance())) {
                mBalanceTemp = Double.valueOf(infoEntity.getBalance());
            } else {
                mBalanceTemp = 0.000;
            }

            // Switches decimalFormat from its default HALF_EVEN to HALF_UP; the tvAll handler
            // shares this formatter and rounds the same way.
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            // mBalance is the upper limit that btn checks the typed amount against.
            mBalance = mBalanceTemp;
            String s = decimalFormat.format(mBalance);
            tvJfInfo.setText(s);
        } catch (Exception e) {
        }
    }

    /**
     * One field shared by the lookup and transfer dialogs, so dismissDialog closes whichever was
     * shown last; the null check covers calls before any dialog exists.
     */
    private LoadingDialog loadingDialog;
    /**
     * Always three decimals, e.g. 5 shows as 5.000.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.000");

    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Reached through the binder's debounced listeners: btn_pay on the result view goes back to
     * the form, btn starts a transfer.
     */
    @OnClick({R.id.btn_pay, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                layotu2.setVisibility(View.VISIBLE);
                layotu3.setVisibility(View.GONE);
                break;
            case R.id.btn:
                // The text is trimmed, so an entry of only spaces counts as empty.
                String input = "" + etInput.getText().toString().trim();
                if (TextUtils.isEmpty(input) || input.length() <= 0) {
                    ToastUtil.showToast(this, "请输入商权宝");
                    return;
                }
                double jf = Double.valueOf(input);
                // Only an amount above mBalance is refused; an amount equal to the balance passes.
                if (jf > mBalance) {
                    ToastUtil.showToast(this, "商权宝额度不足");
                    return;
                }
                // 角色 0 和 10 首次转入时先展示手续费
                if ((infoEntity != null && infoEntity.getRoleType() != null && (infoEntity.getRoleType().equals("0") || infoEntity.getRoleType().equals("10"))) && gotoVipOnec) {
                    gotoVipOnec = false;
                    tvWithdrawalsMoney.setText(input);
                    double zType = 0;
                    double gType = 0;
                    if (infoEntity.getRoleType().equals("0")) {
                        zType = Double.parseDouble(input) * zSaleRate;
                        gType = Double.parseDouble(input) * gSaleRate;
                    } else if (infoEntity.getRoleType().equals("10")) {
                        zType = Double.parseDouble(input) * zSaleRate;
                        gType = Double.parseDouble(input) * gSaleRate;

                    }
                    tvRateZ.setText(df.format(zType));
                    tvRateG.setText(df.format(gType));
                    llWithdrawalsLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // The password dialog opens on every press that passes the checks above; the typed
                // words arrive in onBtnClick.
                final ConfirmDialogByIntegral confirmDialogByIntegral = ConfirmDialogByIntegral.newInstance();
                confirmDialogByIntegral.show(getFragmentManager(), "verify");
                confirmDialogByIntegral.setOnBtnClickListener(new ConfirmDialogByIntegral.OnBtnClickListener() {
                    @Override
                    public void onBtnClick(View view, String words) throws Exception {
                        String passPhrase = words;
                        // An empty password is refused before any request is sent.
                        if (passPhrase.equals("")) {
                            Toast.makeText(getApplicationContext(), "交易密码不能为空！", Toast.LENGTH_LONG).show();
                        } else {
                            // The new dialog replaces the field's reference, so the dismissDialog
                            // calls in the reply close this one.
                            loadingDialog = LoadingDialog.newInstance("转入中...");
                            loadingDialog.show(getFragmentManager(), "");
                            // Carries the user id from stored preferences, the mobile twice, the
                            // password, the amount jf, des and 2; the whole JSON body is
                            // encrypted.
                            OkHttpUtil.postJson("http://api.portal.example/Index.asmx/InsertUserRelationTb_Balance", DesUtil.encrypt(new GsonBuilder().create().toJson(new InsertBalanceInfo(SharedPreferencesUtil.getUserId(InputBalanceActivity.this), infoEntity.getMobile(), passPhrase, infoEntity.getMobile() + "", jf, des, 2))), new OkHttpUtil.OnDataListener() {
                                @Override
                                public void onResponse(String call, String response) {
                                    try {
                                        String json = DesUtil.decrypt(response);
                                        Log.e("loge", "转入商权宝 ： " + json);
                                        dismissDialog();
                                        OkEntity okEntity = new GsonBuilder().create().fromJson(json, OkEntity.class);
                                        // Code 200 shows the success result, 300 only shows the
                                        // message and stays on the form, and any other code shows
                                        // the failure result; the dialog is already dismissed in
                                        // all three.
                                        if (okEntity.getCode().equals("200")) {
                                            ToastUtil.showToast(InputBalanceActivity.this, okEntity.getMessage());
                                            setPayView(true);
                                        } else if (okEntity.getCode().equals("300")) {
                                            ToastUtil.showToast(InputBalanceActivity.this, okEntity.getMessage());
                                        } else {
                                            ToastUtil.showToast(InputBalanceActivity.this, okEntity.getMessage());
                                            setPayView(false);
                                        }
                                    } catch (Exception e) {
                                        dismissDialog();
                                        ToastUtil.showToast(InputBalanceActivity.this, "接口异常");
                                    }
                                }

                                @Override
                                public void onFailure(String call, String e) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissDialog();
                                            ToastUtil.showToast(InputBalanceActivity.this, "网络异常");
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
                break;
        }
    }

    /**
     * Switches to the result view, refreshes the user data, sets icon and texts for success or
     * failure, and starts a countdown that closes the activity after three ticks if the result
     * view is still showing.
     */
    private void setPayView(boolean isOk) {
        layotu2.setVisibility(View.GONE);
        layotu3.setVisibility(View.VISIBLE);
        // 转入完毕后重新获取账户信息
        updateUserData();
        // Reset before each countdown, which labels the button 3, 2, 1 and 0 one second apart.
        timeNum = 3;
        if (isOk) {
            ivPay.setBackgroundResource(R.drawable.pay_success);
            tvTitle1.setText("恭喜您");
            tvTitle2.setText("返现余额转入成功");
            btnPay.setText("继续转入(3S)");
        } else {
            ivPay.setBackgroundResource(R.drawable.pay_fail);
            tvTitle1.setText("对不起");
            tvTitle2.setText("返现余额转入失败");
            btnPay.setText("继续转入账(3S)");
        }
        // Removing the pending tick stops two countdowns from running together when a second
        // result arrives before the first finishes.
        if (timeHandler != null && candyRunnable != null) {
            timeHandler.removeCallbacks(candyRunnable);
        }
        // The first run is posted at once: it shows 3, schedules itself one second later and drops
        // timeNum to 2. The run that shows 0 schedules nothing and finishes the activity if
        // layotu3 is visible, about three seconds after the start.
        timeHandler.post(new Runnable() {
            @Override
            public void run() {
                // Returns quietly if the views have been cleared, as the binder's unbind does,
                // while a tick was pending.
                if (btnPay == null) {
                    return;
                }
                btnPay.setText("继续转入(" + timeNum + "S)");
                if (timeNum > 0) {
                    // Stored so a later setPayView can remove this pending tick.
                    candyRunnable = this;
                    timeHandler.postDelayed(candyRunnable, 1000);
                    timeNum--;
                } else {
                    if (layotu3 == null || layotu2 == null) {
                        return;
                    }
                    if (layotu3.getVisibility() == View.VISIBLE) {
                        finish();
                    }
                }
            }
        });
    }

    String mUrlInfo = "http://www.portal.example/News/Detail/a9de9786-de20-4ae2-b2c2-1a45352b868f";

    /**
     * Reloads user info by user id, replaces infoEntity, redraws the header with the new balance
     * and saves the encrypted reply to preferences; onFailure leaves everything as it was.
     */
    private void updateUserData() {
        /*商户服务获取用户信息*/
        OkHttpUtil.postJson("http://api.portal.example/Index.asmx/GetEntityUser", DesUtil.encrypt(gson.toJson(new GetEntityUser(infoEntity.getUserId(), "整"))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String call, String response) {
                response = DesUtil.decrypt(response);
                dismissDialog();
                infoEntity = new Gson().fromJson(response, UserInfoEntity.class).getData();
                Log.e("loge", "个人信息: " + response);
                setViewUI();
                // The reply is stored encrypted with DesUtil's two-argument form, passing a key
                // string, unlike the request bodies, which use the one-argument form.
                SharedPreferencesUtil.saveUserInfo(InputBalanceActivity.this, DesUtil.encrypt(response, "YOUR_DES_KEY"));
            }

            @Override
            public void onFailure(String call, String e) {

            }
        });
    }

    /**
     * Lookup request body; Gson takes JSON keys from field names, so this serialises with the key
     * Mobile.
     */
    class GetEntityUserByMobile {
        String Mobile;

        public GetEntityUserByMobile(String mobile) {
            this.Mobile = mobile;
        }
    }

    /**
     * Serialises with the key UserId; used as the body of the fee-rate request in init, the
     * balance-change request and nowhere else here.
     */
    class PostData {
        String UserId;

        public PostData(String userId) {
            this.UserId = userId;
        }
    }
}

/*
 * Walks the user through sending 兑换币 to another account identified by an 11-digit mobile number,
 * across three panels of which one is shown at a time: layotu1 takes and looks up the number,
 * layotu2 shows the recipient and takes the amount and remark, and layotu3 shows the result with a
 * countdown. Every request body is serialized with Gson, encrypted with DesUtil and posted through
 * OkHttpUtil, and every reply is decrypted before parsing; most handlers treat code "200" as
 * success. The balance held in integral is refreshed on each resume and after each transfer, and
 * it caps the amount checked before the password dialog opens.
 */
package com.eldaria.commercepower.activity.gift;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.contribution.bean.GetContributionValueEntity;
import com.eldaria.commercepower.activity.contribution.bean.PHPOkEntity;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.ConfirmDialogByIntegral;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.EntityUserByMobile;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.sqb.TransferFeeEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class GiftTransferActivity extends BaseActivity {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.ll_mobile)
    LinearLayout llMobile;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.layotu1)
    LinearLayout layotu1;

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

    UserInfoEntity.DataEntity infoEntity;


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
    @Bind(R.id.tv_integralInfo)
    TextView tv_integralInfo;
    private LoadingDialog loadingDialog;
    /**
     * Seconds left on the result-screen countdown; setPayView resets it to 3 and each tick lowers
     * it by one.
     */
    private int timeNum = 3;
    private Handler timeHandler = new Handler();
    /**
     * Holds the countdown tick that is currently scheduled, so a new result screen can cancel the
     * previous countdown before starting its own.
     */
    Runnable candyRunnable;

    /**
     * Available balance from the last successful balance reply. It stays 0 until that reply
     * arrives, so until then any positive amount is rejected as too large.
     */
    double integral;
    int type;

    private Gson gson = new GsonBuilder().create();
    /**
     * Formats the balance label with up to three decimals and no trailing zeros: 12.5 shows as
     * "12.5" and 3.0 as "3".
     */
    DecimalFormat df = new DecimalFormat("0.###");

    /**
     * Recipient number, captured by the text watcher once the input reaches 11 characters; it is
     * used by the lookup, the recipient card and the transfer body.
     */
    String phone;
    /**
     * Once the first balance reply arrives its rounding mode becomes DOWN, so the "all" shortcut
     * never offers more than the balance: 10.129 becomes "10.12", not "10.13".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.

    @Override
    protected int getViewResId() {
        return R.layout.activity_gift_transfer;
    }

    @Override
    protected void init() {
        // Current user's profile. Its user id drives the balance, fee and profile requests, and
        // its mobile blocks transfers to oneself.
        infoEntity = PhoneUtil.getUserInfo(this);
        // The back arrow goes through onBackPressed, so it steps back through the panels instead
        // of always closing the screen.
        ActionBarUtil.initActionBar(getSupportActionBar(), "兑换币转账", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The flow always starts on the phone-entry panel.
        layotu1.setVisibility(View.VISIBLE);
        layotu2.setVisibility(View.GONE);
        layotu3.setVisibility(View.GONE);


        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fills the amount with the whole balance at two decimals, using decimalFormat
                // rather than df.
                etInput.setText(decimalFormat.format(integral));
            }
        });


    }

    /**
     * Steps back one panel at a time: result to amount, then amount to phone entry. The activity
     * closes only from the phone panel. Leaving the result panel this way also stops the countdown
     * from finishing the activity, because it checks that layotu3 is still visible.
     */
    @Override
    public void onBackPressed() {
        if (layotu3.getVisibility() == View.VISIBLE) {
            layotu3.setVisibility(View.GONE);
            layotu2.setVisibility(View.VISIBLE);
            layotu1.setVisibility(View.GONE);
        } else if (layotu2.getVisibility() == View.VISIBLE) {
            layotu3.setVisibility(View.GONE);
            layotu2.setVisibility(View.GONE);
            layotu1.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the balance and fee are current whenever the screen returns to
        // the foreground.
        getSqbValue();
    }


    /**
     * Sends two independent requests, balance and transfer fee, whose replies may arrive in either
     * order. A failed request leaves the previous label and balance unchanged.
     */
    public void getSqbValue() {
        OkHttpUtil.postJson("http://coin-api.example/api/user/getSqb", DesUtil.encrypt(gson.toJson(new PhpPostData(infoEntity.getUserId(), "6"))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                try {
                    String decrypt = DesUtil.decrypt(response);
                    GetContributionValueEntity getSqbValueEntity = new Gson().fromJson(decrypt, GetContributionValueEntity.class);
                    // Only a "200" reply updates integral and the label. A decrypt or parse
                    // exception is swallowed and keeps the old balance.
                    if (getSqbValueEntity.getCode().equals("200")) {
                        decimalFormat.setRoundingMode(RoundingMode.DOWN);
                        integral = getSqbValueEntity.getData().getSqb();
                        tvJfInfo.setText("可用" + df.format(getSqbValueEntity.getData().getSqb()) + "兑换币");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String url, String error) {

            }
        });

        // The body uses PostData, whose field UserId is sent under that exact key, while the
        // balance request sends user_id.
        OkHttpUtil.postJson("http://coin-api.example/api/sqb_transfer/transferFee", DesUtil.encrypt(gson.toJson(new PostData(infoEntity.getUserId()))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                String decrypt = DesUtil.decrypt(response);
                TransferFeeEntity transferFeeEntity = new GsonBuilder().create().fromJson(decrypt, TransferFeeEntity.class);
                if (transferFeeEntity.getCode().equals("200")) {
                    // The fee is inserted into the notice as the string the server returns, with
                    // no formatting.
                    String transfer_fee = transferFeeEntity.getData().getTransfer_fee();
                    tv_integralInfo.setText("兑换币将实时转入对方账户，无法撤回，兑换币转账过程将扣除 " + transfer_fee + " 作为手续费");

                }
            }

            @Override
            public void onFailure(String url, String error) {

            }
        });

    }

    /**
     * Recipient details filled in by getData and read by setViewUI.
     */
    String realName;
    String id;
    String headURL;
    String userName;

    /**
     * Runs after each edit. Every time the text length becomes exactly 11, a lookup starts and
     * Next is enabled straight away, before the lookup replies. Any other length clears the shown
     * name and disables Next.
     */
    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void etMobileChanged(CharSequence s) {
        if (s.length() == 11) {
            // The length check counts the raw text, but the stored number is trimmed.
            phone = etPhone.getText().toString().trim();
            getData();
            btnNext.setEnabled(true);
            btnNext.setBackgroundResource(R.drawable.shape_solid_theme6);
        } else {
            tvMobile.setText("-");
            btnNext.setEnabled(false);
            btnNext.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
        }
    }


    /**
     * Shows a loading dialog, then looks the recipient up by the number in phone. A miss or
     * failure resets the flow to the phone panel with Next disabled.
     */
    public void getData() {
        loadingDialog = LoadingDialog.newInstance("加载中");
        loadingDialog.show(getFragmentManager(), "0");
        OkHttpUtil.postJson("http://account-api.example/Index.asmx/GetEntityUserByMobile", DesUtil.encrypt(new GsonBuilder().create().toJson(new GetEntityUserByMobile(phone))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                // Dismissed before parsing, so the dialog closes whether the reply is valid, an
                // error or unparseable.
                dismissDialog();
                String decrypt = DesUtil.decrypt(response);
                Log.e("loge", "查询对方: " + decrypt);
                try {
                    EntityUserByMobile entityUserByMobile = new GsonBuilder().create().fromJson(decrypt, EntityUserByMobile.class);
                    if (entityUserByMobile.getCode().equals("200")) {
                        headURL = entityUserByMobile.getData().getHeadIcon();
                        userName = entityUserByMobile.getData().getNickName();
                        realName = entityUserByMobile.getData().getRealName();
                        // Masks the first character: "Abc" becomes "*bc", and an empty or null
                        // name becomes "--".
                        realName = TextUtils.isEmpty(realName) ? "--" : "*" + realName.substring(1, realName.length());
                        id = entityUserByMobile.getData().getUserId();
                        tvMobile.setText(realName);
                    } else {
                        // An unknown number sends the user back to phone entry and disables Next
                        // until the number is edited again.
                        ToastUtil.showToast(GiftTransferActivity.this, "该账户不存在");
                        tvMobile.setText("-");
                        btnNext.setEnabled(false);
                        btnNext.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                        layotu1.setVisibility(View.VISIBLE);
                        layotu2.setVisibility(View.GONE);
                        layotu3.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(GiftTransferActivity.this, "账户查询异常");
                    tvMobile.setText("-");
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                    layotu1.setVisibility(View.VISIBLE);
                    layotu2.setVisibility(View.GONE);
                    layotu3.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String url, String error) {
                // Posted to the main thread because this callback changes views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        ToastUtil.showToast(GiftTransferActivity.this, "该账户不存在");
                        tvMobile.setText("-");
                        btnNext.setEnabled(false);
                        btnNext.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                        layotu1.setVisibility(View.VISIBLE);
                        layotu2.setVisibility(View.GONE);
                        layotu3.setVisibility(View.GONE);
                    }
                });
            }
        });
    }


    /**
     * Fills the recipient card on layotu2 from the fields set by getData. The avatar URI is the
     * media host joined with the relative headURL. Any exception is swallowed, so a missing field
     * can leave the card partly filled.
     */
    private void setViewUI() {

        try {
            sdvImg.setImageURI(Uri.parse("http://media-host.example" + headURL));
            realName = TextUtils.isEmpty(realName) ? "--" : "*" + realName.substring(1, realName.length());
            // A nickname that is empty, or the literal text "null", falls back to a default label.
            if (TextUtils.isEmpty(userName) || userName.equals("null")) {
                tvName.setText("商权用户" + " (" + realName + ")");
            } else {
                tvName.setText(userName + " (" + realName + ")");
            }

            tvPhone.setText(phone);

        } catch (Exception a) {


        }


    }

    private void dismissDialog() {
        // loadingDialog stays null until the first lookup or transfer creates it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @OnClick({R.id.btn_next, R.id.btn_pay, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:


                String s1 = "" + etInput.getText().toString().trim();
                // An empty amount stops the flow before any parsing.
                if ((TextUtils.isEmpty(s1)) || s1.length() <= 0) {
                    ToastUtil.showToast(this, "请输入转账兑换币");
                } else {


                    double v1;
                    try {
                        // Double.valueOf also accepts forms like "1e2". Text that does not parse
                        // shows the same prompt as an empty field.
                        v1 = Double.valueOf(s1);
                    } catch (NumberFormatException e) {
                        ToastUtil.showToast(this, "请输入转账兑换币");
                        return;
                    }
                    // The check allows equality: with a balance of 10.0, an amount of 10 passes
                    // and 10.01 is rejected.
                    if (v1 > integral) {
                        ToastUtil.showToast(this, "兑换币额度不足");
                    } else {


                        // The transfer request is sent only from this dialog's callback, once a
                        // password has been entered.
                        ConfirmDialogByIntegral verifyDialog = ConfirmDialogByIntegral.newInstance();
                        verifyDialog.show(getFragmentManager(), "verify");
                        verifyDialog.setOnBtnClickListener(new ConfirmDialogByIntegral.OnBtnClickListener() {
                            @Override
                            public void onBtnClick(View view, String password) throws Exception {


                                String s3 = etInputInfo.getText().toString().trim();
                                if (TextUtils.isEmpty(s3)) {
                                    // An empty remark is sent as "default".
                                    s3 = "default";

                                }
                                String pwd = password;


                                // An empty password aborts without a request.
                                if (pwd.equals("")) {
                                    Toast.makeText(getApplicationContext(), "交易密码不能为空！" + pwd, Toast.LENGTH_LONG).show();
                                } else {

                                    loadingDialog = LoadingDialog.newInstance("转账中...");
                                    loadingDialog.show(getFragmentManager(), "");


                                    // The sender id comes from SharedPreferencesUtil, not
                                    // infoEntity. The amount is sent as v1 + "", which is Double's
                                    // string form, so an input of "5" is sent as "5.0".
                                    OkHttpUtil.postJson("http://coin-api.example/api/sqb_transfer/transferTicket", DesUtil.encrypt(new GsonBuilder().create().toJson(new SqbTransfer(SharedPreferencesUtil.getUserId(GiftTransferActivity.this), phone, v1 + "", pwd, s3))), new OkHttpUtil.OnDataListener() {
                                        @Override
                                        public void onResponse(String url, String response) {
                                            try {
                                                String decrypt = DesUtil.decrypt(response);
                                                Log.e("loge", "转账兑换币 ： " + decrypt);
                                                // The dialog is dismissed and the balance re-queried
                                                // before the result code is checked, so both happen
                                                // for any reply that decrypts.
                                                dismissDialog();
                                                //更新界面
                                                getSqbValue();
                                                PHPOkEntity phpOkEntity = new GsonBuilder().create().fromJson(decrypt, PHPOkEntity.class);

                                                // "200" shows the success panel, "300" only shows
                                                // the server message and stays on the amount panel,
                                                // and any other code shows the failure panel.
                                                if (phpOkEntity.getCode().equals("200")) {
                                                    ToastUtil.showToast(GiftTransferActivity.this, phpOkEntity.getMessage());
                                                    setPayView(true);
                                                } else if (phpOkEntity.getCode().equals("300")) {
                                                    ToastUtil.showToast(GiftTransferActivity.this, phpOkEntity.getMessage());
                                                } else {
                                                    ToastUtil.showToast(GiftTransferActivity.this, phpOkEntity.getMessage());
                                                    setPayView(false);
                                                }
                                            } catch (Exception e) {
                                                dismissDialog();
                                                ToastUtil.showToast(GiftTransferActivity.this, "接口异常");
                                            }

                                        }

                                        @Override
                                        public void onFailure(String url, String error) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dismissDialog();
                                                    ToastUtil.showToast(GiftTransferActivity.this, "接口异常");
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        });

                    }
                }

                // 交易密码验证
                break;
            case R.id.btn_next:
                // Checked first, because the self-transfer check below reads infoEntity's mobile.
                if (infoEntity == null) {
                    ToastUtil.initNormalToast(this, "用户信息获取失败，请重新登录");
                    return;
                }
                // This local variable shadows the field phone, which the text watcher set.
                String phone = "" + etPhone.getText().toString().trim();

                if (phone.length() == 0) { //判断手机号为空，
                    ToastUtil.initNormalToast(this, "手机号码不能为空");
                } else if (phone.length() != 11) {
                    ToastUtil.initNormalToast(this, "手机号码输入错误");
                } else if (phone.equals(infoEntity.getMobile())) {
                    ToastUtil.initNormalToast(this, "不能转账到自己账户");

                } else {
                    //跳转到下一步
                    layotu1.setVisibility(View.GONE);
                    layotu2.setVisibility(View.VISIBLE);
                    layotu3.setVisibility(View.GONE);
                }

                // Runs after validation whatever the outcome, so the card is rebuilt even when the
                // panel does not change.
                setViewUI();
                break;
            case R.id.btn_pay:
                //回到第二界面继续转账
                layotu1.setVisibility(View.GONE);
                layotu2.setVisibility(View.VISIBLE);
                layotu3.setVisibility(View.GONE);


                break;
        }
    }






    /**
     * Shows the result panel, refreshes the user profile and starts a 3-second countdown on the
     * button. The first tick is posted at once and shows 3, then 2, 1 and 0 one second apart. At
     * 0, the activity finishes only if layotu3 is still visible.
     */
    private void setPayView(boolean isSuccess) {
        layotu1.setVisibility(View.GONE);
        layotu2.setVisibility(View.GONE);
        layotu3.setVisibility(View.VISIBLE);
        updateUserData();
        timeNum = 3;
        if (isSuccess) {
            ivPay.setBackgroundResource(R.drawable.pay_success);
            tvTitle1.setText("恭喜您");
            tvTitle2.setText("兑换币转账成功");
            btnPay.setText("继续转账(" + "3S)");
        } else {
            ivPay.setBackgroundResource(R.drawable.pay_fail);
            tvTitle1.setText("对不起");
            tvTitle2.setText("兑换币转账失败");
            btnPay.setText("继续转账(" + "3S)");
        }
        if (timeHandler != null && candyRunnable != null) {
            // Cancels the previous countdown's pending tick so two countdowns never share timeNum.
            timeHandler.removeCallbacks(candyRunnable);
        }
        timeHandler.post(new Runnable() {
            @Override
            public void run() {
                // Stops ticking if the bound button has been cleared.
                if (btnPay == null) {
                    return;
                }
                btnPay.setText(("继续转账(" + timeNum + "S)"));
                if (timeNum > 0) {
                    // The tick schedules itself again and records itself so a later setPayView can
                    // cancel it.
                    candyRunnable = this;
                    timeHandler.postDelayed(candyRunnable, 1000);
                    timeNum--;
                } else {
                    if (layotu3 == null || layotu2 == null || layotu1 == null) {
                        return;
                    }

                    if (layotu3.getVisibility() == View.VISIBLE) {
                        finish();
                    }
                }
            }
        });
    }


    /**
     * Fetches the user's profile again and replaces infoEntity, so later checks use fresh data. It
     * then redraws the recipient card and saves the reply, encrypted with DesUtil using an
     * explicit key argument, through SharedPreferencesUtil.
     */
    private void updateUserData() {
        OkHttpUtil.postJson("http://account-api.example/Index.asmx/GetEntityUser", DesUtil.encrypt(gson.toJson(new GetEntityUser(infoEntity.getUserId(), "整"))), new OkHttpUtil.OnDataListener() {

            @Override
            public void onResponse(String url, String response) {
                String decrypt = DesUtil.decrypt(response);
                // Also closes any loading dialog still open from the transfer.
                dismissDialog();
                Gson gson = new Gson();
                UserInfoEntity entity = gson.fromJson(decrypt, UserInfoEntity.class);
                // No code check here: the parsed data replaces infoEntity as is.
                infoEntity = entity.getData();


                Log.e("loge", "个人信息: " + decrypt);

                setViewUI();

                SharedPreferencesUtil.saveUserInfo(GiftTransferActivity.this, DesUtil.encrypt(decrypt,"YOUR_DES_KEY"));

            }



            @Override
            public void onFailure(String url, String error) {
            }
        });
    }


    /**
     * Gson writes field names as they are, so this body's key is UserId.
     */
    class PostData {
        String UserId;

        public PostData(String userId) {
            UserId = userId;
        }


    }

    /**
     * Body of the balance request; the keys are user_id and type.
     */
    class PhpPostData {
        String user_id;
        String type;

        public PhpPostData(String userId, String code) {
            this.user_id = userId;
            this.type = code;
        }
    }

    /**
     * Body of the recipient lookup, sent under the key Mobile.
     */
    class GetEntityUserByMobile {
        String Mobile;

        public GetEntityUserByMobile(String phone) {
            this.Mobile = phone;
        }
    }

    /**
     * Body of the transfer request. All five values are sent as strings under these exact field
     * names.
     */
    class SqbTransfer {
        String user_id;
        String mobile;
        String sqb;
        String pay_password;
        String remark;

        public SqbTransfer(String user_id, String mobile, String sqb, String pay_password, String remark) {
            this.user_id = user_id;
            this.mobile = mobile;
            this.sqb = sqb;
            this.pay_password = pay_password;
            this.remark = remark;
        }
    }


}

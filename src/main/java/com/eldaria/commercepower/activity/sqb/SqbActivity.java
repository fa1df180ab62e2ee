/*
 * Runs a three-panel screen that sends sqb balance to another user. Panel one takes an 11-digit
 * recipient mobile number and looks the account up. Panel two takes an amount and an optional
 * remark. Panel three shows the result with a countdown. Every request body is built with Gson,
 * encrypted with DesUtil and posted through OkHttpUtil, and every response is decrypted before
 * parsing. The balance in integral is fetched on each resume and feeds both the "all" shortcut and
 * the over-balance check. The phone set by the text watcher becomes the transfer recipient, and
 * panel visibility is the screen's only navigation state.
 */
package com.eldaria.commercepower.activity.sqb;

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

public class SqbActivity extends BaseActivity {
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.ll_mobile)
    LinearLayout llMobile;
    @Bind(R.id.btn_next)
    Button btnNext;

    /**
     * Panel one, where the recipient mobile number is entered and checked.
     */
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
    /**
     * Panel three, the transfer result with the countdown button.
     */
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
    /**
     * Panel two, where the amount, the remark and the fee notice are shown.
     */
    @Bind(R.id.layotu2)
    LinearLayout layotu2;
    @Bind(R.id.tv_integralInfo)
    TextView tv_integralInfo;
    /**
     * Logged-in user, read in init and replaced after a transfer by updateUserData; while null,
     * getSqbValue does nothing and the next button refuses to advance.
     */
    UserInfoEntity.DataEntity infoEntity;
    /**
     * Recipient details filled by the mobile lookup in getData and shown by setViewUI.
     */
    String userName;
    String headURL;
    String realName;

    int type;
    String phone;
    // 对方用户ID
    String id;
    /**
     * Available balance; it stays 0 until the first successful balance response, so any positive
     * amount is refused before then.
     */
    double integral;
    private LoadingDialog loadingDialog;
    /**
     * Seconds left on the result countdown; setPayView resets it to 3 on every result.
     */
    private int timeNum = 3;
    private Handler timeHandler = new Handler();
    /**
     * Last countdown tick handed to the handler, kept so a new result can cancel the old chain.
     */
    Runnable candyRunnable;
    private Gson gson = new GsonBuilder().create();
    /**
     * Shows the balance label with at most three decimals and no trailing zeros, e.g. 12.5 shows
     * as "12.5".
     */
    DecimalFormat df = new DecimalFormat("0.###");
    /**
     * Two-decimal format used by the "all" shortcut; getSqbValue switches it to round down, so
     * 12.349 becomes "12.34" and never exceeds the balance check.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Override
    protected int getViewResId() {
        return R.layout.activity_sqb;
    }

    @Override
    protected void init() {
        // May be null, which the balance fetch and the next button both guard against.
        infoEntity = PhoneUtil.getUserInfo(this);
        ActionBarUtil.initActionBar(getSupportActionBar(), "商权通转账", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Always starts on panel one; onBackPressed and onClick move between panels from here.
        layotu1.setVisibility(View.VISIBLE);
        layotu2.setVisibility(View.GONE);
        layotu3.setVisibility(View.GONE);

        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the amount with the whole balance, so it shows 0.00 until the balance has
                // loaded.
                etInput.setText(decimalFormat.format(integral));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Steps back from result to amount to mobile entry, and leaves the screen only from panel
        // one.
        if (layotu3.getVisibility() == View.VISIBLE) {
            layotu3.setVisibility(View.GONE);
            layotu2.setVisibility(View.VISIBLE);
            layotu1.setVisibility(View.GONE);
        } else if (layotu2.getVisibility() == View.VISIBLE) {
            layotu3.setVisibility(View.GONE);
            layotu2.setVisibility(View.GONE);
            layotu1.setVisibility(View.VISIBLE);
        } else
            super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume keeps both the balance and the fee text current, including
        // after returning from another screen.
        getSqbValue();
    }

    public void getSqbValue() {
        if (infoEntity == null) {
            return;
        }
        // Balance query with type "2"; any decrypt or parse error is swallowed, so integral and
        // the label keep their previous values.
        OkHttpUtil.postJson("http://wallet-api.example/api/user/getSqb", DesUtil.encrypt(gson.toJson(new PhpPostData(infoEntity.getUserId(), "2"))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String tag, String data) {
                try {
                    String json = DesUtil.decrypt(data);
                    GetContributionValueEntity valueEntity = new Gson().fromJson(json, GetContributionValueEntity.class);
                    if (valueEntity.getCode().equals("200")) {
                        // The rounding mode is set here because this is where the value that the
                        // "all" shortcut formats becomes known.
                        decimalFormat.setRoundingMode(RoundingMode.DOWN);
                        integral = valueEntity.getData().getSqb();
                        tvJfInfo.setText("可用" + df.format(valueEntity.getData().getSqb()) + "商权通");
                    }

                } catch (Exception ignore) {
                }
            }

            @Override
            public void onFailure(String tag, String errorMsg) {

            }
        });

        // Fee query; the fee is shown as the raw string the server returns, inside the
        // irreversibility notice on panel two.
        OkHttpUtil.postJson("http://wallet-api.example/api/sqb_transfer/transferFee", DesUtil.encrypt(gson.toJson(new PostData(infoEntity.getUserId()))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String tag, String data) {
                String json = DesUtil.decrypt(data);
                TransferFeeEntity mobile = new GsonBuilder().create().fromJson(json, TransferFeeEntity.class);
                if (mobile.getCode().equals("200")) {
                    String transfer_fee = mobile.getData().getTransfer_fee();
                    tv_integralInfo.setText("商权通将实时转入对方账户，无法撤回，商权通转账过程将扣除 " + transfer_fee + " 作为手续费");
                }
            }

            @Override
            public void onFailure(String tag, String errorMsg) {
            }
        });
    }

    /**
     * Fires after each edit; reaching exactly 11 characters starts one lookup and enables next,
     * while any other length clears the name label and disables next.
     */
    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void etMobileChanged(CharSequence s) {
        if (s.length() == 11) {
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
     * Shows a loading dialog, then looks the recipient up by phone; success stores the recipient
     * and shows the masked real name, and every other outcome returns to panel one with next
     * disabled.
     */
    public void getData() {
        loadingDialog = LoadingDialog.newInstance("加载中");
        loadingDialog.show(getFragmentManager(), "0");
        OkHttpUtil.postJson("http://user-api.example/Index.asmx/GetEntityUserByMobile", DesUtil.encrypt(new GsonBuilder()
                .create().toJson(new GetEntityUserByMobile(phone))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String tag, String data) {
                dismissDialog();
                String json = DesUtil.decrypt(data);
                Log.e("loge", "查询对方: " + json);
                try {
                    EntityUserByMobile mobile = new GsonBuilder().create().fromJson(json, EntityUserByMobile.class);
                    if (mobile.getCode().equals("200")) {
                        headURL = mobile.getData().getHeadIcon();
                        userName = mobile.getData().getNickName();
                        realName = mobile.getData().getRealName();
                        // Masks the first character, e.g. "ABC" becomes "*BC"; an empty or null
                        // name becomes "--".
                        realName = TextUtils.isEmpty(realName) ? "--" : "*" + realName.substring(1, realName.length());

                        // The id is stored, but the transfer request identifies the recipient by
                        // phone.
                        id = mobile.getData().getUserId();

                        tvMobile.setText(realName);
                    } else {
                        // Any code other than 200 is treated as an unknown account.
                        ToastUtil.showToast(SqbActivity.this, "该账户不存在");
                        tvMobile.setText("-");
                        btnNext.setEnabled(false);
                        btnNext.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                        layotu1.setVisibility(View.VISIBLE);
                        layotu2.setVisibility(View.GONE);
                        layotu3.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A parse failure resets the screen in the same way as an unknown account,
                    // with a different message.
                    e.printStackTrace();

                    ToastUtil.showToast(SqbActivity.this, "账户查询异常");
                    tvMobile.setText("-");
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                    layotu1.setVisibility(View.VISIBLE);
                    layotu2.setVisibility(View.GONE);
                    layotu3.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String tag, String errorMsg) {
                // Failure UI updates are posted to the main thread before touching views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        ToastUtil.showToast(SqbActivity.this, "该账户不存在");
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
     * Fills the panel two header with the avatar, the name line and the phone; any exception is
     * ignored, leaving the views as they were.
     */
    private void setViewUI() {
        try {
            sdvImg.setImageURI(Uri.parse("http://images.example" + headURL));
            realName = TextUtils.isEmpty(realName) ? "--" : "*" + realName.substring(1, realName.length());

            // A nickname that is empty or the literal text "null" is replaced by a fixed default
            // label.
            if (TextUtils.isEmpty(userName) || userName.equals("null")) {
                tvName.setText("商权用户" + " (" + realName + ")");
            } else {
                tvName.setText(userName + " (" + realName + ")");
            }

            tvPhone.setText(phone);
        } catch (Exception ignore) {
        }
    }

    /**
     * The dialog is created only by the lookup and the transfer, so the null check covers calls
     * from updateUserData before either has run.
     */
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Routes the three buttons: btn starts a transfer, btn_next leaves panel one, and btn_pay
     * returns from the result to panel two.
     */
    @OnClick({R.id.btn_next, R.id.btn_pay, R.id.btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                String input = "" + etInput.getText().toString().trim();
                // An empty amount is refused before parsing.
                if (TextUtils.isEmpty(input) || input.length() <= 0) {
                    ToastUtil.showToast(SqbActivity.this, "请输入转账商权通");
                    return;
                }

                double jf;
                try {
                    // Text that is not a number, such as "1.2.3", gets the same prompt as an empty
                    // field.
                    jf = Double.valueOf(input);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(SqbActivity.this, "请输入转账商权通");
                    return;
                }
                // Only amounts above the balance are refused here, e.g. with integral 10.5, 10.6
                // is refused and 10.5 passes.
                if (jf > integral) {
                    ToastUtil.showToast(SqbActivity.this, "商权通额度不足");
                    return;
                }
                // The confirm dialog collects the transaction password, and the transfer runs only
                // inside its callback.
                final ConfirmDialogByIntegral integralDialog = ConfirmDialogByIntegral.newInstance();
                integralDialog.show(getFragmentManager(), "verify");
                integralDialog.setOnBtnClickListener(new ConfirmDialogByIntegral.OnBtnClickListener() {
                    @Override
                    public void onBtnClick(View V, String passwordInfo) throws Exception {
                        String moreInfo = etInputInfo.getText().toString().trim();
                        if (TextUtils.isEmpty(moreInfo)) {
                            // An empty remark is sent as "default".
                            moreInfo = "default";
                        }
                        // An empty password stops here, and no request is made.
                        if (passwordInfo.equals("")) {
                            Toast.makeText(getApplicationContext(), "交易密码不能为空！" + passwordInfo, Toast.LENGTH_LONG).show();
                            return;
                        }
                        loadingDialog = LoadingDialog.newInstance("转账中...");
                        loadingDialog.show(getFragmentManager(), "");

                        // The sender comes from SharedPreferencesUtil and the recipient from
                        // phone; the amount is sent as jf + "", so 12.5 goes as "12.5" and 100 as
                        // "100.0".
                        OkHttpUtil.postJson("http://wallet-api.example/api/sqb_transfer/create", DesUtil.encrypt(new GsonBuilder()
                                .create().toJson(new SqbTransfer(SharedPreferencesUtil.getUserId(SqbActivity.this), phone, jf + "", passwordInfo, moreInfo))), new OkHttpUtil.OnDataListener() {
                            @Override
                            public void onResponse(String tag, String data) {
                                try {
                                    String json = DesUtil.decrypt(data);
                                    Log.e("loge", "转账商权通 ： " + json);
                                    dismissDialog();
                                    // The balance is refreshed whatever the outcome, so integral
                                    // follows the server after each attempt.
                                    getSqbValue();
                                    PHPOkEntity okEntity = new GsonBuilder().create().fromJson(json, PHPOkEntity.class);
                                    // A 200 code shows the success page and a 300 code only shows
                                    // the message and stays on panel two; any other code shows the
                                    // failure page.
                                    if (okEntity.getCode().equals("200")) {
                                        ToastUtil.showToast(SqbActivity.this, okEntity.getMessage());
                                        setPayView(true);
                                    } else if (okEntity.getCode().equals("300")) {
                                        ToastUtil.showToast(SqbActivity.this, okEntity.getMessage());
                                    } else {
                                        ToastUtil.showToast(SqbActivity.this, okEntity.getMessage());
                                        setPayView(false);
                                    }
                                } catch (Exception e) {
                                    // A decrypt or parse failure only closes the dialog and shows
                                    // a message, without changing panels.
                                    dismissDialog();
                                    ToastUtil.showToast(SqbActivity.this, "接口异常");
                                }
                            }

                            @Override
                            public void onFailure(String tag, String errorMsg) {
                                // Network failure is reported on the main thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissDialog();
                                        ToastUtil.showToast(SqbActivity.this, "接口异常");
                                    }
                                });
                            }
                        });
                    }
                });
                break;
            case R.id.btn_next:
                // Without user info there is no own number to compare against, so the button stops
                // here.
                if (infoEntity == null) {
                    ToastUtil.initNormalToast(this, "用户信息获取失败，请重新登录");
                    return;
                }

                String mobile = "" + etPhone.getText().toString().trim();
                if (mobile.length() == 0) {
                    ToastUtil.initNormalToast(this, "手机号码不能为空");
                } else if (mobile.length() != 11) {
                    ToastUtil.initNormalToast(this, "手机号码输入错误");
                } else if (mobile.equals(infoEntity.getMobile())) {
                    ToastUtil.initNormalToast(this, "不能转账到自己账户");
                } else {
                    layotu1.setVisibility(View.GONE);
                    layotu2.setVisibility(View.VISIBLE);
                    layotu3.setVisibility(View.GONE);
                }
                // Runs after every check, even when the panel did not change, refreshing the
                // header from the latest lookup.
                setViewUI();
                break;
            case R.id.btn_pay:
                // Leaving the result panel early also stops the countdown from closing the screen,
                // because the final tick checks that panel three is still visible.
                layotu1.setVisibility(View.GONE);
                layotu2.setVisibility(View.VISIBLE);
                layotu3.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows panel three with a success or failure look, refreshes the user record, and starts a
     * countdown that closes the screen after about three seconds.
     */
    private void setPayView(boolean ok) {
        layotu1.setVisibility(View.GONE);
        layotu2.setVisibility(View.GONE);
        layotu3.setVisibility(View.VISIBLE);
        updateUserData();
        timeNum = 3;
        if (ok) {
            ivPay.setBackgroundResource(R.drawable.pay_success);
            tvTitle1.setText("恭喜您");
            tvTitle2.setText("商权通转账成功");
            btnPay.setText("继续转账(3S)");
        } else {
            ivPay.setBackgroundResource(R.drawable.pay_fail);
            tvTitle1.setText("对不起");
            tvTitle2.setText("商权通转账失败");
            btnPay.setText("继续转账(3S)");
        }

        // Cancels any countdown still running from an earlier result, so only one chain updates
        // the button.
        if (timeHandler != null && candyRunnable != null) {
            timeHandler.removeCallbacks(candyRunnable);
        }

        // 倒计时结束后仍停留在结果页则关闭页面
        timeHandler.post(new Runnable() {
            @Override
            public void run() {
                // Trace: timeNum 3 shows "3S", schedules the next tick and drops to 2; one second
                // later "2S", then "1S", then "0S" with timeNum 0, which finishes only if panel
                // three is still visible.
                if (btnPay != null) {
                    btnPay.setText("继续转账(" + timeNum + "S)");
                    if (timeNum > 0) {
                        candyRunnable = this;
                        timeHandler.postDelayed(candyRunnable, 1000);
                        timeNum = timeNum - 1;
                    } else if (layotu3 != null && layotu2 != null && layotu1 != null && layotu3.getVisibility() == View.VISIBLE) {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Re-fetches the logged-in user, replaces infoEntity, redraws the panel two header and stores
     * the response, encrypted, through SharedPreferencesUtil.
     */
    private void updateUserData() {
        OkHttpUtil.postJson("http://user-api.example/Index.asmx/GetEntityUser", DesUtil.encrypt(gson.toJson(new GetEntityUser(infoEntity.getUserId(), "整"))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String tag, String data) {
                String json = DesUtil.decrypt(data);
                dismissDialog();
                infoEntity = new Gson().fromJson(json, UserInfoEntity.class).getData();
                Log.e("loge", "个人信息: " + json);
                setViewUI();
                SharedPreferencesUtil.saveUserInfo(SqbActivity.this, DesUtil.encrypt(json, "YOUR_DES_KEY"));
            }

            @Override
            public void onFailure(String tag, String errorMsg) {

            }
        });
    }


    /**
     * Body of the balance query; with Gson each field name becomes its JSON key.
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
     * Body of the recipient lookup, sent under the key "Mobile".
     */
    class GetEntityUserByMobile {
        String Mobile;

        public GetEntityUserByMobile(String mobile) {
            Mobile = mobile;
        }
    }

    /**
     * Body of the transfer request, keyed user_id, mobile, sqb, pay_password and remark.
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

    /**
     * Body of the fee query, sent under the key "UserId".
     */
    class PostData {
        String UserId;

        public PostData(String id) {
            this.UserId = id;
        }
    }

}

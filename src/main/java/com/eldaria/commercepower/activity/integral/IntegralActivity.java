/*
 * Runs a three-page points transfer to another account. The user types an 11-digit mobile number,
 * which is looked up to find the recipient. Next the recipient, the available balance and an
 * amount field are shown. Last, a success or failure page counts down before closing. The
 * LinearLayouts layotu1, layotu2 and layotu3 act as those pages, and each transition shows one and
 * hides the other two. Every request goes through OkHttpUtil.postJson with a Gson body encrypted
 * by DesUtil, and each reply is decrypted before parsing. Recipient fields filled by getData are
 * read later by the btn_next checks and by setViewUI, and the integral value from setViewUI caps
 * the amount accepted by btn.
 */
package com.eldaria.commercepower.activity.integral;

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
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.ConfirmDialogByIntegral;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.EntityUserByMobile;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.OkEntity;
import com.eldaria.commercepower.model.OkEntity2;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.integral.InsertUserRelationInfo;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.LogUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class IntegralActivity extends BaseActivity {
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
    @Bind(R.id.btn)
    Button btn;
    @Bind(R.id.layotu2)
    LinearLayout layotu2;
    @Bind(R.id.et_input_info)
    EditText etInputInfo;
    @Bind(R.id.tv_integralInfo)
    TextView tv_integralInfo;
    int type;
    /**
     * The logged-in user's record, read from PhoneUtil in init and replaced by updateUserData
     * after a transfer; the fee, transfer and refresh requests all read its fields.
     */
    UserInfoEntity.DataEntity infoEntity;
    /**
     * 对方用户信息
     */
    String headURL, userName, phone, realName, id;
    /**
     * Available points (card plus rights integral plus 0.004), computed in setViewUI; it stays 0
     * until setViewUI first runs, and btn rejects any amount above it.
     */
    double integral;
    /**
     * Shared by the lookup, the transfer and the refresh; each new dialog overwrites this
     * reference, so dismissDialog closes only the most recent one.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getViewResId() {
        return R.layout.activity_inputpay2;
    }


    @Override
    protected void init() {
        // Must be loaded before getIntegralChangeMent below, which sends this user's id.
        infoEntity = PhoneUtil.getUserInfo(this);
        ActionBarUtil.initActionBar(getSupportActionBar(), "积分互转", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Start on the mobile-number page.
        layotu1.setVisibility(View.VISIBLE);
        layotu2.setVisibility(View.GONE);
        layotu3.setVisibility(View.GONE);
        //全部可用积分填入
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Formats with "0.00", so an integral of 12.404 is entered as "12.40"; before
                // setViewUI runs it enters "0.00".
                etInput.setText(decimalFormat.format(integral));
            }
        });
        getIntegralChangeMent();
    }

    /**
     * Steps back one page at a time: from result to amount page, from amount page to number page,
     * and only from the number page leaves the activity.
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

    /**
     * Request body for the fee-rate call; Gson uses the field name UserId as the JSON key, so
     * renaming it changes what the server receives.
     */
    class PostData {
        String UserId;

        public PostData(String s) {
            UserId = s;

        }
    }

    /**
     * 获取积分转账手续费比率
     */
    public void getIntegralChangeMent() {
        // A failed request is ignored, so tv_integralInfo keeps its layout text.
        OkHttpUtil.postJson("http://api.example/Index.asmx/GetIntegral_ChangeMent", DesUtil.encrypt(gson.toJson(new PostData(infoEntity.getUserId()))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                String sKey = DesUtil.decrypt(response);
                OkEntity2 entity = new GsonBuilder().create().fromJson(sKey, OkEntity2.class);
                if (entity.getCode().equals("200")) {
                    String user = entity.getData();
                    if (!TextUtils.isEmpty(user)) {
                        // The rate string is parsed and formatted with "#.##", so "2.000" shows as
                        // "2" and "0.5" as "0.5".
                        tv_integralInfo.setText("积分将实时转入对方账户，无法撤回，积分转账过程将扣除 " + df.format(Double.valueOf(user)) + "% 作为手续费");
                    }
                }
            }

            @Override
            public void onFailure(String url, String error) {

            }
        });
    }

    /**
     * Lookup request body; the field name Mobile becomes the JSON key.
     */
    class GetEntityUserByMobile {
        String Mobile;

        public GetEntityUserByMobile(String s) {
            Mobile = s;

        }
    }

    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void etMobileChanged(CharSequence s) {
        // Fires after every edit and tests the raw length; only exactly 11 characters triggers a
        // lookup, and any other length resets the name to "-", which btn_next treats as no
        // recipient.
        if (s.length() == 11) {
            phone = etPhone.getText().toString().trim();
            // Each edit that lands on 11 characters starts another lookup with its own loading
            // dialog.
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
     * 获取对方用户信息
     */
    public void getData() {
        loadingDialog = LoadingDialog.newInstance("加载中");
        loadingDialog.show(getFragmentManager(), "0");
        OkHttpUtil.postJson("http://api.example/Index.asmx/GetEntityUserByMobile",
                DesUtil.encrypt(new GsonBuilder().create().toJson(new GetEntityUserByMobile(phone))), new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String response) {
                        dismissDialog();
                        String sKey = DesUtil.decrypt(response);
                        Log.e("loge", "查询对方: " + sKey);
                        try {
                            EntityUserByMobile entity = new GsonBuilder().create().fromJson(sKey, EntityUserByMobile.class);
                            if (entity.getCode().equals("200")) {
                                headURL = entity.getData().getHeadIcon();
                                userName = entity.getData().getNickName();
                                realName = entity.getData().getRealName();
                                // Masks the first character of the real name, e.g. "ABC" becomes
                                // "*BC"; an empty name shows "-", the same marker btn_next
                                // rejects.
                                String realNameInfo = TextUtils.isEmpty(realName) ? "-" : "*" + realName.substring(1, realName.length());
                                id = entity.getData().getUserId();
                                tvMobile.setText(realNameInfo);
                            } else {
                                ToastUtil.showToast(IntegralActivity.this, "该账户不存在");
                                tvMobile.setText("-");
                                btnNext.setEnabled(false);
                                btnNext.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                                layotu1.setVisibility(View.VISIBLE);
                                layotu2.setVisibility(View.GONE);
                                layotu3.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(IntegralActivity.this, "账户查询异常");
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
                        // The failure path posts its UI changes to the main thread before
                        // resetting the page.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                ToastUtil.showToast(IntegralActivity.this, "该账户不存在");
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
     * df trims trailing zeros and keeps up to two decimals (fee rate); decimalFormat always shows
     * two decimals (balance and the fill-in from tvAll).
     */
    DecimalFormat df = new DecimalFormat("#.##");
    DecimalFormat decimalFormat = new DecimalFormat("0.00");


    /**
     * Fills the recipient card and recomputes the balance. It is called on every Next press and
     * again after updateUserData; any exception leaves the remaining views as they were.
     */
    private void setViewUI() {
        try {
            //对方信息
            sdvImg.setImageURI(Uri.parse("http://media.example" + headURL));
            // A literal "null" string is treated like an empty nickname; realName is shown
            // unmasked here, unlike tvMobile.
            if (!TextUtils.isEmpty(userName) && !userName.equals("null")) {
                tvName.setText(userName + " (" + realName + ")");
            } else {
                tvName.setText("商权用户" + " (" + realName + ")");
            }
            tvPhone.setText(phone);
            //可用积分
            double a = !TextUtils.isEmpty(infoEntity.getCardIntegral()) ? Double.valueOf(infoEntity.getCardIntegral()) : 0.00;
            double b = !TextUtils.isEmpty(infoEntity.getRightsIntegral()) ? Double.valueOf(infoEntity.getRightsIntegral()) : 0.00;
            // HALF_UP applies only from here on; before the first setViewUI, decimalFormat keeps
            // DecimalFormat's default HALF_EVEN.
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            // The 0.004 stays in integral as well as in the text: a total of 12.4 becomes 12.404,
            // shown as "12.40", and an input of 12.40 passes the check in btn.
            integral = a + b + 0.004;
            String canInputMoneyStr = decimalFormat.format(integral);
            tvJfInfo.setText("可用" + canInputMoneyStr + "积分");
        } catch (Exception e) {

        }
    }

    /**
     * No dialog exists until the first lookup or transfer, hence the null check; updateUserData
     * calls this too.
     */
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @OnClick({R.id.btn_next, R.id.btn_pay, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // Empty input and unparsable input both stop with the same prompt before any
                // dialog is shown.
                String inputmoney = "" + etInput.getText().toString().trim();
                //输入不为空
                if (TextUtils.isEmpty(inputmoney) || inputmoney.length() <= 0) {
                    ToastUtil.showToast(IntegralActivity.this, "请输入转账积分");
                    return;
                }
                final double inputDouble;
                try {
                    inputDouble = Double.valueOf(inputmoney);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(IntegralActivity.this, "请输入转账积分");
                    return;
                }
                // Compared against integral, which includes the 0.004 added in setViewUI.
                if (inputDouble > integral) {
                    ToastUtil.showToast(IntegralActivity.this, "积分额度不足");
                } else {
                    // The transfer is sent only from this dialog's callback, once it supplies a
                    // non-empty trade password.
                    ConfirmDialogByIntegral confirmDialog = ConfirmDialogByIntegral.newInstance();
                    confirmDialog.show(getFragmentManager(), "verify");
                    confirmDialog.setOnBtnClickListener(new ConfirmDialogByIntegral.OnBtnClickListener() {
                        @Override
                        public void onBtnClick(View view, String password) throws Exception {
                            String inputInfoStr = etInputInfo.getText().toString().trim();
                            if (TextUtils.isEmpty(inputInfoStr)) {
                                // An empty remark is sent as "default".
                                inputInfoStr = "default";
                            }
                            if (password.equals("")) {
                                Toast.makeText(getApplicationContext(), "交易密码不能为空！" + password, Toast.LENGTH_LONG).show();
                            } else {
                                loadingDialog = LoadingDialog.newInstance("转账中...");
                                loadingDialog.show(getFragmentManager(), "");
                                // The recipient is identified by the typed phone, not by the
                                // looked-up id; the sender id comes from SharedPreferencesUtil and
                                // the sender mobile from infoEntity.
                                OkHttpUtil.postJson("http://api.example/Index.asmx/InsertUserRelationTb", DesUtil.encrypt(new GsonBuilder().create().toJson(new InsertUserRelationInfo(SharedPreferencesUtil.getUserId(IntegralActivity.this), infoEntity.getMobile(), password, "" + phone, inputDouble, "" + inputInfoStr, 1))), new OkHttpUtil.OnDataListener() {
                                    @Override
                                    public void onResponse(String url, String response) {
                                        try {
                                            String sKey = DesUtil.decrypt(response);
                                            Log.e("loge", "转账积分 ： " + sKey);
                                            dismissDialog();
                                            OkEntity entity = new GsonBuilder().create().fromJson(sKey, OkEntity.class);
                                            // 200 shows the success page, 300 only shows the
                                            // server message and stays on the amount page so the
                                            // user can retry, and any other code shows the failure
                                            // page; both result pages refresh the user data.
                                            if (entity.getCode().equals("200")) {
                                                ToastUtil.showToast(IntegralActivity.this, entity.getMessage());
                                                setPayView(true);
                                            } else if (entity.getCode().equals("300")) {
                                                ToastUtil.showToast(IntegralActivity.this, entity.getMessage());
                                            } else {
                                                ToastUtil.showToast(IntegralActivity.this, entity.getMessage());
                                                setPayView(false);
                                            }
                                        } catch (Exception e) {
                                            // Decrypt or parse failures close the dialog and stay
                                            // on the amount page.
                                            dismissDialog();
                                            ToastUtil.showToast(IntegralActivity.this, "接口异常");
                                        }
                                    }

                                    @Override
                                    public void onFailure(String url, String error) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                dismissDialog();
                                                ToastUtil.showToast(IntegralActivity.this, "网络异常");
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
                }
                break;
            case R.id.btn_next:
                // Checks run in order and the first failure shows its toast; only the last branch
                // advances to the amount page.
                if (infoEntity == null) {
                    ToastUtil.initNormalToast(IntegralActivity.this, "用户信息获取失败，请重新登录");
                    return;
                }
                //拿到手机号
                String mobile = "" + etPhone.getText().toString().trim();
                String name = "" + tvMobile.getText().toString().trim();
                if (mobile.length() == 0) {
                    ToastUtil.initNormalToast(IntegralActivity.this, "手机号码不能为空");
                } else if (mobile.length() != 11) {
                    ToastUtil.initNormalToast(IntegralActivity.this, "手机号码输入错误");
                } else if (mobile.equals(infoEntity.getMobile())) {
                    //判断是否是登录手机号
                    ToastUtil.initNormalToast(IntegralActivity.this, "不能转账到自己账户");
                } else if (name.equals("-")) {
                    ToastUtil.initNormalToast(IntegralActivity.this, "请设置真实姓名");
                } else if (!realName.equals(infoEntity.getRealName())) {
                    //判断对方实名是不是自己的
                    ToastUtil.initNormalToast(IntegralActivity.this, "只能转到自己名下的其他账户");
                } else if (realName.equals(infoEntity.getRealName())) {
                    layotu1.setVisibility(View.GONE);
                    layotu2.setVisibility(View.VISIBLE);
                    layotu3.setVisibility(View.GONE);
                }
                // Runs even when a check failed, so the recipient card and balance are redrawn on
                // every press.
                setViewUI();
                break;
            // Returns from the result page to the amount page; the running countdown then ends
            // without closing, because the result page is no longer visible.
            case R.id.btn_pay:
                layotu1.setVisibility(View.GONE);
                layotu2.setVisibility(View.VISIBLE);
                layotu3.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Seconds left on the result page, reset to 3 by each setPayView.
     */
    private int timeNum = 3;
    private Handler timeHandler = new Handler();
    /**
     * The last scheduled countdown tick, kept so a later setPayView can cancel it.
     */
    Runnable candyRunnable;
    private Gson gson = new GsonBuilder().create();

    /**
     * Shows the result page for success or failure, refreshes the user record, then starts a
     * countdown that closes the activity.
     */
    private void setPayView(boolean b) {
        layotu1.setVisibility(View.GONE);
        layotu2.setVisibility(View.GONE);
        layotu3.setVisibility(View.VISIBLE);
        updateUserData();
        timeNum = 3;
        if (b) {
            ivPay.setBackgroundResource(R.drawable.pay_success);
            tvTitle1.setText("恭喜您");
            tvTitle2.setText("积分转账成功");
            btnPay.setText("继续转账" + "(3S)");
        } else {
            ivPay.setBackgroundResource(R.drawable.pay_fail);
            tvTitle1.setText("对不起");
            tvTitle2.setText("积分转账失败");
            btnPay.setText("继续转账" + "(3S)");
        }
        // Cancels a pending tick from an earlier countdown so only one countdown runs.
        if (timeHandler != null && candyRunnable != null) {
            timeHandler.removeCallbacks(candyRunnable);
        }
        // Trace: the first tick runs at once showing 3S, then ticks at 1s, 2s and 3s show 2S, 1S
        // and 0S; at 0 no tick is scheduled, and the activity finishes only if the result page is
        // still visible.
        timeHandler.post(new Runnable() {
            @Override
            public void run() {
                // If btnPay is null the tick neither updates nor reschedules, so the countdown
                // stops.
                if (btnPay != null) {
                    btnPay.setText("继续转账" + "(" + timeNum + "S)");
                    if (timeNum > 0) {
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
            }
        });
    }

    /**
     * 更新用户信息
     */
    private void updateUserData() {
        OkHttpUtil.postJson("http://api.example/Index.asmx/GetEntityUser", DesUtil.encrypt(gson.toJson(new GetEntityUser(infoEntity.getUserId(), "整"))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                String sKey = DesUtil.decrypt(response);
                // Also closes the transfer dialog if it is still showing.
                dismissDialog();
                UserInfoEntity entity = new Gson().fromJson(sKey, UserInfoEntity.class);
                // Replaces infoEntity, so setViewUI below recomputes integral from the refreshed
                // card and rights values.
                infoEntity = entity.getData();
                LogUtil.logInfo("个人信息: " + sKey);
                setViewUI();
                // The plaintext reply is re-encrypted with a separate key before being stored
                // through SharedPreferencesUtil.
                SharedPreferencesUtil.saveUserInfo(IntegralActivity.this, DesUtil.encrypt(sKey, "YOUR_DES_KEY"));
            }

            @Override
            public void onFailure(String url, String error) {
            }
        });
    }
}

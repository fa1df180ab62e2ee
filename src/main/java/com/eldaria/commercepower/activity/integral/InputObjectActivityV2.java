/*
 * Drives a three-step transfer screen for 商权宝 balance. The first panel takes the recipient's
 * 11-digit mobile and looks that account up. The second takes the amount and shows the sender's
 * balance, and the third shows a result with a countdown. Each server call posts Gson-built JSON
 * encrypted with DesUtil, then decrypts the reply before parsing it; where the reply code is
 * checked, "200" means success. Panel visibility is state shared by onBackPressed, the buttons and
 * the lookup failures, and setViewUI both draws the lookup fields and loads mCardBalance, so the
 * amount checks depend on it having run.
 */
package com.eldaria.commercepower.activity.integral;

import android.net.Uri;
import android.os.Handler;
import android.text.InputFilter;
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
import com.eldaria.commercepower.model.OkEntity2;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.Transfer;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.CashierInputFilter;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;

import java.text.DecimalFormat;

public class InputObjectActivityV2 extends BaseActivity {

     @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.ll_mobile)
    LinearLayout llMobile;
    private LoadingDialog loadingDialog;
    @Bind(R.id.btn_next)
    Button btnNext;
    /**
     * layotu1, layotu2 and layotu3 are the mobile, amount and result panels; every navigation path
     * below sets all three so that one of them shows.
     */
    @Bind(R.id.layotu1)
    LinearLayout layotu1;
    /**
     * Recipient details from the mobile lookup; realName holds the masked form once set, and the
     * transfer request sends phone rather than id.
     */
    String phone, headURL, userName, realName,id;
    /**
     * Sender's balance, parsed from infoEntity in setViewUI; it stays 0.0 until then, so the "all"
     * link and the amount check see zero before the first Next click.
     */
    double mCardBalance;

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
     @Bind(R.id.tv_integralInfo)
     TextView tv_integralInfo;
    int type;
    /**
     * Seconds left on the result-panel countdown; setPayView resets it to 3 before each run.
     */
    private int timeNum = 3;
    private Handler timeHandler = new Handler();
    /**
     * Pending countdown tick, kept so a later setPayView can cancel it before posting its own.
     */
    Runnable candyRunnable;

    UserInfoEntity.DataEntity infoEntity;
    private Gson gson = new GsonBuilder().create();
    /**
     * df shows balances and the fee rate with at most two decimals (0.456 gives "0.46", 2.0 gives
     * "2"); decimalFormat always writes three, e.g. 250.5 gives "250.500".
     */
    DecimalFormat df = new DecimalFormat("#.##");
    DecimalFormat decimalFormat=new DecimalFormat("0.000");
    @Override
    protected int getViewResId() {
        return R.layout.activity_input_object;
    }

    @Override
    protected void init() {
        // The Next button checks this for null, but getIntegralChangeMent at the end of init
        // dereferences it without a check.
        infoEntity = PhoneUtil.getUserInfo(this);

        ActionBarUtil.initActionBar(getSupportActionBar(), "商权宝转账", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputObjectActivityV2.this.onBackPressed();
            }
        });
        // Start on the mobile-entry panel.
        layotu1.setVisibility(View.VISIBLE);
        layotu2.setVisibility(View.GONE);
        layotu3.setVisibility(View.GONE);
        // Fills the amount with the whole balance at three decimals; before setViewUI has loaded
        // the balance this writes "0.000".
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etInput.setText(decimalFormat.format(mCardBalance));
            }
        });
        InputFilter[] filters = {new CashierInputFilter()};
        etInput.setFilters(filters);
        // Loads the fee rate shown on the amount panel; its result only changes tv_integralInfo.
        getIntegralChangeMent();


    }


    /**
     * Back steps through the panels in reverse, result to amount and amount to mobile, and leaves
     * the activity only when neither of those is visible.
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
     * Gson uses the field name as the key, giving {"UserId":"..."}.
     */
    class PostData {
        String UserId;

        public PostData(String userId) {
            UserId = userId;
        }
    }

    /**
     * On code "200" with non-empty data, reads data as a percentage fee, so "1.5" shows as "1.5%"
     * and "2.0" as "2%". Any parse exception is swallowed and network failures are ignored, so the
     * label then keeps its previous text.
     */
    public void getIntegralChangeMent(){
        OkHttpUtil.postJson("http://service.app.example/Index.asmx/GetIntegral_ChangeMent_Sqb", DesUtil.encrypt(gson.toJson(new PostData(infoEntity.getUserId()))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
               try{String data = DesUtil.decrypt(response);
                OkEntity2 okEntity2 =new GsonBuilder().create().fromJson(data,OkEntity2.class);
                if (okEntity2.getCode().equals("200")){

                    String string=okEntity2.getData();
                   if (!TextUtils.isEmpty(string)){
                       tv_integralInfo.setText("商权宝将实时转入对方账户，无法撤回，商权宝转账过程将扣除 "+df.format(Double.valueOf(string))+"% 作为手续费，且满100元才能转帐");


                       }}}catch (Exception e){

               }


            }

            @Override
            public void onFailure(String url, String response) {

            }
        });

    }
    //输入手机号码之后
    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void etMobileChanged(CharSequence text) {
        // Runs after every edit; each edit that leaves exactly 11 characters, such as replacing
        // one digit, starts another lookup. Next is enabled before the lookup answers, and getData
        // disables it again if the account is not found.
        if (text.length() == 11) {
            phone = etPhone.getText().toString().trim();
            getData();
            btnNext.setEnabled(true);
            btnNext.setBackgroundResource(R.drawable.shape_solid_theme6);
        } else {
            // Any other length clears the recipient label and disables Next.
            tvMobile.setText("-");
            btnNext.setEnabled(false);
            btnNext.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
        }

    }


    /**
     * Lookup body, serialised as {"Mobile":"..."}.
     */
    class GetEntityUserByMobile {
        String Mobile;

        public GetEntityUserByMobile(String mobile) {
            Mobile = mobile;
        }
    }

    //获取对方信息
    public void getData() {
        // Stored in the shared loadingDialog field, so dismissDialog closes whichever dialog was
        // shown last.
        loadingDialog = LoadingDialog.newInstance("加载中");
        loadingDialog.show(getFragmentManager(), "0");
        String dataS = new GsonBuilder()
                .create().toJson(new GetEntityUserByMobile(phone));
        OkHttpUtil.postJson("http://service.app.example/Index.asmx/GetEntityUserByMobile",
                DesUtil.encrypt(dataS), new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String response) {
                       // Dismissed before parsing so every outcome below, including a caught
                       // exception, closes the dialog.
                       dismissDialog();
                        String entity = DesUtil.decrypt(response);
                        Log.e("loge", "查询对方: " + entity);
                        try {
                            EntityUserByMobile mobile = new GsonBuilder()
                                    .create().fromJson(entity, EntityUserByMobile.class);
                            if (mobile.getCode().equals("200")) {
                                headURL = mobile.getData().getHeadIcon();
                                userName = mobile.getData().getNickName();
                                realName = mobile.getData().getRealName();
                            // Hides the first character behind an asterisk: "ABC" becomes "*BC"
                            // and "A" becomes "*". setViewUI applies the same rule again, which
                            // leaves "*BC" unchanged.
                            realName = TextUtils.isEmpty(realName) ? "--" : "*" + realName.substring(1, realName.length());
                            id=mobile.getData().getUserId();
                                tvMobile.setText(realName);
                            } else {

                                // Unknown account: reset the label, disable Next and return to the
                                // mobile panel.
                                ToastUtil.showToast(InputObjectActivityV2.this,"该账户不存在");
                                tvMobile.setText("-");
                                btnNext.setEnabled(false);
                                btnNext.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                                layotu1.setVisibility(View.VISIBLE);
                                layotu2.setVisibility(View.GONE);
                                layotu3.setVisibility(View.GONE);

                            }
                        } catch (Exception e) {
                            // A JSON failure, or a "200" reply without data that throws
                            // NullPointerException, ends here with the same reset as an unknown
                            // account.
                            e.printStackTrace();
                            ToastUtil.showToast(InputObjectActivityV2.this,"账户查询异常");
                            tvMobile.setText("-");
                            btnNext.setEnabled(false);
                            btnNext.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                            layotu1.setVisibility(View.VISIBLE);
                            layotu2.setVisibility(View.GONE);
                            layotu3.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String url, String response) {
                        // onFailure moves to the UI thread before touching views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                ToastUtil.showToast(InputObjectActivityV2.this,"该账户不存在");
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

    @OnClick({R.id.btn_next, R.id.btn, R.id.btn_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Without the sender's record, the self-transfer check below has nothing to
                // compare against.
                if (infoEntity == null) {
                    ToastUtil.initNormalToast(this, "用户信息获取失败，请重新登录");
                    return;
                }
                // Checks run in order: empty, not 11 characters, equal to the sender's own mobile;
                // only a number that passes all three moves to the amount panel.
                String mobile = etPhone.getText().toString().trim() + "";
                if (mobile.length() == 0) {
                    ToastUtil.initNormalToast(this, "手机号码不能为空");
                } else if (mobile.length() != 11) {
                    ToastUtil.initNormalToast(this, "手机号码输入错误");
                } else if (mobile.equals(infoEntity.getMobile())){
                    ToastUtil.initNormalToast(this, "不能转账到自己账户");
                }else {
                    layotu1.setVisibility(View.GONE);
                    layotu2.setVisibility(View.VISIBLE);
                    layotu3.setVisibility(View.GONE);
                }
                // Runs on every outcome except the null-user return, so the amount panel and
                // mCardBalance are refreshed even when validation fails.
                setViewUI();

                break;
            case R.id.btn:
                String input = etInput.getText().toString().trim() + "";

                if (TextUtils.isEmpty(input)) {
                    ToastUtil.showToast(this,"请输入转账商权宝");
                } else {
                    if (input.length() > 0) {
                        // 100 is the minimum, so "99.99" is rejected and "100" passes.
                        double mmm = Double.valueOf(input);
                        if (mmm < 100) {
                            ToastUtil.showToast(InputObjectActivityV2.this, "转账商权宝必须大于等于100");
                            return;
                        }
                        // Only an amount above the loaded balance is refused; with a balance of
                        // 100.0, exactly 100 can be sent.
                        if (mmm > mCardBalance) {
                            ToastUtil.showToast(InputObjectActivityV2.this, "商权宝额度不足");
                        } else {
                            // The dialog collects the trade password and passes it back to the
                            // listener as verifyCode.
                            ConfirmDialogByIntegral integral = ConfirmDialogByIntegral.newInstance();
                            integral.show(getFragmentManager(), "verify");
                            integral.setOnBtnClickListener(new ConfirmDialogByIntegral.OnBtnClickListener() {
                                @Override
                                public void onBtnClick(View view, String verifyCode) throws Exception {
                                    TextUtils.isEmpty(etInputInfo.getText().toString().trim());
                                    if (verifyCode.equals("")) {
                                        Toast.makeText(getApplicationContext(), "交易密码不能为空！" + verifyCode, Toast.LENGTH_LONG).show();
                                    } else {

                                        // Replaces the reference in the shared loadingDialog field
                                        // with this new dialog.
                                        loadingDialog = LoadingDialog.newInstance("转账中...");
                                        loadingDialog.show(getFragmentManager(), "");

                                        // The body carries the sender id from SharedPreferences
                                        // rather than infoEntity, the recipient phone, the fixed
                                        // values "2", "0" and 1, the amount text as typed, and the
                                        // password.
                                        OkHttpUtil.postJson("http://service.app.example/Index.asmx/Transfer", DesUtil.encrypt(new GsonBuilder()
                                                .create().toJson(new Transfer(
                                                SharedPreferencesUtil.getUserId(InputObjectActivityV2.this), phone,
                                                "2", input + "", verifyCode, "0", 1))), new OkHttpUtil.OnDataListener() {
                                            @Override
                                            public void onResponse(String url, String response) {
                                                String decrypt = DesUtil.decrypt(response);
                                                Log.e("loge", "转账 ： " + decrypt);
                                                dismissDialog();
                                                SingleWordEntity okEntity = new GsonBuilder().create().fromJson(decrypt, SingleWordEntity.class);
                                                // On success the caller gets RESULT_OK and the
                                                // activity closes; any other code shows the server's
                                                // message and stays on the amount panel.
                                                if (okEntity.getCode().equals("200")) {
                                                    ToastUtil.showToast(InputObjectActivityV2.this, okEntity.getMessage());
                                                    setResult(RESULT_OK);
                                                    finish();
                                                } else {
                                                    ToastUtil.showToast(InputObjectActivityV2.this, okEntity.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onFailure(String url, String response) {
                                                // Dismiss and toast on the UI thread, since this
                                                // callback may not run there.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dismissDialog();
                                                        ToastUtil.showToast(InputObjectActivityV2.this, "转账失败，请检查网络");
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    } else {
                        ToastUtil.showToast(InputObjectActivityV2.this, "请输入转账商权宝");
                    }
                }
                break;
            case R.id.btn_pay:

                // Continue on the result panel returns to the amount panel.
                layotu1.setVisibility(View.GONE);
                layotu2.setVisibility(View.VISIBLE);
                layotu3.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Any exception here, such as a null infoEntity or an unparsable balance, is swallowed,
     * leaving the views partly updated.
     */
    private void setViewUI() {

        try {
            // headURL is a path appended to a fixed host; a null headURL becomes the text "null"
            // in the URL.
            sdvImg.setImageURI(Uri.parse("http://managersys.app.example" + headURL));
            realName = TextUtils.isEmpty(realName) ? "--" : "*" + realName.substring(1, realName.length());
            // An empty nickname and the literal text "null" are treated alike, showing the generic
            // label with the masked name.
            if (!TextUtils.isEmpty(userName) && !userName.equals("null")) {
                tvName.setText(userName + " (" + realName + ")");
            } else {
                tvName.setText("商权用户 (" + realName + ")");
            }
            tvPhone.setText(phone);
            // An empty balance string leaves the previous mCardBalance in place; "1234.567" would
            // show as "1234.57".
            if (!TextUtils.isEmpty(infoEntity.getCardBalance()))
                mCardBalance = Double.valueOf(infoEntity.getCardBalance());
            tvJfInfo.setText(df.format(mCardBalance));
        }catch (Exception e){

        }

    }



    /**
     * Closes the most recently shown loading dialog, if there is one.
     */
    private void dismissDialog() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * Shows the result panel, refreshes the sender's data in the background, and runs a countdown
     * on the activity's Handler. The button shows 3S, 2S, 1S, 0S one second apart, and after that
     * the activity finishes if the result panel is still visible.
     */
    private void setPayView(boolean isSuccess) {
        layotu1.setVisibility(View.GONE);
        layotu2.setVisibility(View.GONE);
        layotu3.setVisibility(View.VISIBLE);
        updateUserData();
        timeNum=3;
        if (isSuccess) {
            ivPay.setBackgroundResource(R.drawable.pay_success);
            tvTitle1.setText("恭喜您");
            tvTitle2.setText("商权宝转账成功");
            btnPay.setText("继续转账(3S)");


        } else {
            ivPay.setBackgroundResource(R.drawable.pay_fail);
            tvTitle1.setText("对不起");
            tvTitle2.setText("商权宝转账失败");
            btnPay.setText("继续转账(3S)");

        }

        // Cancel a tick still pending from an earlier call so two countdowns do not run at once.
        if (timeHandler!=null&&candyRunnable!=null)timeHandler.removeCallbacks(candyRunnable);
        timeHandler.post(new Runnable() {
            @Override
            public void run() {
                // Stops ticking if the button reference has been cleared.
                if (btnPay == null)return;
                        btnPay.setText("继续转账(" + timeNum + "S)");
                        if (timeNum > 0) {
                            // The runnable reposts itself, and candyRunnable keeps that instance
                            // so it can be cancelled.
                            candyRunnable = this;
                            timeHandler.postDelayed(candyRunnable, 1000);
                            timeNum--;
                        } else {
                            // Leaving the result panel before the count reaches zero prevents the
                            // finish, though the ticks keep running until zero.
                            if (layotu3!=null&&layotu2!=null&&layotu1!=null&& layotu3.getVisibility() == View.VISIBLE) {
                                finish();
                            }
                        }
            }
        });

    }

    /**
     * Re-reads the full user record, replaces infoEntity, and redraws the amount panel with the
     * new balance. It then saves the reply, re-encrypted with the two-argument DesUtil.encrypt, to
     * SharedPreferences. The reply code is not checked, and network failures are ignored.
     */
    private void updateUserData() {
        OkHttpUtil.postJson("http://service.app.example/Index.asmx/GetEntityUser", DesUtil.encrypt(gson.toJson(new GetEntityUser
                (infoEntity.getUserId(), "整"))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                String decrypt = DesUtil.decrypt(response);
                dismissDialog();
                UserInfoEntity entity = new Gson().fromJson(decrypt, UserInfoEntity.class);
                infoEntity = entity.getData();
                Log.e("loge", "个人信息: " + decrypt);
                setViewUI();
                SharedPreferencesUtil.saveUserInfo(InputObjectActivityV2.this, DesUtil.encrypt(decrypt, "YOUR_DES_KEY"));
            }

            @Override
            public void onFailure(String url, String response) {

            }
        });
    }


}

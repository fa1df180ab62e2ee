/*
 * Shows a security screen that keeps its settings hidden until the user proves control of the
 * registered mobile number by SMS code, then lists entries for email, login password and withdraw
 * password. Tapping the code button fetches a verify code and shows it in
 * ConfirmDialogByVerifyCode. The dialog's button calls getMobileCode, which posts the request and
 * starts a 120-second countdown on the button. The reply reaches onResponse, which stores the
 * expected code and its time so the submit button can check the input. A child screen that returns
 * RESULT_OK makes the screen refetch the user record, update the email label and save the record
 * encrypted.
 */
package com.eldaria.commercepower.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.ConfirmDialogByVerifyCode;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.GetMobileCode;
import com.eldaria.commercepower.model.MobileCodeEntity;
import com.eldaria.commercepower.model.OkEntity2;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.LogUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;

/**
 * The activity is its own listener both for the CheckCodeAndGetMobileCode request and for the
 * three settings rows.
 */
public class SafeCenterActivity extends BaseActivity implements OkHttpUtil.OnDataListener , View.OnClickListener{

    @Bind(R.id.ll_email)
    public LinearLayout llEmails;
    @Bind(R.id.ll_login_password)
    public LinearLayout llLoginPassword;
    @Bind(R.id.ll_withdraw_password)
    public LinearLayout llWithdrawPassword;
    @Bind(R.id.tv_emails_bind)
    public TextView tvEmails;
     /**
      * User record read from PhoneUtil in init and replaced after each refresh; the submit branch
      * stops with a toast while it is null.
      */
     UserInfoEntity.DataEntity infoEntity;
    @Bind(R.id.ll_bankCard1)
    LinearLayout ll_bankCard1;
    @Bind(R.id.et_bankcardMobile)
    EditText et_bankcardMobile;
    @Bind(R.id.et_regIdentifybank)
    EditText et_regIdentifybank;
    @Bind(R.id.btn_identifybank)
    TextView btn_identifybank;
    /**
     * Code returned by the server on a "200" reply; it stays null until then, so no entry can
     * match before a code has been received.
     */
    private String correctCode;

    @Bind(R.id.ll_safe)
    ScrollView ll_safe;
    private String mobile;
    private LoadingDialog loadingDialog;

    @Override
    protected void init() {
        infoEntity = PhoneUtil.getUserInfo(this);

        // The code-entry panel starts visible and the settings list hidden; only a passed check
        // swaps them.
        ll_bankCard1.setVisibility(View.VISIBLE);
        ll_safe.setVisibility(View.GONE);
        ActionBarUtil.initActionBar(getSupportActionBar(), "安全中心", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SafeCenterActivity.this.onBackPressed();
            }
        });
        llEmails.setOnClickListener(this);
        llLoginPassword.setOnClickListener(this);
        llWithdrawPassword.setOnClickListener(this);
        if (infoEntity != null) {
            // The field is filled with the registered number and locked, so the mobile checks
            // below compare against the stored value.
            et_bankcardMobile.setText(infoEntity.getMobile().trim());
        }
        et_bankcardMobile.setEnabled(false);
    }

    @Override
    protected void loadData() {
        if (infoEntity != null) {
            // Also called after a refresh, so the label follows the newest infoEntity.
            tvEmails.setText(infoEntity.getEmail());
        }
    }

    @Override
    protected int getViewResId() {
        return R.layout.activity_safe_center;
    }

    @Override
    public void onResponse(String url, String response) {
        try {
            // Replies from other URLs are ignored here; the two other requests use their own
            // anonymous listeners.
            if (!TextUtils.isEmpty(response) && "http://api.example/Index.asmx/CheckCodeAndGetMobileCode".equals(url)) {
                String mobileCode = DesUtil.decrypt(response);
                Log.e("loge", "验证码");
                MobileCodeEntity codeEntity = gson.fromJson(mobileCode, MobileCodeEntity.class);
                String code = codeEntity.getCode();
                // On success the time is recorded for the 130-second expiry check and the code is
                // kept for comparison.
                if ("200".equals(code)) {
                    et_regIdentifybank.requestFocus();
                    getCodeTime = System.currentTimeMillis();
                    correctCode = codeEntity.getData().getCode();
                } else {
                    // On a rejected request the running countdown is cut short so the button frees
                    // up on its next tick.
                    upTimeNum();
                    ToastUtil.initNormalToast(this, codeEntity.getMessage());
                }
            }
        } catch (Exception e) {
            // A decrypt or parse error is only printed, and correctCode and getCodeTime keep their
            // earlier values.
            e.printStackTrace();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // Every row opens its screen with request code 0; onActivityResult does not look at the
        // request code.
        switch (v.getId()){
            case R.id.ll_email:
                Intent intent = new Intent(SafeCenterActivity.this, BindEmailsActivity.class);
                intent.putExtra("title","绑定邮箱");
                startActivityForResult(intent,0);
                break;
            case R.id.ll_login_password:
                Intent intent1 = new Intent(SafeCenterActivity.this,BindLoginPasswordActivity.class);
                startActivityForResult(intent1,0);
                break;
            case R.id.ll_withdraw_password:
                Intent intent2 = new Intent(SafeCenterActivity.this,SetWithdrawPasswordActivity.class);
                startActivityForResult(intent2,0);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK triggers a refetch; any other result keeps the current data.
        if (resultCode == RESULT_OK) {
            // 调用获取用户信息接口
            getUserInfo();
        }
    }

    //刷新用户信息
    protected void getUserInfo() {
        // Kept in a field so both the success path and dismissLoading in onFailure can close it.
        loadingDialog = LoadingDialog.newInstance("正在刷新数据...");
        loadingDialog.show(getFragmentManager(), "0");
        Gson gson = new GsonBuilder().create();
        // The body is the user id plus a fixed flag, serialized to JSON and encrypted with DesUtil
        // before posting.
        String s = gson.toJson(new GetEntityUser(SharedPreferencesUtil.getUserId(this),"整"));
        //调用接口
        String encode = DesUtil.encrypt(s);
        OkHttpUtil.postJson("http://api.example/Index.asmx/GetEntityUser", encode, new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                String decode = DesUtil.decrypt(response);
                // The new record replaces infoEntity before loadData reads it; then the decoded
                // JSON is saved encrypted with a separate key.
                infoEntity = new Gson().fromJson(decode, UserInfoEntity.class).getData();
                LogUtil.logInfo("个人信息: " + decode);
                loadData();
                SharedPreferencesUtil.saveUserInfo(SafeCenterActivity.this, DesUtil.encrypt(decode, "YOUR_DES_KEY"));
            }

            @Override
            public void onFailure(String url, String error) {
                dismissLoading();
                ToastUtil.initNormalToast(SafeCenterActivity.this, "刷新数据失败");
            }
        });
    }
    private Gson gson = new GsonBuilder().create();
    /**
     * Stays 0 until a code is received, so submitting earlier gives an elapsed time far above
     * 130000 ms and the expiry toast.
     */
    private long getCodeTime;
    @OnTextChanged(value = {R.id.et_bankcardMobile},callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void etMobileChanged(CharSequence s){
        // The button is highlighted only for an 11-character number while no countdown runs;
        // timeNum at 120 means idle, so at 87 it stays off.
        if(s.length() == 11){
            if(!btn_identifybank.isSelected() && timeNum >= 120 ){
                btn_identifybank.setSelected(true);
            }
        }else {
            if(btn_identifybank.isSelected()){
                btn_identifybank.setSelected(false);
            }
        }
    }

    @OnClick({R.id.btn_bankcard1,R.id.btn_identifybank})
    public void saveAddress(View view){
        switch (view.getId()) {
            case R.id.btn_bankcard1:
                // Checks run in a fixed order: record present, number not empty, number equal to
                // the registered one, code entered, code not expired, code matching.
                if (infoEntity==null){
                    ToastUtil.initNormalToast(SafeCenterActivity.this,"用户信息获取失败，请重新登录");
                    return;
                }
                if (et_bankcardMobile.getText().length() == 0) {
                    ToastUtil.initNormalToast(this, "手机号码不能为空");
                } else if (!et_bankcardMobile.getText().toString().equals(infoEntity.getMobile())) {
                    ToastUtil.initNormalToast(this, "请输入注册的手机号码");
                } else if (("" + et_regIdentifybank.getText().toString().trim()).length() <= 0) {
                    ToastUtil.initNormalToast(this, "请输入验证码");
                } else if (System.currentTimeMillis() - getCodeTime >= 130 * 1000L) {
                    ToastUtil.initNormalToast(this, "验证码已失效 请重新获取");
                } else if (!("" + et_regIdentifybank.getText().toString().trim()).equals(correctCode)) {
                    ToastUtil.initNormalToast(this, "请输入正确的验证码");
                }  else {
                    // A passed check only swaps the panels; it makes no server call.
                    ll_bankCard1.setVisibility(View.GONE);
                    ll_safe.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.btn_identifybank:
                if (et_bankcardMobile.getText().length() == 0) {
                    ToastUtil.initNormalToast(this, "手机号码不能为空");
                } else if (!et_bankcardMobile.getText().toString().equals(infoEntity.getMobile())) {
                    ToastUtil.initNormalToast(this, "请输入注册的手机号码");
                } else {
                    String verifyCode = "";
                    // A "200" reply hands its data to the dialog, and the code the user types
                    // there goes to getMobileCode.
                    OkHttpUtil.postJson("http://api.example/Index.asmx/GetVerifyCode", verifyCode, new OkHttpUtil.OnDataListener() {
                        @Override
                        public void onResponse(String url, String response) {
                            String verifyCode = DesUtil.decrypt(response);
                            Gson gson = new GsonBuilder().create();
                            OkEntity2 entity = gson.fromJson(verifyCode, OkEntity2.class);
                            if (entity.getCode().equals("200")) {
                                ConfirmDialogByVerifyCode confirmDialogByVerifyCode = ConfirmDialogByVerifyCode.newInstance(entity.getData());
                                confirmDialogByVerifyCode.show(getFragmentManager(), "verify");
                                confirmDialogByVerifyCode.setOnBtnClickListener(new ConfirmDialogByVerifyCode.OnBtnClickListener() {
                                    @Override
                                    public void onBtnClick(View v, String verifyCode) throws Exception {
                                        getMobileCode(verifyCode);
                                    }
                                });
                            } else {
                                ToastUtil.showToast(SafeCenterActivity.this, entity.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String url, String error) {

                        }
                    });
                }
                break;
        }
    }
    private void getMobileCode(String verifyCode) {
        // Deselecting the button shows the countdown has started; the reply is delivered to this
        // activity's onResponse.
        mobile = et_bankcardMobile.getText().toString();
        btn_identifybank.setSelected(false);
        OkHttpUtil.postJson("http://api.example/Index.asmx/CheckCodeAndGetMobileCode", DesUtil.encrypt(gson.toJson(new GetMobileCode(mobile,"安全中心",verifyCode))), this);
        // The runnable shows timeNum, then reposts itself every second and decrements. From 120 it
        // shows 120 down to 0 over 121 ticks, then resets to 120 and re-highlights the button if
        // the field has text.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Guards against the bound view being gone when a delayed tick runs.
                if (btn_identifybank != null) {
                    btn_identifybank.setText(timeNum + "秒后重新获取");
                    if (timeNum > 0) {
                        handler.postDelayed(this, 1000);
                        timeNum--;
                    } else {
                        btn_identifybank.setText("获取验证码");
                        timeNum = 120;
                        if (et_bankcardMobile.getText().length()>0) {
                            btn_identifybank.setSelected(true);
                        }
                    }
                }
            }
        });
    }
    private void upTimeNum() {
        // Below 120 a countdown is running, so setting 0 makes the next tick reset it. At 120 no
        // tick has run yet, and nothing changes.
        if (timeNum < 120) {
            timeNum = 0;
        }
    }
    /**
     * Created when the activity is built, so it posts to that thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Countdown seconds; 120 is both the start value and the idle value that etMobileChanged
     * tests.
     */
    private int timeNum = 120;
    @Override
    public void onFailure(String url, String error) {

    }
}

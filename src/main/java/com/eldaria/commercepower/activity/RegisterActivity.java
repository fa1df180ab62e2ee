/*
 * Runs a two-step phone sign-up or password-reset screen, with the mode taken from the intent's
 * "type" extra (0 registers, 1 resets). Step one gets an image captcha, shows it in a dialog, and
 * passes the typed captcha to getMobileCode. That method asks the server to text a code and starts
 * a 120-second countdown. onResponse sorts every server reply by URL. It saves the texted code and
 * when it arrived, and btn_next checks both before step two is shown. Step two posts the new
 * password, or registration data, and handles the result in onResponse and afterRegister.
 */
package com.eldaria.commercepower.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.ConfirmDialogByVerifyCode;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.GetMobileCode;
import com.eldaria.commercepower.model.MobileCodeEntity;
import com.eldaria.commercepower.model.OkEntity2;
import com.eldaria.commercepower.model.Register;
import com.eldaria.commercepower.model.RegisterEntity;
import com.eldaria.commercepower.model.ResetPassword;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.CrcUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.UIManager;

/**
 * Acts as the shared listener for the mobile-code, register, user-entity and reset requests, so
 * every reply to those comes back through onResponse and onFailure below.
 */
public class RegisterActivity extends BaseActivity implements OkHttpUtil.OnDataListener {


    @Bind(R.id.ll_register1)
    LinearLayout ll_register1;
    @Bind(R.id.ll_register2)
    LinearLayout ll_register2;

    @Bind(R.id.et_regMobile)
    EditText etMobile;
    @Bind(R.id.et_regIdentify)
    EditText etCode;//验证码
    @Bind(R.id.btn_identify)
    TextView btnIdentify;
    @Bind(R.id.btn_next)
    Button btn_next;

    @Bind(R.id.et_regPassword)
    EditText et_regPassword;
    @Bind(R.id.et_regPassword2)
    EditText et_regPassword2;
    @Bind(R.id.et_regInvite)
    EditText et_regInvite;

    @Bind(R.id.tv_protocol)
    TextView tv_protocol;
    @Bind(R.id.btn_register)
    Button btn_register;

    @Bind(R.id.ll_yqm)
    LinearLayout ll_yqm;
    @Bind(R.id.ll_xy)
    LinearLayout ll_xy;

    @Bind(R.id.iv_protocol)
    ImageView iv_protocol;
    @Bind(R.id.ll_protocol)
    LinearLayout ll_protocol;

    /**
     * Filled only by a successful mobile-code reply. While it is null or empty, btn_next refuses
     * to go on and asks the user to get a code.
     */
    private String correctCode;
    /**
     * Set when the reply arrives, not when the request is sent. btn_next treats the code as
     * expired (retryLimit + 10) * 1000 = 130000 ms after this moment.
     */
    private long getCodeTime;//获取验证码的时间,用于保证验证码的时效性
    private int type;//注册的页面类型

    boolean agreeFlag = false;//false不同意true同意
    /**
     * Serves as the countdown length, as part of the code's lifetime, and as the idle marker:
     * timeNum >= retryLimit means no countdown is running.
     */
    private final int retryLimit = 120;
    private int timeNum = 120;//重新获取验证码的倒计时秒数
    private Handler handler = new Handler();

    private LoadingDialog loadingDialog;
    private PopupWindow popupWindow;
    private boolean isFromLogin;
    /**
     * Set just before the registration post and cleared by the register reply or by any request
     * failure.
     */
    private boolean isRegister;//注册，重复点击
    private Gson gson = new GsonBuilder().create();

    @Override
    protected int getViewResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        // Falls back to -1 when the extra is missing. The screen is still built in that case, only
        // the toast warns and the button text is left as it is.
        type = getIntent().getIntExtra("type", -1);
        ActionBarUtil.initActionBar(getSupportActionBar(), getIntent().getStringExtra("title"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (type == -1) {
            ToastUtil.showToast(this, "页面出错，请重新进入");
        } else {
            btn_register.setText((type == 0 ? "确定注册" : "确 定"));
            if (type == 1) {
                ll_yqm.setVisibility(View.GONE);
                ll_xy.setVisibility(View.GONE);
            }
        }
        ll_register1.setVisibility(View.VISIBLE);
        ll_register2.setVisibility(View.GONE);

        //同意不同意
        btn_register.setEnabled(false);
        btn_register.setBackgroundResource(R.drawable.shape_solid_theme_gray);
        iv_protocol.setBackgroundResource(R.drawable.selector_protocol);
        // Each tap flips agreeFlag and keeps the register button's enabled state and background in
        // step with it. The btn_next branch later enables the button again when it shows step two,
        // whatever agreeFlag holds.
        ll_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agreeFlag) {
                    agreeFlag = !agreeFlag;
                    btn_register.setEnabled(false);
                    btn_register.setBackgroundResource(R.drawable.shape_solid_theme_gray);
                    iv_protocol.setBackgroundResource(R.drawable.selector_protocol);
                } else {
                    agreeFlag = !agreeFlag;
                    btn_register.setEnabled(true);
                    btn_register.setBackgroundResource(R.drawable.shape_solid_theme);
                    iv_protocol.setBackgroundResource(R.drawable.selector_protocol_p);
                }
            }
        });
    }

    @OnTextChanged(value = R.id.et_regMobile,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void etMobileChanged(CharSequence text) {
        // Lights the code button only for exactly 11 characters and only when no countdown is
        // running. For example, at timeNum 85, typing the eleventh digit leaves it unselected. The
        // btn_identify click branch only checks that the field is not empty.
        if (text.length() == 11) {
            if (!btnIdentify.isSelected() && timeNum >= retryLimit) {
                btnIdentify.setSelected(true);
            }
        } else {
            if (btnIdentify.isSelected()) {
                btnIdentify.setSelected(false);
            }
        }
    }

    @OnClick({R.id.btn_next, R.id.tv_protocol, R.id.btn_identify, R.id.btn_register})
    public void BtnOnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_identify://点击获取手机验证码
                if (0 == etMobile.getText().length()) {
                    ToastUtil.initNormalToast(RegisterActivity.this, "手机号码不能为空");
                    return;
                }
                // Posts an empty body to fetch the image captcha. When the decrypted reply has
                // code "200", its data goes to the dialog, and the dialog's button sends the typed
                // captcha to getMobileCode. A failed request is silently dropped.
                OkHttpUtil.postJson("http://service.app.example/Index.asmx/GetVerifyCode", "", new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String params) {
                        params = DesUtil.decrypt(params);
                        OkEntity2 entity = new GsonBuilder().create().fromJson(params, OkEntity2.class);
                        if (entity.getCode().equals("200")) {
                            //弹出图片验证码窗口
                            ConfirmDialogByVerifyCode confirmDialogByHqyz = ConfirmDialogByVerifyCode.newInstance(entity.getData());
                            confirmDialogByHqyz.show(getFragmentManager(), "verify");
                            confirmDialogByHqyz.setOnBtnClickListener(new ConfirmDialogByVerifyCode.OnBtnClickListener() {
                                @Override
                                public void onBtnClick(View view, String verifyCode) throws Exception {
                                    //提交到服务器，获取手机验证码
                                    getMobileCode(verifyCode);
                                }
                            });
                        } else {
                            ToastUtil.showToast(RegisterActivity.this, entity.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String url, String params) {

                    }
                });
                break;
            case R.id.btn_next:
                // mobile holds the number last used to request a code, so this stops only when no
                // code was ever requested and the field is also empty.
                if (TextUtils.isEmpty(mobile) && 0 == etMobile.getText().length()) {
                    ToastUtil.showToast(this, "手机号码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(correctCode)) {
                    ToastUtil.showToast(this, "请获取验证码");
                    return;
                }
                if (0 == etCode.getText().length()) {
                    ToastUtil.showToast(this, "请输入验证码");
                    return;
                }
                // Keeps the code tied to its number: editing the field after requesting a code
                // forces a new request.
                if (!etMobile.getText().toString().equals(mobile)) {
                    ToastUtil.showToast(this, "请填写获取验证码的手机号 或重新获取验证码");
                    return;
                }
                long time = System.currentTimeMillis();
                // With the reply at time t, a tap at t+129 s passes and one at t+130 s is
                // rejected.
                if (time - getCodeTime >= (retryLimit + 10) * 1000) {
                    ToastUtil.showToast(this, "验证码已失效 请重新获取");
                    return;
                }
                // Plain string equality, so a surrounding space or a different letter case fails
                // the match.
                if (!etCode.getText().toString().equals(correctCode)) {
                    ToastUtil.showToast(this, "验证码错误");
                    return;
                }
                ll_register1.setVisibility(View.GONE);
                ll_register2.setVisibility(View.VISIBLE);


                btn_register.setEnabled(true);
                btn_register.setBackgroundResource(R.drawable.shape_solid_theme);

                break;
            case R.id.btn_register://立即注册

                if (isRegister) {
                    ToastUtil.showToast(this, "请不要重复操作");
                    break;
                }

                // Both fields are trimmed before checking, so "  abc123 " counts as six
                // characters.
                String password = "" + et_regPassword.getText().toString().trim();
                String password2 = "" + et_regPassword2.getText().toString().trim();

                // Needs at least 6 characters: "12345" is rejected, "123456" passes.
                if (password.length() < 6) {
                    ToastUtil.showToast(this, "请输入6位以上密码");
                    return;
                }
                if (!password2.equals(password)) {
                    ToastUtil.showToast(this, "确认密码和密码不相同");
                    return;
                }

                if (type == 0) {
                    if (et_regInvite.getText() == null | TextUtils.isEmpty(et_regInvite.getText().toString())) {
                        ToastUtil.showToast(this, "请输入邀请码");
                        return;
                    }

                    isRegister = true;
                    // Sends the number saved in mobile when the code was requested; the earlier
                    // btn_next check has already made it equal the field.
                    Register reg = new Register("Mobile", "Android", mobile, password, "default", ("" + et_regInvite.getText().toString()).length() > 0 ? "" + et_regInvite.getText().toString() : "default", correctCode);
                    OkHttpUtil.postJson("http://service.app.example/Index.asmx/Registered_New", DesUtil.encrypt(gson.toJson(reg)), this);
                } else if (type == 1) {
                    ResetPassword resetPassword = new ResetPassword(mobile, password);
                    OkHttpUtil.postJson("http://service.app.example/Index.asmx/ResetPassword", DesUtil.encrypt(gson.toJson(resetPassword)), this);
                }
                break;
            case R.id.tv_protocol:
                UIManager.turnToAct(this, AgreeActivity.class);
                break;
        }
    }

    private String mobile;

    /**
     * Saves the number, dims the button and posts the phone, a fixed purpose string and the
     * captcha. It then starts the countdown at once, without waiting for the reply. Each tick
     * shows timeNum, posts itself again a second later and decreases the count. At 0 it restores
     * the label, resets timeNum to 120 and relights the button if the field is not empty. A full
     * run shows 121 labels over about 120 seconds.
     */
    public void getMobileCode(String verifyCode) {
        mobile = etMobile.getText().toString();
        btnIdentify.setSelected(false);//变成不可点击的颜色
        GetMobileCode getMobileCode = new GetMobileCode(mobile, "用户注册", verifyCode);
        OkHttpUtil.postJson("http://service.app.example/Index.asmx/CheckCodeAndGetMobileCode", DesUtil.encrypt(gson.toJson(getMobileCode)), RegisterActivity.this);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (btnIdentify != null) {
                    btnIdentify.setText(timeNum + "秒后重新获取");
                    if (0 < timeNum) {
                        handler.postDelayed(this, 1000);
                        timeNum--;
                    } else {
                        btnIdentify.setText("获取验证码");
                        timeNum = retryLimit;
                        if (0 < etMobile.getText().length()) {
                            btnIdentify.setSelected(true);//变成可点击的颜色
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResponse(String url, String params) {
        // Any exception from decryption, JSON parsing or a missing data object is caught and
        // ignored, leaving the screen as it was.
        try {
            String dst = DesUtil.decrypt(params);
            if (url.equals("http://service.app.example/Index.asmx/CheckCodeAndGetMobileCode")) {//验证码
                Log.e("loge", "验证码");
                MobileCodeEntity entity = new Gson().fromJson(dst, MobileCodeEntity.class);
                if ("200".equals(entity.getCode())) {
                    etCode.requestFocus();
                    getCodeTime = System.currentTimeMillis();
                    correctCode = entity.getData().getCode();
                } else {
                    // A rejected code request ends the running countdown early, so the user can
                    // ask again.
                    upTimeNum();
                    ToastUtil.initNormalToast(RegisterActivity.this, entity.getMessage());
                }
            } else if (url.equals("http://service.app.example/Index.asmx/Registered_New")) {//注册
                Log.e("loge", "注册" + dst);
                RegisterEntity entity = new Gson().fromJson(dst, RegisterEntity.class);
                ToastUtil.initNormalToast(RegisterActivity.this, entity.getMessage(), Toast.LENGTH_LONG);
                // Cleared before the result is checked, so a failed registration can be retried
                // straight away.
                isRegister = false;
                if ("200".equals(entity.getCode())) {
                    afterRegister(entity.getData().getUserId());
                } else {
                    upTimeNum();
                    ToastUtil.showToast(RegisterActivity.this, entity.getMessage());
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                    }
                }
            } else if (url.equals("http://service.app.example/Index.asmx/GetEntityUser")) {
                AppContext.initTypeEntity();
                // Stores the decrypted user JSON again, encrypted with the fixed key passed here
                // rather than with DesUtil's one-argument form.
                SharedPreferencesUtil.saveUserInfo(this, DesUtil.encrypt(dst, "YOUR_DES_KEY"));
            } else if (url.equals("http://service.app.example/Index.asmx/ResetPassword")) {//修改密码
                Log.e("loge", "修改密码" + dst);
                MobileCodeEntity entity = new Gson().fromJson(dst, MobileCodeEntity.class);
                ToastUtil.initNormalToast(RegisterActivity.this, entity.getMessage());
                if ("200".equals(entity.getCode())) {
                    // On success, the stored login password is replaced with the digest of the
                    // trimmed new password, and the screen closes. commit() writes synchronously
                    // before finish().
                    SharedPreferences pref = getSharedPreferences("user", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("LoginPassword", CrcUtil.passwordHash("" + et_regPassword.getText().toString().trim()));//存储密码的单向摘要
                    editor.commit();
                    finish();
                } else {
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(String url, String params) {
        // Runs for every request URL, so any failed call also unlocks a blocked register button.
        isRegister = false;
    }


    /**
     * Only a running countdown is cut short: timeNum 87 becomes 0, and the next tick then restores
     * the button. At 120, with no countdown running, nothing changes.
     */
    private void upTimeNum() {
        if (timeNum < retryLimit) {
            timeNum = 0;
        }
    }

    /**
     * Writes the encrypted user id and the login time, then asks for the full user record with
     * this activity as listener, opens the main screen and finishes. The user record's reply is
     * handled by the GetEntityUser branch of onResponse.
     */
    private void afterRegister(String userId) {
        SharedPreferences pref = getSharedPreferences("user", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("UserId", DesUtil.encrypt(userId, "YOUR_DES_KEY"));
        editor.putLong("LoginTime", System.currentTimeMillis());//记录登录时间
        editor.commit();
        OkHttpUtil.postJson("http://service.app.example/Index.asmx/GetEntityUser", DesUtil.encrypt(gson.toJson(new GetEntityUser(userId, "整"))), this);
        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity instance in the task, so
        // the user lands on the main screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // RESULT_OK lets a caller that started this screen for a result know that registration
        // succeeded.
        setResult(RESULT_OK);
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtil.makeNull();
    }
}

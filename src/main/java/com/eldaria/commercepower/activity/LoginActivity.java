/*
 * Runs the login screen: password login, SMS-code login, and third-party login through the Alipay
 * and WeChat SDKs. Clicks in btnClick check the input and post DES-encrypted JSON through
 * OkHttpUtil. The activity is the listener for most replies, so onResponse tells them apart by the
 * request URL. A successful login is followed by a user-info fetch, and then afterLogin stores the
 * session in SharedPreferences, opens MainActivity and registers for push. SMS login needs a code
 * request first: getMobileCode records the number and starts a countdown, and the reply stores the
 * expected code and its arrival time, which the login button then checks. The Alipay path fetches
 * a signing key, runs authorization on a worker thread and hands the result to mHandler.
 */
package com.eldaria.commercepower.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alipay.sdk.app.AuthTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.Constants;
import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.ConfirmDialogByVerifyCode;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.info.PushTypeInfo;
import com.eldaria.commercepower.model.AlipayAuthEntity;
import com.eldaria.commercepower.model.GetAlipayAuth;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.GetMobileCode;
import com.eldaria.commercepower.model.Login;
import com.eldaria.commercepower.model.MobileCodeEntity;
import com.eldaria.commercepower.model.OkEntity2;
import com.eldaria.commercepower.model.PostThirdEntity;
import com.eldaria.commercepower.model.RegisterEntity;
import com.eldaria.commercepower.util.AuthResult;
import com.eldaria.commercepower.util.CrcUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.OrderInfoUtil2_0;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.SystemUtil;
import com.eldaria.commercepower.util.ToastUtil;

import java.util.Map;

/**
 * Registered as the OkHttpUtil listener for the login, SMS-code, Alipay-key, third-party and
 * push-type requests; onResponse and onFailure tell these apart only by the URL passed back.
 */
public class LoginActivity extends BaseActivity implements OkHttpUtil.OnDataListener {
    @Bind(R.id.et_loginName)
    public EditText etLoginName;
    @Bind(R.id.et_password)
    public EditText etPassword;
    @Bind(R.id.tv_loginType)
    public TextView tv_loginType;
    @Bind(R.id.ll_password)
    LinearLayout ll_password;
    @Bind(R.id.ll_Identify)
    LinearLayout ll_Identify;
    @Bind(R.id.et_regIdentify)
    EditText etCode;
    @Bind(R.id.btn_identify)
    TextView btnIdentify;
    @Bind(R.id.l_iv_wecat)
    public ImageView l_iv_wecat;
    @Bind(R.id.l_iv_zfb)
    public ImageView l_iv_zfb;
    /**
     * A new dialog is created for each login attempt. It is dismissed by the login reply paths, by
     * onFailure for the Login URL, or by onRestart. It stays null until the first attempt, which
     * is why each use checks for null.
     */
    private LoadingDialog loadingDialog;
    /**
     * mobile is set as soon as a code is requested, but correctCode is set only when the server
     * replies 200. Both start null, which the SMS login checks rely on.
     */
    private String mobile, correctCode;
    /**
     * Records when the code reply arrived, not when the request was sent; SMS login rejects a code
     * 130 seconds or more after this time.
     */
    private long getCodeTime;
    /*
        0密码登录
        1验证码登录
     */
    int loginType;
    private IWXAPI api;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG:
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // The user id is extracted only when the status equals "9000" and the code
                    // equals "200"; any other pair shows a failure toast.
                    if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // The result is a list of key=value pairs joined by '&'; for example
                        // "a=1&user_id=42" splits into "a=1" and "user_id=42", and the second
                        // gives mAliId "42".
                        String[] split = authResult.getResult().split("&");
                        for (String aSplit : split) {
                            // Matches any piece that contains user_id. Each match calls
                            // ThirdPartyLogins, so the last matching piece sets mAliId last.
                            if (aSplit.contains("user_id")) {
                                String[] split1 = aSplit.split("=");
                                // Skips pieces that have no '='; only the text between the first
                                // and second '=' is kept.
                                if (split1.length >= 2) {
                                    mAliId = split1[1];
                                    ThirdPartyLogins(mAliId);//阿里id登记
                                }
                            }
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getViewResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        loginType = 0;
        tv_loginType.setText("短信验证登录");
        ll_password.setVisibility(View.VISIBLE);
        ll_Identify.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child activity that finishes with RESULT_OK, such as registration started with
        // request 4097, closes this screen and passes RESULT_OK on to the caller.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick({R.id.login_back, R.id.tv_Register, R.id.tv_forgetPassword, R.id.btn_confirmLogin,
            R.id.tv_loginType, R.id.btn_identify, R.id.iv_x,R.id.l_iv_wecat,R.id.l_iv_zfb})
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.login_back://返回
                onBackPressed();
                break;
            case R.id.tv_Register://注册
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("title", "用户注册");
                intent.putExtra("type", 0);
                // Started for a result so that a completed registration reaches onActivityResult.
                startActivityForResult(intent, 4097);
                break;
            case R.id.btn_confirmLogin://确认登录
                // The checks run in order and stop at the first failure: empty number, empty
                // password, then a password under 5 characters. A short password also clears the
                // field and changes the hint.
                if (loginType == 0) {
                    if (etLoginName.getText().length() == 0) {
                        ToastUtil.initNormalToast(this, "手机号码不能为空");
                    } else if (etPassword.getText().length() == 0) {
                        ToastUtil.initNormalToast(this, "请输入密码");
                        etPassword.requestFocus();
                    } else if (etPassword.getText().length() < 5) {//密码不能少于5个字符
                        ToastUtil.initNormalToast(this, "密码太短了");
                        etPassword.setHint("请输入5-16位密码");
                        etPassword.setText(null);
                    } else {
                        PhoneUtil.hideKeyboard(view);
                        loadingDialog = LoadingDialog.newInstance("登录中");
                        loadingDialog.show(getFragmentManager(), "loading");
                        // Posts mode "0" with the typed number and password. The body is the Login
                        // object as JSON, DES-encrypted, and the reply goes to onResponse.
                        OkHttpUtil.postJson("http://api.shop.example/Index.asmx/Login",
                                DesUtil.encrypt(gson.toJson(new Login("0", "手机",
                                        etLoginName.getText().toString(), etPassword.getText().toString()))), this);
                    }
                } else {
                    // Reports a missing number only when both the stored mobile and the field are
                    // empty; an empty field with a stored mobile falls through to the mismatch
                    // check below.
                    if (TextUtils.isEmpty(mobile) && etLoginName.getText().length() == 0) {
                        ToastUtil.showToast(LoginActivity.this, "手机号码不能为空");
                    } else if (TextUtils.isEmpty(correctCode)) {
                        ToastUtil.showToast(LoginActivity.this, "请获取验证码");
                    } else if (etCode.getText().length() == 0) {
                        ToastUtil.showToast(LoginActivity.this, "请输入验证码");
                    } else if (!etLoginName.getText().toString().equals(mobile)) {
                        ToastUtil.showToast(LoginActivity.this, "请填写获取验证码的手机号 或重新获取验证码");
                    } else if (System.currentTimeMillis() - getCodeTime >= 130 * 1000L) {
                        ToastUtil.showToast(LoginActivity.this, "验证码已失效 请重新获取");
                    } else if (!etCode.getText().toString().equals(correctCode)) {
                        ToastUtil.showToast(LoginActivity.this, "验证码错误");
                    } else {
                        //确认登录
                        PhoneUtil.hideKeyboard(view);
                        loadingDialog = LoadingDialog.newInstance("登录中");
                        loadingDialog.show(getFragmentManager(), "loading");
                        // Mode "1" posts the number with "0" in the slot where password mode sends
                        // the password.
                        OkHttpUtil.postJson("http://api.shop.example/Index.asmx/Login",
                                DesUtil.encrypt(gson.toJson(new Login("1", "手机", etLoginName.getText().toString(), "0"))), this);
                    }
                }
                break;
            case R.id.tv_forgetPassword://忘记密码
                Intent intentForget = new Intent(this, RegisterActivity.class);
                intentForget.putExtra("title", "找回密码");
                intentForget.putExtra("type", 1);
                startActivity(intentForget);
                break;
            // Flips loginType between 0 and 1 and swaps which row is visible; the text always
            // names the mode that the next tap switches to.
            case R.id.tv_loginType:
                if (loginType == 0) {
                    loginType = 1;
                    tv_loginType.setText("密码登录");
                    ll_password.setVisibility(View.GONE);
                    ll_Identify.setVisibility(View.VISIBLE);
                } else {
                    loginType = 0;
                    tv_loginType.setText("短信验证登录");
                    ll_password.setVisibility(View.VISIBLE);
                    ll_Identify.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_identify://发送验证码
                // Only an empty field is checked here; the 11-character rule affects only the
                // button's selected state, in etLoginNameChanged.
                if (etLoginName.getText().length() == 0) {
                    ToastUtil.initNormalToast(this, "手机号码不能为空");
                } else {
                    // Sending a code takes two steps: this request, with an empty body, returns
                    // data for ConfirmDialogByVerifyCode, and the value entered in that dialog is
                    // passed to getMobileCode.
                    OkHttpUtil.postJson("http://api.shop.example/Index.asmx/GetVerifyCode", "", new OkHttpUtil.OnDataListener() {
                        @Override
                        public void onResponse(String url, String result) {
                            // This reply is decrypted and parsed here with a local Gson instead of
                            // going through onResponse.
                            String json = DesUtil.decrypt(result);
                            Gson gson1 = new GsonBuilder().create();
                            final OkEntity2 okEntity2 = gson1.fromJson(json, OkEntity2.class);
                            // Any code other than "200" shows the server message and opens no
                            // dialog.
                            if (okEntity2.getCode().equals("200")) {
                                ConfirmDialogByVerifyCode confirmDialogByVerifyCode = ConfirmDialogByVerifyCode.newInstance(okEntity2.getData());
                                confirmDialogByVerifyCode.show(getFragmentManager(), "verify");
                                confirmDialogByVerifyCode.setOnBtnClickListener(new ConfirmDialogByVerifyCode.OnBtnClickListener() {
                                    @Override
                                    public void onBtnClick(View view, String code) throws Exception {
                                        getMobileCode(code);
                                    }
                                });
                            } else {
                                ToastUtil.showToast(LoginActivity.this, okEntity2.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String url, String data) {

                        }
                    });
                }
                break;
            case R.id.iv_x:
                etPassword.setText("");
                break;
            case R.id.l_iv_wecat:
                initWXLogin();
                break;
            case R.id.l_iv_zfb:
                // First step of Alipay login: the reply, routed to onResponse by its URL, carries
                // the key that authV2 signs with.
                OkHttpUtil.postJsonAlipayLogin("http://api.shop.example/Index.asmx/GetAlipaySecretKey",
                        DesUtil.encrypt(gson.toJson(new GetAlipayAuth("0"))), this);
                break;
        }
    }

    /**
     * Countdown length in seconds between code requests. timeNum holds the seconds left and equals
     * retryLimit whenever no countdown is running.
     */
    private final int retryLimit = 120;
    private int timeNum = retryLimit;
    /**
     * Main-thread handler that runs the one-second countdown ticks.
     */
    private Handler handler = new Handler();


    /**
     * Requests the SMS code using the value entered in the dialog, then starts the resend
     * countdown.
     */
    private void getMobileCode(String code) {
        //1.获取验证码--执行接口
        btnIdentify.setEnabled(false);
        // Captures the number now; SMS login later requires the field to still match it.
        mobile = etLoginName.getText().toString();
        btnIdentify.setSelected(false);
        // The reply is handled in onResponse, which stores correctCode on success or shortens the
        // countdown through upTimeNum on failure.
        OkHttpUtil.postJson("http://api.shop.example/Index.asmx/CheckCodeAndGetMobileCode", DesUtil.encrypt(gson.toJson(new GetMobileCode(mobile, "短信登录", code))), LoginActivity.this);
        // Each tick shows timeNum, reschedules itself one second later and decrements, so the text
        // runs 120, 119, … 0. The tick that sees 0 re-enables and relabels the button and resets
        // timeNum to 120, about 120 seconds after the request.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Once the view reference is null, a tick neither updates the text nor
                // reschedules, which ends the chain.
                if (btnIdentify != null) {
                    btnIdentify.setText(timeNum + "秒后重新获取");
                    if (timeNum > 0) {
                        handler.postDelayed(this, 1000L);
                        timeNum--;
                    } else {
                        btnIdentify.setEnabled(true);
                        btnIdentify.setText("获取验证码");
                        timeNum = retryLimit;
                        // Reselects the button only if a number is still typed, matching the state
                        // that etLoginNameChanged keeps.
                        if (etLoginName.getText().length() > 0) {
                            btnIdentify.setSelected(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * 发起支付宝授权登录
     *
     * @param privateKey 对传递信息进行签名得到sign字符串
     */
    public void authV2(String privateKey) {
        String pid = "YOUR_ALIPAY_PID";

        String appId = "YOUR_ALIPAY_APP_ID";

        // A new millisecond timestamp is stored in the public TARGET_ID on every call and goes
        // into the auth info map.
        TARGET_ID = System.currentTimeMillis() + "";

        boolean rsa2 = true;

        // If any input is empty, a warning dialog is shown and no authorization starts.
        if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(privateKey) || TextUtils.isEmpty(TARGET_ID)) {
            new AlertDialog.Builder(this).setTitle("警告").setMessage("需要配置PARTNER |APP_ID| RSA_PRIVATE| TARGET_ID")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialoginterface, int i) {
                        }
                    }).show();
            return;
        }

        // The map is turned into the parameter string and, separately, signed with privateKey,
        // with rsa2 passed as true.
        Map<String, String> authInfoMap = OrderInfoUtil2_0.buildAuthInfoMap(pid, appId, TARGET_ID);

        String info = OrderInfoUtil2_0.buildOrderParam(authInfoMap);

        String sign = OrderInfoUtil2_0.getSign(authInfoMap, privateKey, rsa2);

        // The final string is the parameters and the signature joined by '&'.
        final String authInfo = info + "&" + sign;

        // AuthTask.authV2 returns its map synchronously, so it runs on a new thread. Its result
        // travels in a Message tagged SDK_AUTH_FLAG to mHandler on the main thread.
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(LoginActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }


    /**
     * Alipay user id from the last successful authorization; ThirdPartyLogins posts it, and a 400
     * reply passes it on to BindActivity.
     */
    String mAliId;

    private void ThirdPartyLogins(String mAliId) {
        Constants.IsLoginFlag = false;
        // Posts the id tagged "Ali"; onResponse handles the reply under the ThirdPartyLoginsNo
        // URL.
        PostThirdEntity postThirdEntity = new PostThirdEntity(mAliId, "Ali");
        OkHttpUtil.postJson("http://api.shop.example/Index.asmx/ThirdPartyLoginsNo", DesUtil.encrypt(new GsonBuilder().create().toJson(postThirdEntity)), LoginActivity.this);
    }

    private void initWXLogin() {
        Constants.IsLoginFlag = false;
        String appId = "YOUR_WECHAT_APP_ID";
        // Creates and registers the SDK client with the app id. If the WeChat app is not
        // installed, a toast is shown and no request is sent.
        api = WXAPIFactory.createWXAPI(this, appId, false);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
// send oauth request
        api.registerApp(appId);
        // Authorization request with the user-info scope and a fixed state string; sendReq hands
        // it to the WeChat app.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_commercepower";
        api.sendReq(req);
    }

    @Override
    public void onResponse(String url, String result) {
        try {
            // Empty replies are ignored. Otherwise the body is decrypted once and the URL decides
            // which entity it is parsed into. Replies from LoginRememberType match no branch and
            // are dropped.
            if (!TextUtils.isEmpty(result)) {
                final String data = DesUtil.decrypt(result);
                if (url.equals("http://api.shop.example/Index.asmx/CheckCodeAndGetMobileCode")) {//验证消息登录
                    MobileCodeEntity btnIdentify = new Gson().fromJson(data, MobileCodeEntity.class);
                    // On 200, focus moves to the code field, and the expected code and its arrival
                    // time are stored for the SMS login checks.
                    if ("200".equals(btnIdentify.getCode())) {
                        etCode.requestFocus();
                        getCodeTime = System.currentTimeMillis();
                        correctCode = btnIdentify.getData().getCode();
                    } else {
                        // On failure, upTimeNum zeroes a running countdown so the button
                        // re-enables on its next tick.
                        upTimeNum();
                        ToastUtil.initNormalToast(this, btnIdentify.getMessage());
                    }
                }
                else if (url.equals("http://api.shop.example/Index.asmx/GetAlipaySecretKey")) {//支付宝授权

                    AlipayAuthEntity alipayAuthEntity = new Gson().fromJson(data, AlipayAuthEntity.class);

                    // Continues only on errNum "200"; the data field is passed to authV2 as the
                    // signing key.
                    if ("200".equals(alipayAuthEntity.getErrNum())) {

                       authV2(alipayAuthEntity.getData());

                    }
                    else {
                        ToastUtil.showToast(LoginActivity.this, "绑定失败");
                    }
                }
                else if ("http://api.shop.example/Index.asmx/Login".equals(url)) {//登陆
                    final RegisterEntity login = new Gson().fromJson(data, RegisterEntity.class);
                    // The server message is shown whatever the code.
                    ToastUtil.initNormalToast(this, login.getMessage());
                    if ("200".equals(login.getCode())) {
                        //登陆完成后 还需再获取一下用户信息
                        OkHttpUtil.postJson("http://api.shop.example/Index.asmx/GetEntityUser", DesUtil.encrypt(gson.toJson(new GetEntityUser(login.getData().getUserId(), "整"))), new OkHttpUtil.OnDataListener() {
                            @Override
                            public void onResponse(String url, String result) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                final String data = DesUtil.decrypt(result);
                                // Initializes app type data, stores the decrypted record
                                // re-encrypted under the fixed key, then calls afterLogin with
                                // true so the typed name and a password hash are saved.
                                AppContext.initTypeEntity();//其他信息初始化
                                SharedPreferencesUtil.saveUserInfo(LoginActivity.this, DesUtil.encrypt(data, "YOUR_DES_KEY"));
                                afterLogin(login.getData().getUserId(), true);
                            }

                            @Override
                            public void onFailure(String url, String data) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                ToastUtil.initNormalToast(LoginActivity.this, "登录失败，请稍后重试");
                            }
                        });
                    } else {
                        // A non-200 login only dismisses the dialog; the toast above has already
                        // shown the message.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                }
                //添加第三方
                else if ("http://api.shop.example/Index.asmx/ThirdPartyLoginsNo".equals(url)) {
                    final RegisterEntity login = new Gson().fromJson(data, RegisterEntity.class);
                    // Same user-info fetch as the Login path, but afterLogin gets false, so no
                    // name or password is saved, and no loading dialog is involved.
                    if ("200".equals(login.getCode())) {
                        //登陆完成后 还需再获取一下用户信息
                        OkHttpUtil.postJson("http://api.shop.example/Index.asmx/GetEntityUser", DesUtil.encrypt(gson.toJson(new GetEntityUser(login.getData().getUserId(), "整"))), new OkHttpUtil.OnDataListener() {
                            @Override
                            public void onResponse(String url, String result) {
                                final String data = DesUtil.decrypt(result);
                                AppContext.initTypeEntity();//其他信息初始化
                                SharedPreferencesUtil.saveUserInfo(LoginActivity.this, DesUtil.encrypt(data, "YOUR_DES_KEY"));
                                afterLogin(login.getData().getUserId(), false);

                            }

                            @Override
                            public void onFailure(String url, String data) {
                            }
                        });
                    } else {
                        // Code "400" opens BindActivity with the "Ali" type and mAliId; any other
                        // code shows the server message.
                        if (login.getCode().equals("400")) {
                            Intent intent = new Intent(this, BindActivity.class);
                            intent.putExtra("loginType", "Ali");
                            intent.putExtra("thirdId", mAliId);
                            startActivity(intent);
                        }
                        else {
                            Toast.makeText(this, login.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }


                }


            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onFailure(String url, String data) {
        // Every failure is logged. Only a failed Login request dismisses the dialog and tells the
        // user; failures for other URLs show nothing.
        Log.e("logP", "onFailure: " + data);
        if ("http://api.shop.example/Index.asmx/Login".equals(url)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtil.initNormalToast(this, "网络异常，请稍后重试");
        }
    }

    /**
     * Example: after 30 ticks timeNum is 90, so it becomes 0 and the next tick ends the countdown.
     * At 120 no tick has run yet, so nothing changes.
     */
    private void upTimeNum() {
        if (timeNum < retryLimit) {
            timeNum = 0;
        }
    }

    /**
     * Shared Gson for request bodies. Field initializers run at construction, so it is set before
     * any click or reply uses it.
     */
    private Gson gson = new GsonBuilder().create();

    /**
     * result is the user id, not a server reply; isSavePassword is true only for the password and
     * SMS Login path.
     */
    private void afterLogin(final String result, boolean isSavePassword) {
        SharedPreferences shared = getSharedPreferences("user", MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        // The user id is stored DES-encrypted under the fixed key in the "user" preferences.
        editor.putString("UserId", DesUtil.encrypt(result, "YOUR_DES_KEY"));
        if (isSavePassword) {
            // Stores the encrypted login name and a CrcUtil hash of the password field, not the
            // password text.
            editor.putString("LoginName", DesUtil.encrypt(etLoginName.getText().toString(), "YOUR_DES_KEY"));
            editor.putString("LoginPassword", CrcUtil.passwordHash(etPassword.getText().toString()));
        }
        // commit writes synchronously, so the values are saved before MainActivity starts.
        editor.putLong("LoginTime", System.currentTimeMillis());
        editor.commit();
        setResult(RESULT_OK);
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity and removes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish only schedules the close, so the push registration below still runs.
        finish();
        // The push alias is the MD5 of the user id; the MIUI and default branches use it.
        final String alias = CrcUtil.MD5(result);
        // The system name from SystemUtil chooses the push channel.
        if (SystemUtil.getSystem().equals("sys_emui")) {
            HuaweiApiClient client = new HuaweiApiClient.Builder(this).addApi(HuaweiPush.PUSH_API).addConnectionCallbacks(
                    new HuaweiApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected() {
                            // The user id is stored and a token requested only after the HMS
                            // client connects.
                            AppContext.hw_UserId = result;
                            ((AppContext) getApplication()).getToken();
                            ((AppContext) getApplication()).setReceiveNormalMsg(true);
                        }

                        @Override
                        public void onConnectionSuspended(int errorCode) {
                        }
                    })
                    .addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult result) {
                        }
                    })
                    .build();
            client.connect(this);
        } else if (SystemUtil.getSystem().equals("sys_miui")) {
            // Sets the MiPush alias, then reports the "mi" push type; the reply reaches onResponse
            // but matches no branch.
            MiPushClient.setAlias(getApplication(), alias, null);
            PushTypeInfo pushTypeInfo = new PushTypeInfo(result, "mi", "小米机型");
            OkHttpUtil.postJson("http://api.shop.example/Index.asmx/LoginRememberType", DesUtil.encrypt(new GsonBuilder().create().toJson(pushTypeInfo)),
                    LoginActivity.this);
        } else {
            ((AppContext) getApplication()).setAlias(alias);
            // The default branch sets the alias through AppContext and reports "other".
            PushTypeInfo pushTypeInfo = new PushTypeInfo(result, "other", "其他机型");
            OkHttpUtil.postJson("http://api.shop.example/Index.asmx/LoginRememberType", DesUtil.encrypt(new GsonBuilder().create().toJson(pushTypeInfo)),
                    LoginActivity.this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Order id for the Alipay auth request, reset on every authV2 call.
     */
    public String TARGET_ID = "";

    /**
     * The what value that ties authV2's message to mHandler's only case.
     */
    private static final int SDK_AUTH_FLAG = 2;

    @OnTextChanged(value = R.id.et_loginName, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void etLoginNameChanged(CharSequence text) {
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
}

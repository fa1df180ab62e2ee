/*
 * Binds a third-party login id to a mobile number, then logs the user in and sets up push
 * delivery. Typing an 11-digit number asks the server whether an invitation code is needed. The
 * get-code button first shows a verify-code dialog, whose input requests an SMS code and starts a
 * 120-second countdown. Submitting checks the number, the code and its expiry locally, then posts
 * ThirdPartyLogins, fetches the user details, stores them and calls afterLogin. Most requests
 * share this activity's onResponse, which tells them apart by URL; bodies are DES-encrypted JSON,
 * and code "200" means success.
 */
package com.eldaria.commercepower.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.ConfirmDialogByVerifyCode;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.info.PushTypeInfo;
import com.eldaria.commercepower.model.BindInfo;
import com.eldaria.commercepower.model.BindInfo2;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.GetMobileCode;
import com.eldaria.commercepower.model.MobileCodeEntity;
import com.eldaria.commercepower.model.OkEntity2;
import com.eldaria.commercepower.model.RegisterEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.CrcUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.SystemUtil;
import com.eldaria.commercepower.util.ToastUtil;

/**
 * 绑定手机号, thirdId为第三方登录的id
 */

public class BindActivity extends BaseActivity implements OkHttpUtil.OnDataListener {

    @Bind(R.id.ll_bankCard1) LinearLayout ll_bankCard1;
    @Bind(R.id.et_bankcardMobile) EditText et_bankcardMobile;
    @Bind(R.id.et_regIdentifybank) EditText et_regIdentifybank;
    @Bind(R.id.btn_identifybank) TextView btn_identifybank;
    @Bind(R.id.et_verify_code) EditText et_verify_code;
    @Bind(R.id.ll_verify) LinearLayout ll_verify;
    @Bind(R.id.tv_content) TextView tv_content;
    private Gson gson = new GsonBuilder().create();
    private Handler handler = new Handler();
    /**
     * Countdown seconds for the get-code button: 120 means idle and lower values mean a countdown
     * is running, which is why etMobileChanged only re-enables the button at 120 or more.
     */
    private int timeNum = 120;
    String thirdId;
    String loginType;
    /**
     * Holds only the latest loading dialog; each request replaces it, so dismissLoading closes
     * just the most recent one.
     */
    private LoadingDialog loadingDialog;
    /**
     * Set when the SMS-code response succeeds; submission is rejected once 130 000 ms have passed
     * since this time.
     */
    private long getCodeTime;
    /**
     * SMS code returned by the server, compared on submission with what the user typed.
     */
    private String correctCode;
    /**
     * Set from the IsBindEnCode response: true when the server answers "400", which makes the
     * invitation code field mandatory.
     */
    boolean isShowEnCode;
    /**
     * Sent as the invitation code in ThirdPartyLogins when the server does not require one from
     * the user.
     */
    String enCode = "Gksq991A2B3D4g";
    /**
     * Number the SMS code was requested for; submission requires the field to still hold exactly
     * this text.
     */
    private String mobile;

    @Override
    protected int getViewResId() {
        return R.layout.activity_bind;
    }


    /**
     * getIntentData runs first so thirdId and loginType are set before any request uses them; the
     * layout listener is needed because the TextView has no width until it is laid out.
     */
    @Override
    protected void init() {
        // 获取传递过来的数据
        getIntentData();
        ll_bankCard1.setVisibility(View.VISIBLE);

        ActionBarUtil.initActionBar(getSupportActionBar(),
                "绑定手机", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        tv_content.setText(R.string.bind_content);
        tv_content.getViewTreeObserver().addOnGlobalLayoutListener(new OnTvGlobalLayoutListener());
    }

    /**
     * One-shot listener: it unregisters itself before calling setText, so the relayout caused by
     * the new text does not split it again.
     */
    private class OnTvGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            tv_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            String resultString = autoSplitText(tv_content);
            if (!TextUtils.isEmpty(resultString))
                tv_content.setText(resultString);
        }
    }

    /**
     * Hard-wraps the text by measuring it one character at a time. Example: with 100 px available
     * and 12 px characters, eight characters reach 96 px and fit; the ninth makes 108 px, so a
     * newline is added, the width resets to 0 and cnt is stepped back so that character is
     * measured again and starts the next line at 12 px.
     */
    private String autoSplitText(final TextView tv) {
        final String rawText = tv.getText().toString(); //原始文本
        final Paint tvPaint = tv.getPaint(); //paint，包含字体等信息
        // Only the area inside the left and right padding can hold text.
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); //控件可用宽度

        //将原始文本按行拆分
        String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder();
        for (String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    if (lineWidth <= tvWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        --cnt;
                    }
                }
            }
            // Each source line gets back the newline that split removed, including the last one,
            // which is trimmed below.
            sbNewText.append("\n");
        }
        //把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }

        return sbNewText.toString();
    }

    /**
     * With no intent, both ids stay null and later requests carry them as they are.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            ToastUtil.showToast(this, "no data");
            return;
        }
        loginType = intent.getStringExtra("loginType");
        thirdId = intent.getStringExtra("thirdId");
    }

    //判断手机号
    @OnTextChanged(value = R.id.et_bankcardMobile, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void etMobileChanged(CharSequence text) {
        if (text.length() == 11) {
            // A running countdown (timeNum below 120) keeps the button disabled until the
            // countdown itself re-enables it.
            if (!btn_identifybank.isSelected() && timeNum >= 120) {
                btn_identifybank.setSelected(true);
            }
            String mobile = et_bankcardMobile.getText().toString().trim();
            BindInfo2 bindInfo = new BindInfo2(thirdId, loginType, mobile);
            loadingDialog = LoadingDialog.newInstance("查询中");
            loadingDialog.show(getFragmentManager(), "loading");
            OkHttpUtil.postJson("http://backend.example/Index.asmx/IsBindEnCode",
                    DesUtil.encrypt(new GsonBuilder().create().toJson(bindInfo)), this);
        } else {
            if (btn_identifybank.isSelected()) {
                btn_identifybank.setSelected(false);
            }
        }
    }

    /**
     * Handles two buttons: requesting a verify code and submitting the binding.
     */
    @OnClick({R.id.btn_identifybank, R.id.btn_bankcard1})
    public void saveAddress(View v) {
        switch (v.getId()) {
            case R.id.btn_identifybank:
                if (et_bankcardMobile.getText().length() == 0) {
                    ToastUtil.initNormalToast(this, "手机号码不能为空");
                    return;
                }
                // Posts an empty body; a "200" reply carries the data for the verify-code dialog,
                // and the code typed there is passed to getMobileCode. Failures are not reported
                // to the user.
                OkHttpUtil.postJson("http://backend.example/Index.asmx/GetVerifyCode", "", new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String result) {
                        String json = DesUtil.decrypt(result);
                        OkEntity2 verifyEntity = new GsonBuilder().create().fromJson(json, OkEntity2.class);
                        if (verifyEntity.getCode().equals("200")) {
                            ConfirmDialogByVerifyCode d = ConfirmDialogByVerifyCode.newInstance(verifyEntity.getData());
                            d.show(getFragmentManager(), "verify");
                            d.setOnBtnClickListener(new ConfirmDialogByVerifyCode.OnBtnClickListener() {
                                @Override
                                public void onBtnClick(View view, String verifyCode) {
                                    getMobileCode(verifyCode);
                                }
                            });
                        } else {
                            ToastUtil.showToast(BindActivity.this, verifyEntity.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String url, String error) {

                    }
                });

                break;
            case R.id.btn_bankcard1:
                String vc = et_verify_code.getText().toString().trim(); // 邀请码
                String mobileStr = et_bankcardMobile.getText().toString().trim(); //手机号

                // Checks run in order: empty number, empty SMS code, number changed since the code
                // was requested, code older than 130 s, code different from correctCode. The first
                // failure shows a toast and stops. If no code was ever requested, mobile is null
                // and the third check rejects.
                if (et_bankcardMobile.getText().length() == 0) {
                    ToastUtil.initNormalToast(this, "手机号码不能为空");
                    return;
                } else if (("" + et_regIdentifybank.getText().toString().trim()).length() <= 0) {
                    ToastUtil.initNormalToast(this, "请输入验证码");
                    return;
                } else if (!et_bankcardMobile.getText().toString().equals(mobile)) {
                    ToastUtil.initNormalToast(this, "请填写获取验证码的手机号 或重新获取验证码");
                    return;
                } else if (System.currentTimeMillis() - getCodeTime >= 130 * 1000L) {
                    ToastUtil.initNormalToast(this, "验证码已失效 请重新获取");
                    return;
                } else if (!("" + et_regIdentifybank.getText().toString().trim()).equals(correctCode)) {
                    ToastUtil.initNormalToast(this, "请输入正确的验证码");
                    return;
                }
                // When the server demanded an invitation code the user must enter one; otherwise
                // the fixed enCode is sent instead.
                if (isShowEnCode) {
                    if (TextUtils.isEmpty(vc)) {
                        ToastUtil.initNormalToast(this, "请输入邀请码");
                        return;
                    }
                    loadingDialog = LoadingDialog.newInstance("绑定中");
                    loadingDialog.show(getFragmentManager(), "loading");
                    BindInfo bindInfo = new BindInfo(thirdId, loginType, mobileStr, vc);
                    OkHttpUtil.postJson("http://backend.example/Index.asmx/ThirdPartyLogins",
                            DesUtil.encrypt(new GsonBuilder().create().toJson(bindInfo)), this);
                } else {
                    loadingDialog = LoadingDialog.newInstance("绑定中");
                    loadingDialog.show(getFragmentManager(), "loading");
                    BindInfo bindInfo = new BindInfo(thirdId, loginType, mobileStr, enCode);
                    OkHttpUtil.postJson("http://backend.example/Index.asmx/ThirdPartyLogins",
                            DesUtil.encrypt(new GsonBuilder().create().toJson(bindInfo)), this);
                }

                break;
        }
    }

    /**
     * Remembers which number asked for the code, disables the button, requests the SMS code, then
     * starts the countdown on the main-thread handler.
     */
    private void getMobileCode(String verifyCode) {
        mobile = et_bankcardMobile.getText().toString();
        btn_identifybank.setSelected(false);
        OkHttpUtil.postJson("http://backend.example/Index.asmx/CheckCodeAndGetMobileCode", DesUtil.encrypt(gson.toJson(
                new GetMobileCode(mobile, "绑定手机", verifyCode))),
                this);
        // Each tick shows timeNum, schedules the next tick one second later and then decrements.
        // Starting at 120, the label shows 120 down to 0; at 0 it switches back to the get-code
        // label, timeNum returns to 120 and the button is re-enabled if the number field is not
        // empty.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (btn_identifybank != null) {
                btn_identifybank.setText(timeNum +
                        "秒后重新获取");
                    if (timeNum > 0) {
                        handler.postDelayed(this, 1000);
                        timeNum--;
                    } else {
                        btn_identifybank.setText("获取验证码");
                        timeNum = 120;
                        if (et_bankcardMobile.getText().length() > 0) {
                            btn_identifybank.setSelected(true);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * Shared callback for the requests that pass this activity as listener. An empty result is
     * ignored, and any exception during decryption or parsing is printed and swallowed.
     */
    @Override
    public void onResponse(String url, String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                result = DesUtil.decrypt(result);
                if ("http://backend.example/Index.asmx/CheckCodeAndGetMobileCode".equals(url)) {
                    MobileCodeEntity entity = gson.fromJson(result, MobileCodeEntity.class);
                    if ("200".equals(entity.getCode())) {
                        // On success the focus moves to the code field and the time and code are
                        // stored for the checks on submission; on failure upTimeNum ends any
                        // running countdown early.
                        et_regIdentifybank.requestFocus();
                        getCodeTime = System.currentTimeMillis();
                        correctCode = entity.getData().getCode();
                    } else {
                        upTimeNum();
                        ToastUtil.initNormalToast(this, entity.getMessage());
                    }

                } else if ("http://backend.example/Index.asmx/ThirdPartyLogins".equals(url)) {
                    Log.e("loge", "Login: " + result);
                    dismissLoading(); //关闭dialog
                    Gson gson = new Gson();
                    final RegisterEntity login = gson.fromJson(result, RegisterEntity.class);
                    ToastUtil.initNormalToast(this, login.getMessage());
                    // On success a login dialog is shown and the user details are fetched with the
                    // returned user id; they are encrypted again before being saved, and
                    // afterLogin then finishes the login.
                    if ("200".equals(login.getCode())) {
                        // 显示登录dialog
                        loadingDialog = LoadingDialog.newInstance("登录中");
                        loadingDialog.show(getFragmentManager(), "loading");
                        //请求用户详情
                        String userId = login.getData().getUserId();
                        GetEntityUser entityUser = new GetEntityUser(userId, "整");
                        OkHttpUtil.postJson("http://backend.example/Index.asmx/GetEntityUser",
                                DesUtil.encrypt(gson.toJson(entityUser)), new OkHttpUtil.OnDataListener() {
                                    @Override
                                    public void onResponse(String url, String result) {
                                        dismissLoading(); //关闭dialog
                                        String json = DesUtil.decrypt(result);
                                        //保存用户信息
                                        AppContext.initTypeEntity();
                                        SharedPreferencesUtil.saveUserInfo(BindActivity.this,
                                                DesUtil.encrypt(json, "YOUR_DES_KEY"));
                                        //保存用户ID并完成登录
                                        afterLogin(login.getData().getUserId());

                                    }

                                    @Override
                                    public void onFailure(String url, String error) {
                                        dismissLoading(); //关闭dialog
                                        ToastUtil.initNormalToast(BindActivity.this, "登录失败，请稍后重试");
                                    }
                                });

                    } else {
                        Toast.makeText(this, login.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else if ("http://backend.example/Index.asmx/IsBindEnCode".equals(url)) {
                    Log.e("loge", "ShowBindEnCode: " + result);
                    dismissLoading(); //关闭dialog
                    RegisterEntity registerEntity = new Gson().fromJson(result, RegisterEntity.class);
                    // "200" hides the invitation field and "400" shows it; any other code only
                    // shows the message and leaves the earlier state unchanged.
                    if ("200".equals(registerEntity.getCode())) {
                        isShowEnCode = false;
                        ll_verify.setVisibility(View.GONE);
                    } else if ("400".equals(registerEntity.getCode())){
                        isShowEnCode = true;
                        ll_verify.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(this, registerEntity.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the encrypted user id and login time with commit, so both are written before this
     * method returns, marks the result as RESULT_OK and opens MainActivity with
     * FLAG_ACTIVITY_CLEAR_TOP. It then chooses a push channel by system type, using an alias
     * derived from userId through CrcUtil.MD5.
     */
    private void afterLogin(final String userId) {
        SharedPreferences.Editor edit = getSharedPreferences("user", MODE_PRIVATE).edit();
        edit.putString("UserId", DesUtil.encrypt(userId, "YOUR_DES_KEY"));
        edit.putLong("LoginTime", System.currentTimeMillis());
        edit.commit();
        //设置登录结果
        setResult(RESULT_OK);
        Intent intent = new Intent(BindActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        //通过userId计算出别名
        final String alias = CrcUtil.MD5(userId);
        //根据系统设置推送别名
        if (SystemUtil.getSystem().equals("sys_emui")) {//华为手机使用HMS推送
            //注册离线消息推送
            HuaweiApiClient client = new HuaweiApiClient.Builder(this)
                    .addApi(HuaweiPush.PUSH_API)
                    .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                        // On the EMUI path the activity is finished only inside these callbacks,
                        // whether the client connects, is suspended or fails.
                        @Override
                        public void onConnected() {
                            AppContext.hw_UserId = userId;
                            ((AppContext) getApplication()).getToken();
                            ((AppContext) getApplication()).setReceiveNormalMsg(true);
                            BindActivity.this.finish();
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            BindActivity.this.finish();
                        }
                    })
                    .addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult result) {
                            BindActivity.this.finish();
                        }
                    }).build();

            client.connect(this);
            // Returning here keeps the EMUI path out of the alias setup below.
            return;
        }
        // MIUI sets the alias through MiPushClient, any other system through the application
        // object. Both report their push type to LoginRememberType and then finish; that reply
        // reaches onResponse but matches none of its URLs.
        if (SystemUtil.getSystem().equals("sys_miui")) {
            MiPushClient.setAlias(this.getApplication(), alias, null);
            PushTypeInfo info = new PushTypeInfo(userId, "mi", "小米机型");
            String result2 = new GsonBuilder().create().toJson(info);
            OkHttpUtil.postJson("http://backend.example/Index.asmx/LoginRememberType", DesUtil.encrypt(result2), this);
            finish();
        } else {
            ((AppContext) getApplication()).setAlias(alias);
            PushTypeInfo info = new PushTypeInfo(userId, "other", "其他机型");
            String result2 = new GsonBuilder().create().toJson(info);
            OkHttpUtil.postJson("http://backend.example/Index.asmx/LoginRememberType", DesUtil.encrypt(result2), this);
            finish();
        }
    }

    /**
     * Closes only the dialog stored most recently, if there is one.
     */
    private void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * If a countdown is running, setting timeNum to 0 makes the next tick restore the button
     * label, reset timeNum to 120 and re-enable the button; when idle, nothing changes.
     */
    private void upTimeNum() {
        if (timeNum < 120) {
            timeNum = 0;
        }
    }

    /**
     * Shared failure path for every request using this listener: it closes the loading dialog and
     * shows a generic network error toast.
     */
    @Override
    public void onFailure(String url, String error) {
        dismissLoading(); //关闭dialog
        ToastUtil.initNormalToast(this, "网络异常，请稍后重试");
    }
}

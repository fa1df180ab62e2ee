/*
 * Handles the result the WeChat app sends back after a login or share request and carries a WeChat
 * login through to the app's own account. For an authorization code it calls the WeChat API to
 * swap the code for an access token and openid, then fetches the user's profile. Depending on the
 * login flag, it then either binds the profile's unionid to the current user or asks the service
 * whether that unionid is already bound. A bound account is loaded, saved and registered for push,
 * and the app moves to the main screen; an unbound one is sent to the bind screen. Every HTTP
 * reply comes back through one onResponse method, which tells the steps apart by the request URL.
 * Because of that, the URL and profile fields set in one step must be in place before the next
 * step's reply arrives.
 */
package com.eldaria.commercepower.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.Constants;
import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.BindActivity;
import com.eldaria.commercepower.base.WeChatBean;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.event.WxDataSynEvent;
import com.eldaria.commercepower.info.PushTypeInfo;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.PostThirdEntity;
import com.eldaria.commercepower.model.RegisterEntity;
import com.eldaria.commercepower.model.ThirdLoginBindInfo;
import com.eldaria.commercepower.model.WeChatTokenEntity;
import com.eldaria.commercepower.util.CrcUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.SystemUtil;
import com.eldaria.commercepower.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler, OkHttpUtil.OnDataListener {
    /**
     * Created in onCreate; handleIntent passes the launching intent's result to onReq or onResp.
     */
    private IWXAPI api;
    /**
     * Set in onResp when an authorization succeeds; onResponse compares each incoming URL to this
     * string to spot the token reply.
     */
    private String getTokenUrl;
    private String token;
    private String openId;
    /**
     * Built from the token reply; it marks the profile reply in onResponse.
     */
    private String getUserInfoUrl;
    private Gson gson = new GsonBuilder().create();
    /**
     * Parsed profile, kept so its unionid can be passed to BindActivity once the service answers
     * "400".
     */
    WeChatBean chatBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID",false);
        // Without this call the SDK result carried by the intent is never passed to onResp.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("loge", "values: onResp");
    }

    @Override
    public void onResp(BaseResp resp) {
        // Type 1 is handled as an authorization result (it is cast to SendAuth.Resp) and type 2 as
        // a share result; any other type shows nothing and leaves the activity open.
        switch (resp.getType()){
            case 1:
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        Toast.makeText(this, "用户取消", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        // One-time authorization code that the token request below exchanges.
                        String code = ((SendAuth.Resp) resp).code;
                        getTokenUrl ="https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="+code+"&grant_type=authorization_code";
                        // The reply reaches onResponse with this same URL string, which is how it
                        // is matched.
                        OkHttpUtil.getJSON(getTokenUrl,this);
                        break;
                    default:
                        Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
                break;
            case 2:
                // Every share outcome finishes the activity; only the toast text differs.
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        Toast.makeText(this, "用户取消", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_SENT_FAILED:
                        Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    default:
                        Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    public void onResponse(String url, String response) {
        try {
            if(!TextUtils.isEmpty(response)){
                if (getTokenUrl.equals(url)){
                    // The WeChat token reply is plain JSON, unlike the service replies below,
                    // which are DES-encrypted.
                    WeChatTokenEntity weChatTokenEntity = new Gson().fromJson(response, WeChatTokenEntity.class);
                    token = weChatTokenEntity.getAccess_token();
                    openId = weChatTokenEntity.getOpenid();
                    // With token "abc" and openid "o1" this yields
                    // .../sns/userinfo?access_token=abc&openid=o1.
                    getUserInfoUrl = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s",token,openId);
                    LoadingDialog.newInstance("获取基本信息中").show(getFragmentManager(),"loading");
                    OkHttpUtil.getJSON(getUserInfoUrl,this);
                    finish();
                }else if("http://service.example/Index.asmx/Login".equals(url)){
                    // 普通登录的响应不在此处理
                }else if(getUserInfoUrl.equals(url)){//获取用户信息成功
                    // The raw profile JSON is stored under "info" in the "WeChatInfo" preferences;
                    // commit writes it synchronously before parsing.
                    SharedPreferences.Editor edit = getSharedPreferences("WeChatInfo", MODE_PRIVATE).edit();
                    edit.putString("info",response);
                    edit.commit();
                     chatBean = new Gson().fromJson(response, WeChatBean.class);
                    // The login flag chooses between binding WeChat to the signed-in user and
                    // logging in through WeChat.
                    if (Constants.IsLoginFlag) {//登陆状态
                        String userId= SharedPreferencesUtil.getUserId(this);
                        ThirdLoginBindInfo info = new ThirdLoginBindInfo(userId, "Wx", chatBean.getUnionid());
                        // The body is the info object as Gson JSON, DES-encrypted; the reply is
                        // handled in the LoginBindApp branch.
                        OkHttpUtil.postJson("http://service.example/Index.asmx/LoginBindApp", DesUtil.encrypt(new GsonBuilder().create().toJson(info)), this);
                    }else { //未登录情况
                        ThirdPartyLogins(chatBean.getUnionid());
                    }
                }else if ("http://service.example/Index.asmx/ThirdPartyLoginsNo".equals(url)){//登陆，判断是否绑定过
                    if(!TextUtils.isEmpty(response)){
                        // Service replies are encrypted and must be decrypted before Gson can
                        // parse them.
                        response = DesUtil.decrypt(response);
                        Log.e("loge", "Login: "+response);
                        final RegisterEntity login = new Gson().fromJson(response, RegisterEntity.class);
                        // "200" means the unionid is already bound to a user, "400" means it is
                        // not, and any other code shows the server's message.
                        if ("200".equals(login.getCode())) {
                            // GetEntityUser has its own listener, so its reply never passes
                            // through the URL routing in the outer onResponse.
                            OkHttpUtil.postJson("http://service.example/Index.asmx/GetEntityUser", DesUtil.encrypt(gson.toJson(new GetEntityUser(login.getData().getUserId(), "整"))), new OkHttpUtil.OnDataListener() {
                                @Override
                                public void onResponse(String url, String response) {
                                    response=DesUtil.decrypt(response);
                                    AppContext.initTypeEntity();
                                    // The decrypted user record is encrypted again, this time with
                                    // an explicit key, before it is saved.
                                    SharedPreferencesUtil.saveUserInfo(WXEntryActivity.this, DesUtil.encrypt(response, "YOUR_DES_KEY"));
                                    // The user id and push registration are stored before
                                    // MainActivity starts.
                                    afterLogin(login.getData().getUserId());
                                    Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                                    // CLEAR_TOP removes any activities above an existing
                                    // MainActivity in the task.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }

                                @Override
                                public void onFailure(String url, String response) {

                                }

                            });
                        }else if (login.getCode().equals("400")){
                            //未绑定，跳转到绑定页面
                            Intent intent = new Intent(this, BindActivity.class);
                            intent.putExtra("loginType", "Wx");
                            // chatBean was set in the profile step, so the bind screen gets the
                            // same unionid the service just checked.
                            intent.putExtra("thirdId",chatBean.getUnionid());
                            startActivity(intent);
                        }else {
                            Toast.makeText(this, login.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }else if ("http://service.example/Index.asmx/LoginBindApp".equals(url)){//绑定第三方
                    if(!TextUtils.isEmpty(response)){
                        response = DesUtil.decrypt(response);
                        Log.e("loge", "Login: "+response);
                        RegisterEntity entity = new Gson().fromJson(response, RegisterEntity.class);
                        if ("200".equals(entity.getCode())){
                            ToastUtil.initNormalToast(this,"绑定成功");
                            // Subscribers to WxDataSynEvent learn that the binding succeeded; the
                            // activity closes only on success.
                            EventBus.getDefault().post(new WxDataSynEvent(1));
                            finish();
                        }else {
                            ToastUtil.initNormalToast(this,entity.getMessage());
                        }
                    }
                }
            }
        }catch (Exception e){
        }
    }

    @Override
    public void onFailure(String url, String response) {

    }
    /**
     * Asks the service whether this unionid is bound; the reply is handled in the
     * ThirdPartyLoginsNo branch.
     */
    private void ThirdPartyLogins(String ThirdID) {
        PostThirdEntity entity = new PostThirdEntity(ThirdID, "Wx");
        OkHttpUtil.postJson("http://service.example/Index.asmx/ThirdPartyLoginsNo", DesUtil.encrypt(new GsonBuilder().create().toJson(entity)), this);
    }
    /**
     * Saves the encrypted user id and the login time, then registers for push in the way the
     * device's system calls for.
     */
    private void afterLogin(String userId) {
        SharedPreferences.Editor save = getSharedPreferences("user", MODE_PRIVATE).edit();
        save.putString("UserId", DesUtil.encrypt(userId, "YOUR_DES_KEY"));
        save.putLong("LoginTime", System.currentTimeMillis());
        save.commit();
        // Xiaomi and the fallback push use this MD5 alias; the Huawei path uses the raw user id
        // instead.
        String alias = CrcUtil.MD5(userId);
        // The string from SystemUtil.getSystem selects the Huawei, Xiaomi or fallback push path.
        if (SystemUtil.getSystem().equals("sys_emui")) {
            final HuaweiApiClient mClient = new HuaweiApiClient.Builder(this)
                    .addApi(HuaweiPush.PUSH_API)
                    .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected() {
                            // The user id is stored on AppContext before the app asks for the push
                            // token.
                            AppContext.hw_UserId = userId;
                            ((AppContext) getApplication()).getToken();
                            ((AppContext) getApplication()).setReceiveNormalMsg(true);
                            finish();
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            finish();
                        }
                    })
                    .addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                        /**
                         * 当客户端连接华为 HMS Core 服务发生错误时回调此接口。
                         */
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            finish();
                        }
                    })
                    .build();
            // The connection completes asynchronously, so this path finishes the activity in the
            // callbacks rather than here.
            mClient.connect(WXEntryActivity.this);
        } else if (SystemUtil.getSystem().equals("sys_miui")) {
            MiPushClient.setAlias(getApplication(), alias, null);
            PushTypeInfo info = new PushTypeInfo(userId, "mi", "小米机型");
            // The push type is reported to the service; its reply matches no branch in onResponse.
            OkHttpUtil.postJson("http://service.example/Index.asmx/LoginRememberType", DesUtil.encrypt(new GsonBuilder().create().toJson(info)), this);
            finish();
        } else {
            ((AppContext) getApplication()).setAlias(alias);
            PushTypeInfo info = new PushTypeInfo(userId, "other", "其他机型");
            OkHttpUtil.postJson("http://service.example/Index.asmx/LoginRememberType", DesUtil.encrypt(new GsonBuilder().create().toJson(info)), this);
            finish();
        }

    }
}

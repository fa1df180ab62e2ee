/*
 * Shows whether the signed-in user has linked an Alipay account and a WeChat account, and lets
 * them link whichever is missing. init sends an encrypted IsBindPay query, and onResponse turns
 * the decrypted answer into the two status labels, making only unlinked rows clickable. Tapping
 * Alipay fetches a signing key, runs the Alipay auth SDK on a worker thread, takes the user_id
 * from its result on mHandler and posts it to LoginBindApp; success re-runs the status query.
 * Tapping WeChat sends a login request, and any WxDataSynEvent received over EventBus between init
 * and onDestroy re-runs the same query.
 */
package com.eldaria.commercepower.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alipay.sdk.app.AuthTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.eldaria.commercepower.Constants;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.event.WxDataSynEvent;
import com.eldaria.commercepower.model.AlipayAuthEntity;
import com.eldaria.commercepower.model.GetAlipayAuth;
import com.eldaria.commercepower.model.RegisterEntity;
import com.eldaria.commercepower.model.ThirdBindEntity;
import com.eldaria.commercepower.model.ThirdLoginBindInfo;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.AuthResult;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.OrderInfoUtil2_0;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThirdBingActivity extends BaseActivity implements OkHttpUtil.OnDataListener, View.OnClickListener {
    @Bind(R.id.ll_ali)
    LinearLayout ll_ali;
    @Bind(R.id.tv_ali)
    TextView tv_ali;
    @Bind(R.id.ll_wx)
    LinearLayout ll_wx;
    @Bind(R.id.tv_wx)
    TextView tv_wx;
    @Bind(R.id.tv_content)
    TextView tv_content;
    /**
     * Replaced with a new instance each time the status query is sent, so dismissLoading only
     * closes the most recent one.
     */
    private LoadingDialog loadingDialog;

    private IWXAPI api;
    Gson gson = new GsonBuilder().create();
    /**
     * Read once in init; its user id is the body of every IsBindPay query, including the refreshes
     * after binding.
     */
    UserInfoEntity.DataEntity infoEntity;

    @Override
    protected int getViewResId() {
        return R.layout.activity_third_bind;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        ActionBarUtil.initActionBar(getSupportActionBar(), "绑定第三方账户", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        infoEntity = PhoneUtil.getUserInfo(this);


        tv_content.setText(R.string.third_bind_content);
        tv_content.getViewTreeObserver().addOnGlobalLayoutListener(new OnTvGlobalLayoutListener());

        // PostData serializes to a JSON object with a single UserId key, which is encrypted with
        // DesUtil before posting; the reply arrives in onResponse under the same url.
        String json = gson.toJson(new PostData(infoEntity.getUserId()));
        loadingDialog = LoadingDialog.newInstance("查询中");
        loadingDialog.show(getFragmentManager(), "loading");
        OkHttpUtil.postJson("http://api.shop.example/Index.asmx/IsBindPay", DesUtil.encrypt(json), this);
    }

    /**
     * Both branches set the same text; flag only picks the color, red for a linked account and
     * grey otherwise.
     */
    private void setTextState(TextView tv, String text, boolean flag) {
        if (flag) {
            tv.setText(text);
            tv.setTextColor(Color.parseColor("#C82027"));
        } else {
            tv.setText(text);
            tv.setTextColor(Color.parseColor("#666666"));
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onResponse(String url, String result) {
        try {
            if (TextUtils.isEmpty(result)) {
                return;
            }
            result = DesUtil.decrypt(result);
            // the secret key response is kept out of the log
            if (!"http://api.shop.example/Index.asmx/GetAlipaySecretKey".equals(url)) {
                Log.e("loge", "绑定查询: " + result);
            }
            if ("http://api.shop.example/Index.asmx/IsBindPay".equals(url)) {
                dismissLoading();
                ThirdBindEntity thirdBindEntity = new Gson().fromJson(result, ThirdBindEntity.class);
                // On "200" each provider is handled separately: 0 shows unlinked and enables the
                // row, and 1 shows linked and removes the listener so the row can't be tapped
                // again. Any other value leaves that row untouched.
                if ("200".equals(thirdBindEntity.getErrNum())) {
                    if (thirdBindEntity.Data.Ali == 0) {
                        setTextState(tv_ali, "未绑定", false);
                        ll_ali.setOnClickListener(this);
                    } else if (thirdBindEntity.Data.Ali == 1) {
                        setTextState(tv_ali, "已绑定", true);
                        ll_ali.setOnClickListener(null);
                    }

                    if (thirdBindEntity.Data.Wx == 0) {
                        setTextState(tv_wx, "未绑定", false);
                        ll_wx.setOnClickListener(this);
                    } else if (thirdBindEntity.Data.Wx == 1) {
                        setTextState(tv_wx, "已绑定", true);
                        ll_wx.setOnClickListener(null);
                    }

                } else if ("400".equals(thirdBindEntity.getErrNum())) {
                    setTextState(tv_ali, "未绑定", false);
                    setTextState(tv_wx, "未绑定", false);
                    ll_ali.setOnClickListener(this);
                    ll_wx.setOnClickListener(this);
                } else {
                    dismissLoading();
                    ToastUtil.initNormalToast(ThirdBingActivity.this, thirdBindEntity.getErrMsg());
                }
            } else if (url.equals("http://api.shop.example/Index.asmx/GetAlipaySecretKey")) {
                AlipayAuthEntity authEntity = new Gson().fromJson(result, AlipayAuthEntity.class);
                if ("200".equals(authEntity.getErrNum())) {
                    authV2(authEntity.getData());
                } else {
                    ToastUtil.showToast(this, "绑定失败");
                }
            } else if ("http://api.shop.example/Index.asmx/LoginBindApp".equals(url)) {
                Log.e("loge", "LoginBindApp: " + result);
                RegisterEntity thirdBindEntity = new Gson().fromJson(result, RegisterEntity.class);
                // After a successful link the status query is sent again, so the Alipay row
                // changes to linked and loses its click listener.
                if ("200".equals(thirdBindEntity.getCode())) {
                    ToastUtil.initNormalToast(ThirdBingActivity.this, "绑定成功");
                    String json = gson.toJson(new PostData(infoEntity.getUserId()));
                    loadingDialog = LoadingDialog.newInstance("查询中");
                    loadingDialog.show(getFragmentManager(), "loading");
                    OkHttpUtil.postJson("http://api.shop.example/Index.asmx/IsBindPay", DesUtil.encrypt(json), this);
                } else {
                    ToastUtil.initNormalToast(ThirdBingActivity.this, thirdBindEntity.getMessage());
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onFailure(String url, String result) {
        if ("http://api.shop.example/Index.asmx/IsBindPay".equals(url)) {
            dismissLoading();
            ToastUtil.initNormalToast(ThirdBingActivity.this, "查询失败");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxDataSynEvent(WxDataSynEvent synEvent) {
        String json = gson.toJson(new PostData(infoEntity.getUserId()));
        loadingDialog = LoadingDialog.newInstance("查询中");
        loadingDialog.show(getFragmentManager(), "loading");
        OkHttpUtil.postJson("http://api.shop.example/Index.asmx/IsBindPay", DesUtil.encrypt(json), this);
    }

    /**
     * 绑定支付宝账户
     *
     * @param mAliId
     */
    private void ThirdPartyLogins(String mAliId) {
        // This user id comes from SharedPreferencesUtil rather than infoEntity. The request
        // carries the provider tag "Ali" and the Alipay user id, and its reply is handled in
        // onResponse under LoginBindApp.
        String userId = SharedPreferencesUtil.getUserId(this);
        ThirdLoginBindInfo loginBindInfo = new ThirdLoginBindInfo(userId, "Ali", mAliId);
        String json = new GsonBuilder().create().toJson(loginBindInfo);
        OkHttpUtil.postJson("http://api.shop.example/Index.asmx/LoginBindApp", DesUtil.encrypt(json), ThirdBingActivity.this);
    }

    private static final int SDK_AUTH_FLAG = 2;
    String mAliId;

    public String TARGET_ID = "";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // Both the status "9000" and the result code "200" must match; any other
                    // combination shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // The result is an &-separated list of key=value pairs. For
                        // "success=true&user_id=123" the loop finds "user_id=123", splits it at
                        // "=" and binds with "123". Any part that merely contains user_id also
                        // matches, and a pair with no value is skipped.
                        String result = authResult.getResult();
                        String[] split = result.split("&");
                        for (String s : split) {
                            if (s.contains("user_id")) {
                                String[] split1 = s.split("=");
                                if (split1.length >= 2) {
                                    mAliId = split1[1];
                                    ThirdPartyLogins(mAliId);
                                }
                            }
                        }
                    } else {
                        Toast.makeText(ThirdBingActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    public void authV2(String APPSECRET) {
        TARGET_ID = "" + System.currentTimeMillis();
        if (TextUtils.isEmpty("YOUR_ALIPAY_PARTNER_ID") || TextUtils.isEmpty("YOUR_ALIPAY_APP_ID") || TextUtils.isEmpty(APPSECRET) || TextUtils.isEmpty(TARGET_ID)) {
            new AlertDialog.Builder(this).setTitle("警告").setMessage("需要配置PARTNER |APP_ID| RSA_PRIVATE| TARGET_ID")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialoginterface, int i) {
                        }
                    }).show();
        } else {
            // The auth string is the encoded parameter list, then "&", then a signature computed
            // over the same map with APPSECRET, so both must be built from one authInfoMap.
            Map<String, String> authInfoMap = OrderInfoUtil2_0.buildAuthInfoMap("YOUR_ALIPAY_PARTNER_ID", "YOUR_ALIPAY_APP_ID", TARGET_ID);
            String info = OrderInfoUtil2_0.buildOrderParam(authInfoMap);
            String sign = OrderInfoUtil2_0.getSign(authInfoMap, APPSECRET, true);
            final String authInfo = info + "&" + sign;
            // AuthTask.authV2 waits for the Alipay flow to finish, so it runs on a new thread. Its
            // result map reaches the UI only through mHandler, with what set to SDK_AUTH_FLAG.
            Runnable authRunnable = new Runnable() {
                public void run() {
                    AuthTask authTask = new AuthTask(ThirdBingActivity.this);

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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This case is only reachable while the Alipay row is unlinked, because onResponse
            // removes the listener otherwise. The key request's reply is handled in onResponse
            // under GetAlipaySecretKey.
            case R.id.ll_ali:
                //支付宝获取秘钥
                OkHttpUtil.postJsonAlipayLogin("http://api.shop.example/Index.asmx/GetAlipaySecretKey", DesUtil.encrypt(gson.toJson(new GetAlipayAuth("0"))), this);
                break;

            case R.id.ll_wx:
                initWXLogin();
                break;
        }
    }

    private void initWXLogin() {
        // No result comes back to this method; the screen refreshes only when a WxDataSynEvent
        // arrives. If the WeChat app is not installed, only a toast is shown.
        Constants.IsLoginFlag = true;
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp("YOUR_WX_APP_ID");
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_commercepower";
        api.sendReq(req);
    }

    class PostData {
        String UserId;

        public PostData(String userId) {
            UserId = userId;
        }
    }


    /**
     * Inserts explicit line breaks so that no line is wider than the label's width minus its
     * padding, measured with the label's own Paint. Carriage returns are dropped and the text is
     * split on newlines, and lines that already fit are copied whole.
     */
    private String autoSplitText(final TextView tv) {
        final String rawText = tv.getText().toString(); //原始文本
        final Paint tvPaint = tv.getPaint(); //paint，包含字体等信息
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
                // Example with a usable width of 100 and each character 30 wide: for "abcd", a, b
                // and c bring the total to 90 and d makes 120. A newline is then written, the
                // total resets, and --cnt measures d again on the new line, giving "abc\nd". The
                // lineWidth == chWidth test accepts a single character wider than the line, so
                // this retry cannot loop forever.
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    float chWidth = tvPaint.measureText(String.valueOf(ch));
                    lineWidth += chWidth;
                    if (lineWidth <= tvWidth || lineWidth == chWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        --cnt;
                    }
                }
            }
            // Every line gets a newline here, and the last one is removed below unless the raw
            // text ended with one. Empty text therefore yields an empty result, which
            // onGlobalLayout skips.
            sbNewText.append("\n");
        }

        //把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }
        return sbNewText.toString();
    }

    private class OnTvGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // Removed first so that the setText below, which lays the view out again, does not
            // rerun the split. The split needs the real width, which is only known after the first
            // layout.
            tv_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            String newText = autoSplitText(tv_content);
            if (!TextUtils.isEmpty(newText)) {
                tv_content.setText(newText);
            }
        }
    }
}

/*
 * Runs a membership-activation screen that prices the membership from the cached commission types
 * and the user's activation status, then starts a payment on the selected channel. loadData either
 * renders from the cached user record or fetches it, and setUIview computes payMoney and picks
 * which panel is shown. OnClick posts an encrypted InstantPayment order, and onResponse hands the
 * returned order data to the matching channel. When the user comes back through onActivityResult
 * or onRestart, getUserInfo reloads the user record and setUIview runs again, which shows the
 * activated panel once payment has gone through.
 */
package com.eldaria.commercepower.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetCommissionTypeEntity;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.InstantPayment;
import com.eldaria.commercepower.model.PayResult;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.UserRechargeDataEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.AliPayUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.WeChatUtil;

public class GKVipActivity extends BaseActivity implements OkHttpUtil.OnDataListener {

    @Bind(R.id.btn_gkvip)
    Button btnVip;
    @Bind(R.id.ll_gkvip2)
    LinearLayout ll_gkvip2;
    @Bind(R.id.ll_gkvip1)
    LinearLayout ll_gkvip1;
    @Bind(R.id.rg_recharge)
    RadioGroup rg_recharge;
    @Bind(R.id.rb_gkvip)
    RadioButton rb_gkvip;

    String rechargeInter = "1";  //充值入口  1->支付宝 , 0->微信 , 2->京东
    /**
     * Set to true after the order is handed to WeChat or the H5 pay page, and read in onRestart to
     * decide whether the user record is reloaded on return. Nothing shown here sets it back to
     * false.
     */
    boolean isUseWeChat = false;
    Gson gson = new GsonBuilder().create();
    UserInfoEntity.DataEntity infoEntity;
    private LoadingDialog loadingDialog;

    /**
     * Stays 0 until setUIview assigns it. OnClick sends it as the order amount, so a click before
     * pricing sends 0.0.
     */
    float payMoney;

    @Override
    protected int getViewResId() {
        return R.layout.activity_gkvip;
    }

    @Override
    protected void init() {
        // A null result makes loadData fetch the record from the server instead.
        infoEntity = PhoneUtil.getUserInfo(this);
        ActionBarUtil.initActionBar(getSupportActionBar(), "会员绑定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GKVipActivity.this.onBackPressed();
            }
        });
        ll_gkvip1.setVisibility(View.VISIBLE);
        ll_gkvip2.setVisibility(View.GONE);

        loadingDialog = LoadingDialog.newInstance("获取信息中....");
        // The dialog stays up until setUIview, a failure callback or a response handler calls
        // dismissLoading.
        loadingDialog.show(getFragmentManager(), "loading");
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        if (infoEntity != null) {
            setUIview();
        } else {
            getUserInfo();
        }
    }

    /**
     * Always dismisses the loading dialog first, because both the cached path and the network path
     * end here. For status "0", payMoney is the sum of commission entries 0 and 1 when both have
     * object value "10": commissions "50" and "100" give 150.0 and the label "¥150.0". If the
     * condition fails, payMoney keeps its previous value. Status "1" shows the second panel. Any
     * other status prices a renewal from entry 1 alone.
     */
    private void setUIview() {
        dismissLoading();
        GetCommissionTypeEntity typeEntity = AppContext.getTypeEntity();
        // Expects the type entity to hold at least two entries. A status that is neither "0" nor
        // "1" falls through to the renewal branch.
        if (infoEntity.getIsActivation().equals("0")) {//是否激活用户 0.未激活 1.已激活 2.欠费
            if (typeEntity.getData().get(0).getObjectValue().equals("10") && typeEntity.getData().get(1).getObjectValue().equals("10")) {
                payMoney = Float.parseFloat(typeEntity.getData().get(0).getCommission()) + Float.parseFloat(typeEntity.getData().get(1).getCommission());
            }
            rb_gkvip.setText("开通会员 ¥" + payMoney + "(年费" + typeEntity.getData().get(1).getCommission() + "," +
                    "首次开通工本费" + typeEntity.getData().get(0).getCommission() + ")");
        } else if (infoEntity.getIsActivation().equals("1")) {
            payMoney = 0.0f;
            ll_gkvip1.setVisibility(View.GONE);
            ll_gkvip2.setVisibility(View.VISIBLE);
        } else {
            if (typeEntity.getData().get(1).getObjectValue().equals("10")) {
                payMoney = Float.parseFloat(typeEntity.getData().get(1).getCommission());
            }
            rb_gkvip.setText("续费会员 ¥" + payMoney + "(年费" + typeEntity.getData().get(1).getCommission() + ")");
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @OnClick({R.id.btn_gkvip})
    public void OnClick(View view) {
        // If no listed button is checked, rechargeInter keeps its last value, which starts as "1".
        switch (rg_recharge.getCheckedRadioButtonId()) {
            case R.id.rb_rechargeWeChat:
                rechargeInter = "0";
                break;
            case R.id.rb_rechargeAli:
                rechargeInter = "1";
                break;
            case R.id.rb_rechargeJDPay:
                rechargeInter = "2";
                break;
        }
        // Replaces the dialog reference, so later dismissLoading calls close this new dialog.
        loadingDialog = LoadingDialog.newInstance("跳转中");
        loadingDialog.show(getFragmentManager(), "loading");

        // The fourth order field is "3" only when payMoney equals exactly 100, and "1" otherwise.
        // The amount is sent as float text, such as "150.0".
        OkHttpUtil.postJson(
                "http://service.vendor.example/Index.asmx/InstantPayment",
                DesUtil.encrypt(payMoney == 100 ?
                        gson.toJson(new InstantPayment(SharedPreferencesUtil.getUserId(
                                this), "" + payMoney,
                                rechargeInter, "3", "安卓应用", PhoneUtil.getIPAddress(this), "0", "default")) :
                        gson.toJson(new InstantPayment(SharedPreferencesUtil.getUserId(
                                this), "" + payMoney,
                                rechargeInter, "1", "安卓应用", PhoneUtil.getIPAddress(this), "0", "default"))), this);
    }

    /**
     * Runs when the user returns from the WeChat app or the H5 pay page. For channels "0" and "2",
     * it reloads the user record so that a completed payment switches the panel.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        dismissLoading();
        if (isUseWeChat) {
            if (rechargeInter.equals("2")) {
                getUserInfo();
            }
            if (rechargeInter.equals("0")) {
                getUserInfo();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4099 matches the request code used by mHandler when it starts PayResultActivity. The
        // boolean "result" extra decides whether the record is reloaded.
        if (resultCode == RESULT_OK && requestCode == 4099) {
            boolean isPay = data.getBooleanExtra("result", false);
            if (isPay)
                getUserInfo();
        }
    }


    private void payResult() {
        ll_gkvip1.setVisibility(View.GONE);
        ll_gkvip2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String url, String str) {
        dismissLoading();
        ToastUtil.initNormalToast(this, "网络请求失败");
    }

    @Override
    public void onResponse(String url, String strResult) {
        // Any exception thrown while decrypting, parsing or dispatching is caught, and handling
        // stops with no message shown.
        try {
            if (!TextUtils.isEmpty(strResult)) {
                String decrypt = DesUtil.decrypt(strResult);
                Log.e("loge", "开通会员: " + decrypt);
                if ("http://service.vendor.example/Index.asmx/InstantPayment".equals(url)) {
                    dismissLoading();
                    // A non-"200" code shows the server message as a toast instead of opening a
                    // payment channel.
                    UserRechargeDataEntity entity = new Gson().fromJson(decrypt, UserRechargeDataEntity.class);
                    if ("200".equals(entity.getCode())) {
                        if (rechargeInter.equals("1")) {
                            aliPay(entity.getData());
                        } else if (rechargeInter.equals("0")) {
                            // Stores the order's operate value under the "weChat"/"recharge" keys
                            // before the WeChat app is launched.
                            SharedPreferencesUtil.saveWeChatPay(this, "weChat", "recharge", entity.getData().getOperateValue());
                            String result = WeChatUtil.weChatPay(this, entity.getData());
                            // An empty result from WeChatUtil leaves isUseWeChat unchanged, so
                            // onRestart will not reload the record.
                            if (TextUtils.isEmpty(result)) {
                                dismissLoading();
                            } else {
                                isUseWeChat = true;
                            }
                        } else if (rechargeInter.equals("2")) {
                            // The H5 page is started with a plain startActivity, so the refresh
                            // after it depends on onRestart and not on onActivityResult.
                            Intent intent = new Intent(this, PayH5Activity.class);
                            intent.putExtra("url", entity.getData().getNotifyUrl());
                            startActivity(intent);
                            isUseWeChat = true;
                        }
                    } else {
                        dismissLoading();
                        ToastUtil.initNormalToast(this, entity.getMessage());
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 支付宝支付
     */
    private void aliPay(UserRechargeDataEntity.DataEntity dataEntity) {
        // Builds the signed order string on the calling thread. Only the blocking pay call runs on
        // the worker thread.
        dismissLoading();
        final String orderInfo = AliPayUtil.aliPay(this, dataEntity);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(GKVipActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);
                // The result goes back through mHandler with what = 1, because
                // startActivityForResult must run on the main thread.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Constructed together with the activity on the main thread, so handleMessage runs on the main
     * looper. Messages with any other "what" value are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                Log.e("loge", "resultStatus: " + resultStatus);
                // PayResultActivity receives the raw resultStatus and reports back through
                // onActivityResult under request code 4099.
                Intent intent = new Intent(GKVipActivity.this, PayResultActivity.class);
                intent.putExtra("payMode", "ali");
                intent.putExtra("result", resultStatus);
                startActivityForResult(intent, 4099);
            }
        }
    };

    /**
     * 获取个人信息
     */
    public void getUserInfo() {
        // Requests the full user record for the stored user id. Its listener is separate from the
        // activity's own onResponse, so these replies never reach the payment dispatch.
        OkHttpUtil.postJson(
                "http://service.vendor.example/Index.asmx/GetEntityUser",
                DesUtil.encrypt(gson.toJson(new GetEntityUser(SharedPreferencesUtil.getUserId(this), "整"))),
                new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String strResult) {
                        // Unlike the activity's onResponse, this listener has no try block and no
                        // empty-string check.
                        String decrypt = DesUtil.decrypt(strResult);
                        UserInfoEntity entity = new Gson().fromJson(decrypt, UserInfoEntity.class);
                        // A reply that parses to nothing, or that has no data, counts as a
                        // failure, and infoEntity keeps its old value.
                        if (entity == null || entity.getData() == null) {
                            dismissLoading();
                            ToastUtil.initNormalToast(GKVipActivity.this, "网络请求失败");
                            return;
                        }
                        infoEntity = entity.getData();
                        Log.e("loge", "个人信息: " + decrypt);
                        //保存个人信息
                        SharedPreferencesUtil.saveUserInfo(GKVipActivity.this, DesUtil.encrypt(decrypt, "YOUR_DES_KEY"));
                        setUIview();
                    }

                    @Override
                    public void onFailure(String url, String str) {
                        dismissLoading();
                        ToastUtil.initNormalToast(GKVipActivity.this, "网络请求失败");
                    }
                });
    }
}

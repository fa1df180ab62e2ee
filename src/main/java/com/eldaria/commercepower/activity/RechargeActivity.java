/*
 * Lets the user enter an amount, shows the management fee and total, and starts a payment through
 * one of three channels. init fetches fee rates and the yearly quota; setCommissionType stores
 * them, and initData derives the remaining discounted quota usedMoney. Every later fee choice
 * compares usedMoney with the fee at mSaleCharge and falls back to mNormalCharge when it does not
 * fit. Edits refresh the display through mHandler, the pay button leads to doRecharge, and
 * onResponse hands the server's order to the chosen channel. Completion returns through
 * onActivityResult or, for channels 0 and 2, through a status query in onRestart.
 */
package com.eldaria.commercepower.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.ConfirmDialog2;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.info.PayActCommissionInfo;
import com.eldaria.commercepower.model.GetPaySingle;
import com.eldaria.commercepower.model.InstantPayment;
import com.eldaria.commercepower.model.PayResult;
import com.eldaria.commercepower.model.PaySingleEntity;
import com.eldaria.commercepower.model.UserRechargeDataEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.AliPayUtil;
import com.eldaria.commercepower.util.AutoSplitTextView;
import com.eldaria.commercepower.util.CashierInputFilter;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.WeChatUtil;

import java.text.DecimalFormat;

public class RechargeActivity extends BaseActivity implements OkHttpUtil.OnDataListener, TextWatcher {

    @Bind(R.id.et_rechargeNum)
    EditText et_rechargeNum;
    @Bind(R.id.rg_recharge)
    RadioGroup rg_recharge;
    @Bind(R.id.tv_rechargeSXF)
    TextView tv_rechargeSXF;
    /**
     * Fee percentages from the server. mSaleCharge applies while the remaining discounted quota
     * covers the fee, mNormalCharge otherwise. Both stay 0 until the rate request succeeds.
     */
    private double mSaleCharge,mNormalCharge;
    @Bind(R.id.at_info)
    AutoSplitTextView at_info;
    @Bind(R.id.tv_money_info)
    TextView tv_money_info;
    @Bind(R.id.tv_all)
    TextView tv_all;
    /**
     * usedMoney is AllTotalAmount minus CurrentConsumptionYear, the quota still left. allMoney and
     * curMoney only hold the two inputs.
     */
    private double AllTotalAmount,CurrentConsumptionYear,allMoney,curMoney,usedMoney;
    @Bind(R.id.tv_cur)
    TextView tv_cur;
    @Bind(R.id.tv_allin)
    TextView tv_allin;
    @Bind(R.id.tv_manage_title)
    TextView tv_manage_title;
    @Bind(R.id.tv_manage_info)
    TextView tv_manage_info;

    @Override
    protected int getViewResId() {
        return R.layout.activity_new_recharge;
    }

    //    微信：0， 支付宝：1， 京东：2
    String rechargeInter = "1";
    /**
     * Set once a channel 0 or 2 payment has been launched, so that onRestart queries the order
     * status when the user returns. The shown code never clears it.
     */
    boolean isUseWeChat = false;
    /**
     * Reply of the last payment-creation request. getOrderStatus reads its serial number, so it
     * must be set before a status query.
     */
    UserRechargeDataEntity userRecharge;
    private LoadingDialog loadingDialog;
    Gson gson = new GsonBuilder().create();
    /**
     * Equals mSaleCharge once the rates arrive; etMobileChanged uses it for the displayed fee.
     */
    double rechargePay;
    int type;//0：需要费率，1：不需要费率

    @Override
    protected void init() {
        // Defaults to -1 when the starting intent carries no type, and -1 takes the non-zero
        // branches everywhere.
        type = getIntent().getIntExtra("type",-1);
        ActionBarUtil.initActionBar(getSupportActionBar(), "充值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The payment method is read from the checked button only when doRecharge runs, so a
        // change of selection needs no handling here.
        rg_recharge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
        InputFilter inputFilter[] = {new CashierInputFilter()};
        et_rechargeNum.setFilters(inputFilter);
        // Registers this activity as a second watcher next to the one the binder adds, so each
        // edit reaches both afterTextChanged and etMobileChanged.
        et_rechargeNum.addTextChangedListener(this);

        // The request body is the Gson form of CommissionType, encrypted with DesUtil; the reply
        // is decrypted before parsing.
        CommissionType str = new CommissionType(SharedPreferencesUtil.getUserId(RechargeActivity.this),1);
        OkHttpUtil.postJson("http://service.pay.example/Index.asmx/GetConsumption_YearData_New", DesUtil.encrypt(gson.toJson(str)), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String result) {
                // No loading dialog is shown before this request, so this call does nothing while
                // loadingDialog is still null.
                dismissLoading();
                if (!TextUtils.isEmpty(result)) {
                    String data = DesUtil.decrypt(result);
                    Log.e("loge","获取充值费率"+data);
                    try {
                        PayActCommissionInfo payBillInfo = gson.fromJson(data, PayActCommissionInfo.class);
                        // The success code is compared as a string. Any other code only shows a
                        // toast and leaves the rates at 0.
                        if ("200".equals(payBillInfo.getCode())) {
                            setCommissionType(payBillInfo);
                        } else {
                            ToastUtil.initToast(RechargeActivity.this, "获取失败");
                        }
                    } catch (Exception e) {

                    }
                }
            }
            @Override
            public void onFailure(String url, String result) {
                dismissLoading();
                ToastUtil.showToast(RechargeActivity.this, result);
            }
        });

    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // what 1 carries the raw result string of PayTask.pay. The status is passed to
                // PayResultActivity, whose answer arrives in onActivityResult under request code
                // 4099.
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    Log.e("logP","resultStatus: "+resultStatus);
                    Intent intent = new Intent(RechargeActivity.this, PayResultActivity.class);
                    intent.putExtra("payMode","ali");
                    intent.putExtra("result",resultStatus);
                    intent.putExtra("type",1);
                    startActivityForResult(intent,4099);
                    break;
                // what 2 carries the amount text, or "0" for an empty field. Example with
                // mSaleCharge 0.5, mNormalCharge 0.6 and usedMoney 100: for "1000" the fee at 0.5%
                // is 5, and 100-5 >= 0, so the title ends in 5 and the total reads 1005元. With
                // usedMoney 3 the check fails, the fee becomes 6 and the total reads 1006元.
                case 2:
                    String num = (String) msg.obj;
                    Double nums = Double.valueOf(num) ;
                    Double sl = nums*mSaleCharge/100;
                    // For zero the quota test still picks which rate to show, but no fee amount is
                    // appended and the total is 0元.
                    if(num.equals("0")){
                        if(usedMoney-sl>=0){
                            tv_manage_title.setText("管理费("+getComStr(mSaleCharge)+"%)：");
                        }else{
                            tv_manage_title.setText("管理费("+getComStr(mNormalCharge)+"%)：");
                        }
                        tv_money_info.setText("0元");
                    }else{
                        if(usedMoney-sl>=0){
                            double sxf = nums*mSaleCharge/100;
                            tv_manage_title.setText("管理费("+getComStr(mSaleCharge)+"%)："+getComStr(sxf));
                            tv_money_info.setText(getComStr(nums+sxf)+"元");
                        }else{
                            double sxf = nums*mNormalCharge/100;
                            tv_manage_title.setText("管理费("+getComStr(mNormalCharge)+"%)："+getComStr(sxf));
                            tv_money_info.setText(getComStr(nums+sxf)+"元");
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit posts its own message without removing earlier ones. A burst of typing
        // therefore yields one update per keystroke, each 500 ms later, and they run in order, so
        // the last one shows the final text.
        Message msg = new Message();
        msg.what = 2;
        String num = et_rechargeNum.getText().toString().trim();
        // An empty field or exactly "0" shows tv_manage_info and sends "0". Any other value hides
        // it and sends the trimmed text.
        if(!TextUtils.isEmpty(num)&&!num.equals("0")){
            tv_manage_info.setVisibility(View.GONE);
            msg.obj = ""+num;
        }else{
            tv_manage_info.setVisibility(View.VISIBLE);
            msg.obj = "0";
        }
        mHandler.sendMessageDelayed(msg,500);

    }
    class CommissionType{
        /**
         * Gson writes these fields under their exact names, so their spelling forms the request
         * keys.
         */
        String UserId;
        int Commissiontype;

        public CommissionType(String userId, int commissiontype) {
            UserId = userId;
            Commissiontype = commissiontype;
        }
    }

    /**
     * Must run before any fee is computed; until then both rates and usedMoney are 0.
     */
    private void setCommissionType(PayActCommissionInfo payBillInfo){
        AllTotalAmount = payBillInfo.Data.AllTotalAmount;
        CurrentConsumptionYear = payBillInfo.Data.CurrentConsumptionYear;
        mSaleCharge = payBillInfo.Data.ServiceCharge_2;
        mNormalCharge = payBillInfo.Data.ServiceCharge;
        rechargePay = mSaleCharge;
        initData();
    }

    private void initData(){
        at_info.setText("1、缴纳相应管理费后，可获得消费金额等和积分；\t\n2、管理费"+getComStr(mSaleCharge)+"% 每年有 5 万元限额，超出后按照"+getComStr(mNormalCharge)+"%管理费计算。");
        allMoney =AllTotalAmount;
        curMoney = CurrentConsumptionYear;
        // Example: AllTotalAmount 50000 and CurrentConsumptionYear 20000 give usedMoney 30000,
        // which tv_cur shows.
        usedMoney=allMoney-curMoney;
        tv_all.setText("特惠管理费限额: "+AllTotalAmount+"元");
        tv_cur.setText(usedMoney+"元");
        // Fills in the largest amount whose fee at mSaleCharge still fits the remaining quota:
        // usedMoney 30 at 0.5% gives 30*100/0.5 = 6000. A negative quota fills in 0. Setting the
        // text fires the watchers, so the fee display refreshes.
        tv_allin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String kyy =getComStr(usedMoney*100/mSaleCharge);
                et_rechargeNum.setText(usedMoney<0?"0":kyy);
                // Moves the cursor to the end of the new text.
                et_rechargeNum.setSelection(et_rechargeNum.getText().length());
            }
        });
    }

    private String getComStr(double a){
        // Rounds to at most two decimals and drops trailing zeros, so 5.0 gives "5" and 10.456
        // gives "10.46".
        DecimalFormat df = new DecimalFormat("#.##");
        return ""+df.format(a);
    }

    @OnTextChanged(value = R.id.et_rechargeNum, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void etMobileChanged(CharSequence text) {
        if (text.length() > 0) {
            if(type == 0){//仅 type 为 0 时显示手续费
                tv_rechargeSXF.setText("总需支付："+String.valueOf(text)
                        + "+" + (Float.parseFloat(text.toString())*rechargePay/100)
                        + "=" + (Float.parseFloat(text.toString()) + Float.parseFloat(text.toString())*rechargePay/100));
            }else{
                tv_rechargeSXF.setText("");
            }
        } else {
            tv_rechargeSXF.setText("");
        }
    }

    @OnClick(R.id.btn_rechargeBalance)
    public void OnBtnClick(View v) {
        final Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_anim);

        // There are three outcomes. An empty field only shakes. A value below 0.01 is cleared,
        // given a hint and shaken. Anything else goes on to payment.
        if (et_rechargeNum.getText().length() == 0) {
            et_rechargeNum.startAnimation(shakeAnim);
        } else if (Float.parseFloat(et_rechargeNum.getText().toString()) < 0.01) {
            et_rechargeNum.setHint("请输入大于0的整数");
            et_rechargeNum.setText("");
            et_rechargeNum.startAnimation(shakeAnim);
        } else {
            Double num = Double.valueOf(""+et_rechargeNum.getText().toString().trim()) ;
            Double sl = num*mSaleCharge/100;
            // If the remaining quota covers the fee at the discounted rate, payment starts at
            // once. Otherwise the user must first confirm paying the whole fee at mNormalCharge.
            if(usedMoney-sl>=0){
                doRecharge();
            }else{
                ConfirmDialog2 confirmDialog = ConfirmDialog2.newInstance("提示", "当前管理费已超出可用特惠管理费限额，将全部按照正常管理费("+getComStr(mNormalCharge)+"%)进行添加，如需使用全部剩余特惠管理，可以点击全部使用", "确认缴费");
                confirmDialog.show(getFragmentManager(), "delete");
                confirmDialog.setOnBtnClickListener(new ConfirmDialog2.OnBtnClickListener() {
                    @Override
                    public void onBtnClick(View v) {
                        doRecharge();

                    }
                });
            }

        }

    }

    private void doRecharge() {
        // Reads the channel from the checked button. With none checked, rechargeInter keeps its
        // last value, initially "1".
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
            default:
                break;
        }
        // This dialog stays open until onResponse or aliPay closes it.
        loadingDialog = LoadingDialog.newInstance("跳转中");
        loadingDialog.show(getFragmentManager(), "loading");
        double operateValue = Double.valueOf(""+et_rechargeNum.getText().toString().trim());
        double xf = operateValue*mSaleCharge/100 ;
        double allPays;

        // Uses the same rate rule as the display. Example: 200 at 0.5% with usedMoney 10 gives a
        // fee of 1, and 10-1 >= 0, so allPays is 201. Any other type sends just 200.
        if(type == 0){//type 为 0 时加上管理费
            allPays = usedMoney-xf>=0?(operateValue+(operateValue*mSaleCharge/100)):(operateValue+(operateValue*mNormalCharge/100));
        }else{
            allPays = operateValue;
        }
        // The last argument is the fee alone, allPays minus the amount: "1" in the example above
        // and "0" for non-zero types. Both amounts go out as strings rounded by getComStr.
        InstantPayment instantPayment = new InstantPayment(SharedPreferencesUtil.getUserId(this), getComStr(allPays), rechargeInter,
                "0", "安卓应用", PhoneUtil.getIPAddress(this), ""+type,getComStr(allPays-operateValue));
        String instantPayment64 = gson.toJson(instantPayment);
        Log.e("loge",instantPayment64);
        // Passes this activity as the listener, so the reply lands in onResponse, which checks the
        // URL.
        OkHttpUtil.postJson("http://service.pay.example/Index.asmx/InstantPayment", DesUtil.encrypt(instantPayment64), this);
    }

    public void getOrderStatus() {
        // Needs userRecharge from an earlier successful payment creation; its serial number names
        // the order to look up.
        loadingDialog = LoadingDialog.newInstance("正在查询支付状态");
        loadingDialog.show(getFragmentManager(), "loading");
        GetPaySingle getPaySingle = new GetPaySingle(userRecharge.getData().getSerialNumber());
        OkHttpUtil.postJson("http://service.pay.example/Index.asmx/GetPaySingle", DesUtil.encrypt(gson.toJson(getPaySingle)), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        String rechargeStatus = DesUtil.decrypt(result);
                        Log.e("loge", "订单状态: " + rechargeStatus);
                        dismissLoading();
                        PaySingleEntity paySingle = gson.fromJson(rechargeStatus,PaySingleEntity.class);
                        // Here the code is compared as a number, and the status is a string from
                        // "0" to "4". Only "1" counts as paid and finishes the activity; the
                        // others show a toast and leave it open.
                        if (paySingle.getCode()==200) {//请求成功
                            switch (paySingle.getData()) {//支付状态
                                case "0":
                                    ToastUtil.initNormalToast(RechargeActivity.this, "未支付");
                                    break;
                                case "1":
                                    payResult();
                                    break;
                                case "2":
                                    ToastUtil.initNormalToast(RechargeActivity.this, "已撤销");
                                    break;
                                case "3":
                                    ToastUtil.initNormalToast(RechargeActivity.this, "阻断交易");
                                    break;
                                case "4":
                                    ToastUtil.initNormalToast(RechargeActivity.this, "失败");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String url, String result) {

            }
        });
    }

    private void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        dismissLoading();
        // Runs whenever the activity comes back to the foreground. Channels 0 and 2 report back
        // only this way, so the order status is queried every time while the flag is set.
        if (isUseWeChat) {
            if(rechargeInter.equals("2")){//京东
                getOrderStatus();
            }
            if(rechargeInter.equals("0")){
                getOrderStatus();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 4099 from the payment result screen is handled, and only a true "result"
        // extra ends the activity with success.
        if(resultCode == RESULT_OK){
            if (requestCode == 4099) {
                boolean result = data.getBooleanExtra("result",false);
                if(result){
                    payResult();
                }
            }
        }
    }

    private void payResult() {
        // Reports success to the starting activity before closing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onResponse(String url, String result) {
        try {
            if (!TextUtils.isEmpty(result)) {
                String rechargeStatus = DesUtil.decrypt(result);
                Log.e("loge", "充值: " + rechargeStatus);
                // Only the payment-creation reply is handled here; the status and rate requests
                // use their own listeners.
                if ("http://service.pay.example/Index.asmx/InstantPayment".equals(url)) {
                    dismissLoading();
                    userRecharge = gson.fromJson(rechargeStatus, UserRechargeDataEntity.class);
                    if ("200".equals(userRecharge.getCode())) {
                        if (rechargeInter.equals("1")) {
                            aliPay(userRecharge.getData());
                        } else if(rechargeInter.equals("0")) {
                            SharedPreferencesUtil.saveWeChatPay(this, "weChat", "recharge",userRecharge.getData().getOperateValue());
                            String msg = WeChatUtil.weChatPay(this, userRecharge.getData());
                            // An empty message from WeChatUtil means no hand-off happened, so only
                            // the dialog is closed. Otherwise the flag makes onRestart query the
                            // status.
                            if (TextUtils.isEmpty(msg)) {
                                dismissLoading();
                            } else {
                                isUseWeChat = true;
                            }
                        }else if(rechargeInter.equals("2")){//京东支付
                            //打开网页
                            Intent intent = new Intent(this,PayH5Activity.class);
                            // Channel 2 pays in a web page opened with the notify URL from the
                            // reply. The status is checked in onRestart once the user comes back.
                            intent.putExtra("url",userRecharge.getData().getNotifyUrl());
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            isUseWeChat = true;
                        }
                    } else {
                        // A non-200 reply shows the server's message and leaves the user on this
                        // screen to retry.
                        dismissLoading();
                        ToastUtil.initNormalToast(this, userRecharge.getMessage());
                    }
                }
            }
        }catch (Exception e){

        }
    }

    private void aliPay(UserRechargeDataEntity.DataEntity userRecharge) {
        // The dialog closes before the payment UI takes over.
        dismissLoading();
        final String orderInfo = AliPayUtil.aliPay(this, userRecharge);
        // PayTask.pay blocks until the user finishes, so it runs on a new thread. Its result is
        // posted to mHandler as what 1 and handled on the UI thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(RechargeActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onFailure(String url, String result) {

    }
}

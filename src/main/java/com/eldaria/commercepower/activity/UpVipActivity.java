/*
 * Lets the signed-in user buy or renew a membership level, and pay a separate charge partly from
 * account balances. init shows the info panel, wires the buttons and posts the GetMember_Level and
 * GetEnterpriseCommissionType requests; their encrypted replies come back to onResponse, which
 * tells them apart by URL. loadData, onResume and getUserInfo refresh infoEntity and re-run
 * setUIview, which sets prices, labels and which upgrade buttons show. A level button sets type
 * and payMoney and swaps to the pay panel. btn_vip then sends an InstantPayment request (Alipay,
 * WeChat or an H5 page), opens an offline payment screen, or for type 4 settles through
 * EnterprisePayment when the selected balances cover the charge.
 */
package com.eldaria.commercepower.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.Constants;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.integral.OfflinePayV2Activity;
import com.eldaria.commercepower.activity.vip.VipFragmentActivity;
import com.eldaria.commercepower.activity.vip.entity.DoEnterprisePayment;
import com.eldaria.commercepower.activity.vip.entity.DtInstantPayment;
import com.eldaria.commercepower.activity.vip.entity.GetEnterpriseCommissionType;
import com.eldaria.commercepower.activity.vip.entity.GetMemberLevelEntity;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.base.BaseDialog;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.custom.StoreApplyDialog;
import com.eldaria.commercepower.model.GetCommissionTypeEntity;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.InstantPayment;
import com.eldaria.commercepower.model.OkDoubleEntity;
import com.eldaria.commercepower.model.OkObjEntity;
import com.eldaria.commercepower.model.PayResult;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.UserRechargeDataEntity;
import com.eldaria.commercepower.ocr.FileUtil;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.AliPayUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.UIManager;
import com.eldaria.commercepower.util.WeChatUtil;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Serves as the OkHttpUtil listener for every request posted with this, so one onResponse handles
 * the InstantPayment, GetMember_Level, GetEnterpriseCommissionType and EnterprisePayment replies
 * and must tell them apart by URL. As a BaseDialog listener it closes applyDialog on any item
 * click.
 */
public class UpVipActivity extends BaseActivity implements OkHttpUtil.OnDataListener, BaseDialog.OnItemClickListener {
    @Bind(R.id.tv_gkText)
    TextView tv_gkText;
    @Bind(R.id.tv_gkIn)
    TextView tv_gkIn;
    @Bind(R.id.tv_sqText)
    TextView tv_sqText;
    @Bind(R.id.tv_sqIn)
    TextView tv_sqIn;
    @Bind(R.id.rg_vip)
    RadioGroup rg_vip;
    @Bind(R.id.ll_pay)
    LinearLayout ll_pay;

    @Bind(R.id.rg_recharge)
    RadioGroup rg_recharge;
    @Bind(R.id.sdv_userHead)
    SimpleDraweeView sdvUserHead; //会员等级icon
    @Bind(R.id.tvName)
    TextView tvName; //会员等级名字
    @Bind(R.id.tvDate)
    TextView tvDate; //会员等级有效期
    @Bind(R.id.ll_UserInfo)
    LinearLayout llUserInfo;
    @Bind(R.id.tvGj)
    TextView tvGj;  //高级会员数量
    @Bind(R.id.tvZj)
    TextView tvZj;  //中级会员数量
    @Bind(R.id.btnZ)
    Button btnZ; //续费或升级中级会员
    @Bind(R.id.btnG)
    Button btnG; //续费或升级高级会员
    @Bind(R.id.btnZX)
    Button btnZX; //升级营销中心
    @Bind(R.id.tv_info)
    TextView tvInfo; //更多会员权益
    @Bind(R.id.ll_vipInfo)
    LinearLayout llVipInfo;
    @Bind(R.id.tv_UserPhone)
    TextView tvUserPhone;
    @Bind(R.id.tv_UserName)
    TextView tvUserName;
    @Bind(R.id.tv_UserMoney)
    TextView tvUserMoney;
    @Bind(R.id.tvType)
    TextView tvType;
    @Bind(R.id.btn_vip)
    Button btnVip;
    @Bind(R.id.rl_GBill)
    RelativeLayout rlGBill;  //查看高级会员名额
    @Bind(R.id.rl_ZBill)
    RelativeLayout rlZBill;   //查看中级会员名额
    @Bind(R.id.btn_dt_yxzx)
    Button btnDtYxzx;   //点团营销中心
    @Bind(R.id.tvPayMoney)  //支付金额
    TextView tvPayMoney;
    @Bind(R.id.cb_jf)
    CheckBox cbJf;
    @Bind(R.id.cb_gxz)
    CheckBox cbGxz;
    @Bind(R.id.cb_sqt)
    CheckBox cbSqt;
    @Bind(R.id.cb_sqb)
    CheckBox cbSqb;
    @Bind(R.id.cb_yue)
    CheckBox cbYue;
    @Bind(R.id.ll_payCheck_layout)
    LinearLayout ll_payCheck_layout;
    @Bind(R.id.rl_low)
    RelativeLayout rlLow;  //普通会员匹配单
    @Bind(R.id.tv_Low)
    TextView tvLow;
    @Bind(R.id.rl_medium)
    RelativeLayout rlMedium;  //中级会员匹配单
    @Bind(R.id.tv_medium)
    TextView tvMedium;
    @Bind(R.id.rl_high)
    RelativeLayout rlHigh;  //高级会员匹配单
    @Bind(R.id.tv_high)
    TextView tvHigh;

    //支付宝充值
    @Bind(R.id.rb_rechargeAli)
    RadioButton rbRechargeAli;
    //微信充值
    @Bind(R.id.rb_rechargeWeChat)
    RadioButton rbPayWeChat;
    @Bind(R.id.rb_payYb)
    RadioButton rbPayYb;

    @Bind(R.id.tvDtyxzx)
    TextView tvDtyxzx;

    @Bind(R.id.wv_h5)
    WebView webView;

    /**
     * Starts as the copy PhoneUtil returns and is replaced by each GetEntityUser reply. setUIview
     * reads its mobile, nickname, roleType and doleType, and the requests read its user id.
     */
    UserInfoEntity.DataEntity infoEntity;
    /**
     * Holds the last GetEnterpriseCommissionType reply, stored even when its code is not 200; null
     * until the first reply arrives. checkedChange expects both it and its data to be present.
     */
    GetEnterpriseCommissionType mEpData;
    /**
     * Price for types 1 to 3, copied from ZMoney, GMoney or ZXMoney when a level button is tapped.
     * doPay sends it as payMoney + "", so 1980 goes out as "1980.0". Type 4 does not use it.
     */
    double payMoney = 0.00;
    private StoreApplyDialog applyDialog;
    private LoadingDialog loadingDialog;
    /**
     * Set to true only when the H5 payment page is opened, and nothing sets it back. Once true,
     * every onRestart with rechargeInter "0" or "2" calls payResult.
     */
    boolean isUseWeChat = false; //跳转H5支付后返回时刷新支付结果
    /**
     * doPay and doDtPay set this from the checked radio button. An id outside their switch keeps
     * the previous value, so a payment made with no radio checked falls back to the initial "1".
     */
    String rechargeInter = "1";//"0" 微信支付 "1" 支付宝支付  "2" H5支付 "6" 线下支付
    /**
     * Written by the level buttons and the type 4 reply. OnClick sends type 4 down the deduction
     * path and every other value to doPay; setUIview uses it to pick which price and label to
     * show.
     */
    int type;   // 0:未选择 1:中级会员 2:高级会员 3:营销中心 4:点团营销中心
    Gson gson = new GsonBuilder().create();
    /**
     * ZMoney, GMoney and ZXMoney are parsed at the end of setUIview from AppContext entries 3, 4
     * and 78. Until that has run once they are 0, so a level button tapped earlier copies 0 into
     * payMoney.
     */
    double ZMoney;
    double GMoney;
    double ZXMoney;
    /**
     * Commission minus the checked balances, computed in checkedChange, setUIview case 4 and the
     * GetEnterpriseCommissionType reply. It can go negative: 1000 minus 1200 of balances gives
     * -200. The label then shows 0, and OnClick treats any value at or below 0 as fully covered.
     */
    double enterprisePayment;
    /**
     * Label for the chosen purchase: the text of the tapped level button, or the FullName from the
     * commission reply. It is shown in tvType and sent as the offline remark, which falls back to
     * a fixed text when this is empty.
     */
    String payVipInfo;
    String mUrlInfo = "http://www.mall.example/News/Detail/becb417b-0519-4713-a495-ed8f7cdcf87b";
    /**
     * Quota counts from the GetMember_Level reply, 0 until it arrives. MiddleUserNum and
     * SeniorUserNum are also passed to VipFragmentActivity by the two bill rows.
     */
    int MiddleUserNum;
    int SeniorUserNum;
    int LowPriceNum;
    int FloorNum;
    int WealthNum;
    /**
     * Whether each balance is applied to the type 4 charge. All start true and then follow their
     * checkbox. They are forced false when the reply reports an amount of 0 or less, and are sent
     * as "1" or "0" in DtInstantPayment and DoEnterprisePayment.
     */
    boolean cbSqbFlag = true;
    boolean cbYueFlag = true;
    boolean cbSqtFlag = true;
    boolean cbJfFlag = true;
    boolean cbGxzFlag = true;
    /**
     * Formats with up to two decimals, no trailing zeros, rounded half-even: 12.5 gives "12.5",
     * 3.456 gives "3.46", 0 gives "0".
     */
    DecimalFormat df = new DecimalFormat("0.##");

    /**
     * Opens the info panel behind a loading dialog, wires every button and checkbox, and starts
     * the two lookups whose replies arrive in onResponse. The handlers set here read fields that
     * those later replies fill in.
     */
    @Override
    protected void init() {
        infoEntity = PhoneUtil.getUserInfo(UpVipActivity.this);
        ActionBarUtil.initActionBar(getSupportActionBar(), "会员升级", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, "我的名额", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIManager.turnToAct(UpVipActivity.this, MeVipActivity.class);
            }
        });
        // The pay panel and the deduction checklist stay hidden until a purchase is chosen.
        // onBackPressed relies on ll_pay's visibility to know which panel is showing.
        llVipInfo.setVisibility(View.VISIBLE);
        ll_pay.setVisibility(View.GONE);
        // Closed by dismissLoading, from setUIview or from onResponse, whichever runs first.
        loadingDialog = LoadingDialog.newInstance("获取信息中....");
        loadingDialog.show(getFragmentManager(), "loading");
        ll_payCheck_layout.setVisibility(View.GONE);
        type = 0;
        // The WeChat option can only be picked when Constants.IsWeiXinPay is set.
        if (Constants.IsWeiXinPay)
            rbPayWeChat.setEnabled(true);
        else
            rbPayWeChat.setEnabled(false);
        //升级中级会员
        btnZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the price at tap time, so a later setUIview that changes ZMoney does not
                // update a pay panel already open. setUIview runs after type is set, so its case 1
                // fills the amount and label.
                payMoney = ZMoney;
                type = 1;
                setUIview();
                llVipInfo.setVisibility(View.GONE);
                ll_pay.setVisibility(View.VISIBLE);
                // The offline option rbPayYb is offered only for type 3. Types 1 and 2 hide it,
                // and also hide the deduction checklist, which belongs to type 4.
                rbPayYb.setVisibility(View.GONE);
                ll_payCheck_layout.setVisibility(View.GONE);
                // While the pay panel shows, the action bar is rebuilt with only the back action;
                // onBackPressed puts the second action back.
                ActionBarUtil.initActionBar(getSupportActionBar(), "会员升级", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        });
        //升级高级会员
        btnG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the middle-level button, but with GMoney and type 2.
                payMoney = GMoney;
                type = 2;
                setUIview();
                llVipInfo.setVisibility(View.GONE);
                ll_pay.setVisibility(View.VISIBLE);
                rbPayYb.setVisibility(View.GONE);
                ll_payCheck_layout.setVisibility(View.GONE);
                ActionBarUtil.initActionBar(getSupportActionBar(), "会员升级", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        });
        //升级营销中心
        btnZX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 uses ZXMoney and is the only level purchase that shows the offline
                // option.
                payMoney = ZXMoney;
                type = 3;
                setUIview();
                llVipInfo.setVisibility(View.GONE);
                ll_pay.setVisibility(View.VISIBLE);
                rbPayYb.setVisibility(View.VISIBLE);
                ll_payCheck_layout.setVisibility(View.GONE);
                ActionBarUtil.initActionBar(getSupportActionBar(), "会员升级", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        });
        //点团营销中心
        btnDtYxzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the server whether this user may take type 4 before opening anything. Only
                // a 200 reply with Data equal to 1 opens the pay panel with the deduction
                // checklist; any other Data shows the server's message. Other codes, parse errors
                // and failures leave the screen unchanged. payMoney is not touched, because type 4
                // pays enterprisePayment.
                OkHttpUtil.postJson("http://service.mall.example/Index.asmx/GetMarketingCenter_OK",
                        DesUtil.encrypt(gson.toJson(new PostData(infoEntity.getUserId()))),
                        new OkHttpUtil.OnDataListener() {
                            @Override
                            public void onResponse(String url, String content) {
                                try {
                                    String info = DesUtil.decrypt(content);
                                    OkDoubleEntity doubleEntity = new Gson().fromJson(info, OkDoubleEntity.class);
                                    if ("200".equals(doubleEntity.getCode())) {
                                        if (doubleEntity.Data == 1) {
                                            type = 4;
                                            setUIview();
                                            llVipInfo.setVisibility(View.GONE);
                                            ll_pay.setVisibility(View.VISIBLE);
                                            rbPayYb.setVisibility(View.GONE);
                                            ll_payCheck_layout.setVisibility(View.VISIBLE);
                                        } else {
                                            ToastUtil.showToast(UpVipActivity.this, doubleEntity.getMessage());
                                        }
                                    }
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onFailure(String url, String message) {

                            }
                        });
            }
        });
        //查看高级会员名额
        rlGBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens VipFragmentActivity with the senior count as a string and type "1"; the
                // middle-level row below sends type "0". Before GetMember_Level replies, the value
                // sent is "0".
                Bundle bundle = new Bundle();
                bundle.putString("title", "高级会员名额");
                bundle.putString("value", "" + SeniorUserNum);
                bundle.putString("type", "1");
                UIManager.turnToAct(UpVipActivity.this, VipFragmentActivity.class, bundle);
            }
        });
        //查看中级会员名额
        rlZBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "中级会员名额");
                bundle.putString("value", "" + MiddleUserNum);
                bundle.putString("type", "0");
                UIManager.turnToAct(UpVipActivity.this, VipFragmentActivity.class, bundle);
            }
        });

        // Shows the current role name right away from the cached user, before any reply arrives.
        tvName.setText(Constants.getRoleName(infoEntity.getRoleType(),infoEntity.getDoleType()));
        // Each checkbox copies its state into its flag and recomputes the remaining amount. A
        // setChecked(false) call in setUIview or onResponse also fires these listeners when the
        // box was checked, so checkedChange runs then too; both callers have a commission reply in
        // hand at that point.
        cbSqb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                cbSqbFlag = isChecked;
                checkedChange();
            }
        });
        cbYue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                cbYueFlag = isChecked;
                checkedChange();
            }
        });
        cbSqt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                cbSqtFlag = isChecked;
                checkedChange();
            }
        });
        cbJf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                cbJfFlag = isChecked;
                checkedChange();
            }
        });
        cbGxz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                cbGxzFlag = isChecked;
                checkedChange();
            }
        });
        // Both lookups share one body and report to this activity's onResponse. They may answer in
        // either order, and each branch there updates only its own fields.
        String data = gson.toJson(new PostData(infoEntity.getUserId()));
        OkHttpUtil.postJson("http://service.mall.example/Index.asmx/GetMember_Level", DesUtil.encrypt(data), this);
        OkHttpUtil.postJson("http://service.mall.example/Index.asmx/GetEnterpriseCommissionType", DesUtil.encrypt(data), this);
    }

    /**
     * Recomputes enterprisePayment from the current flags as Commission minus the sum of the
     * checked balances. Example: Commission 1000, SqbSum 300, YeSum 200, the rest 0, all checked
     * gives 500; unchecking cbYue then gives 700.
     */
    private void checkedChange() {
        double cLow = 0.00;
        GetEnterpriseCommissionType.DataBean item = mEpData.getData();
        if (cbSqbFlag)
            cLow += item.SqbSum;
        if (cbYueFlag)
            cLow += item.YeSum;
        if (cbSqtFlag)
            cLow += item.SqtSum;
        if (cbJfFlag)
            cLow += item.JfSum;
        if (cbGxzFlag)
            cLow += item.GxzSum;
        enterprisePayment =item.Commission - cLow;
        // A negative remainder, such as 1000 minus 1200, shows as 0 but stays negative in
        // enterprisePayment.
        tvPayMoney.setText("剩余应付金额: " + (enterprisePayment <= 0 ? df.format(0) : df.format(enterprisePayment)) + "元");
    }

    /**
     * Back from the pay panel returns to the info panel instead of leaving the screen. type,
     * payMoney and the checkbox flags keep their values for the next choice.
     */
    @Override
    public void onBackPressed() {
        if (ll_pay.getVisibility() == View.VISIBLE) {
            ll_pay.setVisibility(View.GONE);
            llVipInfo.setVisibility(View.VISIBLE);
            ActionBarUtil.initActionBar(getSupportActionBar(), "会员升级", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            }, "我的名额", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIManager.turnToAct(UpVipActivity.this, MeVipActivity.class);
                }
            });
            return;
        }
        super.onBackPressed();
    }

    /**
     * Refreshes the pay panel for the current type, then reads the three level prices and shows
     * the upgrade buttons the user's role allows. It is called from loadData, from each
     * GetEntityUser reply and from the level buttons. Everything sits in one try, so an exception
     * at any step skips all later steps without notice.
     */
    private void setUIview() {
        try {
            tvUserPhone.setText(infoEntity.getMobile());
            // An empty nickname is shown as a fixed default name instead.
            tvUserName.setText(infoEntity.getNickName().equals("") ? "红粉" : infoEntity.getNickName());
            // Type 0 leaves tvUserMoney and payVipInfo as they were.
            switch (type) {
                case 0:
                    break;
                case 1:
                    tvUserMoney.setText(df.format(ZMoney));
                    // The label comes from the button's current text, which the role branches
                    // below set, so it reflects the previous setUIview call.
                    payVipInfo = btnZ.getText().toString();
                    break;
                case 2:
                    tvUserMoney.setText(df.format(GMoney));
                    payVipInfo = btnG.getText().toString();
                    break;
                case 3:
                    tvUserMoney.setText(df.format(ZXMoney));
                    payVipInfo = btnZX.getText().toString();
                    break;
                // Repeats the GetEnterpriseCommissionType handling in onResponse so the type 4
                // panel matches the stored reply. The total subtracts all five balances, and each
                // balance of 0 or less is unchecked, disabled and dropped from the payment.
                case 4:
                    if (mEpData.getData() != null) {
                        tvUserMoney.setText(df.format(mEpData.getData().Commission));
                        String str = mEpData.getData().getFullName();
                        payVipInfo = TextUtils.isEmpty(str) ? "" : str;
                        GetEnterpriseCommissionType.DataBean item = mEpData.getData();
                        double cLow = item.SqbSum + item.YeSum + item.SqtSum + item.JfSum + item.GxzSum;
                        enterprisePayment = item.Commission - cLow;
                        tvPayMoney.setText("剩余应付金额: " + (enterprisePayment <= 0 ? df.format(0) : df.format(enterprisePayment)) + "元");
                        if (item.SqbSum <= 0) {
                            cbSqb.setChecked(false);
                            cbSqb.setEnabled(false);
                            cbSqbFlag = false;
                            cbSqb.setText("商权宝: " + df.format(item.SqbSum) + "元");
                        }else
                            cbSqb.setText("商权宝: " + df.format(item.SqbSum) + "元");
                        if (item.YeSum <= 0) {
                            cbYue.setChecked(false);
                            cbYue.setEnabled(false);
                            cbYueFlag = false;
                            cbYue.setText("余额: " + df.format(item.YeSum) + "元");
                        }else
                            cbYue.setText("余额: " + df.format(item.YeSum) + "元");
                        if (item.SqtSum <= 0) {
                            cbSqt.setChecked(false);
                            cbSqt.setEnabled(false);
                            cbSqtFlag = false;
                            cbSqt.setText("商权通: " + df.format(item.SqtSum) + "元");
                        }else
                            cbSqt.setText("商权通: " + df.format(item.SqtSum) + "元");
                        if (item.JfSum <= 0) {
                            cbJf.setChecked(false);
                            cbJf.setEnabled(false);
                            cbJfFlag = false;
                            cbJf.setText("积分: " + df.format(item.JfSum) + "元");
                        }else
                            cbJf.setText("积分: " + df.format(item.JfSum) + "元");
                        if (item.GxzSum <= 0) {
                            cbGxz.setChecked(false);
                            cbGxz.setEnabled(false);
                            cbGxzFlag = false;
                            cbGxz.setText("贡献值: " + df.format(item.GxzSum) + "元");
                        }else
                            cbGxz.setText("贡献值: " + df.format(item.GxzSum) + "元");
                        // PaySum is only displayed; it does not enter enterprisePayment.
                        tvDtyxzx.setText(df.format(item.PaySum));
                    } else {
                        ToastUtil.showToast(UpVipActivity.this, "获取商权营销中心(单位)数据失败");
                    }
                    break;
            }
            // For type 0 this shows whatever payVipInfo holds, which may be the FullName from the
            // commission reply, or null.
            tvType.setText(payVipInfo);

            // Closes the dialog opened in init the first time this runs.
            dismissLoading();

            // Prices are read after the switch above, so that switch shows the values from the
            // previous call.
            GetCommissionTypeEntity.DataBean typeEntity1 = AppContext.getTypeEntity(3);
            GetCommissionTypeEntity.DataBean typeEntity2 = AppContext.getTypeEntity(4);
            GetCommissionTypeEntity.DataBean typeEntity3 = AppContext.getTypeEntity(78);

            // getCommission is parsed with Double.valueOf. Text that is not a number throws, and
            // through the catch leaves the button setup below undone.
            ZMoney = Double.valueOf(typeEntity1.getCommission());
            GMoney = Double.valueOf(typeEntity2.getCommission());
            ZXMoney = Double.valueOf(typeEntity3.getCommission());

            // A non-empty doleType other than "0" hides all three upgrade buttons and returns
            // before the icon is set.
            if (!TextUtils.isEmpty(infoEntity.getDoleType()) && !"0".equals(infoEntity.getDoleType())) {
                btnZ.setVisibility(View.GONE);
                btnG.setVisibility(View.GONE);
                btnZX.setVisibility(View.GONE);
                return;
            } else if (infoEntity.getRoleType().equals("0")) {
                // btnZ and btnZX are hidden in every branch. Roles "0", "10" and "20" show only
                // btnG, whose text changes from upgrade to renew at "20"; the hidden buttons still
                // get their texts.
                btnZ.setVisibility(View.GONE);
                btnG.setVisibility(View.VISIBLE);
                btnZX.setVisibility(View.GONE);
                btnZ.setText("升级中级会员");
                btnG.setText("升级高级会员");
                btnZX.setText("升级营销中心");
                sdvUserHead.setBackgroundResource(R.drawable.vip01);
            } else if (infoEntity.getRoleType().equals("10")) {
                btnZ.setVisibility(View.GONE);
                btnG.setVisibility(View.VISIBLE);
                btnZX.setVisibility(View.GONE);
                btnZ.setText("续费中级会员");
                btnG.setText("升级高级会员");
                btnZX.setText("升级营销中心");
                sdvUserHead.setBackgroundResource(R.drawable.vip02);
            } else if (infoEntity.getRoleType().equals("20")) {
                btnZ.setVisibility(View.GONE);
                btnG.setVisibility(View.VISIBLE);
                btnZX.setVisibility(View.GONE);
                btnZ.setText("-");
                btnG.setText("续费高级会员");
                btnZX.setText("升级营销中心");
                sdvUserHead.setBackgroundResource(R.drawable.vip03);
            } else if (infoEntity.getRoleType().equals("30")) {
                btnZ.setVisibility(View.GONE);
                btnG.setVisibility(View.GONE);
                btnZX.setVisibility(View.GONE);
                btnZ.setText("-");
                btnG.setText("-");
                btnZX.setText("续费营销中心");
                sdvUserHead.setBackgroundResource(R.drawable.vip04);
            } else {
                // Any other roleType is handled like "30": no upgrade button, and the same icon.
                btnZ.setVisibility(View.GONE);
                btnG.setVisibility(View.GONE);
                btnZX.setVisibility(View.GONE);
                btnZ.setText("-");
                btnG.setText("-");
                btnZX.setText("续费营销中心");
                sdvUserHead.setBackgroundResource(R.drawable.vip04);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected int getViewResId() {
        return R.layout.activity_upvip;
    }

    /**
     * With a cached user the screen fills at once. Without one it waits for the GetEntityUser
     * reply, which calls setUIview itself.
     */
    @Override
    protected void loadData() {
        if (infoEntity != null) {
            setUIview();
        } else
        {
            getUserInfo();
        }
    }

    /**
     * The two text links open H5Activity with a fixed article and title, tv_sqIn opens
     * SQDLActivity, and tv_gkIn does nothing.
     */
    @OnClick({R.id.tv_gkText, R.id.tv_sqText, R.id.tv_gkIn, R.id.tv_sqIn})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_gkText:
                Intent intent_gk = new Intent(this,H5Activity.class);
                intent_gk.putExtra("url","http://www.mall.example/News/Detail/0121518c-7bb6-412c-9158-2e32eed86fc6");
                intent_gk.putExtra("title","国卡会员收益");
                startActivity(intent_gk);

                break;
            case R.id.tv_sqText:
                Intent intent_sq = new Intent(this,H5Activity.class);
                intent_sq.putExtra("url","http://www.mall.example/News/Detail/1dfea7cb-5bc4-4af4-878c-b2e0f1e6cb33");
                intent_sq.putExtra("title","商权合伙人收益");
                startActivity(intent_sq);
                break;
            case R.id.tv_gkIn:

                break;
            case R.id.tv_sqIn:
                Intent intent_SQIn = new Intent(this,SQDLActivity.class);
                startActivity(intent_SQIn);
                break;


        }
    }

    /**
     * Only btn_vip reaches this method. Type 4 pays the remaining charge; every other type,
     * including 0, goes to doPay without checking that a payment method is selected.
     */
    @OnClick({R.id.btn_vip})
    public void OnClick(View view) {
        if (view.getId() == R.id.btn_vip) {
            if (type == 4) {
                // The selected balances cover the whole charge, so no external payment is made. A
                // dialog shows, and 600 ms later message 2 runs doEnterprisePayment on the main
                // thread.
                if (enterprisePayment <= 0) {
                    loadingDialog = LoadingDialog.newInstance("购买中....");
                    loadingDialog.show(getFragmentManager(), "loading");
                    mHandler.sendEmptyMessageDelayed(2, 600);
                } else {
                    // With no method picked, this shows a toast and pre-selects Alipay, so a
                    // second tap goes through.
                    if (!rbRechargeAli.isChecked() && !rbPayWeChat.isChecked() && !rbPayYb.isChecked()) {
                        ToastUtil.showToast(this, "请选择支付方式");
                        rbRechargeAli.setChecked(true);
                    } else {
                        doDtPay(enterprisePayment);
                    }
                }
            } else
                doPay();
        }
    }

    /**
     * Maps the checked radio to rechargeInter, then either opens the offline screen or posts
     * DtInstantPayment for payPrice. Example: enterprisePayment 500.5 with Alipay checked sends
     * "500.5" and "1", plus each cb flag as "1" or "0".
     */
    private void doDtPay(double payPrice) {
        switch (rg_recharge.getCheckedRadioButtonId()) {
            case R.id.rb_rechargeAli:
                rechargeInter = "1";
                break;
            case R.id.rb_rechargeWeChat:
                rechargeInter = "0";
                break;
            // rb_rechargeJDPay selects code "2", which onResponse answers by opening
            // PayH5Activity.
            case R.id.rb_rechargeJDPay:
                rechargeInter = "2";
                break;
            case R.id.rb_payYb:
                rechargeInter = "6";
                break;
        }
        // Offline payment skips the request. OfflinePayV2Activity is opened for result 4101, and
        // any RESULT_OK from it runs payResult in onActivityResult.
        if (rechargeInter.equals("6")) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 8);
            bundle.putString("remark", TextUtils.isEmpty(payVipInfo) ? "营销中心缴费" : payVipInfo);
            UIManager.turnToActForresult(this, OfflinePayV2Activity.class, 4101, bundle);
        } else {
            // This dialog stays open while the payment happens elsewhere, and is closed in
            // onRestart or onResponse.
            loadingDialog = LoadingDialog.newInstance("跳转中");
            loadingDialog.show(getFragmentManager(), "loading");
            // Compared with doPay's body, this sends "16" where doPay sends "2", formats the
            // amount with df, and adds the five balance flags.
            DtInstantPayment dtInstantPayment = new DtInstantPayment(SharedPreferencesUtil.getUserId(this),
                    df.format(payPrice),
                    rechargeInter, "16", "安卓应用", PhoneUtil.getIPAddress(this), "1",
                    "default", cbSqbFlag ? "1" : "0", cbYueFlag ? "1" : "0", cbSqtFlag ? "1" : "0",
                    cbJfFlag ? "1" : "0", cbGxzFlag ? "1" : "0");


            OkHttpUtil.postJson("http://service.mall.example/Index.asmx/InstantPayment", DesUtil.encrypt(gson.toJson(dtInstantPayment)), this);
        }
    }

    /**
     * Uses the same method mapping and offline branch as doDtPay, but sends payMoney for a level
     * purchase and no balance flags.
     */
    private void doPay() {
        switch (rg_recharge.getCheckedRadioButtonId()) {
            case R.id.rb_rechargeAli:
                rechargeInter = "1";
                break;
            case R.id.rb_rechargeWeChat:
                rechargeInter = "0";
                break;
            case R.id.rb_rechargeJDPay:
                rechargeInter = "2";
                break;
            case R.id.rb_payYb:
                rechargeInter = "6";
                break;
        }
        if (rechargeInter.equals("6")) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 8);
            bundle.putString("remark", TextUtils.isEmpty(payVipInfo) ? "营销中心缴费" : payVipInfo);
            UIManager.turnToActForresult(this, OfflinePayV2Activity.class, 4101, bundle);
        } else {
            loadingDialog = LoadingDialog.newInstance("跳转中");
            loadingDialog.show(getFragmentManager(), "loading");
            // payMoney + "" is not formatted by df, so 1980 is sent as "1980.0", while doDtPay
            // would send "1980".
            InstantPayment order = new InstantPayment(SharedPreferencesUtil.getUserId(this), payMoney + "",
                    rechargeInter, "2", "安卓应用", PhoneUtil.getIPAddress(this), "1", "default");
            String json = gson.toJson(order);
            OkHttpUtil.postJson("http://service.mall.example/Index.asmx/InstantPayment", DesUtil.encrypt(json), this);
        }
    }

    /**
     * Settles type 4 from balances alone. Without a stored commission reply it closes the dialog
     * and reports the failure. Otherwise it posts the full Commission and the five flags, and
     * onResponse handles the reply.
     */
    private void doEnterprisePayment() {
        if (mEpData == null || mEpData.getData() == null) {
            dismissLoading();
            ToastUtil.showToast(UpVipActivity.this, "获取商权营销中心(单位)数据失败");
            return;
        }
        DoEnterprisePayment epData = new DoEnterprisePayment(infoEntity.getUserId(), mEpData.getData().getCommission() + "",
                cbSqbFlag ? "1" : "0", cbYueFlag ? "1" : "0", cbSqtFlag ? "1" : "0", cbJfFlag ? "1" : "0", cbGxzFlag ? "1" : "0");
        OkHttpUtil.postJson("http://service.mall.example/Index.asmx/EnterprisePayment", DesUtil.encrypt(gson.toJson(epData)), this);
    }


    /**
     * applyDialog is dismissed only when it exists.
     */
    private void dismissApplyDialog() {
        if (applyDialog != null) {
            applyDialog.dismiss();
        }
    }

    /**
     * Any item in the dialog closes it.
     */
    @Override
    public void onItemClick(View view) {
        dismissApplyDialog();
    }

    /**
     * Runs when the user comes back from another app or activity, such as a payment page. It
     * closes the dialog opened before the redirect; if the H5 page was opened and the method is
     * "2" or "0", payResult refreshes and closes this screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        dismissLoading();
        if (isUseWeChat) {
            if (rechargeInter.equals("2")) {
                payResult();
            }
            if (rechargeInter.equals("0")) {
                payResult();
            }
        }
    }

    /**
     * Three results are handled: 102 carries an ID card photo for recognition, 4099 comes from
     * PayResultActivity, and 4101 comes from the offline payment screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 102 && resultCode == RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra("contentType");
                // The image is read from FileUtil's save file, not from data. contentType only
                // picks the card side, and any other value is ignored.
                String filePath = FileUtil.getSaveFile(getApplication()).getAbsolutePath();
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        recIDCard("front", filePath);
                    } else if ("IDCardBack".equals(contentType)) {
                        recIDCard("back", filePath);
                    }
                }
            }

        } else if (resultCode == RESULT_OK) {

            // 4099 counts only when its "result" extra is true; 4101 runs payResult on any
            // RESULT_OK.
            if (requestCode == 4099) {
                boolean isSuccess = data.getBooleanExtra("result", false);
                if (isSuccess) {
                    payResult();
                }
            } else if (requestCode == 4101)
               payResult();
        }


    }

    /**
     * Runs ID card recognition on the saved image with direction detection. Both the result and
     * any error are only logged; nothing on screen changes.
     */
    private void recIDCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));

        // 设置身份证正反面
        param.setIdCardSide(idCardSide);

        // 设置方向检测
        param.setDetectDirection(true);

        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult idCardResult) {
                if (idCardResult != null) {
                    Log.d("onResult", "result: " + idCardResult.toString());
                }
            }

            @Override
            public void onError(OCRError ocrError) {
                Log.d("onError", "error: " + ocrError.getMessage());
            }
        });
    }

    /**
     * finish() only schedules the close, so getUserInfo still posts, and its reply runs setUIview
     * on the finishing activity.
     */
    private void payResult() {
        finish();
        getUserInfo();
    }

    /**
     * Refreshes the user every time the screen becomes visible, so each return re-runs setUIview
     * through the GetEntityUser reply.
     */
    @Override
    protected void onResume() {
        getUserInfo();
        super.onResume();

    }

    /**
     * Request body with a single UserId field. Gson writes the field name as the JSON key, so
     * renaming the field changes what the server receives.
     */
    class PostData {
        public PostData(String UserId) {
            this.UserId = UserId;
        }

        String UserId;
    }


    /**
     * Handles replies to requests posted with this. Empty content is ignored; otherwise the body
     * is decrypted, logged and matched against each URL by exact string equality, so each URL here
     * must equal the one used in postJson. Any exception, including a parse failure, is swallowed.
     */
    @Override
    public void onResponse(String url, String content) {
            try {
                if (!TextUtils.isEmpty(content)) {
                String mJson = DesUtil.decrypt(content);
                Log.e("loge", "充值: " + mJson);
                if ("http://service.mall.example/Index.asmx/InstantPayment".equals(url)) {
                    dismissLoading();
                    UserRechargeDataEntity userRechargeDataEntity =
                            new Gson().fromJson(mJson, UserRechargeDataEntity.class);
                    // On 200, the method code picks the next step: "1" starts Alipay, "0" stores
                    // the operate value and hands the order to WeChatUtil, and "2" opens
                    // PayH5Activity. Any other response code shows the server's message.
                    if ("200".equals(userRechargeDataEntity.getCode())) {
                        if (rechargeInter.equals("1"))
                            aliPay(userRechargeDataEntity.getData());
                        else if (rechargeInter.equals("0")) {
                            SharedPreferencesUtil.saveWeChatPay(this, "weChat", "recharge", userRechargeDataEntity.getData().getOperateValue());
                            // An empty return from WeChatUtil.weChatPay closes the dialog; a
                            // non-empty one leaves it open.
                            boolean weChatPay = TextUtils.isEmpty(WeChatUtil.weChatPay(this, userRechargeDataEntity.getData()));
                            if (weChatPay) {
                                dismissLoading();
                            }
                        } else if (rechargeInter.equals("2")) {
                            Intent intent_jdPay = new Intent(this, PayH5Activity.class);
                            intent_jdPay.putExtra("url", userRechargeDataEntity.getData().getNotifyUrl());
                            startActivity(intent_jdPay);
                            // Marks the H5 flow so that onRestart calls payResult when the user
                            // returns.
                            isUseWeChat = true;
                        }
                    } else {
                        dismissLoading();
                        ToastUtil.initNormalToast(this, userRechargeDataEntity.getMessage());
                    }
                } else if ("http://service.mall.example/Index.asmx/GetMember_Level".equals(url)) {
                    dismissLoading();
                    // Fills the validity text and the five quota counts: tvGj shows SeniorUserNum,
                    // tvZj MiddleUserNum, tvLow LowPriceNum, tvMedium FloorNum and tvHigh
                    // WealthNum. A 200 reply with no data changes nothing.
                    GetMemberLevelEntity data = new Gson().fromJson(mJson, GetMemberLevelEntity.class);
                    if ("200".equals(data.getCode())) {

                        if (data.getData() != null) {
                            tvDate.setText("有效期至: " + data.Data.Validity);
                            MiddleUserNum = data.Data.MiddleUserNum;
                            SeniorUserNum = data.Data.SeniorUserNum;
                            LowPriceNum = data.Data.LowPriceNum;
                            FloorNum = data.Data.FloorNum;
                            WealthNum = data.Data.WealthNum;
                            tvGj.setText(SeniorUserNum + "");
                            tvZj.setText(MiddleUserNum + "");
                            tvLow.setText(LowPriceNum + "");
                            tvMedium.setText(FloorNum + "");
                            tvHigh.setText(WealthNum + "");

                        }
                    } else {
                        dismissLoading();
                        ToastUtil.initNormalToast(this, data.getMessage());
                    }
                } else if ("http://service.mall.example/Index.asmx/GetEnterpriseCommissionType".equals(url)) {
                    dismissLoading();
                    // mEpData is replaced before the code is checked. On 200 with data, the
                    // amount, FullName and remaining charge are shown with all five balances
                    // subtracted, and each balance of 0 or less is unchecked, disabled and forced
                    // out; positive balances keep whatever box state the user left.
                    mEpData = new Gson().fromJson(mJson, GetEnterpriseCommissionType.class);
                    if ("200".equals(mEpData.getCode())) {
                        if (mEpData.getData() != null) {
                            tvUserMoney.setText(df.format(mEpData.getData().Commission));
                            String str = mEpData.getData().getFullName();
                            payVipInfo = TextUtils.isEmpty(str) ? "" : str;
                            GetEnterpriseCommissionType.DataBean item = mEpData.getData();
                            double cLow = item.SqbSum + item.YeSum + item.SqtSum + item.JfSum + item.GxzSum;
                            enterprisePayment = item.Commission - cLow;
                            tvPayMoney.setText("剩余应付金额: " + (enterprisePayment <= 0 ? df.format(0) : df.format(enterprisePayment)) + "元");
                            if (item.SqbSum <= 0) {
                                cbSqb.setChecked(false);
                                cbSqb.setEnabled(false);
                                cbSqbFlag = false;
                                cbSqb.setText("商权宝: " + df.format(item.SqbSum) + "元");
                            }else
                                cbSqb.setText("商权宝: " + df.format(item.SqbSum) + "元");
                            if (item.YeSum <= 0) {
                                cbYue.setChecked(false);
                                cbYue.setEnabled(false);
                                cbYueFlag = false;
                                cbYue.setText("余额: " + df.format(item.YeSum) + "元");
                            }else
                                cbYue.setText("余额: " + df.format(item.YeSum) + "元");
                            if (item.SqtSum <= 0) {
                                cbSqt.setChecked(false);
                                cbSqt.setEnabled(false);
                                cbSqtFlag = false;
                                cbSqt.setText("商权通: " + df.format(item.SqtSum) + "元");
                            }else
                                cbSqt.setText("商权通: " + df.format(item.SqtSum) + "元");
                            if (item.JfSum <= 0) {
                                cbJf.setChecked(false);
                                cbJf.setEnabled(false);
                                cbJfFlag = false;
                                cbJf.setText("积分: " + df.format(item.JfSum) + "元");
                            }else
                                cbJf.setText("积分: " + df.format(item.JfSum) + "元");
                            if (item.GxzSum <= 0) {
                                cbGxz.setChecked(false);
                                cbGxz.setEnabled(false);
                                cbGxzFlag = false;
                                cbGxz.setText("贡献值: " + df.format(item.GxzSum) + "元");
                            }else
                                cbGxz.setText("贡献值: " + df.format(item.GxzSum) + "元");
                            tvDtyxzx.setText(df.format(item.PaySum));
                        } else {
                            ToastUtil.showToast(UpVipActivity.this, "获取商权营销中心(单位)数据失败");
                        }
                    } else {
                        ToastUtil.initNormalToast((BaseActivity) UpVipActivity.this, mEpData.getMessage());
                    }
                } else if ("http://service.mall.example/Index.asmx/EnterprisePayment".equals(url)) {
                    dismissLoading();
                    OkObjEntity okObjEntity = new Gson().fromJson(mJson, OkObjEntity.class);
                    if ("200".equals(okObjEntity.getCode())) {
                        ToastUtil.initNormalToast((BaseActivity) UpVipActivity.this, okObjEntity.getMessage());
                        // After a successful settlement the commission type is fetched again, so
                        // the balances and remaining charge on screen come fresh from the server.
                        OkHttpUtil.postJson("http://service.mall.example/Index.asmx/GetEnterpriseCommissionType", DesUtil.encrypt(gson.toJson(new PostData(infoEntity.getUserId()))), UpVipActivity.this);
                    } else {
                        ToastUtil.initNormalToast((BaseActivity) UpVipActivity.this, okObjEntity.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            }

        }




    /**
     * Created on the main thread as a field, so handleMessage runs there. Message 1 carries the
     * raw Alipay result from aliPay's worker thread; message 2 is the delayed start of
     * doEnterprisePayment from OnClick.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultStatus = payResult.getResultStatus();
                    Log.e("logP", "resultStatus: " + resultStatus);

                    // The status is not interpreted here. PayResultActivity receives it as
                    // "result" and answers with request 4099, which onActivityResult handles.
                    Intent intent = new Intent(UpVipActivity.this, PayResultActivity.class);
                    intent.putExtra("payMode", "ali");
                    intent.putExtra("result", resultStatus);
                    startActivityForResult(intent, 4099);

                    break;

                case 2:
                    doEnterprisePayment();
                    break;

            }
        }
    };

    /**
     * Builds the order string, then runs the blocking PayTask.pay on a new thread so the main
     * thread stays free. The result comes back through mHandler message 1, because the screen
     * change that follows must happen on the main thread.
     */
    private void aliPay(UserRechargeDataEntity.DataEntity data) {
        dismissLoading();
        final String orderInfo = AliPayUtil.aliPay(this, data);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(UpVipActivity.this);
                // 同步方法
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread thread = new Thread(payRunnable);
        thread.start();
    }

    /**
     * Fetches the full user record using the id from preferences. The reply replaces infoEntity,
     * is stored encrypted in preferences, and triggers setUIview; a failure changes nothing.
     */
    public void getUserInfo() {
        OkHttpUtil.postJson("http://service.mall.example/Index.asmx/GetEntityUser",
                DesUtil.encrypt(gson.toJson(
                        new GetEntityUser(SharedPreferencesUtil.getUserId(this), "整"))),
                new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String content) {
                        String mJson = DesUtil.decrypt(content);
                        UserInfoEntity infoEntity = new Gson().fromJson(mJson, UserInfoEntity.class);
                        UpVipActivity.this.infoEntity = infoEntity.getData();

                        Log.e("loge", "个人信息: " + mJson);
                        SharedPreferencesUtil.saveUserInfo(UpVipActivity.this, DesUtil.encrypt(mJson, "YOUR_DES_KEY"));
                        setUIview();
                    }

                    @Override
                    public void onFailure(String url, String message) {

                    }
                });
    }


    /**
     * Failures of requests posted with this produce no change on screen.
     */
    @Override
    public void onFailure(String url, String content) {


    }

    /**
     * Only the most recent dialog is held, since each flow replaces loadingDialog; the null check
     * covers the case where none was created.
     */
    private void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
}

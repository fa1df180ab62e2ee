/*
 * Shows the user's member quota screen: a role badge, the senior, super and wealth quota counts, a
 * marketing-center sum and an embedded web page. The user can open per-quota detail screens or
 * start transfers. init wires the listeners and sends two encrypted POSTs, whose replies reach
 * onResponse and fill the shared count fields and labels. Each transfer tile first asks the server
 * whether anything is transferable, and a completed transfer returns with 0x501, which repeats
 * both queries. Request bodies are Gson JSON passed through DesUtil.encrypt, and replies are
 * decrypted before parsing.
 */
package com.eldaria.commercepower.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.eldaria.commercepower.Constants;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.vip.DtFragmentActivity;
import com.eldaria.commercepower.activity.vip.DtInputObjectActivity;
import com.eldaria.commercepower.activity.vip.VipFragmentActivity;
import com.eldaria.commercepower.activity.vip.entity.DoEnterprisePayment;
import com.eldaria.commercepower.activity.vip.entity.GetEnterpriseCommissionType;
import com.eldaria.commercepower.activity.vip.entity.GetMemberLevelEntity;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.base.BaseDialog;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.custom.StoreApplyDialog;
import com.eldaria.commercepower.model.GetEntityUser;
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
 * @ClassName: MeVipActivity
 * @Description:我的名额界面
 */
public class MeVipActivity extends BaseActivity implements OkHttpUtil.OnDataListener, BaseDialog.OnItemClickListener {

    @Bind(R.id.sdv_userHead)
    SimpleDraweeView sdvUserHead;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvDate)
    TextView tvDate;
    @Bind(R.id.ll_UserInfo)
    LinearLayout llUserInfo;
    @Bind(R.id.tvGj)
    TextView tvGj;
    @Bind(R.id.tvZj)
    TextView tvZj;
    @Bind(R.id.tv_gkText)
    TextView tvGkText;
    @Bind(R.id.tv_gkIn)
    TextView tvGkIn;
    @Bind(R.id.tv_sqText)
    TextView tvSqText;
    @Bind(R.id.tv_sqIn)
    TextView tvSqIn;

    @Bind(R.id.tvDtyxzx)
    TextView tvDtyxzx;

    @Bind(R.id.ll_Dtyxzx)
    LinearLayout llDtyxzx;

    @Bind(R.id.rl_GBill)
    RelativeLayout rlGBill;
    @Bind(R.id.rl_ZBill)
    RelativeLayout rlZBill;
    @Bind(R.id.tv_Low)
    TextView tvLow;

    @Bind(R.id.rl_low)
    RelativeLayout rlLow;
    @Bind(R.id.tv_medium)
    TextView tvMedium;
    @Bind(R.id.rl_medium)
    RelativeLayout rlMedium;
    @Bind(R.id.tv_high)
    TextView tvHigh;
    @Bind(R.id.rl_high)
    RelativeLayout rlHigh;

    @Bind(R.id.ll_dt_layout)
    LinearLayout llDtLayout;

    @Bind(R.id.btn_transfer)
    Button btnTransfer;
    @Bind(R.id.btn_transfer_bill)
    Button btnTransferBill;

    @Bind(R.id.ll_vipInfo)
    LinearLayout llVipInfo;
    /**
     * Created and shown in init. Many reply branches and onRestart close it through
     * dismissLoading, which tolerates null.
     */
    private LoadingDialog loadingDialog;
    @Bind(R.id.wv_h5)
    WebView webView;
    @Bind(R.id.tvDtyxzx2)
    TextView tvDtyxzx2;

    @Bind(R.id.ll_Dtyxzx2)
    LinearLayout llDtyxzx2;

    @Bind(R.id.tvGj2)
    TextView tvGj2;

    @Bind(R.id.rl_GBill2)
    RelativeLayout rlGBill2;
    @Bind(R.id.tvZj2)
    TextView tvZj2;
    @Bind(R.id.rl_ZBill2)
    RelativeLayout rlZBill2;

    @Bind(R.id.ll_btnlayout)
    LinearLayout llBtnlayout;

    /**
     * The current user, first read from PhoneUtil in init and later replaced by getUserInfo's
     * reply. Every request body built in this class takes its user id from here.
     */
    UserInfoEntity.DataEntity infoEntity;

    @Bind(R.id.v_layout)
    View vLayout;

    @Bind(R.id.tvYxzx)
    TextView tvYxzx;
    @Bind(R.id.rl_yxzx_layout)
    RelativeLayout rlYxzxLayout;

    @Bind(R.id.rl_low_minge)
    RelativeLayout rlLowMinge;

    @Bind(R.id.rl_medium_minge)
    RelativeLayout rlMediumMinge;

    @Bind(R.id.rl_high_minge)
    RelativeLayout rlHighMinge;

    double ZMoney, GMoney, ZXMoney;
    /**
     * Quota counts copied from the GetMember_Level reply. They start at 0, so a tile tapped before
     * that reply arrives passes "0" as its value.
     */
    int LowPriceNum, FloorNum, SupNum, WealthNum, MiddleUserNum, SeniorUserNum;
    int DoleType;
    /**
     * The FullName from the commission reply, with null or empty turned into an empty string.
     */
    String payVipInfo;
    double payMoney = 0;
    int type;
    String rechargeInter = "1"; // 0:微信支付，  1：支付宝支付
    /**
     * Set only when the H5 payment page is opened (rechargeInter "2"). onRestart checks it before
     * calling payResult.
     */
    boolean isUseWeChat = false;
    double enterprisePayment;
    /**
     * PaySum from the latest commission reply. The llDtyxzx tile formats it with df when opening
     * its detail screen.
     */
    double CenterSum;

    /**
     * The latest parsed GetEnterpriseCommissionType reply. The llDtyxzx2 transfer tile and
     * doEnterprisePayment read its data, so both depend on that reply having arrived.
     */
    GetEnterpriseCommissionType mEpData;

    @Override
    protected int getViewResId() {
        // The layout whose ids the generated binder looks up.
        return R.layout.activity_minge_vip;
    }

    /**
     * Shared instance for building request bodies. Reply parsing creates local Gson objects that
     * shadow this field.
     */
    Gson gson = new GsonBuilder().create();

    /**
     * The page loaded into the embedded WebView at the end of the WebView setup in init.
     */
    String mUrlInfo = "http://www.shop.example/News/Detail/72366276-defc-46cc-a2aa-9dfcf8f002c0";

    /**
     * Nothing in this class changes these five flags, so doEnterprisePayment always sends "1" for
     * each of them.
     */
    boolean cbSqbFlag = true;
    boolean cbYueFlag = true;
    boolean cbSqtFlag = true;
    boolean cbJfFlag = true;
    boolean cbGxzFlag = true;

    @SuppressLint("HandlerLeak")
    // 支付宝支付结果handler
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 1 is handled, and that is the code aliPay sends.
            if (msg.what == 1) {

                //得到支付宝的支付结果
                PayResult payResult = new PayResult((String) msg.obj);
                // The status string is passed to PayResultActivity. Request code 0x1003 brings its
                // answer back to onActivityResult, which calls payResult when the boolean "result"
                // extra is true.
                String resultStatus = payResult.getResultStatus();

                Log.e("logP", "resultStatus: " + resultStatus);
                Intent intent = new Intent(MeVipActivity.this, PayResultActivity.class);
                intent.putExtra("payMode", "ali");
                intent.putExtra("result", resultStatus);
                startActivityForResult(intent, 0x1003);
            }
        }
    };

  /**
   * Keeps at most two decimals and drops trailing zeros: 12.5 gives "12.5", 7.0 gives "7", and
   * 1.256 gives "1.26".
   */
  DecimalFormat df = new DecimalFormat("0.##");
    @Override
    protected void init() {

        infoEntity = PhoneUtil.getUserInfo(this);
        // The action-bar back arrow goes through onBackPressed, so it closes the transfer panel
        // before it leaves the screen.
        ActionBarUtil.initActionBar(getSupportActionBar(), "我的名额", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // The screen starts on the info panel. btnTransfer swaps to the transfer panel, and
        // onBackPressed swaps back.
        llVipInfo.setVisibility(View.VISIBLE);
        llBtnlayout.setVisibility(View.GONE);
        loadingDialog = LoadingDialog.newInstance("获取信息中....");
        loadingDialog.show(getFragmentManager(), "loading");
        llDtLayout.setVisibility(View.VISIBLE);
        llDtyxzx.setVisibility(View.VISIBLE);

        // Loading the URL in the same view and returning true keeps link taps inside the embedded
        // WebView instead of passing them to another app.
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(mUrlInfo);




        type = 0;
        tvName.setText(Constants.getRoleName(infoEntity.getRoleType(),infoEntity.getDoleType()));
        // Role codes 0, 10 and 20 each pick their own badge. Code 30 and any other value share the
        // vip04 badge.
        if (infoEntity.getRoleType().equals("0")) {
            sdvUserHead.setBackgroundResource(R.drawable.vip01);
        } else if (infoEntity.getRoleType().equals("10")) {
            sdvUserHead.setBackgroundResource(R.drawable.vip02);
        } else if (infoEntity.getRoleType().equals("20")) {
            sdvUserHead.setBackgroundResource(R.drawable.vip03);
        } else if (infoEntity.getRoleType().equals("30")) {
            sdvUserHead.setBackgroundResource(R.drawable.vip04);
        } else {
            sdvUserHead.setBackgroundResource(R.drawable.vip04);
        }


        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llVipInfo.setVisibility(View.GONE);
                llBtnlayout.setVisibility(View.VISIBLE);
            }
        });


        // Opens the transfer history screen with a fixed title, value "0" and type "1".
        btnTransferBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "转让记录");
                bundle.putString("value", "0");
                bundle.putString("type", "1");
                UIManager.turnToAct(MeVipActivity.this, DtFragmentActivity.class, bundle);
            }
        });

        // Each transfer tile queries NewGetTransferGetUse with its transfer type code and opens
        // DtInputObjectActivity only when the returned Data is above 0. Otherwise a toast reports
        // an insufficient transferable count. This tile sends code "20".
        rlLowMinge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Gson turns this into a body with UserId and TransferType fields.
                PostQueryNumData qData = new PostQueryNumData(infoEntity.getUserId(), "20");
                String str = gson.toJson(qData);
                OkHttpUtil.postJson("http://service.shop.example/Index.asmx/NewGetTransferGetUse", DesUtil.encrypt(str), new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String json) {
                        // 请求成功
                        try {
                            if (!TextUtils.isEmpty(json)) {
                                String strJson = DesUtil.decrypt(json);
                                Gson gson = new Gson();
                                OkDoubleEntity entity = gson.fromJson(strJson, OkDoubleEntity.class);
                                String code = entity.getCode();
                                if ("200".equals(code)) {
                                    // Data is the server's transferable amount. For example, 0.0
                                    // shows the insufficient-count toast and 2.0 opens the input
                                    // screen.
                                    if (entity.Data>0)
                                    {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("title", "商权高级会员");
                                        // The value passed on is the locally cached SeniorUserNum,
                                        // not the Data the server just returned.
                                        bundle.putString("value", SeniorUserNum + "");
                                        // onec is false only when DoleType is "70" or RoleType is
                                        // "30". The other panel tiles hard-code true, and rlGBill2
                                        // and rlZBill2 do not set it at all.
                                        if (infoEntity.getDoleType().equals("70") || infoEntity.getRoleType().equals("30")) {
                                            bundle.putBoolean("onec", false);
                                        } else {
                                            bundle.putBoolean("onec", true);
                                        }
                                        bundle.putString("type", "20");
                                        // Request code 0x501 makes onActivityResult re-run both
                                        // queries and return to the info panel when the result is
                                        // OK.
                                        UIManager.turnToActForresult(MeVipActivity.this, DtInputObjectActivity.class,0x501,bundle);

                                    }else {
                                        ToastUtil.showToast(MeVipActivity.this,"商权高级会员可转让数量不足");
                                    }
                                } else {
                                    ToastUtil.showToast(MeVipActivity.this, entity.getMessage());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    // A network failure does nothing here: there is no toast and no state change,
                    // so the tile can be tapped again.
                    @Override
                    public void onFailure(String url, String json) {

                    }
                });

            }
        });

        // Same check-then-open flow with transfer code "51", passing SupNum as the value.
        rlMediumMinge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PostQueryNumData qData = new PostQueryNumData(infoEntity.getUserId(), "51");
                String str = gson.toJson(qData);
                OkHttpUtil.postJson("http://service.shop.example/Index.asmx/NewGetTransferGetUse", DesUtil.encrypt(str), new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String json) {
                        // 请求成功
                        try {
                            if (!TextUtils.isEmpty(json)) {
                                String strJson = DesUtil.decrypt(json);
                                Gson gson = new Gson();
                                OkDoubleEntity entity = gson.fromJson(strJson, OkDoubleEntity.class);
                                String code = entity.getCode();
                                if ("200".equals(code)) {
                                    if (entity.Data>0)
                                    {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("title", "商权超级会员");
                                        bundle.putString("value", SupNum + "");
                                        bundle.putBoolean("onec", true);
                                        bundle.putString("type", "51");
                                        UIManager.turnToActForresult(MeVipActivity.this, DtInputObjectActivity.class,0x501,bundle);
                                    }else {
                                        ToastUtil.showToast(MeVipActivity.this,"商权超级会员可转让数量不足");
                                    }

                                } else {
                                    ToastUtil.showToast(MeVipActivity.this, entity.getMessage());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(String url, String json) {

                    }
                });
            }
        });
        // Same flow with transfer code "61", passing WealthNum as the value.
        rlHighMinge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PostQueryNumData qData = new PostQueryNumData(infoEntity.getUserId(), "61");
                String str = gson.toJson(qData);
                OkHttpUtil.postJson("http://service.shop.example/Index.asmx/NewGetTransferGetUse", DesUtil.encrypt(str), new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String json) {
                        // 请求成功
                        try {
                            if (!TextUtils.isEmpty(json)) {
                                String strJson = DesUtil.decrypt(json);
                                Gson gson = new Gson();
                                OkDoubleEntity entity = gson.fromJson(strJson, OkDoubleEntity.class);
                                String code = entity.getCode();
                                if ("200".equals(code)) {
                                    if (entity.Data>0)
                                    {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("title", "商权财富会员");
                                        bundle.putString("value", WealthNum + "");
                                        bundle.putBoolean("onec", true);
                                        bundle.putString("type", "61");
                                        UIManager.turnToActForresult(MeVipActivity.this, DtInputObjectActivity.class,0x501,bundle);
                                    }else {
                                        ToastUtil.showToast(MeVipActivity.this,"商权财富会员可转让数量不足");
                                    }

                                } else {
                                    ToastUtil.showToast(MeVipActivity.this, entity.getMessage());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(String url, String json) {

                    }
                });
            }
        });


        // Same flow with transfer code "30". The value comes from mEpData's PaySum rather than a
        // count field, so this tile needs the commission reply to have been parsed.
        llDtyxzx2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                PostQueryNumData qData = new PostQueryNumData(infoEntity.getUserId(), "30");
                String str = gson.toJson(qData);
                OkHttpUtil.postJson("http://service.shop.example/Index.asmx/NewGetTransferGetUse", DesUtil.encrypt(str), new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String json) {
                        // 请求成功
                        try {
                            if (!TextUtils.isEmpty(json)) {
                                String strJson = DesUtil.decrypt(json);
                                Gson gson = new Gson();
                                OkDoubleEntity entity = gson.fromJson(strJson, OkDoubleEntity.class);
                                String code = entity.getCode();
                                if ("200".equals(code)) {
                                    if (entity.Data>0)
                                    {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("title", "商权营销中心");
                                        // PaySum is joined to a string without df, so 12.5 is
                                        // passed as "12.5" and 7.0 as "7.0".
                                        bundle.putString("value", mEpData.getData().PaySum + "");
                                        bundle.putBoolean("onec", true);
                                        bundle.putString("type", "30");
                                        UIManager.turnToActForresult(MeVipActivity.this, DtInputObjectActivity.class,0x501,bundle);
                                    }else {
                                        ToastUtil.showToast(MeVipActivity.this,"商权营销中心可转让数量不足");
                                    }

                                } else {
                                    ToastUtil.showToast(MeVipActivity.this, entity.getMessage());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(String url, String json) {

                    }
                });


            }
        });


        // Transfer code "20" again, under a shorter title and without an onec extra.
        rlGBill2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                PostQueryNumData qData = new PostQueryNumData(infoEntity.getUserId(), "20");
                String str = gson.toJson(qData);
                OkHttpUtil.postJson("http://service.shop.example/Index.asmx/NewGetTransferGetUse", DesUtil.encrypt(str), new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String json) {
                        // 请求成功
                        try {
                            if (!TextUtils.isEmpty(json)) {
                                String strJson = DesUtil.decrypt(json);
                                Gson gson = new Gson();
                                OkDoubleEntity entity = gson.fromJson(strJson, OkDoubleEntity.class);
                                String code = entity.getCode();
                                if ("200".equals(code)) {
                                    if (entity.Data>0)
                                    {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("title", "高级会员");
                                        bundle.putString("value", SeniorUserNum + "");
                                        bundle.putString("type", "20");
                                        UIManager.turnToActForresult(MeVipActivity.this, DtInputObjectActivity.class,0x501,bundle);
                                    }else {
                                        ToastUtil.showToast(MeVipActivity.this,"高级会员可转让数量不足");
                                    }
                                } else {
                                    ToastUtil.showToast(MeVipActivity.this, entity.getMessage());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(String url, String json) {

                    }
                });




            }
        });


        // Transfer code "10", passing MiddleUserNum. It has no onec extra.
        rlZBill2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                PostQueryNumData qData = new PostQueryNumData(infoEntity.getUserId(), "10");
                String str = gson.toJson(qData);
                OkHttpUtil.postJson("http://service.shop.example/Index.asmx/NewGetTransferGetUse", DesUtil.encrypt(str), new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String json) {
                        // 请求成功
                        try {
                            if (!TextUtils.isEmpty(json)) {
                                String strJson = DesUtil.decrypt(json);
                                Gson gson = new Gson();
                                OkDoubleEntity entity = gson.fromJson(strJson, OkDoubleEntity.class);
                                String code = entity.getCode();
                                if ("200".equals(code)) {
                                    if (entity.Data>0)
                                    {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("title", "中级会员");
                                        bundle.putString("value", MiddleUserNum + "");
                                        bundle.putString("type", "10");
                                        UIManager.turnToActForresult(MeVipActivity.this, DtInputObjectActivity.class,0x501,bundle);
                                    }else {
                                        ToastUtil.showToast(MeVipActivity.this,"中级会员可转让数量不足");
                                    }
                                } else {
                                    ToastUtil.showToast(MeVipActivity.this, entity.getMessage());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(String url, String json) {

                    }
                });



            }
        });


        // The detail tiles open VipFragmentActivity directly, with no server check. Their type
        // codes run from 11 to 14.
        rlGBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "高级会员名额");
                bundle.putString("value", SeniorUserNum + "");
                bundle.putString("type", "11");
                UIManager.turnToAct(MeVipActivity.this, VipFragmentActivity.class, bundle);
            }
        });
        rlZBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "中级会员名额");
                bundle.putString("value", MiddleUserNum + "");
                bundle.putString("type", "10");
                UIManager.turnToAct(MeVipActivity.this, VipFragmentActivity.class, bundle);
            }
        });
        // rlLow opens the same senior-quota screen as rlGBill, with type "11" and SeniorUserNum,
        // which matches tvLow showing SeniorUserNum.
        rlLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "高级会员名额");
                bundle.putString("value", SeniorUserNum + "");
                bundle.putString("type", "11");
                UIManager.turnToAct(MeVipActivity.this, VipFragmentActivity.class, bundle);
            }
        });
        rlMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "超级会员名额");
                bundle.putString("value", SupNum + "");
                bundle.putString("type", "12");
                UIManager.turnToAct(MeVipActivity.this, VipFragmentActivity.class, bundle);
            }
        });
        rlHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "财富会员名额");
                bundle.putString("value", WealthNum + "");
                bundle.putString("type", "13");
                UIManager.turnToAct(MeVipActivity.this, VipFragmentActivity.class, bundle);
            }
        });

        llDtyxzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "营销中心名额");
                // df formats CenterSum, for example 12.5 as "12.5". Appending an empty string
                // leaves the text unchanged.
                bundle.putString("value", df.format(CenterSum) + "");
                bundle.putString("type", "14");
                UIManager.turnToAct(MeVipActivity.this, VipFragmentActivity.class, bundle);
            }
        });

        // Both views start hidden, and nothing in this class makes them visible again.
        vLayout.setVisibility(View.GONE);
        rlYxzxLayout.setVisibility(View.GONE);

        // The same encrypted {UserId} body goes to both endpoints. Both replies come back to this
        // activity's onResponse, which tells them apart by URL, and they may arrive in either
        // order.
        PostData data = new PostData(infoEntity.getUserId());
        String str = gson.toJson(data);
        OkHttpUtil.postJson("http://service.shop.example/Index.asmx/GetMember_Level", DesUtil.encrypt(str), this);
        OkHttpUtil.postJson("http://service.shop.example/Index.asmx/GetEnterpriseCommissionType", DesUtil.encrypt(str), this);

    }

    @Override
    public void onBackPressed() {

        if (llBtnlayout.getVisibility() == View.VISIBLE) {
            llVipInfo.setVisibility(View.VISIBLE);
            llBtnlayout.setVisibility(View.GONE);

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void loadData() {
        if (infoEntity != null) {
            setUIview();
        } else {
            getUserInfo();
        }

    }

    /**
     * Has no body, so calls from loadData and getUserInfo change nothing on screen.
     */
    private void setUIview() {

    }

    @OnClick({R.id.tv_gkText, R.id.tv_sqIn, R.id.tv_sqText, R.id.tv_gkIn})
    public void onViewClick(View view) {
        Intent intent;
        switch (view.getId()) {
          // 国卡
            case R.id.tv_gkText:
                intent = new Intent(this, H5Activity.class);
                intent.putExtra("url", "http://www.shop.example/News/Detail/0121518c-7bb6-412c-9158-2e32eed86fc6");
                intent.putExtra("title", "国卡会员收益");
                startActivity(intent);
                break;
            case R.id.tv_sqIn:
                // Opens SQDLActivity without extras.
                startActivity(new Intent(this, SQDLActivity.class));
                break;
            case R.id.tv_sqText:
                intent = new Intent(this, H5Activity.class);
                intent.putExtra("url", "http://www.shop.example/News/Detail/1dfea7cb-5bc4-4af4-878c-b2e0f1e6cb33");
                intent.putExtra("title", "商权合伙人收益");
                startActivity(intent);
                break;

        }

    }

    /**
     * Gson uses the field name as written, so the body is {"UserId": ...}; the capital U is part
     * of the request format.
     */
    class PostData {
        String UserId;

        public PostData(String userId) {
            this.UserId = userId;
        }
    }
    /**
     * Serialized as {"UserId": ..., "TransferType": ...}, with the type code as a string.
     */
    class PostQueryNumData {
        String UserId;
        String TransferType;

        public PostQueryNumData(String userId , String type) {
            this.UserId = userId;
            this.TransferType = type;
        }
    }

    @Override
    public void onResponse(String url, String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                String strJson = DesUtil.decrypt(json);
                // On code 200, the order data goes to the payment method chosen by rechargeInter.
                // Any other code shows the server's message.
                if ("http://service.shop.example/Index.asmx/InstantPayment".equals(url)) {
                    dismissLoading();
                    Gson gson = new Gson();

                    UserRechargeDataEntity myEntity = gson.fromJson(strJson, UserRechargeDataEntity.class);
                    String code = myEntity.getCode();
                    if ("200".equals(code)) {
                        if (rechargeInter.equals("1")) {        // 支付宝支付
                            aliPay(myEntity.getData());

                        } else if (rechargeInter.equals("0")) {        // 微信支付
                            // The order's operate value is stored under weChat/recharge before the
                            // WeChat pay request is launched.
                            SharedPreferencesUtil.saveWeChatPay(this, "weChat", "recharge", myEntity.getData().getOperateValue());
                            String resultStr = WeChatUtil.weChatPay(this, myEntity.getData());
                            // An empty string from WeChatUtil.weChatPay closes the loading dialog.
                            if (TextUtils.isEmpty(resultStr)) {
                                dismissLoading();
                            }
                        } else if (rechargeInter.equals("2")) {
                            Intent intent = new Intent(this, PayH5Activity.class);
                            intent.putExtra("url", myEntity.getData().getNotifyUrl());
                            startActivity(intent);
                            // onRestart reads this flag when the user returns from the H5 payment
                            // page.
                            isUseWeChat = true;
                        }
                    } else {
                        dismissLoading();
                        ToastUtil.initNormalToast(this, myEntity.getMessage());
                    }
                } else if("http://service.shop.example/Index.asmx/GetMember_Level".equals(url))
                {
                    dismissLoading();
                    Gson gson = new Gson();
                    GetMemberLevelEntity signInEntity = gson.fromJson(strJson, GetMemberLevelEntity.class);
                    String code = signInEntity.getCode();
                    if ("200".equals(code)) {
                        // If code is 200 but Data is null, the counts and labels keep their
                        // previous values.
                        if(signInEntity.getData()!=null)
                        {
                          tvDate.setText("有效期至: "+signInEntity.Data.Validity);
                            MiddleUserNum = signInEntity.Data.MiddleUserNum;
                            SeniorUserNum= signInEntity.Data.SeniorUserNum;
                            LowPriceNum = signInEntity.Data.LowPriceNum;
                            FloorNum =signInEntity.Data.FloorNum;
                            SupNum =signInEntity.Data.SupNum;
                            WealthNum =signInEntity.Data.WealthNum;
                            // The three labels show SeniorUserNum, SupNum and WealthNum.
                            // MiddleUserNum, LowPriceNum and FloorNum are stored but not
                            // displayed.
                            tvLow.setText(SeniorUserNum+"");
                            tvMedium.setText(SupNum+"");
                            tvHigh.setText(WealthNum+"");
                        }
                    } else {
                        dismissLoading();
                        ToastUtil.initNormalToast(this, signInEntity.getMessage());
                    }

                }else if("http://service.shop.example/Index.asmx/GetEnterpriseCommissionType".equals(url))
                {
                    dismissLoading();
                    Gson gson = new Gson();
                    mEpData = gson.fromJson(strJson, GetEnterpriseCommissionType.class);
                    String code = mEpData.getCode();
                    if ("200".equals(code)) {
                        if (mEpData.getData() != null) {
                            // payVipInfo is normalised so later string use never sees null.
                            payVipInfo = mEpData.getData().getFullName();
                            if (TextUtils.isEmpty(payVipInfo)) {
                                payVipInfo = "";
                            }

                            GetEnterpriseCommissionType.DataBean data = mEpData.getData();

                            // CenterSum is kept for the llDtyxzx tile. The same df text goes to
                            // three labels, so a PaySum of 3.0 shows as "3" in each.
                            CenterSum=data.PaySum;
                            tvDtyxzx.setText(df.format(data.PaySum));
                            tvYxzx.setText(df.format(data.PaySum));
                            tvDtyxzx2.setText(df.format(data.PaySum));
                        } else {
                            ToastUtil.showToast(this, "获取商权营销中心数据失败");
                        }
                    } else {
                        ToastUtil.initNormalToast(this, mEpData.getMessage());
                    }
                }else if("http://service.shop.example/Index.asmx/EnterprisePayment".equals(url))
                {
                    // On success the message is toasted and the commission query is sent again, so
                    // the three PaySum labels refresh through the branch above.
                    dismissLoading();
                    Gson gson = new Gson();
                    OkObjEntity signInEntity = gson.fromJson(strJson, OkObjEntity.class);
                    String code = signInEntity.getCode();
                    if ("200".equals(code)) {
                        ToastUtil.initNormalToast(this, signInEntity.getMessage());
                        String str = gson.toJson(new PostData(infoEntity.getUserId()));
                        OkHttpUtil.postJson("http://service.shop.example/Index.asmx/GetEnterpriseCommissionType", DesUtil.encrypt(str), this);
                    } else {
                        ToastUtil.initNormalToast(this, signInEntity.getMessage());
                    }

                }

            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(String url, String json) {

    }

    /**
     * AliPayUtil builds the order string on the calling thread. PayTask.pay blocks until the
     * Alipay flow ends, so it runs on a new thread and posts its raw result to mHandler as message
     * 1.
     */
    private void aliPay(UserRechargeDataEntity.DataEntity entity) {
        dismissLoading();
        final String orderInfo = AliPayUtil.aliPay(this, entity);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MeVipActivity.this);
                String result = alipay.pay(orderInfo, true);

                //返回支付宝支付结果给handler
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
     * 获取个人信息
     */
    public void getUserInfo() {
        GetEntityUser data = new GetEntityUser(SharedPreferencesUtil.getUserId(this), "整");
        String strJson = new Gson().toJson(data);
        String encryptData = DesUtil.encrypt(strJson);
        OkHttpUtil.postJson("http://service.shop.example/Index.asmx/GetEntityUser", encryptData,
                new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String json) {
                        String strJson = DesUtil.decrypt(json);
                        Gson gson = new Gson();
                        UserInfoEntity entity = gson.fromJson(strJson, UserInfoEntity.class);
                        infoEntity = entity.getData();
                        Log.e("loge", "个人信息: " + strJson);
                        // The stored copy uses the two-argument DesUtil.encrypt with an explicit
                        // key, not the one-argument form used for request bodies.
                        SharedPreferencesUtil.saveUserInfo(MeVipActivity.this, DesUtil.encrypt(strJson, "YOUR_DES_KEY"));
                        setUIview();
                    }

                    @Override
                    public void onFailure(String url, String json) {
                    }
                });
    }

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

    // 关闭的对话框
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private StoreApplyDialog applyDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 身份证拍照返回处理
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra("contentType");
                // The image path always comes from FileUtil.getSaveFile, not from the returned
                // intent. The contentType extra only chooses which side of the card is recognised.
                String filePath = FileUtil.getSaveFile(getApplication()).getAbsolutePath();
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        recIDCard("front", filePath);
                    } else if ("IDCardBack".equals(contentType)) {
                        recIDCard("back", filePath);
                    }
                }
            }
        } else if(requestCode == 0x501&& resultCode ==Activity.RESULT_OK )
        {
            // Rebuilds the same {UserId} body as init, so the counts and PaySum labels show
            // post-transfer values.
            String str = gson.toJson(new PostData(infoEntity.getUserId()));
            OkHttpUtil.postJson("http://service.shop.example/Index.asmx/GetMember_Level", DesUtil.encrypt(str), this);
            OkHttpUtil.postJson("http://service.shop.example/Index.asmx/GetEnterpriseCommissionType", DesUtil.encrypt(str), this);
            llVipInfo.setVisibility(View.VISIBLE);
            llBtnlayout.setVisibility(View.GONE);
        }else if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0x1003) {
                // PayResultActivity's boolean answer decides whether payResult runs. False leaves
                // the screen open.
                if (data.getBooleanExtra("result", false)) {
                    payResult();
                    return;
                }
            }
            else if (requestCode == 0x1005) {
                payResult();
            }
        }
    }

    /**
     * 身份证识别
     *
     * @param idCardSide 身份证正反面
     * @param filePath   本地图片路径
     */
    private void recIDCard(String idCardSide, String filePath) {
        // Runs Baidu OCR ID-card recognition on the saved image for the given side, with direction
        // detection on. Both the result and any error are only logged.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    String message = "result: " + result.toString();
                    Log.d("onResult", message);
                }
            }

            @Override
            public void onError(OCRError error) {
                String message = "error: " + error.getMessage();
                Log.d("onError", message);
            }
        });
    }

    /**
     * 支付完成之后,关闭界面并刷新个人信息
     */
    private void payResult() {
            // finish only schedules the activity to close, so the getUserInfo request that follows
            // is still sent and its reply still updates the stored user info.
            finish();
        getUserInfo();
    }

    @Override
    protected void onResume() {
        getUserInfo();
        super.onResume();
    }

    @Override
    public void onItemClick(View view) {
        dismissApplyDialog();
    }

    private void dismissApplyDialog() {
        // The null check keeps this call harmless when no dialog has been assigned.
        if (applyDialog != null) {

            applyDialog.dismiss();

        }

    }

    /**
     * 商权营销中心充值
     */
    private void doEnterprisePayment() {
        // Sends the user id, the commission from mEpData as a string (100.0 becomes "100.0"), and
        // five "1"/"0" option flags in that order. The reply is handled by the EnterprisePayment
        // branch of onResponse, which re-queries the commission data.
        DoEnterprisePayment data = new DoEnterprisePayment(infoEntity.getUserId(), mEpData.getData().getCommission()+"", cbSqbFlag ? "1" : "0", cbYueFlag ? "1" : "0",cbSqtFlag ? "1" : "0",cbJfFlag ? "1" : "0", cbGxzFlag ? "1" : "0");
        String str = gson.toJson(data);
        OkHttpUtil.postJson("http://service.shop.example/Index.asmx/EnterprisePayment", DesUtil.encrypt(str), this);
    }
}

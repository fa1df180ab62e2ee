/*
 * Runs the agent application screen. The user picks an agent level and a province, city, county
 * and town chain, the server quotes a fee, and the user pays it. Area lists, fee checks, name
 * lookup and payment requests go out through OkHttpUtil. Most replies return to onResponse, which
 * branches on the request address and updates shared fields: area ids, ApplicationType, IsAgent
 * and the money values. Each picker refuses to open until the levels above it are chosen. Payment
 * outcomes come back either by order polling in onRestart or through onActivityResult.
 */
package com.eldaria.commercepower.activity.offManager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.H5Activity;
import com.eldaria.commercepower.activity.OfflinePaymentActivity;
import com.eldaria.commercepower.activity.PayH5Activity;
import com.eldaria.commercepower.activity.PayResultActivity;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.AreaListEntity;
import com.eldaria.commercepower.model.GetPaySingle;
import com.eldaria.commercepower.model.InstantPayment;
import com.eldaria.commercepower.model.IsCheckAgentEntity;
import com.eldaria.commercepower.model.PayResult;
import com.eldaria.commercepower.model.PaySingleEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.UserRechargeDataEntity;
import com.eldaria.commercepower.model.offmanager.ApplicationAgentInfo;
import com.eldaria.commercepower.model.offmanager.GetRealNameEntity;
import com.eldaria.commercepower.model.offmanager.IsCheckAgentInfo;
import com.eldaria.commercepower.model.offmanager.OffHtmlText;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.AliPayUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.WeChatUtil;
import com.eldaria.commercepower.view.MSelectView_Edit;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnDataListener so the area, content, fee-check, real-name and payment-order replies
 * all reach the shared onResponse. The ApplicationAgent and GetPaySingle requests use their own
 * inline listeners instead.
 */
public class OffManagerActivity extends BaseActivity implements OkHttpUtil.OnDataListener {


    @Bind(R.id.ll_apply)
    LinearLayout llApply;
    @Bind(R.id.et_mobile)
    EditText etMobile;
    @Bind(R.id.ll_mobile)
    LinearLayout llMobile;
    @Bind(R.id.m_type)
    MSelectView_Edit mType;
    @Bind(R.id.m_province)
    MSelectView_Edit mProvince;
    @Bind(R.id.m_city_line)
    View mCityLine;
    @Bind(R.id.m_city)
    MSelectView_Edit mCity;
    @Bind(R.id.m_county_line)
    View mCountyLine;
    @Bind(R.id.m_county)
    MSelectView_Edit mCounty;
    @Bind(R.id.m_towns_line)
    View mTownsLine;
    @Bind(R.id.m_towns)
    MSelectView_Edit mTowns;
    @Bind(R.id.tv_dl_all_money)
    TextView tvDlAllMoney;
    @Bind(R.id.tv_bl)
    TextView tvBl;
    @Bind(R.id.tv_money_info)
    TextView tvMoneyInfo;
    @Bind(R.id.wv_h5)
    WebView webView;
    @Bind(R.id.pb_h5)
    ProgressBar progressBar;
    @Bind(R.id.tv_html)
    TextView tv_html;
    @Bind(R.id.iv_protocol)
    ImageView ivProtocol;
    @Bind(R.id.ll_protocol)
    LinearLayout llProtocol;
    @Bind(R.id.tv_protocol)
    TextView tvProtocol;
    @Bind(R.id.btn)
    Button btn;
    /**
     * ll1 holds the application form and ll2 holds the payment form. Only one is visible at a
     * time, switched by onClick and onBackPressed.
     */
    @Bind(R.id.ll1)
    LinearLayout ll1;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_UserPhone)
    TextView tvUserPhone;
    @Bind(R.id.tv_UserName)
    TextView tvUserName;
    @Bind(R.id.tv_UserMoney)
    TextView tvUserMoney;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.rb_payAli)
    RadioButton rbPayAli;
    @Bind(R.id.rb_payWeChat)
    RadioButton rbPayWeChat;
    @Bind(R.id.rb_payYb)
    RadioButton rbPayYb;
    @Bind(R.id.rg_Payment)
    RadioGroup rgPayment;
    @Bind(R.id.btn_pay)
    Button btnPay;
    @Bind(R.id.ll2)
    LinearLayout ll2;
    @Bind(R.id.goto_off_payment)
    TextView goto_off_payment;
    @Bind(R.id.tv_area)
    TextView tvArea;

    /**
     * These hold the server area entries for each level. The String lists below hold only the
     * names shown on the wheels, built in the same order, so a wheel index is also an index into
     * the entry list.
     */
    private List<AreaListEntity.DataEntity> rovinceEn = new ArrayList<>();
    private List<AreaListEntity.DataEntity> cityEn = new ArrayList<>();
    private List<AreaListEntity.DataEntity> countyEn = new ArrayList<>();
    private List<AreaListEntity.DataEntity> townsEn = new ArrayList<>();

    private List<String> provinceData = new ArrayList<>();
    private List<String> cityData = new ArrayList<>();
    private List<String> countyData = new ArrayList<>();
    private List<String> townsData = new ArrayList<>();

    /**
     * Index of the picked entry at each level, where -1 means nothing is picked. The wheel
     * listeners test these to refuse opening a lower level before the higher ones are set.
     */
    private int currentProviceIndex = -1;
    private int currentCityIndex = -1;
    private int currentCountyIndex = -1;
    private int currentTownsIndex = -1;

    private Gson gson = new GsonBuilder().create();

    /**
     * Ids of the picked areas, sent to IsCheckAgent and ApplicationAgent. For a city-level
     * application, county and town stay unset, and ApplicationAgent sends "default" in their
     * place.
     */
    private String provinceAreaId, cityAreaId, countyAreaId, townsAreaId;
    private LoadingDialog loadingDialog;
    private String[] currentData;
    /**
     * ApplicationType is 1 for city, 2 for county and 3 for town, set from the type wheel index
     * plus one. It stays -1 until a type is chosen, which keeps the city and county listeners from
     * sending anything.
     */
    int ApplicationType = -1;
    /**
     * IsAgent becomes false when the server rejects the mobile number or area, or when the mobile
     * input is partial. It decides whether ticking the protocol box again re-enables btn.
     */
    boolean IsAgent = true;
    /**
     * dlMoney is the total fee and thbl is a percentage. mMoney = dlMoney * thbl / 100 is the
     * amount actually charged. All three go back to 0, with dashes shown, whenever the area or
     * type selection changes.
     */
    double dlMoney, thbl, mMoney;
    String bitmapPath = "default";
    /**
     * Only the radio group listener installed in setLL2View changes payType. If the user never
     * touches the group, the default "1" is used.
     */
    String payType = "1";//付款方式(0:微信 1:支付宝 2:H5页面支付)
    /**
     * Set once a payment has been launched; onRestart then polls the order for payType "0" and
     * "2". Nothing in this class sets it back to false, so every later restart with those pay
     * types polls again.
     */
    boolean isUseWeChat = false;
    /**
     * Holds the InstantPayment reply. getOrderStatus reads its serial number, so this must be set
     * before any poll.
     */
    UserRechargeDataEntity userRecharge;

    /**
     * Tracks the protocol checkbox, which starts ticked.
     */
    boolean agreeFlag = true;

    int mLevel = -1;//已选到的级别(1:市 2:县 3:乡镇)

    String mUrlInfo = "http://www.agentplatform.example/News/Detail/e32f4ac2-f769-4608-a0e9-823e7326eae3";

    /**
     * df keeps at most two decimals and drops trailing zeros. For example, 750.0 formats as "750"
     * and 12.5 as "12.5". It is used both for display and for the amounts sent to the server.
     */
    DecimalFormat df = new DecimalFormat("#.##");
    DecimalFormat df2 = new DecimalFormat("#");

    @Override
    protected int getViewResId() {
        return R.layout.activity_off_manager;
    }

    /**
     * The logged-in user, read once in init. setLL2View fills the payment form only when this is
     * non-null.
     */
    UserInfoEntity.DataEntity infoEntity;

    /**
     * Sets up the type wheel, the web view and the click listeners, then sends two requests at
     * once: the top-level area list and the regional content page. Both replies dismiss the same
     * loading dialog, so whichever arrives first closes it.
     */
    @Override
    protected void init() {
        btn.setVisibility(View.GONE);
        ActionBarUtil.initActionBar(getSupportActionBar(), "代理商管理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        infoEntity = PhoneUtil.getUserInfo(this);
        ll1.setVisibility(View.VISIBLE);
        ll2.setVisibility(View.GONE);

        List<String> typeData = new ArrayList<>();
        typeData.add("市级");
        typeData.add("县级");
        typeData.add("乡镇级");

        mType.setContentHintColor(getResources().getColor(R.color.m_tv_gray));
        mType.setWheelDatas(typeData);
        mType.setDelayMillis(300);
        mType.setOtherCheckListener(new MSelectView_Edit.OtherCheckListener() {
            @Override
            public void onOtherChecked(String content, int item) {
                // Empty content means nothing was picked, and nothing changes. Otherwise the area
                // pickers and the quote are reset. For example, picking "县级" (item 1) sets
                // ApplicationType 2 and shows the city and county pickers.
                if (!TextUtils.isEmpty(content)) {
                    ApplicationType = item + 1;
                    initSelectView(item);
                    initMoneyState();
                }
            }

            @Override
            public void onOtherCheckedPre() {

            }

            @Override
            public void onShowDialogListener() {
                mType.showDialog();
            }
        });
        initWebView();

        loadingDialog = LoadingDialog.newInstance("获取信息中...");
        // The area reply is routed by chooseAddress. When its first entry has layer 1, it fills
        // the province wheel.
        loadingDialog.show(getFragmentManager(), "loading");
        //第一步去访问所有的数据，拿到省对应的areaId;
        OkHttpUtil.postJsonByAddress("http://service.agentplatform.example/Index.asmx/GetAreaList_areaId", "0", this);
        //获取代理商管理信息
        OkHttpUtil.postJson("http://service.agentplatform.example/Index.asmx/GetRegionalAgentContent", this);

        //转换线下缴费的view
        goto_off_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(OffManagerActivity.this, OfflinePaymentActivity.class), 12290);
            }
        });

        //转向H5页面
        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OffManagerActivity.this, H5Activity.class);
                intent.putExtra("url", "http://www.agentplatform.example/News/Detail/0c0dcd92-ec83-43ea-9e7e-1cdf744015c4");
                intent.putExtra("title", "商权代理管理制度");
                startActivity(intent);
            }
        });

        llProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the protocol tick. Unticking always disables btn. Ticking again enables
                // btn only while IsAgent is true, so a rejected mobile number or area keeps btn
                // disabled.
                if (agreeFlag) {
                    agreeFlag = !agreeFlag;
                    btn.setEnabled(false);
                    btn.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                    ivProtocol.setBackgroundResource(R.drawable.selector_protocol);
                } else {
                    agreeFlag = !agreeFlag;
                    ivProtocol.setBackgroundResource(R.drawable.selector_protocol_p);
                    if (IsAgent) {
                        btn.setEnabled(true);
                        btn.setBackgroundResource(R.drawable.shape_solid_theme6);
                    }
                }
            }
        });
    }


    /**
     * Enables JavaScript for the content page loaded from GetRegionalAgentContent. Link clicks
     * stay inside this WebView because shouldOverrideUrlLoading loads the url itself and returns
     * true.
     */
    private void initWebView() {
        webView.requestFocusFromTouch();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any exception from the progress bar is caught here, so progress updates cannot
                // break the page load callback.
                try {
                    if (newProgress >= 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        if (progressBar.getVisibility() != View.GONE) {
                            progressBar.setVisibility(View.GONE);
                        }
                        progressBar.setProgress(newProgress);
                    }
                } catch (Exception e) {

                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }


    @Override
    public void onBackPressed() {
        // From the payment form, back first returns to the application form. Only from the
        // application form does it leave the activity.
        if (ll2.getVisibility() == View.VISIBLE) {
            ll2.setVisibility(View.GONE);
            ll1.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return from an external payment app or the H5 pay page, any open loading dialog is
        // always closed. The order is then polled, but only for payType "0" or "2" and only after
        // a payment was launched. A payType "1" outcome arrives through onActivityResult instead.
        dismissLoading();
        if (isUseWeChat) {
            if (payType.equals("2")) {
                getOrderStatus();
            }
            //微信（支付宝的结果由支付结果页带回 onActivityResult）
            if (payType.equals("0")) {
                getOrderStatus();
            }
        }
    }

    /**
     * 初始化选择框
     *
     * @param position
     */
    private void initSelectView(int position) {
        // Clears all four picks and their labels for a new level choice. Lists from earlier
        // fetches are kept, and the update calls below rebuild them into wheels and reinstall
        // their listeners.
        currentProviceIndex = -1;
        currentCityIndex = -1;
        currentCountyIndex = -1;
        currentTownsIndex = -1;
        mProvince.setSel_position(0, "未选择");
        mProvince.setDelayMillis(1500);
        mCity.setSel_position(0, "未选择");
        mCity.setDelayMillis(1500);
        mCounty.setSel_position(0, "未选择");
        mCounty.setDelayMillis(1500);
        mTowns.setSel_position(0, "未选择");
        mTowns.setDelayMillis(1500);

        // position is the type wheel index. 0 shows only the city picker, 1 adds the county
        // picker, and 2 adds the town picker as well.
        if (position == 0) {//市级
            mCity.setVisibility(View.VISIBLE);
            mCityLine.setVisibility(View.VISIBLE);
            mCounty.setVisibility(View.GONE);
            mCountyLine.setVisibility(View.GONE);
            mTowns.setVisibility(View.GONE);
            mTownsLine.setVisibility(View.GONE);
        } else if (position == 1) {//县级
            mCity.setVisibility(View.VISIBLE);
            mCityLine.setVisibility(View.VISIBLE);
            mCounty.setVisibility(View.VISIBLE);
            mCountyLine.setVisibility(View.VISIBLE);
            mTowns.setVisibility(View.GONE);
            mTownsLine.setVisibility(View.GONE);
        } else if (position == 2) {//乡镇级别
            mCity.setVisibility(View.VISIBLE);
            mCityLine.setVisibility(View.VISIBLE);
            mCounty.setVisibility(View.VISIBLE);
            mCountyLine.setVisibility(View.VISIBLE);
            mTowns.setVisibility(View.VISIBLE);
            mTownsLine.setVisibility(View.VISIBLE);
        }
        // With selectLevel at 1, the next area reply that is not a province list is routed into
        // the city list.
        selectLevel = 1;
        updateCity();
        updateCounty();
        updateTowns();
    }


    /**
     * Tells chooseAddress which list the next area reply fills: 1 for cities, 2 for counties, 3
     * for towns. Each picker sets it before it fetches the level below.
     */
    int selectLevel = 0;//0, 1, 2, 3 四级


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // mHandler is created with the activity, so messages from the payment thread are
            // handled on the thread that built it. Message 1 carries the raw payment result
            // string; message 2 only closes the loading dialog.
            switch (msg.what) {
                /**
                 * 支付宝支付结果处理
                 */
                case 1:
                    //支付宝返回此次支付结果及签名
                    PayResult payResult = new PayResult((String) msg.obj);
                    //同步返回需要验证的信息
                    String resultInfo = payResult.getResultStatus();
                    Log.e("logP", "resultStatus: " + resultInfo);
                    // The status goes to PayResultActivity under request code 4099.
                    // onActivityResult finishes this screen when that activity returns RESULT_OK
                    // with result set to true.
                    Intent intent = new Intent(OffManagerActivity.this, PayResultActivity.class);
                    intent.putExtra("payMode", "ali");
                    intent.putExtra("result", resultInfo);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 4099);
                    break;
                case 2:
                    dismissLoading();
                    break;
                default:
                    break;
            }
        }

    };

    @OnTextChanged(value = R.id.et_mobile, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void etMobileChanged(CharSequence str) {
        // Runs after every edit but looks up the real name only at exactly 11 characters. For
        // example, typing the 11th digit sends GetRealName, and deleting one digit clears the name
        // and disables btn. Empty input re-enables btn, because the mobile number is optional and
        // ApplicationAgent then sends "default".
        if (str.length() == 11) {
            loadingDialog = LoadingDialog.newInstance("获取信息中...");
            loadingDialog.show(getFragmentManager(), "loading");
            OkHttpUtil.postJson("http://service.agentplatform.example/Index.asmx/GetRealName", DesUtil.encrypt(gson.toJson(new PostData(etMobile.getText().toString().trim()))), this);
        } else if (str.length() == 0) {
            tv_name.setText("");
            IsAgent = true;
            btn.setEnabled(true);
            btn.setBackgroundResource(R.drawable.shape_solid_theme6);
        } else {
            tv_name.setText("");
            IsAgent = false;
            btn.setEnabled(false);
            btn.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
        }

    }

    /**
     * Dismisses only the dialog last stored in loadingDialog. Every place that shows a dialog
     * overwrites this field first.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onResponse(String address, String response) {
        // Replies are matched by exact request address. An empty reply shows a toast. Any
        // exception while decrypting, parsing or updating views is caught by the outer catch,
        // which closes the loading dialog, and this covers every branch.
        try {
            if (TextUtils.isEmpty(response)) {
                ToastUtil.showToast(this, "数据异常");
                dismissLoading();
                return;
            }
            // The fee-check reply arrives encrypted and is passed through DesUtil.decrypt before
            // parsing.
            if ("http://service.agentplatform.example/Index.asmx/IsCheckAgent".equals(address)) {
                dismissLoading();
                //校验判断身份和加盟费
                String isCheckAgentStr = DesUtil.decrypt(response);
                IsCheckAgentEntity isCheckAgentEntity = gson.fromJson(isCheckAgentStr, IsCheckAgentEntity.class);
                if ("200".equals(isCheckAgentEntity.getCode())) {
                    // The server refuses this number or area, so the quote is cleared as well.
                    // With mMoney at 0, btn's click check would also refuse to proceed.
                    if (isCheckAgentEntity.IsAgent == 1) {//IsAgent为1时不可以申请
                        btn.setEnabled(false);
                        btn.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                        ToastUtil.showToast(this, isCheckAgentEntity.getMessage());
                        IsAgent = false;
                        dlMoney = 0;
                        thbl = 0;
                        mMoney = 0;
                        tvDlAllMoney.setText("-元");
                        tvBl.setText("-%");
                        tvMoneyInfo.setText("-元");
                        IsAgent = false;
                    } else {
                        btn.setEnabled(true);
                        btn.setBackgroundResource(R.drawable.shape_solid_theme6);
                        // Worked quote: DlMoney 30000 and Thbl 2.5 give mMoney 750, displayed as
                        // "30000元", "2.5%" and "750元".
                        dlMoney = isCheckAgentEntity.DlMoney;
                        thbl = isCheckAgentEntity.Thbl;
                        mMoney = dlMoney * thbl / 100;
                        tvDlAllMoney.setText(df.format(dlMoney) + "元");
                        tvBl.setText(df.format(thbl) + "%");
                        tvMoneyInfo.setText(df.format(mMoney) + "元");
                        IsAgent = true;
                    }

                } else {
                    ToastUtil.showToast(this, isCheckAgentEntity.getMessage());
                }
            } else if ("http://service.agentplatform.example/Index.asmx/GetAreaList_areaId".equals(address)) {
                dismissLoading();
                Log.e("loge", "获取中国省市区信息:" + response);
                // Area replies are plain JSON and are not decrypted. Code 200 passes the raw text
                // to chooseAddress, code 400 shows dashes and a toast, and any other code is
                // ignored.
                AreaListEntity areaListEntity = gson.fromJson(response, AreaListEntity.class);
                if (areaListEntity.getCode() == 200) {
                    chooseAddress(response);
                } else if (areaListEntity.getCode() == 400) {
                    tvDlAllMoney.setText("-元");
                    tvBl.setText("-%");
                    tvMoneyInfo.setText("-元");
                    ToastUtil.showToast(this, "暂无更多地址信息");
                }

            } else if ("http://service.agentplatform.example/Index.asmx/GetRegionalAgentContent".equals(address)) {
                dismissLoading();
                try {
                    // If the content reply fails to parse or has a code other than 200, it is
                    // ignored and the web view stays empty.
                    OffHtmlText htmlText = gson.fromJson(response, OffHtmlText.class);
                    if ("200".equals(htmlText.getCode())) {
                        webView.loadUrl(htmlText.getData());
                    }
                } catch (Exception e) {
                    // do nothing
                }
            } else if ("http://service.agentplatform.example/Index.asmx/GetRealName".equals(address)) {
                dismissLoading();
                //实名制获取
                String getRealNameStr = DesUtil.decrypt(response);
                // A code 200 reply with IsAgent other than 1 shows the name, or "未设置" if none is
                // set. Any other code disables btn and sets IsAgent to false.
                GetRealNameEntity getRealNameEntity = gson.fromJson(getRealNameStr, GetRealNameEntity.class);
                if ("200".equals(getRealNameEntity.getCode())) {
                    if (getRealNameEntity != null) {
                        if (getRealNameEntity.IsAgent == 1) {//IsAgent为1时不可以申请
                            btn.setEnabled(false);
                            btn.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                            IsAgent = false;
                            ToastUtil.showToast(this, getRealNameEntity.getMessage());
                        } else {
                            btn.setEnabled(true);
                            btn.setBackgroundResource(R.drawable.shape_solid_theme6);
                            //可以申请则实名制显示
                            IsAgent = true;
                            tv_name.setText(TextUtils.isEmpty(getRealNameEntity.Data) ? "未设置" : getRealNameEntity.Data);
                        }
                    }
                } else {
                    ToastUtil.showToast(this, getRealNameEntity.getMessage());
                    IsAgent = false;
                    btn.setEnabled(false);
                    btn.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                }
            } else if ("http://service.agentplatform.example/Index.asmx/InstantPayment".equals(address)) {//缴费
                dismissLoading();
                // payType picks the payment channel. "1" starts the SDK payment. "0" saves the
                // operate value in preferences and calls WeChatUtil. "2" opens the order's notify
                // url in PayH5Activity. Each path sets isUseWeChat so onRestart knows a payment
                // started, except "0" when WeChatUtil returns an empty result.
                String rechargeJson = DesUtil.decrypt(response);
                Log.e("loge", "缴费: " + rechargeJson);
                userRecharge = gson.fromJson(rechargeJson, UserRechargeDataEntity.class);
                if ("200".equals(userRecharge.getCode())) {
                    if (payType.equals("1")) {
                        aliPay(userRecharge.getData());
                        isUseWeChat = true;
                    } else if (payType.equals("0")) {
                        SharedPreferencesUtil.saveWeChatPay(this, "weChat", "recharge", userRecharge.getData().getOperateValue());
                        String resultMsg = WeChatUtil.weChatPay(this, userRecharge.getData());
                        if (TextUtils.isEmpty(resultMsg)) {
                            dismissLoading();
                        } else {
                            isUseWeChat = true;
                        }
                    } else if (payType.equals("2")) {
                        //用h5页面
                        Intent intent2 = new Intent(this, PayH5Activity.class);
                        intent2.putExtra("url", userRecharge.getData().getNotifyUrl());
                        startActivity(intent2);
                        isUseWeChat = true;
                    }
                } else {
                    dismissLoading();
                    ToastUtil.initNormalToast(this, userRecharge.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
        }

    }

    private void chooseAddress(String json) {
        if (!TextUtils.isEmpty(json)) {
            AreaListEntity areaListEntity = new Gson().fromJson(json, AreaListEntity.class);
            // Routes an area reply by its content: a first entry with layer 1 means the province
            // list; otherwise selectLevel picks the target list. An empty data list makes get(0)
            // throw, which onResponse catches. The JSON is parsed a second time to fill the list.
            int selectAreaLayer = areaListEntity.getData().get(0).getLayer();
            if (selectAreaLayer == 1) {
                rovinceEn = gson.fromJson(json, AreaListEntity.class).getData();
                loadProvinceData();
            } else if (selectLevel == 1) {
                cityEn = gson.fromJson(json, AreaListEntity.class).getData();
                updateCity();
            } else if (selectLevel == 2) {
                countyEn = gson.fromJson(json, AreaListEntity.class).getData();
                updateCounty();
            } else if (selectLevel == 3) {
                townsEn = gson.fromJson(json, AreaListEntity.class).getData();
                updateTowns();
            }
        }
    }

    /**
     * Rebuilds the town names from townsEn and reinstalls the listener. The listener reads townsEn
     * when a pick happens, so it uses whatever list is held at that moment.
     */
    private void updateTowns() {
        townsData.clear();
        for (int i = 0; i < townsEn.size(); i++) {
            townsData.add(townsEn.get(i).getAreaName());
        }
        mTowns.setContentHintColor(getResources().getColor(R.color.m_tv_gray));
        mTowns.setWheelDatas(townsData);
        mTowns.setDelayMillis(1500);
        mTowns.setOtherCheckListener(new MSelectView_Edit.OtherCheckListener() {
            @Override
            public void onOtherChecked(String content, int item) {
                // Picking a town completes a town-level selection and requests the quote with all
                // three ids.
                if (!TextUtils.isEmpty(content)) {
                    tvArea.setText(content);
                    currentTownsIndex = item;
                    townsAreaId = townsEn.get(currentTownsIndex).getAreaId();
                    mLevel = 3;
                    //IsCheckAgent
                    IsCheckAgent(cityAreaId, countyAreaId, townsAreaId);
                }
            }

            // Shows a loading dialog as a pick starts. The reply to the fee check or area fetch
            // that follows dismisses it.
            @Override
            public void onOtherCheckedPre() {
                loadingDialog = LoadingDialog.newInstance("获取信息中...");
                loadingDialog.show(getFragmentManager(), "loading");
            }

            @Override
            public void onShowDialogListener() {
                // The town wheel opens only after province, city and county are chosen. Otherwise
                // a toast names the first missing level.
                if (currentProviceIndex == -1) {
                    ToastUtil.showToast(OffManagerActivity.this, "请先选择拟代理区域");
                } else if (currentCityIndex == -1) {
                    ToastUtil.showToast(OffManagerActivity.this, "请先选择市");
                } else if (currentCountyIndex == -1) {
                    ToastUtil.showToast(OffManagerActivity.this, "请先选择县");
                } else {
                    mTowns.showDialog();
                }
            }
        });
    }

    private void updateCounty() {
        countyData.clear();
        for (int i = 0; i < countyEn.size(); i++) {
            countyData.add(countyEn.get(i).getAreaName());
        }
        mCounty.setContentHintColor(getResources().getColor(R.color.m_tv_gray));
        mCounty.setWheelDatas(countyData);
        mCounty.setDelayMillis(1500);
        mCounty.setOtherCheckListener(new MSelectView_Edit.OtherCheckListener() {
            @Override
            public void onOtherChecked(String content, int item) {
                // For a county-level application (2), the quote is requested with the literal "20"
                // in the town slot. For a town-level application (3), the quote is cleared and
                // this county's towns are fetched, and selectLevel 3 routes that reply into
                // townsEn.
                if (!TextUtils.isEmpty(content)) {
                    tvArea.setText(content);
                    currentCountyIndex = item;
                    currentTownsIndex = -1;
                    selectLevel = 3;
                    mTowns.setSel_position(0, "未选择");
                    countyAreaId = countyEn.get(currentCountyIndex).getAreaId();
                    mLevel = 2;
                    if (ApplicationType >= 2) {
                        if (ApplicationType == 2) {
                            //IsCheckAgent
                            IsCheckAgent(cityAreaId, countyAreaId, "20");
                        } else {
                            initMoneyState();
                            OkHttpUtil.postJsonByAddress("http://service.agentplatform.example/Index.asmx/GetAreaList_areaId", countyEn.get(currentCountyIndex).getAreaId(), OffManagerActivity.this);
                        }
                    }


                }
            }

            @Override
            public void onOtherCheckedPre() {
                loadingDialog = LoadingDialog.newInstance("获取信息中...");
                loadingDialog.show(getFragmentManager(), "loading");
            }

            @Override
            public void onShowDialogListener() {
                if (currentProviceIndex == -1) {
                    ToastUtil.showToast(OffManagerActivity.this, "请先选择省级");
                } else if (currentCityIndex == -1) {
                    ToastUtil.showToast(OffManagerActivity.this, "请先选择市级");
                } else {
                    mCounty.showDialog();
                }
            }
        });
    }

    private void updateCity() {
        cityData.clear();
        for (int i = 0; i < cityEn.size(); i++) {
            cityData.add(cityEn.get(i).getAreaName());
        }
        mCity.setContentHintColor(getResources().getColor(R.color.m_tv_gray));
        mCity.setWheelDatas(cityData);
        mCity.setDelayMillis(1500);
        mCity.setOtherCheckListener(new MSelectView_Edit.OtherCheckListener() {
            @Override
            public void onOtherChecked(String content, int item) {
                // For a city-level application (1), the quote is requested with the literal "20"
                // for county and town. For types 2 and 3, the quote is cleared and this city's
                // counties are fetched, routed to countyEn by selectLevel 2. While ApplicationType
                // is -1, nothing is sent.
                if (!TextUtils.isEmpty(content)) {
                    tvArea.setText(content);
                    currentCityIndex = item;
                    currentCountyIndex = -1;
                    selectLevel = 2;
                    mCounty.setSel_position(0, "未选择");
                    mTowns.setSel_position(0, "未选择");
                    cityAreaId = cityEn.get(currentCityIndex).getAreaId();
                    mLevel = 1;
                    if (ApplicationType >= 1) {
                        if (ApplicationType == 1) {
                            //IsCheckAgent
                            IsCheckAgent(cityAreaId, "20", "20");
                        } else {
                            initMoneyState();
                            OkHttpUtil.postJsonByAddress("http://service.agentplatform.example/Index.asmx/GetAreaList_areaId", cityEn.get(currentCityIndex).getAreaId(), OffManagerActivity.this);
                        }
                    }
                }
            }

            @Override
            public void onOtherCheckedPre() {
                loadingDialog = LoadingDialog.newInstance("获取信息中...");
                loadingDialog.show(getFragmentManager(), "loading");
            }

            @Override
            public void onShowDialogListener() {
                if (currentProviceIndex == -1) {
                    ToastUtil.showToast(OffManagerActivity.this, "请先选择省级");
                } else {
                    mCity.showDialog();
                }
            }
        });
    }

    /**
     * Clears the quote in the fields and on screen. btn's mMoney check then refuses to proceed
     * until a new fee-check reply sets a positive amount.
     */
    private void initMoneyState() {
        dlMoney = 0;
        thbl = 0;
        mMoney = 0;
        tvDlAllMoney.setText("-元");
        tvBl.setText("-%");
        tvMoneyInfo.setText("-元");
    }

    /**
     * Sends the encrypted selection, with ApplicationType as a string. The reply arrives in
     * onResponse's IsCheckAgent branch.
     */
    private void IsCheckAgent(String cityAreaId, String countyAreaId, String townsAreaId) {
        OkHttpUtil.postJson("http://service.agentplatform.example/Index.asmx/IsCheckAgent",
                DesUtil.encrypt(gson.toJson(new IsCheckAgentInfo(ApplicationType + "", cityAreaId, countyAreaId, townsAreaId))), this);
    }

    /**
     * Fills the province wheel from rovinceEn. Picking a province clears the lower picks and the
     * quote, sets selectLevel to 1 and fetches that province's cities.
     */
    private void loadProvinceData() {
        Log.e("loge", (provinceData == null) + "");
        provinceData.clear();
        if (provinceData != null) {
            for (int i = 0; i < rovinceEn.size(); i++) {
                provinceData.add(rovinceEn.get(i).getAreaName());
            }
            mProvince.setContentHintColor(getResources().getColor(R.color.m_tv_gray));
            mProvince.setWheelDatas(provinceData);
            mProvince.setDelayMillis(1500);
            mProvince.setOtherCheckListener(new MSelectView_Edit.OtherCheckListener() {
                @Override
                public void onOtherChecked(String content, int item) {
                    if (!TextUtils.isEmpty(content)) {
                        currentProviceIndex = item;
                        currentCityIndex = -1;
                        selectLevel = 1;
                        provinceAreaId = rovinceEn.get(currentProviceIndex).getAreaId();
                        mCity.setSel_position(0, "未选择");
                        mCounty.setSel_position(0, "未选择");
                        mTowns.setSel_position(0, "未选择");
                        initMoneyState();
                        OkHttpUtil.postJsonByAddress("http://service.agentplatform.example/Index.asmx/GetAreaList_areaId", rovinceEn.get(currentProviceIndex).getAreaId(), OffManagerActivity.this);
                    }
                }

                @Override
                public void onOtherCheckedPre() {
                    loadingDialog = LoadingDialog.newInstance("获取信息中...");
                    loadingDialog.show(getFragmentManager(), "loading");
                }

                @Override
                public void onShowDialogListener() {
                    mProvince.showDialog();
                }
            });
        }
    }


    /**
     * Any failed request on the shared listener only closes the loading dialog. No message is
     * shown and all state stays as it was.
     */
    @Override
    public void onFailure(String address, String errorMsg) {
        dismissLoading();
    }

    @OnClick({R.id.btn, R.id.btn_pay})
    public void onClick(View view) {
        // btn moves to the payment form only when a positive quote exists. For example, after a
        // reset mMoney is 0, and a toast appears instead.
        switch (view.getId()) {
            case R.id.btn:
                if (mMoney <= 0) {
                    ToastUtil.initNormalToast(this, "代理费用必须大于0元");
                } else {
                    ll1.setVisibility(View.GONE);
                    ll2.setVisibility(View.VISIBLE);
                    setLL2View();
                }
                break;
            case R.id.btn_pay:
                // btn_pay first registers the application with ApplicationAgent. A blank mobile,
                // county or town id is sent as "default", and the three money values are sent as
                // df-formatted strings.
                String mobile = etMobile.getText().toString().trim();
                //上传信息
                loadingDialog = LoadingDialog.newInstance("请求中");
                loadingDialog.show(getFragmentManager(), "loading");
                OkHttpUtil.postJson("http://service.agentplatform.example/Index.asmx/ApplicationAgent", DesUtil.encrypt(gson.toJson(new ApplicationAgentInfo(
                        SharedPreferencesUtil.getUserId(this), TextUtils.isEmpty(mobile) ? "default" : mobile, "1", provinceAreaId, cityAreaId,
                        TextUtils.isEmpty(countyAreaId) ? "default" : countyAreaId, TextUtils.isEmpty(townsAreaId) ? "default" : townsAreaId,
                        ApplicationType + "", df.format(dlMoney), df.format(thbl), df.format(mMoney)))), new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String address, String response) {
                        if (!TextUtils.isEmpty(response)) {
                            String result = DesUtil.decrypt(response);
                            if ("http://service.agentplatform.example/Index.asmx/ApplicationAgent".equals(address)) {
                                Log.e("loge", "上传缴费" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // After a successful registration, a quote above 50000 is
                                    // redirected to offline payment and this screen closes.
                                    // Otherwise the reply's Data string becomes the last
                                    // InstantPayment argument, and that reply goes to the shared
                                    // onResponse.
                                    if (jsonObject.getInt("Code") == 200) {
                                        if (mMoney > 50000) {
                                            ToastUtil.initNormalToast(OffManagerActivity.this, "金额过大，请选择线下打款");
                                            Intent intent = new Intent(OffManagerActivity.this, OfflinePaymentActivity.class);
                                            startActivityForResult(intent, 12290);
                                            finish();
                                            return;
                                        }
                                        // The amount sent is the text of tvUserMoney, which
                                        // setLL2View writes. This relies on the payment form
                                        // having been shown first.
                                        String data = new JSONObject(result).getString("Data");
                                        //缴费
                                        OkHttpUtil.postJson("http://service.agentplatform.example/Index.asmx/InstantPayment", DesUtil.encrypt(gson.toJson(new InstantPayment(SharedPreferencesUtil.getUserId(OffManagerActivity.this),
                                                "default", tvUserMoney.getText().toString(), payType, "7", "安卓应用", PhoneUtil.getIPAddress(OffManagerActivity.this), "0", data))), OffManagerActivity.this);
                                    } else {
                                        dismissLoading();
                                        ToastUtil.showToast(OffManagerActivity.this, " ");
                                    }
                                } catch (JSONException e) {
                                    dismissLoading();
                                    ToastUtil.showToast(OffManagerActivity.this, "数据异常");
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String address, String errorMsg) {
                    }
                });

                break;
        }
    }

    /**
     * Fills the payment form with the user's phone, nickname (falling back to "红粉") and amount; a
     * negative mMoney shows "0". The pay-type listener is installed only when infoEntity exists,
     * and it is reinstalled each time btn opens the form.
     */
    private void setLL2View() {
        if (infoEntity != null) {
            tvUserPhone.setText(infoEntity.getMobile());
            tvUserName.setText(TextUtils.isEmpty(infoEntity.getNickName()) ? "红粉" : infoEntity.getNickName());
            tvUserMoney.setText(mMoney < 0 ? "0" : df.format(mMoney));
            AppContext.getTypeEntity(7);
            rgPayment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_payAli:
                            payType = "1";
                            break;
                        case R.id.rb_payWeChat:
                            payType = "0";
                            break;
                        case R.id.rb_payYb:
                            payType = "2";
                            break;
                    }
                }
            });
        }

    }


    /**
     * Gson uses the field name as written, so the request JSON key is "Phone".
     */
    class PostData {
        String Phone = "";

        public PostData(String phone) {
            this.Phone = phone;
        }
    }

    /**
     * Polls GetPaySingle with the serial number from userRecharge. Status "1" finishes with
     * RESULT_OK, while "0", "2", "3" and "4" show a toast. Other statuses, codes other than 200
     * and exceptions do nothing further.
     */
    public void getOrderStatus() {
        loadingDialog = LoadingDialog.newInstance("正在查询支付状态");
        loadingDialog.show(getFragmentManager(), "loading");
        OkHttpUtil.postJson("http://service.agentplatform.example/Index.asmx/GetPaySingle", DesUtil.encrypt(gson.toJson(new GetPaySingle(userRecharge.getData().getSerialNumber()))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String address, String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        String orderJson = DesUtil.decrypt(response);
                        Log.e("loge", "订单状态: " + orderJson);
                        dismissLoading();
                        PaySingleEntity paySingleEntity = gson.fromJson(orderJson, PaySingleEntity.class);
                        if (paySingleEntity.getCode() == 200) {
                            String statu = paySingleEntity.getData();
                            switch (statu) {
                                case "0":
                                    ToastUtil.initNormalToast(OffManagerActivity.this, "未支付");
                                    break;
                                case "1":
                                    payResult();
                                    break;
                                case "2":
                                    ToastUtil.initNormalToast(OffManagerActivity.this, "已撤销");
                                    break;
                                case "3":
                                    ToastUtil.initNormalToast(OffManagerActivity.this, "阻断交易");
                                    break;
                                case "4":
                                    ToastUtil.initNormalToast(OffManagerActivity.this, "失败");
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String address, String errorMsg) {
                dismissLoading();
            }
        });
    }

    /**
     * Reports success to the caller and closes the screen. Both order polling and onActivityResult
     * end here.
     */
    private void payResult() {
        setResult(RESULT_OK);
        finish();
    }

    private void aliPay(UserRechargeDataEntity.DataEntity entity) {
        dismissLoading();
        // The order string is built on the calling thread. PayTask.pay blocks until the payment UI
        // returns, so it runs on a new thread, and its result is sent back through mHandler as
        // message 1.
        final String orderInfo = AliPayUtil.aliPay(this, entity);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OffManagerActivity.this);
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return under request 4099 whose "result" extra is true finishes this
        // screen; a missing extra counts as false. Other request codes, including 12290 from
        // offline payment, are ignored here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4099:
                    if (data.getBooleanExtra("result", false)) {
                        payResult();
                    }
                    break;
            }
        }
    }
}

/*
 * Runs a partner application screen. The user picks an application level, then narrows it to
 * province, city and county through cascading wheel selectors, and may enter a referrer's mobile
 * number. The server prices the chosen region before the application is submitted or paid for.
 * Most replies come back through onResponse, which branches on the request address; area-list
 * replies go to chooseAddress, which uses the first entry's layer and the selectLevel field to
 * decide which selector to refill. The selector listeners, the referrer check and the buttons all
 * share the selection fields, and picking any level resets every level below it. Payment goes
 * ApplicationAgent → InstantPayment → a payment channel, and onRestart queries the order status
 * when the user comes back.
 */
package com.eldaria.commercepower.activity.copartner;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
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
import com.eldaria.commercepower.model.OkEntity;
import com.eldaria.commercepower.model.PayResult;
import com.eldaria.commercepower.model.PaySingleEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.UserRechargeDataEntity;
import com.eldaria.commercepower.model.copartner.GetRealNameEntity2;
import com.eldaria.commercepower.model.copartner.InitializePartnerEntity;
import com.eldaria.commercepower.model.copartner.InitializePartnerInfo;
import com.eldaria.commercepower.model.copartner.InsertPartnerInfo;
import com.eldaria.commercepower.model.offmanager.ApplicationAgentInfo;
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
 * Acts as its own OkHttpUtil.OnDataListener, so most requests share onResponse. The
 * ApplicationAgent and GetPaySingle requests pass their own anonymous listeners instead.
 */
public class CopartnerManagerActivity extends BaseActivity implements OkHttpUtil.OnDataListener{

    /**
     * These fields are filled by the generated binder from the layout named in getViewResId. They
     * are null before binding and again after unbind.
     */
    @Bind(R.id.tv_copartner_money)  TextView tv_copartner_money;
    @Bind(R.id.tv_jl)  TextView     tv_jl;
    @Bind(R.id.tv_ye)  TextView     tv_ye;
    @Bind(R.id.mLayout1)  LinearLayout   mLayout1;
    @Bind(R.id.mScrollViewLayout2)  ScrollView   mScrollViewLayout2;
    @Bind(R.id.ll_apply)  LinearLayout  llApply;
    @Bind(R.id.et_mobile)            EditText      etMobile;
    @Bind(R.id.ll_mobile)           LinearLayout  llMobile;
    /**
     * The four wheel entries added in init map by index+1 to ApplicationType values 1 through 4.
     */
    @Bind(R.id.m_type)           MSelectView_Edit    mType;
    @Bind(R.id.m_province)           MSelectView_Edit    mProvince;
    /**
     * Each *Line view is a separator whose visibility initSelectView keeps equal to that of the
     * selector beside it.
     */
    @Bind(R.id.m_province_line)           View           mProvinceLine;
    @Bind(R.id.m_city_line)           View           mCityLine;
    @Bind(R.id.m_city)           MSelectView_Edit    mCity;
    @Bind(R.id.m_county_line)           View           mCountyLine;
    @Bind(R.id.m_county)           MSelectView_Edit    mCounty;
    @Bind(R.id.m_towns_line)           View           mTownsLine;
    @Bind(R.id.m_towns)           MSelectView_Edit    mTowns;
    @Bind(R.id.wv_h5)           WebView        webView;
    @Bind(R.id.pb_h5)           ProgressBar    progressBar;
    @Bind(R.id.tv_html)           TextView    tv_html;
    @Bind(R.id.iv_protocol)     ImageView     ivProtocol;
    @Bind(R.id.ll_protocol)     LinearLayout  llProtocol;
    @Bind(R.id.tv_protocol)     TextView      tvProtocol;
    @Bind(R.id.btn)             Button        btn;
    @Bind(R.id.ll1)             LinearLayout  ll1;
    @Bind(R.id.tv_name)         TextView      tv_name;
    @Bind(R.id.tv_UserPhone)            TextView      tvUserPhone;
    @Bind(R.id.tv_UserName)             TextView      tvUserName;
    @Bind(R.id.tv_UserMoney)            TextView      tvUserMoney;
    @Bind(R.id.tv_money)            TextView      tvMoney;
    @Bind(R.id.rb_payAli)         RadioButton    rbPayAli;
    @Bind(R.id.rb_payWeChat)      RadioButton    rbPayWeChat;
    @Bind(R.id.rb_payYb)      RadioButton    rbPayYb;
    @Bind(R.id.rg_Payment)      RadioGroup    rgPayment;
    @Bind(R.id.btn_pay)         Button        btnPay;
    @Bind(R.id.ll2)             LinearLayout  ll2;
    @Bind(R.id.tv_area)             TextView  tvArea;
    @Bind(R.id.et_address)             EditText  et_address;
    @Bind(R.id.goto_off_payment)        TextView goto_off_payment;
    /**
     * Comes from the "detailsJump" extra. When true, init opens directly on the form and
     * onBackPressed leaves the activity straight away.
     */
    private boolean isDetailsJump ;
    @Override
    protected int getViewResId() {
        return R.layout.activity_copartner_manager;
    }
    /**
     * Each entity list runs parallel to its name list below. A wheel index picked from the names
     * is used to index the entities, so updateX must rebuild the name list whenever its entity
     * list changes.
     */
    private List<AreaListEntity.DataEntity> rovinceEn = new ArrayList<>();
    private List<AreaListEntity.DataEntity> cityEn = new ArrayList<>();
    private List<AreaListEntity.DataEntity> countyEn = new ArrayList<>();
    private List<AreaListEntity.DataEntity> townsEn = new ArrayList<>();
    private List<String> provinceData = new ArrayList<>();
    private List<String> cityData = new ArrayList<>();
    private List<String> countyData = new ArrayList<>();
    private List<String> townsData = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private String[] currentData;
    /**
     * -1 means the level is not picked yet. The onShowDialogListener callbacks check these values
     * to force the order province → city → county.
     */
    private int currentProviceIndex = -1;
    private int currentCityIndex = -1;
    private int currentCountyIndex = -1;
    private int currentTownsIndex = -1;
    /**
     * Area ids of the picked entries, null until picked and cleared by initSelectView. onClick
     * sends "default" for any id that is null or empty.
     */
    private String provinceAreaId,cityAreaId,countyAreaId,townsAreaId;
    private Gson gson = new GsonBuilder().create();
    /**
     * -1 until a type is chosen, then 1 to 4. Each level's listener compares it with >= to decide
     * whether to price at that level or fetch the next level's list.
     */
    int ApplicationType = -1;
    /**
     * Result of the referrer check. It starts true so that having no referrer is allowed. The
     * agreement toggle re-enables btn only while this is true.
     */
    boolean IsAgent=true;
    UserInfoEntity.DataEntity infoEntity;
    String bitmapPath="default";
    /**
     * "1", "0" or "2", set by the rgPayment listener; it selects the channel in the InstantPayment
     * branch.
     */
    String payType = "1";
    /**
     * Set after any of the three channels is launched, not only WeChat. onRestart queries the
     * order status only when it is true.
     */
    boolean isUseWeChat=false;
    /**
     * Starts true, meaning the agreement starts out accepted; the llProtocol click flips it.
     */
    boolean agreeFlag=true;
    int mLevel = -1;
    String mUrlInfo = "http://www.partner.example/News/Detail/e32f4ac2-f769-4608-a0e9-823e7326eae3";
    /**
     * Keeps at most two decimals, for example 1234.567 → "1234.57" and 1234.5 → "1234.5".
     */
    DecimalFormat df = new DecimalFormat("#.##");
    DecimalFormat df2 = new DecimalFormat("#");
    /**
     * Agency cost taken from the last successful Initialize_Partner reply. initMoneyState resets
     * it to 0, and onClick refuses to submit while it is 0 or less.
     */
    double mMoney;
    /**
     * Last InstantPayment reply. It is assigned before isUseWeChat can become true, so
     * getOrderStatus can read its serial number.
     */
    UserRechargeDataEntity userRecharge;
    /**
     * Tells chooseAddress which level a reply that is not layer 1 belongs to: 1 fills cities, 2
     * fills counties, 3 fills towns.
     */
    int selectLevel = 0;
    @Override
    protected void init() {
        // Must run first, because isDetailsJump decides which of the two panels is shown a few
        // lines below.
        getIntentData();
        llApply.setVisibility(View.VISIBLE);
        ActionBarUtil.initActionBar(getSupportActionBar(), "合伙人管理",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // etMobileChanged and onClick both dereference infoEntity, so it has to be loaded before
        // any input arrives.
        infoEntity = PhoneUtil.getUserInfo(this);
        if (isDetailsJump) {
            mLayout1.setVisibility(View.GONE);
            mScrollViewLayout2.setVisibility(View.VISIBLE);
        }else{
            mLayout1.setVisibility(View.VISIBLE);
            mScrollViewLayout2.setVisibility(View.GONE);
        }

        ll1.setVisibility(View.VISIBLE);
        ll2.setVisibility(View.GONE);
        // The list order fixes ApplicationType: index 0 → 1, 1 → 2, 2 → 3, 3 → 4.
        List<String> list = new ArrayList<>();
        list.add("全国");
        list.add("省级");
        list.add("市级");
        list.add("区县");
        mType.setContentHintColor(getResources().getColor(R.color.m_tv_gray));
        mType.setWheelDatas(list);
        mType.setDelayMillis(300);
        mType.setOtherCheckListener(new MSelectView_Edit.OtherCheckListener() {
            @Override
            public void onOtherChecked(String str, int index) {
                // An empty selection string leaves ApplicationType and the region selectors
                // untouched.
                if (!TextUtils.isEmpty(str)) {
                    // For example, picking the third entry (index 2) gives type 3, so
                    // initSelectView shows the province and city selectors.
                    ApplicationType = index + 1;
                    initSelectView(ApplicationType);
                }
            }

            @Override
            public void onShowDialogListener() {
                mType.showDialog();
            }

            @Override
            public void onOtherCheckedPre() {
            }
        });
        initWebView();
        // One loading dialog covers both startup requests. Each reply branch calls dismissLoading,
        // so whichever reply arrives first hides it.
        loadingDialog = LoadingDialog.newInstance("获取信息中...");
        loadingDialog.show(getFragmentManager(), "loading");
        // The parent id is "0". chooseAddress routes the reply: a list whose first entry has layer
        // 1 fills the province selector.
        OkHttpUtil.postJsonByAddress("http://service.partner.example/Index.asmx/GetAreaList_areaId", "0", this);
        // Its reply goes to the GetRegionalAgentContent branch, which loads the returned data into
        // the WebView as a URL.
        OkHttpUtil.postJson("http://service.partner.example/Index.asmx/GetRegionalAgentContent", this);
        goto_off_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CopartnerManagerActivity.this, OfflinePaymentActivity.class);
                startActivityForResult(intent,12290);
            }
        });
        // Switches from the intro panel to the form; onBackPressed swaps the same two views back.
        llApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayout1.setVisibility(View.GONE);
                mScrollViewLayout2.setVisibility(View.VISIBLE);
            }
        });
        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CopartnerManagerActivity.this, H5Activity.class);
                intent.putExtra("url", "http://www.partner.example/News/Detail/a5afbf61-bbe0-4c69-ba85-09b09d501a8c");
                intent.putExtra("title", "商权合伙人管理制度");
                startActivity(intent);
            }
        });
        // Unchecking always disables btn. Checking re-enables it only while IsAgent is true, so a
        // rejected referrer keeps the button off. The price itself is checked later, in onClick.
        llProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreeFlag) {
                    agreeFlag = !agreeFlag;
                    btn.setEnabled(false);
                    btn.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                    ivProtocol.setBackgroundResource(R.drawable.selector_protocol);
                } else {
                    agreeFlag = !agreeFlag;
                    ivProtocol.setBackgroundResource(R.drawable.selector_protocol_p);
                    if(IsAgent)
                    {
                        btn.setEnabled(true);
                        btn.setBackgroundResource(R.drawable.shape_solid_theme6);
                    }

                }
            }
        });
        // btn starts disabled. It is enabled by a priced region with quota left, a valid referrer,
        // an emptied referrer field, or re-checking the agreement while IsAgent is true.
        btn.setEnabled(false);
        btn.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
    }
    private void initWebView() {
        webView.requestFocusFromTouch();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Colour int 0 is fully transparent, so the layout behind shows through the page.
        webView.setBackgroundColor(0);
        //显示进度条
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any exception while updating the bar is ignored, so the WebView's progress
                // callback never throws.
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

    private void getIntentData() {
        isDetailsJump = getIntent().getBooleanExtra("detailsJump", false);
    }

    /**
     * Without detailsJump, the first back press from the form returns to the intro panel and the
     * second one leaves. With detailsJump, back always leaves.
     */
    @Override
    public void onBackPressed() {
        if(isDetailsJump)
        {
            super.onBackPressed();
        }else{
            if (mScrollViewLayout2.getVisibility() == View.VISIBLE) {
                mScrollViewLayout2.setVisibility(View.GONE);
                mLayout1.setVisibility(View.VISIBLE);
            } else {
                super.onBackPressed();
            }
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Hides any spinner left open by the payment request before a new one may be shown for the
        // status query.
        dismissLoading();
        if (isUseWeChat) {
            if(payType.equals("2")||payType.equals("0")||payType.equals("1"))
            {
                getOrderStatus();
            }
        }
    }
    /**
     * Resets every level, then shows only the selectors up to the chosen type. For example, type 3
     * shows province and city and hides county and towns.
     */
    private void initSelectView(int postion) {
        currentProviceIndex = -1;
        currentCityIndex = -1;
        currentCountyIndex = -1;
        currentTownsIndex = -1;
        // Clears the ids so that onClick sends "default" for any level that is not picked again.
        provinceAreaId = cityAreaId = countyAreaId = townsAreaId = null;
        // Clears the previous price so that a cost quoted for another type cannot be submitted.
        initMoneyState();
        mProvince.setSel_position(0,"未选择");
        mProvince.setDelayMillis(1500);
        mCity.setSel_position(0,"未选择");
        mCity.setDelayMillis(1500);
        mCounty.setSel_position(0,"未选择");
        mCounty.setDelayMillis(1500);
        mTowns.setSel_position(0,"未选择");
        mTowns.setDelayMillis(1500);
        if (postion==1) {
            mProvince.setVisibility(View.GONE);
            mProvinceLine.setVisibility(View.GONE);
            mCity.setVisibility(View.GONE);
            mCityLine.setVisibility(View.GONE);
            mCounty.setVisibility(View.GONE);
            mCountyLine.setVisibility(View.GONE);
            mTowns.setVisibility(View.GONE);
            mTownsLine.setVisibility(View.GONE);
            // Type 1 has no region to pick, so it asks for a price straight away, passing "20" for
            // all three ids.
            Initialize_Partner("20","20","20");
        } else if (postion==2) {
            mProvince.setVisibility(View.VISIBLE);
            mProvinceLine.setVisibility(View.VISIBLE);
            mCity.setVisibility(View.GONE);
            mCityLine.setVisibility(View.GONE);
            mCounty.setVisibility(View.GONE);
            mCountyLine.setVisibility(View.GONE);
            mTowns.setVisibility(View.GONE);
            mTownsLine.setVisibility(View.GONE);
        } else if (postion==3) {
            mProvince.setVisibility(View.VISIBLE);
            mProvinceLine.setVisibility(View.VISIBLE);
            mCity.setVisibility(View.VISIBLE);
            mCityLine.setVisibility(View.VISIBLE);
            mCounty.setVisibility(View.GONE);
            mCountyLine.setVisibility(View.GONE);
            mTowns.setVisibility(View.GONE);
            mTownsLine.setVisibility(View.GONE);
        } else if (postion==4) {
            mProvince.setVisibility(View.VISIBLE);
            mProvinceLine.setVisibility(View.VISIBLE);
            mCity.setVisibility(View.VISIBLE);
            mCityLine.setVisibility(View.VISIBLE);
            mCounty.setVisibility(View.VISIBLE);
            mCountyLine.setVisibility(View.VISIBLE);
            mTowns.setVisibility(View.GONE);
            mTownsLine.setVisibility(View.GONE);
        }
        // Sets selectLevel to 1 so that the next non-top-level area reply fills cities. The two
        // update calls rebind the wheels from cityEn and countyEn as they currently stand.
        selectLevel = 1;
        updateCity();
        updateCounty();
    }

    /**
     * Runs after every edit. A length of exactly 11 triggers a server lookup, 0 means no referrer,
     * and any other length disables btn. For example, the tenth digit typed disables the button
     * and the eleventh sends the request.
     */
    @OnTextChanged(value = R.id.et_mobile, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void etMobileChanged(CharSequence ac) {
        if (ac.length()==11) {
            String inputMobile = etMobile.getText().toString().trim();
            // A number equal to the user's own only shows a toast. btn keeps whatever state the
            // previous keystroke left it in, which for a typed number is disabled.
            if (inputMobile.equals(infoEntity.getMobile())) {
                ToastUtil.showToast(this,"推荐人不能是自己");
            }else{
                loadingDialog = LoadingDialog.newInstance("获取信息中...");
                loadingDialog.show(getFragmentManager(), "loading");
                // The reply is handled in onResponse's Is_Partner_Recommend branch, which sets
                // IsAgent, btn and tv_name.
                OkHttpUtil.postJson("http://service.partner.example/Index.asmx/Is_Partner_Recommend", DesUtil.encrypt(gson.toJson(new PostData(infoEntity.getUserId(),inputMobile))), this);
            }
        } else if(ac.length()==0) {
            // An emptied field means no referrer, so the restrictions set by a rejected number are
            // lifted.
            tv_name.setText("");
            IsAgent=true;
            btn.setEnabled(true);
            btn.setBackgroundResource(R.drawable.shape_solid_theme6);
        }else{
            tv_name.setText("");
            IsAgent=false;
            btn.setEnabled(false);
            btn.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
        }
    }
    /**
     * Gson writes the field names as the JSON keys UserId and RecommendPhone, so renaming a field
     * changes the request body.
     */
    class PostData{
        String UserId;
        String RecommendPhone;
        public PostData(String userId,String phone)
        {
            UserId=userId;
            RecommendPhone=phone;
        }
    }

    /**
     * Before any dialog has been created this does nothing; otherwise it dismisses the dialog most
     * recently stored in loadingDialog.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    @Override
    public void onResponse(String url, String responseString) {
        try {
            if (TextUtils.isEmpty(responseString)) {
                ToastUtil.showToast(this,"数据异常");
                dismissLoading();
                return;
            }
            // A "200" reply with LimitCount above 0 means a price and remaining quota: btn is
            // enabled and cost, Pratrd and count are shown. A "200" reply without quota disables
            // btn and shows "-". Any other code only shows a toast and leaves btn and the fields
            // as they were.
            if ("http://service.partner.example/Index.asmx/Initialize_Partner".equals(url)) {
                dismissLoading();
                String s = DesUtil.decrypt(responseString);
                InitializePartnerEntity entity = gson.fromJson(s, InitializePartnerEntity.class);
                if ("200".equals(entity.getCode())) {
                    if(entity.Data!=null && entity.Data.LimitCount>0)
                    {
                        btn.setEnabled(true);
                        btn.setBackgroundResource(R.drawable.shape_solid_theme6);
                        // onClick checks this value, and the btn_pay branch formats it with df.
                        mMoney = entity.Data.getAgencyCost();
                        tv_copartner_money.setText(""+entity.Data.getAgencyCost());
                        tv_jl.setText(entity.Data.Pratrd);
                        tv_ye.setText(""+entity.Data.LimitCount);
                        IsAgent = true;
                    }else{
                        btn.setEnabled(false);
                        btn.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                        ToastUtil.showToast(this, entity.getMessage());
                        tv_copartner_money.setText("-");
                        tv_jl.setText("-");
                        tv_ye.setText("-");
                        IsAgent = false;
                    }
                } else {
                    ToastUtil.showToast(this, "已无名额");
                }
                return;
            }
            if("http://service.partner.example/Index.asmx/Insert_Partner".equals(url))
            {
                dismissLoading();
                Log.e("loge", "合伙人申请提交:" + responseString);
                String s = DesUtil.decrypt(responseString);
                OkEntity entity = gson.fromJson(s, OkEntity.class);
                // On success the message is shown and the activity finishes; on failure it stays
                // open so the user can retry.
                if ("200".equals(entity.getCode())) {
                    ToastUtil.showToast(this, entity.getMessage());
                    finish();
                } else {
                    ToastUtil.showToast(this, entity.getMessage());
                }
                return;
            }
            if ("http://service.partner.example/Index.asmx/GetAreaList_areaId".equals(url)) {
                dismissLoading();
                Log.e("loge", "获取中国省市区信息:" + responseString);
                // Unlike the other branches, this one compares the code as an int, and only 200
                // and 400 are acted on; any other code changes nothing.
                AreaListEntity entity = gson.fromJson(responseString, AreaListEntity.class);
                if (entity.getCode() == 200) {
                    // chooseAddress parses the same string again to get the list.
                    chooseAddress(responseString);
                    mCounty.setEnabled(true);
                } else if (entity.getCode() == 400) {
                    tv_copartner_money.setText("-");
                    tv_jl.setText("-");
                    tv_ye.setText("-");
                    ToastUtil.showToast(this, "暂无更多地址信息");
                    // With code 400 the county selector is disabled until a later 200 reply
                    // enables it again.
                    mCounty.setEnabled(false);
                }
                return;
            }
            if("http://service.partner.example/Index.asmx/GetRegionalAgentContent".equals(url))
            {
                dismissLoading();
                try{
                    OffHtmlText html = gson.fromJson(responseString, OffHtmlText.class);
                    if ("200".equals(html.getCode())) {
                        // The reply's data is used directly as the address the WebView loads.
                        webView.loadUrl(html.getData());
                    }
                }catch(Exception e){

                }
                return;
            }
            if("http://service.partner.example/Index.asmx/Is_Partner_Recommend".equals(url))
            {
                dismissLoading();
                String s = DesUtil.decrypt(responseString);
                GetRealNameEntity2 entity = gson.fromJson(s, GetRealNameEntity2.class);
                if ("200".equals(entity.getCode())) {
                    if(entity!=null) {
                        if(entity.Data!=null) {
                            // An empty RealName is reported as "not a partner account", and "1"
                            // gets the same self-referral toast as the local check. Any other
                            // value is shown as the referrer's name and enables btn.
                            if(TextUtils.isEmpty(entity.getData().RealName))
                            {
                                btn.setEnabled(false);
                                btn.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                                IsAgent=false;
                                tv_name.setText("");
                                ToastUtil.showToast(this, "该账号不是合伙人账号");
                            }else if(entity.getData().RealName.equals("1")) {
                                btn.setEnabled(false);
                                btn.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                                IsAgent=false;
                                tv_name.setText("");
                                ToastUtil.showToast(this, "推荐人不能是自己");
                            }else{
                                btn.setEnabled(true);
                                btn.setBackgroundResource(R.drawable.shape_solid_theme6);
                                IsAgent=true;
                                tv_name.setText(entity.getData().RealName);
                            }
                        }
                    }
                } else {
                    ToastUtil.showToast(this, entity.getMessage());
                    IsAgent=false;
                    btn.setEnabled(false);
                    btn.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                }
                return;
            }
            if("http://service.partner.example/Index.asmx/InstantPayment".equals(url))
            {
                dismissLoading();
                String s = DesUtil.decrypt(responseString);
                Log.e("loge", "缴费: "+s );
                // Kept in the field because getOrderStatus later needs its serial number.
                userRecharge = gson.fromJson(s, UserRechargeDataEntity.class);
                if ("200".equals(userRecharge.getCode())) {
                    // The three ifs are independent, but payType holds a single value, so at most
                    // one channel starts.
                    if (payType.equals("1")) {
                        aliPay(userRecharge.getData());
                        isUseWeChat=true;
                    }
                    if (payType.equals("0")) {
                        // OperateValue is saved under these keys before the WeChat payment is
                        // launched.
                        SharedPreferencesUtil.saveWeChatPay(this, "weChat", "recharge", userRecharge.getData().getOperateValue());
                        String result = WeChatUtil.weChatPay(this, userRecharge.getData());
                        // An empty result means the payment was not launched, so isUseWeChat stays
                        // false and onRestart will not query the status.
                        if (TextUtils.isEmpty(result)) {
                            dismissLoading();
                        } else {
                            isUseWeChat = true;
                        }
                    }
                    // "2" opens the returned notify URL in PayH5Activity; the order status is
                    // checked in onRestart when the user returns.
                    if (payType.equals("2")) {
                        Intent intent = new Intent(this, PayH5Activity.class);
                        intent.putExtra("url",userRecharge.getData().getNotifyUrl());
                        startActivity(intent);
                        isUseWeChat = true;
                    }
                } else {
                    dismissLoading();
                    ToastUtil.initNormalToast(this, userRecharge.getMessage());
                }
                return;
            }
        } catch (Exception ex) {
            dismissLoading();
            ex.printStackTrace();
        }
    }

    @Override
    public void onFailure(String url, String errorString) {
        dismissLoading();
    }
    /**
     * Reads the layer of the first entry to tell provinces from lower levels, and uses selectLevel
     * for the rest. An empty list makes get(0) throw; onResponse, the only caller, catches that.
     */
    private void chooseAddress(String responseString)
    {
        if (!TextUtils.isEmpty(responseString)) {
            List<AreaListEntity.DataEntity> lis = ((AreaListEntity) (((new Gson()).fromJson(responseString, AreaListEntity.class)))).getData();
            if (lis.get(0).getLayer() == 1) {
                rovinceEn = ((AreaListEntity) (((gson).fromJson(responseString, AreaListEntity.class)))).getData();
                loadProvinceData();
            } else {
                if (selectLevel == 1) {
                    // Replacing the list before updateCity keeps the wheel's indices matching the
                    // entities that the pick listener reads.
                    cityEn = ((AreaListEntity) (((gson).fromJson(responseString, AreaListEntity.class)))).getData();
                    updateCity();
                } else if (selectLevel == 2) {
                    countyEn = ((AreaListEntity) (((gson).fromJson(responseString, AreaListEntity.class)))).getData();
                    updateCounty();
                } else if (selectLevel == 3) {
                    townsEn = ((AreaListEntity) (((gson).fromJson(responseString, AreaListEntity.class)))).getData();
                }
            }
        }
    }
    /**
     * Rebuilds the town wheel from townsEn. Its dialog opens only after province, city and county
     * are picked, and a pick asks for a price using the stored ids.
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
            public void onOtherChecked(String str, int index) {
                if (!TextUtils.isEmpty(str)) {
                    tvArea.setText(str);
                    currentTownsIndex = index;
                    townsAreaId=townsEn.get(currentTownsIndex).getAreaId();
                    mLevel=3;
                    Initialize_Partner(cityAreaId,countyAreaId,townsAreaId);
                }
            }

            @Override
            public void onShowDialogListener() {
                if (currentProviceIndex == -1) {
                    ToastUtil.showToast(CopartnerManagerActivity.this, "请先选择拟代理区域");
                    return;
                }
                if (currentCityIndex == -1) {
                    ToastUtil.showToast(CopartnerManagerActivity.this, "请先选择市");
                    return;
                }
                if (currentCountyIndex == -1) {
                    ToastUtil.showToast(CopartnerManagerActivity.this, "请先选择县");
                    return;
                }
                mTowns.showDialog();
            }

            @Override
            public void onOtherCheckedPre() {
                // Shows the spinner before the pick is handled; the reply to the request the pick
                // sends is what dismisses it.
                loadingDialog = LoadingDialog.newInstance("获取信息中...");
                loadingDialog.show(getFragmentManager(), "loading");
            }
        });
    }
    /**
     * Rebuilds the county wheel from countyEn. A county pick resets the town level and, for type
     * 4, asks for a price with the province, city and county ids.
     */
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
            public void onOtherChecked(String str, int index) {
                if (!TextUtils.isEmpty(str)) {
                    tvArea.setText(str);
                    currentCountyIndex = index;
                    currentTownsIndex = -1;
                    // Sets selectLevel to 3 so that a following area reply is stored as the town
                    // list.
                    selectLevel = 3;
                    mTowns.setSel_position(0,"未选择");
                    countyAreaId=countyEn.get(currentCountyIndex).getAreaId();
                    mLevel=2;
                    // Only type 4 shows the county selector, so this is where a county-level
                    // application gets its price.
                    if (ApplicationType >= 4) {
                        if (ApplicationType == 4) {
                            Initialize_Partner(provinceAreaId,cityAreaId,countyAreaId);
                        } else {
                            initMoneyState();
                            OkHttpUtil.postJsonByAddress("http://service.partner.example/Index.asmx/GetAreaList_areaId", (countyEn.get(currentCountyIndex).getAreaId()), CopartnerManagerActivity.this);
                        }
                    }
                }
            }

            @Override
            public void onShowDialogListener() {
                if (currentProviceIndex == -1) {
                    ToastUtil.showToast(CopartnerManagerActivity.this, "请先选择省级");
                    return;
                }
                if (currentCityIndex == -1) {
                    ToastUtil.showToast(CopartnerManagerActivity.this, "请先选择市级");
                    return;
                }
                mCounty.showDialog();
            }

            @Override
            public void onOtherCheckedPre() {
                loadingDialog = LoadingDialog.newInstance("获取信息中...");
                loadingDialog.show(getFragmentManager(), "loading");
            }
        });
    }
    /**
     * Rebuilds the city wheel from cityEn. A city pick resets county and town and sets selectLevel
     * to 2. Type 3 asks for a price here; type 4 clears the price and fetches the counties of the
     * chosen city.
     */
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
            public void onOtherChecked(String str, int index) {
                if (!TextUtils.isEmpty(str)) {
                    tvArea.setText(str);
                    currentCityIndex = index;
                    currentCountyIndex = -1;
                    selectLevel = 2;
                    mCounty.setSel_position(0,"未选择");
                    mTowns.setSel_position(0,"未选择");
                    cityAreaId=cityEn.get(currentCityIndex).getAreaId();
                    mLevel=1;
                    if (ApplicationType >= 3) {
                        if (ApplicationType == 3) {
                            // A city-level price passes the province and city ids, with "20" in
                            // the county argument.
                            Initialize_Partner(provinceAreaId,cityAreaId,"20");
                        } else {
                            initMoneyState();
                            // The chosen city's area id is the parent id, so the reply lists that
                            // city's counties and, with selectLevel 2, goes to updateCounty.
                            OkHttpUtil.postJsonByAddress("http://service.partner.example/Index.asmx/GetAreaList_areaId", (cityEn.get(currentCityIndex).getAreaId()), CopartnerManagerActivity.this);
                        }
                    }
                }
            }

            @Override
            public void onShowDialogListener() {
                if (currentProviceIndex == -1) {
                    ToastUtil.showToast(CopartnerManagerActivity.this, "请先选择省级");
                    return;
                }
                mCity.showDialog();
            }

            @Override
            public void onOtherCheckedPre() {
                loadingDialog = LoadingDialog.newInstance("获取信息中...");
                loadingDialog.show(getFragmentManager(), "loading");
            }
        });
    }
    /**
     * Puts the price back to "nothing quoted". With mMoney at 0, onClick refuses to submit until a
     * new Initialize_Partner reply arrives.
     */
    private void initMoneyState()
    {
        mMoney=0.0;
        tv_copartner_money.setText("-");
        tv_jl.setText( "-");
        tv_ye.setText("-");
    }
    /**
     * The parameters shadow the fields of the same names. The body is the encrypted JSON of
     * ApplicationType, the literal "0" and the three ids, and the reply lands in onResponse's
     * Initialize_Partner branch.
     */
    private void Initialize_Partner(String provinceAreaId,String cityAreaId,String countyAreaId)
    {
        OkHttpUtil.postJson("http://service.partner.example/Index.asmx/Initialize_Partner", DesUtil.encrypt(gson.toJson(new InitializePartnerInfo(""+ApplicationType, "0", provinceAreaId,cityAreaId,countyAreaId))), this);
    }
    /**
     * Fills the province wheel from rovinceEn and installs its pick listener. A pick resets all
     * lower levels; type 2 asks for a price immediately, while types 3 and 4 clear the price and
     * fetch that province's cities.
     */
    private void loadProvinceData() {
        Log.e("loge",(provinceData==null)+"");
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
                public void onOtherChecked(String str, int index) {
                    if (!TextUtils.isEmpty(str)) {
                        currentProviceIndex = index;
                        currentCityIndex = -1;
                        // Sets selectLevel to 1 so that the city-list reply is routed to
                        // updateCity rather than to the county or town lists.
                        selectLevel = 1;
                        provinceAreaId=rovinceEn.get(currentProviceIndex).getAreaId();
                        // Resets the lower selectors' display so they match the indices cleared
                        // above.
                        mCity.setSel_position(0,"未选择");
                        mCounty.setSel_position(0,"未选择");
                        mTowns.setSel_position(0,"未选择");
                        if (ApplicationType >= 2) {
                            if (ApplicationType == 2) {
                                Initialize_Partner(provinceAreaId,"20","20");
                            } else {
                                initMoneyState();
                                OkHttpUtil.postJsonByAddress("http://service.partner.example/Index.asmx/GetAreaList_areaId", (rovinceEn.get(currentProviceIndex).getAreaId()), CopartnerManagerActivity.this);
                            }
                        }
                    }
                }

                @Override
                public void onShowDialogListener() {
                    mProvince.showDialog();
                }

                @Override
                public void onOtherCheckedPre() {
                    loadingDialog = LoadingDialog.newInstance("获取信息中...");
                    loadingDialog.show(getFragmentManager(), "loading");
                }
            });
        }
    }

    @OnClick({R.id.btn_pay,R.id.btn})
    public void onClick(View v) {
        String city;
        switch (v.getId()) {
            case R.id.btn:
                // 0 or less means no region has been priced yet, or a higher-level change has
                // cleared the price.
                if (mMoney<=0) {
                    ToastUtil.initNormalToast(this, "合伙人费用必须大于0元");
                }else{
                    // The local names city, country and town carry the province, city and county
                    // ids in that order, with "default" for any that are missing.
                    city = TextUtils.isEmpty(provinceAreaId)?"default":provinceAreaId;
                    String country = TextUtils.isEmpty(cityAreaId)?"default":cityAreaId;
                    String town = TextUtils.isEmpty(countyAreaId)?"default":countyAreaId;
                    String RecommendPhone = etMobile.getText().toString().trim();
                    String recommendPhone = TextUtils.isEmpty(RecommendPhone) ? "default" : RecommendPhone;
                    String applicationhead = TextUtils.isEmpty(infoEntity.getRealName()) ? "default" : infoEntity.getRealName();
                    String applicationtel = !TextUtils.isEmpty(infoEntity.getMobile()) ? infoEntity.getMobile() : "default";
                    OkHttpUtil.postJson("http://service.partner.example/Index.asmx/Insert_Partner",
                            DesUtil.encrypt(gson.toJson(new InsertPartnerInfo(infoEntity.getUserId(),recommendPhone,"" + ApplicationType, "0", city, country, town,applicationhead,applicationtel))), this);
                }
                break;
            case R.id.btn_pay:
                String MobilePhone = etMobile.getText().toString().trim();
                loadingDialog = LoadingDialog.newInstance("请求中");
                loadingDialog.show(getFragmentManager(), "loading");
                // The type argument here is fixed at "1", and the amount is sent three times, each
                // formatted by df; for example 12000.5 becomes "12000.5".
                final ApplicationAgentInfo info = new ApplicationAgentInfo(SharedPreferencesUtil.getUserId(this), TextUtils.isEmpty(MobilePhone) ? "default" : MobilePhone, "1", TextUtils.isEmpty(provinceAreaId)?"default":provinceAreaId,TextUtils.isEmpty(cityAreaId)?"default":cityAreaId,TextUtils.isEmpty(countyAreaId)?"default":countyAreaId, !TextUtils.isEmpty(townsAreaId) ? townsAreaId : "default", ""+ApplicationType, df.format(mMoney),df.format(mMoney),df.format(mMoney));
                OkHttpUtil.postJson("http://service.partner.example/Index.asmx/ApplicationAgent", DesUtil.encrypt(gson.toJson(info)), new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String responseString) {
                        if (!TextUtils.isEmpty(responseString)) {
                            String s = DesUtil.decrypt(responseString);
                            if ("http://service.partner.example/Index.asmx/ApplicationAgent".equals(url)) {
                                Log.e("loge", "上传缴费" + s);
                                try {
                                    if (new JSONObject(s).getInt("Code") == 200) {
                                        // Amounts above 50000 go to offline payment and this
                                        // screen closes; for example 60000 redirects, while
                                        // exactly 50000 continues online.
                                        if (mMoney>50000) {
                                            ToastUtil.initNormalToast(CopartnerManagerActivity.this, "金额过大，请选择线下打款");
                                            Intent intent = new Intent(CopartnerManagerActivity.this, OfflinePaymentActivity.class);
                                            startActivityForResult(intent,12290);
                                            finish();
                                        }else{
                                            // The Data value from ApplicationAgent links the
                                            // InstantPayment to this order. The amount sent is the
                                            // text of tvUserMoney, not mMoney.
                                            String id = new JSONObject(s).getString("Data");
                                            final InstantPayment t = new InstantPayment(SharedPreferencesUtil.getUserId(CopartnerManagerActivity.this), "default", tvUserMoney.getText().toString(), payType, "7", "安卓应用", PhoneUtil.getIPAddress(CopartnerManagerActivity.this), "0", id);
                                            // The reply goes to the activity's own onResponse
                                            // InstantPayment branch. The spinner stays up until
                                            // that branch starts a channel or reports an error.
                                            OkHttpUtil.postJson("http://service.partner.example/Index.asmx/InstantPayment", DesUtil.encrypt(gson.toJson(t)), CopartnerManagerActivity.this);
                                        }
                                    } else {
                                        dismissLoading();
                                        ToastUtil.showToast(CopartnerManagerActivity.this, "数据异常");
                                    }
                                } catch (JSONException e) {
                                    dismissLoading();
                                    ToastUtil.showToast(CopartnerManagerActivity.this, "数据异常");
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String url, String errorString) {
                        dismissLoading();
                    }
                });
                break;
        }
    }
    /**
     * Fills the payment summary from the user info and mMoney, and hooks the radio group to
     * payType. An empty nickname is shown as "红粉".
     */
    private void setLL2View()
    {
        if(infoEntity!=null)
        {
            tvUserPhone.setText(infoEntity.getMobile());
            tvUserName.setText(infoEntity.getNickName().equals("") ? "红粉" : infoEntity.getNickName());
            tvUserMoney.setText(mMoney < 0 ? "0" : df.format(mMoney));
            AppContext.getTypeEntity(7);
            rgPayment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The mapping is Alipay → "1", WeChat → "0", rb_payYb → "2". These values pick
                    // the channel in onResponse and are checked again in onRestart.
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
     * Queries the order by the serial number from the last InstantPayment reply. Status "1" is
     * treated as paid and closes the screen; "0", "2", "3" and "4" only show a toast, and any
     * other value or parse error is ignored.
     */
    public void getOrderStatus() {
        loadingDialog = LoadingDialog.newInstance("正在查询支付状态");
        loadingDialog.show(getFragmentManager(), "loading");
        GetPaySingle gps = new GetPaySingle(userRecharge.getData().getSerialNumber());
        OkHttpUtil.postJson("http://service.partner.example/Index.asmx/GetPaySingle", DesUtil.encrypt(gson.toJson(gps)), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String responseString) {
                try {
                    if (!TextUtils.isEmpty(responseString)) {
                        String s = DesUtil.decrypt(responseString);
                        Log.e("loge", "订单状态: " + s);
                        dismissLoading();
                        PaySingleEntity ps = gson.fromJson(s, PaySingleEntity.class);
                        // The code is compared as an int here, unlike the string comparisons used
                        // in onResponse.
                        if (ps.getCode() == 200) {
                            switch (ps.getData()) {
                                case "0":
                                    ToastUtil.initNormalToast(CopartnerManagerActivity.this, "未支付");
                                    break;
                                case "1":
                                    payResult();
                                    break;
                                case "2":
                                    ToastUtil.initNormalToast(CopartnerManagerActivity.this, "已撤销");
                                    break;
                                case "3":
                                    ToastUtil.initNormalToast(CopartnerManagerActivity.this, "阻断交易");
                                    break;
                                case "4":
                                    ToastUtil.initNormalToast(CopartnerManagerActivity.this, "失败");
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String url, String errorString) {
                dismissLoading();
            }
        });
    }
    private void payResult() {
        // -1 is Activity.RESULT_OK, so the activity that started this screen sees a successful
        // result.
        setResult(-1);
        finish();

    }
    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its result comes
     * back to the main thread through mHandler with what = 1.
     */
    private void aliPay(final UserRechargeDataEntity.DataEntity dataEntity) {
        dismissLoading();
        // Built on the calling thread before the worker starts, so the worker only has to submit
        // an order string that is already prepared.
        final String orderInfo = AliPayUtil.aliPay(this, dataEntity);

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(CopartnerManagerActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);
                // what = 1 is the case mHandler treats as an Alipay result; msg.obj carries the
                // raw result string.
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
     * Created while the activity is being constructed on the main thread, so handleMessage runs
     * there and may start activities and touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {

                    // PayResult parses the raw Alipay string, and only its status is passed on to
                    // PayResultActivity.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    Log.e("logP", "resultStatus: " + resultStatus);
                    Intent intent = new Intent(CopartnerManagerActivity.this, PayResultActivity.class);
                    intent.putExtra("payMode", "ali");
                    intent.putExtra("result", resultStatus);
                    intent.putExtra("type",1);
                    // The 4099 request code is what onActivityResult matches to read back this
                    // screen's outcome.
                    startActivityForResult(intent, 4099);
                    break;
                }
                case 2:
                    dismissLoading();
                    break;
                default:
                    break;
            }
        }

    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4099:
                    boolean result = data.getBooleanExtra("result", false);
                    if (result) {
                        payResult();
                    }
                    break;
            }
        }
    }
}

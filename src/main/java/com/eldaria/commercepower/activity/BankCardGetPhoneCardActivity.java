/*
 * Walks the user through adding a payout account on three panels. First ll_bankCard1 checks a
 * transaction input against the server. On success ll_bankCard0 offers bank card, Alipay or
 * company account, and the chosen mode configures the ll_bankCard2 form. Province and city
 * spinners are filled from a chain of area requests keyed by parent id. Submit sends an encrypted
 * InsertUserBankCard request, and on success returns RESULT_OK to the caller. Every response
 * registered with this activity arrives in onResponse and is routed by comparing the method string
 * with the request address.
 */
package com.eldaria.commercepower.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.AreaListEntity;
import com.eldaria.commercepower.model.BankInfo;
import com.eldaria.commercepower.model.InsertUserBankCard;
import com.eldaria.commercepower.model.MobileCodeEntity2;
import com.eldaria.commercepower.model.PaymentVerificationEntity;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 添加银行卡
 */
public class BankCardGetPhoneCardActivity extends BaseActivity implements OkHttpUtil.OnDataListener, AdapterView.OnItemSelectedListener {

    //银行卡
    @Bind(R.id.ll_bankCard0)
    LinearLayout ll_bankCard0;
    @Bind(R.id.tv_bank)
    TextView tv_bank;

    @Bind(R.id.tv_alipay)
    TextView tv_alipay;

    @Bind(R.id.ll_bankCard1)
    LinearLayout ll_bankCard1;
    @Bind(R.id.et_bankcardMobile)
    EditText et_bankcardMobile;
    @Bind(R.id.et_regIdentifybank)
    EditText et_regIdentifybank;
    /**
     * Bound to R.id.et_khh but declared as TextView. Submit only reads its text as the branch
     * name.
     */
    @Bind(R.id.et_khh)
    TextView et_khh;

    //输入银行卡信息
    @Bind(R.id.ll_bankCard2)
    LinearLayout ll_bankCard2;
    @Bind(R.id.et_bankUserNme)
    EditText et_bankUserNme;
    @Bind(R.id.et_bankcardNum)
    EditText et_bankcardNum;
    /**
     * Its measured height sets the drop-down offset of all three spinners, and Alipay mode hides
     * it.
     */
    @Bind(R.id.ll_spinnerMeasure)
    public LinearLayout spinnerMeasure;
    @Bind(R.id.ll_spinnerCity)
    public LinearLayout ll_spinnerCity;
    @Bind(R.id.tv_company_bank)
    TextView tvCompanyBank;
    @Bind(R.id.ll_khh)
    LinearLayout ll_khh;
    @Bind(R.id.ll_khh2)
    LinearLayout ll_khh2;
    @Bind(R.id.tv_bankUserNme)
    TextView tv_bankUserNme;
    @Bind(R.id.tv_bankcardNum)
    TextView tv_bankcardNum;
    @Bind(R.id.tv_info)
    TextView tv_info;

    @Bind(R.id.btn_bankcard2)
    Button btnBankcard2;

    //选择省
    @Bind(R.id.spinner_bankcardProvice)
    public Spinner spinnerProvice;
    /**
     * The adapters wrap the provinceData and cityData list objects directly, so new items must be
     * added to those same lists and followed by notifyDataSetChanged.
     */
    private ArrayAdapter<String> spinnerProviceAdapter;
    //下拉  选择城市
    @Bind(R.id.spinner_bankcardCity)
    public Spinner spinnerCity;
    private ArrayAdapter<String> spinnerCityAdapter;

    /**
     * provinceData holds names index-aligned with rovinceEn, and cityData with cityEn.
     * currentProviceIndex and currentCityIndex index both lists of each pair.
     */
    private List<String> provinceData;
    private List<String> cityData;

    @Bind(R.id.id_combobox)
    Spinner id_combobox;
    private ArrayAdapter<String> spinnerCradAdapter;
    /**
     * Read once in init and never reassigned. The verification button checks it for null, and the
     * form that reads getRealName can only be reached after that check passes.
     */
    UserInfoEntity.DataEntity infoEntity;
    @Override
    protected int getViewResId() {
        return R.layout.activity_bank_card_get_phone_card2;
    }

    /**
     * Holds province, city and county names from the stored user info, or stays an empty array
     * when there is none.
     */
    private String[] currentData;//当前的地址

    /**
     * Set together with getCodeTime when a GetMobileCode response reports errNum 200.
     */
    private String correctCode;
    private String khh;
    private String bankNum;
    private String userName;
    private String bankName;
    private String mobile;
    private long getCodeTime;//获取验证码的时间
    /**
     * One Gson instance both serializes request entities and parses decrypted responses.
     */
    private Gson gson = new GsonBuilder().create();
    private Handler handler = new Handler();
    private int timeNum = 120;


    private String userId;

    /**
     * Province entities from the layer-1 response. The areaId of the selected entry becomes the
     * parent id of the city request.
     */
    private List<AreaListEntity.DataEntity> rovinceEn;
    private List<AreaListEntity.DataEntity> cityEn;
    private int currentProviceIndex;
    private int currentCityIndex;

    @Override
    protected void loadData() {

    }
    /**
     * Defaults to 0. Only the three option clicks in init change it, and initSelectMode and the
     * submit branch read it.
     */
    int selectMode;//选择银行卡类型 0  银行卡  1支付宝   2=企业 对公账户
    @Override
    protected void init() {
        infoEntity=PhoneUtil.getUserInfo(this);
        backCardOne=false;
        // Each option sets the mode, reconfigures the form labels, shows only the form panel and
        // raises backCardOne, so the back key returns to the chooser.
        tv_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMode=0;
                initSelectMode();
                ll_bankCard0.setVisibility(View.GONE);
                ll_bankCard1.setVisibility(View.GONE);
                ll_bankCard2.setVisibility(View.VISIBLE);
                backCardOne=true;
            }
        });
        tvCompanyBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMode=2;
                initSelectMode();
                ll_bankCard0.setVisibility(View.GONE);
                ll_bankCard1.setVisibility(View.GONE);
                ll_bankCard2.setVisibility(View.VISIBLE);
                backCardOne=true;
            }
        });
        tv_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMode=1;
                initSelectMode();
                ll_bankCard0.setVisibility(View.GONE);
                ll_bankCard1.setVisibility(View.GONE);
                ll_bankCard2.setVisibility(View.VISIBLE);
                backCardOne=true;
            }
        });
        // Start state: only the verification panel is visible, so the chooser and form are reached
        // only through a successful verification.
        ll_bankCard0.setVisibility(View.GONE);
        ll_bankCard1.setVisibility(View.VISIBLE);
        ll_bankCard2.setVisibility(View.GONE);
        // The action-bar arrow goes through onBackPressed, so it steps back between panels exactly
        // like the hardware back key.
        ActionBarUtil.initActionBar(getSupportActionBar(), "添加银行卡", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        userId = SharedPreferencesUtil.getUserId(this);
        initSpinner();
        // Runs on the text as it was before each edit. Once there are at least 6 characters it
        // looks up a bank name from the digits and only logs it. Nothing fills the combobox from
        // it.
        et_bankcardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String name = et_bankcardNum.getText().toString();
                if (name.length() >=6) {
                    char[] bankNum = et_bankcardNum.getText().toString().toCharArray();
                    String bankNAME = BankInfo.getNameOfBank(bankNum, 0);
                    Log.i("aaa", bankNAME);
                } else {
                    Log.i("aaa", "没有找到");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        currentData = new String[]{};
        UserInfoEntity.DataEntity entity = PhoneUtil.getUserInfo(this);
        if (entity != null) {
            currentData = new String[]{entity.getProvinceName(), entity.getCityName(), entity.getCountyName()};
        }

        loadingDialog = LoadingDialog.newInstance("获取省市信息中...");
        loadingDialog.show(getFragmentManager(), "loading");
        // Parent id "0" asks for the top layer. The layer-1 reply then starts the province-to-city
        // chain in chooseAddress.
        OkHttpUtil.postJsonByAddress("http://service.example/Index.asmx/GetAreaList_areaId", "0", this);

        // initSpinner runs a second time here, building new empty provinceData and cityData lists
        // and new adapters that replace those from the earlier call.
        initSpinner();
    }
     boolean backCardOne = false;
    @Override
    public void onBackPressed() {
        // Example flow: verification, then chooser, then form. Back goes from the form to the
        // chooser, and a second back reaches super.onBackPressed and leaves the screen.
        if(backCardOne){
            backCardOne=false;
            ll_bankCard0.setVisibility(View.VISIBLE);
            ll_bankCard1.setVisibility(View.GONE);
            ll_bankCard2.setVisibility(View.GONE);
        }else{
            super.onBackPressed();
        }
    }
    private void initSpinner() {
        // getBankName returns a fresh array each time, and Arrays.asList makes a fixed-size list
        // whose order is the order shown in the drop-down.
        List<String> list = Arrays.asList(getBankName());


        spinnerCradAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner_address, R.id.tv_itemSpinner, list);
        id_combobox.setAdapter(spinnerCradAdapter);
        id_combobox.setOnItemSelectedListener(this);


        // The offset is three quarters of the height with integer division. For example, a height
        // of 80 gives 60 and a height of 0 gives 0.
        int height = PhoneUtil.getWidgetHeight(spinnerMeasure);
        id_combobox.setDropDownVerticalOffset(height * 3 / 4);

        provinceData = new ArrayList<>();
        cityData = new ArrayList<>();

        spinnerProviceAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner_address, R.id.tv_itemSpinner, provinceData);
        spinnerCityAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner_address, R.id.tv_itemSpinner, cityData);


        spinnerProvice.setAdapter(spinnerProviceAdapter);
        spinnerCity.setAdapter(spinnerCityAdapter);

        spinnerProvice.setOnItemSelectedListener(this);
        spinnerCity.setOnItemSelectedListener(this);

        spinnerProvice.setDropDownVerticalOffset(height * 3 / 4);
        spinnerCity.setDropDownVerticalOffset(height * 3 / 4);
    }


    /**
     * One handler serves three buttons, and view.getId selects the branch. btn_identifybank
     * matches no case.
     */
    @OnClick({R.id.btn_bankcard1, R.id.btn_bankcard2, R.id.btn_identifybank})
    public void saveAddress(View view) {
        switch (view.getId()) {
            case R.id.btn_bankcard1:
                if(infoEntity==null){
                    ToastUtil.initNormalToast(BankCardGetPhoneCardActivity.this,"用户信息获取失败，请重新登录");
                    return;
                }
                // Empty input is rejected before any request. Otherwise the user id and trimmed
                // text go out as DesUtil-encrypted JSON, and the reply is decrypted and checked
                // for errNum "200" before the chooser panel is shown.
                if(et_bankcardMobile.getText().length()==0){
                    ToastUtil.initNormalToast(BankCardGetPhoneCardActivity.this,"交易不能为空");
                    return;
                }
                OkHttpUtil.postJson("http://service.example/Index.asmx/PaymentVerification", DesUtil.encrypt(gson.toJson(new PaymentVerificationEntity(SharedPreferencesUtil.getUserId(this), et_bankcardMobile.getText().toString().trim()))), new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String method, String s) {
                        String json = DesUtil.decrypt(s);
                        MobileCodeEntity2 entity2=gson.fromJson(json,MobileCodeEntity2.class);
                        if("200".equals(entity2.getErrNum())){
                            ll_bankCard0.setVisibility(View.VISIBLE);
                            ll_bankCard1.setVisibility(View.GONE);
                            ll_bankCard2.setVisibility(View.GONE);
                        }else{
                            ToastUtil.initNormalToast(BankCardGetPhoneCardActivity.this,entity2.getErrMsg());
                        }
                    }

                    // This listener is separate from the activity, so a failed verification
                    // request leaves the panel unchanged and shows no message.
                    @Override
                    public void onFailure(String method, String s) {

                    }
                });
                break;
            case R.id.btn_bankcard2:
                bankNum = "" + et_bankcardNum.getText().toString().trim();
                userName = "" + et_bankUserNme.getText().toString().trim();
                khh = "" + et_khh.getText().toString().trim();
                // Bank and company modes take the name from the combobox. Alipay mode uses a fixed
                // name, so the length check below only fails when the selected item is empty.
                if(selectMode==0||selectMode==2){
                    bankName = id_combobox.getSelectedItem().toString();
                }else{
                    bankName="支付宝";
                }
                if (!(bankName.length() > 0)) {
                    ToastUtil.initNormalToast(this, "请选择开户行");
                    return;
                }

                if (!(bankNum.length() > 0)) {
                    ToastUtil.initNormalToast(this, "请输入银行卡号");
                    return;
                }
                if (!(userName.length() > 0)) {
                    ToastUtil.initNormalToast(this, "请输入持卡人姓名");
                    return;
                }
                if (khh.length()<0) {
                    ToastUtil.initNormalToast(this, "请输入开户行");
                    return;
                }

                // A real name from the stored user info is required in every mode before any
                // account can be added.
                if(TextUtils.isEmpty(infoEntity.getRealName())){
                    ToastUtil.initNormalToast(BankCardGetPhoneCardActivity.this,"请先完成实名认证");
                    return;
                }
                // For a company, the name must be longer than 3 characters, so "ABC" is rejected
                // and "ABCD" passes. Other modes require the trimmed input to equal the real name
                // exactly.
                if(selectMode==2){
                    if(userName.length()<=3){
                        ToastUtil.initNormalToast(BankCardGetPhoneCardActivity.this,"公司名称过短");
                        return;
                    }
                }else{
                    if(!userName.equals(infoEntity.getRealName())){
                        ToastUtil.initNormalToast(BankCardGetPhoneCardActivity.this,"账户名必须与实名认证一致");
                        return;
                    }
                }
                if(selectMode==0||selectMode==2){
                    // The size check runs before get, so an index past the list end is rejected
                    // rather than thrown. For example, with an empty province list and index 0, 0
                    // >= 0 shows the prompt.
                    if (currentProviceIndex >= provinceData.size() || !(provinceData.get(currentProviceIndex).length() > 0)) {
                        ToastUtil.initNormalToast(this, "请选择开户省");
                        return;
                    }
                    if (currentCityIndex >= cityData.size() || !(cityData.get(currentCityIndex).length() > 0)) {
                        ToastUtil.initNormalToast(this, "请选择开户市");
                        return;
                    }
                    loadingDialog = LoadingDialog.newInstance("添加银行卡");
                    loadingDialog.show(getFragmentManager(), "loading");
                    // The fields are the user id, bank name, selected province and city names,
                    // branch, account number and "1". The reply comes back through this activity's
                    // onResponse.
                    OkHttpUtil.postJson("http://service.example/Index.asmx/InsertUserBankCard", DesUtil.encrypt(gson.toJson(new InsertUserBankCard(SharedPreferencesUtil.getUserId(this), bankName, provinceData.get(currentProviceIndex), cityData.get(currentCityIndex), khh, bankNum, "1"))), this);
                }else{
                    loadingDialog = LoadingDialog.newInstance("添加支付宝");
                    loadingDialog.show(getFragmentManager(), "loading");
                    // Alipay sends fixed literal strings for the province, city and branch fields.
                    // The account text from et_bankcardNum goes in the number field.
                    OkHttpUtil.postJson("http://service.example/Index.asmx/InsertUserBankCard", DesUtil.encrypt(gson.toJson(new InsertUserBankCard(SharedPreferencesUtil.getUserId(this), bankName, "省", "市", "支行", bankNum, "1"))), this);
                }
                break;
            default:
                break;
        }
    }

    private void upTimeNum() {
        // Any count below 120 drops to 0, and 120 stays unchanged.
        if (timeNum < 120) {
            timeNum = 0;
        }
    }

    /**
     * Switches the shared form between modes. Bank and company modes use numeric input and show
     * the branch rows and both area spinners. Alipay mode uses text input and hides the branch
     * rows and spinners.
     */
    private void initSelectMode(){
        if(selectMode==0){
            ll_khh.setVisibility(View.VISIBLE);
            ll_khh2.setVisibility(View.VISIBLE);
            tv_bankUserNme.setText("持卡人姓名");
            tv_bankcardNum.setText("银行卡号");
            et_bankcardNum.setInputType(InputType.TYPE_CLASS_NUMBER);
            tv_info.setText("银行卡账户名必须与实名认证一致，否则无法完成结算");
            et_bankcardNum.setHint("请输入银行卡号");
            spinnerMeasure.setVisibility(View.VISIBLE);
            ll_spinnerCity.setVisibility(View.VISIBLE);
        }else if(selectMode==2){
            ll_khh.setVisibility(View.VISIBLE);
            ll_khh2.setVisibility(View.VISIBLE);
            tv_bankUserNme.setText("公司名称");
            tv_bankcardNum.setText("银行卡号");
            et_bankcardNum.setInputType(InputType.TYPE_CLASS_NUMBER);
            tv_info.setText("");
            et_bankcardNum.setHint("请输入银行卡号");
            spinnerMeasure.setVisibility(View.VISIBLE);
            ll_spinnerCity.setVisibility(View.VISIBLE);
        }else{
            ll_khh.setVisibility(View.GONE);

            tv_bankUserNme.setText("拥有者姓名");
            tv_bankcardNum.setText("支付宝账号");
            et_bankcardNum.setInputType(InputType.TYPE_CLASS_TEXT);
            tv_info.setText("支付宝账号实名认证需和本软件一致，否则无法结算");
            et_bankcardNum.setHint("请输入支付宝账号");
            spinnerMeasure.setVisibility(View.GONE);
            ll_spinnerCity.setVisibility(View.GONE);
            ll_khh2.setVisibility(View.GONE);
        }
    }

    private void dismissLoading() {
        // The null check covers a call before any dialog has been created. Callers that open a new
        // dialog call this first, so only one stays open.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private LoadingDialog loadingDialog;

    /**
     * Routes by the method string, which is the address the request was sent to. An empty body
     * returns early without dismissing the loading dialog, and any exception while parsing is
     * caught and printed.
     */
    @Override
    public void onResponse(String method, String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                return;
            }

            if ("http://service.example/Index.asmx/GetMobileCode".equals(method)) {
                String ssss=DesUtil.decrypt(json);
                MobileCodeEntity2 entity = gson.fromJson(ssss, MobileCodeEntity2.class);
                // On success the code field gets focus, and the returned code and the current time
                // are stored. Otherwise upTimeNum runs and the server message is shown.
                if ("200".equals(entity.getErrNum())) {
                    et_regIdentifybank.requestFocus();
                    getCodeTime=System.currentTimeMillis();
                    correctCode=entity.getData().getCode();
                } else {
                    upTimeNum();
                    ToastUtil.initNormalToast(BankCardGetPhoneCardActivity.this, entity.getErrMsg());
                }
                return;
            }
            if ("http://service.example/Index.asmx/InsertUserBankCard".equals(method)) {//绑定银行卡
                String ssss=DesUtil.decrypt(json);
                SingleWordEntity entity = gson.fromJson(ssss, SingleWordEntity.class);
                dismissLoading();
                // Only code "200" closes the screen. It reports success to the caller with the
                // InsertUserBankCard extra set to true. Other codes just dismiss the dialog and
                // leave the form open.
                if ("200".equals(entity.getCode())) {
                    ToastUtil.initNormalToast(this, entity.getMessage());
                    Intent intent = new Intent();
                    intent.putExtra("InsertUserBankCard", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                return;
            }

            if ("http://service.example/Index.asmx/GetAreaList_areaId".equals(method)) {
                Log.e("loge","获取中国省市区信息:"+json);
                // Unlike the other responses, the area reply is parsed without decrypting. Code
                // 200 continues to chooseAddress, 400 shows a toast, and any other code does
                // nothing.
                AreaListEntity areaListEntity=gson.fromJson(json,AreaListEntity.class);
                if(areaListEntity.getCode()==200){
                    chooseAddress(json);
                }else if(areaListEntity.getCode()==400){
                    ToastUtil.showToast(BankCardGetPhoneCardActivity.this,"获取地址信息失败");
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void chooseAddress(String json) {
        if (!TextUtils.isEmpty(json)) {
            AreaListEntity areaListEntity = new Gson().fromJson(json, AreaListEntity.class);
            // The layer of the first entry decides what the list holds. An empty data list throws
            // on get(0), which the catch in onResponse absorbs.
            if (areaListEntity.getData().get(0).getLayer() == 1) {//省
                AreaListEntity entity = gson.fromJson(json, AreaListEntity.class);
                rovinceEn = entity.getData();
                loadProvinceData();
                // Immediately asks for the first province's children, so the city spinner is
                // filled before the user picks anything.
                OkHttpUtil.postJsonByAddress("http://service.example/Index.asmx/GetAreaList_areaId", entity.getData().get(0).getAreaId(), this);
            } else if (areaListEntity.getData().get(0).getLayer() == 2) {//市
                // Layers 2 and 3 both replace the city list and close the loading dialog that the
                // province request opened.
                AreaListEntity entity = gson.fromJson(json, AreaListEntity.class);
                cityEn = entity.getData();
                updateCity();
                dismissLoading();
            } else if (areaListEntity.getData().get(0).getLayer() == 3) {//区
                AreaListEntity entity = gson.fromJson(json, AreaListEntity.class);
                cityEn = entity.getData();
                updateCity();
                dismissLoading();
            } else {
                areaListEntity.getData().get(0).getLayer();
            }
        }
    }

    /**
     * Appends to provinceData without clearing it first, then resets the selection to the first
     * entry. It does nothing when provinceData is null.
     */
    public void loadProvinceData() {
        Log.e("loge",(provinceData==null)+"");
        if (provinceData != null) {
            for (int i = 0; i < rovinceEn.size(); i++) {
                provinceData.add(rovinceEn.get(i).getAreaName());
            }
            spinnerProviceAdapter.notifyDataSetChanged();
            spinnerProvice.setSelection(0);
        }
    }

    /**
     * Shared by every request registered with this activity: it closes any dialog and shows one
     * generic network message.
     */
    @Override
    public void onFailure(String method, String json) {
        dismissLoading();
        ToastUtil.initNormalToast(this, "网络连接失败");
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // id_combobox also reports here but matches no case. Its choice is read directly at submit
        // time.
        switch (parent.getId()) {
            case R.id.spinner_bankcardProvice:
                currentProviceIndex = position;
                //设置城市
                dismissLoading();
                loadingDialog = LoadingDialog.newInstance("获取省市信息中...");
                loadingDialog.show(getFragmentManager(), "loading");
                // Uses the province entity at the chosen position, so rovinceEn must already hold
                // the layer-1 data. Its areaId is the parent id for the cities.
                OkHttpUtil.postJsonByAddress("http://service.example/Index.asmx/GetAreaList_areaId", rovinceEn.get(currentProviceIndex).getAreaId(), this);
                break;
            case R.id.spinner_bankcardCity:
                // Only records the position. Submit later checks it against cityData's size.
                currentCityIndex = position;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Clears and refills cityData in place so the adapter sees the change, then selects the first
     * city.
     */
    private void updateCity() {
        cityData.clear();
        for (int i = 0; i < cityEn.size(); i++) {
            cityData.add(cityEn.get(i).getAreaName());
        }
        spinnerCityAdapter.notifyDataSetChanged();
        spinnerCity.setSelection(0);
    }

    public String[] getBankName(){
        // The order here sets the combobox order, and the selected string is sent as bankName.
        String[] value ={
                // 开户行下拉选项
                "中国工商银行",
                "中国农业银行",
                "中国建设银行",
                "中国银行",
                "中国民生银行",
                "中国光大银行",
                "中信银行",
                "兴业银行",
                "上海浦东发展银行",
                "华夏银行",
                "中国平安银行",
                "广东发展银行",
                "北京银行",
                "上海银行",
                "中国邮政储蓄银行",
        };
        return value;

    }
}

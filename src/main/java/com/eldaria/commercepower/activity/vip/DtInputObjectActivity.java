/*
 * Moves a count of units (名额) from the logged-in user to another account that is found by mobile
 * number. The screen steps through three stacked panels: layotu1 takes the recipient phone,
 * layotu2 takes the amount and a remark, and layotu3 shows a result with a countdown. Typing an
 * 11-digit number starts a lookup that stores the recipient's details. btn_next then fetches the
 * sender's available count into dtValue and shows layotu2. btn checks the amount against dtValue,
 * asks the server whether a trade password is set, and only then opens a password dialog whose
 * confirmation posts the transfer. Each request body is serialized with Gson and passed through
 * DesUtil.encrypt, and each reply goes through DesUtil.decrypt before it is parsed.
 */
package com.eldaria.commercepower.activity.vip;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.SafeCenterActivity;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.ConfirmDialog2;
import com.eldaria.commercepower.custom.ConfirmDialogByDt;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.EntityUserByMobile;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.OkEntity2;
import com.eldaria.commercepower.model.OkObjEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.CashierInputZeroFilter;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;

import java.text.DecimalFormat;

// 名额转让
public class DtInputObjectActivity extends BaseActivity implements OkHttpUtil.OnDataListener{

    /**
     * ButterKnife binds each of these fields to the view with the matching id in the layout
     * returned by getViewResId.
     */
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.ll_mobile)
    LinearLayout llMobile;
    @Bind(R.id.btn_next)
    Button btnNext;
    /**
     * Phone panel; every visibility change in this class sets all three panels, so exactly one of
     * layotu1, layotu2 and layotu3 is shown.
     */
    @Bind(R.id.layotu1)
    LinearLayout layotu1;
    @Bind(R.id.iv_pay)
    ImageView ivPay;
    @Bind(R.id.tv_title1)
    TextView tvTitle1;
    @Bind(R.id.tv_title2)
    TextView tvTitle2;
    @Bind(R.id.btn_pay)
    Button btnPay;
    /**
     * Result panel, shown only by setPayView, with an image, two titles and the btnPay countdown.
     */
    @Bind(R.id.layotu3)
    LinearLayout layotu3;
    @Bind(R.id.sdv_img)
    SimpleDraweeView sdvImg;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.rg_type)
    RadioGroup rgType;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_jf_info)
    TextView tvJfInfo;
    /**
     * Copies the whole available count into etInput once dtValue is known; it is hidden when onec
     * is set.
     */
    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.et_input)
    EditText etInput;
    @Bind(R.id.et_input_info)
    EditText etInputInfo;
    @Bind(R.id.btn)
    Button btn;
    /**
     * Amount panel holding the count input, the remark and btn, which starts the password check.
     */
    @Bind(R.id.layotu2)
    LinearLayout layotu2;
    @Bind(R.id.tv_integralInfo)
    TextView tv_integralInfo;

    /**
     * Shared by getData, the transfer request and their callbacks; dismissDialog closes whichever
     * instance was created last.
     */
    private LoadingDialog loadingDialog;
    /**
     * Logged-in user's record; its user id goes into the transfer-info, password-check, transfer
     * and profile requests, and its mobile blocks transfers to oneself. updateUserData replaces
     * it.
     */
    UserInfoEntity.DataEntity infoEntity;
    /**
     * phone is set when the phone field reaches 11 characters; the others come from the lookup
     * reply, and realName is stored already masked.
     */
    String phone,userName,realName,headURL;
    String id;
    /**
     * transferType is taken from the Intent and sent unchanged with the transfer-info and transfer
     * requests; dtValue is the server's available count as a string and is the upper limit for the
     * amount.
     */
    String transferType,title,dtValue;
    /**
     * When true, the amount is fixed at 1 and cannot be edited.
     */
    boolean onec;

    /**
     * Reads the Intent first so that title is set before the action bar text and the amount label
     * use it, then starts on layotu1.
     */
    @Override
    protected void init() {
        infoEntity = PhoneUtil.getUserInfo(this);
        getIntentData();
        ActionBarUtil.initActionBar(getSupportActionBar(), title+"名额", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        layotu1.setVisibility(View.VISIBLE);
        layotu2.setVisibility(View.GONE);
        layotu3.setVisibility(View.GONE);
        // setFilters replaces any filters the amount field already had with this single
        // CashierInputZeroFilter.
        CashierInputZeroFilter[] filters = {new CashierInputZeroFilter()};
        etInput.setFilters(filters);
        tvType.setText("转让"+title+":");
        tv_integralInfo.setText("注:名额转让不可撤销");
        // With onec, the "all" shortcut is hidden and btn always sees "1".
        if(onec){
            etInput.setText("1");
            etInput.setEnabled(false);
            tvAll.setVisibility(View.GONE);
        }else{
            etInput.setText("");
            etInput.setEnabled(true);
            tvAll.setVisibility(View.VISIBLE);
        }

    }

    /**
     * With no Intent only a toast is shown, and title, transferType and onec keep their defaults
     * of null, null and false.
     */
    private void getIntentData() {
        Intent intent=getIntent();
        if(intent!=null){
            title=intent.getStringExtra("title");
            transferType=intent.getStringExtra("type");
            onec=intent.getBooleanExtra("onec",false);
        }else{
            showToast("no data");
        }
    }

    /**
     * Steps back one panel, from result to amount and from amount to phone; back leaves the
     * activity only from layotu1.
     */
    @Override
    public void onBackPressed() {
        if(layotu3.getVisibility()==View.VISIBLE){
            layotu3.setVisibility(View.GONE);
            layotu2.setVisibility(View.VISIBLE);
            layotu1.setVisibility(View.GONE);
        }else if(layotu2.getVisibility()==View.VISIBLE){
            layotu3.setVisibility(View.GONE);
            layotu2.setVisibility(View.GONE);
            layotu1.setVisibility(View.VISIBLE);
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Receives the transfer-info reply sent from btn_next, and the url check ignores any other
     * reply. On code 200 with data it stores the count, wires tvAll and moves to layotu2. Any
     * exception is swallowed and the panels stay as they were.
     */
    @Override
    public void onResponse(String url, String response) {
        try{
            if(!TextUtils.isEmpty(response)) {
                String decrypt = DesUtil.decrypt(response);

                if ("http://service.shop.example/Index.asmx/NewTransferGetInfo".equals(url)) {
                    OkEntity2 okEntity2 = new Gson().fromJson(decrypt,OkEntity2.class);
                    if("200".equals(okEntity2.getCode())){
                        //获取可用名额
                        if(okEntity2.getData()!=null){
                            dtValue = okEntity2.getData();
                            tvJfInfo.setText("可用名额:"+okEntity2.getData());
                            // The listener is attached only here, so tvAll does nothing until a
                            // count has been fetched.
                            tvAll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    etInput.setText(dtValue);
                                }
                            });
                            layotu1.setVisibility(View.GONE);
                            layotu2.setVisibility(View.VISIBLE);
                            layotu3.setVisibility(View.GONE);
                        }
                    }else{
                        ToastUtil.initNormalToast(DtInputObjectActivity.this,okEntity2.getMessage());
                    }
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * A network failure of the transfer-info request shows nothing and leaves layotu1 on screen.
     */
    @Override
    public void onFailure(String url, String e) {
    }

    /**
     * Runs after every edit of the phone field. Each time the length becomes 11, a new lookup is
     * sent, so deleting and retyping the last digit sends a second request. Any other length
     * clears the name label and disables btnNext.
     */
    @OnTextChanged(value = R.id.et_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void etMobileChanged(CharSequence c) {
        int length = c.length();
        if (length == 11) {
            phone = etPhone.getText().toString().trim();
            getData();
            btnNext.setEnabled(true);
            btnNext.setBackgroundResource(R.drawable.shape_solid_theme6);
        }else{
            tvMobile.setText("-");
            btnNext.setEnabled(false);
            btnNext.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
        }

    }

    @Override
    protected int getViewResId() {
        return R.layout.activity_input_dt;
    }

    /**
     * Shows a loading dialog and looks the recipient up by phone. On code 200 it keeps the head
     * icon, nickname, masked real name and user id. A non-200 code, a parse exception or a network
     * failure each show a toast, clear the label, disable btnNext and return to layotu1.
     */
    public void getData(){
        loadingDialog=LoadingDialog.newInstance("加载中");
        loadingDialog.show(getFragmentManager(),"0");
        Gson gson=new GsonBuilder().create();
        OkHttpUtil.postJson("http://service.shop.example/Index.asmx/GetEntityUserByMobile", DesUtil.encrypt(gson.toJson(new GetEntityUserByMobile(phone))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                dismissDialog();
                String decrypt = DesUtil.decrypt(response);
                Log.e("loge", "查询对方: "+decrypt);
                try{
                    Gson gson=new GsonBuilder().create();
                    EntityUserByMobile byMobile = gson.fromJson(decrypt, EntityUserByMobile.class);

                    if(byMobile.getCode().equals("200")){
                        headURL=byMobile.getData().getHeadIcon();
                        userName=byMobile.getData().getNickName();
                        realName=byMobile.getData().getRealName();
                        // Replaces the first character with "*", so a name ABC becomes "*BC"; a
                        // null or empty name becomes "--".
                        realName= TextUtils.isEmpty(realName)?"--":"*"+realName.substring(1,realName.length());
                        id=byMobile.getData().getUserId();
                        tvMobile.setText(realName);
                    }else{
                        ToastUtil.showToast(DtInputObjectActivity.this,"该账户不存在");
                        tvMobile.setText("-");
                        btnNext.setEnabled(false);
                        btnNext.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                        layotu1.setVisibility(View.VISIBLE);
                        layotu2.setVisibility(View.GONE);
                        layotu3.setVisibility(View.GONE);
                    }

                }catch(Exception e){
                    e.printStackTrace();
                    ToastUtil.showToast(DtInputObjectActivity.this, "账户查询异常");
                    tvMobile.setText("-");
                    btnNext.setEnabled(false);
                    btnNext.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                    layotu1.setVisibility(View.VISIBLE);
                    layotu2.setVisibility(View.GONE);
                    layotu3.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String url, String e) {
                // runOnUiThread makes the dialog and view changes run on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        ToastUtil.showToast(DtInputObjectActivity.this,"该账户不存在");
                        tvMobile.setText("-");
                        btnNext.setEnabled(false);
                        btnNext.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                        layotu1.setVisibility(View.VISIBLE);
                        layotu2.setVisibility(View.GONE);
                        layotu3.setVisibility(View.GONE);
                    }
                });
            }
        });

    }

    /**
     * Fills the recipient card from the lookup fields: the avatar comes from a fixed host plus
     * headURL, then the nickname with the masked real name, then the phone. Masking a name that
     * starts with "*" again leaves it unchanged, so "*BC" stays "*BC".
     */
    private void setViewUI(){
        try{
            sdvImg.setImageURI(Uri.parse("http://manager.shop.example"+headURL));
            realName= TextUtils.isEmpty(realName)?"--":"*"+realName.substring(1,realName.length());
            // A nickname holding the literal text "null" counts as missing and falls back to the
            // fixed label.
            if(!TextUtils.isEmpty(userName)&&!userName.equals("null")){
                tvName.setText(userName+" ("+realName+")");
            }else{
                tvName.setText("商权用户"+" ("+realName+")");
            }
            tvPhone.setText(phone);
        }catch (Exception e){
        }
    }

    /**
     * Does nothing if no loading dialog has been created yet.
     */
    private void dismissDialog(){
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

    @OnClick({R.id.btn_next, R.id.btn_pay,R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Without a logged-in user record no request can be built, so the click ends here.
                if(infoEntity==null){
                    ToastUtil.initNormalToast(DtInputObjectActivity.this,"用户信息获取失败，请重新登录");
                    return;
                }
                String mobile = ""+ etPhone.getText().toString().trim();
                // Checks run in this order: empty, not 11 characters, then equal to the user's own
                // mobile; only a number that passes all three is sent.
                if(mobile.length()==0){
                    ToastUtil.initNormalToast(DtInputObjectActivity.this,"手机号码不能为空");
                }else if(mobile.length()!=11){
                    ToastUtil.initNormalToast(DtInputObjectActivity.this,"手机号码输入错误");
                }else if(mobile.equals(infoEntity.getMobile())){
                    ToastUtil.initNormalToast(DtInputObjectActivity.this,"不能转让到自己账户");
                }else{
                    // The reply arrives in this activity's onResponse, which moves to layotu2 on
                    // success.
                    OkHttpUtil.postJson("http://service.shop.example/Index.asmx/NewTransferGetInfo" , DesUtil.encrypt(gson.toJson(new PostDtData(infoEntity.getUserId(),transferType,mobile))),DtInputObjectActivity.this);
                }
                // Runs after every click that passes the user-record check, even when validation
                // fails, so the card is refreshed from whatever lookup data is held.
                setViewUI();
                break;
            // Goes from the result panel back to the amount panel for another transfer.
            case R.id.btn_pay:
                layotu1.setVisibility(View.GONE);
                layotu2.setVisibility(View.VISIBLE);
                layotu3.setVisibility(View.GONE);
                break;
            // Rejects an empty amount, an amount of zero or less, or an amount above dtValue. With
            // dtValue "5", "0" and "6" are rejected and "3" goes on.
            case R.id.btn:
                String trim = ""+ etInput.getText().toString().trim();
                if(TextUtils.isEmpty(trim)||trim.length()<=0){
                    ToastUtil.showToast(this,"请输入名额数量");
                }else if(Integer.valueOf(trim)<=0){
                    ToastUtil.showToast(this,"名额数量必须大于等于1个");
                }else if( Integer.valueOf(trim)> Integer.valueOf(dtValue)){
                    ToastUtil.showToast(this,"名额数量不足");
                }else{
                    // Code 200 means a trade password exists and opens the password dialog with
                    // the typed count; any other code offers to open SafeCenterActivity instead.
                    OkHttpUtil.postJson("http://service.shop.example/Index.asmx/GetUserIsSetPassword", DesUtil.encrypt(gson.toJson(new PostData(infoEntity.getUserId()))), new OkHttpUtil.OnDataListener() {
                        @Override
                        public void onResponse(String url, String response) {
                            try{
                                String decrypt = DesUtil.decrypt(response);
                                // No loading dialog is shown for this request; this call closes
                                // the one that loadingDialog last referred to.
                                dismissDialog();
                                OkObjEntity okObjEntity = new GsonBuilder().create().fromJson(decrypt, OkObjEntity.class);
                                if(okObjEntity.getCode().equals("200")){
                                    doPassword(trim);
                                }else{
                                    final ConfirmDialog2 newInstance = ConfirmDialog2.newInstance("提示","为了您的账号资金安全，请您设置交易密码","前往设置");
                                    newInstance.show(getFragmentManager(),"set");
                                    newInstance.setOnBtnClickListener(new ConfirmDialog2.OnBtnClickListener() {
                                        @Override
                                        public void onBtnClick(View v) {
                                            Intent myIntent = new Intent(DtInputObjectActivity.this, SafeCenterActivity.class);
                                            startActivity(myIntent);
                                        }
                                    });
                                }
                            }catch (Exception e){
                            }
                        }

                        @Override
                        public void onFailure(String url, String e) {

                        }
                    });
                }
                break;

        }

    }
    /**
     * Labels the dialog with 资格 when the count is exactly "1" and with 名额 otherwise. On confirm,
     * an empty password only shows a toast. Otherwise the transfer is posted, and on code 200 the
     * activity finishes with RESULT_OK; other codes show the server message and keep the screen
     * open.
     */
    private void doPassword(final String string) {
        ConfirmDialogByDt newInstance;
        if(string.equals("1")){
            newInstance = ConfirmDialogByDt.newInstance(string+"个资格");
        }else{
            newInstance = ConfirmDialogByDt.newInstance(string+"个名额");
        }
        newInstance.show(getFragmentManager(),"verify");
        newInstance.setOnBtnClickListener(new ConfirmDialogByDt.OnBtnClickListener() {
            @Override
            public void onBtnClick(View v, String psw) throws Exception {
                String trim = etInputInfo.getText().toString().trim();
                // An empty remark is sent as the text "default".
                if(TextUtils.isEmpty(trim)){
                    trim="default";
                }
                if (psw.equals("")){
                    Toast.makeText(getApplicationContext(), "交易密码不能为空！" + psw, Toast.LENGTH_LONG).show();
                }else {
                    // Replacing the field means dismissDialog in either callback closes this
                    // dialog.
                    loadingDialog=LoadingDialog.newInstance("转让中...");
                    loadingDialog.show(getFragmentManager(),"");
                    Gson gson=new GsonBuilder().create();
                    OkHttpUtil.postJson("http://service.shop.example/Index.asmx/NewEnterprise_Transfer" , DesUtil.encrypt(gson.toJson(new PostTransferData(infoEntity.getUserId(),transferType,phone,string,trim,psw))),new OkHttpUtil.OnDataListener() {
                        @Override
                        public void onResponse(String url, String response) {
                            String decrypt = DesUtil.decrypt(response);
                            Log.e("loge", "转让 ： "+decrypt);
                            dismissDialog();
                            Gson gson=new GsonBuilder().create();
                            OkObjEntity okObjEntity = gson.fromJson(decrypt, OkObjEntity.class);
                            if(okObjEntity.getCode().equals("200")){
                                ToastUtil.showToast(DtInputObjectActivity.this,okObjEntity.getMessage());
                                setResult(RESULT_OK);
                                finish();
                            }else{
                                ToastUtil.showToast(DtInputObjectActivity.this,okObjEntity.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(String url, String e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    ToastUtil.showToast(DtInputObjectActivity.this,"网络异常，请稍后重试");
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Countdown state for setPayView: timeNum counts the seconds left, and candyRunnable holds the
     * posted tick so that a later call can cancel it.
     */
    private Handler timeHandler=new Handler();
    private int timeNum=3;
    Runnable candyRunnable;
    /**
     * Shows the result for success (tag true) or failure, reloads the profile and counts down on
     * btnPay. Each tick shows timeNum and reposts itself after 1000 ms while timeNum is above 0.
     * The label reads 3S, 2S, 1S, then 0S about three seconds later, and at that point the
     * activity finishes if layotu3 is still visible.
     */
    private void setPayView(boolean tag){
        layotu1.setVisibility(View.GONE);
        layotu2.setVisibility(View.GONE);
        layotu3.setVisibility(View.VISIBLE);
        updateUserData();
        timeNum=3;
        if(tag){
            ivPay.setBackgroundResource(R.drawable.pay_success);
            tvTitle1.setText("恭喜您");
            tvTitle2.setText("名额转让成功");
            btnPay.setText( "继续转让(3S)");
        } else{
            ivPay.setBackgroundResource(R.drawable.pay_fail);
            tvTitle1.setText("对不起");
            tvTitle2.setText("名额转让失败");
            btnPay.setText( "继续转让(3S)");
        }
        // Cancels the pending tick of an earlier countdown before a new one starts.
        if(timeHandler!=null&&candyRunnable!=null){
            timeHandler.removeCallbacks(candyRunnable);
        }
        timeHandler.post(new Runnable() {
            @Override
            public void run() {
                if(btnPay!=null){
                    btnPay.setText("继续转让("+timeNum+"S)");
                    if(timeNum>0){
                        candyRunnable=this;
                        timeHandler.postDelayed(candyRunnable,1000);
                        timeNum--;
                    }else{
                        if(layotu3!=null&&layotu2!=null&&layotu1!=null){
                            if(layotu3.getVisibility()==View.VISIBLE){
                                finish();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Reloads the logged-in user's profile with the user id and a fixed second argument, then
     * replaces infoEntity and refreshes the card. The decrypted reply is encrypted again with a
     * fixed key and saved through SharedPreferencesUtil.
     */
    private void updateUserData() {
        Gson gson=new Gson();
        String str = gson.toJson(new GetEntityUser(infoEntity.getUserId(),"整"));
        OkHttpUtil.postJson("http://service.shop.example/Index.asmx/GetEntityUser", DesUtil.encrypt(str), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                String decrypt = DesUtil.decrypt(response);
                dismissDialog();
                Gson gson1=new Gson();
                UserInfoEntity userInfoEntity = gson1.fromJson(decrypt, UserInfoEntity.class);
                infoEntity=userInfoEntity.getData();
                Log.e("loge", "个人信息: "+decrypt);
                setViewUI();
                SharedPreferencesUtil.saveUserInfo(DtInputObjectActivity.this, DesUtil.encrypt(decrypt,"YOUR_DES_KEY"));
            }

            @Override
            public void onFailure(String url, String e) {

            }
        });
    }

    /**
     * Body of the recipient lookup; Gson uses the field name Mobile as the JSON key, so renaming
     * the field changes what the server receives.
     */
    class GetEntityUserByMobile{
        String Mobile;

        public GetEntityUserByMobile(String mobile) {
            Mobile = mobile;
        }
    }

    /**
     * Body of the trade-password check, holding only the user id.
     */
    class PostData{
        String UserId;

        public PostData(String userId) {
            UserId = userId;
        }
    }

    /**
     * Body of the transfer-info request; as in the other bodies, the field names become the JSON
     * keys.
     */
    class PostDtData{
        String UserId;
        String TransferType;
        String ReceiverUserMobile;

        public PostDtData(String userId, String transferType, String receiverUserMobile) {
            UserId = userId;
            TransferType = transferType;
            ReceiverUserMobile = receiverUserMobile;
        }
    }

    /**
     * Body of the transfer: Num is the count as typed, Remarks is the remark or "default", and
     * WithdrawPassword comes from the dialog.
     */
    class PostTransferData{
        String UserId;
        String TransferType;
        String ReceiverUserMobile;
        String Num;
        String Remarks;
        String WithdrawPassword;

        public PostTransferData(String userId, String transferType, String receiverUserMobile, String num, String remarks, String withdrawPassword) {
            UserId = userId;
            TransferType = transferType;
            ReceiverUserMobile = receiverUserMobile;
            Num = num;
            Remarks = remarks;
            WithdrawPassword = withdrawPassword;
        }
    }
    /**
     * Used by onClick for the transfer-info and password-check bodies; it is set when the activity
     * is constructed, before any click.
     */
    private Gson gson=new GsonBuilder().create();
    /**
     * Formats with at most two decimals and drops trailing zeros, so 2.50 becomes "2.5".
     */
    DecimalFormat df = new DecimalFormat("0.##");

}

/*
 * Runs a one-time contribution payment screen. init asks the server whether the user may still
 * join, and enables the main button only when the reply's Data is "0". Pressing the button checks
 * again, then swaps panel ll1 for ll2, showing the entered amount and eight times that amount, and
 * lets the user pick a payment route. Paying first posts the amount and an optional uploaded
 * picture path, then chains either to a password-protected product payment or to an instant
 * payment whose reply drives Alipay, WeChat or an H5 page. The fields payType, userRecharge,
 * bitmapPath, isUseWeChat and loadingDialog carry state between these asynchronous callbacks, and
 * a confirmed payment ends the activity with RESULT_OK.
 */
package com.eldaria.commercepower.activity.contribution;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.Constants;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.H5RedShopActivity;
import com.eldaria.commercepower.activity.LoginActivity;
import com.eldaria.commercepower.activity.PayH5Activity;
import com.eldaria.commercepower.activity.PayResultActivity;
import com.eldaria.commercepower.activity.RecommendActivity;
import com.eldaria.commercepower.activity.pay.PayBillActivity;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.ConfirmDialogByIntegral;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.custom.UploadImgDialog;
import com.eldaria.commercepower.model.GetCountryCardPayment;
import com.eldaria.commercepower.model.GetPaySingle;
import com.eldaria.commercepower.model.InstantPayment;
import com.eldaria.commercepower.model.OkEntity2;
import com.eldaria.commercepower.model.PayResult;
import com.eldaria.commercepower.model.PaySingleEntity;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.UserRechargeDataEntity;
import com.eldaria.commercepower.model.pay.InstantPaySQB;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.AliPayUtil;
import com.eldaria.commercepower.util.AutoSplitTextView;
import com.eldaria.commercepower.util.BitMapUtil;
import com.eldaria.commercepower.util.CashierInputFilter;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.ScreenUtils;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.UIManager;
import com.eldaria.commercepower.util.WeChatUtil;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own OkHttpUtil listener only for the final payment step: the InstantPayment and
 * PayShopProduct_Sqb replies arrive in onResponse below, while earlier requests use anonymous
 * listeners. The TextWatcher methods are empty, so typing has no live effect.
 */
public class PayCB500Activity extends BaseActivity implements UploadImgDialog.OnItemClickListener,OkHttpUtil.OnDataListener, TextWatcher {

    @Bind(R.id.btn)
    Button btn;
    @Bind(R.id.sdv_userHead)
    SimpleDraweeView sdv_userHead;
    @Bind(R.id.ll1)
    LinearLayout ll1;
    @Bind(R.id.et_money)
    EditText et_money;
    @Bind(R.id.tv_UserPhone)
    TextView tv_UserPhone;
    @Bind(R.id.tv_UserName)
    TextView tv_UserName;
    @Bind(R.id.tv_UserMoney)
    TextView tv_UserMoney;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.ll2)
    LinearLayout ll2;
    @Bind(R.id.rg_Payment)
    RadioGroup rg_Payment;
    /**
     * Enabled in setLL2View only when Constants.IsWeiXinPay is true.
     */
    @Bind(R.id.rb_payWeChat)
    RadioButton rbPayWeChat;
    @Bind(R.id.at_info)
    AutoSplitTextView at_info;
    @Bind(R.id.tv_money_info)
    TextView tv_money_info;
    @Bind(R.id.tv_all)
    TextView tv_all;
    @Bind(R.id.tv_cur)
    TextView tv_cur;
    @Bind(R.id.tv_allin)
    TextView tv_allin;
    @Bind(R.id.tv_manage_title)
    TextView tv_manage_title;
    @Bind(R.id.tv_manage_info)
    TextView tv_manage_info;
    @Bind(R.id.iv_info)
    ImageView iv_info;

    /**
     * The logged-in user, read once in init. Its user id goes into the eligibility checks and its
     * getEnCode value goes into the picture upload. The btn3 and setLL2View paths check it for
     * null before use.
     */
    UserInfoEntity.DataEntity infoEntity;
    /**
     * Server path of the uploaded picture. It stays "default" until decodeBm gets a 200 reply, and
     * GetCountryCardPayment sends it as it stands in either case.
     */
    String bitmapPath = "default";
    /**
     * Payment route code: "1" is Alipay and the initial choice, "0" is WeChat, "5" is the
     * rb_paySqb route and "2" is the H5 page. It is read when asynchronous replies arrive, so it
     * reflects the selection at that moment, not at the moment the request was sent.
     */
    String payType = "1";
    /**
     * Set once a WeChat or H5 payment has been handed off. onRestart then polls the order status
     * when the user comes back.
     */
    boolean isUseWeChat = false;
    /**
     * Records whether the latest picture upload succeeded, and is reset to false whenever an
     * upload starts.
     */
    boolean isUpdating = false;
    /**
     * Holds only the most recently created dialog. Each request replaces it, so dismissLoading
     * closes only the latest one.
     */
    private LoadingDialog loadingDialog;
    Gson gson= new GsonBuilder().create();
    /**
     * Mirrors whether the main button was enabled by the last eligibility reply.
     */
    boolean submitBtnState = false;

    @Override
    protected int getViewResId() {
        return R.layout.activity_pay500;
    }

    /**
     * Nothing is loaded here; the eligibility request is started from init instead.
     */
    @Override
    protected void loadData() {
    }


    @Override
    protected void init() {
        // Read before any request, so that PostData can carry the user id.
        infoEntity = PhoneUtil.getUserInfo(this);

        ActionBarUtil.initActionBar(getSupportActionBar(), "贡献值限额礼包", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //限制输入框输入小数点后两位有效
        InputFilter[] filters = {new CashierInputFilter()};
        // setLL2View later parses this text with Double.valueOf, so the field must hold a number
        // when ll2 is shown.
        et_money.setFilters(filters);
        // ll1 holds the amount entry and ll2 the payment panel, and only one of them is visible at
        // a time.
        ll1.setVisibility(View.VISIBLE);
        ll2.setVisibility(View.GONE);

        AppContext.getTypeEntity(7);
        et_money.addTextChangedListener(this);
        // The dialog is shown before the eligibility request, and both reply paths dismiss it.
        loadingDialog = LoadingDialog.newInstance("请求中");
        loadingDialog.show(getFragmentManager(), "loading");
        setCommissionType();

        // Eligibility check: the JSON body carries only UserId and is encrypted with DesUtil, and
        // the reply is decrypted the same way before parsing.
        OkHttpUtil.postJson("http://api.example/Index.asmx/IsGK_contribution500", DesUtil.encrypt(gson.toJson(new PostData(infoEntity.getUserId()))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String data) {
                dismissLoading();

                if (!TextUtils.isEmpty(data)) {
                    String dt = DesUtil.decrypt(data);

                    try{
                        OkEntity2 bean = gson.fromJson(dt, OkEntity2.class);
                        // Code "200" with Data "0" enables the button. Any other Data, including
                        // an empty one, disables it with a fixed text, and a non-200 code shows
                        // the server message on the disabled button. Example: Code "200" with Data
                        // "1" gives the grey, disabled button.
                        if("200".equals(bean.getCode())) {
                            if (!TextUtils.isEmpty(bean.Data) && bean.Data.equals("0")) {
                                submitBtnState =true;
                                btn.setText("立即缴费");
                                btn.setEnabled(true);
                                btn.setBackgroundResource(R.drawable.shape_solid_theme6);
                            } else {
                                submitBtnState =false;
                                btn.setText("您已参加过活动");
                                btn.setEnabled(false);
                                btn.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                            }
                        } else {
                            submitBtnState =false;
                            btn.setEnabled(false);
                            btn.setText(bean.getMessage());
                            btn.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                        }
                    }catch (Exception e){
                    }
                }
            }

            @Override
            public void onFailure(String url, String err) {
                dismissLoading();
                // A network failure shows the error text but leaves the button as it was laid out.
                ToastUtil.showToast(PayCB500Activity.this,err);
            }
        });

    }

    /**
     * Prints at most two decimals and drops trailing zeros: 12.5 prints as "12.5" and 100.0 prints
     * as "100".
     */
    DecimalFormat df = new DecimalFormat("0.##");

    /**
     * Gson serializes by field name, so the field must stay named UserId to match the request
     * body.
     */
    class PostData{
        String UserId;

        public PostData(String UserId) {
            this.UserId = UserId;
        }
    }

    /**
     * The same Gson field-name rule applies here, so Commissiontype is the JSON key.
     */
    class CommissionType {
        String UserId;
        int Commissiontype;

        public CommissionType(String UserId, int commissionType) {
            this.UserId = UserId;
            Commissiontype = commissionType;
        }
    }

    private double allMoney;
    private double usedMoney;
    private double curMoney;
    /**
     * Only delegates to initData.
     */
    private void setCommissionType(){
        initData();
    }

    private String getComStr(double db){
        // Unlike df, the "#.##" pattern drops the leading zero, so 0.5 formats as ".5" where df
        // gives "0.5".
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(db);
    }

    private void initData() {
        // A tap on tv_cur opens PayBillActivity with type 0 and the current value of allMoney in
        // the bundle.
        tv_cur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bu = new Bundle();
                bu.putString("title", "激励额度明细");
                bu.putString("titleUpName", "可用激励额度");
                bu.putDouble("allMoney",allMoney);
                bu.putInt("type",0);

                UIManager.turnToAct(PayCB500Activity.this, PayBillActivity.class, bu);
            }
        });
    }

    public boolean isLogin() {
        // Any stored user id other than "default" counts as logged in. A null id also counts,
        // because the only test is equality with "default".
        String UserId = SharedPreferencesUtil.getUserId(this);
        if ("default".equals(UserId)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * One handler serves every bound click and switches on the view id.
     */
    @OnClick({R.id.btn2, R.id.btn3, R.id.btn_pay, R.id.sdv_userHead,R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn2:
                // Logged-in users go to RecommendActivity with request code 11, and everyone else
                // is sent to login without a result request.
                if (this.isLogin()) {
                    Intent intent = new Intent(this, RecommendActivity.class);
                    startActivityForResult(intent, 11);
                } else {
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.btn3:
                // Opening the shop page needs both a logged-in id and the user info read in init;
                // if either is missing, login opens instead.
                if (this.isLogin()) {
                    //跳转到红铺购物中心
                    if(infoEntity!=null){
                        Intent intent = new Intent(this, H5RedShopActivity.class);
                        intent.putExtra("url", "http://shop.example/shopDetail.html?useSjId=6883e720-0506-4321-bf56-e843d2ed77e8&ShopId=64343ac1-4ee4-42aa-beac-932e247399a3&way=0");
                        startActivity(intent);
                    }else{
                        Intent intent4 = new Intent(this, LoginActivity.class);
                        startActivity(intent4);
                    }
                }else{
                    Intent intent4 = new Intent(this, LoginActivity.class);
                    startActivity(intent4);
                }
                break;
            case R.id.btn_pay://确定支付
                // Route "5" asks for a password first. Every other route starts the
                // upload-then-instant-payment chain directly.
                if (payType.equals("5")) {
                    final ConfirmDialogByIntegral integral = ConfirmDialogByIntegral.newInstance();
                    integral.show(getFragmentManager(), "verify");
                    integral.setOnBtnClickListener(new ConfirmDialogByIntegral.OnBtnClickListener() {
                        @Override
                        public void onBtnClick(View v, final String pw) throws Exception {
                            // An empty password only shows a toast, and nothing is sent.
                            if (pw.equals("")) {
                                Toast.makeText(getApplicationContext(), "交易密码不能为空！", Toast.LENGTH_LONG).show();
                            } else {
                                loadingDialog = LoadingDialog.newInstance("请求中");
                                loadingDialog.show(getFragmentManager(), "loading");
                                // Step one of the route-5 chain posts the user id, the eight-fold
                                // amount shown in tv_money, and bitmapPath.
                                OkHttpUtil.postJson("http://api.example/Index.asmx/GetCountryCardPayment", DesUtil.encrypt(gson.toJson(new GetCountryCardPayment(SharedPreferencesUtil.getUserId(PayCB500Activity.this), tv_money.getText().toString(),bitmapPath))), new OkHttpUtil.OnDataListener() {
                                    @Override
                                    public void onResponse(String url, String data) {
                                        if (!TextUtils.isEmpty(data)) {
                                            String dt = DesUtil.decrypt(data);
                                            // On this route the dialog closes as soon as the first
                                            // reply is decrypted, so the follow-up request runs
                                            // without it.
                                            dismissLoading();
                                            if ("http://api.example/Index.asmx/GetCountryCardPayment".equals(url)) {
                                                Log.e("loge", "商权宝缴费" + dt);
                                                try {
                                                    JSONObject o = new JSONObject(dt);
                                                    if (o.getInt("Code") == 200) {
                                                        // Step two sends et_money's raw amount, not the
                                                        // eight-fold one, together with the password, a
                                                        // fixed "3" and payType. Its reply is handled by
                                                        // this activity's own onResponse.
                                                        OkHttpUtil.postJson("http://api.example/Index.asmx/PayShopProduct_Sqb", DesUtil.encrypt(gson.toJson(new InstantPaySQB(SharedPreferencesUtil.getUserId(PayCB500Activity.this),"default",et_money.getText().toString().trim(),pw, "3",payType))), PayCB500Activity.this);
                                                    } else {
                                                        // A non-200 code ends the chain with a toast, and
                                                        // the dialog is already closed above.
                                                        ToastUtil.showToast(PayCB500Activity.this,  "上传失败");
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(String url, String err) {
                                        // A failure on this route only closes the dialog and shows
                                        // no message.
                                        dismissLoading();
                                    }
                                });
                            }
                        }
                    });

                } else {
                    // On the other routes the dialog stays open across both requests. It is closed
                    // in onResponse, or here on a failure, an empty reply or a non-200 code.
                    loadingDialog = LoadingDialog.newInstance("请求中");
                    loadingDialog.show(getFragmentManager(), "loading");
                    OkHttpUtil.postJson("http://api.example/Index.asmx/GetCountryCardPayment", DesUtil.encrypt(gson.toJson(new GetCountryCardPayment(SharedPreferencesUtil.getUserId(PayCB500Activity.this), tv_money.getText().toString(),bitmapPath))), new OkHttpUtil.OnDataListener() {
                        @Override
                        public void onResponse(String url, String data) {
                            if (!TextUtils.isEmpty(data)) {
                                String dt = DesUtil.decrypt(data);
                                    if ("http://api.example/Index.asmx/GetCountryCardPayment".equals(url)) {
                                        Log.e("loge", "上传缴费" + dt);
                                        try {
                                            JSONObject o = new JSONObject(dt);
                                            if (o.getInt("Code") == 200) {
                                                // The first reply's Data is reused as the
                                                // sysFileName argument of InstantPayment.
                                                String sysFileName=new JSONObject(dt).getString("Data");
                                                // The arguments include et_money's amount, payType,
                                                // a fixed "11", a client label and the device IP.
                                                // The reply returns to onResponse below, which picks
                                                // the payment path.
                                                OkHttpUtil.postJson("http://api.example/Index.asmx/InstantPayment", DesUtil.encrypt(gson.toJson(new InstantPayment(SharedPreferencesUtil.getUserId(PayCB500Activity.this),"default",et_money.getText().toString().trim(), payType, "11", "安卓应用", PhoneUtil.getIPAddress(PayCB500Activity.this), "0",sysFileName))), PayCB500Activity.this);
                                            } else {
                                                dismissLoading();
                                                ToastUtil.showToast(PayCB500Activity.this,  "上传失败");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                            } else {
                                dismissLoading();
                            }
                        }

                        @Override
                        public void onFailure(String url, String err) {
                            dismissLoading();
                            ToastUtil.showToast(PayCB500Activity.this, err);
                        }
                    });
                }
                break;

            case R.id.sdv_userHead:
                // Before the picker opens, the picture view is made full width at its current
                // pixel height, with 10dp margins on both sides and the bottom.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sdv_userHead.getHeight());
                int margin= PhoneUtil.dp2px(this,10);
                params.setMargins(margin,0, margin, margin);
                sdv_userHead.setLayoutParams(params);
                // The dialog calls back onItemClick with either the album button or the camera
                // button.
                UploadImgDialog uploadImgDialog = UploadImgDialog.newInstance("上传中");
                uploadImgDialog.setOnItemClickListener(this);
                uploadImgDialog.show(getFragmentManager(), "");
                break;
            case R.id.btn:
                    // Only an empty field or the exact text "0" is rejected, so "0.00" passes this
                    // check.
                    String money = "" + et_money.getText().toString().trim();
                    if (money.length() != 0 && !money.equals("0")) {
                        loadingDialog = LoadingDialog.newInstance("请求中");
                        loadingDialog.show(getFragmentManager(), "loading");

                        // The eligibility check runs again at submit time, so the panels switch
                        // only if the server still answers with Data "0".
                        OkHttpUtil.postJson("http://api.example/Index.asmx/IsGK_contribution500", DesUtil.encrypt(gson.toJson(new PostData(infoEntity.getUserId()))), new OkHttpUtil.OnDataListener() {
                            @Override
                            public void onResponse(String url, String data) {
                                dismissLoading();

                                if (!TextUtils.isEmpty(data)) {
                                    String dt = DesUtil.decrypt(data);

                                    try{
                                        OkEntity2 bean = gson.fromJson(dt, OkEntity2.class);
                                        if("200".equals(bean.getCode())) {
                                            if (!TextUtils.isEmpty(bean.Data) && bean.Data.equals("0")) {
                                                // Switching panels also runs setLL2View, which
                                                // installs the route listener. payType stays "1"
                                                // until the user picks another route.
                                                ll1.setVisibility(View.GONE);
                                                ll2.setVisibility(View.VISIBLE);
                                                setLL2View();
                                            } else {
                                                submitBtnState =false;
                                                btn.setText("您已参加过活动");
                                                btn.setEnabled(false);
                                                btn.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                                            }
                                        } else {
                                            submitBtnState =false;
                                            btn.setEnabled(false);
                                            btn.setText(bean.getMessage());
                                            btn.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                                        }
                                    }catch (Exception e){
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String url, String err) {
                                dismissLoading();
                                ToastUtil.showToast(PayCB500Activity.this,err);
                            }
                        });
                    } else {
                        ToastUtil.initToast(PayCB500Activity.this, "请输入消费金额");
                    }
                break;
        }
    }
    /**
     * Shows str in a popup 250dp wide and as tall as its content, placed below the anchor, 50dp to
     * the left and 15 pixels down. The popup is focusable and accepts outside touches, so a tap
     * outside it closes it.
     */
    private void showPopupWindowInfo(View anchor, String str) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_shop2, null, false);

        AutoSplitTextView as_content = (AutoSplitTextView) contentView.findViewById(R.id.as_content);
        as_content.setText(str);

        PopupWindow popupWindow = new PopupWindow(contentView, PhoneUtil.dp2px(this,250), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(anchor,PhoneUtil.dp2px(this,-50),15);
    }
    /**
     * Returns the screen x and y for a popup of contentView. It measures the content without
     * constraints, opens upward when the space below the anchor is smaller than the content
     * height, and aligns the popup to the right screen edge in both cases. Example: a screen 1920
     * high with an anchor top at 1700 and 100 high leaves 120 below; a 300-high content does not
     * fit, so y = 1700 - 300 = 1400.
     */
    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());

        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();

        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }
    /**
     * Fills ll2 from the user info and the amount field, and installs the route listener.
     */
    private void setLL2View() {
        if(infoEntity!=null) {
            tv_UserPhone.setText(infoEntity.getMobile());
            tv_UserName.setText(TextUtils.isEmpty(infoEntity.getNickName()) ? "红粉" : infoEntity.getNickName());
            // Parses the entered amount and shows it unchanged in tv_UserMoney and multiplied by 8
            // in tv_money. Example: 12.5 shows "12.5" and "100", and 0.01 shows "0.01" and "0.08".
            double d1=Double.valueOf(et_money.getText().toString()).doubleValue();
            tv_UserMoney.setText(df.format(d1));
            tv_money.setText(df.format((d1*8.0)));

            Log.e("loge", AppContext.getTypeEntity(7).getCommission());

            // WeChat can be chosen only when Constants.IsWeiXinPay is set.
            if (Constants.IsWeiXinPay) {
                rbPayWeChat.setEnabled(true);
            } else {
                rbPayWeChat.setEnabled(false);
            }

            rg_Payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // An id outside the three listed leaves payType unchanged.
                    switch (checkedId) {
                        case R.id.rb_payAli:
                            payType = "1";
                            break;
                        case R.id.rb_payWeChat:
                            payType = "0";
                            break;
                        case R.id.rb_paySqb:
                            payType = "5";
                            break;
                    }
                }
            });
        }
    }

    /**
     * The last InstantPayment or PayShopProduct_Sqb reply. getOrderStatus reads its serial number
     * later, so it must be set before onRestart polls.
     */
    UserRechargeDataEntity userRecharge;
    /**
     * Skips the call when no dialog has been created yet.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Only RESULT_OK results are handled: code 1 is an album pick, code 2 a camera capture and
     * code 4099 the payment result screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // An album pick is read from the returned Uri, then the bitmap is shown at once
                // and uploaded by decodeBm.
                Bitmap bitmap = BitMapUtil.Uri2Bitmap(this, data.getData());
                sdv_userHead.setBackgroundColor(Color.WHITE);
                sdv_userHead.setImageBitmap(bitmap);
                decodeBm(bitmap);
            } else if (requestCode == 2) {
                Bitmap bitmap = null;
                try {
                    // A camera capture arrives as the "data" parcelable. Any exception while
                    // decoding or showing it returns without an upload.
                    bitmap = BitMapUtil.decodeBitmap((Bitmap) data.getParcelableExtra("data"));
                    sdv_userHead.setBackgroundColor(Color.WHITE);
                    sdv_userHead.setImageBitmap(bitmap);
                    decodeBm(bitmap);
                } catch (Exception e) {
                    return;
                }
            } else if (requestCode == 4099) {
                // Only a true "result" extra finishes this screen as paid.
                boolean isRefresh = data.getBooleanExtra("result", false);
                if (isRefresh) {
                    payResult();
                }
            }
        }
    }

    /**
     * The handler is created on the main thread together with the activity, so handleMessage runs
     * there and can start activities after the background Alipay call.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // what 1 is the only message handled. aliPay's thread posts it with the raw result
                // string from the SDK.
                PayResult payResult = new PayResult((String) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultStatus = payResult.getResultStatus();
                Log.e("logP", "resultStatus: " + resultStatus);
                Intent intent = new Intent(PayCB500Activity.this, PayResultActivity.class);
                intent.putExtra("payMode", "ali");
                intent.putExtra("result", resultStatus);
                intent.putExtra("type", 1);
                // Request code 4099 routes the result screen's answer back to onActivityResult.
                startActivityForResult(intent, 4099);
            }
        }
    };


    /**
     * Uploads the picture. On a 200 reply bitmapPath takes the server file path, which the next
     * payment request then sends.
     */
    private void decodeBm(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.initToast(this, "图片错误");
            return;
        }
        if (bitmap == null) {
            ToastUtil.initToast(this, "图片错误");
            return;
        }

        isUpdating = false;
        // Upload progress is not shown, and the reply is decrypted and parsed as a
        // SingleWordEntity.
        OkHttpUtil.postStream("http://api.example/Index.asmx/UpLoadImg", infoEntity.getEnCode(), 0, bitmap, new OkHttpUtil.OnProgressMultiListener() {
            @Override
            public void onProgressMulti(int bytesWrite, int totalSize) {

            }
        }, new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String data) {
                String dt = DesUtil.decrypt(data);
                Log.e("loge", "上传" + dt);

                SingleWordEntity entity = gson.fromJson(dt, SingleWordEntity.class);
                if (entity != null && "200".equals(entity.getCode())) {
                    isUpdating = true;
                    bitmapPath = entity.getData().getFilePath();
                } else {
                    ToastUtil.initToast(PayCB500Activity.this, "上传失败");
                }
            }

            @Override
            public void onFailure(String url, String err) {
                isUpdating = false;
            }
        });



    }

    /**
     * The album choice opens ACTION_PICK for images with request code 1. The camera choice needs
     * the CAMERA permission and otherwise opens with request code 2.
     */
    @Override
    public void onItemClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btn_openAlbum:
                intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_openCamera:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // When the permission is missing, only the request with code 4100 is made
                    // here, and this method does not open the camera afterwards.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 4100);//授权码
                } else {
                    openCamera();
                }
                break;
        }
    }

    private void openCamera() {
        Intent intent2 = new Intent();
        // Pins the capture intent to the com.android.camera package when that package has a
        // launcher entry. Otherwise any app that handles ACTION_IMAGE_CAPTURE may answer.
        if (getPackageManager().getLaunchIntentForPackage("com.android.camera") != null) {
            intent2.setPackage("com.android.camera");
        }

        intent2.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent2, 2);
    }

    /**
     * The final-step handler, which tells InstantPayment replies from PayShopProduct_Sqb replies
     * by url. Any exception thrown inside ends the handling without a message.
     */
    @Override
    public void onResponse(String url, String data) {
        try {
            if (!TextUtils.isEmpty(data)) {
                String dt = DesUtil.decrypt(data);
                Log.e("loge", "缴费: " + dt);
                if ("http://api.example/Index.asmx/InstantPayment".equals(url)) {
                    dismissLoading();
                    userRecharge = gson.fromJson(dt, UserRechargeDataEntity.class);
                    if ("200".equals(userRecharge.getCode())) {
                        // A 200 InstantPayment reply picks the path by payType: "1" starts Alipay,
                        // "0" hands off to WeChat and "2" opens the returned notify URL in
                        // PayH5Activity.
                        if (payType.equals("1")) {
                            aliPay(userRecharge.getData());
                        } else if (payType.equals("0")) {
                            // Saves the operate value under fixed keys before the hand-off.
                            SharedPreferencesUtil.saveWeChatPay(this, "weChat", "recharge", userRecharge.getData().getOperateValue());
                            // An empty return from weChatPay is treated as no hand-off. Otherwise
                            // isUseWeChat arms the status poll in onRestart.
                            if (TextUtils.isEmpty(WeChatUtil.weChatPay(this, userRecharge.getData()))) {
                                dismissLoading();
                            } else {
                                isUseWeChat = true;
                            }
                        } else if (payType.equals("2")) {
                            Intent intent = new Intent(this, PayH5Activity.class);
                            intent.putExtra("url", userRecharge.getData().getNotifyUrl());
                            startActivity(intent);
                            // The H5 route sets the same flag, so onRestart also polls after it.
                            isUseWeChat = true;
                        }
                    } else {
                        dismissLoading();
                        ToastUtil.initNormalToast(this, userRecharge.getMessage());
                    }

                } else if ("http://api.example/Index.asmx/PayShopProduct_Sqb".equals(url)) {//商权宝
                    dismissLoading();
                    userRecharge = gson.fromJson(dt, UserRechargeDataEntity.class);
                    // Only a 200 code with route "5" reports result "200". A 200 under any other
                    // route, or any other code, reports "300".
                    if ("200".equals(userRecharge.getCode())) {
                        if (payType.equals("5")) {
                            Intent intent = new Intent(this, PayResultActivity.class);
                            intent.putExtra("payMode", "sqb");
                            intent.putExtra("result", "200");
                            intent.putExtra("type", 1);
                            startActivityForResult(intent, 4099);
                        } else {
                            Intent intent = new Intent(this, PayResultActivity.class);
                            intent.putExtra("payMode", "sqb");
                            intent.putExtra("result", "300");
                            intent.putExtra("type", 1);
                            startActivityForResult(intent, 4099);
                        }
                    } else {
                        dismissLoading();
                        Intent intent = new Intent(this, PayResultActivity.class);
                        intent.putExtra("payMode", "sqb");
                        intent.putExtra("result", "300");
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, 4099);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFailure(String url, String err) {
        // A failure in the final step closes the dialog and shows the error text.
        dismissLoading();
        ToastUtil.showToast(this, err);
    }

    /**
     * Runs when the user returns, for example from WeChat or the H5 page, and first clears any
     * dialog that is still showing.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        dismissLoading();
        // The shown code never resets isUseWeChat, so every later return to this screen polls
        // again while payType is "0" or "2".
        if (isUseWeChat) {
            if (payType.equals("2")) {
                getOrderStatus();
            }
            if (payType.equals("0")) {
                getOrderStatus();
            }
        }
    }

    /**
     * Queries GetPaySingle with the serial number from userRecharge. Data "1" finishes the screen
     * as paid, "0", "2", "3" and "4" each show a status toast, and any other value does nothing.
     */
    public void getOrderStatus() {
        loadingDialog = LoadingDialog.newInstance("正在查询支付状态");
        loadingDialog.show(getFragmentManager(), "loading");
        OkHttpUtil.postJson("http://api.example/Index.asmx/GetPaySingle", DesUtil.encrypt(gson.toJson(new GetPaySingle(userRecharge.getData().getSerialNumber()))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String data) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        String dt = DesUtil.decrypt(data);
                        Log.e("loge", "订单状态: " + dt);
                        dismissLoading();
                        PaySingleEntity paySingleEntity = gson.fromJson(dt, PaySingleEntity.class);
                        if (paySingleEntity.getCode() == 200) {
                            switch (paySingleEntity.getData()) {
                                case "0":
                                    ToastUtil.initNormalToast(PayCB500Activity.this, "未支付");
                                    break;
                                case "1":
                                    payResult();
                                    break;
                                case "2":
                                    ToastUtil.initNormalToast(PayCB500Activity.this, "已撤销");
                                    break;
                                case "3":
                                    ToastUtil.initNormalToast(PayCB500Activity.this, "阻断交易");
                                    break;
                                case "4":
                                    ToastUtil.initNormalToast(PayCB500Activity.this, "失败");
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String url, String err) {
            }
        });
    }

    /**
     * Signals success to the caller with RESULT_OK and closes the screen.
     */
    private void payResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 阿里支付
     */
    private void aliPay(final UserRechargeDataEntity.DataEntity dataEntity) {
        // Builds the order string on the calling thread, then runs the blocking PayTask.pay on a
        // new thread and hands the result to mHandler, because the follow-up screen must be
        // started from the main thread.
        dismissLoading();
        final String orderInfo = AliPayUtil.aliPay(this, dataEntity);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask aliPay = new PayTask(PayCB500Activity.this);
                String result = aliPay.pay(orderInfo, true);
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
     * These TextWatcher callbacks are empty; the amount is read only when a button is pressed.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

/*
 * Screen for recording an offline payment: the user picks one of up to four payment kinds, enters
 * an amount, uploads a photo receipt and submits. init sends two encrypted configuration requests.
 * onResponse routes every reply by its request URL; it fills the kind picker from one reply and
 * caches the partner settings from the other. Picking a kind sets type, switches which rows are
 * visible and fills them from the cached data. The photo flow (dialog, album or camera, then
 * upload in decodeBm) sets bitmapPath and isUpdating, and postServiceData checks all of this
 * before handing off to one of four posting methods, whose success reply resets the form.
 */
package com.eldaria.commercepower.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.custom.UploadImgDialog;
import com.eldaria.commercepower.info.OfflineDLFPayInfo;
import com.eldaria.commercepower.info.OfflineXFJLPayInfo;
import com.eldaria.commercepower.info.OfflineXXSHPayInfo;
import com.eldaria.commercepower.model.OfflineEntity;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.UserRechargeDataEntity;
import com.eldaria.commercepower.model.copartner.CopartnerPayInfo;
import com.eldaria.commercepower.model.copartner.PartnerConfigEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.BitMapUtil;
import com.eldaria.commercepower.util.CashierInputFilter;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.view.MSelectView_Edit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OfflinePaymentActivity extends BaseActivity implements UploadImgDialog.OnItemClickListener, OkHttpUtil.OnDataListener, TextWatcher, View.OnFocusChangeListener {
    @Bind(R.id.ll1)
    LinearLayout ll1;
    @Bind(R.id.et_money)
    EditText et_money;
    @Bind(R.id.sdv_userHead)
    SimpleDraweeView sdv_userHead;
    @Bind(R.id.btn)
    Button btn;

    @Bind(R.id.tv_Proxy)
    TextView tvProxy;
    @Bind(R.id.ll_Proxy)
    LinearLayout llProxy;
    @Bind(R.id.tv_Proxy_money)
    TextView tvProxyMoney;
    @Bind(R.id.ll_Proxy_money)
    LinearLayout llProxyMoney;

    @Bind(R.id.et_mobile)
    EditText etMobile;
    @Bind(R.id.ll_mobile)
    LinearLayout llMobile;

    @Bind(R.id.tv_manager_charge)
    TextView tvManagerCharge;
    @Bind(R.id.ll_manager_charge)
    LinearLayout llManagerCharge;

    @Bind(R.id.ll_money)
    LinearLayout llMoney;
    @Bind(R.id.tv_jifen)
    TextView tvJifen;
    @Bind(R.id.ll_jifen)
    LinearLayout llJifen;

    @Bind(R.id.tv_Charge)
    TextView tvCharge;
    @Bind(R.id.ll_Charge)
    LinearLayout llCharge;
    @Bind(R.id.at_info)
    TextView atInfo;

    @Bind(R.id.pb_h5)
    public ProgressBar progressBar;
    @Bind(R.id.wv_h5)
    public WebView webView;
    @Bind(R.id.tv_Proxy_info)
    TextView tvProxyInfo;
    @Bind(R.id.m_pay_type)
    MSelectView_Edit m_pay_type;
    /**
     * Labels of the pay kinds from the configuration reply. onOtherChecked compares the selected
     * text against them in order, so if two labels are equal the text resolves to the lower kind
     * number.
     */
    String type1, type2, type3, type4;
    private LoadingDialog loadingDialog;
    /**
     * Server-side path of the uploaded receipt. The upload reply in decodeBm fills it, every
     * submission sends it, and setInitLayout puts it back to its initial value.
     */
    String bitmapPath = "default";
    /**
     * File the camera writes to. createTakePhotoFile sets it before the capture intent starts, and
     * onActivityResult reads it back for request 2.
     */
    String mCurrentPhotoPath;
    /**
     * True only after an upload reply reports code 200. It is cleared when an upload starts or
     * fails and when the form resets, and postServiceData refuses to submit while it is false.
     */
    boolean isUpdating = false;
    Gson gson = new GsonBuilder().create();
    /**
     * Selected pay kind, 1 to 4 matching type1 to type4. The value -1 means nothing has been
     * chosen, and postServiceData rejects it.
     */
    int type = -1;
    UserInfoEntity.DataEntity infoEntity;
    UserRechargeDataEntity userRecharge;
    OfflineEntity offlineEntity;
    PartnerConfigEntity mPartnerConfigEntity;
    /**
     * Rates parsed from the configuration reply, or -1 when the reply left them empty.
     * mNormalCharge is the divisor in the points calculation.
     */
    double mCommissionRLBL, mNormalCharge;
    /**
     * Partner cost from the partner configuration reply. A partner submission must be at least 30%
     * of it, and it stays 0 until that reply arrives.
     */
    private double mPartnerCost;
    private String mArea_Name, mArea_Id;
    String mAreaId, mAgentId, mCityName;
    /**
     * Minimum amount for the agent and partner kinds, taken from the configuration or the partner
     * cost. It is -1 when absent, so the check in postProxyData then lets any amount through.
     */
    double startMoney;
    private PartnerConfigEntity.DataBean mPartnerData;

    String mUrlInfo = "http://www.commerce.example/News/Detail/e32f4ac2-f769-4608-a0e9-823e7326eae3";
    /**
     * Formats with at most two decimals and no trailing zeros, for example 1500.0 gives "1500" and
     * 3.14159 gives "3.14".
     */
    DecimalFormat df = new DecimalFormat("#.##");

    @Override
    protected int getViewResId() {
        return R.layout.activity_off_payment;
    }


    @Override
    protected void init() {
        // The stored user info supplies the user id for every request and the code for the upload,
        // so init assumes it is present.
        infoEntity = PhoneUtil.getUserInfo(this);
        ActionBarUtil.initActionBarWithIcon(getSupportActionBar(), "线下打款",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                },
                R.drawable.ic_offline_account,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OfflinePaymentActivity.this, OfflineBillActivity.class);
                        intent.putExtra("name", "线下打款记录");
                        startActivity(intent);
                    }
                });
        // CashierInputFilter limits what can be typed as an amount. The watcher then refreshes the
        // points estimate after each change.
        InputFilter[] filters = {new CashierInputFilter()};
        et_money.setFilters(filters);
        et_money.addTextChangedListener(this);
        // One loading dialog covers both requests below, and the first reply to arrive dismisses
        // it in onResponse.
        loadingDialog = LoadingDialog.newInstance("加载中");
        loadingDialog.show(getFragmentManager(), "loading");

        // Both requests send the same body: the user id serialized by Gson and encrypted with
        // DesUtil. Their replies return through onResponse on this activity and are told apart by
        // URL.
        String jsonData = gson.toJson(new PostData(infoEntity.getUserId()));
        OkHttpUtil.postJson("http://service.commerce.example/Index.asmx/Offline_integral_Configuration", DesUtil.encrypt(jsonData), this);
        OkHttpUtil.postJson("http://service.commerce.example/Index.asmx/Partner_Config", DesUtil.encrypt(jsonData), this);

        // Both inputs hide their hint while focused and restore it on leaving; see onFocusChange.
        etMobile.setOnFocusChangeListener(this);
        et_money.setOnFocusChangeListener(this);

        // Starts from the blank state, with every optional row and the submit button hidden until
        // a kind is picked.
        setInitLayout();
        webView.requestFocusFromTouch();
        // The info page needs JavaScript. The transparent background lets the layout behind the
        // WebView show through.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setBackgroundColor(0);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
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
        webView.loadUrl(mUrlInfo);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Both fields get the same treatment: on focus the hint text is parked in the view's tag
        // and cleared, and on blur it is put back from the tag. This needs a hint to be set when
        // focus arrives, and a focus gain to have stored the tag before the first blur.
        int i = v.getId();
        if (i == R.id.et_mobile) {
            EditText te = (EditText) v;
            if (hasFocus) {
                te.setTag(te.getHint().toString());
                te.setHint("");
            } else {
                te.setHint(te.getTag().toString());
            }

        } else if (i == R.id.et_money) {
            EditText te = (EditText) v;
            if (hasFocus) {
                te.setTag(te.getHint().toString());
                te.setHint("");
            } else {
                te.setHint(te.getTag().toString());
            }

        }

    }


    /**
     * Every reply path calls this, so it may run on a dialog that has already been dismissed or on
     * one shown later.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Latest configuration data. setOfflineData reads AreaId, AgentId and AreaName from this field
     * rather than from its argument, so the field must be set first, as setOfflineType does.
     */
    OfflineEntity.DataBean mData;

    /**
     * Runs once the configuration reply arrives. The picker list holds only non-empty labels, so
     * with str2 empty it becomes type1, type3, type4. The picker position then no longer equals
     * the kind number, which is why the kind is matched by text.
     */
    private void setOfflineType(OfflineEntity.DataBean data) {
        m_pay_type.setContentHintColor(getResources().getColor(R.color.m_tv_gray));
        type1 = data.getStr1();
        type2 = data.getStr2();
        type3 = data.getStr3();
        type4 = data.getStr4();
        mData = data;
        List<String> list_data = new ArrayList<>();
        if (!TextUtils.isEmpty(type1)) {
            list_data.add(type1);
        }
        if (!TextUtils.isEmpty(type2)) {
            list_data.add(type2);
        }
        if (!TextUtils.isEmpty(type3)) {
            list_data.add(type3);
        }
        if (!TextUtils.isEmpty(type4)) {
            list_data.add(type4);
        }
        m_pay_type.setWheelDatas(list_data);
        // Picking an entry switches the visible rows, records type and refreshes the displayed
        // values. Kinds 1 to 3 use the configuration data; kind 4 uses the partner data, and
        // setCopartnerData shows nothing while that reply is missing.
        m_pay_type.setOtherCheckListener(new MSelectView_Edit.OtherCheckListener() {
            @Override
            public void onShowDialogListener() {
                m_pay_type.showDialog();
            }

            @Override
            public void onOtherChecked(String content, int position) {
                if (!TextUtils.isEmpty(content)) {
                    if (content.equals(type1)) {
                        setShopLayout();
                        type = 1;
                        setOfflineData(mData);
                    } else if (content.equals(type2)) {
                        setPayLayout();
                        type = 2;
                        setOfflineData(mData);
                    } else if (content.equals(type3)) {
                        setProxyLayout();
                        type = 3;
                        setOfflineData(mData);
                    } else if (content.equals(type4)) {
                        setProxyLayout2();
                        type = 4;
                        setCopartnerData(mPartnerData);
                    }
                }
            }

            @Override
            public void onOtherCheckedPre() {

            }
        });
        // Fills the rows once up front so the values are ready whichever kind is picked first.
        setOfflineData(mData);

    }

    /**
     * 合伙人显示
     *
     * @param data
     */
    private void setCopartnerData(PartnerConfigEntity.DataBean data) {
        // The partner data is null until the partner configuration reply has arrived with data, so
        // nothing is changed then. A cost of 2000 sets startMoney to 2000 and shows "2000元"; a
        // cost of zero or less shows "0" and sets startMoney to -1.
        if (data == null) {
            return;
        }
        //合伙人城市
        if (TextUtils.isEmpty(data.getArea_Name())) {
            tvProxy.setText("-");
        } else {
            tvProxy.setText(data.getArea_Name());
        }
        //合伙人启动金额
        if (data.getPartner_Cost() <= 0) {
            tvProxyMoney.setText("0");
            startMoney = -1;
        } else {
            startMoney = data.getPartner_Cost();
            tvProxyMoney.setText(df.format(startMoney) + "元");
        }

    }

    /**
     * 设置数据显示
     *
     * @param data
     */
    private void setOfflineData(OfflineEntity.DataBean data) {
        // Each value arrives as a string, and an empty one means not configured: the row shows "-"
        // (or "0" for the amount) and the field is set to -1. Non-empty strings go through
        // Double.valueOf, which throws on non-numeric text. Only the first call runs inside
        // onResponse's try block, where such an exception just closes the loading dialog.
        if (TextUtils.isEmpty(data.Commission_rlbl)) {
            tvCharge.setText("-");
            mCommissionRLBL = -1;
        } else {
            mCommissionRLBL = Double.valueOf(data.Commission_rlbl);
            tvCharge.setText(getComStr(mCommissionRLBL) + "%");
        }
        //身份
        if (TextUtils.isEmpty(data.ApplicationType)) {
            tvProxy.setText("-");
        } else if (data.ApplicationType.equals("1")) {
            tvProxy.setText("市级" + "  " + data.AreaName);
        } else if (data.ApplicationType.equals("2")) {
            tvProxy.setText("县级" + "   " + data.AreaName);
        } else if (data.ApplicationType.equals("3")) {
            tvProxy.setText("乡镇级" + "   " + data.AreaName);
        } else {
            tvProxy.setText(data.ApplicationType);
        }
        //启动金额
        if (TextUtils.isEmpty(data.ActualMoney)) {
            tvProxyMoney.setText("0");
            startMoney = -1;
        } else {
            startMoney = Double.valueOf(data.ActualMoney);
            tvProxyMoney.setText(getComStr(startMoney) + "元");
        }

        // Reads mData rather than data; every call shown passes mData itself, so the two are the
        // same object.
        mAreaId = mData.AreaId;
        mAgentId = mData.AgentId;
        mCityName = mData.AreaName;

        // A rate of "10" shows "10%" and becomes the divisor for points, so 50 entered gives 500
        // points.
        if (TextUtils.isEmpty(data.Commission_glfl)) {
            tvManagerCharge.setText("-");
            mNormalCharge = -1;
        } else {
            mNormalCharge = Double.valueOf(data.Commission_glfl);
            tvManagerCharge.setText(getComStr(mNormalCharge) + "%");

        }


    }

    /**
     * 基本三个　整体
     */
    private void setInitLayout() {
        // Also serves as the reset after a successful submission. It clears both inputs, the
        // picker text, the upload state and the receipt path, so another submission needs a new
        // upload.
        llProxy.setVisibility(View.GONE);
        llProxyMoney.setVisibility(View.GONE);
        llMobile.setVisibility(View.GONE);
        llCharge.setVisibility(View.GONE);
        llManagerCharge.setVisibility(View.GONE);
        llJifen.setVisibility(View.GONE);
        et_money.setText("");
        etMobile.setText("");
        m_pay_type.setSel_position(0, "未选择");
        btn.setVisibility(View.GONE);
        bitmapPath = "default";
        isUpdating = false;
        sdv_userHead.setImageURI(Uri.parse("res://com.eldaria.commercepower/2131165311"));
    }

    /**
     * 商户线下
     */
    private void setShopLayout() {
        // Merchant kind shows the consumer mobile and rate rows. Each layout method sets all six
        // optional rows, so switching kinds never leaves rows from the previous one visible.
        llProxy.setVisibility(View.GONE);
        llProxyMoney.setVisibility(View.GONE);
        llMobile.setVisibility(View.VISIBLE);
        llCharge.setVisibility(View.VISIBLE);
        llManagerCharge.setVisibility(View.GONE);
        llJifen.setVisibility(View.GONE);
        btn.setVisibility(View.VISIBLE);

    }

    /**
     * 线下支付
     */
    private void setPayLayout() {
        // This kind shows the fee rate and the points estimate, which the text watcher keeps
        // current as the amount changes.
        llProxy.setVisibility(View.GONE);
        llProxyMoney.setVisibility(View.GONE);
        llMobile.setVisibility(View.GONE);
        llCharge.setVisibility(View.GONE);
        llManagerCharge.setVisibility(View.VISIBLE);
        llJifen.setVisibility(View.VISIBLE);
        btn.setVisibility(View.VISIBLE);

    }

    /**
     * 代理商
     */
    private void setProxyLayout() {
        // The agent and partner kinds share the area and amount rows and differ only in this
        // label. setOfflineData and setCopartnerData both write into tvProxy and tvProxyMoney.
        llProxy.setVisibility(View.VISIBLE);
        llProxyMoney.setVisibility(View.VISIBLE);
        tvProxyInfo.setText("启动金额");
        llMobile.setVisibility(View.GONE);
        llCharge.setVisibility(View.GONE);
        llManagerCharge.setVisibility(View.GONE);
        llJifen.setVisibility(View.GONE);
        btn.setVisibility(View.VISIBLE);

    }

    /**
     * 合伙人
     *
     */
    private void setProxyLayout2() {
        // Partner variant of the same rows; setCopartnerData fills them with the partner data.
        llProxy.setVisibility(View.VISIBLE);
        llProxyMoney.setVisibility(View.VISIBLE);
        tvProxyInfo.setText("合伙费用");
        llMobile.setVisibility(View.GONE);
        llCharge.setVisibility(View.GONE);
        llManagerCharge.setVisibility(View.GONE);
        llJifen.setVisibility(View.GONE);
        btn.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.sdv_userHead, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sdv_userHead:
                // Before the dialog opens, the image is stretched to full width at its current
                // height, with 10dp margins on the sides and bottom; dp2px converts for screen
                // density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sdv_userHead.getHeight());
                int leftMargin = PhoneUtil.dp2px(this, 10);
                params.setMargins(leftMargin, 0, leftMargin, leftMargin);
                sdv_userHead.setLayoutParams(params);
                // The dialog's choices come back through onItemClick.
                UploadImgDialog dialog = UploadImgDialog.newInstance("上传中");
                dialog.setOnItemClickListener(this);
                dialog.show(getFragmentManager(), "");
                break;
            case R.id.btn:
                postServiceData();
                break;

        }

    }

    /**
     * 上传数据
     */

    private void postServiceData() {
        // Checks run in order: a kind is chosen, the amount is not empty, the amount is at least
        // 0.01 (so "0.005" is rejected), and an upload has finished. Each posting method below
        // then applies its own rules.
        if (type == -1) {
            ToastUtil.initNormalToast(OfflinePaymentActivity.this, "请选择打款类型");
            return;
        }  else if (et_money.getText().length() == 0) {
            ToastUtil.initNormalToast(OfflinePaymentActivity.this, "请输入打款金额");
            return;
        } else if (Float.parseFloat(et_money.getText().toString()) < 0.01) {
            ToastUtil.initNormalToast(OfflinePaymentActivity.this, "请输入大于0的数");
            return;
        }
        if (!isUpdating) {
            ToastUtil.initNormalToast(OfflinePaymentActivity.this, "请上传照片凭证");
            return;
        }
        // type selects the endpoint and body: 1 merchant, 2 points payment, 3 agent, 4 partner.
        switch (type) {
            case 1:
                postShopData();
                break;
            case 2:


                postPayData();

                break;
            case 3:

                postProxyData();
                break;
            case 4:

                postProxyData2();
                break;

        }
    }

    /**
     * 代理上传
     *
     */
    private void postProxyData() {
        // The amount must not be below startMoney. With a start of 5000, an entry of 4999.5 is
        // rejected and 5000 passes.
        String money;
        //规则
        if (Float.parseFloat(et_money.getText().toString()) < startMoney) {
            ToastUtil.initNormalToast(OfflinePaymentActivity.this, "必须大于启动金额");
            return;
        } else {
            money = et_money.getText().toString().trim();
        }
        // mData is null only while the configuration reply has not filled it.
        if (mData == null) {
            ToastUtil.initNormalToast(OfflinePaymentActivity.this, "数据异常");
            return;
        }
        loadingDialog = LoadingDialog.newInstance("提交中");
        loadingDialog.show(getFragmentManager(), "loading");
        // The body carries agent id, city, user id, kind, application type, area id, the amount as
        // typed, the start amount and the receipt path. It is encrypted before posting, and the
        // reply returns to onResponse.
        String jsonData = gson.toJson(new OfflineDLFPayInfo(mAgentId, mCityName, infoEntity.getUserId(), type + "", mData.ApplicationType, mAreaId, money, startMoney + "", bitmapPath));
        OkHttpUtil.postJson("http://service.commerce.example/Index.asmx/Save_DLF_Offlineintegral", DesUtil.encrypt(jsonData), this);


    }

    /**
     * 合伙人上传
     *
     */
    private void postProxyData2() {
        // The minimum is 30% of the partner cost: a cost of 10000 requires at least 3000, so 2999
        // is rejected. Before the partner reply arrives the cost is 0 and any amount passes this
        // check.
        String money;
        //规则
        if (Float.parseFloat(et_money.getText().toString()) < mPartnerCost*0.3) {
            ToastUtil.initNormalToast(OfflinePaymentActivity.this, "必须大于等于启动金额30%");
            return;
        } else {
            money = et_money.getText().toString().trim();
        }
        // The null check here stops the submission when the partner configuration never arrived.
        if (mPartnerData == null) {
            ToastUtil.initNormalToast(OfflinePaymentActivity.this, "数据异常");
            return;
        }
        loadingDialog = LoadingDialog.newInstance("提交中");
        loadingDialog.show(getFragmentManager(), "loading");
        // The partner cost is sent as Java's double string, for example 10000.0 becomes "10000.0",
        // while the amount goes as typed.
        String jsonData = gson.toJson(new CopartnerPayInfo(infoEntity.getUserId(), mPartnerData.Area_Id, mPartnerData.getPartner_Cost() + "", money, bitmapPath,mPartnerData.Area_Name));
        OkHttpUtil.postJson("http://service.commerce.example/Index.asmx/Check_Partner", DesUtil.encrypt(jsonData), this);


    }

    /**
     * 线下支付
     */
    private void postPayData() {
        // Points = amount / fee rate × 100, the same formula as the live estimate: 50 at a rate of
        // 10 gives 500. The rate and points go through getComStr, and the amount is sent as typed.
        String money = et_money.getText().toString().trim();
        Double exchange = Double.valueOf(money);
        Double jifen;
        jifen = exchange / mNormalCharge * 100;
        loadingDialog = LoadingDialog.newInstance("提交中");
        loadingDialog.show(getFragmentManager(), "loading");
        String jsonData = gson.toJson(new OfflineXFJLPayInfo(infoEntity.getUserId(), type + "", getComStr(mNormalCharge), money, getComStr(jifen), bitmapPath));
        OkHttpUtil.postJson("http://service.commerce.example/Index.asmx/Save_XFJL_Offlineintegral", DesUtil.encrypt(jsonData), this);
    }

    /**
     * 线下商户
     */
    private void postShopData() {

        //规则
        String mobile, money;
        // The mobile must be 11 digits matching the pattern: "13812345678" passes and
        // "12812345678" fails, because the second digit must be 3, 4, 5, 7 or 8.
        if (etMobile.getText().length() == 0) {
            ToastUtil.initNormalToast(OfflinePaymentActivity.this, "请输入消费者手机号码");
            return;
        } else if (!etMobile.getText().toString().matches("^1(3[0-9]|4[5,7]|5[0-9]|7[0-9]|8[0-9])\\d{8}$")) {
            ToastUtil.initNormalToast(OfflinePaymentActivity.this, "请输入正确的消费者手机号");
            return;
        } else {
            mobile = etMobile.getText().toString().trim();
        }
        money = et_money.getText().toString().trim();
        loadingDialog = LoadingDialog.newInstance("提交中");
        loadingDialog.show(getFragmentManager(), "loading");
        // The commission rate is formatted by getComStr, so 0.5 is sent as "0.5".
        String jsonData = gson.toJson(new OfflineXXSHPayInfo(infoEntity.getUserId(), type + "", mobile, money, getComStr(mCommissionRLBL), bitmapPath));
        OkHttpUtil.postJson("http://service.commerce.example/Index.asmx/Save_XXSH_Offlineintegral", DesUtil.encrypt(jsonData), this);

    }

    @Override
    public void onResponse(String url, String result) {
        try {
            // The dialog is dismissed first for every reply, including the configuration ones. By
            // then the dialog field may point to a dialog shown after the request.
            dismissLoading();
            // Replies arrive encrypted and are decrypted before parsing. The emptiness check is
            // made on the raw result.
            String jsonData = DesUtil.decrypt(result);
            if (!TextUtils.isEmpty(result)) {
                Log.e("loge", "线下打款: " + jsonData);
                // Replies are routed by exact request URL. The configuration reply fills the
                // picker, the four submission endpoints share one handler, and the partner
                // configuration is only cached.
                if ("http://service.commerce.example/Index.asmx/Offline_integral_Configuration".equals(url)) {
                    offlineEntity = new Gson().fromJson(jsonData, OfflineEntity.class);
                    if ("200".equals(offlineEntity.getCode())) {
                        if (offlineEntity.getData() != null) {
                            setOfflineType(offlineEntity.getData());
                        } else {
                            ToastUtil.initToast(this, "获取数据失败");
                        }

                    } else {
                        ToastUtil.initToast(this, offlineEntity.getMessage());
                    }
                } else if ("http://service.commerce.example/Index.asmx/Save_DLF_Offlineintegral".equals(url)
                        | "http://service.commerce.example/Index.asmx/Save_XFJL_Offlineintegral".equals(url)
                        | "http://service.commerce.example/Index.asmx/Save_XXSH_Offlineintegral".equals(url)
                        | "http://service.commerce.example/Index.asmx/Check_Partner".equals(url)) {
                    dismissLoading();
                    offlineEntity = new Gson().fromJson(jsonData, OfflineEntity.class);
                    // Code "200" means success. setResult(RESULT_OK) tells the caller a payment
                    // was recorded, and setInitLayout clears the form and the upload state.
                    if ("200".equals(offlineEntity.getCode())) {
                        ToastUtil.initToast(this, "提交成功");
                        setResult(RESULT_OK);
                        setInitLayout();
                    } else {
                        ToastUtil.initToast(this, offlineEntity.getMessage());
                    }

                } else if ("http://service.commerce.example/Index.asmx/Partner_Config".equals(url)) {
                    // The cached partner values reach the screen only when kind 4 is picked,
                    // through setCopartnerData.
                    mPartnerConfigEntity = new Gson().fromJson(jsonData, PartnerConfigEntity.class);
                    if ("200".equals(mPartnerConfigEntity.getCode())) {
                        if (mPartnerConfigEntity.getData() != null) {
                            mPartnerData = mPartnerConfigEntity.getData();
                            mPartnerCost = mPartnerConfigEntity.getData().getPartner_Cost();
                            mArea_Name = mPartnerConfigEntity.getData().getArea_Name();
                            mArea_Id = mPartnerConfigEntity.getData().getArea_Id();

                        } else {
                            ToastUtil.initToast(this, "获取数据失败");
                        }

                    } else {
                        ToastUtil.initToast(this, mPartnerConfigEntity.Message);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while decrypting, parsing or updating views is swallowed after the
            // dialog is closed.
            dismissLoading();
        }

    }

    @Override
    public void onFailure(String url, String errorMessage) {
        // The error text is shown and the dialog closed; the request is not retried.
        ToastUtil.showToast(this, errorMessage);
        dismissLoading();
    }

    /**
     * Gson serializes the field under its own name, so the JSON key is "UserId".
     */
    class PostData {
        String UserId;

        public PostData(String userId) {
            UserId = userId;
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is an album pick and 2 is a camera capture. Other codes and non-OK results are
        // ignored. Both paths show the image on a white background and then upload it through
        // decodeBm.
        if (resultCode == RESULT_OK) {
            Bitmap bitmap;
            switch (requestCode) {
                case 1:
                    bitmap = BitMapUtil.Uri2Bitmap(this, data.getData());
                    sdv_userHead.setBackgroundColor(Color.WHITE);
                    sdv_userHead.setImageBitmap(bitmap);
                    decodeBm(bitmap);
                    break;
                case 2:
                    try {
                        // The camera file is re-encoded as JPEG at quality 80 and decoded again
                        // before display and upload. Any exception here, for example a missing
                        // file, is dropped without a message.
                        Bitmap bt = BitmapFactory.decodeFile(mCurrentPhotoPath);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bt.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                        byte[] buffer = baos.toByteArray();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                        sdv_userHead.setBackgroundColor(Color.WHITE);
                        sdv_userHead.setImageBitmap(bitmap);
                        decodeBm(bitmap);
                    } catch (Exception e) {
                    }
                    break;

            }
        }
    }

    private void compressQuality() {

    }

    /**
     * Capture starts only when some app can handle the intent. The file's content URI comes from
     * the FileProvider under this authority, and write permission is granted to each matching
     * camera app so it can store the photo there. The result arrives as request 2.
     */
    private void doTakePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            Uri photoUri = FileProvider.getUriForFile(this, "com.eldaria.commercepower.fileprovider", createTakePhotoFile());//获取文件的Uri
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(takePictureIntent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        );//授予临时写入权限
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri); // set the image file name
            startActivityForResult(takePictureIntent, 2);
        }
    }

    /**
     * Always the same file name under the app's external pictures directory, so each capture
     * overwrites the previous one. The path is recorded in mCurrentPhotoPath for onActivityResult.
     */
    private File createTakePhotoFile() {
        // Create an image file name
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "take_photo");
        if (!storageDir.exists())
            storageDir.mkdirs();
        File image = new File(storageDir, "default_image.jpg");
        mCurrentPhotoPath = image.getPath();
        return image;
    }

    private void doTakePhotoIn7(String mCurrentPhotoPath) {
        try {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpg");
            contentValues.put(MediaStore.Images.ImageColumns.DATA, mCurrentPhotoPath);
            takePhoto(2, getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a capture with read and write URI grants. When uri is null, no output location is
     * set.
     */
    public void takePhoto(int takePhotoCode, Uri uri) {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加读取权限
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加写入权限
        if (uri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        }
        startActivityForResult(intent, takePhotoCode);
    }

    private void decodeBm(Bitmap bitmap) {
        // The upload posts the bitmap with the user's code. isUpdating is cleared first, so no
        // submission can go out while this upload is in flight. On code 200 the returned file path
        // becomes bitmapPath; any other code shows a failure toast. Progress is ignored.
        if (bitmap == null) {
            ToastUtil.initToast(OfflinePaymentActivity.this, "图片错误");
        } else {
            if (bitmap != null) {
                isUpdating = false;
                OkHttpUtil.postStream("http://service.commerce.example/Index.asmx/UpLoadImg", infoEntity.getEnCode(), 0, bitmap, new OkHttpUtil.OnProgressMultiListener() {
                    @Override
                    public void onProgressMulti(int progress, int totle) {

                    }
                }, new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String result) {
                        String jsonData = DesUtil.decrypt(result);
                        Log.e("loge", "上传" + jsonData);
                        SingleWordEntity entity = gson.fromJson(jsonData, SingleWordEntity.class);
                        if ("200".equals(entity.getCode())) {
                            isUpdating = true;

                            bitmapPath = entity.getData().getFilePath();
                        } else {
                            ToastUtil.initToast(OfflinePaymentActivity.this, "上传失败");
                        }
                    }

                    @Override
                    public void onFailure(String url, String errorMessage) {
                        isUpdating = false;

                    }
                });
            } else {
                ToastUtil.initToast(OfflinePaymentActivity.this, "图片错误");
            }
        }
    }

    @Override
    public void onItemClick(View view) {
        // The album choice opens a picker under request 1. The camera needs the CAMERA permission;
        // if it is missing, the permission is requested with code 4100 and the camera is not
        // opened in this call.
        switch (view.getId()) {
            case R.id.btn_openAlbum:
                Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
                openAlbumIntent.setType("image/*");
                startActivityForResult(openAlbumIntent, 1);
                break;
            case R.id.btn_openCamera:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 4100);
                } else {
                    openCamera();
                }
                break;
        }
    }

    private void openCamera() {
        doTakePhoto();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //延迟计算
        Message msg = new Message();
        msg.what = 2;
        String exchangeStr = et_money.getText().toString().trim();
        if (TextUtils.isEmpty(exchangeStr) || exchangeStr.equals("0")) {
            msg.obj = "0";
        } else {
            msg.obj = exchangeStr;
        }
        mHandler.sendMessageDelayed(msg, 500);

    }

    /**
     * The Handler is created while the activity is constructed, so its messages are handled on
     * that thread's looper and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 2) {
                String exchangeMoneyStr = (String) msg.obj;
                // Points = amount / mNormalCharge × 100, so "25" at a rate of 5 shows 500. A "0"
                // message always shows "0".
                Double jifen = (Double.valueOf(exchangeMoneyStr) / mNormalCharge) * 100;
                if (exchangeMoneyStr.equals("0")) {
                    tvJifen.setText("0");
                } else {
                    tvJifen.setText(getComStr(jifen));
                }

            }

        }
    };

    /**
     * 最多保留两位小数
     *
     * @param str
     * @return
     */
    private String getComStr(double str) {
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(str);
    }

}

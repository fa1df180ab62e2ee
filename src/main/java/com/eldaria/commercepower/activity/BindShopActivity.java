/*
 * Lets a merchant view and bind third-party collection accounts. init wires the views, starts a
 * status query for the saved user id and loads a help page into the WebView. The activity is the
 * listener for that query and for later bind requests, and onResponse tells the replies apart by
 * comparing the request URL. btn_bind first posts a verification of the entered value and on
 * success swaps ll_bind_shop1 for ll_bind_shop0. The ali dialog posts an account update whose
 * reply re-runs the status query so the labels refresh, while the wx dialog only launches another
 * app.
 */
package com.eldaria.commercepower.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.BindShopAliAndWxStateEntity;
import com.eldaria.commercepower.model.BindShopInfo;
import com.eldaria.commercepower.model.BindShopSearchEntity;
import com.eldaria.commercepower.model.BindShopSearchInfo;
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

/**
 * Acting as OkHttpUtil.OnDataListener lets several requests share one onResponse/onFailure pair,
 * and as View.OnClickListener the class serves btn_bind.
 */
public class BindShopActivity extends BaseActivity implements OkHttpUtil.OnDataListener, View.OnClickListener {

    /**
     * These views are looked up by hand in init rather than bound, so they stay null until init
     * has run.
     */
    EditText et_bankcardMobile;
    EditText et_regIdentifybank;
    LinearLayout ll_ali;
    LinearLayout ll_wx;
    TextView tv_ali;
    TextView tv_wx;
    Button btn_bind;
    LinearLayout ll_bind_shop0;
    LinearLayout ll_bind_shop1;
    UserInfoEntity.DataEntity infoEntity;

    private LoadingDialog loadingDialog;
    private Gson gson = new GsonBuilder().create();
    private Handler handler = new Handler();
    /**
     * getCodeTime and correctCode are set together when a GetMobileCode reply has code 200: the
     * reply's arrival time in milliseconds and the code carried in its data.
     */
    private long getCodeTime;
    private int timeNum = 120;
    private String correctCode;
    private String mobile;

    @Bind(R.id.wv_h5)
    public WebView webView;

    @Bind(R.id.pb_h5)
    public ProgressBar progressBar;

    @Override
    protected int getViewResId() {
        return R.layout.activity_bind_shop;
    }

    /**
     * Every handler below uses the view fields and infoEntity assigned here, so they all assume
     * this has run.
     */
    @Override
    protected void init() {
        infoEntity = PhoneUtil.getUserInfo(this);
        ll_bind_shop0 = (LinearLayout) findViewById(R.id.ll_bind_shop0);
        ll_bind_shop1 = (LinearLayout) findViewById(R.id.ll_bind_shop1);
        et_bankcardMobile = (EditText) findViewById(R.id.et_bankcardMobile);
        et_regIdentifybank = (EditText) findViewById(R.id.et_regIdentifybank);
        ll_ali = (LinearLayout) findViewById(R.id.ll_ali);
        ll_wx = (LinearLayout) findViewById(R.id.ll_wx);
        tv_ali = (TextView) findViewById(R.id.tv_ali);
        tv_wx = (TextView) findViewById(R.id.tv_wx);
        btn_bind = (Button) findViewById(R.id.btn_bind);
        btn_bind.setOnClickListener(BindShopActivity.this);
        // The screen opens on ll_bind_shop1; ll_bind_shop0 is only revealed after a successful
        // PaymentVerification reply.
        ll_bind_shop0.setVisibility(View.GONE);
        ll_bind_shop1.setVisibility(View.VISIBLE);
        ActionBarUtil.initActionBar(getSupportActionBar(), "绑定第三方收款账号", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ll_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBindAliDialog();
            }
        });
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBindWxDialog();
            }
        });
        // This dialog is closed by dismissLoading, either in the GetShopAliMerchantAccount branch
        // of onResponse or in onFailure; the query sent next uses this activity as listener and
        // passes "all" through BindShopSearchInfo.
        loadingDialog = LoadingDialog.newInstance("查询中...");
        loadingDialog.show(getFragmentManager(), "");
        //查询商家第三方账号
        OkHttpUtil.postJson("http://service.merchant-app.example/Index.asmx/GetShopAliMerchantAccount", DesUtil.encrypt(new GsonBuilder().create().toJson(new BindShopSearchInfo(SharedPreferencesUtil.getUserId(this), "all"))), this);

        // webView中加载数据
        webView.requestFocusFromTouch();

        /*设置Web视图*/
        webView.getSettings().setJavaScriptEnabled(true);
        // Drives progressBar from page-load progress: it is visible and updated below 100 and
        // hidden at 100 or above, so 40 shows 40 and a later 100 hides the bar.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                try {
                    if (newProgress >= 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        if (progressBar.getVisibility() != View.VISIBLE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(newProgress);
                    }
                } catch (Exception e) {
                }
                super.onProgressChanged(view, newProgress);
            }

        });

        webView.setWebViewClient(new WebViewClient() {
            // Every link is reloaded inside this same WebView and true is returned, so no URL is
            // handed to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        webView.loadUrl("http://www.merchant-app.example/News/Detail/013f2d4d-62ce-4aac-86bb-fe999d7700f5");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind:
                if (infoEntity == null) {
                    ToastUtil.initNormalToast(this, "用户信息获取失败，请重新登录");
                    return;
                }
                // Only emptiness is checked; the value is trimmed before sending, so
                // whitespace-only input passes this check and goes out as an empty string.
                if (et_bankcardMobile.getText().length() == 0) {
                    ToastUtil.initNormalToast(this, "交易不能为空");
                    return;
                }
                // No loading dialog is shown for this request, and its own listener handles the
                // reply instead of onResponse.
                OkHttpUtil.postJson("http://service.merchant-app.example/Index.asmx/PaymentVerification", DesUtil.encrypt(gson.toJson(new PaymentVerificationEntity(SharedPreferencesUtil.getUserId(this), et_bankcardMobile.getText().toString().trim()))), new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String response) {
                        String content = DesUtil.decrypt(response);
                        MobileCodeEntity2 mobileCodeEntity2 = gson.fromJson(content, MobileCodeEntity2.class);
                        // Code "200" swaps the visible panels; any other code shows the server's
                        // error message and leaves the panels as they were.
                        if ("200".equals(mobileCodeEntity2.getErrNum())) {
                            ll_bind_shop0.setVisibility(View.VISIBLE);
                            ll_bind_shop1.setVisibility(View.GONE);
                        } else {
                            ToastUtil.initNormalToast(BindShopActivity.this, mobileCodeEntity2.getErrMsg());
                        }
                    }

                    @Override
                    public void onFailure(String url, String response) {

                    }
                });
                break;
        }
    }

    /**
     * Rebuilds the TextView's text with explicit line breaks so that no line is wider than the
     * width inside its padding. Lines that already fit are copied whole, and longer ones are
     * filled one character at a time. With width 100 and every character 30 wide, "abcd" gives a,
     * b, c up to 90; d would reach 120, so a break is added and d starts the next line, giving
     * "abc\nd".
     */
    private String autoSplitText(final TextView tv) {
        final String rawText = tv.getText().toString(); //原始文本
        final Paint tvPaint = tv.getPaint(); //paint，包含字体等信息
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); //控件可用宽度
        //将原始文本按行拆分
        String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder();
        for (String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    if (lineWidth <= tvWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        // Stepping back makes the loop measure the same character again on the
                        // fresh line, so each character must fit within tvWidth on its own for the
                        // loop to move forward.
                        --cnt;
                    }
                }
            }
            // Every source line, including the last, gets a newline here; the step below trims the
            // final one.
            sbNewText.append("\n");
        }

        //把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            // split drops trailing empty strings, so for "ab\n" only "ab" is produced and the
            // added newline is kept to restore the original ending, while for "ab" it is removed;
            // empty text becomes "\n" and then "".
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }

        return sbNewText.toString();
    }


    @Override
    public void onResponse(String url, String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                if ("http://service.merchant-app.example/Index.asmx/GetMobileCode".equals(url)) {
                    String content = DesUtil.decrypt(response);
                    MobileCodeEntity2 getMobile = gson.fromJson(content, MobileCodeEntity2.class);
                    // Code "200" moves focus to et_regIdentifybank and records the reply time and
                    // the returned code; otherwise upTimeNum runs and the error message is shown.
                    // This branch never dismisses the loading dialog.
                    if ("200".equals(getMobile.getErrNum())) {
                        et_regIdentifybank.requestFocus();
                        getCodeTime = System.currentTimeMillis();
                        correctCode = getMobile.getData().getCode();
                    } else {
                        upTimeNum();
                        ToastUtil.initNormalToast(BindShopActivity.this, getMobile.getErrMsg());
                    }
                } else if ("http://service.merchant-app.example/Index.asmx/InsertUserBankCard".equals(url)) {
                    String content = DesUtil.decrypt(response);
                    SingleWordEntity singleWordEntity = gson.fromJson(content, SingleWordEntity.class);
                    dismissLoading();
                    // Only code "200" closes the screen, returning RESULT_OK with the extra
                    // InsertUserBankCard=true; other codes leave it open with no message.
                    if ("200".equals(singleWordEntity.getCode())) {
                        ToastUtil.initNormalToast(BindShopActivity.this, singleWordEntity.getMessage());
                        Intent intent = new Intent();
                        intent.putExtra("InsertUserBankCard", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else if ("http://service.merchant-app.example/Index.asmx/GetShopAliMerchantAccount".equals(url)) {
                    String content = DesUtil.decrypt(response);
                    BindShopSearchEntity bindShopSearchEntity = gson.fromJson(content, BindShopSearchEntity.class);
                    dismissLoading();
                    // On "200" the ali label shows "ItemName(ItemValue)" only when both are
                    // non-empty, so "Shop" and "123" give "Shop(123)"; the wx label depends only
                    // on Description. Other codes show the server message and leave the labels
                    // unchanged.
                    if ("200".equals(bindShopSearchEntity.getCode())) {
                        if (TextUtils.isEmpty(bindShopSearchEntity.getData().ItemName)||TextUtils.isEmpty(bindShopSearchEntity.getData().ItemValue)){
                            setTextState(tv_ali, "未绑定", false);
                        }else {
                            setTextState(tv_ali, bindShopSearchEntity.getData().ItemName +"("+bindShopSearchEntity.getData().ItemValue+")", false);
                        }if (TextUtils.isEmpty(bindShopSearchEntity.getData().Description)){
                            setTextState(tv_wx, "未绑定", false);
                        }else {
                            setTextState(tv_wx, "已绑定", false);
                        }
                    } else {
                        ToastUtil.showToast(BindShopActivity.this, bindShopSearchEntity.getMessage());
                    }
                } else if ("http://service.merchant-app.example/Index.asmx/UpdateShopAliMerchantAccount".equals(url)) {
                    String content = DesUtil.decrypt(response);
                    BindShopAliAndWxStateEntity bindShopAliAndWxStateEntity = gson.fromJson(content, BindShopAliAndWxStateEntity.class);
                    // The status query is sent again before the result is checked, so the labels
                    // refresh whether or not the update succeeded; its reply comes back through
                    // the GetShopAliMerchantAccount branch of this method.
                    dismissLoading();
                    //查询商家第三方账号
                    OkHttpUtil.postJson("http://service.merchant-app.example/Index.asmx/GetShopAliMerchantAccount", DesUtil.encrypt(new GsonBuilder().create().toJson(new BindShopSearchInfo(SharedPreferencesUtil.getUserId(this), "all"))),this);
                    if ("200".equals(bindShopAliAndWxStateEntity.getCode())) {
                        ToastUtil.showToast(BindShopActivity.this, "支付宝绑定成功");
                    } else {
                        ToastUtil.showToast(BindShopActivity.this, bindShopAliAndWxStateEntity.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every call in this class passes false, so the labels always get the second colour; the text
     * is set the same way in both branches.
     */
    private void setTextState(TextView tv, String text, boolean state) {
        if (state) {
            tv.setText(text);
            tv.setTextColor(Color.parseColor("#C82027"));
        } else {
            tv.setText(text);
            tv.setTextColor(Color.parseColor("#666666"));
        }
    }

    @Override
    public void onFailure(String url, String response) {
        // Shared by every request that used this activity as listener: it closes any loading
        // dialog and shows one generic network-failure toast, whatever the URL.
        dismissLoading();
        ToastUtil.showToast(BindShopActivity.this, "网络请求失败，请稍后重试");
    }

    @Override
    protected void loadData() {

    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Values below 120 become 0, and a value of exactly 120 is left as it is, so with the starting
     * value of 120 nothing changes.
     */
    private void upTimeNum() {
        if (timeNum < 120) {
            timeNum = 0;
        }
    }

    /**
     * Builds the ali bind dialog, whose checks run in order: empty account, empty name, missing
     * user info, then the trimmed name must equal the real-name record exactly. Only when all pass
     * does it show a loading dialog, post the encrypted BindShopInfo with this activity as
     * listener, and close; a failed check keeps the dialog open.
     */
    public void showBindAliDialog() {
        View view = LayoutInflater.from(BindShopActivity.this).inflate(R.layout.dialog_bind_shop_ali, null);
        final AlertDialog mDialog = new AlertDialog.Builder(BindShopActivity.this).setView(view).show();
        final EditText et_ali_id = (EditText) view.findViewById(R.id.et_ali_id);
        final EditText et_ali_name = (EditText) view.findViewById(R.id.et_ali_name);
        Button btn_dialog_bind = (Button) view.findViewById(R.id.btn_dialog_bind);
        btn_dialog_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String accountId = et_ali_id.getText().toString().trim();//支付宝账号
                String realName = et_ali_name.getText().toString().trim();//支付宝姓名
                if (TextUtils.isEmpty(accountId)) {
                    ToastUtil.showToast(BindShopActivity.this, "请输入支付宝账号");
                } else if (TextUtils.isEmpty(realName)) {
                    ToastUtil.showToast(BindShopActivity.this, "请输入真实姓名");
                } else if (infoEntity == null) {
                    ToastUtil.initNormalToast(BindShopActivity.this, "用户信息获取失败，请重新登录");
                } else if (!realName.equals(infoEntity.getRealName())){
                    ToastUtil.initNormalToast(BindShopActivity.this, "姓名必须与实名认证一致");
                } else {
                    loadingDialog = LoadingDialog.newInstance("绑定中...");
                    loadingDialog.show(getFragmentManager(), "");
                    OkHttpUtil.postJson("http://service.merchant-app.example/Index.asmx/UpdateShopAliMerchantAccount", DesUtil.encrypt(new GsonBuilder().create().toJson(new BindShopInfo(SharedPreferencesUtil.getUserId(BindShopActivity.this), accountId, realName))), BindShopActivity.this);
                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds the wx dialog, whose button tries to start the launcher activity of the package named
     * in the ComponentName as a new task. If that activity is missing, startActivity throws
     * ActivityNotFoundException and a toast asks the user to install the app; the dialog closes in
     * both cases.
     */
    public void showBindWxDialog() {
        View view = LayoutInflater.from(BindShopActivity.this).inflate(R.layout.dialog_bind_shop_wx, null);
        final AlertDialog mDialog = new AlertDialog.Builder(BindShopActivity.this).setView(view).show();
        Button btn_dialog_bind = (Button) view.findViewById(R.id.btn_dialog_bind);
        btn_dialog_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cn);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showToast(BindShopActivity.this, "检查到您手机没有安装微信，请安装后使用该功能");
                }
                mDialog.dismiss();
            }
        });
    }
}

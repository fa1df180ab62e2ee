/*
 * Lets a user cash out a balance to one of their saved bank cards and shows the fee they could
 * save by upgrading. init reads the balance and mode from the launching intent, applies the
 * minimum amount from AppContext, and asks the service-charge endpoint for three fee percentages;
 * loadData fetches the card list for the spinner. Every request is a DES-encrypted JSON post that
 * reports back through onResponse or onFailure, which decrypt the reply and branch on the request
 * URL. The submit button validates the amount, may show the upgrade overlay once, then asks for a
 * trade password before posting the withdrawal.
 */
package com.eldaria.commercepower.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetPageUserBankCard;
import com.eldaria.commercepower.model.GetUserBankCard;
import com.eldaria.commercepower.model.OkEntity2;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.WithdrawApply;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.UIManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyWithdrawalsActivity extends BaseActivity implements OkHttpUtil.OnDataListener {

    @Bind(R.id.spinner)
    Spinner spinner;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.et_yj)
    EditText et_yj;
    @Bind(R.id.btn_tx)
    Button btn_tx;
    @Bind(R.id.tv_myYJ)
    TextView tv_myYJ;
    @Bind(R.id.tv_return_money)
    TextView tv_return_money;

    @Bind(R.id.tvWithdrawalsMoney)
    TextView tvWithdrawalsMoney;
    @Bind(R.id.tvRateZ)
    TextView tvRateZ;
    @Bind(R.id.tvRateG)
    TextView tvRateG;
    @Bind(R.id.tv_goto_vip)
    TextView tvGotoVip;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.ll_withdrawals_layout)
    LinearLayout llWithdrawalsLayout;

    /**
     * Read from the "type" intent extra (default 0) and sent back unchanged as the last field of
     * the withdrawal request.
     */
    int type;
    /**
     * Starts at 500 but is replaced in init by the commission of type entity 8, truncated to an
     * int, so "500.9" gives 500.
     */
    int minMoney = 500;
    /**
     * Available balance from the caller; the submit handler refuses any amount above it.
     */
    float returnMoney = 0;
    UserInfoEntity.DataEntity infoEntity;

    private LoadingDialog loadingDialog;
    /**
     * Either "I_USER_MODE" or "I_SHOP_MODE"; it picks the balance label and whether the
     * service-charge reply rewrites the fee hint.
     */
    String mode;
    private List<String> spinnerData;
    private ArrayAdapter<String> spinnerAdapter;
    private List<GetUserBankCard.DataEntity.RowsEntity> bankList;

    Gson gson = new GsonBuilder().create();
    /**
     * Stays -1 until the spinner reports a selection, and the submit handler refuses to continue
     * while it is -1; once set it indexes both spinnerData and bankList, which are filled in the
     * same order.
     */
    int spinnerIndex = -1;

    /**
     * Cleared on the first submit that shows the upgrade overlay, so later submits skip it and go
     * straight to the password dialog.
     */
    private boolean gotoVipOnec = true;

    /**
     * Drops trailing zeros, so 56.0 prints as "56" and 0.5 as "0.5".
     */
    DecimalFormat df = new DecimalFormat("0.##");

    double zSaleRate = 0, gSaleRate = 0;//增减%手续费比率

    @Override
    protected int getViewResId() {
        return R.layout.activity_withdrawals;
    }

    @Override
    protected void init() {
        infoEntity = PhoneUtil.getUserInfo(this);
        ActionBarUtil.initActionBar(getSupportActionBar(), "结算",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }, "结算方式", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MyWithdrawalsActivity.this, BankCardActivity.class));
                    }
                });
        type = getIntent().getIntExtra("type", 0);
        // The caller must pass returnMoney as a numeric string; a missing or non-numeric extra
        // makes parseFloat throw here.
        returnMoney = Float.parseFloat(getIntent().getStringExtra("returnMoney"));

        mode = getIntent().getStringExtra("I_MyWithdrawalsActivity_MODE");
        tv_money.setText("¥" + returnMoney);

        AppContext.getTypeEntity(5);
        // Parsed as a double first so a decimal commission string is accepted, then cast down,
        // which drops the fraction.
        minMoney = (int) Double.parseDouble(AppContext.getTypeEntity(8).getCommission());
        if (mode != null) {
            if (mode.equals("I_USER_MODE")) {
                tv_return_money.setText("返现余额");
            } else if (mode.equals("I_SHOP_MODE")) {
                tv_return_money.setText("商户余额");
                tv_myYJ.setText("满" + minMoney + "元以上可结算，结算不需缴纳手续费");
            }

        }
        setSpinner();

        // Fetches the fee percentages; their reply sets zSaleRate and gSaleRate, which stay 0
        // until it arrives, so an early submit shows zero fees.
        OkHttpUtil.postJson("http://service.app.example/Index.asmx/GetMember_ServiceCharge", DesUtil.encrypt(gson.toJson(new PostData(infoEntity.getUserId()))), this);

        btn_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so surrounding spaces do not reach parseDouble or the request body.
                String yjStr = "" + MyWithdrawalsActivity.this.et_yj.getText().toString().trim();

                // A lone "." is rejected here because parseDouble would throw on it in the checks
                // below.
                if (yjStr.length() == 0 || yjStr.equals(".")) {
                    ToastUtil.showToast(MyWithdrawalsActivity.this, "请输入结算金额");
                    return;
                } else if (Double.parseDouble(yjStr) < minMoney) {
                    ToastUtil.showToast(MyWithdrawalsActivity.this, "最低结算：" + minMoney);
                    return;
                } else if (Double.parseDouble(yjStr) % 100 != 0) {
                    ToastUtil.showToast(MyWithdrawalsActivity.this, "结算金额为100的倍数");
                    return;
                } else if (spinnerIndex == -1) {
                    ToastUtil.showToast(MyWithdrawalsActivity.this, "请选择银行卡");
                    return;
                }
                if (yjStr.length() == 0) {
                    ToastUtil.showToast(MyWithdrawalsActivity.this, "输入结算佣金");
                } else {
                    // Compares against the balance from the intent, so 700 is allowed only when
                    // returnMoney is at least 700.0.
                    if (returnMoney >= Double.parseDouble(yjStr)) {
                        //仅首次申请时显示升级提示
                        if ((infoEntity != null && infoEntity.getRoleType() != null && infoEntity.getRoleType().equals("0")) || infoEntity.getRoleType().equals("10")) {
                            // Returning after showing the overlay means the first valid tap never
                            // reaches the password dialog; the user has to tap again.
                            if (gotoVipOnec) {
                                gotoVipOnec = false;
                                tvWithdrawalsMoney.setText(yjStr);

                                double rateZ = 0;
                                double rateG = 0;
                                // Both roles use the same formula; the role only changes the rates
                                // set in onResponse. With 700 and rates 0.10 and 0.20, the overlay
                                // shows "70" and "140".
                                if (infoEntity.getRoleType().equals("0")) {
                                    rateZ = Double.parseDouble(yjStr) * zSaleRate;
                                    rateG = Double.parseDouble(yjStr) * gSaleRate;
                                } else if (infoEntity.getRoleType().equals("10")) {
                                    rateZ = Double.parseDouble(yjStr) * zSaleRate;
                                    rateG = Double.parseDouble(yjStr) * gSaleRate;
                                }

                                tvRateZ.setText(df.format(rateZ));
                                tvRateG.setText(df.format(rateG));

                                // Shows the overlay with the amount and both fee figures;
                                // tvGotoVip and tvCancel are the ways to hide it.
                                llWithdrawalsLayout.setVisibility(View.VISIBLE);
                                return;
                            }
                        }


                        final EditText et = new EditText(MyWithdrawalsActivity.this);
                        // Masks the trade password as it is typed.
                        et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        new AlertDialog.Builder(MyWithdrawalsActivity.this).setTitle("请输入交易密码")
                                .setIcon(android.R.drawable.ic_dialog_info)
                                .setView(et)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        String psw = et.getText().toString();
                                        // An empty password keeps the dialog flow from sending
                                        // anything; only a non-empty one dismisses it and starts
                                        // the request.
                                        if (psw.equals("")) {
                                            Toast.makeText(getApplicationContext(), "内容不能为空！" + psw, Toast.LENGTH_LONG).show();

                                        } else {
                                            dialog.dismiss();
                                            // Kept in a field so dismissLoading can close it from
                                            // either network callback.
                                            loadingDialog = LoadingDialog.newInstance("结算中...");
                                            loadingDialog.show(getFragmentManager(), "");
                                            // The branch location is sent as
                                            // province|city|subbranch from the selected card; the
                                            // amount and type go as strings, with a fixed remark
                                            // and the typed password.
                                            OkHttpUtil.postJson("http://service.app.example/Index.asmx/WithdrawApplication", DesUtil.encrypt(new GsonBuilder().create().toJson(
                                                    new WithdrawApply(SharedPreferencesUtil.getUserId(MyWithdrawalsActivity.this), yjStr + "", bankList.get(spinnerIndex).getProvince() + "|" + bankList.get(spinnerIndex).getCity() + "|" + bankList.get(spinnerIndex).getSubbranch(), bankList.get(spinnerIndex).getBankname(), bankList.get(spinnerIndex).getCardnumber(), "未填写备注信息", psw, type + ""))), MyWithdrawalsActivity.this);
                                        }
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else {
                        ToastUtil.showToast(MyWithdrawalsActivity.this, "结算余额不足");
                    }

                }
            }
        });

        // Hidden at start so the overlay only appears through the submit handler.
        llWithdrawalsLayout.setVisibility(View.GONE);
        llWithdrawalsLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the overlay, so views underneath cannot
                // be tapped while it shows.
                return true;
            }
        });
        tvGotoVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llWithdrawalsLayout.setVisibility(View.GONE);
                // Hides the overlay before leaving so it is not still showing on return.
                UIManager.turnToAct(MyWithdrawalsActivity.this, UpVipActivity.class);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llWithdrawalsLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds the spinner to spinnerData, which starts empty; onResponse later fills the same list
     * and notifies the adapter, so the adapter must be created before any card list arrives.
     */
    private void setSpinner() {
        spinnerData = new ArrayList<>();
        spinnerAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_address, R.id.tv_itemSpinner, spinnerData);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                spinnerIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected void loadData() {
        // Requests the first page of cards with a page size of 20, so at most 20 rows reach the
        // spinner.
        OkHttpUtil.postJson("http://service.app.example/Index.asmx/GetPageUserBankCard", DesUtil.encrypt(new GsonBuilder().create().toJson(
                new GetPageUserBankCard(SharedPreferencesUtil.getUserId(this), "20", "1"))), this);
    }

    /**
     * Always closes the loading dialog, but only a failed withdrawal shows a message; failed card
     * or fee requests fail silently.
     */
    @Override
    public void onFailure(String url, String e) {
        dismissLoading();
        if ("http://service.app.example/Index.asmx/WithdrawApplication".equals(url)) {
            ToastUtil.showToast(this, "结算失败，请检查网络后重试");
        }
    }

    @Override
    public void onResponse(String url, String response) {

        try {
            // An empty reply is ignored entirely, which leaves any loading dialog showing.
            if (!TextUtils.isEmpty(response)) {
                dismissLoading();
                // Every reply is DES-encrypted; it is decrypted once here and the URL then decides
                // which model to parse it into.
                String data = DesUtil.decrypt(response);
                if ("http://service.app.example/Index.asmx/GetPageUserBankCard".equals(url)) {
                    Log.e("loge", "获取银行卡列表");
                    GetUserBankCard ch = new GsonBuilder().create().fromJson(data, GetUserBankCard.class);
                    dismissLoading();

                    // bankList is rebuilt from the rows so spinner positions map to the same
                    // cards.
                    bankList = new ArrayList<>();
                    bankList.addAll(ch.getData().getRows());
                    for (int i = 0; i < ch.getData().getRows().size(); i++) {
                        String item;
                        // Entries whose bank name equals this fixed label show the full card
                        // number; others pass the number and 4 to PhoneUtil.getEndNum.
                        if (ch.getData().getRows().get(i).getBankname().equals("支付宝")) {
                            item = ch.getData().getRows().get(i).getBankname() + "(" + ch.getData().getRows().get(i).getCardnumber() + ")";
                        } else {
                            item = ch.getData().getRows().get(i).getBankname() + "(" + PhoneUtil.getEndNum(ch.getData().getRows().get(i).getCardnumber(), 4) + ")";
                        }
                        spinnerData.add(item);
                    }
                    spinnerAdapter.notifyDataSetChanged();

                } else if ("http://service.app.example/Index.asmx/WithdrawApplication".equals(url)) {
                    Log.e("loge", "结算申请: " + data);
                    dismissLoading();
                    SingleWordEntity onceResutl = gson.fromJson(data, SingleWordEntity.class);
                    ToastUtil.initToast(this, onceResutl.getMessage());
                    // Only code "200" returns RESULT_OK and closes the screen; any other code
                    // leaves the user here after the server message is passed to
                    // ToastUtil.initToast.
                    if (onceResutl.getCode().equals("200")) {
                        ToastUtil.showToast(this, "结算成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                } else if ("http://service.app.example/Index.asmx/GetMember_ServiceCharge".equals(url)) {
                    dismissLoading();
                    OkEntity2 onceResutl = gson.fromJson(data, OkEntity2.class);
                    if (onceResutl.getCode().equals("200")) {
                        // The data field is a pipe-separated list: upgrade-level fee, then the
                        // z-rate and the g-rate, as percentages. Fewer than three parts leaves the
                        // hint text and both rates unchanged.
                        String[] resultArr = onceResutl.getData().split("\\|");
                        if (resultArr.length >= 3) {
                            double vipFeerate = Double.valueOf(resultArr[0]);
                            double zFeerate = Double.valueOf(resultArr[1]);
                            double gFeerate = Double.valueOf(resultArr[2]);
                            // Only user mode rewrites the hint here; shop mode keeps the no-fee
                            // text set in init.
                            if (mode.equals("I_USER_MODE")) {
                                if (infoEntity != null && infoEntity.getRoleType() != null) {
                                    if (infoEntity.getRoleType().equals("0")) {
                                        tv_myYJ.setText("满" + minMoney + "元以上可结算，结算需缴纳" + df.format(vipFeerate) + "%手续费");
                                    } else if (infoEntity.getRoleType().equals("10")) {
                                        tv_myYJ.setText("满" + minMoney + "元以上可结算，结算需缴纳" + df.format(zFeerate) + "%手续费");
                                    } else {
                                        tv_myYJ.setText("满" + minMoney + "元以上可结算，结算需缴纳" + df.format(gFeerate) + "%手续费");
                                    }
                                } else {
                                    finish();
                                }
                            }

                            //手续费比率
                            if (infoEntity.getRoleType().equals("0")) {
                                // Role "0" gets the fee gap to each higher level as a fraction:
                                // with "25|15|5", zSaleRate = (25-15)/100 = 0.10 and gSaleRate =
                                // (25-5)/100 = 0.20.
                                zSaleRate = (vipFeerate - zFeerate) / 100;
                                gSaleRate = (vipFeerate - gFeerate) / 100;
                            } else if (infoEntity.getRoleType().equals("10")) {
                                zSaleRate = 0;
                                // Role "10" already pays the z-rate, so only the gap to the g-rate
                                // counts: with "25|15|5", gSaleRate = (15-5)/100 = 0.10.
                                gSaleRate = (zFeerate - gFeerate) / 100;
                            }


                        }
                    } else {
                        // When the service reports a non-200 code, the server message is shown and
                        // fixed fallback rates are used instead of the fetched ones.
                        ToastUtil.showToast(this, onceResutl.getMessage());

                        if (infoEntity.getRoleType().equals("0")) {
                            zSaleRate = 20 / 100d;
                            gSaleRate = 28 / 100d;
                        } else if (infoEntity.getRoleType().equals("10")) {
                            // Integer division of 0 by 100, giving 0.
                            zSaleRate = (0) / 100;
                            gSaleRate = 8 / 100d;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child result of RESULT_OK re-requests the card list.
        if (resultCode == RESULT_OK) {
            loadData();
        }
    }

    /**
     * Null check needed because the dialog is created only when a withdrawal is sent, while this
     * runs after every reply.
     */
    private void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Gson serializes this as {"UserId": ...} using the field name as the key, so renaming the
     * field changes the request JSON.
     */
    class PostData {
        String UserId;

        public PostData(String userId) {
            UserId = userId;
        }
    }
}

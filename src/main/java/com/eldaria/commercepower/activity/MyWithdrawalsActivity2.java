/*
 * Lets the user ask for a payout of their balance to one of their saved bank cards. init reads the
 * balance, mode and type from the launching intent and the fee and minimum from AppContext, then
 * sets the labels and the submit rules. loadData posts an encrypted card-list request. onResponse
 * decrypts each reply and routes it by request URL, filling bankList and preselecting the first
 * card. Submitting checks the amount, asks for a transaction password, and posts an encrypted
 * payout request; a "200" reply ends the screen with RESULT_OK.
 */
package com.eldaria.commercepower.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.ChooseCardDialog;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetCommissionTypeEntity;
import com.eldaria.commercepower.model.GetPageUserBankCard;
import com.eldaria.commercepower.model.GetUserBankCard;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.WithdrawApply;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Both network calls report back through onResponse and onFailure on this same listener, so the
 * request URL is what tells the two replies apart.
 */
public class MyWithdrawalsActivity2 extends BaseActivity implements OkHttpUtil.OnDataListener {
    @Bind(R.id.tv_money)
    TextView tv_money;//可用余额
    @Bind(R.id.et_yj)
    EditText et_yj;//输入佣金
    @Bind(R.id.btn_tx)
    Button btn_tx;
    @Bind(R.id.tv_myYJ)
    TextView tv_myYJ;//手续费
    @Bind(R.id.iv_card)
    ImageView iv_card;//银行卡
    @Bind(R.id.tv_return_money)
    TextView tv_return_money;
    @Bind(R.id.tv_crad_name)
    public TextView tv_crad_name;
    UserInfoEntity.DataEntity infoEntity;
    /**
     * Used only until init replaces it with type entry 8, cut to an int: "300.5" becomes 300.
     */
    int minMoney = 500;//最低结算
    /**
     * Set from the "returnMoney" intent extra; the entered amount must not exceed it for the
     * password dialog to open.
     */
    float returnMoney = 0;//返现余额
    /**
     * Read from the "type" extra (default 0) and sent as a string in the payout request.
     */
    int type;
    /**
     * "I_USER_MODE" or "I_SHOP_MODE" selects the label and fee text; null or any other value
     * leaves the layout's own texts.
     */
    String mode;
    private ArrayAdapter<String> spinnerAdapter;
    private List<String> spinnerData;
    private List<GetUserBankCard.DataEntity.RowsEntity> bankList;
    private LoadingDialog loadingDialog;
    /**
     * Raw decrypted card-list reply, handed to ChooseCardDialog so its rows come from the same
     * reply as bankList.
     */
    String mCardJson;
    Gson gson = new GsonBuilder().create();
    /**
     * -1 means no card is chosen and blocks submission; it becomes 0 when the list loads, or the
     * row picked in the dialog.
     */
    int spinnerIndex = -1;

    @Override
    protected int getViewResId() {
        return R.layout.activity_withdrawals2;
    }

    @Override
    protected void init() {
        infoEntity = PhoneUtil.getUserInfo(this);
        // The right-hand action starts the add-card screen with request code 0; a RESULT_OK return
        // reloads the card list.
        ActionBarUtil.initActionBar(getSupportActionBar(), "结算", v -> {
            onBackPressed();
        }, "+银行卡", v -> {
            Intent intent = new Intent(MyWithdrawalsActivity2.this, BankCardGetPhoneCardActivity.class);
            startActivityForResult(intent, 0);
        });
        type = getIntent().getIntExtra("type", 0);
        // The launching intent must carry "returnMoney" as a numeric string, or Float.parseFloat
        // throws here.
        returnMoney = Float.parseFloat(getIntent().getStringExtra("returnMoney"));//返现余额
        mode = getIntent().getStringExtra("I_MyWithdrawalsActivity_MODE");
        tv_money.setText("¥" + returnMoney);

        GetCommissionTypeEntity.DataBean typeEntity = AppContext.getTypeEntity(5);//结算手续费
        GetCommissionTypeEntity.DataBean typeEntity2 = AppContext.getTypeEntity(8);//最低结算金额
        minMoney = (int) Double.parseDouble(typeEntity2.getCommission());
        if (mode != null) {
            if (mode.equals("I_USER_MODE")) {//普通会员
                tv_return_money.setText("返现余额");
                // When the fee entry's object value is "10" the commission is shown as is;
                // otherwise a "%" is appended to it.
                if (typeEntity.getObjectValue().equals("10")) {
                    tv_myYJ.setText("满" + minMoney + "元以上可结算，结算需缴纳" + typeEntity.getCommission() + "手续费");
                } else {
                    tv_myYJ.setText("满" + minMoney + "元以上可结算，结算需缴纳" + typeEntity.getCommission() + "%手续费");
                }
            } else if (mode.equals("I_SHOP_MODE")) {//商家会员
                tv_return_money.setText("商户余额");
                tv_myYJ.setText("满" + minMoney + "元以上可结算，结算不需缴纳手续费");
            }
        }


        tv_crad_name.setOnClickListener(v -> {
            chooseCard();
        });

        btn_tx.setOnClickListener(v -> {
            // A lone "." is caught with the empty case, before any Double.parseDouble call could
            // throw on it.
            String yjStr = "" + et_yj.getText().toString().trim();//结算金额
            if (yjStr.length() == 0 || yjStr.equals(".")) {
                ToastUtil.showToast(this, "请输入结算金额");
            } else if (Double.parseDouble(yjStr) < minMoney) {
                ToastUtil.showToast(this, "最低结算：" + minMoney);
            } else if (Double.parseDouble(yjStr) % 100 != 0) {
                ToastUtil.showToast(this, "结算金额为100的倍数");
            } else if (spinnerIndex == -1) {
                ToastUtil.showToast(this, "请选择银行卡");
            } else if (yjStr.length() == 0) {
                ToastUtil.showToast(this, "输入结算佣金");
            } else if (returnMoney >= Double.parseDouble(yjStr)) {
                EditText et = new EditText(MyWithdrawalsActivity2.this);
                // Masks the transaction password as it is typed.
                et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                new android.support.v7.app.AlertDialog.Builder(MyWithdrawalsActivity2.this)
                        .setTitle("请输入交易密码")
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setView(et)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String input = et.getText().toString();
                                if (input.equals("")) {
                                    Toast.makeText(getApplicationContext(), "内容不能为空！" + input, Toast.LENGTH_LONG).show();
                                } else {
                                    dialog.dismiss();
                                    // The loading dialog is closed again by onResponse or
                                    // onFailure, whichever arrives.
                                    loadingDialog = LoadingDialog.newInstance("结算中...");
                                    loadingDialog.show(getFragmentManager(), "");
                                    // Builds a WithdrawApply from the user id, the amount text,
                                    // province|city|subbranch joined by "|", bank name, card
                                    // number, a fixed remark, the password and the type. It is
                                    // turned into JSON, encrypted with DesUtil and posted, with
                                    // the reply coming back to this activity.
                                    OkHttpUtil.postJson("http://service.example/Index.asmx/WithdrawApplication", DesUtil.encrypt(new GsonBuilder().create().toJson(
                                            new WithdrawApply(SharedPreferencesUtil.getUserId(MyWithdrawalsActivity2.this), "" + yjStr, bankList.get(spinnerIndex).getProvince() + "|" + bankList.get(spinnerIndex).getCity() + "|" + bankList.get(spinnerIndex).getSubbranch(), bankList.get(spinnerIndex).getBankname(), bankList.get(spinnerIndex).getCardnumber(), "未填写备注信息", input, type + ""))), MyWithdrawalsActivity2.this);

                                }
                            }
                        })

                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }

                        }).show();

            } else {
                ToastUtil.showToast(this, "结算余额不足");
            }
        });
    }

    private void chooseCard() {
        // The dialog gets the same JSON that filled bankList, so a row position in it indexes
        // bankList directly.
        ChooseCardDialog dialog = ChooseCardDialog.newInstance("选择到账银行卡", mCardJson);
        dialog.setOnItemClickListener(v -> {
            // The clicked view carries its row position under tag_pos, and that position becomes
            // the selected card.
            int item = (int) v.getTag(R.id.tag_pos);
            spinnerIndex = item;
            GetUserBankCard.DataEntity.RowsEntity entity = bankList.get(spinnerIndex);
            // An entry whose bank name is "支付宝" shows its full number; every other card shows only
            // its last 4 digits.
            if (entity.getBankname().equals("支付宝")) {
                tv_crad_name.setText(entity.getBankname() + "  (" + entity.getCardnumber() + ")");
            } else {
                tv_crad_name.setText(entity.getBankname() + "  (" + PhoneUtil.getEndNum(entity.getCardnumber(), 4) + ")");
            }

            iv_card.setBackgroundResource(getBankImg(bankList.get(spinnerIndex).getBankname()));

        });
        dialog.show(getFragmentManager());
    }

    @Override
    protected void loadData() {
        // Asks for page 1 with 20 rows, so only those cards can be offered.
        OkHttpUtil.postJson("http://service.example/Index.asmx/GetPageUserBankCard", DesUtil.encrypt(new GsonBuilder().create().toJson(
                new GetPageUserBankCard(SharedPreferencesUtil.getUserId(this), "20", "1"))), this);
    }

    @Override
    public void onResponse(String requestUrl, String response) {
        try {
            // An empty reply is ignored: nothing is parsed and no dialog is dismissed.
            if (!TextUtils.isEmpty(response)) {
                dismissLoading();
                // Replies are encrypted the same way as requests, so both branches parse the
                // decrypted text.
                String result = DesUtil.decrypt(response);
                if ("http://service.example/Index.asmx/GetPageUserBankCard".equals(requestUrl)) {//获取银行卡列表
                    Log.e("loge", "获取银行卡列表");
                    GetUserBankCard getUserBankCard = new GsonBuilder().create().fromJson(result, GetUserBankCard.class);
                    dismissLoading();
                    // The list is rebuilt on every load, so after a card is added the choices
                    // refresh and the selection returns to the first card.
                    bankList = new ArrayList<>();
                    bankList.addAll(getUserBankCard.getData().getRows());
                    mCardJson = result;

                    // The first card is preselected, so the user can submit without opening the
                    // chooser.
                    GetUserBankCard.DataEntity.RowsEntity entity = bankList.get(0);
                    spinnerIndex = 0;
                    if (entity.getBankname().equals("支付宝")) {
                        tv_crad_name.setText(entity.getBankname() + "  (" + entity.getCardnumber() + ")");
                    } else {
                        tv_crad_name.setText(entity.getBankname() + "  (" + PhoneUtil.getEndNum(entity.getCardnumber(), 4) + ")");
                    }

                    iv_card.setBackgroundResource(getBankImg(bankList.get(0).getBankname()));
                } else if ("http://service.example/Index.asmx/WithdrawApplication".equals(requestUrl)) {//结算申请
                    Log.e("loge", "结算申请: " + result);
                    dismissLoading();
                    // The server's message is always shown; only code "200" also shows the success
                    // toast, returns RESULT_OK and closes the screen, while other codes leave it
                    // open for another try.
                    SingleWordEntity entity = gson.fromJson(result, SingleWordEntity.class);
                    ToastUtil.initToast(this, entity.getMessage());
                    if (entity.getCode().equals("200")) {//申请结算成功
                        ToastUtil.showToast(this, "结算成功");
                        this.setResult(RESULT_OK);
                        this.finish();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(String requestUrl, String error) {
        // Failure of either request closes any loading dialog and shows the same generic network
        // message.
        dismissLoading();
        ToastUtil.showToast(this, "网络异常，请稍后重试");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 is started here, so any RESULT_OK return means a card may have been
        // added, and the list is fetched again.
        if (resultCode == RESULT_OK) {
            loadData();
        }
    }
    /**
     * 关闭加载框
     */
    private void dismissLoading() {
        // loadingDialog is created only on submit, so it is still null when the first card-list
        // reply arrives.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Picks the first icon whose bank name is a substring of bankName, so "中国建设银行储蓄卡" gets
     * jianshe_icon. A name that matches none of them gets other_bank_icon.
     */
    private int getBankImg(String bankName) {
        if (bankName.contains("中国工商银行")) {
            return R.mipmap.gongshang_icon;
        } else if (bankName.contains("北京银行")) {
            return R.mipmap.beijing_icon;
        } else if (bankName.contains("广东发展银行")) {
            return R.mipmap.fazhan_icon;
        } else if (bankName.contains("中国光大银行")) {
            return R.mipmap.guangda_icon;
        } else if (bankName.contains("华夏银行")) {
            return R.mipmap.huaxia_icon;
        } else if (bankName.contains("中国建设银行")) {
            return R.mipmap.jianshe_icon;
        } else if (bankName.contains("中国民生银行")) {
            return R.mipmap.minsheng_icon;
        } else if (bankName.contains("中国农业银行")) {
            return R.mipmap.nongye_icon;
        } else if (bankName.contains("上海浦东发展银行")) {
            return R.mipmap.pufa_icon;
        } else if (bankName.contains("兴业银行")) {
            return R.mipmap.xingye_icon;
        } else if (bankName.contains("中国邮政储蓄银行")) {
            return R.mipmap.youzheng_icon;
        } else if (bankName.contains("中国银行")) {
            return R.mipmap.zhongguo_icon;
        } else if (bankName.contains("中信银行")) {
            return R.mipmap.zhongxin_icon;
        } else if (bankName.contains("厦门国际银行")) {
            return R.mipmap.xiamenguoji_icon;
        } else if (bankName.contains("支付宝")) {
            return R.mipmap.zhifu_icon;
        }else if (bankName.contains("招商银行")) {
            return R.mipmap.zhaoshang_icon;
        }else if (bankName.contains("交通银行")) {
            return R.mipmap.jiaotong_icon;
        }else if (bankName.contains("上海银行")) {
            return R.mipmap.shanghai_icon;
        }else {//其他
            return R.mipmap.other_bank_icon;
        }
    }
}

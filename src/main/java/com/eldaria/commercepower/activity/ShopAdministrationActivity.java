/*
 * Shows a merchant's shop balance, rebate and consumer/merchant multiple, and lets the user change
 * them. Every request body is serialized with Gson, encrypted with DesUtil.encrypt and posted with
 * OkHttpUtil.postJson, and every reply is decrypted with DesUtil.decrypt before parsing. init
 * loads the cached user info, reads the personal flag, starts a fresh user fetch and queries the
 * current multiple settings with this activity as listener. onResume then chooses the personal or
 * shop layout and, for a shop, refreshes the shop id and its visibility icon. One loadingDialog
 * field is shared by all requests, so each new request replaces the dialog that the dismiss
 * helpers close.
 */
package com.eldaria.commercepower.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.ConfirmDialogByShopBill;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetCommissionTypeEntity;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.OkEntity;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UpdateShopRebate;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.shop.ShopAdminEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.UIManager;
import com.eldaria.commercepower.view.MSelectView_Edit2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShopAdministrationActivity extends BaseActivity implements OkHttpUtil.OnDataListener {
    @Bind(R.id.tv_shopMoney)
    TextView tvShopMoney;
    @Bind(R.id.tv_shopRebate)
    TextView tvShopRebate;


    /**
     * Stays null until the first getShopId reply stores the first shop's id. The visibility toggle
     * posts whatever value it holds at tap time.
     */
    String mShopId;
    String userId;
    /**
     * Starts as the cached copy from PhoneUtil and is replaced by each getUserInfo reply. The
     * withdrawal checks, the rebate dialog and the audit texts all read it.
     */
    UserInfoEntity.DataEntity infoEntity;
    GetCommissionTypeEntity.DataBean typeEntity;
    @Bind(R.id.tv_shop_info)
    TextView tv_shop_info;
    /**
     * Set once in init from the cached info and not updated by later fetches. showBillDialog cuts
     * it at the first '.', so it needs a decimal point; for example, "5.0" displays as 5.
     */
    String shopRebate;
    boolean isPersonal;

    @Bind(R.id.iv_yue_help)
    ImageView ivYueHelp;
    @Bind(R.id.iv_rlbl_help)
    ImageView ivRlblHelp;

    @Bind(R.id.ll_shop_detail)
    LinearLayout ll_shop_detail;

    @Bind(R.id.ll_shop_info)
    LinearLayout ll_shop_info;

    @Bind(R.id.iv_shop_show)
    ImageView iv_shop_show;

    /**
     * Server visibility flag. A value of 0 draws the "on" image and a tap requests 1; any other
     * value draws "off" and a tap requests 0.
     */
    int shopIsShow;

    @Bind(R.id.rl)
    RelativeLayout rl;

    @Bind(R.id.m_SetBill)
    MSelectView_Edit2 mSetBill;

    /**
     * Both stay -1 until the type 0 SetUpAmplification reply arrives. mCommission is the length of
     * the wheel list and mAmplification the selected index.
     */
    int mAmplification = -1;
    int mCommission = -1;

    private LoadingDialog loadingDialog;
    private Gson gson = new GsonBuilder().create();

    // 商户余额说明
    String yueStr = "商户余额为商户身份收款的专用余额\n" +
            "从商户余额中结算不需要缴纳手续费";
    // 让利比例说明
    String rlStr = "说明：设置让利比例，消费金额的让利部分将按平台规则进行放大后按平台比例分配到商户和会员的积分中。";

    /**
     * Posts the new visibility flag and toasts the server message. It then calls getShopId, so the
     * icon is redrawn from the server's state instead of being flipped locally. The dialog is
     * closed before parsing, so it goes away even when the reply cannot be parsed.
     */
    private void UpdateShopIsShow(String shopId, int showtype) {
        loadingDialog = LoadingDialog.newInstance("刷新中");
        loadingDialog.show(getFragmentManager(), "loading");
        OkHttpUtil.postJson("http://service.merchant.example/Index.asmx/ShopUpdateShopIsShow", DesUtil.encrypt(new GsonBuilder().create().toJson(new UpdateShopData(shopId, showtype))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                try {
                    dismissLoading();
                    String info = DesUtil.decrypt(response);
                    OkEntity okEntity = new GsonBuilder().create().fromJson(info, OkEntity.class);
                    ToastUtil.showToast(ShopAdministrationActivity.this, okEntity.getMessage());
                    getShopId();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String url, String response) {
                dismissLoading();
                ToastUtil.showToast(ShopAdministrationActivity.this, "未连接到服务器");
            }
        });
    }

    @Override
    protected void init() {
        // userId must be read before getUserInfo posts it. The last post in this method reads the
        // cached infoEntity, because the fresh fetch answers later.
        userId = SharedPreferencesUtil.getUserId(this);
        infoEntity = PhoneUtil.getUserInfo(this);
        getIntentData();
        getUserInfo();
        ActionBarUtil.initActionBar(getSupportActionBar(), "商户管理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, "说明", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopAdministrationActivity.this, H5Activity.class);
                intent.putExtra("url", "http://www.merchant.example/News/Detail/279a88d8-f3ae-408e-8138-04bf98d304e5");
                intent.putExtra("title", "商户说明");
                startActivity(intent);
            }
        });
        ivYueHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v, yueStr);
            }
        });
        ivRlblHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v, rlStr);
            }
        });

        // Converts the number to text with + "", so shopRebate keeps its decimal form, such as
        // "5.0".
        if (infoEntity != null) {
            shopRebate = infoEntity.getShopRebate() + "";
        }

        // Asks for the opposite of the current flag. The image only changes after
        // UpdateShopIsShow's refresh reply comes back.
        iv_shop_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopIsShow == 0) {
                    UpdateShopIsShow(mShopId, 1);
                } else {
                    UpdateShopIsShow(mShopId, 0);
                }
            }
        });

        // type=0  获取放大比例和让利比例
        OkHttpUtil.postJson("http://service.merchant.example/Index.asmx/SetUpAmplification", DesUtil.encrypt(gson.toJson(new SetUpPostData(infoEntity.getUserId(), 0, -1))), this);
    }

    /**
     * Handles only the type 0 SetUpAmplification reply, which is the one request posted with this
     * activity as listener. On Code 200 it fills the wheel and selects the server's current value;
     * on any other code it shows the server Message. A parse error or a bad index ends in the
     * generic data-error toast.
     */
    @Override
    public void onResponse(String url, String response) {
        try {
            dismissLoading();
            if (!TextUtils.isEmpty(response)) {
                String info = DesUtil.decrypt(response);
                if ("http://service.merchant.example/Index.asmx/SetUpAmplification".equals(url)) {
                    int code = new JSONObject(info).getInt("Code");
                    if (code == 200) {
                        // Data is read as text and parsed into its own object before Amplification
                        // and Commission are taken from it.
                        JSONObject data = new JSONObject(new JSONObject(info).getString("Data"));
                        mAmplification = data.getInt("Amplification");
                        mCommission = data.getInt("Commission");
                        List<String> datas = new ArrayList<>();
                        // Builds mCommission entries, and entry i splits the multiple as consumer
                        // (mCommission - i) and merchant i. For example, mCommission 3 gives
                        // consumer 3/merchant 0, consumer 2/merchant 1 and consumer 1/merchant 2,
                        // so an entry's index equals its merchant multiple.
                        for (int i = 0; i < mCommission; i++) {
                            String str = "消费者" + (mCommission - i) + "倍" + " - " + "商户" + i + "倍";
                            datas.add(str);
                        }
                        mSetBill.setContentHintColor(getResources().getColor(R.color.m_tv_gray));
                        mSetBill.setWheelDatas(datas);
                        mSetBill.setDelayMillis(1000);
                        // mAmplification is used directly as the list index, so it must lie in
                        // 0..mCommission-1. A value outside that range throws and ends in the
                        // data-error toast.
                        mSetBill.setSel_position(mAmplification, datas.get(mAmplification));
                        mSetBill.setOtherCheckListener(new MSelectView_Edit2.OtherCheckListener() {
                            @Override
                            public void onOtherCheckedPre() {
                            }

                            // Fires when the user picks a wheel entry. The picked index is posted
                            // as the new Amplification with Type 1. Only Code 200 reports success;
                            // any other code, a parse error or a network failure all toast the
                            // failure message.
                            @Override
                            public void onOtherChecked(String valueStr, int value) {
                                // type=1  设置放大比例
                                if (!TextUtils.isEmpty(valueStr)) {
                                    loadingDialog = LoadingDialog.newInstance("设置中");
                                    loadingDialog.show(getFragmentManager(), "loading");
                                    OkHttpUtil.postJson("http://service.merchant.example/Index.asmx/SetUpAmplification", DesUtil.encrypt(gson.toJson(new SetUpPostData(infoEntity.getUserId(), 1, value))), new OkHttpUtil.OnDataListener() {
                                        @Override
                                        public void onResponse(String url, String response) {
                                            dismissLoading();
                                            if (!TextUtils.isEmpty(response)) {
                                                try {
                                                    String info = DesUtil.decrypt(response);
                                                    int code = new JSONObject(info).getInt("Code");
                                                    if (code == 200) {
                                                        ToastUtil.showToast(ShopAdministrationActivity.this, "设置成功");
                                                    } else {
                                                        ToastUtil.showToast(ShopAdministrationActivity.this, "设置失败");
                                                    }
                                                } catch (Exception e) {
                                                    ToastUtil.showToast(ShopAdministrationActivity.this, "设置失败");
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(String url, String response) {
                                            dismissLoading();
                                            ToastUtil.showToast(ShopAdministrationActivity.this, "设置失败");
                                        }
                                    });
                                }
                            }

                            // Opens the wheel dialog whenever the select view asks for it.
                            @Override
                            public void onShowDialogListener() {
                                mSetBill.showDialog();
                            }
                        });
                    } else {
                        ToastUtil.showToast(this, new JSONObject(info).getString("Message"));
                    }
                }
            }
        } catch (Exception e) {
            ToastUtil.showToast(this, "数据异常");
        }
    }

    /**
     * Failure path for the type 0 query only. Every other request passes its own listener with its
     * own failure handling.
     */
    @Override
    public void onFailure(String url, String response) {
        dismissLoading();
        ToastUtil.showToast(this, "未连接到服务器");
    }

    @Override
    protected int getViewResId() {
        return R.layout.activity_new_shop_administration;
    }

    /**
     * Runs on every return to this screen, so the shop id and visibility icon are refreshed after
     * child screens close. Personal users see only the application prompt, and no shop request is
     * made for them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isPersonal) {
            tv_shop_info.setVisibility(View.VISIBLE);
            ll_shop_detail.setVisibility(View.GONE);
            ll_shop_info.setVisibility(View.GONE);
        } else {
            tv_shop_info.setVisibility(View.GONE);
            ll_shop_detail.setVisibility(View.VISIBLE);
            ll_shop_info.setVisibility(View.VISIBLE);
            getShopId();
        }

    }

    /**
     * Gson takes JSON keys from the field names, so ShopId and IsShow are the exact keys the
     * server receives. Renaming these fields changes the request.
     */
    class UpdateShopData {
        String ShopId;
        int IsShow;

        public UpdateShopData(String ShopId, int IsShow) {
            this.ShopId = ShopId;
            this.IsShow = IsShow;
        }
    }

    /**
     * Key names here also become the JSON keys; getShopId always sends "default" as ShopId.
     */
    class PostData {
        String UserId;
        String ShopId;
        String Action;

        public PostData(String UserId, String ShopId, String Action) {
            this.UserId = UserId;
            this.ShopId = ShopId;
            this.Action = Action;
        }
    }

    /**
     * Requests the seller's shops and uses only the first entry. A non-200 code or an empty list
     * leaves mShopId and the icon unchanged, because the index error is caught. The reply also
     * closes any open loading dialog, including the one opened by UpdateShopIsShow.
     */
    private void getShopId() {
        OkHttpUtil.postJson("http://service.merchant.example/Index.asmx/ShopGetShopSellerInfo", DesUtil.encrypt(new GsonBuilder().create().toJson(new PostData(infoEntity.getUserId(), "default", "简"))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                try {
                    String info = DesUtil.decrypt(response);
                    Log.e("loge", "商品详情" + info);
                    dismissLoading();
                    ShopAdminEntity shopInfo = new GsonBuilder().create().fromJson(info, ShopAdminEntity.class);
                    if (shopInfo.getCode().equals("200")) {
                        mShopId = shopInfo.getData().get(0).ShopId;
                        shopIsShow = shopInfo.getData().get(0).IsShow;
                        if (shopIsShow == 0) {
                            iv_shop_show.setBackgroundResource(R.mipmap.shop_show_on);
                        } else {
                            iv_shop_show.setBackgroundResource(R.mipmap.shop_show_off);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String url, String response) {

            }
        });
    }

    /**
     * Always returns RESULT_OK to the caller before the normal back handling.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    private void getIntentData() {
        // Defaults to false, so a caller that sends no flag gets the shop layout.
        isPersonal = getIntent().getBooleanExtra("I_IS_PERSONAL", false);
    }

    /**
     * Single target for all clickable views wired by the ViewBinder. The switch picks the action
     * by view id.
     */
    @OnClick({R.id.tv_shop_income, R.id.tv_updateShopRebate, R.id.ll_shop_detail, R.id.tv_shop_info, R.id.tv_shop_bind,
            R.id.tv_shopWithdrawals, R.id.tv_shop_bill, R.id.rl})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_shop_detail:
                Intent intent = new Intent(this, ShopDetailActivity2.class);
                intent.putExtra("projectId", SharedPreferencesUtil.getUserId(this));
                intent.putExtra("name", "我的商店");
                startActivity(intent);
                break;
            case R.id.tv_shopWithdrawals:
                // Withdrawal requires a province id that is non-empty and not the text "null",
                // plus a non-empty real name. Without a province, the user goes to
                // UserInfoActivity with no result expected. Without a real name, that screen opens
                // for request 0x5001, so onActivityResult reloads the user info. When both are
                // present, the withdrawal screen opens for request 0 with the shop balance.
                if (infoEntity.getProvinceId() != null) {
                    if (infoEntity.getProvinceId().length() > 0 && !infoEntity.getProvinceId().equals("null")) {
                        if (!infoEntity.getRealName().equals("")) {
                            startActivityForResult(new Intent(this, MyWithdrawalsActivity2.class).putExtra("I_MyWithdrawalsActivity_MODE",
                                    "I_SHOP_MODE").putExtra("returnMoney", infoEntity.getBalanceB()).putExtra("type", 1), 0);
                        } else {
                            ToastUtil.initNormalToast(this, "请先完成实名认证");
                            startActivityForResult(new Intent(this, UserInfoActivity.class), 0x5001);
                        }
                    } else {
                        ToastUtil.initNormalToast(this, "请先设置所在地");
                        startActivity(new Intent(this, UserInfoActivity.class));
                    }
                } else {
                    ToastUtil.initNormalToast(this, "请先设置所在地");
                    startActivity(new Intent(this, UserInfoActivity.class));
                }
                break;
            case R.id.tv_shop_bill:
                Intent ie = new Intent(this, ShopBillActivity.class);
                ie.putExtra("projectId", SharedPreferencesUtil.getUserId(this));
                ie.putExtra("name", "收款记录");
                startActivity(ie);
                break;
            case R.id.tv_shop_bind:
                startActivity(new Intent(this, BindShopActivity.class));
                break;
            case R.id.tv_updateShopRebate:
                // 弹框修改让利比例
                showBillDialog();
                break;
            case R.id.tv_shop_income:
                startActivity(new Intent(this, ShopIncomeActivity.class));
                break;
            case R.id.tv_shop_info:
                // Only personal users with audit mark 2 and shop type "3" go on to the store
                // application, for request 11. Marks -1 and 1 only show their status text and do
                // nothing on tap.
                if (isPersonal) {
                    switch (infoEntity.getAuditMark()) {
                        case -1:
                            break;
                        case 1:
                            break;
                        case 2:
                            if (infoEntity.getShopType().equals("3")) {
                                Bundle bundle = new Bundle();
                                UIManager.turnToActForresult(this, StoreApplyActivity2.class, 11, bundle);
                            }
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Takes the upper limit from the cached commission type 0. Both the limit and the current
     * rebate are cut at their first '.' for display; for example, a commission of "30.00" shows as
     * 30. The entered value is rejected when it is empty, equal to the current rebate, or above
     * the limit. Otherwise it is posted, and on Code 200 the activity closes with RESULT_OK.
     */
    public void showBillDialog() {
        // 获取比例限定范围
        typeEntity = AppContext.getTypeEntity(0);
        final String maxCommission = typeEntity.getCommission().substring(0, typeEntity.getCommission().indexOf("."));
        String rebate = shopRebate.substring(0, shopRebate.indexOf("."));
        ConfirmDialogByShopBill dialog = ConfirmDialogByShopBill.newInstance(rebate, "让利比例设置范围为0-" + maxCommission + "%，每月只能更改" + infoEntity.getChangeCount() + "次，立即生效。本月已修改" + infoEntity.getMonthChangeCount() + "次");
        dialog.show(getFragmentManager(), "delete");
        dialog.setOnBtnClickListener(new ConfirmDialogByShopBill.OnBtnClickListener() {
            @Override
            public void onBtnClick(View view, final String bill) throws Exception {
                if (bill.length() == 0) {
                    ToastUtil.showToast(ShopAdministrationActivity.this, "请输入让利比例");
                } else if (Double.valueOf(bill) == infoEntity.getShopRebate()) {
                    ToastUtil.showToast(ShopAdministrationActivity.this, "让利金额没有变化");
                } else if (Double.valueOf(bill) > Double.valueOf(typeEntity.getCommission())) {
                    String str = typeEntity.getCommission().substring(0, typeEntity.getCommission().indexOf("."));
                    ToastUtil.showToast(ShopAdministrationActivity.this, "让利比例设置范围为0-" + str + "%");
                } else {
                    loadingDialog = LoadingDialog.newInstance("修改中...");
                    loadingDialog.show(getFragmentManager(), "");
                    OkHttpUtil.postJson("http://service.merchant.example/Index.asmx/UpdateShopRebate", DesUtil.encrypt(new GsonBuilder().create().toJson(new UpdateShopRebate(SharedPreferencesUtil.getUserId(ShopAdministrationActivity.this), bill))), new OkHttpUtil.OnDataListener() {
                        @Override
                        public void onResponse(String url, String response) {
                            if (!TextUtils.isEmpty(response)) {
                                dismissLoading();
                                String info = DesUtil.decrypt(response);
                                if ("http://service.merchant.example/Index.asmx/UpdateShopRebate".equals(url)) {
                                    Log.e("loge", "让利比例: " + info);
                                    dismissLoading();
                                    SingleWordEntity entity = new GsonBuilder().create().fromJson(info, SingleWordEntity.class);
                                    ToastUtil.initToast(ShopAdministrationActivity.this, entity.getMessage());
                                    // A successful change closes this screen rather than
                                    // refreshing it, and the server message is toasted in either
                                    // case.
                                    if (entity.getCode().equals("200")) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(String url, String response) {
                            dismissLoading();
                            ToastUtil.showToast(ShopAdministrationActivity.this, "未连接到服务器");
                        }
                    });
                }
            }
        });
    }

    /**
     * Type 0 queries the current settings and is sent with Amplification -1. Type 1 sets
     * Amplification to the chosen wheel index.
     */
    class SetUpPostData {
        String UserId;
        int Type;
        int Amplification;

        public SetUpPostData(String UserId, int Type, int Amplification) {
            this.UserId = UserId;
            this.Type = Type;
            this.Amplification = Amplification;
        }
    }

    private void dismissLoading() {
        // Closes the dialog last stored in loadingDialog. The field is null only before the first
        // request.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("loge", "result");
        // Request 0x5001 comes from the real-name prompt and only reloads the user info. Any other
        // request that returns RESULT_OK, such as a withdrawal (0) or a store application (11),
        // also closes this screen with RESULT_OK.
        if (requestCode == 0x5001) {
            getUserInfo();
        } else if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Fetches the full user record and replaces infoEntity with it. The decrypted text is saved to
     * SharedPreferences after being encrypted again. The balance and rebate views are then filled,
     * and for personal users the audit status text is set.
     */
    protected void getUserInfo() {
        loadingDialog = LoadingDialog.newInstance("正在刷新数据...");
        loadingDialog.show(getFragmentManager(), "0");

        OkHttpUtil.postJson("http://service.merchant.example/Index.asmx/GetEntityUser", DesUtil.encrypt(gson.toJson(new GetEntityUser(userId, "整"))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                dismissDialog();
                try {
                    String info = DesUtil.decrypt(response);
                    UserInfoEntity userInfoEntity = new Gson().fromJson(info, UserInfoEntity.class);
                    infoEntity = userInfoEntity.getData();
                    Log.e("loge", "个人信息: " + info);
                    SharedPreferencesUtil.saveUserInfo(ShopAdministrationActivity.this, DesUtil.encrypt(info, "YOUR_DES_KEY"));
                    if (infoEntity != null) {
                        tvShopMoney.setText(infoEntity.getBalanceB() + "");
                        tvShopRebate.setText(infoEntity.getShopRebate() + "%");
                    }
                    // 按审核状态显示商户申请提示
                    if (isPersonal) {
                        // Audit mark -1 shows the rejected text and 1 the pending text. Mark 2
                        // shows the invitation to apply only for shop type "3"; any other mark
                        // leaves the text as it was.
                        switch (infoEntity.getAuditMark()) {
                            case -1:
                                tv_shop_info.setText("商户申请未通过");
                                break;
                            case 1:
                                tv_shop_info.setText("商户申请待审核");
                                break;
                            case 2:
                                if (infoEntity.getShopType().equals("3")) {
                                    tv_shop_info.setText("申请商圈商户");
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String url, String response) {
                dismissDialog();
                ToastUtil.showToast(ShopAdministrationActivity.this, "未连接到服务器");
            }
        });
    }

    private void dismissDialog() {
        // Same behaviour as dismissLoading; it is the variant that getUserInfo's callbacks call.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    // 弹出框
    private void showPopupWindow(View anchor, String word) {
        // Inflates the help bubble at a fixed 280 by 140 dp and makes it focusable, so it takes
        // input while shown.
        View maskLayout = LayoutInflater.from(this).inflate(R.layout.pop_shop, null, false);
        TextView textView = (TextView) maskLayout.findViewById(R.id.tv_content);
        textView.setText(word);
        PopupWindow popupWindow = new PopupWindow(maskLayout, PhoneUtil.dp2px(this, 280),
                PhoneUtil.dp2px(this, 140), true);

        // A background drawable together with outside touch lets a tap outside the bubble dismiss
        // it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Opens the bubble 50 px left of and 15 px below the anchor's lower-left corner.
        popupWindow.showAsDropDown(anchor, -50, 15);
    }
}

/*
 * Lets the user change the shop rebate percentage. init fills the input with the whole-number part
 * of the stored rebate and shows the allowed range from commission type 0 together with this
 * month's change count. Submitting checks the text and then posts it encrypted to
 * UpdateShopRebate. Every reply's message is shown as a toast, and a "200" reply closes the screen
 * with RESULT_OK.
 */
package com.eldaria.commercepower.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetCommissionTypeEntity;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UpdateShopRebate;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;

public class UpdateShopRebateActivity extends BaseActivity {

    @Bind(R.id.et_shopRebate)
    EditText etShopRebate;

    @Bind(R.id.tv_text)
    TextView tv_text;

    @Override
    protected int getViewResId() {
        return R.layout.activity_update_shop_rebate;
    }

    UserInfoEntity.DataEntity infoEntity;
    GetCommissionTypeEntity.DataBean typeEntity;

    @Override
    protected void init() {
        infoEntity = PhoneUtil.getUserInfo(this);
        ActionBarUtil.initActionBar(getSupportActionBar(), "设置让利比例", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (infoEntity != null) {
            // A stored 15.0 becomes the string "15.0", which is cut at the dot so the field shows
            // "15".
            String shopRebate = "" + infoEntity.getShopRebate();
            etShopRebate.setText(shopRebate.substring(0, shopRebate.indexOf(".")));
        }

        typeEntity = AppContext.getTypeEntity(0);
        // The commission string is expected to contain a dot: "30.00" shows as a range of 0-30%,
        // and the same cut is used in the toast on submit.
        String substring = typeEntity.getCommission().substring(0, typeEntity.getCommission().indexOf("."));
        tv_text.setText("让利比例设置范围为0-" + substring + "%，本月已修改" + (infoEntity != null ? infoEntity.getMonthChangeCount() : 0) + "次");

    }

    @OnClick({R.id.tv_1, R.id.tv_2})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_1:
                onBackPressed();
                break;
            case R.id.tv_2:
                // Validation stops at the first failing check and shows a toast. It rejects empty
                // or unparseable text, a value equal to the stored rebate, and a value above the
                // commission.
                String shopRebate = "" + etShopRebate.getText().toString().trim();
                if (shopRebate.length() == 0) {
                    ToastUtil.showToast(this, "请输入让利比例");
                    return;
                }
                double rebate;
                try {
                    rebate = Double.valueOf(shopRebate);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast(this, "请输入让利比例");
                    return;
                }
                // This is an exact double comparison, so typing "15" against a stored 15.0 counts
                // as unchanged, while "15.5" does not.
                if (rebate == infoEntity.getShopRebate()) {
                    ToastUtil.showToast(this, "让利金额没有变化");
                    return;
                }

                // The limit uses the full commission value, so "30.50" accepts 30.5 while the
                // message shows 0-30%.
                if (rebate > Double.valueOf(typeEntity.getCommission())) {
                    ToastUtil.showToast(this, "让利比例设置范围为0-" + typeEntity.getCommission().substring(0, typeEntity.getCommission().indexOf(".")) + "%");
                    return;
                }
                loadingDialog = LoadingDialog.newInstance("修改中...");
                loadingDialog.show(getFragmentManager(), "");
                // The trimmed text as typed, not the parsed number, is sent together with the user
                // id from SharedPreferencesUtil. The listener below acts only on the reply for
                // this url.
                OkHttpUtil.postJson("http://api.shop.example/Index.asmx/UpdateShopRebate", DesUtil.encrypt(new GsonBuilder().create().toJson(new UpdateShopRebate(SharedPreferencesUtil.getUserId(this), shopRebate))), new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String result) {
                        // The dialog closes on every reply before anything else, so an empty reply
                        // ends the wait without a toast.
                        dismissLoading();
                        if (!TextUtils.isEmpty(result)) {
                            result = DesUtil.decrypt(result);
                            if ("http://api.shop.example/Index.asmx/UpdateShopRebate".equals(url)) {
                                Log.e("loge", "让利比例: " + result);
                                dismissLoading();
                                SingleWordEntity registerEntity = new GsonBuilder().create().fromJson(result, SingleWordEntity.class);
                                ToastUtil.initToast(UpdateShopRebateActivity.this, registerEntity.getMessage());
                                // On "200" the activity finishes with RESULT_OK for the screen
                                // that launched it. Other codes keep this screen open, with the
                                // server's message already shown.
                                if (registerEntity.getCode().equals("200")) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String url, String result) {
                        dismissLoading();
                        ToastUtil.showToast(UpdateShopRebateActivity.this, "修改失败");
                    }
                });
                break;
        }
    }

    /**
     * Set only when a submit request starts; dismissLoading checks for null in case no request was
     * ever sent.
     */
    private LoadingDialog loadingDialog;

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}

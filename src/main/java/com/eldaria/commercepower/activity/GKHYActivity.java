/*
 * Shows the user's card membership status (activation state, start and end dates, card number)
 * from a cached profile, or fetches it from the server when none is cached. init reads the cache
 * and shows a loading dialog. loadData then either fills the views at once or calls getUserInfo,
 * whose success callback stores the profile and calls setUIview; every path closes the dialog.
 * Four clickable views open an info page, the agent screen, the bank card screen or the membership
 * purchase screen. The purchase screen is gated by the text setUIview left in tv_gkvipType2.
 */
package com.eldaria.commercepower.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;

public class GKHYActivity extends BaseActivity{

    @Bind(R.id.tv_gkvipType)
    TextView tv_gkvipType;
    @Bind(R.id.tv_gkvipType2)
    TextView tv_gkvipType2;
    @Bind(R.id.tv_startVip)
    TextView tv_startVip;
    @Bind(R.id.tv_endVip)
    TextView tv_endVip;
    @Bind(R.id.tv_xf)
    TextView tv_xf;
    @Bind(R.id.tv_cardNumber)
    TextView tv_cardNumber;

    /**
     * Serialises the request body before DES encryption in getUserInfo.
     */
    Gson gson = new GsonBuilder().create();
    /**
     * Profile data; null until it is read from the cache in init or filled by a successful
     * getUserInfo response.
     */
    UserInfoEntity.DataEntity infoEntity;

    private LoadingDialog loadingDialog;

    @Override
    protected int getViewResId() {
        return R.layout.activity_gkhy;
    }

    @Override
    protected void init() {
        infoEntity = PhoneUtil.getUserInfo(this);
        ActionBarUtil.initActionBar(getSupportActionBar(), "国卡管理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GKHYActivity.this.onBackPressed();
            }
        });
        loadingDialog = LoadingDialog.newInstance("获取信息中....");
        loadingDialog.show(getFragmentManager(), "loading");
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        // A cached profile skips the network round trip entirely.
        if (infoEntity != null){
            setUIview();
        }else {
            getUserInfo();
        }
    }

    /**
     * 获取个人信息
     */
    public void getUserInfo() {
        // The request body is the GetEntityUser JSON encrypted with DesUtil, and the reply is a
        // DES-encrypted JSON string that is decrypted before parsing.
        OkHttpUtil.postJson(
                "http://service.vendor.example/Index.asmx/GetEntityUser",
                DesUtil.encrypt(gson.toJson(new GetEntityUser(SharedPreferencesUtil.getUserId(this), "整"))),
                new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String strResult) {
                        String decrypt = DesUtil.decrypt(strResult);
                        // Replaces infoEntity with the data part of the response, so setUIview and
                        // later clicks see the fresh profile.
                        infoEntity = new Gson().fromJson(decrypt, UserInfoEntity.class).getData();
                        Log.e("loge", "个人信息: " + decrypt);
                        //保存个人信息
                        SharedPreferencesUtil.saveUserInfo(GKHYActivity.this, DesUtil.encrypt(decrypt, "YOUR_DES_KEY"));
                        setUIview();
                    }

                    @Override
                    public void onFailure(String url, String str) {
                        // The dialog from init must be closed here, because setUIview, which
                        // normally closes it, is not reached on failure.
                        dismissLoading();
                        ToastUtil.initNormalToast(GKHYActivity.this, "获取信息失败");

                    }
                });
    }

    private void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Maps the activation code to labels. "0" shows 未激活 with action 开通, "1" shows 正常 with an empty
     * action, and "2" shows 已失效 with action 续费; any other code leaves the layout's own texts.
     */
    private void setUIview() {
        dismissLoading();
        if (infoEntity.getIsActivation().equals("0")){//是否激活用户 0.未激活 1.已激活 2.欠费
            tv_gkvipType.setText("未激活");
            tv_gkvipType2.setText("开通");
            // tv_xf is cleared only for an inactive user; other states keep whatever text it
            // already has.
            tv_xf.setText("");
        }
        if (infoEntity.getIsActivation().equals("1")){
            tv_gkvipType.setText("正常");
            // An empty tv_gkvipType2 marks an active member; onViewClick reads this text to decide
            // whether to open GKVipActivity.
            tv_gkvipType2.setText("");
        }
        if (infoEntity.getIsActivation().equals("2")){
            tv_gkvipType.setText("已失效");
            tv_gkvipType2.setText("续费");

        }
        // Appending "" turns the values into strings whatever type the getters return, and a null
        // value shows as the text null.
        tv_startVip.setText(infoEntity.getOpenDate() + "");
        tv_endVip.setText(infoEntity.getValidity() + "");
        tv_cardNumber.setText(infoEntity.getCardNumber());
    }

    @OnClick({R.id.tv_gkText, R.id.tv_gkIn, R.id.tv_bankCard, R.id.ll_gkvipType})
    public void onViewClick(View view) {
        switch (view.getId()){
            case R.id.tv_gkText:
                Intent intent = new Intent(this, H5Activity.class);
                intent.putExtra("url","http://www.vendor.example/News/Detail/38e38756-3692-4542-85ed-ea92e886bb7a");
                intent.putExtra("title","国卡代理收益");
                startActivity(intent);
                break;
            case R.id.tv_gkIn:
                startActivity(new Intent(this, CardAgentActivity.class));
                break;
            case R.id.tv_bankCard:
                startActivity(new Intent(this, BankCardActivity.class));
                break;
            case R.id.ll_gkvipType:
                // The label set by setUIview is the gate: "开通" or "续费" opens GKVipActivity, while
                // an empty label shows the already-a-member toast.
                String odd = "" + tv_gkvipType2.getText().toString().trim();
                if (!odd.equals("")){
                    Intent intent1 = new Intent(this, GKVipActivity.class);
                    startActivity(intent1);
                }else {
                    ToastUtil.initNormalToast(this, "您已是国卡会员");
                }
                break;
        }
    }
}

/*
 * Lists the signed-in user's settlement cards and lets the user delete one or start adding one.
 * Each request is a Gson-built JSON model encrypted with DesUtil and posted through OkHttpUtil,
 * and each reply is decrypted before Gson parses it. loadData is the single refresh path.
 * Pull-to-refresh, a finished delete and a screen returning RESULT_OK all call it, and it hands a
 * newly built list to the adapter. The loadingDialog field always points at the latest dialog,
 * which dismissLoading closes together with the refresh spinner.
 */
package com.eldaria.commercepower.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.adapter.UserBankCardAdapter;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.ConfirmDialog;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.DeleteUserBankCard;
import com.eldaria.commercepower.model.GetPageUserBankCard;
import com.eldaria.commercepower.model.GetUserBankCard;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BankCardActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.srl)
    public SwipeRefreshLayout refreshLayout;
    @Bind(R.id.rv)
    public RecyclerView recyclerView;
    /**
     * Rows from the last load. Delete looks up the clicked row here by position, so this must be
     * the same list the adapter shows.
     */
    List<GetUserBankCard.DataEntity.RowsEntity> list;
    UserBankCardAdapter userBankCardAdapter;
    UserInfoEntity.DataEntity userInfoEntity;

    private LoadingDialog loadingDialog;
    private Gson gson = new GsonBuilder().create();

    @Override
    protected int getViewResId() {
        return R.layout.layout_all2;
    }

    @Override
    protected void init() {
        // Deletes take the user id from this entity, while loadData reads it from
        // SharedPreferencesUtil.
        userInfoEntity = PhoneUtil.getUserInfo(this);
        ActionBarUtil.initActionBarWithIcon(getSupportActionBar(), "结算方式",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BankCardActivity.this.onBackPressed();
                    }
                }, R.mipmap.tianjia_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(BankCardActivity.this, BankCardGetPhoneCardActivity.class), 12290);
                    }
                });
        loadingDialog = LoadingDialog.newInstance("加载中...");
        // Shown before the first load and closed by dismissLoading once loadData gets a reply or
        // fails.
        loadingDialog.show(getFragmentManager(), "");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        userBankCardAdapter = new UserBankCardAdapter(this, new UserBankCardAdapter.UserBankOnClickListener() {
            @Override
            public void onClick(final View v, String account) {
                final ConfirmDialog confirmDialog = ConfirmDialog.newInstance("是否确认删除 " + account + "的账号?", "取消", "确定");
                confirmDialog.show(getFragmentManager(), "delete");
                confirmDialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
                    @Override
                    public void onBtnClick(View view) {
                        // Replacing the field makes the reload after the delete close this dialog
                        // instead of the earlier one.
                        loadingDialog = LoadingDialog.newInstance("删除中");
                        loadingDialog.show(getFragmentManager(), "delete");
                        // The clicked view's tag holds the row position and is unboxed to int. The
                        // card id comes from that row of list and the user id from userInfoEntity.
                        String encrypt = DesUtil.encrypt(gson.toJson(new DeleteUserBankCard(list.get((int) v.getTag()).getBankcardid(), userInfoEntity.getUserId())));
                        OkHttpUtil.postJson("http://service.member-hub.example/Index.asmx/DeleteUserBankCard", encrypt, new OkHttpUtil.OnDataListener() {
                            @Override
                            public void onResponse(String s, String data) {
                                String decrypt = DesUtil.decrypt(data);
                                Log.e("loge", decrypt);
                                SingleWordEntity singleWordEntity = gson.fromJson(decrypt, SingleWordEntity.class);
                                // Shows the server's message whatever the outcome, then reloads so
                                // the list matches the server's current state.
                                ToastUtil.initToast(BankCardActivity.this, singleWordEntity.getMessage() + "");
                                loadData();
                            }

                            @Override
                            public void onFailure(String s, String e) {
                                // The failure callback switches to the UI thread before showing
                                // the toast.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.initToast(BankCardActivity.this, "删除失败，请重试");
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
        recyclerView.setAdapter(userBankCardAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
    }

    @Override
    protected void loadData() {
        String encrypt = DesUtil.encrypt(gson.toJson(new GetPageUserBankCard(SharedPreferencesUtil.getUserId(this), "20", "1")));
        OkHttpUtil.postJson("http://service.member-hub.example/Index.asmx/GetPageUserBankCard", encrypt, new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String s, String data) {
                String decrypt = DesUtil.decrypt(data);
                Log.e("loge", "银行卡列表");
                GetUserBankCard getUserBankCard = gson.fromJson(decrypt, GetUserBankCard.class);
                // Closes the dialog and stops the spinner before the list changes, whatever code
                // came back.
                dismissLoading();
                // A new list is built every time. Any code other than "200" leaves it empty, so
                // the adapter then shows no rows rather than the old ones.
                list = new ArrayList<GetUserBankCard.DataEntity.RowsEntity>();
                if (("200").equals(getUserBankCard.getCode())) {
                    list.addAll(getUserBankCard.getData().getRows());
                }
                userBankCardAdapter.setData(list);
            }

            @Override
            public void onFailure(String s, String e) {
                // On failure the old rows stay on screen; only the toast and the dialog change.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.initToast(BankCardActivity.this, "获取失败，刷新重试");
                        dismissLoading();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Ignores requestCode, so any screen returning RESULT_OK triggers a reload, including the
        // add flow started with 12290.
        if (resultCode == RESULT_OK) loadData();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Each part is guarded, so a missing dialog or a refresh that is not running leaves that part
     * untouched.
     */
    private void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(false);
        }
    }
}

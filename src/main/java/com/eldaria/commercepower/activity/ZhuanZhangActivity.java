/*
 * A transfer menu with four entries, each gated by the user's balances or role. infoEntity starts
 * from stored user info and is refreshed on every onResume by getUserInfo, which also hides the
 * upgrade entry ll4 for qualifying users. onClick reads infoEntity to decide each entry: ll_zz1
 * needs a positive card balance, ll_zz2 a positive rights integral, and ll_zz3 a qualifying role
 * plus a positive sqb value fetched from the server. ll_zz4 opens the VIP upgrade screen. Any
 * child that reports RESULT_OK makes this screen finish with RESULT_OK as well.
 */
package com.eldaria.commercepower.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.contribution.bean.GetContributionValueEntity;
import com.eldaria.commercepower.activity.integral.InputObjectActivityV2;
import com.eldaria.commercepower.activity.integral.IntegralActivity;
import com.eldaria.commercepower.activity.integral.IntegralBillActivity;
import com.eldaria.commercepower.activity.sqb.SqbActivity;
import com.eldaria.commercepower.adapter.InputFriendAdapter;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.FriendsdsQuery;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.UIManager;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class ZhuanZhangActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AbsRecyclerViewAdapter.OnItemClickListener {

    private LoadingDialog loadingDialog;
    UserInfoEntity.DataEntity infoEntity;
    /**
     * Three-decimal pattern. Its rounding mode is switched to DOWN inside the ll_zz3 reply
     * handler.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.000");
    private InputFriendAdapter inputFriendAdapter;
    private List<FriendsdsQuery.DataEntity> list;
    /**
     * Shared by the request bodies; each reply is parsed with a fresh Gson instead.
     */
    private Gson gson = new GsonBuilder().create();
    /**
     * Kept in a field so the click handler and the refresh callback can show or hide the upgrade
     * entry.
     */
    LinearLayout ll4;

    @Override
    protected int getViewResId() {
        return R.layout.activity_zhuanzhang;
    }

    @Override
    protected void init() {
        // Seeded from stored info so that taps made before the first refresh reply still have data
        // to check.
        infoEntity = PhoneUtil.getUserInfo(this);
        ActionBarUtil.initActionBarWithIcon(getSupportActionBar(), "转账", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }, R.drawable.ic_offline_account, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(ZhuanZhangActivity.this, IntegralBillActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("title", "转账记录");
                startActivity(intent);
            }
        });
        findViewById(R.id.ll_zz1).setOnClickListener(this);
        findViewById(R.id.ll_zz2).setOnClickListener(this);
        findViewById(R.id.ll_zz3).setOnClickListener(this);
        ll4 = (LinearLayout) findViewById(R.id.ll_zz4);
        ll4.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return to the screen, so the balance checks in onClick use current
        // values after a child screen closes.
        getUserInfo();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_zz1:
                // The balance string must be non-empty and parse above zero. For example, "12.5"
                // passes, while "0" or "" shows the toast.
                if (infoEntity != null && !TextUtils.isEmpty(infoEntity.getCardBalance()) && Float.parseFloat(infoEntity.getCardBalance()) > 0) {
                    // Request code 0; a RESULT_OK from this child comes back through
                    // onActivityResult and closes this screen.
                    startActivityForResult(new Intent(this, InputObjectActivityV2.class).putExtra("type", 0), 0);
                } else {
                    ToastUtil.initToast(ZhuanZhangActivity.this, "商权宝不足，无法转账");
                }
                break;
            case R.id.ll_zz2:
                // Same rule for the rights integral, except the screen opens without waiting for a
                // result.
                if (infoEntity != null && !TextUtils.isEmpty(infoEntity.getRightsIntegral()) && Float.parseFloat(infoEntity.getRightsIntegral()) > 0) {
                    UIManager.turnToAct(ZhuanZhangActivity.this, IntegralActivity.class);
                } else {
                    ToastUtil.initToast(ZhuanZhangActivity.this, "积分不足，无法转账");
                }
                break;
            case R.id.ll_zz3:
                // With no user info or no role type, the upgrade entry is shown instead of
                // querying the server.
                if (infoEntity == null || infoEntity.getRoleType() == null) {
                    ll4.setVisibility(View.VISIBLE);
                    return;
                }
                // An empty DoleType is set to "0" so the equals calls below have a value; "0"
                // matches none of the listed codes.
                if (TextUtils.isEmpty(infoEntity.getDoleType()))
                    infoEntity.setDoleType("0");
                // Qualifies when RoleType is "20" or "30", or DoleType is "40", "50", "60" or
                // "70". For example, RoleType "10" with DoleType "50" qualifies, while "10" with
                // "0" shows ll4.
                if (infoEntity.getRoleType().equals("20") || infoEntity.getRoleType().equals("30")
                        || infoEntity.getDoleType().equals("40") || infoEntity.getDoleType().equals("50") || infoEntity.getDoleType().equals("60") || infoEntity.getDoleType().equals("70")) {
                    ll4.setVisibility(View.GONE);
                    // The body is PostData(userId, "2") serialized to JSON and then encrypted.
                    OkHttpUtil.postJson("http://api.shop-app.example/api/user/getSqb", DesUtil.encrypt(gson.toJson(new PostData(infoEntity.getUserId(), "2")))
                            , new OkHttpUtil.OnDataListener() {
                                @Override
                                public void onResponse(String url, String response) {
                                    // Any exception while decrypting or parsing is swallowed, and
                                    // a non-200 code also does nothing, so the tap then has no
                                    // visible effect.
                                    try {
                                        String decrypt = DesUtil.decrypt(response);
                                        GetContributionValueEntity getContributionValueEntity = new Gson().fromJson(decrypt, GetContributionValueEntity.class);
                                        if (getContributionValueEntity.getCode().equals("200")) {
                                            decimalFormat.setRoundingMode(RoundingMode.DOWN);
                                            // Only an sqb strictly above zero opens SqbActivity;
                                            // zero or less shows a toast.
                                            if (getContributionValueEntity.getData().getSqb() > 0) {
                                                UIManager.turnToAct(ZhuanZhangActivity.this, SqbActivity.class);
                                            } else {
                                                ToastUtil.initToast(ZhuanZhangActivity.this, "商权通不足，无法转账");
                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void onFailure(String url, String message) {
                                }
                            });

                } else {
                    // The role does not qualify, so the upgrade entry is shown instead.
                    ll4.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_zz4:
                startActivity(new Intent(this, UpVipActivity.class));
                break;

        }

    }

    @Override
    public void onRefresh() {
        loadData();
    }

    private void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK, whatever the request code, is passed up with RESULT_OK and closes this
        // screen.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Each value is prefixed with "" so that it goes out as a String; a null field becomes the
        // text "null".
        if (list.size() > 0) {
            Intent intent = new Intent(this, InputPayActivity.class);
            intent.putExtra("userName", "" + list.get(position).getNickName());
            intent.putExtra("phone", "" + list.get(position).getMobile());
            intent.putExtra("id", "" + list.get(position).getUserId());
            intent.putExtra("headURL", "" + list.get(position).getHeadIcon());
            // Type 2 with request code 0, so a successful payment also closes this screen through
            // onActivityResult.
            intent.putExtra("type", 2);
            startActivityForResult(intent, 0);
        }
    }

    public void getUserInfo() {
        // The body is GetEntityUser, built from the stored user id and a fixed second argument,
        // serialized and then encrypted.
        OkHttpUtil.postJson("http://service.shop-api.example/Index.asmx/GetEntityUser", DesUtil.encrypt(gson.toJson(new GetEntityUser(SharedPreferencesUtil.getUserId(this), "整"))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {

                String decrypt = DesUtil.decrypt(response);
                UserInfoEntity userInfoEntity = new Gson().fromJson(decrypt, UserInfoEntity.class);
                // Replaces infoEntity with whatever the reply holds, and the next onClick checks
                // use that value.
                infoEntity = userInfoEntity.getData();
                if (infoEntity != null && infoEntity.getRoleType() != null) {
                    if (TextUtils.isEmpty(infoEntity.getDoleType()))
                        infoEntity.setDoleType("0");
                    // Same qualification rule as ll_zz3. Here it can only hide ll4; it never makes
                    // it visible.
                    if (infoEntity.getRoleType().equals("20") || infoEntity.getRoleType().equals("30") || infoEntity.getDoleType().equals("40")
                            || infoEntity.getDoleType().equals("50") || infoEntity.getDoleType().equals("60") || infoEntity.getDoleType().equals("70")) {
                        ll4.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String url, String message) {

            }
        });

    }

    /**
     * Gson writes the field names user_id and type as the JSON keys of the sqb request.
     */
    class PostData {
        public PostData(String user_id, String type) {
            this.user_id = user_id;
            this.type = type;
        }

        String user_id;
        String type;
    }
}

/*
 * Shows a points-detail screen with three parts: a summary panel of balances read from the cached
 * user profile, a paged list of records fetched from a remote service, and optional extra rows and
 * an action-bar button controlled by two permission calls. init builds the action bar, the adapter
 * and the click listeners, then fills the panel from infoEntity. loadData fetches the first page
 * and the permission flag, and onResume reloads the profile and redraws the panel. Every request
 * sends DES-encrypted JSON and decrypts the reply before Gson parses it. The list pages through
 * mPageIndex and appends a marker item when another page may follow; the adapter receives this
 * activity as the listener whose onCallback loads the next page.
 */
package com.eldaria.commercepower.activity.integral;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.offManager.OffManagerBillAdapter2;
import com.eldaria.commercepower.activity.offManager.OffManagerBillAdapter3;
import com.eldaria.commercepower.activity.optimum.OptimumActivity;
import com.eldaria.commercepower.activity.optimum.OptimumFragmentActivity;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.custom.ConfirmDialogByPayV2Bill;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.OkDoubleEntity;
import com.eldaria.commercepower.model.OkEntity2;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.integral.PayV2BillEntity;
import com.eldaria.commercepower.model.offmanager.OffBillEntity2;
import com.eldaria.commercepower.model.offmanager.OffBillEntity3;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.LogUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.UIManager;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 积分详情
 */
public class PayV2BillActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener {

    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.lv_purchaseRecord)
    public ListView listView;
    @Bind(R.id.ll_empty)
    public LinearLayout llEmpty;
    @Bind(R.id.tv_emptyTips)
    public TextView tvEmpty;
    @Bind(R.id.tvUpTitleName)
    public TextView tvUpTitleName;

    //当前的页数
    int mPageIndex;
    //每一页的数据的条数
    int mPageSize = 50;
    /**
     * Only one of the three adapters is created, chosen by type in init; the others stay null, so
     * each setAdapterData variant must run only for its matching type.
     */
    PayV2BillAdapter listViewAdapter;
    OffManagerBillAdapter2 listViewAdapter2;
    OffManagerBillAdapter3 listViewAdapter3;

    /**
     * Backing lists for the three record kinds, each paired with the adapter of the same suffix.
     * The last entry may be a marker built with DataBean(1) and recognised by getType() == 1.
     */
    private List<PayV2BillEntity.DataBean> balanceList = new ArrayList<>();
    private List<OffBillEntity2.DataBean> balanceList2 = new ArrayList<>();
    private List<OffBillEntity3.DataBean> balanceList3 = new ArrayList<>();
    /**
     * Read in init and replaced by getUserInfo. Its user id keys every request, and its string
     * fields feed the summary panel.
     */
    private UserInfoEntity.DataEntity infoEntity;

    /**
     * df prints up to three decimals and drops trailing zeros, so 12.5 shows as 12.5 and 3.0 as 3;
     * it formats the daily-limit and withdraw-total rows.
     */
    DecimalFormat df = new DecimalFormat("0.###");
    DecimalFormat df2 = new DecimalFormat("#");//不输出小数部分

    @Bind(R.id.tv_money1)
    TextView tvMoney1;
    @Bind(R.id.tv_more1)
    TextView tvMore1;

    @Bind(R.id.tv_money2)
    TextView tvMoney2;
    @Bind(R.id.tv_more2)
    TextView tvMore2;

    @Bind(R.id.tv_money3)
    TextView tvMoney3;
    @Bind(R.id.tv_more3)
    TextView tvMore3;

    @Bind(R.id.tv_money4)
    TextView tvMoney4;
    @Bind(R.id.tv_more4)
    TextView tvMore4;

    @Bind(R.id.tv_money5)
    TextView tvMoney5;
    @Bind(R.id.tv_more5)
    TextView tvMore5;

    /**
     * These rows keep their layout visibility until getFs_OK decides whether the user may see
     * them.
     */
    @Bind(R.id.rlLayout4)
    RelativeLayout rlLayout4;
    @Bind(R.id.rlLayout5)
    RelativeLayout rlLayout5;
    /**
     * The right-hand action-bar view returned by ActionBarUtil; getFs_OK and getIsShowRightView
     * toggle its visibility.
     */
    View rightView;
    LoadingDialog loadingDialog;
    /**
     * Selects the record kind. 0 uses PayV2BillAdapter and balanceList, 1 uses the
     * OffManagerBillAdapter2 set, and 2 uses the OffManagerBillAdapter3 set. init, getBillData and
     * the reply handler all read it.
     */
    int type = 0;


    @Override
    protected void init() {
        rightView = ActionBarUtil.initActionBarAndGetRightView(getSupportActionBar(), "积分详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, "优化返速", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mW5 and mW10 are read at click time, so the dialog gets the values last parsed
                // by getIsShowRightView, or 0 if that call has not succeeded.
                ConfirmDialogByPayV2Bill dialog3 = ConfirmDialogByPayV2Bill.newInstance("", "", "", mW5,mW10);
                dialog3.show(getFragmentManager(), "paybill");

                dialog3.setOnBtnClickListener(new ConfirmDialogByPayV2Bill.OnBtnClickListener() {

                    @Override
                    public void onBtnClick(View view) {
                        Bundle bundle = new Bundle();
                        // Both buttons open OptimumActivity with the same keys; only title,
                        // selectedState and type differ, with 2 for the confirm button and 1 for
                        // the cancel button.
                        switch (view.getId()) {
                            case R.id.btn_confirmDialog://优化千一返速
                                bundle.putString("title","优化千一返速");
                                bundle.putInt("selectedState", 2);
                                bundle.putInt("type", 2);
                                bundle.putString("eidtValue","1");
                                bundle.putInt("mW5", mW5);
                                bundle.putInt("mW10",mW10);
                                UIManager.turnToAct(PayV2BillActivity.this, OptimumActivity.class, bundle);
                                break;
                            case R.id.btn_cancel: //优化万五返速
                                bundle.putString("title","优化万五返速");
                                bundle.putInt("selectedState", 1);
                                bundle.putInt("type", 1);
                                bundle.putString("eidtValue","1");
                                bundle.putInt("mW5", mW5);
                                bundle.putInt("mW10",mW10);
                                UIManager.turnToAct(PayV2BillActivity.this, OptimumActivity.class, bundle);

                                break;
                        }
                    }
                });
            }
        });
        // infoEntity must be set here, before setTvMoneyLayout, getBillData and getFs_OK, because
        // all of them dereference it.
        infoEntity = PhoneUtil.getUserInfo(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);

        // The adapter choice follows type; each adapter gets this activity both as context and as
        // the listener whose onCallback loads more rows.
        if (type == 0) {
            listViewAdapter = new PayV2BillAdapter(this, this);
            listView.setAdapter(listViewAdapter);
        } else if (type == 1) {
            listViewAdapter2 = new OffManagerBillAdapter2(this, this);
            listView.setAdapter(listViewAdapter2);
        } else if (type == 2) {
            listViewAdapter3 = new OffManagerBillAdapter3(this, this);
            listView.setAdapter(listViewAdapter3);
        }
        tvEmpty.setText("暂无相关数据");
        // The rounding mode has to be set before setTvMoneyLayout formats anything. decimalFormat
        // is a field initialised with the instance, so it already exists although it is declared
        // further down.
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);//四舍五入
        setTvMoneyLayout();
        initEvent();
        loadingDialog = LoadingDialog.newInstance("加载中");
        // The dialog is closed by dismissLoading, which runs on the first page's reply, on request
        // failures and on both permission replies.
        loadingDialog.show(getFragmentManager(), "loading");
    }

    private void setTvMoneyLayout() {

        // An empty string counts as 0, while a non-numeric string makes Double.valueOf throw
        // NumberFormatException, which nothing here catches.
        double incomeIntegral1 = TextUtils.isEmpty(infoEntity.getCardIntegral()) ? 0 : Double.valueOf(infoEntity.getCardIntegral());
        double incomeIntegral2 = TextUtils.isEmpty(infoEntity.getRightsIntegral()) ? 0 : Double.valueOf(infoEntity.getRightsIntegral());
        double incomeAmount = TextUtils.isEmpty(infoEntity.getIntegralTotal()) ? 0 : Double.valueOf(infoEntity.getIntegralTotal());
        double usableBalance = TextUtils.isEmpty(infoEntity.getRightsBalance()) ? 0 : Double.valueOf(infoEntity.getRightsBalance());

        // The two integral values are summed, then formatted with two decimals using HALF_UP. A
        // card value of 0.125 and a rights value of 0 give 0.13, and a sum of 3 gives 3.00.
        String incomeIntegral = decimalFormat.format(incomeIntegral1 + incomeIntegral2);
        String usable = decimalFormat.format(usableBalance);
        String amount = decimalFormat.format(incomeAmount);

        tvMoney1.setText(incomeIntegral);
        tvMoney2.setText(usable);
        tvMoney3.setText(amount);
        // Rows 4 and 5 use df instead, so a limit of 200 shows as 200 rather than 200.00.
        tvMoney4.setText(TextUtils.isEmpty(infoEntity.getDailyLimit()) ? "0" : df.format(Double
                .valueOf(infoEntity.getDailyLimit())));
        tvMoney5.setText(TextUtils.isEmpty(infoEntity.getWithdrawTotal()) ? "0" : df.format(Double
                .valueOf(infoEntity.getWithdrawTotal())));

    }

    private void initEvent() {
        // Each link opens a separate detail screen; rows 4 and 5 also pass their current amount.
        tvMore1.setOnClickListener(view -> {
            UIManager.turnToAct(PayV2BillActivity.this, PayV2Bill05Activity.class);
        });

        tvMore2.setOnClickListener(view -> {
            UIManager.turnToAct(PayV2BillActivity.this, PayV2Bill01Activity.class);
        });

        tvMore3.setOnClickListener(view -> {
            UIManager.turnToAct(PayV2BillActivity.this, PayV2BillNewlywedsActivity.class);
        });
        tvMore4.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("title","复投账户");
            // The value is parsed from infoEntity at click time, so it reflects the profile last
            // loaded by getUserInfo. Here type travels as a string, unlike the int type sent from
            // the action-bar dialog.
            bundle.putDouble("value", TextUtils.isEmpty(infoEntity.getDailyLimit())?0:Double
                    .valueOf(infoEntity.getDailyLimit()));
            bundle.putString("type","1");
            UIManager.turnToAct(PayV2BillActivity.this, OptimumFragmentActivity.class, bundle);
        });
        tvMore5.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("title","推广账户");
            bundle.putDouble("value", TextUtils.isEmpty(infoEntity.getWithdrawTotal())?0:Double
                    .valueOf(infoEntity.getWithdrawTotal()));
            bundle.putString("type","2");
            UIManager.turnToAct(PayV2BillActivity.this, OptimumFragmentActivity.class, bundle);
        });
    }

    @Override
    protected int getViewResId() {
        return R.layout.pay_base_v2_bill;
    }

    @Override
    protected void loadData() {
        // Resetting to page 1 makes the reply handler clear the list instead of appending, so a
        // refresh replaces the content.
        mPageIndex = 1;
        getBillData();
        getFs_OK();
    }


    private void getIntentData() {
        if (getIntent() == null) {
            showToast("no data");

        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // Fetches the full profile, stores it encrypted in shared preferences and redraws the
        // panel. It runs on every resume, so coming back from a detail screen refreshes the
        // balances.
        GetEntityUser postData = new GetEntityUser(SharedPreferencesUtil.getUserId(this), "整");
        Gson gson = new GsonBuilder().create();

        OkHttpUtil.postJson("http://service.shop.example/Index.asmx/GetEntityUser", DesUtil.encrypt(gson.toJson(postData)), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String call, String response) {
                String data = DesUtil.decrypt(response);
                // The parsed profile replaces infoEntity, which later requests and the row 4 and 5
                // click handlers read.
                infoEntity = new Gson().fromJson(data, UserInfoEntity.class).getData();
                LogUtil.logInfo("个人信息: " + data);
                SharedPreferencesUtil.saveUserInfo(PayV2BillActivity.this, DesUtil.encrypt(data, "YOUR_DES_KEY"));
                setTvMoneyLayout();

            }

            // On failure nothing changes, and the previous profile stays in use.
            @Override
            public void onFailure(String call, String error) {

            }
        });
    }

    private void setAdapterData() {
        // Hands the whole list to the adapter, then shows the empty view only when the list has no
        // entries at all, marker included.
        listViewAdapter.setData(balanceList);
        if (balanceList.size() > 0) { //有数据
            if (llEmpty.getVisibility() != View.GONE) {
                llEmpty.setVisibility(View.GONE);
            }
        } else {
            if (llEmpty.getVisibility() != View.VISIBLE) {
                llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    private void getBillData() {
        // mPageIndex is read now and again when the reply arrives, so the reply is treated as
        // whatever page is current at that moment.
        PostData postData2 = new PostData(infoEntity.getUserId(), mPageSize, mPageIndex);
        Gson gson = new GsonBuilder().create();
        String url;
        // Each type posts to its own endpoint; any other value returns before a request is made.
        if (type == 0) {
            url = "http://service.shop.example/Index.asmx/GetUserIntegral2_List";
        } else if (type == 1) {//代理缴费记录
            url = "http://service.shop.example/Index.asmx/GetMoney_log";
        } else if (type == 2) {//代理缴费记录
            url = "http://service.shop.example/Index.asmx/GetActivities_log";
        }else {
            return;
        }

        OkHttpUtil.postJson(url, DesUtil.encrypt(gson.toJson(postData2)), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String call, String response) {
                try {
                    String data = DesUtil.decrypt(response);
                    if (type == 0) {
                        PayV2BillEntity entity = new Gson().fromJson(data, PayV2BillEntity.class);
                        Log.e("loge", "代理收益记录" + data);
                        // Only a page-1 reply clears the loading dialog and the refresh spinner
                        // and empties the old list; later pages append.
                        if (mPageIndex == 1) {
                            dismissLoading();
                            if (balanceList == null) {
                                balanceList = new ArrayList<>();
                            } else {
                                balanceList.clear();
                            }
                        }
                        // The marker from the previous page is removed before new rows are added,
                        // so it never ends up mid-list.
                        removeLastItem();
                        if ("200".equals(entity.getCode())) {
                            balanceList.addAll(entity.getData());
                            // A marker follows whenever the total is a multiple of mPageSize. For
                            // example, 50 rows give 50 % 50 == 0, so the list gets 51 entries. A
                            // next page of 20 removes the marker and leaves 70, and since 70 % 50
                            // != 0 no new marker is added.
                            if (balanceList.size() % mPageSize == 0) {
                                balanceList.add(new PayV2BillEntity.DataBean(1));
                            }
                        } else {
                            // A non-200 code on a later page is shown as a toast meaning no more
                            // data; on page 1 it just leaves the list as cleared.
                            if (mPageIndex != 1) {
                                Toast.makeText(PayV2BillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                            }
                        }

                        setAdapterData();
                    } else if (type == 1) {
                        // The same page handling as type 0, using balanceList2 and its own marker.
                        OffBillEntity2 entity = new Gson().fromJson(data, OffBillEntity2.class);
                        Log.e("loge", "代理缴费记录" + data);
                        if (mPageIndex == 1) {
                            dismissLoading();
                            if (balanceList2 == null) {
                                balanceList2 = new ArrayList<>();
                            } else {
                                balanceList2.clear();
                            }
                        }
                        removeLastItem2();
                        if ("200".equals(entity.getCode())) {
                            balanceList2.addAll(entity.getData());
                            if (balanceList2.size() % mPageSize == 0) {
                                balanceList2.add(new OffBillEntity2.DataBean(1));
                            }
                        } else {
                            if (mPageIndex != 1) {
                                Toast.makeText(PayV2BillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                            }
                        }


                        setAdapterData2();
                    } else if (type == 2) {
                        // The same page handling again, using balanceList3.
                        OffBillEntity3 entity = new Gson().fromJson(data, OffBillEntity3.class);
                        Log.e("loge", "代理缴费记录" + data);
                        if (mPageIndex == 1) {
                            dismissLoading();
                            if (balanceList3 == null) {
                                balanceList3 = new ArrayList<>();
                            } else {
                                balanceList3.clear();
                            }
                        }
                        removeLastItem3();
                        if ("200".equals(entity.getCode())) {
                            balanceList3.addAll(entity.getData());
                            if (balanceList3.size() % mPageSize == 0) {
                                balanceList3.add(new OffBillEntity3.DataBean(1));
                            }
                        } else {
                            if (mPageIndex != 1) {
                                Toast.makeText(PayV2BillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                            }
                        }
                        setAdapterData3();
                    }


                } catch (Exception e) {
                    // Decryption or parsing errors only clear the loading state; the list keeps
                    // its previous contents.
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(String call, String error) {
                dismissLoading();
            }
        });
    }

    /**
     * The same empty-view rule as setAdapterData, applied to the type 2 list; setAdapterData2
     * below does the same for type 1.
     */
    private void setAdapterData3() {
        listViewAdapter3.setData(balanceList3);
        if (balanceList3.size() > 0) { //有数据
            if (llEmpty.getVisibility() != View.GONE) {
                llEmpty.setVisibility(View.GONE);
            }
        } else {
            if (llEmpty.getVisibility() != View.VISIBLE) {
                llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }
    private void setAdapterData2() {
        listViewAdapter2.setData(balanceList2);
        if (balanceList2.size() > 0) { //有数据
            if (llEmpty.getVisibility() != View.GONE) {
                llEmpty.setVisibility(View.GONE);
            }
        } else {
            if (llEmpty.getVisibility() != View.VISIBLE) {
                llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Drops the last entry only when it is a marker (getType() == 1); an empty list or a real last
     * row is left as it is. removeLastItem2 and removeLastItem follow the same rule for their
     * lists.
     */
    private void removeLastItem3() {
        if (balanceList3.size() > 0) {
            if (balanceList3.get(balanceList3.size() - 1).getType() == 1) {
                balanceList3.remove(balanceList3.size() - 1);
            }
        }
    }

    private void removeLastItem2() {
        if (balanceList2.size() > 0) {
            if (balanceList2.get(balanceList2.size() - 1).getType() == 1) {
                balanceList2.remove(balanceList2.size() - 1);
            }
        }
    }

    private void removeLastItem() {
        if (balanceList.size() > 0) {
            if (balanceList.get(balanceList.size() - 1).getType() == 1) {
                balanceList.remove(balanceList.size() - 1);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Each return to this screen reloads the profile, which redraws the summary panel.
        getUserInfo();

    }

    /**
     * A shared Gson used by getFs_OK and getIsShowRightView both to encode requests and to parse
     * replies.
     */
    Gson gson = new GsonBuilder().create();

    private void getFs_OK() {
        PostUserIdData postData = new PostUserIdData(infoEntity.getUserId());
        OkHttpUtil.postJson("http://service.shop.example/Index.asmx/GetFs_OK", DesUtil.encrypt(gson.toJson(postData)), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String call, String response) {
                // Loading is cleared first, whatever the reply holds; an empty reply changes
                // nothing else.
                dismissLoading();
                if (!TextUtils.isEmpty(response)) {
                    String data = DesUtil.decrypt(response);
                    try {
                        OkDoubleEntity entity = gson.fromJson(data, OkDoubleEntity.class);
                        if ("200".equals(entity.getCode())) {
                            // Data == 1 shows rows 4 and 5 and chains the second check that
                            // decides on the action-bar button. Any other value hides both rows
                            // and the button without making that call.
                            if (entity.Data == 1) {//有权限
                                rlLayout4.setVisibility(View.VISIBLE);
                                rlLayout5.setVisibility(View.VISIBLE);
                                getIsShowRightView();
                            } else {
                                rlLayout4.setVisibility(View.GONE);
                                rlLayout5.setVisibility(View.GONE);
                                rightView.setVisibility(View.GONE);
                            }
                        } else {
                            // A non-200 code only shows a toast and leaves the rows as they were;
                            // parse errors are swallowed the same way.
                            ToastUtil.initToast(PayV2BillActivity.this, "获取失败");
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(String call, String error) {
                dismissLoading();
                ToastUtil.showToast(PayV2BillActivity.this, error);
            }
        });
    }

    /**
     * Parsed by getIsShowRightView. Both stay 0 until it succeeds, and they are passed to the
     * dialog and to OptimumActivity.
     */
    int mW5,mW10;//万五和千一返速  是否需要显示，为空，或者为0不显示，大于0显示

    private void getIsShowRightView() {
        PostUserIdData postData = new PostUserIdData(infoEntity.getUserId());
        OkHttpUtil.postJson("http://service.shop.example/Index.asmx/IsReturnCapital", DesUtil.encrypt(gson.toJson(postData)), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String call, String response) {
                dismissLoading();
                if (!TextUtils.isEmpty(response)) {
                    String data = DesUtil.decrypt(response);
                    try {
                        OkEntity2 entity = gson.fromJson(data, OkEntity2.class);
                        if ("200".equals(entity.getCode())) {
                            // A null Data hides the button and leaves mW5 and mW10 untouched.
                            if (entity.Data == null) {
                                rightView.setVisibility(View.GONE);
                            } else {
                                // Data is expected as two integers joined by a pipe. "3|0" sets
                                // mW5 = 3 and mW10 = 0 and shows the button, while "0|0" or a
                                // value without a pipe hides it. If a part is not an integer, the
                                // exception is swallowed; visibility stays unchanged, and mW5
                                // keeps any value it was already given.
                                if (entity.Data.contains("|")) {
                                    String splitData[] = entity.Data.split("\\|");
                                    mW5 = Integer.valueOf(splitData[0]);
                                    mW10 = Integer.valueOf(splitData[1]);
                                    if (mW5 > 0 || mW10 > 0) {//显示
                                        rightView.setVisibility(View.VISIBLE);
                                    } else {
                                        rightView.setVisibility(View.GONE);
                                    }
                                } else {
                                    rightView.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ToastUtil.initToast(PayV2BillActivity.this, "获取失败");
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(String call, String error) {
                dismissLoading();
                ToastUtil.showToast(PayV2BillActivity.this, error);
            }
        });
    }

    private void dismissLoading() {
        // Both checks let this run several times per load, as the bill, flag and button replies
        // each call it; the spinner is stopped only while it is running.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reruns loadData, which goes back to page 1 and also rechecks the
        // permission flag.
        loadData();
    }

    @Override
    public void onCallback() {
        // The index is incremented before fetching so the request asks for the next page, and the
        // reply appends because mPageIndex is no longer 1.
        mPageIndex++;
        getBillData();
    }

    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Request body for the paged list; Gson serialises the capitalised field names as they stand,
     * so these become the JSON keys.
     */
    class PostData {
        String UserId;
        int PageSize;
        int PageIndex;

        public PostData(String userId, int pageSize, int pageIndex) {
            UserId = userId;
            PageSize = pageSize;
            PageIndex = pageIndex;
        }

    }

    class PostData2 {
        String UserId;

        public PostData2(String UserId) {
            this.UserId = UserId;
        }
    }

    /**
     * Request body holding only the user id, sent by getFs_OK and getIsShowRightView.
     */
    class PostUserIdData {
        String UserId;

        public PostUserIdData(String userId) {
            this.UserId = userId;
        }
    }

}

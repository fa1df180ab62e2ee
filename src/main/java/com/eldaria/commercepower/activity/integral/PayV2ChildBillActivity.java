/*
 * Shows a paged ledger for the account named by the uid intent extra, under a header that shows a
 * rate, the current amount and a progress bar toward twice the payment. loadData resets to page 1
 * and calls getBillData. getBillData sends a DesUtil-encrypted JSON PostData to the endpoint
 * picked by type, then decrypts the reply and parses it into one of three entity types, kept in
 * three parallel lists and adapters. After a page, a type 1 placeholder row may be appended, and
 * adapters get this activity as their listener. onCallback then advances mPageIndex and fetches
 * the next page, while pull-to-refresh restarts from page 1.
 */
package com.eldaria.commercepower.activity.integral;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.offManager.OffManagerBillAdapter2;
import com.eldaria.commercepower.activity.offManager.OffManagerBillAdapter3;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.integral.PayV2BillChildEntity;
import com.eldaria.commercepower.model.offmanager.OffBillEntity2;
import com.eldaria.commercepower.model.offmanager.OffBillEntity3;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own refresh listener and as the adapters' load-more callback, so both paging paths
 * share mPageIndex and the lists.
 */
public class PayV2ChildBillActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener {

    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.lv_purchaseRecord)
    public ListView listView;
    /**
     * init creates only the adapter that matches type, and each setAdapterData method relies on
     * the adapter for its own type existing.
     */
    PayV2BillChildAdapter listViewAdapter;
    OffManagerBillAdapter2 listViewAdapter2;
    OffManagerBillAdapter3 listViewAdapter3;
    @Bind(R.id.ll_empty)
    public LinearLayout llEmpty;
    @Bind(R.id.tv_emptyTips)
    public TextView tvEmpty;
    private UserInfoEntity.DataEntity infoEntity;
    /**
     * One-based page number sent as PageIndex. loadData sets it to 1 and onCallback increments it;
     * a reply for page 1 clears the list before appending.
     */
    int mPageIndex;
    /**
     * Rows per request, and also the divisor used to decide whether a full page came back and a
     * placeholder row should follow.
     */
    int mPageSize = 50;
    @Bind(R.id.tvUpTitleName)
    public TextView tvUpTitleName;
    @Bind(R.id.tvRightTitle)
    TextView tvRightTitle;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.rl_money)
    RelativeLayout rlMoney;
    @Bind(R.id.tvMax)
    TextView tvMax;
    @Bind(R.id.tvCur)
    TextView tvCur;
    @Bind(R.id.rl_info)
    RelativeLayout rlInfo;
    LoadingDialog loadingDialog;
    /**
     * Rows gathered across pages, one list per type; the last element may be a type 1 placeholder,
     * which removeLastItem strips before the next page is added.
     */
    private List<PayV2BillChildEntity.DataBean.ListBean> balanceList = new ArrayList<>();
    private List<OffBillEntity2.DataBean> balanceList2 = new ArrayList<>();
    private List<OffBillEntity3.DataBean> balanceList3 = new ArrayList<>();
    DecimalFormat df = new DecimalFormat("#.###");
    DecimalFormat df2 = new DecimalFormat("#");

    String uid;
    String title, titleValue;
    /**
     * Read from intent extras, each -1 when the extra is absent; they are used only for the
     * header.
     */
    double rate, payment, amount;
    String projectId;
    // selects adapter and endpoint: 0, 1 or 2
    int type = 0;

    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Bind(R.id.mProgressBar)
    ProgressBar mProgressBar;

    @Override
    protected void init() {


        // Runs first because the action-bar label and the header below read title, rate, payment
        // and amount.
        getIntentData();

        ActionBarUtil.initActionBar(getSupportActionBar(), "管理费2.0 - " + title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        infoEntity = PhoneUtil.getUserInfo(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);

        // type must be fixed before the first load, because the response handler writes to the
        // list and adapter of that same type.
        if (type == 0) {
            listViewAdapter = new PayV2BillChildAdapter(this, this);
            listView.setAdapter(listViewAdapter);
        } else if (type == 1) {
            listViewAdapter2 = new OffManagerBillAdapter2(this, this);
            listView.setAdapter(listViewAdapter2);
        } else if (type == 2) {
            listViewAdapter3 = new OffManagerBillAdapter3(this, this);
            listView.setAdapter(listViewAdapter3);
        }

        tvEmpty.setText("暂无相关数据");

        initEvent();

        tvUpTitleName.setText(title);
        // rate is divided by 100 before the percent sign, so rate 5 shows "0.05%" and rate 250
        // shows "2.5%".
        tvRightTitle.setText((rate/100) + "%");
        tvMoney.setText(df.format(amount));
        tvCur.setText(df.format(payment));
        tvMax.setText(df.format(payment * 2));

        // ProgressBar takes ints, so values are truncated: payment 100.7 gives max 201 (from
        // 201.4), and amount 55.9 gives progress 55.
        mProgressBar.setMax(new Double(payment * 2).intValue());
        mProgressBar.setProgress(new Double(amount).intValue());
    }

    /**
     * A null intent shows a toast and leaves uid and title null and the numbers at 0.0.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            showToast("no data");
            return;
        }
        uid = intent.getStringExtra("uid");
        title = intent.getStringExtra("titleid");
        rate = intent.getDoubleExtra("rate", -1);
        payment = intent.getDoubleExtra("payment", -1);
        amount = intent.getDoubleExtra("amount", -1);
    }

    /**
     * Hands the whole list to the adapter and shows the empty view only when the list has no
     * entries; the visibility checks skip calls that would change nothing.
     */
    private void setAdapterData(){
        listViewAdapter.setData(balanceList);
        if (balanceList.size() > 0) {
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
     * Returns without sending anything when type is outside 0 to 2.
     */
    private void getBillData() {

        Gson gson = new GsonBuilder().create();
        // Gson uses the PostData field names as JSON keys, for example Sidx, Sord, UserId, KeyId,
        // PageSize 50 and PageIndex 1; infoEntity must already be loaded by init.
        String params = gson.toJson(new PostData(infoEntity.getUserId(), uid, mPageSize, mPageIndex));

        String url = "";
        if (type == 0) {
            url = "http://service.example/Index.asmx/GetUserIntegral2_LogList";
        } else if (type == 1) {
            url = "http://service.example/Index.asmx/GetMoney_log";//代理缴费记录
        } else if (type == 2) {
            url = "http://service.example/Index.asmx/GetActivities_log";
        } else {
            return;
        }

        // The body is the encrypted string and the reply is decrypted before parsing, so both
        // directions use DesUtil's scheme.
        OkHttpUtil.postJson(url, DesUtil.encrypt(params), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String requestUrl, String result) {

                try {

                    String decryResponse = DesUtil.decrypt(result);

                    if (type == 0) {
                        PayV2BillChildEntity listEntity = new Gson().fromJson(decryResponse, PayV2BillChildEntity.class);
                        Log.e("loge", "代理收益记录" + decryResponse);
                        // Only a page 1 reply clears the list and stops the loading indicators;
                        // later pages append to what is already shown.
                        if (mPageIndex == 1) {
                            dismissLoading();
                            if (balanceList == null) {
                                balanceList = new ArrayList<>();
                            } else {
                                balanceList.clear();
                            }
                        }
                        // Drops the previous page's placeholder before appending, so at most one
                        // placeholder ever sits at the end.
                        removeLastItem();

                        if ("200".equals(listEntity.getCode())) {
                            balanceList.addAll(listEntity.getData().getList());
                            // A placeholder is added only when this page had rows and the total is
                            // a multiple of 50. For example, 50 rows give 51 entries; page 2
                            // strips this back to 50, adds 30 to reach 80, and since 80 % 50 is
                            // not 0, paging ends.
                            if (!listEntity.getData().getList().isEmpty() && balanceList.size() % mPageSize == 0) {
                                balanceList.add(new PayV2BillChildEntity.DataBean.ListBean(1));
                            }
                        } else if (mPageIndex != 1) {
                            Toast.makeText(PayV2ChildBillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                        }

                        setAdapterData();

                    } else if (type == 1) {
                        OffBillEntity2 listEntity2 = new Gson().fromJson(decryResponse, OffBillEntity2.class);
                        Log.e("loge", "代理缴费记录" + decryResponse);
                        if (mPageIndex == 1) {
                            dismissLoading();
                            if (balanceList2 == null) {
                                balanceList2 = new ArrayList<>();
                            } else {
                                balanceList2.clear();
                            }
                        }
                        removeLastItem2();

                        if ("200".equals(listEntity2.getCode())) {
                            if (!TextUtils.isEmpty(titleValue)) {

                            }

                            balanceList2.addAll(listEntity2.getData());
                            // Placeholder rule for this type depends only on the total being a
                            // multiple of mPageSize.
                            if (balanceList2.size() % mPageSize == 0) {
                                balanceList2.add(new OffBillEntity2.DataBean(1));
                            }
                        } else if (mPageIndex != 1) {
                            Toast.makeText(PayV2ChildBillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                        }

                        setAdapterData2();
                    }else if (type == 2) {
                        OffBillEntity3 listEntity3 = new Gson().fromJson(decryResponse, OffBillEntity3.class);
                        Log.e("loge", "代理缴费记录" + decryResponse);
                        if (mPageIndex == 1) {
                            dismissLoading();
                            if (balanceList3 == null) {
                                balanceList3 = new ArrayList<>();
                            } else {
                                balanceList3.clear();
                            }
                        }
                        removeLastItem3();

                        if ("200".equals(listEntity3.getCode())) {
                            if (!TextUtils.isEmpty(titleValue)) {

                            }

                            balanceList3.addAll(listEntity3.getData());
                            if (balanceList3.size() % mPageSize == 0) {
                                balanceList3.add(new OffBillEntity3.DataBean(1));
                            }
                        } else if (mPageIndex != 1) {
                            Toast.makeText(PayV2ChildBillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                        }

                        setAdapterData3();
                    }


                } catch (Exception e) {
                    // Any decrypt or parse failure only stops the loading indicators; the adapter
                    // is not updated.
                    dismissLoading();
                }


            }

            @Override
            public void onFailure(String requestUrl, String reason) {
                // A network failure also only stops the indicators, and mPageIndex stays at the
                // page that was requested.
                dismissLoading();

            }
        });


    }

    private void setAdapterData3(){
        listViewAdapter3.setData(balanceList3);
        if (balanceList3.size() > 0) {
            if (llEmpty.getVisibility() != View.GONE) {
                llEmpty.setVisibility(View.GONE);
            }
        } else {
            if (llEmpty.getVisibility() != View.VISIBLE) {
                llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }


    private void setAdapterData2(){
        listViewAdapter2.setData(balanceList2);

        if (balanceList2.size() > 0) {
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
     * Removes the tail only if it is the type 1 placeholder, so real rows are kept and an empty
     * list is left unchanged.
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
    protected void loadData() {
        // Resetting to page 1 makes the response handler clear the current list; onRefresh goes
        // through here as well.
        mPageIndex = 1;

        getBillData();

    }

    /**
     * The null checks let this run even when there is no dialog, and only an active refresh
     * animation is stopped.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected int getViewResId() {
        return R.layout.pay_v2_bill;
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onCallback() {
        // Called when an adapter signals the placeholder row; the page number goes up before the
        // request, so PageIndex names the new page.
        mPageIndex++;
        getBillData();
    }

    private void initEvent() {

    }

    /**
     * Request body: Sidx and Sord are always "default", KeyId carries the uid extra and UserId
     * carries the id from PhoneUtil.getUserInfo.
     */
    class PostData {
        String Sidx = "default";
        String Sord = "default";
        String UserId;
        String KeyId;
        int PageSize;
        int PageIndex;

        public PostData(String userId, String keyId, int pageSize, int pageIndex) {
            this.UserId = userId;
            this.KeyId = keyId;
            this.PageSize = pageSize;
            this.PageIndex = pageIndex;
        }
    }


}

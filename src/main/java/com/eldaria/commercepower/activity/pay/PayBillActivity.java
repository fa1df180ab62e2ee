/*
 * Shows a paged, pull-to-refresh list of billing records together with a total passed in by the
 * caller. init reads the intent extras and sets up the list, the refresh layout and the loading
 * dialog. For type 0 it also attaches the adapter and a scroll listener that requests the next
 * page once the last row is visible. loadData resets to page 1 and calls getBillData, which
 * encrypts a JSON request, posts it, then decrypts and parses the reply into balanceList. The
 * shared flags isLoading and isLatItem keep paging from sending overlapping requests or reading
 * past the final page.
 */
package com.eldaria.commercepower.activity.pay;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.offManager.OffManagerBillAdapter2;
import com.eldaria.commercepower.activity.offManager.OffManagerBillAdapter3;
import com.eldaria.commercepower.adapter.PayBillNewAdapter;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.offmanager.OffBillEntity2;
import com.eldaria.commercepower.model.offmanager.OffBillEntity3;
import com.eldaria.commercepower.model.pay.PayBillEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.view.WrapContentLinearLayoutManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PayBillActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.ll_empty)
    public LinearLayout llEmpty;
    @Bind(R.id.tv_emptyTips)
    public TextView tvEmpty;
    @Bind(R.id.tvUpTitleName)
    public TextView tvUpTitleName;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    String title;
    String titleUpName;
    String projectId;
    PayBillNewAdapter listViewAdapter;
    OffManagerBillAdapter2 listViewAdapter2;
    OffManagerBillAdapter3 listViewAdapter3;
    private double allMoney;
    LoadingDialog loadingDialog;
    /**
     * Pages count from 1. loadData sets the value, and the scroll listener increments it before
     * each further request.
     */
    int mPageIndex;//分页页码
    int mPageSize = 15;//分页大小
    /**
     * Collects rows across pages. Page 1 clears it, later pages append to it, and the whole list
     * goes to the adapter after every reply.
     */
    private List<PayBillEntity.DataBean.ListEntity> balanceList = new ArrayList<>();
    private List<OffBillEntity2.DataBean> balanceList2 = new ArrayList<>();
    private List<OffBillEntity3.DataBean> balanceList3 = new ArrayList<>();
    /**
     * Prints up to three decimals and drops trailing zeros: 12.5 stays "12.5" and 3.14159 becomes
     * "3.142".
     */
    DecimalFormat df = new DecimalFormat("#.###");
    DecimalFormat df2 = new DecimalFormat("#");

    int type = -1;
    String titleValue;

    /**
     * isLatItem marks that a later page came back without code 200, which stops further paging
     * until loadData resets it. isLoading is true while a request is in flight.
     */
    boolean isLatItem = false;
    boolean isLoading = false;

    @Override
    protected void init() {
        getIntentData();
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ActionBarUtil.initActionBar(getSupportActionBar(), title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Only type 0 builds the adapter and the paging listener, and getBillData sends a request
        // only for type 0.
        if (type == 0) {
            listViewAdapter = new PayBillNewAdapter(R.layout.item_pay_bill);
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                int lastVisibleItem;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Fires when the last row is visible. With 15 rows, last visible position 14
                    // gives 14 + 1 == 15, so page 2 is requested; the guard below drops repeats
                    // while scrolling continues.
                    if (lastVisibleItem + 1 == listViewAdapter.getItemCount()) {
                        Log.d("test", "loading executed");
                        if (isLatItem || isLoading) return;
                        mPageIndex++;
                        getBillData();
                    }
                }
            });
            recyclerView.setAdapter(listViewAdapter);
        }


        tvEmpty.setText("暂无相关数据");
        tvUpTitleName.setText(titleUpName);
        loadingDialog = LoadingDialog.newInstance("加载中");
        // The dialog stays up until the first-page reply or a failure dismisses it.
        loadingDialog.show(getFragmentManager(), "loading");
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            showToast("no data");
            return;
        }
        title = intent.getStringExtra("title");
        titleUpName = intent.getStringExtra("titleUpName");
        // Defaults to -1 when the extra is absent, and then no request is ever sent.
        type = intent.getIntExtra("type", -1);
        titleValue = intent.getStringExtra("titleValue");
        // The displayed total comes from this extra, not from any reply, and it defaults to 0.
        allMoney = intent.getDoubleExtra("allMoney", 0);
    }

    private void setAdapterData() {
        // The full accumulated list is passed each time, and the empty view shows only when that
        // list has no rows.
        listViewAdapter.setNewData(balanceList);
        if (balanceList.size() > 0) {
            if (llEmpty.getVisibility() != View.GONE) {
                llEmpty.setVisibility(View.GONE);
            }
        } else {
            if (llEmpty.getVisibility() != View.VISIBLE)
                llEmpty.setVisibility(View.VISIBLE);
        }
    }

    class PostData {
        String UserId;
        int PageSize;
        int PageIndex;
        String Sidx = "default";
        String Sord = "default";

        public PostData(String userId, int pageSize, int pageIndex) {
            UserId = userId;
            PageSize = pageSize;
            PageIndex = pageIndex;
        }
    }

    /**
     * 获取代理收益记录
     */
    private void getBillData() {
        String data = new GsonBuilder().create()
                .toJson(new PostData(SharedPreferencesUtil.getUserId(this), mPageSize, mPageIndex));
        // Set before the request so the scroll listener cannot start a second one; both callbacks
        // clear it.
        isLoading = true;
        if (type == 0) {
            OkHttpUtil.postJson("http://service.example/Index.asmx/GK_ManagementLimit_List", DesUtil.encrypt(data), new OkHttpUtil.OnDataListener() {
                @Override
                public void onResponse(String info, String data) {
                    isLoading = false;
                    try {
                        String decryptData = DesUtil.decrypt(data);
                        // type is read again after decryption, and if it is no longer 0 the reply
                        // is dropped.
                        if (type != 0) return;
                        PayBillEntity picListEntity = new Gson().fromJson(decryptData, PayBillEntity.class);
                        Log.e("loge", "代理收益记录" + decryptData);
                        // Only the first page clears the list and closes the loading UI, so a
                        // refresh replaces the rows instead of appending to stale ones.
                        if (mPageIndex == 1) {
                            dismissLoading();
                            if (balanceList == null) {
                                balanceList = new ArrayList<PayBillEntity.DataBean.ListEntity>();
                            } else {
                                balanceList.clear();
                            }
                        }
                        if ("200".equals(picListEntity.getCode())) {
                            tvMoney.setText(df.format(allMoney));
                            balanceList.addAll(picListEntity.getData().getList());
                        } else {
                            // A failed code on page 1 just leaves the list empty; on a later page
                            // it is taken as the end of the data.
                            if (mPageIndex != 1) {
                                isLatItem = true;
                            }
                        }
                        setAdapterData();
                    } catch (Exception e) {
                        dismissLoading();
                    }
                }

                @Override
                public void onFailure(String info, String data) {
                    isLoading = false;
                    dismissLoading();
                }
            });
        }

    }

    @Override
    protected void loadData() {
        mPageIndex = 1;
        isLatItem = false;
        getBillData();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    protected int getViewResId() {
        return R.layout.activity_pay_bill;
    }
}

/*
 * Shows paged bill records for one shop, taken from the "projectId" extra, in a list with
 * pull-to-refresh and load-more. loadData and onRefresh restart at page 1, while the adapter's
 * onCallback moves on to the next page. Both paths go through getBillData, which posts the
 * encrypted page request and replaces or extends balanceList in its listener. The list may end
 * with a type-1 entry marking that another page may follow. Each reply removes that entry first
 * and adds it back only after a full page. setAdapterData then hands the list to the adapter and
 * toggles the empty view.
 */
package com.eldaria.commercepower.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.adapter.ShopBillAdapter;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.BillEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopBillActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener {
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.lv_purchaseRecord)
    public ListView listView;
    @Bind(R.id.ll_empty)
    public LinearLayout llEmpty;
    @Bind(R.id.tv_emptyTips)
    public TextView tvEmpty;

    /**
     * mPageIndex is 1-based: loadData sets it to 1, and onCallback increments it before each
     * further request.
     */
    int mPageIndex;
    int mPageSize = 10;
    String projectId;//店铺Id
    ShopBillAdapter listViewAdapter;
    /**
     * Holds every record loaded so far across pages, plus at most one trailing type-1 entry.
     */
    private List<BillEntity.DataBean.ListEntity> balanceList = new ArrayList<>();
    LoadingDialog loadingDialog;

    /**
     * Request body for one page; Gson uses these field names as the JSON keys.
     */
    class GetShopDetails {
        String ShopId;
        int PageSize;
        int PageIndex;
        public GetShopDetails(String shopId,int pageSize,int pageIndex){
            ShopId = shopId;
            PageSize = pageSize;
            PageIndex = pageIndex;
        }
    }

    @Override
    protected int getViewResId() {
        return R.layout.activity_shop_bill;
    }

    @Override
    protected void init() {

        projectId = getIntent().getStringExtra("projectId");

        ActionBarUtil.initActionBar(getSupportActionBar(), getIntent().getStringExtra("name"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        listViewAdapter = new ShopBillAdapter(this,this);
        listView.setAdapter(listViewAdapter);
        tvEmpty.setText("暂无账单记录");
        // This dialog is closed by dismissLoading after a page-1 reply, a parse exception or a
        // failed request.
        loadingDialog = LoadingDialog.newInstance("加载中");
        loadingDialog.show(getFragmentManager(),"loading");
    }

    private void setAdapterData() {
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
     * desc:获取账单明细
     */
    private void getBillData() {
        String projectIds = "" + projectId;
        // An empty id shows a toast and no request is sent.
        if (projectIds.length() == 0) {
            ToastUtil.showToast(this, "收款记录内容出错，请重新进入页面");
        } else {
            OkHttpUtil.postJson("http://service.example/Index.asmx/GetPageShopPayRecord",
                    DesUtil.encrypt(new GsonBuilder().create().toJson(new GetShopDetails(projectId, mPageSize, mPageIndex))),
                    new OkHttpUtil.OnDataListener() {
                        @Override
                        public void onResponse(String addrInfo, String response) {
                            try {
                                String responses = DesUtil.decrypt(response);
                                BillEntity info = new Gson().fromJson(responses, BillEntity.class);
                                Log.e("loge", "收款记录" + responses);
                                // 清空加载效果
                                if (mPageIndex == 1) {
                                    dismissLoading();
                                    if (balanceList == null) {
                                        balanceList = new ArrayList<>();
                                    } else {
                                        balanceList.clear();
                                    }
                                }
                                // The previous page's trailing entry is dropped before new records
                                // are added, so at most one remains at the end.
                                removeLastItem();
                                if ("200".equals(info.getCode())) {
                                    balanceList.addAll(info.getData().getList());
                                    // The trailing entry is added only when this page had records
                                    // and the total is a multiple of mPageSize. For example, with
                                    // 10 per page, 10 records after page 1 gives 10 % 10 == 0, so
                                    // the entry is added. 17 records after page 2 gives 7, so none
                                    // is added.
                                    if (!info.getData().getList().isEmpty() && balanceList.size() % mPageSize == 0) {
                                        balanceList.add(new BillEntity.DataBean.ListEntity(1));
                                    }
                                } else {
                                    // 没有数据加载
                                    if (mPageIndex != 1)
                                        Toast.makeText(ShopBillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                                }
                                // A non-200 reply on page 1 leaves the cleared list empty, so this
                                // call shows the empty view.
                                setAdapterData();
                            } catch (Exception e) {
                                // Any exception while decrypting or parsing only dismisses the
                                // indicators and skips the adapter update.
                                dismissLoading();
                            }
                        }

                        @Override
                        public void onFailure(String errorInfo, String response) {
                            dismissLoading();
                        }
                    });
        }
    }

    private void removeLastItem() {
        // Only a trailing type-1 entry is removed; real records stay, and an empty list is
        // skipped.
        if (balanceList.size() > 0 && balanceList.get(balanceList.size() - 1).getType() == 1) {
            balanceList.remove(balanceList.size() - 1);
        }
    }

    @Override
    protected void loadData() {
        mPageIndex = 1;
        getBillData();
    }

    /**
     * Handles both indicators: the initial dialog, and the swipe spinner, which is stopped only if
     * it is running.
     */
    private void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onCallback() {
        // Called by the adapter to advance to the next page and append its records through
        // getBillData.
        mPageIndex++;
        getBillData();
    }
}

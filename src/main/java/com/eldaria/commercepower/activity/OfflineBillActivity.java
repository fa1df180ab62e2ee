/*
 * Lists a user's offline payment records page by page, with pull-to-refresh and an empty state.
 * loadData and onRefresh restart at page 1, and the adapter's callback asks for the next page.
 * Each request is encrypted and posted, and its decrypted response is merged into balanceList. A
 * type 1 placeholder row marks the end of a full page and is removed before more rows are added.
 * setAdapterData then hands the list to the adapter and shows or hides the empty view.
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
import com.eldaria.commercepower.adapter.OfflineBillAdapter;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.OfflineBillEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.view.imagePager.ImagePagerActivity;
import com.eldaria.commercepower.view.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class OfflineBillActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
        , OnAdapterCallbackListener {
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.lv_purchaseRecord)
    public ListView listView;
    @Bind(R.id.ll_empty)
    public LinearLayout llEmpty;
    @Bind(R.id.tv_emptyTips)
    public TextView tvEmpty;
    LoadingDialog loadingDialog;

    /**
     * Page number starting at 1: loadData resets it to 1 and onCallback adds one before each
     * further request.
     */
    int mPageIndex;
    /**
     * Sent as the request's page size and also used to decide whether the last page came back
     * full.
     */
    int mPageSize=20;
    /**
     * Rows shown by the adapter; it may end with one type 1 placeholder row that is not a record.
     */
    private List<OfflineBillEntity.DataBean.RowsBean> balanceList = new ArrayList<>();
    OfflineBillAdapter listViewAdapter;
    String UserId;

    @Override
    protected void init() {
        ActionBarUtil.initActionBar(getSupportActionBar(), getIntent().getStringExtra("name"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfflineBillActivity.this.onBackPressed();
            }
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Read once here and sent with every page request.
        UserId = SharedPreferencesUtil.getUserId(this);

        // A tapped image opens the pager with that single image at index 0, sized to the full
        // screen.
        listViewAdapter = new OfflineBillAdapter(this, this, new OfflineBillAdapter.OnImageClickListener() {
            @Override
            public void onShowImage(String imageUrl) {
                List<String> picContainer = new ArrayList<>();
                picContainer.add(imageUrl);
                ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(DensityUtil.getScreenWidth(OfflineBillActivity.this), DensityUtil.getScreenHeight(OfflineBillActivity.this));
                ImagePagerActivity.startImagePagerActivity(OfflineBillActivity.this, picContainer, 0, imageSize);
            }
        });
        listView.setAdapter(listViewAdapter);
        tvEmpty.setText("暂无打款记录");
    }

    /**
     * Always passes the whole list, so every page load redraws all rows and not just the new ones.
     */
    private void setAdapterData() {
        listViewAdapter.setData(balanceList);
        if (balanceList.size() > 0) {
            if (llEmpty.getVisibility() != View.GONE)
                llEmpty.setVisibility(View.GONE);
        } else {
            if (llEmpty.getVisibility() != View.VISIBLE)
                llEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void getBillData(){
        // The body is this object serialized by Gson, then encrypted by DesUtil before posting;
        // the reply is decrypted the same way.
        GetShopDetails shopDetails = new GetShopDetails(UserId,mPageSize, mPageIndex);
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(shopDetails);
        String req = DesUtil.encrypt(json);
        OkHttpUtil.postJson("http://api.example/Index.asmx/Offline_integral_List", req, new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String s) {
                try {
                    String res =  DesUtil.decrypt(s);
                    OfflineBillEntity response = new Gson().fromJson(res, OfflineBillEntity.class);
                    Log.e("loge","线下打款"+res);
                    // Page 1 means a fresh load or refresh, so old rows are dropped and the
                    // spinner stopped; later pages append to what is already shown.
                    if(mPageIndex == 1){
                        dismissLoading();
                        if (balanceList == null) {
                            balanceList = new ArrayList<>();
                        } else {
                            balanceList.clear();
                        }
                    }
                    // The placeholder from the previous full page must go before appending, or it
                    // would sit between two pages of records.
                    removeLastItem();
                    if ("200".equals(response.getCode())) {
                        balanceList.addAll(response.getData().getRows());
                        //如果一页满了，加上底部view
                        if (balanceList.size() > 0 && balanceList.size() % mPageSize == 0) {
                            balanceList.add(new OfflineBillEntity.DataBean.RowsBean(1));
                        }
                    } else {
                        // A non-200 reply on a later page is taken as the end of the list; on page
                        // 1 the list stays empty, so the empty view shows.
                        if(mPageIndex!=1) Toast.makeText(OfflineBillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                    }
                    setAdapterData();
                } catch (Exception e) {
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(String url, String error) {
                dismissLoading();
            }
        });

    }
    /**
     * The field names are the JSON keys Gson writes, so renaming them changes the request the
     * server receives.
     */
    class GetShopDetails {
        int PageSize, PageIndex;
        String userId;

        public GetShopDetails(String userId, int pageSize, int page) {
            this.userId = userId;
            this.PageSize = pageSize;
            this.PageIndex = page;
        }
    }
    /**
     * Only a last row of type 1, the placeholder, is removed; a real last record is kept.
     */
    private void removeLastItem() {
        if (balanceList.size() > 0) {
            if (balanceList.get(balanceList.size() - 1).getType() == 1)
                balanceList.remove(balanceList.size() - 1);
        }
    }
    @Override
    protected void loadData() {
        mPageIndex = 1;
        getBillData();
    }

    private void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();

        // Stops the pull-to-refresh spinner, which is running when the load came from onRefresh.
        if (refreshLayout != null && refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * The adapter holds this activity as its callback listener; each call requests the following
     * page, whose rows are appended.
     */
    @Override
    public void onCallback() {
        mPageIndex++;
        getBillData();
    }

    @Override
    protected int getViewResId() {
        return R.layout.activity_shop_bill;
    }
}

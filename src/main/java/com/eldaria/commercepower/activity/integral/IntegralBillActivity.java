/*
 * Shows a paged list of bill records, chosen by the intent's type extra. init reads the title and
 * type, wires pull-to-refresh, attaches an IntegralBillAdapter for types 0 to 2 and shows a
 * loading dialog. loadData, which onRefresh also calls, resets to page 1 and calls getBillData.
 * Paging runs on a sentinel row of type 1 that is appended when a full page arrives. When the
 * adapter binds that row it calls onCallback, which advances mPageIndex and fetches again, and the
 * next response removes the sentinel before adding its rows.
 */
package com.eldaria.commercepower.activity.integral;

import android.content.Intent;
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
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.integral.IntegralBillEntity;
import com.eldaria.commercepower.model.offmanager.OffBillEntity2;
import com.eldaria.commercepower.model.offmanager.OffBillEntity3;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class IntegralBillActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener {
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.lv_purchaseRecord)
    public ListView listView;
    @Bind(R.id.ll_empty)
    public LinearLayout llEmpty;
    /**
     * init creates only the adapter that matches type; the other two stay null.
     */
    IntegralBillAdapter listViewAdapter;
    IntegralBillAdapter listViewAdapter2;
    IntegralBillAdapter listViewAdapter3;

    @Bind(R.id.tv_emptyTips)
    public TextView tvEmpty;
    /**
     * mPageIndex counts from 1: loadData sets it to 1, onCallback increments it, and the same
     * value is sent as PageIndex.
     */
    int mPageIndex;
    /**
     * mPageSize is both the requested page size and the test for a full page, so a list whose size
     * is a multiple of 50 gets a load-more sentinel.
     */
    int mPageSize = 50;
    private List<IntegralBillEntity.DataBean.ListEntity> balanceList = new ArrayList<>();
    private List<OffBillEntity2.DataBean> balanceList2 = new ArrayList<>();
    private List<OffBillEntity3.DataBean> balanceList3 = new ArrayList<>();
    LoadingDialog loadingDialog;
    DecimalFormat df = new DecimalFormat("#.##");
    DecimalFormat df2 = new DecimalFormat("#");
    String title;
    /**
     * -1 means no type extra was supplied. In that case init attaches no adapter and getBillData
     * sends no request.
     */
    int type=-1;

    @Override
    protected int getViewResId() {
        return R.layout.activity_integral_bill;
    }


    @Override
    protected void init() {
        getIntentData();
        ActionBarUtil.initActionBar(this.getSupportActionBar(), title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        if (type==0){
            listViewAdapter = new IntegralBillAdapter(IntegralBillActivity.this, this);
            listView.setAdapter(listViewAdapter);
        }else if (type==1){
            listViewAdapter2 = new IntegralBillAdapter(IntegralBillActivity.this, this);
            listView.setAdapter(listViewAdapter2);
        }else if (type==2){
            listViewAdapter3 = new IntegralBillAdapter(IntegralBillActivity.this, this);
            listView.setAdapter(listViewAdapter3);
        }

        tvEmpty.setText("暂无相关数据");
        loadingDialog = LoadingDialog.newInstance("加载中");
        // The dialog stays up until dismissLoading runs, which happens on the first page's
        // response, on a failure or on a parse exception.
        loadingDialog.show(getFragmentManager(), "loading");
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            showToast("no data");
            return;
        }
       title=intent.getStringExtra("title");
       type=intent.getIntExtra("type",-1);

    }
    /**
     * Pushes balanceList into listViewAdapter, the type 0 adapter, and shows the empty panel only
     * when the list has no rows. The visibility checks avoid calling setVisibility when nothing
     * would change.
     */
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

    private void getBillData() {
        // The request body is PostData serialised by Gson with its field names as JSON keys, for
        // example {"Sidx":"default","Sord":"default","UserId":...,"PageSize":50,"PageIndex":1},
        // and then passed through DesUtil.encrypt.
        String string = new GsonBuilder().create().toJson(new PostData(SharedPreferencesUtil.getUserId(this), mPageSize, mPageIndex));
        String url="";
        // Only type 0 has an endpoint; for any other type url stays empty and no request is made.
        if (type==0){
            url="http://api.example/Index.asmx/UserIntegral_RelationTbList";//积分账单

            OkHttpUtil.postJson(url, DesUtil.encrypt(string), new OkHttpUtil.OnDataListener() {
                @Override
                public void onResponse(String UrlString, String result) {
                    try {
                        // The reply is decrypted with DesUtil before Gson parses it. Any exception
                        // in decryption, parsing or list handling goes to the catch, which only
                        // dismisses the loading indicators.
                        String responseString = DesUtil.decrypt(result);
                        if (type==0){
                            IntegralBillEntity information = new Gson().fromJson(responseString, IntegralBillEntity.class);
                            Log.e("loge","代理收益记录"+responseString);

                            // On page 1 the old rows are discarded, so a refresh replaces the list
                            // instead of appending to it.
                            if (mPageIndex == 1) {
                                dismissLoading();
                                if (balanceList == null) {
                                    balanceList = new ArrayList<IntegralBillEntity.DataBean.ListEntity>();
                                } else {
                                    balanceList.clear();
                                }
                            }
                            // Drops the sentinel left by the previous page so that the new rows
                            // follow the last real record.
                            removeLastItem();
                            if ("200".equals(information.getCode())) {
                                balanceList.addAll(information.getData().getList());
                                // Example: page 1 brings 50 rows, and 50 % 50 == 0, so a sentinel
                                // makes 51 entries and page 2 is requested when that row binds.
                                // Page 2 brings 30 rows, the sentinel is removed, 80 % 50 != 0,
                                // and paging stops. The isEmpty check prevents another sentinel
                                // when an empty page follows a full one.
                                if (!information.getData().getList().isEmpty() && balanceList.size() % mPageSize == 0) {
                                    balanceList.add(new IntegralBillEntity.DataBean.ListEntity(1));
                                }
                            } else {
                                // A non-200 code on page 1 leaves the cleared list empty, so the
                                // empty panel shows. Past page 1 it is treated as the end of the
                                // data and a toast says so.
                                if (mPageIndex != 1) {
                                    Toast.makeText(IntegralBillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                                }
                            }
                            setAdapterData();
                        }else   if (type==1){
                            OffBillEntity2 information = new Gson().fromJson(responseString, OffBillEntity2.class);
                            Log.e("loge","代理缴费记录"+responseString);
                            if (mPageIndex == 1) {
                                dismissLoading();
                                if (balanceList2 == null) {
                                    balanceList2 = new ArrayList<OffBillEntity2.DataBean>();
                                } else {
                                    balanceList2.clear();
                                }
                            }
                            removeLastItem2();
                            if ("200".equals(information.getCode())) {
                                balanceList2.addAll(information.getData());
                                if (balanceList2.size() % mPageSize == 0) {
                                    balanceList2.add(new OffBillEntity2.DataBean(1));
                                }
                            } else {
                                if (mPageIndex != 1) {
                                    Toast.makeText(IntegralBillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }else if (type==2){
                            OffBillEntity3 information = new Gson().fromJson(responseString, OffBillEntity3.class);
                            Log.e("loge","代理缴费记录"+responseString);
                            if (mPageIndex == 1) {
                                dismissLoading();
                                if (balanceList3 == null) {
                                    balanceList3 = new ArrayList<OffBillEntity3.DataBean>();
                                } else {
                                    balanceList3.clear();
                                }
                            }
                            removeLastItem3();
                            if ("200".equals(information.getCode())) {
                                balanceList3.addAll(information.getData());
                                if (balanceList3.size() % mPageSize == 0) {
                                    balanceList3.add(new OffBillEntity3.DataBean(1));
                                }
                            } else {
                                if (mPageIndex != 1) {
                                    Toast.makeText(IntegralBillActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }


                    } catch (Exception e) {
                        dismissLoading();

                    }
                }
                @Override
                public void onFailure(String UrlString, String result) {
                    // A network failure hides the dialog and the refresh spinner and leaves the
                    // list and mPageIndex as they are.
                    dismissLoading();
                }
            });

        }


    }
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
    /**
     * Removes the last entry only when it is the type 1 sentinel, so an empty list, or a list that
     * ends in a real record, is left untouched.
     */
    private void removeLastItem() {
        if (balanceList.size() > 0) {
            if (balanceList.get(balanceList.size() - 1).getType() == 1) {
                balanceList.remove(balanceList.size() - 1);
            }
        }
    }

    @Override
    protected void loadData() {
        // Resetting to 1 makes the response handler clear the list and dismiss the loading dialog.
        mPageIndex = 1;
        getBillData();
    }

    /**
     * The null checks cover the cases where the dialog or the bound layout does not exist.
     * Refreshing is switched off only when it is on.
     */
    private void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
        if (refreshLayout != null && refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * IntegralBillAdapter calls this when it binds the sentinel row; it moves to the next page and
     * fetches it.
     */
    @Override
    public void onCallback() {
        mPageIndex++;
        getBillData();
    }

    //加载账单列表发送的内容
    class PostData {
        String Sidx;
        String Sord;
        String UserId;
        int PageSize;
        int PageIndex;

        /**
         * Sidx and Sord are always sent as "default"; only the user id and the paging values
         * change between requests.
         */
        public PostData(String userId, int pageSize, int pageIndex) {
            Sidx = "default";
            Sord = "default";
            UserId = userId;
            PageSize = pageSize;
            PageIndex = pageIndex;
        }
    }
}

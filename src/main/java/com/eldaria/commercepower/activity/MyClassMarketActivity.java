/*
 * Paged list of shops for one category (sort_id) and shop type, with pull-to-refresh, infinite
 * scroll and a favorite toggle. Each getData call posts the user id, category, page, page size,
 * coordinates and ShopType as encrypted JSON. It then merges the decrypted result into a shared
 * list that the LikeRVAdapter displays. Paging state lives in page and nextPage. loadData resets
 * both to 1. A full page appends a type-1 footer item and sets nextPage to page+1, and onCallback
 * advances page only while that relation holds. Tapping a type-0 row opens one of two shop detail
 * screens, chosen by ShopType.
 */
package com.eldaria.commercepower.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.adapter.LikeRVAdapter;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.custom.DividerGridItemDecoration;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetDistributionList;
import com.eldaria.commercepower.model.SellingCommodityEntity;
import com.eldaria.commercepower.model.ShopFavorites;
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

public class MyClassMarketActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener {

    @Bind(R.id.srl)
    public SwipeRefreshLayout refreshLayout;
    @Bind(R.id.rv)
    public RecyclerView recyclerView;

    /**
     * page is the page last requested. nextPage equals page+1 only after a full page arrived,
     * which is the signal that more may exist.
     */
    private int nextPage, page;
    private final int pageSize = 25;

    /**
     * Both stay 0.0 unless getLocation finds a last known network location. They are sent as
     * strings with every request.
     */
    private double longitude, latitude;
    String sort_id;
    UserInfoEntity.DataEntity userInfoEntity;
    LikeRVAdapter likeRVAdapter;
    private Gson gson = new GsonBuilder().create();
    /**
     * Holds real shop rows (type 0) plus at most one trailing footer row (type 1). It stays null
     * until the first successful response.
     */
    List<SellingCommodityEntity.DataEntity.listEntity> list;
    private LoadingDialog loadingDialog;

    String ShopType;

    @Override
    protected int getViewResId() {
        return R.layout.layout_all;
    }

    @Override
    protected void init() {
        userInfoEntity = PhoneUtil.getUserInfo(this);
        sort_id = getIntent().getStringExtra("sort_id");
        ShopType = getIntent().getStringExtra("ShopType");
        String title = getIntent().getStringExtra("name");
        ActionBarUtil.initActionBar(getSupportActionBar(), title, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                }
        );

        // The first dialog is dismissed by dismissLoading once page 1 answers or a request fails.
        loadingDialog = LoadingDialog.newInstance("加载中...");
        loadingDialog.show(getFragmentManager(), "");

        // The coordinates are read once here. Refreshes reuse them rather than querying the
        // location again.
        getLocation();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        likeRVAdapter = new LikeRVAdapter(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user id of "default" counts as logged out, and the user is sent to
                // LoginActivity instead of toggling a favorite.
                if (!isLogin()) {
                    startActivity(new Intent(MyClassMarketActivity.this, LoginActivity.class));
                } else {
                    // A new dialog replaces the field, so dismissLoading closes this one when the
                    // favorite request returns.
                    loadingDialog = LoadingDialog.newInstance("加载中...");
                    loadingDialog.show(getFragmentManager(), "");
                    // The adapter stores the row position as an Integer tag on the clicked view.
                    // That position indexes into list.
                    int tag=(int) v.getTag();
                    // The shop's user id is sent as the target. The last argument is "0" when
                    // getCoun() is 0 and "1" for any other count, which tells the server the
                    // current state.
                    String json = gson.toJson(new ShopFavorites(SharedPreferencesUtil.getUserId(MyClassMarketActivity.this), list.get(tag).getUserId() + "",list.get(tag).getCoun()==0?"0": "1"));
                    Log.e("loge", json);
                    OkHttpUtil.postJson("http://api.commerce.example/Index.asmx/ShopFavorites", DesUtil.encrypt(json), new OkHttpUtil.OnDataListener() {
                        @Override
                        public void onResponse(String url, String data) {
                            try {
                                dismissLoading();
                                String json = DesUtil.decrypt(data);
                                Log.e("loge", "加入收藏" + json);
                                SingleWordEntity singleWordEntity = gson.fromJson(json, SingleWordEntity.class);
                                ToastUtil.initToast(MyClassMarketActivity.this, singleWordEntity.getMessage());
                                if(!singleWordEntity.getCode().equals(200))
                                    loadData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String url, String error) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.initToast(MyClassMarketActivity.this, "操作失败");
                                    dismissLoading();
                                }
                            });
                        }
                    });
                }
            }
        },this);
        recyclerView.setAdapter(likeRVAdapter);
        // The decoration is given the adapter's header count.
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this, likeRVAdapter.getHeaderCount()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        likeRVAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only type-0 rows react to taps, so the footer row opens nothing.
                if (list.size() > 0 && list.get(position).getType() == 0){
                    // A ShopType ending in "0" opens ShopDetailActivity. Anything else opens
                    // RedShopDetailActivity, which also receives the slogan and two pictures.
                    if (list.get(position).getShopType().endsWith("0")) {
                        Intent intent = new Intent(MyClassMarketActivity.this, ShopDetailActivity.class);
                        intent.putExtra("projectId", list.get(position).getUserId());
                        intent.putExtra("name", list.get(position).getShopName());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MyClassMarketActivity.this, RedShopDetailActivity.class);
                        intent.putExtra("projectId", list.get(position).getUserId());
                        intent.putExtra("name", list.get(position).getShopName());
                        intent.putExtra("slogan", list.get(position).getSlogan());
                        intent.putExtra("logo", list.get(position).getShopPic1());
                        intent.putExtra("img", list.get(position).getShopPic2());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Setting both counters to 1 makes the next response clear the list instead of appending
        // to it.
        page = 1;
        nextPage = 1;
        getData();
    }


    private void getData() {
        String json = gson.toJson(new GetDistributionList(SharedPreferencesUtil.getUserId(this), sort_id, page + "", pageSize + "", latitude + "", longitude + "", ShopType));
        Log.e("loge", json);
        OkHttpUtil.postJson("http://api.commerce.example/Index.asmx/GetDistributionList", DesUtil.encrypt(json), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String data) {
                try {
                    // An empty body only stops the spinners. The list and the paging counters are
                    // left as they were.
                    if (TextUtils.isEmpty(data)) {
                        dismissLoading();
                        return;
                    }
                    String json = DesUtil.decrypt(data);
                    Log.e("loge", "商家列表: " + json);
                    SellingCommodityEntity sellingCommodityEntity = gson.fromJson(json, SellingCommodityEntity.class);
                    // The loading dialog and the refresh spinner are stopped only for page 1.
                    // Later pages load under the footer row instead.
                    if (page == 1) {
                        dismissLoading();
                    }
                    // A plain & here evaluates both sides, but with booleans the result is the
                    // same as &&. The list is created or cleared only on a fresh first-page load.
                    if (page == 1 & nextPage == 1) {
                        if (list == null) {
                            list = new ArrayList<>();
                        } else {
                            list.clear();
                        }
                    }
                    // The old footer is dropped before appending, so at most one footer ever stays
                    // at the end.
                    if (!list.isEmpty() && list.get(list.size() - 1).getType() == 1) list.remove(list.size() - 1);
                    if ("200".equals(sellingCommodityEntity.getCode())) {
                        list.addAll(sellingCommodityEntity.getData().getList());
                        // Example with pageSize 25: page 1 returns 25 rows, so size is 25, a
                        // footer is added and nextPage becomes 2. If page 2 returns 10, size is
                        // 35, no footer is added and nextPage stays 2. onCallback then never fires
                        // again.
                        if (list.size() % pageSize == 0 && list.size() >= pageSize) {
                            list.add(new SellingCommodityEntity.DataEntity.listEntity(1));
                            nextPage = page + 1;
                        }
                    } else if (page != 1) {
                        Toast.makeText(MyClassMarketActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                    }
                    likeRVAdapter.setData(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoading();
                    ToastUtil.initToast(MyClassMarketActivity.this, "获取失败，刷新重试");
                }
            }

            @Override
            public void onFailure(String url, String error) {
                // onFailure posts to the UI thread before touching views, because the callback
                // thread is not guaranteed to be the main one.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.initToast(MyClassMarketActivity.this, "获取失败，刷新重试");
                        dismissLoading();
                    }
                });
            }
        });
    }

    private void getLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Without fine or coarse location permission, the method returns and the coordinates keep
        // their previous values, 0.0 at first. No permission request is made here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        //设备纬度经度
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child screen returning OK reloads the list from page 1.
        if (resultCode==RESULT_OK){
            loadData();
        }
    }

    @Override
    public synchronized void onCallback() {
        // A next page is loaded only when no refresh is in progress and the last page was full.
        // synchronized stops two scroll callbacks from both incrementing page.
        if (!refreshLayout.isRefreshing() && nextPage == page + 1) {
            page++;
            getData();
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    public boolean isLogin() {
        return !"default".equals(SharedPreferencesUtil.getUserId(this));
    }

    /**
     * Both views are null-checked, so this can be called from any response path without checking
     * the UI state first.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }
}

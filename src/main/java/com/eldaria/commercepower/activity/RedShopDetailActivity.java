/*
 * Shows one shop's products in a two-column grid under a header with the shop's logo, image, name
 * and slogan, loading them page by page from a web service. init reads the shop details from the
 * launching Intent, builds the header and grid, and shows a loading dialog. loadData resets
 * paging, and getData posts an encrypted JSON request whose encrypted reply is parsed into the
 * shared list. After a full page, a type-1 marker item is appended and nextPage is advanced, which
 * lets onCallback fetch the next page. Pull-to-refresh and an OK activity result both restart from
 * page one, and tapping a real product opens its detail screen.
 */
package com.eldaria.commercepower.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.adapter.RedGoodsRVAdapter;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.custom.DividerGridItemDecoration2;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GoodsEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class RedShopDetailActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener, AbsRecyclerViewAdapter.OnItemClickListener {


    @Bind(R.id.srl)
    public SwipeRefreshLayout refreshLayout;
    @Bind(R.id.rv)
    public RecyclerView recyclerView;
    RedGoodsRVAdapter likeRVAdapter;
    /**
     * page is the page most recently requested; nextPage equals page + 1 only after a full page
     * came back, and onCallback checks for exactly that before loading more.
     */
    private int page;
    private int nextPage;
    /**
     * Sent to the server as the page size and also used to decide whether another page may exist.
     */
    private final int pageSize = 20;
    /**
     * Products gathered across pages, plus at most one trailing entry of type 1 marking that more
     * may follow; created by the first page-one response.
     */
    List<GoodsEntity.DataEntity> list;
    SimpleDraweeView sdv_redLogo;
    SimpleDraweeView sdv_redImg;
    TextView tv_shopName;
    TextView tv_shopSlogan;
    String projectId;
    String name;
    String slogan;
    String logo;
    String img;
    private LoadingDialog loadingDialog;
    private Gson gson = new GsonBuilder().create();
    UserInfoEntity.DataEntity userInfoEntity;
    /**
     * Filled by getLocation only when a permission is granted and a cached network fix exists;
     * otherwise they stay 0.
     */
    private double longitude;
    private double latitude;

    @Override
    protected int getViewResId() {
        return R.layout.layout_all;
    }

    @Override
    protected void init() {
        projectId = getIntent().getStringExtra("projectId");
        name = getIntent().getStringExtra("name");
        slogan = getIntent().getStringExtra("slogan");
        logo = getIntent().getStringExtra("logo");
        img = getIntent().getStringExtra("img");
        ActionBarUtil.initActionBar(getSupportActionBar(), name, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        //加载框
        loadingDialog = LoadingDialog.newInstance("加载中...");
        // Dismissed by dismissLoading once the first page responds or the request fails.
        loadingDialog.show(getFragmentManager(), "");

        getLocation();

        // Inflated without a parent and handed to the adapter as a header, so it scrolls with the
        // grid as its first row.
        RelativeLayout headView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.redshop_head, null, false);
        findWidget(headView);
        int dp15 = PhoneUtil.dp2px(this, 15);
        recyclerView.setPadding(dp15, dp15, dp15, dp15);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        likeRVAdapter = new RedGoodsRVAdapter(this, this);
        likeRVAdapter.addHeaderView(headView);
        recyclerView.setAdapter(likeRVAdapter);

        // Must stay after addHeaderView, because the header count read here is only correct once
        // the header is added.
        recyclerView.addItemDecoration(new DividerGridItemDecoration2(this, likeRVAdapter.getHeaderCount()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        likeRVAdapter.setOnItemClickListener(this);
    }

    private void findWidget(RelativeLayout headView) {
        sdv_redLogo = (SimpleDraweeView) headView.findViewById(R.id.sdv_redLogo);
        sdv_redImg = (SimpleDraweeView) headView.findViewById(R.id.sdv_redImg);
        tv_shopName = (TextView) headView.findViewById(R.id.tv_shopName);
        tv_shopSlogan = (TextView) headView.findViewById(R.id.tv_shopSlogan);

        sdv_redLogo.setImageURI(Uri.parse("http://images.example" + logo));
        sdv_redImg.setImageURI(Uri.parse("http://images.example" + img));
        tv_shopName.setText(name);
        tv_shopSlogan.setText("宣传语：" + slogan);
    }


    @Override
    protected void loadData() {
        // Setting both counters to 1 makes the response handler clear the list instead of
        // appending to it.
        page = 1;
        nextPage = 1;
        getData();
    }

    /**
     * Request body serialized by Gson, with field names as JSON keys; PageIndex and PageSize are
     * captured when each instance is built, so page must already hold the wanted index when
     * getData runs.
     */
    class GetShopDetails {
        public GetShopDetails(String shopId) {
            ShopId = shopId;
        }

        String ShopId;
        String PageIndex = page + "";
        String PageSize = pageSize + "";
    }

    private void getData() {
        String GetShopDetails = gson.toJson(new GetShopDetails(projectId));
        Log.e("loge", GetShopDetails);
        OkHttpUtil.postJson("http://api.example/Index.asmx/GetShopProductList", DesUtil.encrypt(GetShopDetails), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String requestUrl, String result) {
                // Any exception while decrypting or parsing is swallowed, leaving the list and the
                // loading state unchanged.
                try {
                    if (!TextUtils.isEmpty(result)) {
                        result = DesUtil.decrypt(result);
                        Log.e("loge", "红返商家商品列表: " + result);
                        GoodsEntity goodsEntity = gson.fromJson(result, GoodsEntity.class);
                        if (page == 1) {
                            dismissLoading();
                        }
                        // The non-short-circuit & still yields true only for a fresh load: after a
                        // refresh page=1 and nextPage=1, so the list is cleared, while loading
                        // page 2 keeps the earlier items.
                        if (page == 1 & nextPage == 1) {
                            if (list == null) {
                                list = new ArrayList<>();
                            } else {
                                list.clear();
                            }
                        }
                        // Drops the marker added after the previous page so new products follow
                        // the real ones.
                        if (!list.isEmpty() && list.get(list.size() - 1).getType() == 1) list.remove(list.size() - 1);
                        if (goodsEntity.getCode() == 200) {
                            list.addAll(goodsEntity.getData());
                            // Example: 20 items after page one give 20 % 20 == 0, so a marker is
                            // added and nextPage becomes 2; 35 items after page two fail the test,
                            // nextPage stays 2 and onCallback stops loading.
                            if (list.size() % pageSize == 0 && list.size() >= pageSize) {
                                list.add(new GoodsEntity.DataEntity(1));
                                nextPage = page + 1;
                            }
                        } else {
                            // A non-200 code on a later page is treated as the end of the data.
                            if (page != 1) {
                                Toast.makeText(RedShopDetailActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The adapter receives the same list object on every response.
                        likeRVAdapter.setData(list);
                    }

                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(String requestUrl, String error) {
                // Toasts and the dialog must be touched on the main thread, so this work is posted
                // there.
                RedShopDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.initToast(RedShopDetailActivity.this, "获取失败，刷新重试");
                        dismissLoading();
                    }
                });
            }
        });
    }

    private void getLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 检查定位权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without either location permission the method returns silently and the coordinates
            // keep their old values.
            return;
        }
        // Only the cached network-provider fix is read; no update is requested, so the position
        // may be stale or missing.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        // 判断位置信息是否为空
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so any child returning RESULT_OK reloads from page one.
        switch (resultCode) {
            case RESULT_OK:
                loadData();
                break;
            default:
                break;
        }
    }


    @Override
    public synchronized void onCallback() {
        if (!refreshLayout.isRefreshing()) {
            if (nextPage == page + 1) {
                page++;
                getData();
            }
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    public boolean isLogin() {
        // Any stored user id other than "default" counts as logged in.
        String userId = SharedPreferencesUtil.getUserId(RedShopDetailActivity.this);
        return !"default".equals(userId);
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Also stops the pull-to-refresh spinner, so one call ends both kinds of loading.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // Only type-0 entries open a detail screen; the type-1 marker is ignored.
        if (list != null && list.get(position).getType() == 0) {
            Intent intent = new Intent(this, RedGoodsInfoActivity.class);
            //红返加商品信息
            intent.putExtra("shopId", projectId);
            intent.putExtra("projectId", list.get(position).getProductid());
            intent.putExtra("productName", list.get(position).getProductname());
            intent.putExtra("name", name);
            intent.putExtra("slogan", slogan);
            intent.putExtra("logo", logo);
            startActivity(intent);
        }
    }


}

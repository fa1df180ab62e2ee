/*
 * Shows a paged, pull-to-refresh list of shops for one category named in the launching intent.
 * Each fetch posts an encrypted JSON request carrying the user id, category, page, page size and
 * the last known network location. init wires up the list, item clicks and refresh, and loadData
 * resets paging to page 1 before calling getData, whose response handler rebuilds or extends the
 * shared list. When a full page arrives, a type-1 placeholder item is appended and nextPage moves
 * ahead, which lets onCallback fetch the following page.
 */
package com.eldaria.commercepower.activity;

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
import com.eldaria.commercepower.adapter.RedMarketRVAdapter;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.custom.DividerGridItemDecoration;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetDistributionList;
import com.eldaria.commercepower.model.SellingCommodityEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyClassRedMarketActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnAdapterCallbackListener {
    @Bind(R.id.srl)
    public SwipeRefreshLayout refreshLayout;

    @Bind(R.id.rv)
    public RecyclerView recyclerView;
    RedMarketRVAdapter likeRVAdapter;

    private Gson gson = new GsonBuilder().create();
    /**
     * Created by the first page-1 response and reused after that; its last element may be a type-1
     * placeholder showing that more pages may follow.
     */
    List<SellingCommodityEntity.DataEntity.listEntity> list;
    /**
     * page is the page last requested; nextPage equals page + 1 only after a full page arrived,
     * and onCallback checks exactly that before loading more.
     */
    private int page, nextPage;
    /**
     * Used to detect a full page; the request itself sends the literal 20.
     */
    private final int pageSize = 20;
    UserInfoEntity.DataEntity userInfoEntity;

    /**
     * Stay 0.0 when location permission is missing or there is no last known network fix, and are
     * sent that way.
     */
    private double longitude, latitude;
    private LoadingDialog loadingDialog;
    String sort_id,ShopType;

    @Override
    protected int getViewResId() {
        return R.layout.layout_all;
    }

    @Override
    protected void init() {
        userInfoEntity = PhoneUtil.getUserInfo(this);
        // These two extras are forwarded unchanged into every list request.
        sort_id = getIntent().getStringExtra("sort_id");
        ShopType = getIntent().getStringExtra("ShopType");
        ActionBarUtil.initActionBar(getSupportActionBar(), getIntent().getStringExtra("name"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyClassRedMarketActivity.this.onBackPressed();
            }
        });
        // The dialog stays up until dismissLoading runs, either on the first page-1 response or on
        // a failure.
        loadingDialog = LoadingDialog.newInstance("加载中...");
        loadingDialog.show(getFragmentManager(), "");
        // Location is read once here, and every later request reuses these coordinates.
        getLocation();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        likeRVAdapter = new RedMarketRVAdapter(this, this);
        recyclerView.setAdapter(likeRVAdapter);

        recyclerView.addItemDecoration(new DividerGridItemDecoration(this, likeRVAdapter.getHeaderCount()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        likeRVAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only type-0 entries are shops, so taps on the type-1 placeholder do nothing. A
                // ShopType ending in "0" opens the plain detail screen; any other value opens the
                // red-shop screen, which also gets the slogan and two pictures.
                if (list.size() > 0 && list.get(position).getType() == 0) {
                    if (list.get(position).getShopType().endsWith("0")) {
                        Intent intent = new Intent(MyClassRedMarketActivity.this, ShopDetailActivity.class);
                        intent.putExtra("projectId", list.get(position).getUserId());
                        intent.putExtra("name", list.get(position).getShopName());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MyClassRedMarketActivity.this, RedShopDetailActivity.class);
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
        // Resetting both counters to 1 makes the next response clear the list instead of appending
        // to it.
        page = 1;
        nextPage = 1;
        getData();
    }

    private void getData() {

        String Json = gson.toJson(new GetDistributionList(SharedPreferencesUtil.getUserId(this), sort_id, page + "", 20 + "", latitude + "", longitude + "",ShopType));
        Log.e("loge", Json);
        // The body is encrypted with DesUtil, and a non-empty response is decrypted before Gson
        // parses it.
        OkHttpUtil.postJson("http://api.mall.example/Index.asmx/GetDistributionList", DesUtil.encrypt(Json), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        String s = DesUtil.decrypt(response);
                        Log.e("loge", "红返商家列表: " + s);
                        SellingCommodityEntity data = gson.fromJson(s, SellingCommodityEntity.class);
                        // Only page-1 responses close the dialog and the refresh spinner.
                        if (page == 1) {
                            dismissLoading();
                        }
                        if (page == 1 & nextPage == 1) {
                            if (list == null) {
                                list = new ArrayList<>();
                            } else {
                                list.clear();
                            }
                        }
                        // When nextPage equals page, the previous response was full and left a
                        // placeholder, which is removed before new items are added. Example: page
                        // 1 returns 20 items, the list becomes 21 and nextPage becomes 2;
                        // onCallback then sets page to 2, and this line trims the list back to 20.
                        if (page > 1 && nextPage == page && !list.isEmpty()) {
                            list.remove(list.size() - 1);
                        }
                        if ("200".equals(data.getCode())) {
                            list.addAll(data.getData().getList());
                            // Example: 20 + 15 = 35 is not a multiple of 20, so no placeholder is
                            // added and nextPage stays 2, which stops further loads. 20 + 20 = 40
                            // adds a placeholder and sets nextPage to 3.
                            if (list.size() % pageSize == 0 && list.size() >= pageSize) {
                                list.add(new SellingCommodityEntity.DataEntity.listEntity(1));
                                nextPage = page + 1;
                            }
                        } else {
                            // A non-200 code on a later page shows the end-of-list toast; on page
                            // 1 nothing is shown. nextPage is left as it is either way.
                            if (page != 1) {
                                Toast.makeText(MyClassRedMarketActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The same list object is passed to the adapter after every response.
                        likeRVAdapter.setData(list);

                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String url, String message) {
                // The toast and dismissal are posted to the UI thread.
                MyClassRedMarketActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.initToast(MyClassRedMarketActivity.this, "获取失败，刷新重试");
                        dismissLoading();
                    }
                });

            }
        });
    }

    private void getLocation() {
        //获取地理位置管理器
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Returns without a location when neither fine nor coarse permission is granted; no
        // permission is requested here.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;

        }
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result reloads from page 1, whatever the request code.
        if (resultCode == RESULT_OK) {
            loadData();
        }
    }

    @Override
    public synchronized void onCallback() {
        // Loads more only when no refresh is running and the last response was full; page is
        // bumped before the request, so getData sends the new page number.
        if (!refreshLayout.isRefreshing() && nextPage == page + 1) {
            page++;
            getData();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts paging from page 1.
        this.loadData();
    }

    public boolean isLogin() {
        String userId = SharedPreferencesUtil.getUserId(this);
        boolean login = false;
        // Any stored user id other than "default" counts as logged in.
        if (!"default".equals(userId)) {
            login = true;
        }
        return login;
    }

    /**
     * 关闭刷新框
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The spinner is switched off only if it is running, so calling this when nothing is
        // showing has no effect.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }
}

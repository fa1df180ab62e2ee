/*
 * Shows shops matching a search keyword, fetched page by page from a remote search endpoint. init
 * sets up the action-bar search field, a loading dialog, the list and pull-to-refresh, then reads
 * the last known network location. loadData resets the paging state and list, and getData posts an
 * encrypted JSON request. onResponse decrypts the reply, appends rows, and adds a type-1 loading
 * row when a full page arrived, so that onCallback can ask for the next page. Tapping a type-0 row
 * opens a detail screen chosen by shop type, and onClick toggles a favourite through a separate
 * request. page, nextPage, dataList, searchKey and the coordinates are shared by all of these
 * steps.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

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
import com.eldaria.commercepower.model.SearchProduct;
import com.eldaria.commercepower.model.SellingCommodityEntity;
import com.eldaria.commercepower.model.ShopFavorites;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 单项搜索商家列表
 */

public class StoreSearchActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        OkHttpUtil.OnDataListener,
        AbsRecyclerViewAdapter.OnItemClickListener,
        OnAdapterCallbackListener,
        TextView.OnEditorActionListener,
        View.OnClickListener {

    @Bind(R.id.srl)
    public SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rv)
    public RecyclerView recyclerView;
    /**
     * Not bound by the view injection; init assigns it from the field ActionBarUtil puts in the
     * action bar.
     */
    public EditText etSearchGoods;//搜索框
    /* 带更多、加载更多的条目 */
    private LikeRVAdapter recyclerViewAdapter;
    /* 页码 */
    private int page;
    /* 页面条目数 */
    private final int pageSize = 100;
    /**
     * Both coordinates stay 0.0 when location permission is missing or no last fix exists, and are
     * then sent as "0.0".
     */
    private double latitude;
    private double longitude;

    private Gson gson = new GsonBuilder().create();
    private LoadingDialog loadingDialog;
    /**
     * 下一页
     */
    private int nextPage;

    /* 数据列表 */
    private List<SellingCommodityEntity.DataEntity.listEntity> dataList;

    /**
     * Starts as the "searchKey" intent extra and is replaced by the trimmed text of each IME
     * search action.
     */
    private String searchKey;

    @Override
    protected void init() {

        // The left icon acts as back; null is passed for the right-hand button.
        etSearchGoods = ActionBarUtil.initActionBarWithET(
                getSupportActionBar(),
                new View.OnClickListener() {//左侧返回图标点击
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }, null);//右侧按钮

        // Shown before any request; dismissLoading closes it on both the success and the failure
        // path.
        loadingDialog = LoadingDialog.newInstance("搜索中...");
        loadingDialog.show(getFragmentManager(), "");

        searchKey = getIntent().getStringExtra("searchKey");
        etSearchGoods.setText(searchKey);
        etSearchGoods.setOnEditorActionListener(this);

        /* 初始化列表控件 */
        initRecyclerView();
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        getLocation();
    }

    private void initRecyclerView() {

        /* 布局管理器 */
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        /* adapter */
        recyclerViewAdapter = new LikeRVAdapter(this, this, this);
        /* 条目点击监听 */
        recyclerViewAdapter.setOnItemClickListener(this);
        // The divider decoration is given the adapter's header count.
        recyclerView.setAdapter(recyclerViewAdapter);

        /* 添加分割线 */
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this,
                recyclerViewAdapter.getHeaderCount()));
    }

    private void getLocation() {
        LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        // Returns without asking for permission when neither fine nor coarse location is granted,
        // so the coordinates keep their previous values.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The network provider's cached fix may be null, in which case nothing is updated.
        Location location=locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
    }

    @Override
    protected void loadData() {
        /* 初始页码 */
        page = 1;
        // With nextPage at 1, onCallback needs nextPage == page + 1 (2) and so stays idle until a
        // full first page has set nextPage.
        nextPage = 1;
        // The same list instance is reused and cleared rather than replaced, and is then handed
        // back to the adapter through setData.
        if (dataList == null) {
            dataList = new ArrayList<>();
        } else {
            dataList.clear();
        }
        getData();
    }

    private void getData() {
        // For example, page 2 sends "2", "100" and sort "default", with the coordinates converted
        // to strings by concatenation.
        String key = gson.toJson(new SearchProduct(SharedPreferencesUtil.getUserId(this),
                page+"", pageSize+"", "default", searchKey, latitude+"", longitude+""));
        Log.e("loge", "----" + key);
        // The encrypted body's reply comes back to onResponse, which selects its branch by
        // matching this same URL.
        OkHttpUtil.postJson("http://api.store.example/Index.asmx/SearchProduct", DesUtil.encrypt(key), this);
    }

    @Override
    public void onResponse(String url, String response) {

        /* 加载框和刷新中隐藏 */
        dismissLoading();
        // An empty reply only clears the spinners and leaves the list untouched.
        if (!TextUtils.isEmpty(response)) {
            String decode = DesUtil.decrypt(response);
            if ("http://api.store.example/Index.asmx/SearchProduct".equals(url)) {
                Log.e("loge", "搜索列表"+decode);
                Gson gson = new Gson();
                SellingCommodityEntity productEntity =gson.fromJson(decode,SellingCommodityEntity.class);
                // The trailing loading row is removed first so that it doesn't stay in the middle
                // once the new rows are appended.
                removeLoadingItem();
                if (productEntity.getCode().endsWith("200")) {

                    dataList.addAll(productEntity.getData().getList());
                    // A page whose size is a non-zero multiple of pageSize suggests more data.
                    // With 100 rows, 100 % 100 == 0, so a loading row is added and nextPage
                    // becomes page + 1; 37 rows ends paging.
                    if (!productEntity.getData().getList().isEmpty() && productEntity.getData().getList().size() % pageSize == 0) {
                        //加载更多（类型1为加载中条目）
                        dataList.add(new SellingCommodityEntity.DataEntity.listEntity(1));
                        nextPage = page + 1;
                    }
                } else {
                    ToastUtil.initNormalToast(this, productEntity.getMessage());
                }
                // Runs on both success and error so the adapter also picks up the removed loading
                // row.
                recyclerViewAdapter.setData(dataList);
            }
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void removeLoadingItem() {
        // Only a type-1 row in the last position is treated as the loading placeholder.
        if (dataList.size() > 0 && dataList.get(dataList.size() - 1).getType() == 1) {
            dataList.remove(dataList.size() - 1);
        }
    }

    @Override
    public void onFailure(String url, String message) {
        dismissLoading();
        ToastUtil.initNormalToast(this, message);
    }

    private void addBaseLine() {
        if (page != 1) {
            /* 衔接的上一页最后一条 ，再次添加基准条目（类型2） */
            dataList.add(new SellingCommodityEntity.DataEntity.listEntity(2));
        }
    }

    @Override
    public synchronized void onCallback() {
        /* 只有确认存在下一页时才请求下一页数据 */
        if (nextPage == (page + 1)) {
            page++;
            getData();
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only type-0 rows are shops; the position is used directly as an index into dataList.
        if (dataList.size()>0 && dataList.get(position).getType() == 0) {
            // A shopType ending in "0" opens ShopDetailActivity with the id and name; any other
            // value opens RedShopDetailActivity, which also gets the slogan and two pictures.
            if (dataList.get(position).getShopType().endsWith("0")) {
                Intent intent1=new Intent(this,ShopDetailActivity.class);
                intent1.putExtra("projectId",dataList.get(position).getUserId());
                intent1.putExtra("name",dataList.get(position).getShopName());
                startActivity(intent1);
            }else {
                Intent intent1=new Intent(this,RedShopDetailActivity.class);
                intent1.putExtra("projectId",dataList.get(position).getUserId());
                intent1.putExtra("name",dataList.get(position).getShopName());
                intent1.putExtra("slogan",dataList.get(position).getSlogan());
                intent1.putExtra("logo",dataList.get(position).getShopPic1());
                intent1.putExtra("img",dataList.get(position).getShopPic2());
                startActivity(intent1);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String etString = etSearchGoods.getText().toString().trim();
        // Only the search action is handled; empty input returns false and keeps the previous key.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (etString == null || "".equals(etString)) {
                return false;
            }
            // A new key restarts paging from page 1 with a cleared list.
            searchKey=etString;
            loadData();
            return true;
        }
        return false;
    }

    @Override
    protected int getViewResId() {
        return R.layout.layout_all;
    }

    @Override
    public void onClick(final View v) {
        // Users who aren't logged in are sent to LoginActivity and no request is made.
        if (!isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            loadingDialog = LoadingDialog.newInstance("加载中...");
            loadingDialog.show(getFragmentManager(), "");
            // The clicked view's tag must hold an Integer index into dataList, otherwise the cast
            // fails.
            final int index = (int) v.getTag();
            // The favourite flag sent below is "0" when getCoun() is 0 and "1" otherwise, together
            // with the user id and the shop's user id.
            Log.e("loge",index+" "+dataList.get(index).getCoun());
            //点击收藏或取消收藏
            OkHttpUtil.postJson("http://api.store.example/Index.asmx/ShopFavorites", DesUtil.encrypt(gson.toJson(new ShopFavorites
                    (SharedPreferencesUtil.getUserId(this), dataList.get(index).getUserId() + "", dataList.get(index).getCoun() == 0 ? "0" : "1"))), new OkHttpUtil.OnDataListener() {
                @Override
                public void onResponse(String url, String response) {
                    // Decryption or parse errors are caught and only printed; the dialog has
                    // already been dismissed by then.
                    try {
                        dismissLoading();
                        String decodeData = DesUtil.decrypt(response);
                        Log.e("loge", "加入收藏" + decodeData);
                        SingleWordEntity entity = gson.fromJson(decodeData, SingleWordEntity.class);
                        ToastUtil.initToast(StoreSearchActivity.this, entity.getMessage());
                        // When the code check fails, the whole list is reloaded from page 1 so the
                        // rows show the server's data again.
                        if (!entity.getCode().equals(200)) {//收藏失败切换状态
                            loadData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String url, String message) {
                    dismissLoading();
                    ToastUtil.initToast(StoreSearchActivity.this, message);
                    // A failed request also reloads from page 1 after the toast.
                    loadData();
                }
            });
        }
    }
    public boolean isLogin() {
        // A stored user id of "default" means no user is logged in.
        return !("default".equals(SharedPreferencesUtil.getUserId(this)));
    }
}

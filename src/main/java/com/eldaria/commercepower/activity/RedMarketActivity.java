/*
 * Builds a shop screen: a header with a carousel, category buttons, a horizontal shop strip, a
 * notice view and a search box sits above a list of shops, and all of it is fed by encrypted JSON
 * posted through OkHttpUtil. init builds the header and the adapters, and loadData fires the
 * requests. onResponse, along with getHomeProduct's own listener, decrypts and parses each reply
 * and pushes the resulting list into its adapter. The activity is the listener for most callbacks.
 * Shared fields such as carouselList, likeList, redList and classList therefore stay null until
 * their replies arrive, and the click handlers index into them by position.
 */
package com.eldaria.commercepower.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.adapter.BtnRVAdapter;
import com.eldaria.commercepower.adapter.LikeRVAdapter;
import com.eldaria.commercepower.adapter.RedCircleRVAdapter;
import com.eldaria.commercepower.adapter.ScrollViewPagerAdapter;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.custom.ADTextView;
import com.eldaria.commercepower.custom.AutoScrollViewPager;
import com.eldaria.commercepower.custom.DividerGridItemDecoration;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.custom.NavView;
import com.eldaria.commercepower.model.GetHomeProduct;
import com.eldaria.commercepower.model.GetRotateImageList;
import com.eldaria.commercepower.model.ImageCarouselEntity;
import com.eldaria.commercepower.model.NewsEntity;
import com.eldaria.commercepower.model.SellingCommodityEntity;
import com.eldaria.commercepower.model.ShopFavorites;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.StoreTypeEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.LogUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//商圈页面
public class RedMarketActivity extends BaseActivity implements OkHttpUtil.OnDataListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        ViewPager.OnPageChangeListener, AbsRecyclerViewAdapter.OnItemClickListener, TextView.OnEditorActionListener, OnAdapterCallbackListener {
    /**
     * ButterKnife fills these two from the activity layout through the generated view binder.
     * Every other widget lives in the inflated header.
     */
    @Bind(R.id.srl)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rv)
    RecyclerView recyclerView;
    /**
     * A new dialog replaces this one on every favourite click, so dismissLoading only closes the
     * most recent dialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * These header widgets are found by findWidget inside the inflated header view, not bound from
     * the activity layout.
     */
    AutoScrollViewPager viewPager;
    NavView navView;
    RecyclerView rv_head;
    TabLayout tlReMarket;
    private ScrollViewPagerAdapter viewPagerAdapter;
    /**
     * Set only from a non-empty carousel reply. onClick and the page callbacks index into it and
     * read its size, and it is null before that reply.
     */
    private List<ImageCarouselEntity.DataEntity> carouselList;
    /**
     * Offline shop list, rebuilt as a fresh ArrayList on every getHomeProduct reply. Row clicks
     * and favourite buttons use their position as an index into it.
     */
    private List<SellingCommodityEntity.DataEntity.listEntity> likeList;
    private LikeRVAdapter likeRVAdapter;
    ADTextView tv_s;
    private BtnRVAdapter btnRVAdapter;
    private RecyclerView rvRedBackCircle;
    private RedCircleRVAdapter redCircleRVAdapter;
    /**
     * Red-circle shops from the GetHomeProduct reply sent with type "1". It is null until that
     * reply and replaced on each later one.
     */
    private List<SellingCommodityEntity.DataEntity.listEntity> redList;
    /**
     * Category entries for the header buttons, set only by a GetDataItemList reply whose code is
     * 200.
     */
    private List<StoreTypeEntity.DataEntity> classList;
    //经纬度
    private double longitude;
    /**
     * Both coordinates stay 0.0 when permission or a last known position is missing, so requests
     * then send the strings "0.0".
     */
    private double latitude;
    public EditText etSearchGoods;
    int sType = 0;
    /**
     * Shared Gson for serialising request models and parsing replies; the category reply is parsed
     * with a separate new Gson instead.
     */
    private Gson gson = new GsonBuilder().create();
    @Override
    protected int getViewResId() {
        return R.layout.layout_redmark;
    }

    @Override
    protected void init() {
        ActionBarUtil.initActionBar(getSupportActionBar(), "商圈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadingDialog = LoadingDialog.newInstance("加载中");
        // Shown before any request is sent. The first reply with data, or any failure, closes it
        // through dismissLoading.
        loadingDialog.show(getFragmentManager(), "loading");
        // Runs before loadData and getHomeProduct are used, because both read latitude and
        // longitude when they build their requests.
        getLocation();   //获取经纬度
        // Inflated without a parent so it can be attached to likeRVAdapter as a header. findWidget
        // must run before initViewPager and initRecycler, because both use views it finds.
        LinearLayout view = (LinearLayout) LayoutInflater.from(RedMarketActivity.this).inflate(R.layout.redmarket_head, null,false);
        findWidget(view);
        initViewPager();    //初始化轮播图
        initRecycler();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        likeRVAdapter = new LikeRVAdapter(this, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Guests are sent to LoginActivity instead of posting a favourite request.
                if (isLogin()) {
                    loadingDialog = LoadingDialog.newInstance("加载中...");
                    loadingDialog.show(getFragmentManager(), "");
                    // The code expects the button's tag to hold an Integer index into likeList.
                    final int i = (int) v.getTag();
                    Log.e("loge", i + " " + likeList.get(i).getCoun());
                    // Posts, encrypted by DesUtil, the current user id, the shop's user id and a
                    // flag: a getCoun of 0 sends "0", any other count sends "1".
                    OkHttpUtil.postJson("http://api.mall.example/Index.asmx/ShopFavorites", DesUtil.encrypt(gson.toJson(new ShopFavorites(SharedPreferencesUtil.getUserId(RedMarketActivity.this), "" + likeList.get(i).getUserId(),
                            likeList.get(i).getCoun() == 0 ? "0" : "1"))), new OkHttpUtil.OnDataListener() {
                        @Override
                        public void onResponse(String callbackUrl, String data) {
                            try {
                                // Closes the dialog before decrypting, so it goes away even if
                                // parsing throws.
                                dismissLoading();
                                String decrypt = DesUtil.decrypt(data);
                                Log.e("loge", "加入收藏" + decrypt);
                                SingleWordEntity singleWordEntity = gson.fromJson(decrypt, SingleWordEntity.class);
                                ToastUtil.initToast(RedMarketActivity.this, singleWordEntity.getMessage());
                                // Depending on the returned code, the offline list is fetched
                                // again through getHomeProduct so the rows can be reloaded.
                                if (!singleWordEntity.getCode().equals(200)) {
                                    getHomeProduct();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(String callbackUrl, String error) {
                            dismissLoading();
                        }
                    });
                } else {
                    startActivity(new Intent(RedMarketActivity.this, LoginActivity.class));
                }
            }
        }, this);
        likeRVAdapter.addHeaderView(view);
        likeRVAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(likeRVAdapter);
        // The decoration reads the header count after addHeaderView has run, so that count already
        // includes the header.
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this, likeRVAdapter.getHeaderCount()));
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
    }
    //查找控件
    private void findWidget(LinearLayout headView) {
        viewPager = (AutoScrollViewPager) headView.findViewById(R.id.vp_head_Auto);
        navView = (NavView) headView.findViewById(R.id.nv_head_Auto);
        etSearchGoods = (EditText) headView.findViewById(R.id.et_searchBox);
        rv_head = (RecyclerView) headView.findViewById(R.id.rv_head);
        tv_s = (ADTextView) headView.findViewById(R.id.tv_s);
        //红返商圈
        headView.findViewById(R.id.tv_redMore).setOnClickListener(this);
        //线下商家
        headView.findViewById(R.id.tv_likeMore).setOnClickListener(this);
        etSearchGoods.setHint("搜索商家店铺");
        etSearchGoods.setOnEditorActionListener(this);  //搜索软键盘回车事件监听
        rvRedBackCircle = (RecyclerView) headView.findViewById(R.id.rv_red_circle);
        tv_s.setColor(ContextCompat.getColor(RedMarketActivity.this, R.color.colorBlack));
        tv_s.setOnItemClickListener(new ADTextView.OnItemClickListener() {
            @Override
            public void onClick(String content) {
            }
        });
        // A one-row horizontal staggered grid, so the category buttons scroll sideways in a single
        // line.
        rv_head.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        btnRVAdapter = new BtnRVAdapter(RedMarketActivity.this);
        btnRVAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Uses the tapped classList entry's item id and name to open MyClassMarketActivity
                // with ShopType "default". classList comes from the GetDataItemList reply.
                startActivity(new Intent(RedMarketActivity.this, MyClassMarketActivity.class).putExtra("sort_id", classList.get(position).getItemDetailId())
                       .putExtra("name",classList.get(position).getItemName()).putExtra("ShopType","default"));
            }
        });
        rv_head.setAdapter(btnRVAdapter);
    }
    //红返商圈列表
    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvRedBackCircle.setLayoutManager(manager);
        redCircleRVAdapter = new RedCircleRVAdapter(this);
        redCircleRVAdapter.setFullScreen(true);
        redCircleRVAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Opens RedShopDetailActivity with the shop's id, name, slogan and two pictures,
                // and does nothing while redList is empty.
                if (redList.size() > 0) {
                    Intent intent = new Intent(RedMarketActivity.this, RedShopDetailActivity.class);
                    intent.putExtra("projectId", redList.get(position).getUserId());
                    intent.putExtra("name", redList.get(position).getShopName());
                    intent.putExtra("slogan", redList.get(position).getSlogan());
                    intent.putExtra("logo", redList.get(position).getShopPic1());
                    intent.putExtra("img", redList.get(position).getShopPic2());
                    startActivity(intent);
                }
            }
        });
        rvRedBackCircle.setAdapter(redCircleRVAdapter);
    }
    private void initViewPager() {
        viewPagerAdapter = new ScrollViewPagerAdapter(this, navView, this);
        // The banner's height is half the screen width, so a width of 1080 gives a 1080 by 540
        // banner.
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(PhoneUtil.getPhoneWidth(this), PhoneUtil.getPhoneWidth(this) / 2));
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_CYCLE);
        viewPager.setInterval(2000L);                     //间隔时长
        viewPager.setAutoScrollDurationFactor(2.0);    //切换动画时长
        viewPager.addOnPageChangeListener(this);
        // While a finger drags the banner, pull-to-refresh is switched off so the drag is not
        // taken as a refresh. It is switched back on when the touch ends or is cancelled.
        // Returning false leaves the pager to handle the touch itself.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        swipeRefreshLayout.setEnabled(true);
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        swipeRefreshLayout.setEnabled(false);
                        return false;
                }
                return false;
            }
        });
    }
    /**
     * Fires four independent requests whose replies can arrive in any order. Three go to this
     * activity's onResponse and are told apart by URL, while the offline list goes through
     * getHomeProduct's own listener. The red-circle and offline requests share one URL and differ
     * only in the type field, "1" versus "0", so the listener, not the URL, decides which list
     * each fills. The category request posts the plain string "0" without encryption.
     */
    @Override
    protected void loadData() {
        //获取 广告轮播图
        OkHttpUtil.postJson("http://api.mall.example/Index.asmx/GetRotateImageList", DesUtil.encrypt(gson.toJson(new GetRotateImageList("1"))), this);
        //获取商家入驻类型
        OkHttpUtil.postJson("http://api.mall.example/Index.asmx/GetDataItemList", "0", this);
        //获取红返商圈
        OkHttpUtil.postJson("http://api.mall.example/Index.asmx/GetHomeProduct", DesUtil.encrypt(gson.toJson(new GetHomeProduct(SharedPreferencesUtil.getUserId(RedMarketActivity.this), "1", "" + latitude, "" + longitude))), this);
        //获取线下商家
         getHomeProduct();
    }

    /**
     * Also called after a favourite toggle, so it reloads only the offline list, using the current
     * coordinates, and leaves the other sections alone.
     */
    public void getHomeProduct() {
        OkHttpUtil.postJson("http://api.mall.example/Index.asmx/GetHomeProduct", DesUtil.encrypt(gson.toJson(new GetHomeProduct(SharedPreferencesUtil.getUserId(RedMarketActivity.this), "0", "" + latitude, "" + longitude))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String callbackUrl, String data) {
                // An empty body is ignored and leaves the loading dialog open.
                if (!TextUtils.isEmpty(data)) {
                    dismissLoading();
                    data = DesUtil.decrypt(data);
                    if ("http://api.mall.example/Index.asmx/GetHomeProduct".equals(callbackUrl)) {
                        Log.e("loge", "线下商家:" + data);
                        SellingCommodityEntity sellingCommodityEntity = gson.fromJson(data, SellingCommodityEntity.class);
                        // The list is replaced, not appended to, so repeated loads do not
                        // duplicate rows, and the adapter receives the new object.
                        likeList = new ArrayList<SellingCommodityEntity.DataEntity.listEntity>();
                        likeList.addAll(sellingCommodityEntity.getData().getList());
                        likeRVAdapter.setData(likeList);
                    }
                }
            }

            @Override
            public void onFailure(String callbackUrl, String error) {

            }
        });
    }

    @Override
    public void onResponse(String callbackUrl, String data) {
        // Any exception from decrypting or parsing is caught and dropped, so a bad reply leaves
        // that section's data as it was.
        try {
            if (!TextUtils.isEmpty(data)) {
                // Every reply with data closes the dialog and stops the refresh spinner, so the
                // first of the four replies ends the loading state.
                dismissLoading();
                data = DesUtil.decrypt(data);
                if ("http://api.mall.example/Index.asmx/GetRotateImageList".equals(callbackUrl)) {
                    LogUtil.logInfo("获取轮播图片:" + data);
                    ImageCarouselEntity imageCarouselEntity = gson.fromJson(data, ImageCarouselEntity.class);
                    // An empty image list leaves the previous carousel in place.
                    if (imageCarouselEntity.getData().size() > 0) {
                        carouselList = imageCarouselEntity.getData();
                        viewPagerAdapter.setData(carouselList);      //viewPagers赋值
                        // With more than one image, the pager starts on page 1, which
                        // onPageSelected maps to the first dot, and begins auto-scrolling. A
                        // single image stays still.
                        if (carouselList.size() > 1) {
                            viewPager.setCurrentItem(1);
                            viewPager.startAutoScroll();
                        }
                    }
                }
                //获取商家入驻类型
                else if ("http://api.mall.example/Index.asmx/GetDataItemList".equals(callbackUrl)) {
                    Log.e("loge", "商家入驻类型:" + data);
                    StoreTypeEntity storeTypeEntity = new Gson().fromJson(data, StoreTypeEntity.class);
                    // Only code 200 replaces classList; any other code shows the server message as
                    // a toast.
                    if (storeTypeEntity.getCode() == 200) {
                        classList = new ArrayList<StoreTypeEntity.DataEntity>();
                        classList.addAll(storeTypeEntity.getData());
                        btnRVAdapter.setData(classList);
                    } else {
                        ToastUtil.initToast(this, storeTypeEntity.getMessage());
                    }
                }
                //  获取红返商圈
                else if ("http://api.mall.example/Index.asmx/GetHomeProduct".equals(callbackUrl)) {
                    Log.e("loge", "红返商圈:" + data);
                    SellingCommodityEntity sellingCommodityEntity = gson.fromJson(data, SellingCommodityEntity.class);
                    // Replaced wholesale on each reply, like likeList, so a refresh does not
                    // duplicate entries.
                    redList = new ArrayList<SellingCommodityEntity.DataEntity.listEntity>();
                    redList.addAll(sellingCommodityEntity.getData().getList());
                    redCircleRVAdapter.setData(redList);
                }
                //获取通知公告
                else if ("http://api.mall.example/Index.asmx/GetTopNews".equals(callbackUrl)) {
                    Log.e("loge", "通知公告:" + data);
                    NewsEntity newsEntity = gson.fromJson(data, NewsEntity.class);
                    // Notice texts are passed to tv_s only when the code equals the string "200".
                    if (newsEntity.getCode().equals("200")) {
                        tv_s.setTexts(newsEntity.getData());
                    }
                }
            }
        } catch (Exception e) {

        }
    }




    /**
     * Runs many times per load. Each call closes the current dialog if one exists, and stops the
     * refresh indicator only while it is spinning.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void getLocation() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Without either location permission the method returns silently and leaves the
        // coordinates at their previous values, 0.0 at first. It never asks for permission.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Reads only the network provider's cached fix, with no live update, so the position can
        // be stale or absent.
        Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
    }

    @Override
    public void onRefresh() {
        // A pull reruns all four requests, and dismissLoading ends the spinner when the first
        // reply with data comes back.
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Banner images report clicks here with their carousel index in the view tag. An empty
            // link opens nothing.
            case R.id.sdv_homeAd:
                int index = (int) v.getTag();
                String url = carouselList.get(index).getObjectValue();
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(RedMarketActivity.this, H5Activity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", carouselList.get(index).getImageName());
                    startActivity(intent);
                }
                break;
            case R.id.tv_redMore:    //红返商圈
                // The two "more" links open listings with ShopType "1" for the red circle and "0"
                // for offline shops, the same flags that are sent to GetHomeProduct.
                startActivity(new Intent(RedMarketActivity.this, MyClassRedMarketActivity.class).putExtra("sort_id", "default")
                        .putExtra("name", "红返商圈").putExtra("ShopType","1"));
                break;
            case R.id.tv_likeMore:    //线下商家
                startActivity(new Intent(RedMarketActivity.this, MyClassMarketActivity.class).putExtra("sort_id", "default")
                        .putExtra("name", "线下商家").putExtra("ShopType","0"));
                break;
        }
    }

    /**
     * A stored user id of "default" means no one is logged in; any other value counts as a
     * logged-in user.
     */
    public boolean isLogin() {
        return !"default".equals(SharedPreferencesUtil.getUserId(RedMarketActivity.this));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Maps pager pages to dots, treating page 0 as a copy of the last image and page size+1 as a
     * copy of the first. With 3 images, page 0 lights dot 2, page 4 lights dot 0, and page 2
     * lights dot 1.
     */
    @Override
    public void onPageSelected(int position) {
        if (navView == null)
            return;
        if (position == 0) {
            navView.setCurrentItem(carouselList.size() - 1);
        } else if (position == carouselList.size() + 1) {
            navView.setCurrentItem(0);
        } else {
            navView.setCurrentItem(position - 1);
        }
    }

    /**
     * When scrolling settles (state 0, idle), landing on a copy page jumps without animation to
     * the matching real page. With 3 images, page 4 goes to 1 and page 0 goes to 3, so the loop
     * never shows an edge.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (viewPager == null) {
            return;
        }
        if (state == 0) {
            if (viewPager.getCurrentItem() == carouselList.size() + 1) {
                viewPager.setCurrentItem(1, false);
            } else if (viewPager.getCurrentItem() == 0) {
                viewPager.setCurrentItem(carouselList.size(), false);
            }
        }
    }

    @Override
    public void onFailure(String callbackUrl, String error) {
        dismissLoading();
    }

    @Override
    public void onItemClick(View v, int position) {
        // Uses the position directly as an index into likeList. A shop type ending in "0", such as
        // "0" or "10", opens ShopDetailActivity with id and name. Any other type opens
        // RedShopDetailActivity, which also receives the slogan and pictures.
        if (likeList.size() > 0) {
            if (likeList.get(position).getShopType().endsWith("0")) {
                Intent intent = new Intent(RedMarketActivity.this, ShopDetailActivity.class);
                intent.putExtra("projectId", likeList.get(position).getUserId());
                intent.putExtra("name", likeList.get(position).getShopName());
                startActivity(intent);
            } else {
                Intent intent = new Intent(RedMarketActivity.this, RedShopDetailActivity.class);
                intent.putExtra("projectId", likeList.get(position).getUserId());
                intent.putExtra("name", likeList.get(position).getShopName());
                intent.putExtra("slogan", likeList.get(position).getSlogan());
                intent.putExtra("logo", likeList.get(position).getShopPic1());
                intent.putExtra("img", likeList.get(position).getShopPic2());
                startActivity(intent);
            }
        }
    }

    //重写键盘回车事件
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action with a non-blank trimmed query hides the keyboard and opens
        // StoreSearchActivity, returning true to consume the action. Every other case returns
        // false, so the editor keeps its default handling.
        String search = etSearchGoods.getText().toString().trim();
        if (actionId == 3) {             //软键盘搜索
            if (search != null && !"".equals(search)) {
                PhoneUtil.hideKeyboard(v);
                Intent intent = new Intent(RedMarketActivity.this, StoreSearchActivity.class).putExtra("searchKey", search);
                startActivity(intent);
                return true;
            }
        }
        return false;
    }

    /**
     * Required by OnAdapterCallbackListener, which likeRVAdapter receives as this activity; the
     * activity does nothing when the adapter calls back.
     */
    @Override
    public void onCallback() {
    }
}

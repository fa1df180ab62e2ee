/*
 * Drives the app's home screen: a pull-to-refresh page with the user's avatar and name, an
 * auto-scrolling image carousel, a scrolling notice strip and a grid of shortcuts that open other
 * screens. Most server requests are Gson-serialised objects encrypted with DesUtil and posted
 * through OkHttpUtil with this fragment as the listener, so every reply comes back to onResponse,
 * which decrypts it and branches on the request URL to update the views. Cached user data is read
 * at start-up and replaced by the user reply, and is shared by setUIView, isShop and the shortcut
 * handlers. Most shortcuts check isLogin first and send a logged-out user to LoginActivity. A
 * refresh re-requests the notices and calls loadData, and an EventBus login-state event resets the
 * header.
 */
package com.eldaria.commercepower.fragment;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.H5Activity;
import com.eldaria.commercepower.activity.H5RedShopActivity;
import com.eldaria.commercepower.activity.LoginActivity;
import com.eldaria.commercepower.activity.PayActivity;
import com.eldaria.commercepower.activity.ReceivablesActivity;
import com.eldaria.commercepower.activity.RecommendActivity;
import com.eldaria.commercepower.activity.ScanCodeActivity;
import com.eldaria.commercepower.activity.ShopIncomeActivity;
import com.eldaria.commercepower.activity.UpVipActivity;
import com.eldaria.commercepower.activity.UserInfoActivity;
import com.eldaria.commercepower.activity.ZhuanZhangActivity;
import com.eldaria.commercepower.activity.integral.Pay99Activity;
import com.eldaria.commercepower.activity.integral.PayActivityV2;
import com.eldaria.commercepower.adapter.ViewPagerAdapter;
import com.eldaria.commercepower.base.BaseFragment;
import com.eldaria.commercepower.config.AppPreference;
import com.eldaria.commercepower.custom.AutoScrollViewPager;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.custom.NavView;
import com.eldaria.commercepower.event.HomeLoginStateSynEvent;
import com.eldaria.commercepower.model.ConsumptionEntity;
import com.eldaria.commercepower.model.GetAppIndexNewsEntity;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.GetRotateImageList;
import com.eldaria.commercepower.model.ImageCarouselEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.LogUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.view.MarqueeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own refresh, click and network listener, so swipe-to-refresh, the carousel adapter's
 * image clicks and all OkHttpUtil replies arrive at the methods below.
 */
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OkHttpUtil.OnDataListener {

    @Bind(R.id.srl_mainHome)
    public SwipeRefreshLayout swipeRefreshLayout;//下拉刷新
    @Bind(R.id.sdv_homeHead)
    SimpleDraweeView sdv_homeHead;//头像
    @Bind(R.id.tv_homeName)
    TextView tv_homeName;//姓名
    /**
     * Pop-up panel of extra actions; it is closed on any touch of the refresh layout, at the start
     * of every shortcut click and when the fragment is hidden.
     */
    @Bind(R.id.ll_addLayout)
    LinearLayout ll_addLayout;//弹框
    @Bind(R.id.tv_todayConsume)
    TextView tv_todayConsume;//今日消费
    @Bind(R.id.tv_todayProfit)
    TextView tv_todayProfit;//今日收益
    @Bind(R.id.vp_homeFoot)
    AutoScrollViewPager viewPager;//广告轮播图
    @Bind(R.id.nv_homeFoot)
    NavView navView;//广告轮播图控件
    /**
     * gg_1 and gg_2 are shown alternately: gg_1 when no notice could be shown, gg_2 when at least
     * one notice text was parsed.
     */
    @Bind(R.id.gg_1)
    View gg_1;
    @Bind(R.id.gg_2)
    LinearLayout gg_2;
    @Bind(R.id.marqueeView)
    MarqueeView marqueeView;//公告


    /**
     * Null until a cached or fetched user exists; setUIView, isShop and the logging shortcuts all
     * read it, so each checks it or is called only after a check.
     */
    private UserInfoEntity.DataEntity infoEntity;
    private LoadingDialog loadingDialog;//加载对话框

    //轮播图片数据
    private List<ImageCarouselEntity.DataEntity> carouselList;

    /**
     * Gson结果解析
     */
    Gson gson = new GsonBuilder().create();
    /**
     * Built in initViewPager with navView and this fragment, so it receives carousel data from
     * onResponse and passes image clicks to onClick.
     */
    ViewPagerAdapter viewPagerAdapter;

    /**
     * The loading dialog shown here stays up until the first non-empty reply or any failure
     * reaches dismissLoading; the cached user is drawn at once so the header is filled before the
     * network answers.
     */
    @Override
    protected void init(View view) {
        infoEntity = PhoneUtil.getUserInfo(getContext());
        loadingDialog = LoadingDialog.newInstance("加载中");
        loadingDialog.show(getActivity().getFragmentManager(), "loading");

        initViewPager();
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorTheme);
        // setUIView dereferences infoEntity, so it runs only when a cached user exists.
        if (infoEntity != null) {
            setUIView();
        }
        // The plain notice view shows until a notice reply proves there is at least one item to
        // scroll.
        gg_1.setVisibility(View.VISIBLE);
        gg_2.setVisibility(View.GONE);

        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // init from throwing; onDestroyView undoes the registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        swipeRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the refresh layout closes the add panel; returning false leaves the
                // touch to normal scrolling and pull-to-refresh.
                if (v.getId() != R.id.ll_addLayout && ll_addLayout.getVisibility() == View.VISIBLE) {
                    ll_addLayout.setVisibility(View.GONE);
                }
                return false;
            }
        });
        // Notices are requested here; carousel and user data come from loadData.
        getNews();
    }

    /**
     * Posts the notice request through postJsonOther with a fixed body that, unlike the other
     * requests, is not passed through DesUtil; the reply still comes back to onResponse.
     */
    private void getNews() {
        String Url = "http://api.example/Index.asmx/GetAppIndex_News3";
        OkHttpUtil.postJsonOther(Url, "YOUR_ORGANIZATION_ID", this);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in init so login-state events stop reaching this fragment once
        // its views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initViewPager() {
        viewPagerAdapter = new ViewPagerAdapter(getContext(), navView, this);
        // The banner height is a third of the screen width, e.g. a 1080-pixel-wide phone gives a
        // 1080 by 360 banner.
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(PhoneUtil.getPhoneWidth(getActivity()),
                PhoneUtil.getPhoneWidth(getActivity()) / 3));
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_CYCLE);
        viewPager.setInterval(2000);
        viewPager.setAutoScrollDurationFactor(4);
        // The page listener maps pager positions to indicator dots and performs the wrap-around
        // jump between the mirror pages.
        viewPager.addOnPageChangeListener(new onPageChange());
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a drag on the banner is in progress the refresh layout is disabled, so the
                // gesture is not taken as a pull-down; release or cancel re-enables it. Returning
                // false lets the pager still handle the touch.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        swipeRefreshLayout.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        swipeRefreshLayout.setEnabled(true);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Carousel images are requested for everyone; the profile and today's consumption need the
     * stored user id, so they are sent only when isLogin is true. Each body is Gson JSON encrypted
     * by DesUtil, and the replies are told apart by URL in onResponse.
     */
    @Override
    protected void loadData() {
        OkHttpUtil.postJson("http://api.example/Index.asmx/GetRotateImageList", DesUtil.encrypt(gson.toJson(new GetRotateImageList("0"))), this);
        if (isLogin()) {
            OkHttpUtil.postJson("http://api.example/Index.asmx/GetEntityUser", DesUtil.encrypt(gson.toJson(new GetEntityUser(SharedPreferencesUtil.getUserId(getContext()), "整"))), this);
            OkHttpUtil.postJson("http://api.example/Index.asmx/GetConsumption", DesUtil.encrypt(gson.toJson(new GetEntityUser(SharedPreferencesUtil.getUserId(getContext())))), this);
        }
    }


    /*
    *
    * 切换至其他Fragment时隐藏加号按钮布局
    *
    * */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null check keeps this from touching the panel when its view is not bound.
        if (hidden) {
            if (ll_addLayout != null) {
                ll_addLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The marquee stops while the fragment is not visible; it flips again only when a later
        // notice reply calls startWithList.
        marqueeView.stopFlipping();
    }

    /**
     * An empty response is ignored entirely and leaves the loading dialog up; otherwise the first
     * non-empty reply of any kind closes the dialog and the refresh spinner. Any exception while
     * decrypting or parsing is caught and dropped, so a malformed reply leaves the views as they
     * were.
     */
    @Override
    public void onResponse(String url, String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                dismissLoading();
                String json = DesUtil.decrypt(response);
                if ("http://api.example/Index.asmx/GetConsumption".equals(url)) {
                    LogUtil.logInfo("获取今日消费与收益:" + json);
                    gson.fromJson(json, ConsumptionEntity.class).getCode();
                } else if (url.equals("http://api.example/Index.asmx/GetRotateImageList")) {
                    LogUtil.logInfo("获取轮播图片:" + json);
                    ImageCarouselEntity imageCarouselEntity = gson.fromJson(json, ImageCarouselEntity.class);
                    // An empty image list leaves the previous carousel data in place.
                    if (imageCarouselEntity.getData().size() > 0) {
                        carouselList = imageCarouselEntity.getData();
                        viewPagerAdapter.setData(carouselList);
                        // With more than one image the pager starts at position 1, the first real
                        // image, because onPageChange treats positions 0 and size + 1 as mirror
                        // pages; a single image stays static without auto-scroll.
                        if (carouselList.size() > 1) {
                            //如果有多张图片循环滚动
                            viewPager.setCurrentItem(1);
                            viewPager.startAutoScroll();
                        }
                    }
                } else if (url.equals("http://api.example/Index.asmx/GetEntityUser")) {
                    Log.e("loge", "个人信息:" + json);
                    UserInfoEntity userInfoEntity = gson.fromJson(json, UserInfoEntity.class);
                    // A reply without data keeps the user that was already cached.
                    if (userInfoEntity == null || userInfoEntity.getData() == null) {
                        return;
                    }
                    infoEntity = userInfoEntity.getData();
                    // The decrypted JSON is encrypted again with a separate key and saved through
                    // SharedPreferencesUtil before the header is redrawn from the new data.
                    SharedPreferencesUtil.saveUserInfo(getActivity(), DesUtil.encrypt(json, "YOUR_DES_KEY"));
                    setUIView();
                } else if (url.equals("http://api.example/Index.asmx/GetAppIndex_News3")) {
                    GetAppIndexNewsEntity obj = gson.fromJson(response, GetAppIndexNewsEntity.class);
                    // Only code 200 can show the notice strip; any other code, a null list, or a
                    // list with no usable descriptions falls back to gg_1.
                    if (obj.getCode() == 200) {
                        // Both lists are cleared and filled together, so index i in mInfo and mUrl
                        // always belongs to the same notice.
                        mInfo.clear();
                        mUrl.clear();
                        if (obj.Data != null) {
                            for (GetAppIndexNewsEntity.DataBean bean : obj.Data) {
                                if (!TextUtils.isEmpty(bean.description)) {
                                    String[] strings = bean.description.split(";");
                                    mInfo.add(strings[0]);
                                    mUrl.add(strings.length > 1 ? strings[1] : "");
                                }
                            }
                            if (mInfo.size() > 0) {
                                gg_1.setVisibility(View.GONE);
                                gg_2.setVisibility(View.VISIBLE);
                                // A pending show message is removed first so repeated replies do
                                // not queue several; the handler then makes the marquee visible
                                // 100 ms later, undoing the INVISIBLE set in onRefresh.
                                mHandler.removeMessages(1);
                                mHandler.sendEmptyMessageDelayed(1, 100);
                                marqueeView.startWithList(mInfo, R.anim.anim_bottom_in, R.anim.anim_top_out);

                                // The click position indexes mUrl and mInfo, which holds because
                                // the marquee was started with mInfo itself.
                                marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, TextView textView) {
                                        Intent intent = new Intent(getContext(), com.eldaria.commercepower.activity.H5Activity.class);
                                        intent.putExtra("url", mUrl.get(position));
                                        intent.putExtra("title", "公告");
                                        intent.putExtra("isShowShareFlag", true);
                                        intent.putExtra("shareContent", mInfo.get(position));
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                gg_1.setVisibility(View.VISIBLE);
                                gg_2.setVisibility(View.GONE);
                            }

                        } else {
                            gg_1.setVisibility(View.VISIBLE);
                            gg_2.setVisibility(View.GONE);
                        }

                    } else {
                        gg_1.setVisibility(View.VISIBLE);
                        gg_2.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onFailure(String url, String error) {
        // A failed request also closes the dialog and spinner, so one failure ends the loading
        // state even while other requests are pending.
        dismissLoading();
    }

    /**
     * Shared by the success and failure paths; the spinner is reset only when it is actually
     * refreshing.
     */
    private void dismissLoading() {
        if (null != loadingDialog) loadingDialog.dismiss();
        if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Hides and stops the marquee so old notices do not flip while new ones load; the notice reply
     * shows it again through mHandler, and loadData re-requests the carousel and user data.
     */
    @Override
    public void onRefresh() {
        marqueeView.setVisibility(View.INVISIBLE);
        marqueeView.stopFlipping();
        getNews();
        loadData();
    }

    /**
     * One ButterKnife handler for every shortcut. The add panel is closed first, then each case
     * opens its screen; most cases send a logged-out user to LoginActivity instead.
     */
    @OnClick({R.id.iv_add, R.id.iv_homeScanBoo, R.id.sdv_homeHead, R.id.tv_homeName,
            R.id.tv_icon1, R.id.tv_icon2, R.id.tv_icon3, R.id.tv_icon4, R.id.tv_icon5,
            R.id.tv_addLayout1, R.id.tv_addLayout2, R.id.tv_addLayout3, R.id.tv_addLayout4, R.id.tv_addLayout5,
            R.id.tv_icon0, R.id.tv_icon7, R.id.tv_icon8, R.id.iv_homeScan, R.id.tv_icon9})
    public void homeOnClick(View view) {
        ll_addLayout.setVisibility(View.GONE);
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_add://添加按钮
                if (ll_addLayout.getVisibility() == View.GONE) {
                    ll_addLayout.setVisibility(View.VISIBLE);
                } else {
                    ll_addLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_homeScan://扫一扫
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // Without camera permission a toast is shown and the permission is requested
                    // with code 4099, the same value as 0x1003 in onRequestPermissionsResult,
                    // which opens the scanner once granted.
                    if(ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                        ToastUtil.initToast(getActivity(),"相机权限被拒绝，可能发生会导致程序崩溃");
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 4099);
                    }else{
                        startActivity(new Intent(getActivity(), ScanCodeActivity.class));
                    }
                }
                break;
            case R.id.iv_homeScanBoo://手动收款
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // Role type "0" gets a toast instead of the manual entry screen; any other
                    // role goes on to PayActivity through btnStart.
                    if (PhoneUtil.getUserRoleType(getContext()).equals("0")) {
                        ToastUtil.initNormalToast(getContext(), "升级到中级会员才可以获得线下录单功能");
                    } else {
                        btnStart(PayActivity.class);
                    }

                }
                break;
            case R.id.sdv_homeHead:
            case R.id.tv_homeName://个人信息
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), UserInfoActivity.class));
                }
                break;
            case R.id.tv_addLayout1://收款
                if (isLogin()) {
                    intent = new Intent(getActivity(), ReceivablesActivity.class);
                    intent.putExtra("type", 1);
                    // This passes type 1 and the merchant variant below passes type 0; both use
                    // request code 10.
                    startActivityForResult(intent, 10);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_addLayout2://好友邀请
                if (ll_addLayout.getVisibility() == View.VISIBLE) {
                    ll_addLayout.setVisibility(View.GONE);
                }
                if (isLogin()) {
                    startActivityForResult(new Intent(getActivity(), RecommendActivity.class), 11);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_addLayout3://商户收款
                if (ll_addLayout.getVisibility() == View.VISIBLE) {
                    ll_addLayout.setVisibility(View.GONE);
                }
                if (isLogin()) {
                    // Merchant receiving is allowed only when isShop accepts the cached user data.
                    if (isShop()) {
                        intent = new Intent(getActivity(), ReceivablesActivity.class);
                        intent.putExtra("type", 0);
                        startActivityForResult(intent, 10);
                    } else {
                        ToastUtil.initToast(getContext(), "开通商户即可收款");
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_addLayout4://打开微信
                try {
                    intent = new Intent();
                    // The target component is named explicitly; when that app is missing, starting
                    // it throws and the catch shows the install prompt.
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    startActivityForResult(intent, 0);
                } catch (Exception e) {
                    ToastUtil.initToast(getContext(), "请安装微信");
                }
                break;
            case R.id.tv_addLayout5://打开支付宝
                try {
                    PackageManager packageManager = getActivity().getApplicationContext().getPackageManager();
                    // getLaunchIntentForPackage returns null when the package is not installed,
                    // and the failed start that follows lands in the catch.
                    intent = packageManager.getLaunchIntentForPackage("com.eg.android.AlipayGphone");
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.initToast(getContext(), "请安装支付宝");
                }
                break;
            case R.id.tv_icon0://线下录单
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    if (PhoneUtil.getUserRoleType(getContext()).equals("0")) {
                        ToastUtil.initNormalToast(getContext(), "升级到中级会员才可以获得线下录单功能");
                    } else {
                        btnStart(PayActivity.class);
                    }

                }
                break;
            case R.id.tv_icon1://收益
                if (isLogin()) {
                    if (isShop()) {
                        startActivity(new Intent(getContext(), ShopIncomeActivity.class));
                    } else {
                        ToastUtil.initToast(getContext(), "开通个人商户即可收款");
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_icon2://转账
                if (infoEntity != null) {
                    // When user data is cached, a log request is posted with SignInType 4 (other
                    // shortcuts use 3 and 5); its reply matches no branch in onResponse beyond
                    // closing the loading state. The transfer screen opens either way, with
                    // btnStart doing the login check.
                    OkHttpUtil.postJson("http://api.example/Index.asmx/GK_ManagementLimit_log", DesUtil.encrypt(new GsonBuilder().create().toJson(new PostData(infoEntity.getUserId(), 4))), this);
                }
                btnStart(ZhuanZhangActivity.class);
                break;
            case R.id.tv_icon3://升级VIP
                btnStart(UpVipActivity.class);
                break;
            case R.id.tv_icon4://邀请好友
                if (isLogin()) {
                    if (infoEntity != null) {
                        OkHttpUtil.postJson("http://api.example/Index.asmx/GK_ManagementLimit_log", DesUtil.encrypt(new GsonBuilder().create().toJson(new PostData(infoEntity.getUserId(), 3))), this);
                    }
                    startActivityForResult(new Intent(getActivity(), RecommendActivity.class), 11);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_icon5://红色名店
                if (isLogin()) {
                    String lat = AppPreference.getInstance(getContext()).readLatitude();
                    String lon = AppPreference.getInstance(getContext()).readLongitude();
                    // Without cached user data this shortcut sends the user to LoginActivity even
                    // when isLogin is true.
                    if (infoEntity != null) {
                        OkHttpUtil.postJson("http://api.example/Index.asmx/GK_ManagementLimit_log", DesUtil.encrypt(new GsonBuilder().create().toJson(new PostData(infoEntity.getUserId(), 5))), this);
                        // Latitude and longitude come from AppPreference; the longitude is sent as
                        // the precision parameter, and the current time in milliseconds is
                        // appended as datetime.
                        String url = "http://web.example/?userId=" + infoEntity.getUserId() + "&latitude=" + lat + "&precision=" + lon + "&datetime=" + System.currentTimeMillis();
                        intent = new Intent(getContext(), H5RedShopActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_icon7://9.9消费
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    btnStart(Pay99Activity.class);
                }
                break;
            case R.id.tv_icon8://加减分支付
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    btnStart(PayActivityV2.class);
                }
                break;
            case R.id.tv_icon9://店铺详情
                if (isLogin()) {
                    // Opens a fixed shop-detail page, still requiring both a login and cached user
                    // data.
                    if (infoEntity != null) {
                        intent = new Intent(getContext(), H5RedShopActivity.class);
                        String url = "http://web.example/shopDetail.html?useSjId=00000000-0000-0000-0000-000000000001&ShopId=00000000-0000-0000-0000-000000000002&way=0";
                        intent.putExtra("url", url);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the given screen for a logged-in user and the login screen otherwise; several
     * shortcuts rely on this as their only login check.
     */
    private void btnStart(Class<?> c) {
        if (isLogin()) {
            startActivity(new Intent(getContext(), c));
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    /**
     * The stored user id is "default" when nobody is logged in; any other stored value counts as
     * logged in.
     */
    public boolean isLogin() {
        return !"default".equals(SharedPreferencesUtil.getUserId(getActivity()));
    }

    /**
     * Only code 0x1003 is handled: a grant opens the scanner, while a denial or an empty result
     * shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case 0x1003:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    startActivity(new Intent(getActivity(), ScanCodeActivity.class));
                }else{
                    ToastUtil.initToast(getActivity(),"相机权限被拒绝，可能发生意想不到的意外");
                }
        }
    }

    /**
     * Receives carousel image clicks from ViewPagerAdapter. The view's tag holds the index into
     * carouselList; an image with an empty link does nothing, otherwise H5Activity opens the link
     * titled with the image name.
     */
    @Override
    public void onClick(View v) {
        int position;
        if (v.getId() == R.id.sdv_homeAd) {
            position = (int) v.getTag();
            String url = carouselList.get(position).getObjectValue();
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(getActivity(), H5Activity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", carouselList.get(position).getImageName());
                startActivity(intent);
            }
        }
    }


    /**
     * Runs on the main thread and resets the header to the bare image host and the not-logged-in
     * label; the null checks skip views that are not bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeLoginStateSynEvent(HomeLoginStateSynEvent event) {
        if (sdv_homeHead != null)
            sdv_homeHead.setImageURI(Uri.parse("http://images.example"));
        if (tv_homeName != null) tv_homeName.setText("未登录");
    }


    /**
     * Requires infoEntity to be non-null. The avatar URL is the image host plus the stored
     * head-icon path, and an empty nickname is replaced by a default display name.
     */
    public void setUIView() {
        sdv_homeHead.setImageURI(Uri.parse("http://images.example" + infoEntity.getHeadIcon()));
        tv_homeName.setText(infoEntity.getNickName().equals("") ? "红粉" : infoEntity.getNickName());
    }

    /**
     * Shop type "3" is always a shop; otherwise role types "0" and "10" never are, and any other
     * role is a shop only when the audit mark is 2. For example shopType "1", roleType "5" and
     * auditMark 2 give true, while the same with auditMark 1 gives false. No cached user gives
     * false.
     */
    public boolean isShop() {
        if (infoEntity == null) {
            return false;
        }
        if (infoEntity.getShopType().equals("3")) {
            return true;
        } else {
            if (infoEntity.getRoleType().equals("0") || infoEntity.getRoleType().equals("10")) {
                return false;
            } else {
                return infoEntity.getAuditMark() == 2 ? true : false;
            }
        }
    }

    @Override
    protected int getViewResId() {
        return R.layout.fragment_home;
    }

    /**
     * Gson serialises the fields by name, so the posted JSON carries the keys UserId and
     * SignInType.
     */
    class PostData {
        String UserId;
        int SignInType;

        public PostData(String userId, int signInType) {
            UserId = userId;
            SignInType = signInType;
        }
    }

    /**
     * ViewPager滑动监听事件
     */
    class onPageChange implements ViewPager.OnPageChangeListener {
        /**
         * Positions 0 and carouselList.size() + 1 are handled as mirror pages of the last and
         * first image. With 3 images, position 0 lights dot 2, position 4 lights dot 0, and
         * positions 1 to 3 light dots 0 to 2.
         */
        @Override
        public void onPageSelected(int position) {
            if (navView == null) return;
            if (position == 0) {
                navView.setCurrentItem(carouselList.size() - 1);
            } else if (position == carouselList.size() + 1) {
                navView.setCurrentItem(0);
            } else {
                navView.setCurrentItem(position - 1);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (viewPager == null) return;
            // Once scrolling stops on a mirror page the pager jumps without animation to the real
            // page it copies: with 3 images, resting on 4 jumps to 1 and resting on 0 jumps to 3,
            // so the loop looks endless.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (viewPager.getCurrentItem() == carouselList.size() + 1) {
                    viewPager.setCurrentItem(1, false);
                } else if (viewPager.getCurrentItem() == 0) {
                    viewPager.setCurrentItem(carouselList.size(), false);
                }
            }
        }
    }
    class GetNews {
        String newsId;

        public GetNews(String newsId) {
            this.newsId = newsId;
        }
    }
    /**
     * Notice texts and their links, kept index-aligned so the marquee click handler can read both
     * by the same position.
     */
    List<String> mInfo = new ArrayList<>();
    List<String> mUrl = new ArrayList<>();

    /**
     * Built without a Looper argument, so it uses the looper of the thread that creates the
     * fragment; message 1 makes the marquee visible again after a refresh hid it.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    marqueeView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

}

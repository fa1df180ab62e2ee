/*
 * Drives the home screen. init shows a loading dialog, sets up the top banner pager, masks three
 * balance figures and requests announcements; loadData then requests two image lists and, when a
 * user id is stored, the profile and the totals. Every request reports to the one onResponse,
 * which tells replies apart by the URL passed back as type, decrypts them and updates views or the
 * cached infoEntity that later tap handlers read. A pull to refresh repeats the announcement
 * request and loadData, and a non-empty reply or a failure closes the dialog and stops the
 * spinner. Most shortcut taps check isLogin first and send a logged-out user to the login screen.
 */
package com.eldaria.commercepower.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.Constants;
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
import com.eldaria.commercepower.activity.balance.BalanceActivity;
import com.eldaria.commercepower.activity.contribution.ContributionActivity;
import com.eldaria.commercepower.activity.contribution.SqtActivity;
import com.eldaria.commercepower.activity.integral.PayActivityV2;
import com.eldaria.commercepower.activity.integral.PayV2BillActivity;
import com.eldaria.commercepower.activity.H5Activity;
import com.eldaria.commercepower.adapter.ViewPagerAdapterV2;
import com.eldaria.commercepower.base.BaseFragment;
import com.eldaria.commercepower.config.AppPreference;
import com.eldaria.commercepower.custom.AutoScrollViewPager;
import com.eldaria.commercepower.custom.ConfirmDialogByPassword;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.custom.NavView;
import com.eldaria.commercepower.event.HomeLoginStateSynEvent;
import com.eldaria.commercepower.model.ConsumptionEntity;
import com.eldaria.commercepower.model.GetAppIndexNewsEntity;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.GetRotateImageList;
import com.eldaria.commercepower.model.ImageCarouselEntity;
import com.eldaria.commercepower.model.MobileCodeEntity2;
import com.eldaria.commercepower.model.PaymentVerificationEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.LogUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.UIManager;
import com.eldaria.commercepower.view.MarqueeView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home fragment that acts as pull-to-refresh listener, as click listener for banner pages handed
 * to the adapter, and as the callback for every OkHttpUtil request it starts.
 */
public class HomeFragmentV2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OkHttpUtil.OnDataListener {
    /**
     * Set by newInstance and held in a static field, so each call to newInstance replaces the
     * value seen by every instance.
     */
    private static notification mListener;
    @Bind(R.id.srl_mainHome)
    public SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.sdv_homeHead)
    SimpleDraweeView sdv_homeHead;
    @Bind(R.id.tv_homeName)
    TextView tv_homeName;
    @Bind(R.id.ll_addLayout)
    LinearLayout ll_addLayout;
    @Bind(R.id.vp_homeFoot)
    AutoScrollViewPager viewPager;
    @Bind(R.id.nv_homeFoot)
    NavView navView;
    @Bind(R.id.gg_2)
    LinearLayout gg_2;
    @Bind(R.id.iv_eye)
    ImageView ivEye;
    @Bind(R.id.home_jf)
    TextView homeJf;
    @Bind(R.id.ll_shoukuan)
    LinearLayout llShoukuan;
    @Bind(R.id.ll_homeScan)
    LinearLayout llHomeScan;
    @Bind(R.id.tv_shouyi)
    TextView tvShouyi;
    @Bind(R.id.tv_yue)
    TextView tvYue;
    @Bind(R.id.iv_home1)
    ImageView ivHome1;
    @Bind(R.id.iv_home2)
    ImageView ivHome2;
    @Bind(R.id.iv_home3)
    ImageView ivHome3;
    ViewPagerAdapterV2 viewPagerAdapter;
    /**
     * One Gson instance serves both request bodies and response parsing; it is created with
     * default settings, so JSON keys follow field names exactly.
     */
    Gson gson = new GsonBuilder().create();
    /**
     * Filled from the GetRotateImageListFirst reply; the three bottom image tap handlers read
     * entries 0, 1 and 2 from it.
     */
    List<ImageCarouselEntity.DataEntity> bottomImgList;
    /**
     * True here means the figures are masked: init sets it to true after masking, and each
     * successful eye toggle flips it.
     */
    private boolean mPasswordVisible;
    /**
     * Real banner items only; the pager adds a placeholder page at each end, so pager page p shows
     * item p - 1.
     */
    private List<ImageCarouselEntity.DataEntity> carouselList;
    private LoadingDialog loadingDialog;
    /**
     * Starts from the profile stored on the device and is replaced whenever a GetEntityUser reply
     * carries data; phpSimulatedLogin, isShop and many tap handlers read it.
     */
    private UserInfoEntity.DataEntity infoEntity;
    private boolean shop;

    @Bind(R.id.marqueeView)
    MarqueeView marqueeView;
    /**
     * mInfo and mUrl are parallel lists: the announcement at index i in mInfo opens the link at
     * index i in mUrl, so both are always filled together.
     */
    List<String> mInfo = new ArrayList<>();
    List<String> mUrl = new ArrayList<>();

    /**
     * Up to three decimals with trailing zeros dropped, for example 12.34567 gives "12.346" and
     * 5.0 gives "5".
     */
    DecimalFormat df3 = new DecimalFormat("#.###");

    /**
     * Arguments are an empty bundle; the listener is kept in the static field rather than in the
     * bundle.
     */
    public static HomeFragmentV2 newInstance(notification listener) {
        HomeFragmentV2 fragment = new HomeFragmentV2();
        Bundle arg = new Bundle();
        fragment.setArguments(arg);
        mListener = listener;
        return fragment;
    }

    @Override
    protected int getViewResId() {
        return R.layout.fragment_home_v2;
    }

    @Override
    protected void init(View v) {
        // Profile read from local storage, used until a fresh GetEntityUser reply replaces it.
        infoEntity = PhoneUtil.getUserInfo(getContext());
        loadingDialog = LoadingDialog.newInstance("加载中");
        // Stays on screen until dismissLoading runs, which happens on the first non-empty reply or
        // any failure.
        loadingDialog.show(getActivity().getFragmentManager(), "loading");
        initViewPager();
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorTheme);
        gg_2.setVisibility(View.GONE);
        // EventBus throws if an object registers twice, so registration is skipped when init runs
        // again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Any touch on the refresh layout hides the add menu; returning false lets the touch carry
        // on to scrolling and pull-to-refresh.
        swipeRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.ll_addLayout:
                        break;
                    default:
                        if (ll_addLayout.getVisibility() == View.VISIBLE) {
                            ll_addLayout.setVisibility(View.GONE);
                        }
                }
                return false;
            }
        });
        // The reply returns to onResponse with this URL as type, where it fills the announcement
        // marquee.
        OkHttpUtil.postJsonOther("http://api.example/Index.asmx/GetAppIndex_News3", "5adc98ea-6c64-40f8-b2fe-699953e7a3a6", this);//获取公告
        // All three figures start masked with password dots; only a verified trade password
        // reveals them.
        homeJf.setTransformationMethod(PasswordTransformationMethod.getInstance());
        tvShouyi.setTransformationMethod(PasswordTransformationMethod.getInstance());
        tvYue.setTransformationMethod(PasswordTransformationMethod.getInstance());
        SharedPreferencesUtil.saveHomeJFState(getContext(), mPasswordVisible);
        // Set after the save call, so the stored state is the value held before this assignment.
        mPasswordVisible = true;
        ivEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going from masked to shown needs the trade password, checked by the server
                // before any figure is revealed.
                if (mPasswordVisible) {// 之前是密文显示
                    final ConfirmDialogByPassword confirmDialogByPassword = ConfirmDialogByPassword.newInstance();
                    confirmDialogByPassword.show(HomeFragmentV2.this.getActivity().getFragmentManager(), "verify");
                    confirmDialogByPassword.setOnBtnClickListener(new ConfirmDialogByPassword.OnBtnClickListener() {
                        @Override
                        public void onBtnClick(View view, String password) throws Exception {
                            // An empty password is refused on the device and no request is sent.
                            if (password.equals("")) {
                                Toast.makeText(getContext(), "交易密码不能为空！" + password, Toast.LENGTH_LONG).show();
                            } else {
                                // The body is the user id and password as JSON, DES-encrypted; the
                                // reply is decrypted the same way before parsing.
                                OkHttpUtil.postJson("http://api.example/Index.asmx/PaymentVerification", DesUtil.encrypt(
                                        gson.toJson(new PaymentVerificationEntity(SharedPreferencesUtil.getUserId(getContext()), password))), new OkHttpUtil.OnDataListener() {
                                    @Override
                                    public void onResponse(String type, String data) {
                                        String res = DesUtil.decrypt(data);
                                        MobileCodeEntity2 mobileCodeEntity2 = gson.fromJson(res, MobileCodeEntity2.class);
                                        // Only errNum "200" reveals the figures; any other code
                                        // shows the server's message and leaves them masked.
                                        if ("200".equals(mobileCodeEntity2.getErrNum())) {
                                            homeJf.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                            tvShouyi.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                            tvYue.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                            SharedPreferencesUtil.saveHomeJFState(getContext(), mPasswordVisible);
                                            mPasswordVisible = !mPasswordVisible;
                                        } else {
                                            ToastUtil.initNormalToast(getContext(), mobileCodeEntity2.getErrMsg());
                                        }
                                    }

                                    // A failed request changes nothing, so the figures stay
                                    // masked.
                                    @Override
                                    public void onFailure(String type, String e) {

                                    }
                                });
                            }
                        }
                    });

                } else {// 之前是明文显示
                    // Going from shown back to masked needs no password check.
                    homeJf.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    tvShouyi.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    tvYue.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    SharedPreferencesUtil.saveHomeJFState(getContext(), mPasswordVisible);
                    mPasswordVisible = !mPasswordVisible;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in init, so a destroyed view no longer receives login state
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initViewPager() {
        // The fragment is passed as the click listener, so taps on banner pages arrive in onClick
        // with the item index as tag.
        viewPagerAdapter = new ViewPagerAdapterV2(getContext(), navView, this);
        viewPager.setAdapter(viewPagerAdapter);
        // Cycle mode wraps from the last page back to the first; together with onPageChange this
        // gives an endless banner.
        viewPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_CYCLE);//设置滑动到边界时的状态
        viewPager.setInterval(2000);// 设置滚动间隔时间
        viewPager.setAutoScrollDurationFactor(4); // 设置速度因子
        viewPager.addOnPageChangeListener(new onPageChange());// 设置滚动监听器
        // While a finger drags the banner, pull-to-refresh is disabled so a sideways swipe is not
        // taken as a refresh; lifting or cancelling re-enables it, and returning false lets the
        // pager still handle the drag.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        swipeRefreshLayout.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        swipeRefreshLayout.setEnabled(false);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        // Argument "0" asks for the top banner images and "2" for the bottom images; both replies
        // go to onResponse.
        OkHttpUtil.postJson("http://api.example/Index.asmx/GetRotateImageList", DesUtil.encrypt(gson.toJson(new GetRotateImageList("0"))), this);
        OkHttpUtil.postJson("http://api.example/Index.asmx/GetRotateImageListFirst", DesUtil.encrypt(gson.toJson(new GetRotateImageList("2"))), this);

        // Profile and totals are requested only when a user id is stored; otherwise the figures
        // keep their current text.
        if (isLogin()) {
            OkHttpUtil.postJson("http://api.example/Index.asmx/GetEntityUser", DesUtil.encrypt(
                    gson.toJson(new GetEntityUser(SharedPreferencesUtil.getUserId(getContext()), "整"))), this);
            OkHttpUtil.postJson("http://api.example/Index.asmx/GetConsumption_IntegralAll",
                    DesUtil.encrypt(gson.toJson(new PostData2(SharedPreferencesUtil.getUserId(getContext())))), this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment closes the add menu; the null check covers a call before the views
        // are bound.
        if (hidden) {
            if (ll_addLayout != null) {
                ll_addLayout.setVisibility(View.GONE);
            }
        } else {
            // Showing the fragment again retries the simulated login, which sends only while the
            // global flag is set.
            phpSimulatedLogin();
        }
    }

    // 模拟登入
    public void phpSimulatedLogin() {
        // The global flag is cleared before sending, so the request goes out at most once until
        // some other code sets the flag again; a missing profile skips it entirely.
        if (infoEntity != null && Constants.IsPhpLoginFlag) {
            Constants.IsPhpLoginFlag = false;
            String name = "";
            String realName = "";
            // Empty nickname or real name is sent as an empty string.
            if (!TextUtils.isEmpty(infoEntity.getNickName())) {
                name = infoEntity.getNickName();
            }
            if (!TextUtils.isEmpty(infoEntity.getRealName())) {
                realName = infoEntity.getRealName();
            }
            Gson gson2 = new GsonBuilder().create();
            // The reply reaches onResponse, which has no branch for this URL, so beyond closing
            // the loading dialog it changes nothing.
            OkHttpUtil.postJson("http://login.example/api/login/login",
                    DesUtil.encrypt(gson2.toJson(new PostLoginData(infoEntity.getUserId(), infoEntity.getMobile(), name, realName))), this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start of the fragment also attempts the simulated login, subject to the same flag.
        phpSimulatedLogin();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marquee scrolling stops while the fragment is not visible; it restarts only when a new
        // announcement reply calls startWithList.
        marqueeView.stopFlipping();
    }

    @Override
    public void onResponse(String type, String data) {
        // Any exception while handling a reply is swallowed by the catch below, so a malformed
        // reply leaves the views as they were.
        try {
            // An empty reply is ignored entirely and does not close the loading dialog or the
            // refresh spinner.
            if (!TextUtils.isEmpty(data)) {
                dismissLoading();
                String res = DesUtil.decrypt(data);
                if ("http://api.example/Index.asmx/GetConsumption_IntegralAll".equals(type)) {
                    LogUtil.logInfo("获取今日消费与收益:" + res);
                    Log.e("loge", "获取今日消费与收益:" + res);
                    ConsumptionEntity consumptionEntity = gson.fromJson(res, ConsumptionEntity.class);
                    // Figures are updated only when the code is 200; otherwise earlier values stay
                    // on screen.
                    if (consumptionEntity.getCode() == 200) {
                        homeJf.setText(df3.format(consumptionEntity.getData().getAllSum()));
                        tvShouyi.setText(df3.format(consumptionEntity.getData().getAllSum2()));
                        tvYue.setText(df3.format(consumptionEntity.getData().getAllSum3()));
                        // The tap handler for the points figure is attached only after a
                        // successful totals reply and opens the bill screen for a logged-in user.
                        homeJf.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isLogin()) {
                                    UIManager.turnToAct(getContext(), PayV2BillActivity.class);
                                } else {
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                }
                            }
                        });
                    }
                } else if (type.equals("http://api.example/Index.asmx/GetRotateImageList")) {//轮播图片
                    LogUtil.logInfo("获取轮播图片:" + res);
                    ImageCarouselEntity imageCarouselEntity = gson.fromJson(res, ImageCarouselEntity.class);
                    // An empty list leaves the adapter untouched; with two or more images the
                    // pager starts on page 1, the first real page after the leading placeholder,
                    // and begins auto scrolling, while a single image stays still.
                    if (imageCarouselEntity.getData().size() > 0) {
                        carouselList = imageCarouselEntity.getData();
                        viewPagerAdapter.setData(carouselList);
                        if (carouselList.size() > 1) {
                            viewPager.setCurrentItem(1);
                            viewPager.startAutoScroll();
                        }
                    }
                } else if (type.equals("http://api.example/Index.asmx/GetRotateImageListFirst")) {//底部轮播图片
                    ImageCarouselEntity imageCarouselEntity = gson.fromJson(res, ImageCarouselEntity.class);
                    if (imageCarouselEntity.getData().size() > 0) {
                        bottomImgList = imageCarouselEntity.getData();
                        // Each image path from the reply is appended to the image host and loaded
                        // into one of the three fixed bottom images, entries 0, 1 and 2 in order.
                        AppContext.appContext.loadImg_m_UrlByImgLoader_Vp(type == null ? "" : "http://img.example" + bottomImgList.get(0).getImageFilePath(), ivHome1, null);
                        AppContext.appContext.loadImg_m_UrlByImgLoader_Vp(type == null ? "" : "http://img.example" + bottomImgList.get(1).getImageFilePath(), ivHome2, null);
                        AppContext.appContext.loadImg_m_UrlByImgLoader_Vp(type == null ? "" : "http://img.example" + bottomImgList.get(2).getImageFilePath(), ivHome3, null);
                    ivHome1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(isLogin()) {
                                String str = "";
                                // When ImageSize is "0" the link is used as given; any other value
                                // appends the user id, so a link "a?uid=" with user 42 becomes
                                // "a?uid=42".
                                if ("0".equals(bottomImgList.get(0).ImageSize)) {
                                    str = bottomImgList.get(0).getObjectValue();
                                } else {
                                    str = bottomImgList.get(0).getObjectValue() + infoEntity.getUserId();
                                }
                                Intent intent = new Intent(getContext(), H5RedShopActivity.class);
                                intent.putExtra("url", str);
                                startActivity(intent);
                            }else{
                                startActivity(new Intent(getContext(), LoginActivity.class));
                            }
                        }
                    });
                    // Same link rule as the first bottom image, using entry 1.
                    ivHome2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(isLogin()) {
                                String str = "";
                                if ("0".equals(bottomImgList.get(1).ImageSize)) {
                                    str = bottomImgList.get(1).getObjectValue();
                                } else {
                                    str = bottomImgList.get(1).getObjectValue() + infoEntity.getUserId();
                                }
                                Intent intent = new Intent(getContext(), H5RedShopActivity.class);
                                intent.putExtra("url", str);
                                startActivity(intent);
                            }else{
                                startActivity(new Intent(getContext(), LoginActivity.class));
                            }
                        }
                    });
                    // Same link rule as the first bottom image, using entry 2.
                    ivHome3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(isLogin()) {
                                String str = "";
                                if ("0".equals(bottomImgList.get(2).ImageSize)) {
                                    str = bottomImgList.get(2).getObjectValue();
                                } else {
                                    str = bottomImgList.get(2).getObjectValue() + infoEntity.getUserId();
                                }
                                Intent intent = new Intent(getContext(), H5RedShopActivity.class);
                                intent.putExtra("url", str);
                                startActivity(intent);
                            }else{
                                startActivity(new Intent(getContext(), LoginActivity.class));
                            }
                        }
                    });
                    }
                } else if (type.equals("http://api.example/Index.asmx/GetEntityUser")) {//用户信息获取
                    Log.e("loge", "个人信息:" + res);
                    UserInfoEntity userInfoEntity = gson.fromJson(res, UserInfoEntity.class);
                    // A reply without data leaves the cached infoEntity unchanged.
                    if (userInfoEntity == null || userInfoEntity.getData() == null) {
                        return;
                    }
                    infoEntity = userInfoEntity.getData();
                    // The raw reply is stored encrypted in preferences so the next init can load
                    // it as the cached profile.
                    SharedPreferencesUtil.saveUserInfo(getActivity(), DesUtil.encrypt(res, "YOUR_DES_KEY"));
                } else if (type.equals("http://api.example/Index.asmx/GetAppIndex_News3")) {//公告
                    // This branch parses the raw data rather than the decrypted res used by the
                    // other branches.
                    GetAppIndexNewsEntity postEntity = gson.fromJson(data, GetAppIndexNewsEntity.class);
                    if (postEntity.getCode() == 200) {
                        mInfo.clear();
                        mUrl.clear();
                        if (postEntity.Data != null) {
                            for (GetAppIndexNewsEntity.DataBean dataBean : postEntity.Data) {
                                if (!TextUtils.isEmpty(dataBean.description)) {
                                    // Each description holds the text and the link separated by
                                    // ";": "Sale today;u" gives text "Sale today" and link "u",
                                    // while a description with no ";" gives an empty link; empty
                                    // descriptions are skipped so both lists stay aligned.
                                    String[] s = dataBean.description.split(";");
                                    mInfo.add(s[0]);
                                    mUrl.add(s.length > 1 ? s[1] : "");
                                }
                            }
                            if (mInfo.size() > 0) {
                                gg_2.setVisibility(View.VISIBLE);
                                // Any pending show message is dropped before a new one is queued,
                                // so repeated replies make the marquee visible once, 100 ms later,
                                // through mHandler.
                                mHandler.removeMessages(1);
                                mHandler.sendEmptyMessageDelayed(1, 100);
                                // 开始滚动
                                marqueeView.startWithList(mInfo, R.anim.anim_bottom_in, R.anim.anim_top_out);
                                // 设置循环滚动的View点击事件
                                marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, TextView textView) {
                                        Intent intent = new Intent(getContext(), H5Activity.class);
                                        String itemUrl = mUrl.get(position);
                                        // Links on the shop host open with sharing turned off;
                                        // every other link, including an empty one, allows
                                        // sharing.
                                        if (!TextUtils.isEmpty(itemUrl) && itemUrl.contains("http://shop.example/")) {
                                            intent.putExtra("isShowShareFlag", false);
                                        } else {
                                            intent.putExtra("isShowShareFlag", true);
                                        }
                                        intent.putExtra("url", mUrl.get(position));//h5
                                        intent.putExtra("title", "公告");// 标题
                                        intent.putExtra("shareContent", mInfo.get(position));
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                // No usable announcement text hides the bar, as do a null Data
                                // list and a non-200 code below.
                                gg_2.setVisibility(View.GONE);
                            }
                        } else {
                            gg_2.setVisibility(View.GONE);
                        }
                    } else {
                        gg_2.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onFailure(String type, String e) {
        // A failed request still closes the dialog and spinner, so the screen does not stay
        // blocked on errors.
        dismissLoading();
    }

    private void dismissLoading() {
        // Both null checks let this run from any reply, including one that arrives after the views
        // are gone; it runs once per reply, so several replies dismiss repeatedly.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // The marquee stays invisible until the new announcement reply posts the delayed show
        // message.
        marqueeView.setVisibility(View.INVISIBLE);
        marqueeView.stopFlipping();
        OkHttpUtil.postJsonOther("http://api.example/Index.asmx/GetAppIndex_News3", "5adc98ea-6c64-40f8-b2fe-699953e7a3a6", this);//获取公告
        loadData();
    }

    @OnClick({R.id.tv_icon9, R.id.tv_icon8, R.id.tv_icon7, R.id.iv_add,
            R.id.tv_addLayout1, R.id.tv_addLayout2, R.id.tv_addLayout3, R.id.tv_addLayout4, R.id.tv_addLayout5,
            R.id.tv_icon0, R.id.tv_icon1, R.id.tv_icon2, R.id.tv_icon4, R.id.tv_icon5, R.id.tv_homeScanBoo,
            R.id.sdv_homeHead, R.id.tv_homeName, R.id.ll_shoukuan, R.id.ll_homeScan})
    public void homeOnClick(View v) {
        // Every tap in this group closes the add menu first.
        ll_addLayout.setVisibility(View.GONE);
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_shoukuan://收款码
                if (isLogin()) {
                    // The collection code screen needs a role accepted by Constants.getRoleByPay
                    // for DoleType; other roles get a message instead.
                    if (!Constants.getRoleByPay(infoEntity.getDoleType())) {
                        ToastUtil.showToast(getActivity(), "开通超级及以上单位会员，才可使用收款码功能");
                    } else {
                        intent = new Intent(getContext(), ShopIncomeActivity.class);
                        startActivity(intent);
                    }
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_homeScan:
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                // Without camera permission a request is made with code 0x1003, and
                // onRequestPermissionsResult opens the scanner once it is granted.
                if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.initToast(getActivity(), "相机权限被拒绝，可能发生会导致程序崩溃");
                    requestPermissions(new String[]{android.Manifest.permission.CAMERA}, 0x1003);
                } else {
                    intent = new Intent(getActivity(), ScanCodeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_homeScanBoo:
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                } else {
                    btnStart(BalanceActivity.class);
                }
                break;
            case R.id.sdv_homeHead:
            case R.id.tv_homeName:
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                } else {
                    intent = new Intent(getContext(), UserInfoActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_icon0:
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                } else {
                    // Role type "0" may not use this feature and gets a message; any other role
                    // opens the pay screen.
                    if (PhoneUtil.getUserRoleType(getContext()).equals("0")) {
                        ToastUtil.initNormalToast(getContext(), "升级到中级会员才可以获得线下录单功能");
                        return;
                    } else {
                        btnStart(PayActivity.class);
                    }
                }
                break;
            case R.id.tv_icon1:
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                } else {
                    btnStart(ContributionActivity.class);
                }

                break;
            case R.id.tv_icon2://联系客服
                if (isLogin()) {
                    if (infoEntity != null) {
                        // The chat page URL ends with the user id; without a cached profile the
                        // user is sent to log in.
                        String url = "http://chat.example/index/index/index/userid/" + infoEntity.getUserId();
                        Intent intents = new Intent(getContext(), H5Activity.class);
                        intents.putExtra("url", url);
                        startActivity(intents);
                    } else {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_icon3:// 升级会员
                btnStart(UpVipActivity.class);
                break;
            case R.id.tv_icon4:
                if (isLogin()) {
                    // The recommend screen opens with request code 11 only when
                    // Constants.getRoleStatus accepts both role fields.
                    if (Constants.getRoleStatus(infoEntity.getRoleType(), infoEntity.getDoleType())) {
                        startActivityForResult(new Intent(getActivity(), RecommendActivity.class), 11);
                    } else {
                        ToastUtil.showToast(getActivity(), "请升级获取推荐功能");
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_icon5://进入红商家
                if (isLogin()) {
                    // Stored coordinates are read as strings and put into the shop URL.
                    String latitude = AppPreference.getInstance(getContext()).readLatitude();// 纬度
                    String longitude = AppPreference.getInstance(getContext()).readLongitude();// 经度
                    if (infoEntity != null) {
                        String uri = null;
                        new GsonBuilder().create().toJson(
                                new PostData(
                                        infoEntity.getUserId(),
                                        5 // 红商家id为5
                                )
                        );

                        // Latitude goes in the latitude parameter, longitude in the precision
                        // parameter, and the current time in milliseconds makes each URL
                        // different.
                        uri = "http://shop.example/?userId=" + infoEntity.getUserId() + "&latitude=" + latitude + "&precision=" + longitude + "&datetime=" + System.currentTimeMillis();
                        Intent intent5 = new Intent(getContext(), H5RedShopActivity.class);
                        intent5.putExtra("url", uri);
                        startActivity(intent5);
                    } else {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_icon7:
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                } else {
                    UIManager.turnToAct(getContext(), SqtActivity.class);
                }
                break;
            case R.id.tv_icon8:
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                } else {
                    String uri = "https://www.mall.example/h5/index/index";
                    Intent intent5 = new Intent(getContext(), H5RedShopActivity.class);
                    intent5.putExtra("url", uri);
                    startActivity(intent5);
                }
                break;
            case R.id.tv_icon9://礼包兑换
                if (isLogin()) {
                    if (infoEntity != null) {
                        String uri = "https://www.mall.example/h5/index/index/area/gift";
                        intent = new Intent(getContext(), H5RedShopActivity.class);
                        intent.putExtra("url", uri);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;

            case R.id.iv_add:
                // homeOnClick has already hidden the menu by the time this check runs, so this
                // branch opens it.
                if (ll_addLayout.getVisibility() == View.GONE) {
                    ll_addLayout.setVisibility(View.VISIBLE);
                } else {
                    ll_addLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_addLayout1://面对面收款
                if (isLogin()) {
                    // Request code 10 with type 1; the merchant collection code below uses the
                    // same request code with type 0.
                    startActivityForResult(new Intent(getActivity(), ReceivablesActivity.class).putExtra("type", 1), 10);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_addLayout2://朋友推荐
                if (ll_addLayout.getVisibility() == View.VISIBLE) {
                    ll_addLayout.setVisibility(View.GONE);
                }
                if (isLogin()) {
                    startActivityForResult(new Intent(getActivity(), RecommendActivity.class), 11);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_addLayout3://商家收款码
                if (ll_addLayout.getVisibility() == View.VISIBLE) {
                    ll_addLayout.setVisibility(View.GONE);
                }
                if (isLogin()) {
                    // Only a user that isShop accepts may open the merchant collection code;
                    // others get a message.
                    if (isShop()) {
                        startActivityForResult(new Intent(getActivity(), ReceivablesActivity.class).putExtra("type", 0), 10);
                    } else {
                        ToastUtil.initToast(getContext(), "开通个人商户即可收款");
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_addLayout4://微信
                // An external app is started by its fixed package and launcher activity name; any
                // exception from launching shows a message asking the user to install it.
                try {
                    Intent intent01 = new Intent();
                    ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent01.setAction("android.intent.action.MAIN");
                    intent01.addCategory("android.intent.category.LAUNCHER");
                    intent01.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent01.setComponent(cn);
                    startActivityForResult(intent01, 0);
                } catch (Exception e) {
                    ToastUtil.initToast(getContext(), "请安装微信");
                }
                break;
            case R.id.tv_addLayout5://支付宝
                try {
                    // The launch intent is looked up by package name; any exception from launching
                    // is caught and shows an install prompt.
                    Intent intent01 = getActivity().getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
                    startActivity(intent01);
                } catch (Exception e) {
                    ToastUtil.initToast(getContext(), "请安装支付宝");
                }
                break;
        }
    }

    /**
     * Public entry to the points pay screen; a logged-out user is sent to log in instead.
     */
    public void gotoPay2() {
        if (!isLogin()) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            btnStart(PayActivityV2.class);
        }
    }

    /**
     * Opens the given screen for a logged-in user, otherwise the login screen, so callers that
     * already checked login pass the same test again.
     */
    private void btnStart(Class<?> activity) {
        if (isLogin()) {
            startActivity(new Intent(getContext(), activity));
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    /**
     * The stored user id reads "default" when no user is logged in; any other value counts as
     * logged in.
     */
    public boolean isLogin() {
        return !"default".equals(SharedPreferencesUtil.getUserId(getActivity()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 0x1003:
                // Only a granted first result opens the scanner; an empty or denied result shows a
                // message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent i = new Intent(getActivity(), ScanCodeActivity.class);
                    startActivity(i);
                } else {
                    ToastUtil.initToast(getActivity(), "相机权限被拒绝，可能发生意想不到的意外");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sdv_homeAd:
                // The tag holds the index of the real banner item, so it indexes carouselList
                // directly.
                int tag = (int) v.getTag();
                String objectValue = carouselList.get(tag).getObjectValue();
                // Banners with an empty link ignore the tap; links on the shop host open with
                // sharing turned off.
                if (!TextUtils.isEmpty(objectValue)) {
                    Intent intent = new Intent(getContext(), H5Activity.class);
                    if (objectValue.contains("http://shop.example/")) {
                        intent.putExtra("isShowShareFlag", false);
                    } else {
                        intent.putExtra("isShowShareFlag", true);
                    }
                    intent.putExtra("url", objectValue);
                    intent.putExtra("title", carouselList.get(tag).getImageName());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Delivered on the main thread; resets the three figures to "0", with null checks because the
     * views may not be bound when the event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeLoginStateSynEvent(HomeLoginStateSynEvent event) {
        if (homeJf != null) homeJf.setText("0");
        if (tvShouyi != null) tvShouyi.setText("0");
        if (tvYue != null) tvYue.setText("0");
    }

    /**
     * Shop type "3" always counts as a shop; otherwise role "0" or "10" never does, and any other
     * role counts only with audit mark 2.
     */
    public boolean isShop() {
        if (infoEntity.getShopType().equals("3")) {
            return true;
        } else if (infoEntity.getRoleType().equals("0") || infoEntity.getRoleType().equals("10")) {
            return false;
        } else if (infoEntity.getAuditMark() == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gson writes these field names as the JSON keys of the simulated login body.
     */
    class PostLoginData {
        String user_id;
        String mobile;
        String username;
        String real_name;

        public PostLoginData(String user_id, String mobile, String username, String real_name) {
            this.user_id = user_id;
            this.mobile = mobile;
            this.username = username;
            this.real_name = real_name;
        }
    }

    /**
     * Serialises to a single UserId key, the body of the totals request.
     */
    class PostData2 {
        String UserId;

        public PostData2(String userId) {
            UserId = userId;
        }
    }

    /**
     * Carries a user id and an integer type; the red shop tap builds JSON from it with type 5.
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
     * Holds a single news id.
     */
    class GetNews {
        String newsId;

        public GetNews(String newsId) {
            this.newsId = newsId;
        }
    }

    /**
     * Maps pager pages to indicator dots when the pager has carouselList.size() + 2 pages. With
     * three items, pages run 0 to 4: page 0 shows dot 2, page 4 shows dot 0, and page 2 shows dot
     * 1.
     */
    class onPageChange implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // 更新红点位置
        @Override
        public void onPageSelected(int position) {
            // The null check covers callbacks that arrive after the views are unbound.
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
        public void onPageScrollStateChanged(int state) {
            // With three items, stopping on page 4 jumps to page 1 and stopping on page 0 jumps to
            // page 3, both without animation, so the swipe looks continuous.
            if (viewPager == null) return;
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // 停在首尾的占位页时，无动画跳回对应的真实页
                if (viewPager.getCurrentItem() == carouselList.size() + 1) {
                    viewPager.setCurrentItem(1, false);
                } else if (viewPager.getCurrentItem() == 0) {
                    viewPager.setCurrentItem(carouselList.size(), false);
                }
            }

        }
    }

    // 延时显示公告滚动栏
    Handler mHandler = new Handler() {
        // Message 1 makes the marquee visible; it is queued by the announcement reply after
        // removing any earlier message 1.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    marqueeView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Callback with a single method, supplied through newInstance and stored in the static field.
     */
    public interface notification {
        void gotoMessage();
    }
}

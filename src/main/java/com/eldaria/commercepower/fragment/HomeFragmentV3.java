/*
 * Builds the home screen: a looping image carousel, a news ticker, two product lists, three
 * balance figures that stay masked until a payment password is verified, and a panel of shortcuts
 * that open other screens. Requests go through OkHttpUtil, and most of them name this fragment as
 * listener, so one onResponse tells replies apart by request URL and DES-decrypts the body before
 * Gson parses it. init runs once the view exists and shows a loading dialog; loadData and
 * onRefresh send requests, and any non-empty reply or any failure dismisses that dialog and the
 * refresh spinner. A user counts as logged in when the stored user id is not "default", and most
 * shortcuts send guests to LoginActivity. infoEntity is read from phone storage, replaced by
 * GetEntityUser replies, and shared by the click handlers and the shop login call.
 */
package com.eldaria.commercepower.fragment;

import android.Manifest;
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.Constants;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.a_network.URLConfig;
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
import com.eldaria.commercepower.adapter.SimpleCardAdapter;
import com.eldaria.commercepower.adapter.ViewPagerAdapterV2;
import com.eldaria.commercepower.base.BaseFragment;
import com.eldaria.commercepower.bean.home.HomeV3Bean;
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
 * Acts as three listeners at once: the pull-to-refresh callback, the click listener handed to the
 * carousel adapter for its images, and the default network listener for the requests it sends
 * itself.
 */
public class HomeFragmentV3 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, OkHttpUtil.OnDataListener {

    /**
     * Eye icon that switches the three figures below between masked and plain text.
     */
    @Bind(R.id.iv_eye)
    ImageView ivEye;
    /**
     * Shown through PasswordTransformationMethod until the payment password check succeeds, like
     * tvYue and homeJf.
     */
    @Bind(R.id.tv_shouyi)
    TextView tvShouyi;
    @Bind(R.id.tv_yue)
    TextView tvYue;
    @Bind(R.id.home_jf)
    TextView homeJf;
    /**
     * Container of the news ticker; it stays GONE until a news reply yields at least one line.
     */
    @Bind(R.id.gg_2)
    LinearLayout gg_2;
    /**
     * Carousel whose adapter pages are padded with one extra page at each end; onPageChange maps
     * pages to indicator dots and jumps back from the padding pages.
     */
    @Bind(R.id.vp_homeFoot)
    AutoScrollViewPager viewPager;
    /**
     * Dot indicator; its current item is set from the page position by onPageChange.
     */
    @Bind(R.id.nv_homeFoot)
    NavView navView;
    @Bind(R.id.sdv_homeHead)
    SimpleDraweeView sdv_homeHead;
    @Bind(R.id.srl_mainHome)
    public SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.tv_homeName)
    TextView tv_homeName;
    /**
     * Pop-up shortcut menu opened by iv_add; touching the refresh layout, tapping any bound
     * control, or hiding the fragment closes it.
     */
    @Bind(R.id.ll_addLayout)
    LinearLayout ll_addLayout;

    @Bind(R.id.ll_shoukuan)
    LinearLayout llShoukuan;//收款
    @Bind(R.id.ll_homeScan)
    LinearLayout llHomeScan;//扫一扫
    @Bind(R.id.ll_dtscLayout)
    LinearLayout llDtscLayout;
    @Bind(R.id.rl_dtscLayout)
    RelativeLayout rlDtscLayout;
    @Bind(R.id.ll_qedhLayout)
    LinearLayout llQedhLayout;
    @Bind(R.id.rl_qedhLayout)
    RelativeLayout rlQedhLayout;
    @Bind(R.id.ll_tgzqLayout)
    LinearLayout llTgzqLayout;
    @Bind(R.id.rl_tgzqLayout)
    RelativeLayout rlTgzqLayout;
    @Bind(R.id.ll_sqtLayout)
    LinearLayout llSqtLayout;
    @Bind(R.id.rl_sqtLayout)
    RelativeLayout rlSqtLayout;
    @Bind(R.id.iv_dhzq)
    ImageView ivDhzq;
    @Bind(R.id.tv_dhzq)
    TextView tvDhzq;
    @Bind(R.id.tv_gotoSqbShop)
    TextView tvGotoSqbShop;
    @Bind(R.id.mSqbRv)
    RecyclerView mSqbRv;
    @Bind(R.id.iv_rmtj)
    ImageView ivRmtj;
    @Bind(R.id.tv_rmtj)
    TextView tvRmtj;
    @Bind(R.id.tv_gotoDtShop)
    TextView tvGotoDtShop;
    @Bind(R.id.mDtRv)
    RecyclerView mDtRv;
    @Bind(R.id.marqueeView)
    MarqueeView marqueeView;

    /**
     * User profile, possibly null when nothing is stored; read by isShop, the role checks in
     * homeOnClick, the carousel click and phpSimulatedLogin.
     */
    private UserInfoEntity.DataEntity infoEntity;
    /**
     * Shown in init and dismissed by dismissLoading.
     */
    private LoadingDialog loadingDialog;
    private boolean shop;

    /**
     * Null until the first GetRotateImageList reply with data; the page listener and onClick index
     * into it.
     */
    private List<ImageCarouselEntity.DataEntity> carouselList; //上半部分头部轮播图
    ViewPagerAdapterV2 viewPagerAdapter;
    List<ImageCarouselEntity.DataEntity> bottomImgList;
    /**
     * True while the figures are masked: init sets it after masking, and each reveal or re-mask
     * flips it. The value saved just before each flip matches the new state, true meaning the
     * figures are shown.
     */
    private boolean mPasswordVisible;
    /**
     * Shared Gson instance used for request bodies and reply parsing.
     */
    Gson gson = new GsonBuilder().create();

    /**
     * Maps pages to dots, treating page 0 and page size+1 as copies of the last and first image.
     * With 3 images the pages are 0..4: page 4 lights dot 0 and page 0 lights dot 2.
     */
    class onPageChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Skips the update when the bound view is null.
            if (navView == null) {
                return;
            }
            // Page 0 is the copy of the last image, so it lights the last dot.
            if (position == 0) {
                navView.setCurrentItem(carouselList.size() - 1);
            } else if (position == carouselList.size() + 1) {
                navView.setCurrentItem(0);
            } else {
                // Real pages 1..size light dots 0..size-1.
                navView.setCurrentItem(position - 1);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (viewPager == null) {
                return;
            }
            // The jump waits for the scroll to settle so it does not cut into an animation.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (viewPager.getCurrentItem() == carouselList.size() + 1) {
                    // Moves from the trailing copy to the real first image without animation, so
                    // the loop looks seamless. With 3 images, page 4 becomes page 1.
                    viewPager.setCurrentItem(1, false);
                } else if (viewPager.getCurrentItem() == 0) {
                    // Moves from the leading copy to the real last image. With 3 images, page 0
                    // becomes page 3.
                    viewPager.setCurrentItem(carouselList.size(), false);
                }
            }
        }
    }

    /**
     * Returns a new fragment whose argument bundle is empty.
     */
    public static HomeFragmentV3 newInstance(notification hisnotification) {
        Bundle args = new Bundle();
        HomeFragmentV3 fragment = new HomeFragmentV3();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs once the view is bound. It loads the stored profile, shows the loading dialog, sets up
     * the carousel and pull-to-refresh, hides the ticker, registers with EventBus, requests news,
     * and masks the figures while wiring the eye toggle.
     */
    @Override
    protected void init(View view) {
        infoEntity = PhoneUtil.getUserInfo(getContext());
        loadingDialog = LoadingDialog.newInstance("加载中");
        // Shown on the activity's framework FragmentManager; the first result that reaches
        // dismissLoading closes it.
        loadingDialog.show(getActivity().getFragmentManager(), "loading");
        initViewPager();
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorTheme);
        gg_2.setVisibility(View.GONE);
        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Any touch on the refresh layout closes the pop-up menu. Returning false leaves the touch
        // to normal scroll and refresh handling.
        swipeRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() != R.id.ll_addLayout) {
                    if (ll_addLayout.getVisibility() == View.VISIBLE) {
                        ll_addLayout.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });
        //获取最新消息
        OkHttpUtil.postJsonOther("http://service.portal.example/Index.asmx/GetAppIndex_News3",
                "YOUR_NEWS_APP_KEY", this);
        //-------首页今日和收益默认密码----
        homeJf.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The three figures start masked on every view creation.
        tvShouyi.setTransformationMethod(PasswordTransformationMethod.getInstance());
        tvYue.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Saves false, the masked state, before the flag is set to true.
        SharedPreferencesUtil.saveHomeJFState(getContext(), mPasswordVisible);
        mPasswordVisible = true;
        // When masked, a tap asks for the payment password and reveals the figures only after the
        // server accepts it. When shown, a tap masks them again without any check.
        ivEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPasswordVisible) {
                    //弹出支付密码框
                    final ConfirmDialogByPassword dialog = ConfirmDialogByPassword.newInstance();
                    dialog.show(getActivity().getFragmentManager(), "verify");
                    dialog.setOnBtnClickListener(new ConfirmDialogByPassword.OnBtnClickListener() {
                        @Override
                        public void onBtnClick(View v, String password) throws Exception {
                            // An empty password only shows a toast, and no request is sent.
                            if (password.equals("")) {
                                Toast.makeText(getContext(), "交易密码不能为空！" + password, Toast.LENGTH_LONG).show();
                            } else {
                                // The body is the JSON of user id and password, DES-encrypted. The
                                // reply is decrypted, and errNum "200" means the password was
                                // accepted.
                                OkHttpUtil.postJson("http://service.portal.example/Index.asmx/PaymentVerification",
                                        DesUtil.encrypt(gson.toJson(new PaymentVerificationEntity(SharedPreferencesUtil.getUserId(getContext()), password))),
                                        new OkHttpUtil.OnDataListener() {
                                            @Override
                                            public void onResponse(String url, String json) {
                                                String decrypt = DesUtil.decrypt(json);
                                                MobileCodeEntity2 mobileCodeEntity2 = gson.fromJson(decrypt, MobileCodeEntity2.class);
                                                // The literal comes first in the comparison, so a
                                                // missing errNum simply counts as a rejection.
                                                if ("200".equals(mobileCodeEntity2.getErrNum())) {
                                                    homeJf.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                                    tvShouyi.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                                    tvYue.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                                    // Saves true, the shown state, then flips the flag
                                                    // to false.
                                                    SharedPreferencesUtil.saveHomeJFState(getContext(), mPasswordVisible);
                                                    mPasswordVisible = !mPasswordVisible;
                                                } else {
                                                    ToastUtil.initNormalToast(getContext(), mobileCodeEntity2.getErrMsg());
                                                }
                                            }

                                            // A failed request leaves the figures masked and shows
                                            // nothing.
                                            @Override
                                            public void onFailure(String url, String json) {
                                            }
                                        });
                            }
                        }
                    });
                } else {
                    // Masking again needs no verification; this saves false and flips the flag
                    // back to true.
                    homeJf.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    tvShouyi.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    tvYue.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    SharedPreferencesUtil.saveHomeJFState(getContext(), mPasswordVisible);
                    mPasswordVisible = !mPasswordVisible;
                }
            }
        });

    }

    /**
     * Request body; Gson uses the field names UserId and SignInType as JSON keys, so renaming them
     * changes the payload.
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
     * Body for GetConsumption_IntegralAll; the field name UserId becomes the JSON key.
     */
    class PostData2 {
        String UserId;

        public PostData2(String userId) {
            UserId = userId;
        }
    }

    /**
     * Body holder that serialises as a single newsId key.
     */
    class GetNews {
        String newsId;

        public GetNews(String newsId) {
            this.newsId = newsId;
        }
    }

    /**
     * Reassigned by both setSqbAdapter and setDtAdapter, so it holds whichever adapter was built
     * last. Each RecyclerView keeps its own instance.
     */
    SimpleCardAdapter adapter;

    /**
     * Rebuilds the horizontal list with a new adapter on each successful reply, so a refresh
     * replaces the old items. A tap sends guests to login; otherwise it opens the item's
     * detail_url in H5RedShopActivity. The handler reads the same list given to the adapter, so
     * positions line up.
     */
    private void setSqbAdapter(HomeV3Bean mEntity) {
        mSqbRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new SimpleCardAdapter(R.layout.item_sqb_card);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                String s = mEntity.getData().list.get(position).detail_url;
                Intent intent = new Intent(getContext(), H5RedShopActivity.class);
                intent.putExtra("url", s);
                startActivity(intent);
            }
        });
        mSqbRv.setAdapter(adapter);
        // A missing or empty list leaves the new adapter empty.
        if (mEntity.getData() != null
                && mEntity.getData().list != null
                && mEntity.getData().list.size() > 0) {
            adapter.setNewData(mEntity.getData().list);
        }
    }

    /**
     * Same flow as setSqbAdapter but with a two-column grid and a different item layout; its tap
     * handler rechecks that the list is non-empty before indexing.
     */
    private void setDtAdapter(HomeV3Bean mEntity) {
        mDtRv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new SimpleCardAdapter(R.layout.item_grid_simple_card);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mEntity.getData() == null
                        || mEntity.getData().list == null
                        || mEntity.getData().list.size() <= 0) {
                    return;
                }
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                String s = mEntity.getData().list.get(position).detail_url;
                Intent intent = new Intent(getContext(), H5RedShopActivity.class);
                intent.putExtra("url", s);
                startActivity(intent);
            }
        });
        mDtRv.setAdapter(adapter);
        if (mEntity.getData() != null
                && mEntity.getData().list != null
                && mEntity.getData().list.size() > 0) {
            adapter.setNewData(mEntity.getData().list);
        }
    }

    /**
     * Balances the registration in init; a recreated view registers again there.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * The adapter gets navView and this fragment as its click listener, so image taps arrive in
     * onClick. Pages change every 2000 ms, and a duration factor of 4 slows each slide animation.
     */
    private void initViewPager() {
        viewPagerAdapter = new ViewPagerAdapterV2(getContext(), navView, this);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_CYCLE);
        viewPager.setInterval(2000);
        viewPager.setAutoScrollDurationFactor(4);
        viewPager.addOnPageChangeListener(new onPageChange());
        // Turns pull-to-refresh off while a finger drags the carousel, so a sideways swipe is not
        // taken as a refresh, and turns it back on at release or cancel. Returning false lets the
        // pager still handle the touch.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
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
    protected int getViewResId() {
        return R.layout.fragment_home_v3;
    }


    /**
     * Sends four requests every time, plus two more for a logged-in user. The two recommendation
     * requests use their own listeners and parse plain JSON, so their replies do not dismiss the
     * loading dialog; the rest go through onResponse.
     */
    @Override
    protected void loadData() {
        //轮播图
        OkHttpUtil.postJson("http://service.portal.example/Index.asmx/GetRotateImageList",
                DesUtil.encrypt(gson.toJson(new GetRotateImageList("0"))), this);
        // onResponse has no branch for this URL, so its reply only dismisses the loading
        // indicators.
        OkHttpUtil.postJson("http://service.portal.example/Index.asmx/GetRotateImageListFirst",
                DesUtil.encrypt(gson.toJson(new GetRotateImageList("2"))), this);
        //推荐商品
        OkHttpUtil.postJson(URLConfig.sRecommendGoods, new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String json) {
                try {
                    HomeV3Bean mEntity = gson.fromJson(json, HomeV3Bean.class);
                    // A null code throws inside the try, and the empty catch then leaves the
                    // previous grid in place.
                    if (mEntity != null && mEntity.getCode().equals("200")) {
                        setDtAdapter(mEntity);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String url, String json) {
            }
        });
        //热门推荐
        OkHttpUtil.postJson(URLConfig.sRecommendGoods1, new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String json) {
                try {
                    HomeV3Bean mEntity = gson.fromJson(json, HomeV3Bean.class);
                    if (mEntity != null && mEntity.getCode().equals("200")) {
                        setSqbAdapter(mEntity);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String url, String json) {
            }
        });
        // Profile and daily figures are fetched only for a logged-in user, so guests keep the
        // placeholder values.
        if (isLogin()) {
            //个人信息
            OkHttpUtil.postJson("http://service.portal.example/Index.asmx/GetEntityUser",
                    DesUtil.encrypt(gson.toJson(new GetEntityUser(SharedPreferencesUtil.getUserId(getContext()), "整"))), this);
            // 今日消费和收益
            OkHttpUtil.postJson("http://service.portal.example/Index.asmx/GetConsumption_IntegralAll",
                    DesUtil.encrypt(gson.toJson(new PostData2(SharedPreferencesUtil.getUserId(getContext())))), this);
        }
    }

    /**
     * Hiding the fragment closes the pop-up menu; showing it again gives the shop login another
     * chance to run.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (ll_addLayout != null) {
                ll_addLayout.setVisibility(View.GONE);
            }
        } else {
            phpSimulatedLogin();
        }
    }

    //判断是否已经登陆
    public boolean isLogin() {
        if ("default".equals(SharedPreferencesUtil.getUserId(getActivity()))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Shop login body; Gson writes the keys user_id, mobile, username and real_name from the field
     * names.
     */
    class PostLoginData {
        /**
         * 用户id
         */
        String user_id;
        /**
         * 手机号
         */
        String mobile;
        //登陆帐号
        String username;

        public PostLoginData(String user_id, String mobile, String username, String real_name) {
            this.user_id = user_id;
            this.mobile = mobile;
            this.username = username;
            this.real_name = real_name;
        }

        //名字
        String real_name;
    }

    /**
     * Runs only when a profile exists and the global flag is set. The flag is cleared before
     * sending, so repeated onStart and onHiddenChanged calls send at most one request until the
     * flag is set again.
     */
    public void phpSimulatedLogin() {
        if (infoEntity != null && Constants.IsPhpLoginFlag) {
            Constants.IsPhpLoginFlag = false;
            // Empty names become "" instead of null; Gson drops null fields by default, so the
            // keys always appear in the body.
            String username = "";
            if (!TextUtils.isEmpty(infoEntity.getNickName())) {
                username = infoEntity.getNickName();
            }
            String real_name = "";
            if (!TextUtils.isEmpty(infoEntity.getRealName())) {
                real_name = infoEntity.getRealName();
            }
            // The body is DES-encrypted; the reply goes to onResponse, which has no branch for
            // this URL.
            OkHttpUtil.postJson("http://shop.market.example/api/login/login",
                    DesUtil.encrypt(new GsonBuilder().create().toJson(new PostLoginData(infoEntity.getUserId(), infoEntity.getMobile(), username, real_name))), this);
        }
    }

    /**
     * Each start retries the shop login, subject to the flag check.
     */
    @Override
    public void onStart() {
        super.onStart();
        phpSimulatedLogin();
    }

    /**
     * The ticker stops when the screen is no longer visible; it restarts only when a later news
     * reply calls startWithList.
     */
    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    /**
     * Routes each reply by its request URL. The decrypted body feeds the figures, carousel and
     * profile branches, while the news branch parses the raw JSON. Any exception, including a
     * parse or decrypt error, is swallowed, so that update is silently skipped.
     */
    @Override
    public void onResponse(String url, String json) {
        try {
            // An empty reply is ignored entirely and does not dismiss the loading indicators.
            if (!TextUtils.isEmpty(json)) {
                dismissLoading();
                String decrypt = DesUtil.decrypt(json);
                if ("http://service.portal.example/Index.asmx/GetConsumption_IntegralAll".equals(url)) {
                    LogUtil.logInfo("获取今日消费与收益:" + decrypt);
                    ConsumptionEntity consumptionEntityinfo = gson.fromJson(decrypt, ConsumptionEntity.class);
                    // The "#.###" format prints up to three decimals with no trailing zeros: 12.5
                    // becomes "12.5", 3.14159 becomes "3.142" and 7.0 becomes "7".
                    if (consumptionEntityinfo.getCode() == 200) {
                        homeJf.setText(df3.format(consumptionEntityinfo.getData().getAllSum()));
                        tvShouyi.setText(df3.format(consumptionEntityinfo.getData().getAllSum2()));
                        tvYue.setText(df3.format(consumptionEntityinfo.getData().getAllSum3()));

                        // The first figure opens the bill screen only after the figures have
                        // loaded.
                        homeJf.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isLogin()) {
                                            UIManager.turnToAct(getContext(), PayV2BillActivity.class);
                                        } else {
                                            startActivity(new Intent(getContext(), LoginActivity.class));
                                        }
                                    }
                                }
                        );
                    }

                } else if (url.equals("http://service.portal.example/Index.asmx/GetRotateImageList")) {
                    LogUtil.logInfo("获取轮播图片:" + decrypt);
                    ImageCarouselEntity imageCarouselEntity = gson.fromJson(decrypt, ImageCarouselEntity.class);
                    // An empty list keeps the current carousel; a null list throws and is
                    // swallowed.
                    if (imageCarouselEntity.getData().size() > 0) {
                        carouselList = imageCarouselEntity.getData();
                        viewPagerAdapter.setData(carouselList);
                        // A single image neither auto-scrolls nor loops. Page 1 is the first real
                        // image, because page 0 is padding.
                        if (carouselList.size() > 1) {
                            viewPager.setCurrentItem(1);
                            viewPager.startAutoScroll();
                        }
                    }

                } else if (url.equals("http://service.portal.example/Index.asmx/GetEntityUser")) {
                    Log.e("loge", "个人信息:" + decrypt);
                    UserInfoEntity userInfoEntity = gson.fromJson(decrypt, UserInfoEntity.class);
                    // Bad or empty data leaves the previous profile in place.
                    if (userInfoEntity == null || userInfoEntity.getData() == null) {
                        return;
                    }
                    infoEntity = userInfoEntity.getData();
                    // The decrypted profile JSON is encrypted again with the two-argument
                    // DesUtil.encrypt before it is stored.
                    SharedPreferencesUtil.saveUserInfo(getActivity(), DesUtil.encrypt(decrypt, "YOUR_DES_KEY"));
                } else if (url.equals("http://service.portal.example/Index.asmx/GetAppIndex_News3")) {
                    GetAppIndexNewsEntity entity = gson.fromJson(json, GetAppIndexNewsEntity.class);
                    if (entity.getCode() == 200) {
                        // Both lists are cleared so a refresh replaces the ticker content instead
                        // of appending to it.
                        mInfo.clear();
                        mUrl.clear();
                        if (entity.Data != null) {
                            for (GetAppIndexNewsEntity.DataBean bean : entity.Data) {
                                if (!TextUtils.isEmpty(bean.description)) {
                                    String[] split = bean.description.split(";");
                                    mInfo.add(split[0]);
                                    mUrl.add(split.length > 1 ? split[1] : "");
                                }
                            }
                            if (mInfo.size() > 0) {
                                gg_2.setVisibility(View.VISIBLE);
                                // Any pending reveal is dropped and a new one is queued 100 ms
                                // later, so a quick refresh does not queue two of them.
                                mHandler.removeMessages(1);
                                mHandler.sendEmptyMessageDelayed(1, 100);

                                marqueeView.startWithList(mInfo, R.anim.anim_bottom_in, R.anim.anim_top_out);
                                marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, TextView textView) {
                                        // A tap opens the line's link in H5Activity with the title
                                        // fixed and the line as share text.
                                        final Intent intent = new Intent(getContext(), H5Activity.class);
                                        String url = mUrl.get(position);
                                        // Links on the host checked here open with sharing off;
                                        // all others open with sharing on.
                                        if (!TextUtils.isEmpty(url) && url.contains("http://t.portal.example/")) {
                                            intent.putExtra("isShowShareFlag", false);
                                        } else {
                                            intent.putExtra("isShowShareFlag", true);
                                        }
                                        intent.putExtra("url", mUrl.get(position));
                                        intent.putExtra("title", "公告");
                                        intent.putExtra("shareContent", mInfo.get(position));
                                        startActivity(intent);
                                    }
                                });
                            } else {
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

    /**
     * A failure still clears the loading dialog and the refresh spinner.
     */
    @Override
    public void onFailure(String url, String json) {
        dismissLoading();
    }

    /**
     * Runs once per reply. The null checks cover a dialog that was never created and an unbound
     * layout.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Hides the ticker until the news reply reveals it again, re-requests the news, then reloads
     * everything else.
     */
    @Override
    public void onRefresh() {
        marqueeView.setVisibility(View.INVISIBLE);
        marqueeView.stopFlipping();
        OkHttpUtil.postJsonOther("http://service.portal.example/Index.asmx/GetAppIndex_News3",
                "YOUR_NEWS_APP_KEY", this);
        loadData();
    }

    /**
     * Delivered on the main thread; it resets the three figures to "0" and skips any view that is
     * null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeLoginStateSynEvent(HomeLoginStateSynEvent event) {
        if (homeJf != null) {
            homeJf.setText("0");
        }
        if (tvShouyi != null) {
            tvShouyi.setText("0");
        }
        if (tvYue != null) {
            tvYue.setText("0");
        }
    }

    /**
     * Hides the pop-up menu first, so tapping iv_add always opens it and every other tap closes
     * it.
     */
    @OnClick({R.id.tv_addLayout1, R.id.tv_addLayout2, R.id.tv_addLayout3, R.id.tv_addLayout4, R.id.tv_addLayout5,
            R.id.sdv_homeHead, R.id.tv_homeName, R.id.iv_add,
            R.id.ll_shoukuan, R.id.ll_homeScan, R.id.rl_dtscLayout, R.id.rl_qedhLayout,
            R.id.rl_tgzqLayout, R.id.rl_sqtLayout, R.id.tv_gotoDtShop, R.id.tv_gotoSqbShop})
    public void homeOnClick(View v) {
        ll_addLayout.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.iv_add://右上角的添加功能
                if (ll_addLayout.getVisibility() == View.GONE) {
                    ll_addLayout.setVisibility(View.VISIBLE);
                } else {
                    ll_addLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_homeScan://扫一扫
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                // When the camera permission is missing, it is requested with code 0x1003, and
                // onRequestPermissionsResult opens the scanner once it is granted.
                int status = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                if (status != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.initToast(getActivity(), "相机权限被拒绝，可能发生会导致程序崩溃");
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 0x1003);
                } else {
                    Intent intent1 = new Intent(getActivity(), ScanCodeActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.ll_shoukuan://收款
                if (isLogin()) {
                    // Collecting payments requires a role accepted by Constants.getRoleByPay for
                    // the profile's DoleType.
                    if (Constants.getRoleByPay(infoEntity.getDoleType())) {
                        startActivity(new Intent(getContext(), ShopIncomeActivity.class));
                    } else {
                        ToastUtil.showToast(getActivity(), "开通超级及以上单位会员，才可使用收款码功能");
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.rl_dtscLayout:
            case R.id.tv_gotoDtShop:
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                String sDisc = URLConfig.sDisc;
                Intent intent2 = new Intent(getContext(), H5RedShopActivity.class);
                intent2.putExtra("url", sDisc);
                startActivity(intent2);
                break;
            case R.id.rl_qedhLayout://全额兑换
            case R.id.tv_gotoSqbShop:
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                // Without a loaded profile, the user is sent to login even when an id is stored.
                if (infoEntity != null) {
                    Intent intent3 = new Intent(getContext(), H5RedShopActivity.class);
                    intent3.putExtra("url", URLConfig.sGift);
                    startActivity(intent3);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.rl_tgzqLayout:
                if (isLogin()) {
                    // The referral screen opens only when Constants.getRoleStatus accepts both
                    // role fields; otherwise the user is asked to upgrade.
                    if (Constants.getRoleStatus(infoEntity.getRoleType(), infoEntity.getDoleType())) {
                        startActivityForResult(new Intent(getActivity(), RecommendActivity.class), 11);
                    } else {
                        ToastUtil.showToast(getActivity(), "请升级获取推荐功能");
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.rl_sqtLayout:
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                UIManager.turnToAct(getContext(), SqtActivity.class);
                break;
            case R.id.sdv_homeHead://个人信息界面
            case R.id.tv_homeName://个人信息界面
                if (isLogin()) {
                    startActivity(new Intent(getContext(), UserInfoActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_addLayout1://收款
                if (isLogin()) {
                    startActivityForResult(new Intent(getActivity(), ReceivablesActivity.class)
                            .putExtra("type", 1), 10);//用户收款---自己充
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            // Opens another app by an explicit launcher component. If launching throws, for
            // example because the app is not installed, a toast asks the user to install it.
            case R.id.tv_addLayout4://打开微信
                try {
                    Intent intent = new Intent();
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
                // getLaunchIntentForPackage finds the app's launch intent; any exception while
                // starting it shows the install toast.
                try {
                    startActivity(getActivity().getApplicationContext().getPackageManager().
                            getLaunchIntentForPackage("com.eg.android.AlipayGphone"));
                } catch (Exception e) {
                    ToastUtil.initToast(getContext(), "请安装支付宝");
                }
                break;
            case R.id.tv_addLayout3://扫描收款
                if (ll_addLayout.getVisibility() == View.VISIBLE) {
                    ll_addLayout.setVisibility(View.GONE);
                }
                if (isLogin()) {
                    // Scan collection needs isShop to accept the profile; type 0 starts the
                    // user-scans mode of ReceivablesActivity.
                    if (isShop()) {
                        startActivityForResult(new Intent(getActivity(), ReceivablesActivity.class)
                                .putExtra("type", 0), 10);//用户收款---用户主扫充
                    } else {
                        ToastUtil.initToast(getContext(), "开通个人商户即可收款");
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_addLayout2: //推广赚钱
                if (ll_addLayout.getVisibility() == View.VISIBLE) {
                    ll_addLayout.setVisibility(View.GONE);
                }
                if (isLogin()) {
                    startActivityForResult(new Intent(getActivity(), RecommendActivity.class), 11);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_homeScanBoo:
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                btnStart(BalanceActivity.class);
                break;
            case R.id.tv_icon0:
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                String userRoleType = PhoneUtil.getUserRoleType(getContext());
                // Role "0" is refused the offline order entry screen.
                if (userRoleType.equals("0")) {
                    ToastUtil.initNormalToast(getContext(), "升级到中级会员才可以获得线下录单功能");
                    return;
                }
                btnStart(PayActivity.class);
                break;
            case R.id.tv_icon1:
                if (isLogin()) {
                    btnStart(ContributionActivity.class);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_icon2:
                if (isLogin()) {
                    if (infoEntity != null) {
                        String url = "http://chat.market.example/index/index/index/userid/" + infoEntity.getUserId();
                        Intent intent1 = new Intent(getContext(), H5Activity.class);
                        intent1.putExtra("url", url);
                        startActivity(intent1);
                    } else {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_icon3:
                btnStart(UpVipActivity.class);
                break;
            case R.id.tv_icon5:
                if (isLogin()) {
                    String latitude = AppPreference.getInstance(getContext()).readLatitude();
                    String longitude = AppPreference.getInstance(getContext()).readLongitude();
                    if (infoEntity != null) {
                        Gson gson = new GsonBuilder().create();
                        String s = gson.toJson(new PostData(infoEntity.getUserId(), 5));
                        // The link carries the user id, latitude, longitude under the parameter
                        // name "precision", and the current time in milliseconds.
                        String Url = "http://t.portal.example/?userId=" + infoEntity.getUserId()
                                + "&latitude=" + latitude + "&precision=" + longitude + "&datetime=" + System.currentTimeMillis();
                        Intent intent1 = new Intent(getContext(), H5RedShopActivity.class);
                        intent1.putExtra("url", Url);
                        startActivity(intent1);
                    } else {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Public entry that opens PayActivityV2, or login for guests.
     */
    public void gotoPay2() {
        if (!isLogin()) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        btnStart(PayActivityV2.class);
    }

    /**
     * Opens the given screen for a logged-in user and login otherwise; callers that already
     * checked login hit the same check again.
     */
    private void btnStart(Class<?> cls) {
        if (isLogin()) {
            startActivity(new Intent(getContext(), cls));
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    //用户是否通过店铺审核
    public boolean isShop() {
        if (infoEntity.getShopType().equals("3")) {
            return true;
        }
        if (infoEntity.getRoleType().equals("0") || infoEntity.getRoleType().equals("10")) {
            return false;
        }
        return infoEntity.getAuditMark() == 2;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Matches the request code used by the scan shortcut.
        if (requestCode == 0x1003) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent1 = new Intent(getActivity(), ScanCodeActivity.class);
                startActivity(intent1);
            } else {
                ToastUtil.initToast(getActivity(), "相机权限被拒绝，可能发生意想不到的意外");
            }
        }
    }

    /**
     * Handles carousel image taps: the view's tag is read as the index into carouselList. Links to
     * the rush page require login and get the user id appended, so ".../sqb/rush" becomes
     * ".../sqb/rush?user_id=42", and open in H5RedShopActivity; any other link opens in
     * H5Activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sdv_homeAd) {
            int pos = (int) v.getTag();
            String objectValue = carouselList.get(pos).getObjectValue();
            if (TextUtils.isEmpty(objectValue)) {
                return;
            }
            Intent intent = null;
            if (objectValue.contains("shop.market.example/sqb/rush")) {
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                objectValue = objectValue + "?user_id=" + infoEntity.getUserId();
                intent = new Intent(getContext(), H5RedShopActivity.class);
            } else {
                intent = new Intent(getContext(), H5Activity.class);
            }
            if (objectValue.contains("http://t.portal.example/")) {
                intent.putExtra("isShowShareFlag", false);
            } else {
                intent.putExtra("isShowShareFlag", true);
            }
            intent.putExtra("url", objectValue);
            intent.putExtra("title", carouselList.get(pos).getImageName());
            startActivity(intent);
        }
    }

    /**
     * Formats the daily figures with at most three decimals and no trailing zeros.
     */
    DecimalFormat df3 = new DecimalFormat("#.###");

    /**
     * Parallel lists of ticker texts and their links, matched by index.
     */
    List<String> mInfo = new ArrayList<>();
    List<String> mUrl = new ArrayList<>();

    /**
     * 首页通知中心
     */
    public interface notification {
        void gotoMessage();
    }

    /**
     * Message 1 reveals the ticker after the 100 ms delay queued by the news branch.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                marqueeView.setVisibility(View.VISIBLE);
            }
        }
    };
}

/*
 * Shows one shop's detail screen. On start it reads the shop id and title from the intent, sets up
 * pull-to-refresh, shows a loading dialog and renders a payment QR code for that id. loadData
 * posts an encrypted request, decrypts the reply and fills in the address, total, phone and
 * banner, and also stores the shop's city and coordinates. Tapping the phone number opens the
 * dialer. Tapping the address reads the device location, converts it and then the stored shop
 * coordinates through a remote service, and opens driving directions in the map app or in a
 * browser.
 */
package com.eldaria.commercepower.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.MapTransEntity;
import com.eldaria.commercepower.model.ShopDetailEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.Base64Util;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.ToastUtil;

import java.net.URISyntaxException;

/**
 * 商家详情
 */

public class ShopDetailActivity extends BaseActivity {

    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.sdv_redImg)
    SimpleDraweeView sdv_redImg;
    @Bind(R.id.tv_dw)
    TextView tv_dw;
    @Bind(R.id.tv_yyze)
    TextView tv_yyze;
    @Bind(R.id.tv_lxPhone)
    TextView tv_lxPhone;
    @Bind(R.id.iv_receivables)
    ImageView iv_receivables;
    /**
     * Set once in init from the "projectId" extra and used for both the QR content and the detail
     * request.
     */
    String projectId;
    /**
     * Reassigned at each new loading phase; dismissLoading closes whichever dialog was assigned
     * last.
     */
    LoadingDialog loadingDialog;

    /**
     * Start of the route, filled from the converted device location in the address-click flow.
     */
    private String longStart;
    private String latStart;
    /**
     * End of the route, filled in loadData from the shop record and null until that reply has been
     * parsed.
     */
    private String longEnd;
    private String latEnd;
    /**
     * City id from the shop record, passed as the region of the browser directions page.
     */
    private String city;

    @Override
    protected int getViewResId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        projectId = intent.getStringExtra("projectId");
        ActionBarUtil.initActionBar(getSupportActionBar(), intent.getStringExtra("name"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Pulling down reruns loadData; the spinner is stopped again in dismissLoading.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Closed by dismissLoading once the detail request answers or fails.
        loadingDialog = LoadingDialog.newInstance("加载中");
        loadingDialog.show(getFragmentManager(), "loading");
        // The QR payload is a fixed payment link with projectId appended, drawn at 2000 by 2000
        // pixels into the receivables image.
        String qrContent = "http://pay.example/payment/pay?userId=SQ0;" + projectId;
        Bitmap image = PhoneUtil.createQRImage(qrContent, 2000, 2000);
        iv_receivables.setImageBitmap(image);

    }

    @Override
    protected void loadData() {
        // Shows a toast and sends nothing when projectId is an empty string.
        if ((projectId + "").length() == 0) {
            ToastUtil.showToast(this, "商家内容出错，请重新进入页面");
            return;
        }
        GetShopDetails getShopDetails = new GetShopDetails(projectId);
        Gson gson = new GsonBuilder().create();
        // The body is the JSON of GetShopDetails, encrypted by DesUtil before posting; the reply
        // is decrypted by DesUtil before parsing.
        String json = gson.toJson(getShopDetails);
        OkHttpUtil.postJson("http://api.example/Index.asmx/GetShopDetails", DesUtil.encrypt(json), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String tag, String serializedData) {
                try {
                    String decrypt = DesUtil.decrypt(serializedData);
                    Log.e("loge", "商品详情" + decrypt);
                    // Loading ends before parsing, so the dialog and spinner are gone even when
                    // parsing throws into the catch below.
                    dismissLoading();
                    Gson gson = new GsonBuilder().create();
                    ShopDetailEntity shopDetailEntity = gson.fromJson(decrypt, ShopDetailEntity.class);
                    // Only the first record of the data list is used, and the address joins the
                    // province, city, county and street fields with no separators.
                    tv_dw.setText(shopDetailEntity.getData().get(0).getProvinceId() + shopDetailEntity.getData().get(0).getCityId() + shopDetailEntity.getData().get(0).getCountyId() + shopDetailEntity.getData().get(0).getAddress());
                    tv_yyze.setText(shopDetailEntity.getData().get(0).getAllSum());
                    tv_lxPhone.setText(shopDetailEntity.getData().get(0).getMobile());
                    Uri uri = Uri.parse("http://images.example" + shopDetailEntity.getData().get(0).getShopImg());
                    sdv_redImg.setImageURI(uri);
                    // The banner is the full screen width and half that tall; a 1080-pixel-wide
                    // screen gives 1080 by 540.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PhoneUtil.getPhoneWidth(ShopDetailActivity.this), PhoneUtil.getPhoneWidth(ShopDetailActivity.this)/2);
                    sdv_redImg.setLayoutParams(layoutParams);
                    // Stored for the route: city becomes the browser region, and the next two
                    // values become the destination sent for conversion.
                    city = shopDetailEntity.getData().get(0).getCityId();
                    // longEnd comes from getPrecision and latEnd from getLatitude, both turned
                    // into strings for the conversion URL.
                    longEnd = shopDetailEntity.getData().get(0).getPrecision() + "";
                    latEnd = shopDetailEntity.getData().get(0).getLatitude() + "";

                } catch (Exception ex) {

                }
            }

            @Override
            public void onFailure(String tag, String data) {
                dismissLoading();
                ToastUtil.initToast(ShopDetailActivity.this, "网络错误，请稍后重试");
            }
        });
    }

    /**
     * Shared handler for the phone, btn and address views; btn has no case, so its clicks do
     * nothing here.
     */
    @OnClick({R.id.tv_lxPhone, R.id.btn, R.id.tv_dw})
    public void btnOnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_lxPhone:
                String phone = "" + tv_lxPhone.getText().toString().trim();
                // Skips dialing while the phone text still reads the placeholder 获取中.
                if (!phone.equals("获取中")) {
                    Uri data = Uri.parse("tel:" + phone);
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, data);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.tv_dw:
                // A new dialog replaces the detail one, and every exit path below dismisses it.
                loadingDialog = LoadingDialog.newInstance("获取位置中...");
                loadingDialog.show(getFragmentManager(), "");
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // Continues if either fine or coarse location permission is granted; with neither,
                // it stops with a toast.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    dismissLoading();
                    ToastUtil.initToast(this, "未获取到定位权限");
                    return;
                }
                // Uses the last known fix, trying the network provider first and GPS only if that
                // has none. No fresh location is requested, so with no cached fix the flow ends.
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location == null) {
                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (location == null) {
                        dismissLoading();
                        ToastUtil.initToast(this, "未能获取到您的位置");
                        return;
                    }
                }
                // Converts the device position through the service; the reply's x and y arrive
                // Base64-encoded and are decoded into longStart and latStart.
                String coordUrl = String.format("http://api.map.baidu.com/ag/coord/convert?from=%d&to=%d&x=%s&y=%s", 0, 4, location.getLongitude() + "", location.getLatitude() + "");
                OkHttpUtil.getJSON(coordUrl, new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String tag, String data) {
                        Log.e("loge", data);
                        MapTransEntity mapTransEntity = new Gson().fromJson(data, MapTransEntity.class);
                        longStart = Base64Util.decode(mapTransEntity.getX());
                        latStart = Base64Util.decode(mapTransEntity.getY());
                        // The shop's coordinates are converted only after the device's come back,
                        // so both ends of the route are ready when directions open.
                        String endCoordUrl = String.format("http://api.map.baidu.com/ag/coord/convert?from=%d&to=%d&x=%s&y=%s", 0, 4, longEnd + "", latEnd + "");
                        OkHttpUtil.getJSON(endCoordUrl, new OkHttpUtil.OnDataListener() {
                            @Override
                            public void onResponse(String tag, String data) {
                                MapTransEntity mapTransEntity = new Gson().fromJson(data, MapTransEntity.class);
                                String tmp_longEnd = Base64Util.decode(mapTransEntity.getX());
                                String tmp_latEnd = Base64Util.decode(mapTransEntity.getY());
                                // The dialog is dismissed before another app is launched, so it is
                                // not left on screen.
                                dismissLoading();
                                String APP_BAIDUMAPS_PACKAGE_NAME = "com.baidu.BaiduMap";
                                // If the map app is installed, directions open in it through an
                                // intent URI. Otherwise a web directions page opens in the
                                // browser, carrying city as the region and the app name as the
                                // source.
                                if (PhoneUtil.isAppInstalled(ShopDetailActivity.this, APP_BAIDUMAPS_PACKAGE_NAME)) {
                                    // Coordinates are written latitude first, as "lat,long", and
                                    // the destination name is the address text shown in tv_dw.
                                    String uri = String.format("intent://map/direction?origin=latlng:%s|name:%s&destination=latlng:%s|name:%s&mode=driving&src=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end",
                                            latStart + "," + longStart, "我的位置", tmp_latEnd + "," + tmp_longEnd, tv_dw.getText().toString());
                                    try {
                                        // Intent.getIntent parses the URI string; a malformed
                                        // string gives a toast and starts nothing.
                                        Intent intent = Intent.getIntent(uri);
                                        startActivity(intent);
                                    } catch (URISyntaxException e) {
                                        e.printStackTrace();
                                        ToastUtil.initToast(ShopDetailActivity.this, "地址解析错误");
                                    }
                                } else {
                                    String url = String.format("http://api.map.baidu.com/direction?origin=latlng:%s|name:%s&destination=latlng:%s|name:%s&mode=driving&region=%s&output=html&src=%s",
                                            latStart + "," + longStart, "我的位置", tmp_latEnd + "," + tmp_longEnd, tv_dw.getText().toString(), city, PhoneUtil.getAppName(ShopDetailActivity.this));
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivity(intent);
                                }

                            }

                            @Override
                            public void onFailure(String tag, String data) {
                                dismissLoading();
                                ToastUtil.initToast(ShopDetailActivity.this, "地址解析错误");
                            }
                        });
                    }

                    @Override
                    public void onFailure(String tag, String data) {
                        dismissLoading();
                        ToastUtil.initToast(ShopDetailActivity.this, "未能获取到您的位置");
                    }
                });

                break;
        }
    }

    /**
     * The null check covers a dialog that was never created. The spinner is stopped only if it is
     * running, which covers both the first load and pull-to-refresh.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    class GetShopDetails {
        /**
         * Gson uses the field name as the JSON key, so renaming ShopId changes the request body.
         */
        String ShopId;

        public GetShopDetails(String shopId) {
            ShopId = shopId;
        }
    }
}

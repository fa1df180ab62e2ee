/*
 * Shows and edits a shop's seller profile: the contact phone, the facade photo and a grid of
 * interior photo paths. loadData posts an encrypted request and fills the views, headIcon, mShopId
 * and lists from the reply. Picking an image goes through UploadImgDialog, then onItemClick,
 * onActivityResult, decodeBm and finally onResponse. That chain reads the flags isHeadImg,
 * isAddImg and imgPos and the view mSdvImg, which must be set before openAlbum is called. Saving
 * sends the shop id, headIcon, the joined lists and the phone. On code "200" it asks the server to
 * delete the paths removed from the grid and then closes the screen.
 */
package com.eldaria.commercepower.activity;

import android.Manifest;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.adapter.ImageAdapter;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.custom.TipsAuthDialog;
import com.eldaria.commercepower.custom.UploadImgDialog;
import com.eldaria.commercepower.model.MapTransEntity;
import com.eldaria.commercepower.model.OkEntity;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.shop.ShopDetailEntity2;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.Base64Util;
import com.eldaria.commercepower.util.BitMapUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.view.MyGridView;
import com.eldaria.commercepower.widget.EaseImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:店铺详情
 */
public class ShopDetailActivity2 extends BaseActivity implements OkHttpUtil.OnDataListener, UploadImgDialog.OnItemClickListener {

    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @Bind(R.id.sdv_redImg)
    SimpleDraweeView sdv_redImg;

    @Bind(R.id.et_lxPhone)
    EditText et_lxPhone;
    @Bind(R.id.iv_receivables)
    ImageView iv_receivables;

    @Bind(R.id.tv_applyNick)
    TextView tvApplyNick;
    @Bind(R.id.tv_applyCity)
    TextView tvApplyCity;

    @Bind(R.id.ll_applyCity)
    LinearLayout llApplyCity;
    @Bind(R.id.tv_applyAddress)
    TextView tvApplyAddress;

    @Bind(R.id.ll_applyAddress)
    LinearLayout llApplyAddress;

    @Bind(R.id.rl_shop_income)
    LinearLayout rlShopIncome;

    @Bind(R.id.rl_img_mode)
    RelativeLayout rlImgMode;
    @Bind(R.id.tv_sum)
    TextView tv_sum;

    @Bind(R.id.iv_phone_help)
    ImageView iv_phone_help;

    /**
     * Read from the launching intent's "projectId" extra; used in the QR content and in loadData's
     * empty check.
     */
    String projectId;
    MyGridView gridview;
    /**
     * Replaced by each new loading dialog, so dismissLoading only ever dismisses the most recently
     * shown one.
     */
    LoadingDialog loadingDialog;
    private DialogFragment tipsDialog;
    /**
     * User code taken from the stored user info and sent with every image upload in decodeBm.
     */
    private String encode;

    private String longStart;
    private String latStart;
    private String longEnd;
    private String latEnd;
    UserInfoEntity.DataEntity infoEntity;
    ImageAdapter adapter;

    /**
     * Server path of the facade photo, set by loadData and by a successful head-image upload;
     * saving refuses to proceed while it is empty.
     */
    private String headIcon;

    /**
     * The same list instance is handed to ImageAdapter, so it is changed in place (clear, add,
     * set, remove) rather than replaced; otherwise the grid would keep showing the old list.
     */
    private List<String> lists = new ArrayList<>();
    private String city;
    /**
     * Grid cell that shows the picked bitmap at once, before the upload result arrives.
     */
    EaseImageView mSdvImg;
    int imgPos;
    /**
     * Chooses how a grid upload is stored in onResponse: true appends a new path, false overwrites
     * the path at imgPos.
     */
    boolean isAddImg=true;

    private boolean isUpload;
    /**
     * Filled from the loaded shop data; until loadData succeeds it is null and is sent that way on
     * save.
     */
    private String mShopId;
    /**
     * True when the facade photo was tapped, false for grid cells; it routes both the preview
     * bitmap and the uploaded path.
     */
    public boolean isHeadImg;
    String yueStr="会员在商权访问时，显示的咨询电话\n咨询电话可以与注册账号不一致";


    /**
     * Paths removed from the grid, collected so that the server copies are deleted only after a
     * successful save.
     */
    private List<String> delLists=new ArrayList<>();//需要删除的图片

    @Override
    protected int getViewResId() {
        return R.layout.activity_shop_detail2;
    }

    /**
     * Sets up the action bar with back and save actions, pull-to-refresh, the receivables QR code,
     * the image grid and the click handlers.
     */
    @Override
    protected void init() {
        projectId = getIntent().getStringExtra("projectId");
        infoEntity = PhoneUtil.getUserInfo(this);
        if (infoEntity != null)
            encode = infoEntity.getEnCode();
        ActionBarUtil.initActionBar(getSupportActionBar(), getIntent().getStringExtra("name"),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                },"保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UpdateShopSell(); }
                });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Shown before the first load; dismissLoading, called from loadData's callbacks, removes
        // it.
        loadingDialog = LoadingDialog.newInstance("加载中");
        loadingDialog.show(getFragmentManager(), "loading");
        // QR content is a fixed payment address with projectId appended, rendered into a 2000 by
        // 2000 bitmap.
        String qrContent="http://pay.example/payment/pay?userId=SQ0;"+projectId;
        iv_receivables.setImageBitmap(PhoneUtil.createQRImage(qrContent,2000,2000));
        init9Pic();

        iv_phone_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v,yueStr);
            }
        });

        sdv_redImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the dialog opens because the later onActivityResult and onResponse
                // calls use it to target the facade photo.
                isHeadImg=true;
                openAlbum();
            }
        });
    }

    /**
     * 保存
     */
    private void UpdateShopSell() {
        // Validates in order, first the phone and then headIcon; the first empty value shows a
        // toast and nothing is sent.
        String phone=et_lxPhone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtil.showToast(ShopDetailActivity2.this,"请输入咨询电话");
            return;
        }
        if(TextUtils.isEmpty(headIcon)){
            ToastUtil.showToast(ShopDetailActivity2.this,"门面照片数据异常，请重新上传");
            return;
        }

        // Joins the paths with a '|' after each and then drops the last character, e.g. [a, b]
        // gives "a|b|" and then "a|b". An empty list sends the literal "default".
        StringBuffer buffer=new StringBuffer();
        for (String str:lists){
            buffer.append(str).append("|");
        }

        String imgIds="default";
        if(buffer.length()>0){
            imgIds=buffer.substring(0,buffer.length()-1).toString();
        }
        loadingDialog = LoadingDialog.newInstance("上传中...");
        loadingDialog.show(getFragmentManager(), "");

        String url="http://service.example/Index.asmx/ShopUpdateShopSell";
        // Gson uses this object's field names as the JSON keys; the JSON is DES-encrypted before
        // posting and the reply is decrypted the same way.
        ShopUpdateShopSell updateShopSell=new ShopUpdateShopSell(mShopId,headIcon,imgIds,phone);
        Gson gson = new GsonBuilder().create();
        String json=gson.toJson(updateShopSell);
        final String postJson= DesUtil.encrypt(json);
        OkHttpUtil.postJson(url, postJson, new OkHttpUtil.OnDataListener() {
            @Override
            public void onFailure(String url, String json) {
                dismissLoading();
                ToastUtil.showToast(ShopDetailActivity2.this,"保存失败，请重试");
            }

            @Override
            public void onResponse(String url, String json) {
                try {
                    String result=DesUtil.decrypt(json);
                    dismissLoading();
                    Gson gson = new GsonBuilder().create();

                    OkEntity okEntity=gson.fromJson(result,OkEntity.class);
                    ToastUtil.showToast(ShopDetailActivity2.this,okEntity.getMessage());

                    // Only code "200" deletes the removed images and finishes. Any other code
                    // shows the server's message and keeps the screen open for another attempt.
                    if(okEntity.getCode().equals("200")){
                        shopBatchDeleteFiles();
                        finish();
                    }
                }catch (Exception e){
                    // Reached when decrypting or parsing the reply throws, for example when the
                    // body is not valid encrypted JSON.
                    dismissLoading();
                    ToastUtil.showToast(ShopDetailActivity2.this,"保存失败，请重试");
                }

            }
        });

    }

    /**
     * Request body for saving; renaming a field changes the JSON key the server receives.
     */
    class ShopUpdateShopSell{
        String ShopId;
        String HeadIcon;
        String ShopImgList;
        String Mobile;

        public ShopUpdateShopSell(String shopId, String headIcon, String shopImgList, String mobile) {
            ShopId = shopId;
            HeadIcon = headIcon;
            ShopImgList = shopImgList;
            Mobile = mobile;
        }
    }


    /**
     * 删除多图
     */
    private void shopBatchDeleteFiles() {
        // Same '|' joining as in the save request; with nothing removed it sends "default".
        StringBuffer buffer=new StringBuffer();
        for (String str:delLists){
            buffer.append(str).append("|");
        }

        String imgIds="default";
        if(buffer.length()>0){
            imgIds=buffer.substring(0,buffer.length()-1).toString();
        }
        String     url="http://service.example/Index.asmx/ShopBatchDeleteFiles";
        // Needs infoEntity from init to be non-null, since its user id is read directly.
        DeleteFiles deleteFiles=new DeleteFiles(infoEntity.getUserId(),imgIds);
        Gson gson = new GsonBuilder().create();
        String postjs = gson.toJson(deleteFiles);
        final String postJson= DesUtil.encrypt(postjs);
        // Both callbacks are empty: the activity finishes right after this call, so the outcome of
        // the deletion is never reported.
        OkHttpUtil.postJson(url, postJson, new OkHttpUtil.OnDataListener() {
            @Override
            public void onFailure(String url, String json) {

            }

            @Override
            public void onResponse(String url, String json) {

            }
        });

    }

    /**
     * Request body for batch deletion; field names become the JSON keys.
     */
    class DeleteFiles{
        String UserId;
        String FileLIdList;

        public DeleteFiles(String userId, String fileLIdList) {
            UserId = userId;
            FileLIdList = fileLIdList;
        }
    }

    /**
     * Inflates pop_shop with the given text into a focusable 280 by 140 dp popup. The transparent
     * background drawable, together with outside-touchable, lets a tap outside close it. The popup
     * appears shifted 50 px left and 15 px below the anchor.
     */
    private void showPopupWindow(View v,String str) {

        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_shop, null, false);
        TextView tv=(TextView) contentView.findViewById(R.id.tv_content);
        tv.setText(str);
        PopupWindow popupWindow = new PopupWindow(contentView,
                PhoneUtil.dp2px(this,280),
                PhoneUtil.dp2px(this,140),
                true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);

        popupWindow.showAsDropDown(v,-50,15);
    }


    /**
     * Only shows the chooser; the choice comes back through onItemClick, so every caller sets the
     * routing flags first.
     */
    private void openAlbum() {
        UploadImgDialog uploadImgDialog = UploadImgDialog.newInstance("");
        uploadImgDialog.setOnItemClickListener(this);
        uploadImgDialog.show(getFragmentManager(), "");
    }

    private void init9Pic() {
        gridview = (MyGridView) findViewById(R.id.gridview);
        // The adapter's three callbacks cover adding an image, deleting one and replacing one, and
        // each records which cell and mode the next upload applies to.
        adapter = new ImageAdapter(this, lists, new ImageAdapter.onImageAdapterListener() {
            @Override
            public void doSelectImg(EaseImageView mSdv, int position) {
                mSdvImg = mSdv;
                imgPos = position;
                isAddImg=true;
                isHeadImg=false;
                openAlbum();
            }

            @Override
            public void doDeleteImg(EaseImageView mSdv, int position) {
                // Positions at or past the list size hold no path and are ignored, so only real
                // images are moved into delLists.
                if (position < lists.size()) {
                    if(delLists==null)delLists=new ArrayList<>();
                    delLists.add(lists.get(position));
                    lists.remove(position);
                    adapter.notifyDataSetChanged();
                    tv_sum.setText(lists.size() + "张");
                }
            }

            @Override
            public void selectImageSuface(EaseImageView mSdv, int position) {
                mSdvImg = mSdv;
                imgPos = position;
                // Replace mode: the upload result will overwrite lists[position] instead of
                // appending.
                isAddImg=false;
                isHeadImg=false;
                openAlbum();
            }

        });
        gridview.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored. Request 1 is the album and request 2 the camera,
        // matching the codes used in onItemClick.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 1:
                    // The album returns a content Uri that BitMapUtil turns into a bitmap; a null
                    // result is reported later by decodeBm.
                    Bitmap bm = BitMapUtil.Uri2Bitmap4Big(ShopDetailActivity2.this, data.getData());
                    if(isHeadImg){
                        sdv_redImg.setBackgroundColor(Color.WHITE);
                        sdv_redImg.setImageBitmap(bm);
                    }else {
                        if (mSdvImg!=null){
                            mSdvImg.setBackgroundColor(Color.WHITE);
                            mSdvImg.setImageBitmap(bm);
                        }
                    }
                    decodeBm(bm);
                    break;
                case 2:

                    try {
                        // Without an output Uri the camera returns only a small bitmap in the
                        // "data" extra. Any exception here shows a storage-permission tip dialog
                        // instead.
                        Bitmap bitmap = data.getParcelableExtra("data");
                        if(isHeadImg){
                            sdv_redImg.setBackgroundColor(Color.WHITE);
                            sdv_redImg.setImageBitmap(bitmap);
                        }else {
                            if (mSdvImg!=null){
                                mSdvImg.setBackgroundColor(Color.WHITE);
                                mSdvImg.setImageBitmap(bitmap);
                            }
                        }
                        decodeBm(bitmap);
                    } catch (Exception e) {
                        tipsDialog = TipsAuthDialog.newInstance("本应用保存数据时被系统拒绝，请手动授权。\n授权方式：点击设置按钮进入应用设置页面，选择权限(或权限管理)->存储空间\n请选择允许");
                        tipsDialog.show(getFragmentManager(), "tips");
                    }

                    break;
            }
        }
    }

    /**
     * A null bitmap only shows a toast. Otherwise the bitmap is streamed to the upload service
     * with the user code, and this activity, as the listener, receives the reply in onResponse or
     * onFailure.
     */
    private void decodeBm(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.initToast(ShopDetailActivity2.this, "图片错误");
        } else {
            loadingDialog = LoadingDialog.newInstance("上传中...");
            loadingDialog.show(getFragmentManager(), "");
            isUpload=true;
            OkHttpUtil.postStream("http://service.example/Index.asmx/UpLoadImg", encode, bitmap, this);
        }
    }

    /**
     * The check prefixes projectId with an empty string, so a null id becomes the text "null"
     * instead of throwing.
     */
    @Override
    protected void loadData() {
        if (("" + projectId).length() == 0) {
            ToastUtil.showToast(ShopDetailActivity2.this, "商家内容出错，请重新进入页面");
        } else {
            String url = "http://service.example/Index.asmx/ShopGetShopSellerInfo";
            // The request carries the user id, the fixed shop id "default" and an action word; the
            // shop is identified from the reply, not from projectId.
            PostData postData=new PostData(infoEntity.getUserId(),"default","整");
            Gson gson = new GsonBuilder().create();
            String postjs = gson.toJson(postData);
            final String postJson = DesUtil.encrypt(postjs);
            OkHttpUtil.postJson(url, postJson, new OkHttpUtil.OnDataListener() {
                @Override
                public void onResponse(String url, String response) {
                    try {
                        String json= DesUtil.decrypt(response);
                        // dismissLoading runs before parsing, so even a non-"200" code stops the
                        // spinner, although that case shows no message.
                        dismissLoading();
                        Gson gson = new GsonBuilder().create();
                        ShopDetailEntity2 detailEntity=gson.fromJson(json,ShopDetailEntity2.class);
                        ShopDetailEntity2.DataBeanX dead=detailEntity.getData();

                        if(dead.getCode().equals("200")){
                            // Takes the first record only; an empty list throws, which falls into
                            // the catch block and shows the load-failure toast.
                            ShopDetailEntity2.DataBeanX.DataBean dataBean= (ShopDetailEntity2.DataBeanX.DataBean) dead.getData().get(0);
                            tvApplyNick.setText(dataBean.ShopName);

                            // Missing area parts become empty strings before joining, e.g.
                            // province "A", city null, county "C" and town null display as "AC".
                            String ProvinceArea=TextUtils.isEmpty(dataBean.ProvinceAreaName)?"":dataBean.ProvinceAreaName;
                            String CityArea=TextUtils.isEmpty(dataBean.CityAreaName)?"":dataBean.CityAreaName;
                            String CounyArea=TextUtils.isEmpty(dataBean.CountyAreaName)?"":dataBean.CountyAreaName;
                            String TownArea=TextUtils.isEmpty(dataBean.TownAreaName)?"":dataBean.TownAreaName;
                            mShopId=dataBean.ShopId;
                            tvApplyCity.setText(ProvinceArea+CityArea+CounyArea+TownArea);
                            tvApplyAddress.setText(dataBean.Address);
                            et_lxPhone.setText(dataBean.Mobile);


                            headIcon=detailEntity.getHeadIcon().getFilePath();
                            // The stored path is relative and is shown by prefixing the file host.
                            sdv_redImg.setImageURI(Uri.parse("http://files.example"+headIcon));

                            if(lists==null)lists=new ArrayList<>();
                            // a refresh reloads the whole image list
                            lists.clear();
                            // A reply without indoor images leaves the grid empty and the count at
                            // "0张".
                            if(detailEntity.getIndoor()!=null){
                                for(ShopDetailEntity2.HeadIconBean headIconBean:detailEntity.getIndoor()){
                                    lists.add(headIconBean.getFilePath());
                                }
                            }

                                tv_sum.setText(""+lists.size()+"张");

                            adapter.notifyDataSetChanged();

                        }

                    }catch (Exception e){
                        dismissLoading();
                        ToastUtil.showToast(ShopDetailActivity2.this,"商家数据加载失败");
                    }

                }

                @Override
                public void onFailure(String url, String response) {
                    dismissLoading();
                    ToastUtil.showToast(ShopDetailActivity2.this,"商家数据加载失败");
                }
            });

        }
    }

    @OnClick({})
    public void btnOnClick(View v) {
        switch (v.getId()) {

            // Needs fine or coarse location permission, then tries the network provider's last fix
            // and falls back to GPS. The dialog is dismissed and a toast shown when neither gives
            // a fix.
            case R.id.tv_dw:
                loadingDialog = LoadingDialog.newInstance("获取位置中...");
                loadingDialog.show(getFragmentManager(), "");
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    dismissLoading();
                    ToastUtil.initToast(ShopDetailActivity2.this, "未获取到定位权限");
                    return;
                }
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location == null) {
                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (location == null) {
                        dismissLoading();
                        ToastUtil.initToast(ShopDetailActivity2.this, "未能获取到您的位置");
                        return;
                    }
                }
                // Sends the longitude and latitude to a map coordinate-conversion service with
                // from=0 and to=4. The reply's x and y are Base64-decoded into longStart and
                // latStart.
                String url = String.format("http://api.map.baidu.com/ag/coord/convert?from=%d&to=%d&x=%s&y=%s", 0, 4, "" + location.getLongitude(), "" + location.getLatitude());
                OkHttpUtil.getJSON(url, new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String json) {
                        Log.e("loge", json);
                        Gson gson = new Gson();
                        MapTransEntity mapTrans = gson.fromJson(json, MapTransEntity.class);
                        longStart = Base64Util.decode(mapTrans.getX());
                        latStart = Base64Util.decode(mapTrans.getY());
                        // A second conversion is sent for longEnd and latEnd, and the loading
                        // dialog is dismissed only when that reply arrives.
                        url = String.format("http://api.map.baidu.com/ag/coord/convert?from=%d&to=%d&x=%s&y=%s", 0, 4, "" + longEnd, "" + latEnd);
                        OkHttpUtil.getJSON(url, new OkHttpUtil.OnDataListener() {
                            @Override
                            public void onResponse(String url, String json) {
                                Gson gson = new Gson();
                                MapTransEntity mapTrans = gson.fromJson(json, MapTransEntity.class);
                                Base64Util.decode(mapTrans.getX());
                                Base64Util.decode(mapTrans.getY());
                                dismissLoading();
                            }

                            @Override
                            public void onFailure(String url, String json) {

                            }
                        });
                    }

                    @Override
                    public void onFailure(String url, String json) {

                    }
                });
                break;
        }
    }

    /**
     * Both null checks let it run before any dialog exists or before views are bound. It also
     * stops the pull-to-refresh spinner started by a swipe.
     */
    private void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();

        if(refreshLayout!=null)
            if (refreshLayout.isRefreshing())
                refreshLayout.setRefreshing(false);
    }

    /**
     * Only replies from the upload address are handled here; this listener is registered only by
     * decodeBm.
     */
    @Override
    public void onResponse(String url, String json) {
        if ("http://service.example/Index.asmx/UpLoadImg".equals(url)) {
            json = DesUtil.decrypt(json);
            Log.e("loge", "IdImg: " + json);
            isUpload = false;
            dismissLoading();
            Gson gson = new Gson();
            SingleWordEntity imgUpload = gson.fromJson(json, SingleWordEntity.class);
            // On "200" the path goes to headIcon for the facade. For the grid it is appended or
            // written at imgPos, e.g. replacing cell 3 calls lists.set(3, path), and the count
            // label is refreshed. Positions from 9 up are dropped.
            if (imgUpload.getCode().equals("200")) {
                if(isHeadImg){
                    headIcon=imgUpload.getData().getFilePath();
                }else {
                    if (lists!=null){
                        if(imgPos<9){
                            if(isAddImg){
                                lists.add(imgUpload.getData().getFilePath());
                                adapter.notifyDataSetChanged();
                                tv_sum.setText(lists.size() + "张");
                            }else {
                                lists.set(imgPos,imgUpload.getData().getFilePath());
                                adapter.notifyDataSetChanged();
                                tv_sum.setText(lists.size() + "张");
                            }
                        }
                    }

                }

            }else {
                // A non-"200" upload leaves the preview bitmap in place but stores no path, so the
                // saved data does not change.
                ToastUtil.initToast(ShopDetailActivity2.this, imgUpload.getMessage());
            }
        }
    }


    @Override
    public void onFailure(String url, String json) {
        // Every failure on this listener is an upload failure, since it is registered only by
        // decodeBm.
        isUpload = false;
        dismissLoading();
        ToastUtil.initToast(ShopDetailActivity2.this, "上传失败，请重试");
    }

    @Override
    public void onItemClick(View v) {
        switch (v.getId()) {
            case R.id.btn_openAlbum:
                // Album pick returns under request code 1.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_openCamera:
                try {
                    Intent intent2 = new Intent();
                    PackageManager pm = getPackageManager();
                    // The system camera package is targeted only when it has a launch intent;
                    // otherwise any app handling image capture may answer. Its result returns
                    // under request code 2.
                    Intent openCameraIntent = pm.getLaunchIntentForPackage("com.android.camera");
                    if (openCameraIntent != null)
                        intent2.setPackage("com.android.camera");
                    intent2.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent2, 2);
                } catch (SecurityException e) {
                    tipsDialog = TipsAuthDialog.newInstance("本应用未获取到拍照权限，请手动授权。\n授权方式：点击设置按钮进入应用设置页面，选择权限(或权限管理)->相机\n请选择允许");
                    tipsDialog.show(getFragmentManager(), "tips");
                }
                break;
        }
    }

    /**
     * Request body for loading the shop; field names become the JSON keys.
     */
    class PostData {
        String UserId;
        String ShopId;
        String Action;

        public PostData(String userId, String shopId, String action) {
            UserId = userId;
            ShopId = shopId;
            Action = action;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes any permission tip when the user comes back, for example after granting access in
        // the settings screen.
        if (tipsDialog != null)
            tipsDialog.dismiss();
    }
}

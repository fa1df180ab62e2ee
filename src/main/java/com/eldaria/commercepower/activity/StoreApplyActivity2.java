/*
 * Runs a merchant application form: the user adds a cover image, a license image and the front and
 * back of an ID card, picks a region and a business type, then submits. Each image is uploaded as
 * soon as it is picked. The server's returned file path goes into a field chosen by mRequestCode
 * and upIndex, which the tap handler sets before the picker opens, so submitting sends only these
 * stored paths. Every network reply arrives in onResponse, which branches on the request URL.
 * Leaving after any upload asks for confirmation and requests deletion of each stored path.
 */
package com.eldaria.commercepower.activity;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.activeandroid.util.Log;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.base.BaseDialog;
import com.eldaria.commercepower.custom.ChooseAddressDialog;
import com.eldaria.commercepower.custom.ChooseAddressDialogsByShop;
import com.eldaria.commercepower.custom.ChooseTypeDialog2;
import com.eldaria.commercepower.custom.ConfirmDialog;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.custom.TipsAuthDialog;
import com.eldaria.commercepower.custom.UploadImgDialog;
import com.eldaria.commercepower.model.AreaListEntity;
import com.eldaria.commercepower.model.DeleteFile;
import com.eldaria.commercepower.model.SettleApply2;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.StoreTypeEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.BitMapUtil;
import com.eldaria.commercepower.util.CacheUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 线下商店申请 入驻类型使用后台定义的
 */

public class StoreApplyActivity2 extends BaseActivity implements OkHttpUtil.OnDataListener, View.OnClickListener, BaseDialog.OnItemClickListener, UploadImgDialog.OnItemClickListener {

    @Bind(R.id.sdv_applyStoreImg)
    public SimpleDraweeView sdvStoreImg;
    @Bind(R.id.sdv_applyAuthImg)
    public SimpleDraweeView sdvAuthImg;
    @Bind(R.id.sdv_applyIdImgA)
    public SimpleDraweeView sdvIdImgA;
    @Bind(R.id.sdv_applyIdImgB)
    public SimpleDraweeView sdvIdImgB;
    @Bind(R.id.tv_applyCity)
    public TextView tvCity;
    @Bind(R.id.et_applyAddress)
    public EditText etAddress;
    @Bind(R.id.tv_applyType)
    public TextView tvType;
    @Bind(R.id.et_applyNick)
    public EditText etNick;
    @Bind(R.id.et_applyCode)
    EditText etApplyCode;
    @Bind(R.id.ll_applyCity)
    LinearLayout llApplyCity;
    @Bind(R.id.et_applyPhone)
    EditText etApplyPhone;
    @Bind(R.id.iv_phone_help)
    ImageView iv_phone_help;

    private Gson gson = new GsonBuilder().create();
    /**
     * Server file paths from successful uploads plus the chosen region id; all start null, and the
     * submit checks treat null or empty as not yet provided.
     */
    private String mPlaceId, license, headIcon, idA, idB, tax, letter;
    /**
     * Filled only by upload replies for request code 16 with upIndex 1, next to tax for upIndex 0.
     */
    private String tax1;
    /**
     * Copied from the stored user info in init and sent with every image upload; stays null when
     * no user info is stored.
     */
    private String encode;
    private String typeId;
    /**
     * Read from the recommend-code field on each submit attempt.
     */
    private String RecommendCode;


    /**
     * Cached business-type reply; once its code is 200 the type row reuses it instead of fetching
     * the list again.
     */
    private StoreTypeEntity type;
    /**
     * Logged-in user info loaded in init; may be null, in which case encode stays null.
     */
    UserInfoEntity.DataEntity infoEntity;

    /**
     * Holds only the most recently shown loading dialog, so dismissLoading closes the latest one
     * and any earlier dialog it replaced stays up.
     */
    private LoadingDialog loadingDialog;
    /**
     * 0 means the front ID image and 1 the back; it is read again when the upload reply arrives,
     * so it must not change between picking and that reply.
     */
    private int upIndex;
    /**
     * Which image is being set: 12 cover, 13 license, 14 ID card; carried from the tap through
     * onActivityResult to the upload reply in onResponse.
     */
    private int mRequestCode;
    /**
     * True from the start of an upload until its reply is handled.
     */
    private boolean isUpload;

    @Override
    protected int getViewResId() {
        return R.layout.activity_store_apply2;
    }

    @Override
    protected void init() {
        // Reads the saved user info so the upload token is ready before any image is picked.
        infoEntity = PhoneUtil.getUserInfo(this);
        if (infoEntity != null) {
            encode = infoEntity.getEnCode();
        }

        // Starts the region dialog at its top level so the first area reply fills level one.
        mAddressLayer = 1;

        // The help icon beside the phone field shows a popup explaining that the contact phone may
        // differ from the account number.
        iv_phone_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v, yueStr);
            }
        });

        // The action-bar back arrow asks for confirmation instead of leaving at once.
        ActionBarUtil.initActionBar(getSupportActionBar(), "商户申请", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLogOut();
            }
        });
        // This activity's own onClick handles the city row and starts the layered region load.
        llApplyCity.setOnClickListener(this);
        // Hides the hint while the field has focus and restores it on blur; the address and phone
        // fields below do the same.
        etNick.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etNick.setHint("");
                } else {
                    etNick.setHint("请输入店铺名称");
                }
            }
        });
        etAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etAddress.setHint("");
                } else {
                    etAddress.setHint("请输入详细地址");
                }
            }
        });
        etApplyPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etApplyPhone.setHint("");
                } else {
                    etApplyPhone.setHint("请输入咨询电话");
                }
            }
        });

    }

    /**
     * Popup text saying the phone is shown to members who visit and need not match the registered
     * account.
     */
    String yueStr = "会员在商权访问时，显示的咨询电话\n咨询电话可以与注册账号不一致";

    /**
     * Inflates the popup layout, sets the text and shows it under the anchor at a fixed 280 by 140
     * dp; the true flag makes the window focusable.
     */
    private void showPopupWindow(View anchorView, String content) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_shop, null, false);
        TextView textView = (TextView) contentView.findViewById(R.id.tv_content);
        textView.setText(content);
        PopupWindow popupWindow = new PopupWindow(contentView,
                PhoneUtil.dp2px(this, 280), PhoneUtil.dp2px(this, 140), true);
        // 点击其他地方消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // A non-null background together with outside touch is what lets a tap outside close the
        // popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Offsets the popup 50 px left and 15 px down from the anchor's bottom-left corner.
        popupWindow.showAsDropDown(anchorView,-50,15);

    }

    /**
     * Confirms leaving the unfinished application; confirming calls onBackPressed, which shows a
     * second confirmation if any image was already uploaded.
     */
    private void isLogOut() {
        ConfirmDialog exitDialog = ConfirmDialog.newInstance("商户申请还没完成，是否退出", "取消", "确定");
        exitDialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
            @Override
            public void onBtnClick(View v) throws Exception {
                onBackPressed();
            }
        });
        exitDialog.show(getFragmentManager(), "");
    }

    /**
     * Clears stored preferences and returns to MainActivity, removing the activities stacked above
     * it.
     */
    private void clearData() {
        SharedPreferencesUtil.clearData(this);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Last chosen type name, passed back to the type dialog so it can show the current choice.
     */
    String mTypeName = "";

    @OnClick({R.id.sdv_applyStoreImg, R.id.sdv_applyAuthImg, R.id.sdv_applyIdImgA, R.id.sdv_applyIdImgB, R.id.ll_applyType, R.id.ll_applyAddress, R.id.tv_storeApply})
    public void apply(View v) {
        switch (v.getId()) {
            case R.id.sdv_applyStoreImg: //封面图
                // Cover image: the upload reply stores its path in headIcon.
                mRequestCode = 12;
                openAlbum();
                break;
            case R.id.sdv_applyAuthImg: //授权图
                // License image: the upload reply stores its path in license.
                mRequestCode = 13;
                openAlbum();
                break;
            case R.id.sdv_applyIdImgA: //身份证正
                // Both ID sides share code 14; upIndex alone tells idA from idB when the reply
                // comes back.
                upIndex = 0;
                mRequestCode = 14;
                openAlbum();
                break;
            case R.id.sdv_applyIdImgB: //身份证副
                upIndex = 1;
                mRequestCode = 14;
                openAlbum();
                break;
            case R.id.ll_applyType://选择商家类型
                // Type list already loaded successfully, so the dialog opens straight away;
                // otherwise it is fetched and the reply opens the dialog.
                if (type != null && type.getCode() == 200) {
                    chooseType();
                } else {
                    loadingDialog = LoadingDialog.newInstance("获取商家类型中...");
                    loadingDialog.show(getFragmentManager(), "");
                    OkHttpUtil.postJson("http://service.example/Index.asmx/GetDataItemList", "0", this);
                }
                break;
            case R.id.ll_applyAddress: //详细地址
                etAddress.requestFocus();
                break;
            case R.id.tv_storeApply: //申请商家
                // Submit: reads the inputs, then runs the checks in order and shows a toast for
                // the first missing item only.
                String address = etAddress.getText().toString();
                String nick = etNick.getText().toString();
                String phone = etApplyPhone.getText().toString().trim();
                RecommendCode = etApplyCode.getText().toString().trim();

                if (TextUtils.isEmpty(headIcon)) {
                    ToastUtil.initToast(this, "请上传封面照片");
                    return;
                } else if (TextUtils.isEmpty(license)) {
                    ToastUtil.initToast(this, "请上传营业执照");
                    return;
                } else if (TextUtils.isEmpty(idA) || TextUtils.isEmpty(idB)) {
                    ToastUtil.initToast(this, "请上传身份证");
                    return;
                } else if (TextUtils.isEmpty(mPlaceId)) {
                    ToastUtil.initToast(this, "请选择所在城市");
                } else if (etAddress.getText().length() == 0) {
                    ToastUtil.initToast(this, "请填写详细地址");
                    etAddress.requestFocus();
                } else if (address.contains("\"") || address.contains("\\") || address.contains("|")) {
                    etAddress.setText(address.replace("\"", " ").replace("\\", " ").replace("|", " ").trim());
                    apply(v);
                } else if (TextUtils.isEmpty(typeId)) {
                    ToastUtil.initToast(this, "请选择经营范围");
                } else if (etNick.getText().length() == 0) {
                    ToastUtil.initToast(this, "请填写商户名称");
                    etNick.requestFocus();
                } else if (etApplyPhone.getText().length() == 0) {
                    ToastUtil.initToast(this, "请填写咨询电话");
                    etApplyPhone.requestFocus();
                } else if (nick.contains("\"") || nick.contains("\\")) {
                    etNick.setText(nick.replace("\"", " ").replace("\\", " ").trim());
                    apply(v);
                } else {



                    // All checks passed: hides the keyboard and shows the loading dialog before
                    // the geocode lookup and the upload.
                    PhoneUtil.hideKeyboard(v);
                    loadingDialog = LoadingDialog.newInstance("提交中...");
                    loadingDialog.show(getFragmentManager(), "");


                    //获取经纬度
                    List<Address> addressList = null;
                    try {
                        // Geocodes the city text with its pipes removed plus the address, asking
                        // for one match at most.
                        addressList = new Geocoder(this, Locale.CHINA).getFromLocationName(tvCity.getText().toString()
                                .replace("|", "") + address, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed lookup gives an empty list so the zero-coordinate fallback
                        // below is used.
                        addressList = new ArrayList<>();
                    }
                    // Builds address|longitude|latitude, for example Main Rd 5|116.4|39.9, or Main
                    // Rd 5|0|0 when nothing matched.
                    StringBuffer buffer = new StringBuffer(address + "|");
                    if (addressList != null && addressList.size() > 0) {
                        buffer.append(addressList.get(0).getLongitude() + "|" + addressList.get(0).getLatitude());
                    } else {
                        buffer.append("0|0");
                    }

                    String userId = SharedPreferencesUtil.getUserId(this);
                    // The logged-in user id and every stored path, region and type go into one
                    // JSON object, which is encrypted with DesUtil before posting; the reply is
                    // decrypted in onResponse.
                    String jsonStr = gson.toJson(new SettleApply2(userId, headIcon, license, idA, idB, mPlaceId, buffer.toString(), typeId, nick, phone));
                    Log.e("loge", jsonStr);
                    jsonStr = DesUtil.encrypt(jsonStr);
                    OkHttpUtil.postJson("http://service.example/Index.asmx/App_SettledApplication", jsonStr, this);
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from the settings page, where the permission tip sent the user, closes that
        // tip.
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }

    /**
     * Opens the album-or-camera chooser; the choice comes back through onItemClick.
     */
    private void openAlbum() {
        UploadImgDialog album = UploadImgDialog.newInstance("");
        album.setOnItemClickListener(this);
        album.show(getFragmentManager(), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the album and 2 the camera, both started from onItemClick; a cancelled
        // pick does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: //相册
                    // Decodes the picked image from its URI, then previews it in the slot given by
                    // mRequestCode and upIndex.
                    Bitmap bm = BitMapUtil.Uri2Bitmap4Big(this, data.getData());
                    switch (mRequestCode) {
                        case 12:
                            sdvStoreImg.setBackgroundColor(0xffffffff);
                            sdvStoreImg.setImageBitmap(bm);
                            break;
                        case 13:
                            sdvAuthImg.setBackgroundColor(0xffffffff);
                            sdvAuthImg.setImageBitmap(bm);
                            break;
                        case 14:
                            if (upIndex == 0) {
                                sdvIdImgA.setBackgroundColor(0xffffffff);
                                sdvIdImgA.setImageBitmap(bm);
                            } else {
                                sdvIdImgB.setBackgroundColor(0xffffffff);
                                sdvIdImgB.setImageBitmap(bm);
                            }
                            break;
                    }
                    // Uploads the same bitmap that was previewed; a null bitmap only shows an
                    // error toast.
                    decodeBm(bm);
                    break;
                case 2: //相机
                    try {
                        // The camera result carries the bitmap in the data extra; any exception
                        // while handling it is shown as a storage-permission tip.
                        Bitmap bitmap = data.getParcelableExtra("data");
                        switch (mRequestCode) {
                            case 12:
                                sdvStoreImg.setBackgroundColor(0xffffffff);
                                sdvStoreImg.setImageBitmap(bitmap);
                                break;
                            case 13:
                                sdvAuthImg.setBackgroundColor(0xffffffff);
                                sdvAuthImg.setImageBitmap(bitmap);
                                break;
                            case 14:
                                if (upIndex == 0) {
                                    sdvIdImgA.setBackgroundColor(0xffffffff);
                                    sdvIdImgA.setImageBitmap(bitmap);
                                } else {
                                    sdvIdImgB.setBackgroundColor(0xffffffff);
                                    sdvIdImgB.setImageBitmap(bitmap);
                                }
                                break;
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

    private DialogFragment tipsDialog;

    /**
     * Shows the upload loading dialog and posts the bitmap with the user's token; the returned
     * path is stored when onResponse handles the upload URL.
     */
    private void decodeBm(Bitmap bit) {
        if (bit == null) {
            ToastUtil.initToast(this, "图片错误");
        } else {
            loadingDialog = LoadingDialog.newInstance("上传中...");
            loadingDialog.show(getFragmentManager(), "");
            isUpload = true;
            OkHttpUtil.postStream("http://service.example/Index.asmx/UpLoadImg", encode, bit, this);
        }
    }


    @Override
    public void onResponse(String url, String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // The plain area list is not encrypted; a good reply is cached under its URL and opens the
        // simple city dialog.
        if ("http://service.example/Index.asmx/GetAreaList".equals(url)) {
            dismissLoading();
            AreaListEntity areaEntity = new Gson().fromJson(result, AreaListEntity.class);
            if (areaEntity.getCode() == 200) {
                CacheUtil.setUrlCache(this, "http://service.example/Index.asmx/GetAreaList", result);
                chooseCity();
            } else {
                ToastUtil.initToast(this, areaEntity.getMessage());
            }
        } else if ("http://service.example/Index.asmx/GetDataItemList".equals(url)) {
            dismissLoading();
            // The type list reply is decrypted and kept in type, so later taps on the type row
            // skip the request.
            result = DesUtil.decrypt(result);
            type = new Gson().fromJson(result, StoreTypeEntity.class);
            if (type.getCode() == 200) {
                chooseType();
            } else {
                ToastUtil.initToast(this, type.getMessage());
            }

        } else if ("http://service.example/Index.asmx/App_SettledApplication".equals(url)) {
            // The submit reply is decrypted; its code is a string, and only 200 sets RESULT_OK and
            // closes the form.
            result = DesUtil.decrypt(result);
            Log.e("loge", "提交入驻申请： " + result);
            dismissLoading();
            SingleWordEntity entiy = new Gson().fromJson(result, SingleWordEntity.class);
            ToastUtil.initToast(this, entiy.getMessage());
            if (entiy.getCode().equals("200")) {

                setResult(RESULT_OK);
                finish();
            }

        } else if ("http://service.example/Index.asmx/GetAreaList_areaId".equals(url)) {
            // Layered region reply: code 200 carries the entries for the current level, while 400
            // means there is no deeper level. At level 3 the dialog gets setComplete2, otherwise
            // setComplete3. A reply that fails to parse is ignored.
            dismissDialog();

            android.util.Log.e("loge", "地址" + result);
            try {
                AreaListEntity areaEntity = new Gson().fromJson(result, AreaListEntity.class);
                if (areaEntity.getCode() == 200) {
                    chooseAddress(result);
                } else if (areaEntity.getCode() == 400) {
                    if (mAddressLayer == 3) {
                        addressDialog.setComplete2();
                    } else {
                        addressDialog.setComplete3();
                    }
                }
            } catch (Exception e) {

            }
        }
        else if (!TextUtils.isEmpty(result) && "http://service.example/Index.asmx/UpLoadImg".equals(url)) {
            // Upload reply: on code 200 the file path is stored in the field picked by
            // mRequestCode and upIndex. For example, tapping the back ID slot sets 14 and 1, so
            // the path lands in idB.
            result = DesUtil.decrypt(result);
            android.util.Log.e("loge", "IdImg: " + result);
            isUpload = false;
            dismissLoading();
            try {
                SingleWordEntity sinEntity = new Gson().fromJson(result, SingleWordEntity.class);
                if (sinEntity.getCode().equals("200")) {
                    switch (mRequestCode) {
                        case 12:
                            headIcon = sinEntity.getData().getFilePath();
                            break;
                        case 13:
                            license = sinEntity.getData().getFilePath();
                            break;
                        case 14:
                            if (upIndex == 0) {
                                idA = sinEntity.getData().getFilePath();
                            } else {
                                idB = sinEntity.getData().getFilePath();
                            }
                            break;
                        case 16:
                            if (upIndex == 0) {
                                tax = sinEntity.getData().getFilePath();
                            } else {
                                tax1 = sinEntity.getData().getFilePath();
                            }
                            break;
                        case 17:
                            letter = sinEntity.getData().getFilePath();
                            break;
                    }
                } else {
                    ToastUtil.initToast(this, sinEntity.getMessage());
                }
            } catch (Exception e) {
                // A reply that cannot be parsed is shown as a failed request rather than crashing.
                ToastUtil.initToast(this, "请求失败");
            }
        }
    }

    @Override
    public void onFailure(String url, String result) {
        dismissLoading();
        ToastUtil.initToast(this, "网络请求失败，请稍后重试");
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }



    /**
     * Level the region dialog is on, from 1 to 4; onResponse reads it to decide which level
     * receives the next area reply.
     */
    int mAddressLayer;
    /**
     * Built once with the activity. Choosing an entry at levels 2 to 4 posts that area id to the
     * same area endpoint, and onResponse sends the reply back into this dialog. Level 1 needs no
     * request here because onClick loads it.
     */
    ChooseAddressDialogsByShop addressDialog = ChooseAddressDialogsByShop.newInstance(new ChooseAddressDialogsByShop.setChooseLevelListerner() {
        @Override
        public void chooseLevel2(String areaId) {
            OkHttpUtil.postJsonByAddress("http://service.example/Index.asmx/GetAreaList_areaId", areaId, StoreApplyActivity2.this);
        }

        @Override
        public void chooseLevel4(String areaId) {
            OkHttpUtil.postJsonByAddress("http://service.example/Index.asmx/GetAreaList_areaId", areaId, StoreApplyActivity2.this);
        }

        @Override
        public void chooseLevel3(String areaId) {
            OkHttpUtil.postJsonByAddress("http://service.example/Index.asmx/GetAreaList_areaId", areaId, StoreApplyActivity2.this);
        }


        @Override
        public void chooseLevel1() {
        }

        // The init, up and down callbacks keep mAddressLayer matching the level the dialog is on.
        @Override
        public void layerInit(int mLayer) {
            mAddressLayer = mLayer;
        }

        @Override
        public void layerUP(int mLayer) {
            mAddressLayer = mLayer;
        }

        @Override
        public void layerDown(int mLayer) {
            mAddressLayer = mLayer;
        }
    });

    @Override
    public void onClick(View v) {
        mAddressLayer=1;
        loadingDialog = LoadingDialog.newInstance("获取地址数据中...");
        loadingDialog.show(getFragmentManager(), "0");
        //选择省份
        OkHttpUtil.postJsonByAddress("http://service.example/Index.asmx/GetAreaList_areaId", "0", this);

    }

    /**
     * Closes the latest loading dialog, the same as dismissLoading; used by the region reply.
     */
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Simple city dialog: each item carries its id as the tag and its name under tag_relation, and
     * an item without an id is ignored.
     */
    private void chooseCity() {
        ChooseAddressDialog addressDialog = ChooseAddressDialog.newInstance();
        addressDialog.setOnItemClickListener(new BaseDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                String id = (String) v.getTag();
                String name = (String) v.getTag(R.id.tag_relation);
                if (!TextUtils.isEmpty(id)) {
                    mPlaceId = id;
                    tvCity.setText(name);
                }
            }
        });
        addressDialog.show(getFragmentManager());
    }

    //选择省市区
    private void chooseAddress(String data) {
        // At level 1 the dialog gets its first data, registers this activity so ll_addressItem
        // taps reach onItemClick, and is shown; deeper levels only refill the open dialog.
        if (!TextUtils.isEmpty(data)) {
            AreaListEntity mAreaEntity = new Gson().fromJson(data, AreaListEntity.class);
            if (mAddressLayer == 1) {
                addressDialog.setChooseData1(data);
                addressDialog.setOnItemClickListener(this);
                addressDialog.show(getFragmentManager());
            } else if (mAddressLayer == 2) {
                addressDialog.setChooseData2(data);
            } else if (mAddressLayer == 3) {
                addressDialog.setChooseData3(data);
            } else if (mAddressLayer == 4) {
                addressDialog.setChooseData4(data);
            }
        }
    }

    private void chooseType() {
        // Serializes the cached type reply back to JSON for the dialog; a chosen item with an id
        // sets typeId, the label and mTypeName.
        ChooseTypeDialog2 typeDialog = ChooseTypeDialog2.newInstance(gson.toJson(type), "经营类型", mTypeName);
        typeDialog.setOnItemClickListener(new BaseDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                String id = (String) v.getTag();
                String name = (String) v.getTag(R.id.tag_relation);
                if (!TextUtils.isEmpty(id)) {
                    typeId = id;
                    tvType.setText(name);
                    mTypeName=name;
                }
            }
        });
        typeDialog.show(getFragmentManager());
    }

    private String dialogTitle;

    @OnEditorAction(R.id.et_applyAddress)
    public boolean onEditAction(TextView v, int action, KeyEvent event) {
        if (action == EditorInfo.IME_ACTION_NEXT || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            etNick.requestFocus();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(headIcon) && TextUtils.isEmpty(license) &&
                TextUtils.isEmpty(idA) && TextUtils.isEmpty(idB) && TextUtils.isEmpty(tax) && TextUtils.isEmpty(letter)) {
            super.onBackPressed();
        } else {
            ConfirmDialog cd = ConfirmDialog.newInstance("图片已上传, 真的要返回上一页吗?", "再想想", "返回");
            cd.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
                @Override
                public void onBtnClick(View v) throws Exception {
                    // Only the confirm button deletes and leaves; the other button just closes the
                    // dialog.
                    if (v.getId() == R.id.btn_confirmDialog) {
                        //删除图片
                        if (!TextUtils.isEmpty(headIcon)) {
                            delFile(headIcon);
                        }
                        if (!TextUtils.isEmpty(license)) {
                            delFile(license);
                        }
                        if (!TextUtils.isEmpty(idA)) {
                            delFile(idA);
                        }
                        if (!TextUtils.isEmpty(idB)) {
                            delFile(idB);
                        }
                        if (!TextUtils.isEmpty(tax)) {
                            delFile(tax);
                        }

                        if (!TextUtils.isEmpty(letter)) {
                            delFile(letter);
                        }

                        // The qualified super call reaches Activity's back handling instead of
                        // this override, which would only show the dialog again.
                        StoreApplyActivity2.super.onBackPressed();
                    }
                }
            });
            cd.show(getFragmentManager(), "");
        }
    }

    /**
     * Sends an encrypted delete request for one server path with no listener, so its reply and any
     * failure are never seen.
     */
    private void delFile(String path) {
        Gson gson = new GsonBuilder().create();
        DeleteFile df = new DeleteFile(path);
        String jsonStr = gson.toJson(df);
        jsonStr = DesUtil.encrypt(jsonStr);
        OkHttpUtil.postJson("http://service.example/Index.asmx/DeleteFile", jsonStr, null);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            isLogOut();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(View v) {
        switch (v.getId()) {
            case R.id.btn_openAlbum:
                // The album pick uses request code 1, so onActivityResult decodes the image from
                // the returned URI.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_openCamera:
                try {
                    Intent intent2 = new Intent();
                    //判断是否有包名为com.android.camera的相机，没有则调用系统相机
                    if (this.getPackageManager().getLaunchIntentForPackage("com.android.camera") != null) {
                        intent2.setPackage("com.android.camera");
                    }
                    // Image capture with no output URI returns a small bitmap in the data extra,
                    // which request code 2 reads; a SecurityException shows the camera-permission
                    // tip.
                    intent2.setAction("android.media.action.IMAGE_CAPTURE");
                    startActivityForResult(intent2, 2);
                } catch (SecurityException e) {
                    tipsDialog = TipsAuthDialog.newInstance("本应用未获取到拍照权限，请手动授权。\n授权方式：点击设置按钮进入应用设置页面，选择权限(或权限管理)->相机\n请选择允许");
                    tipsDialog.show(getFragmentManager(), "tips");
                }
                break;
            //选择省市区服务器版本
            case R.id.ll_addressItem:
                // Region item tap: a non-empty id becomes mPlaceId and the name is shown in the
                // city row.
                String id = (String) v.getTag();
                String name = (String) v.getTag(R.id.tag_relation);
                if (!TextUtils.isEmpty(id)) {
                    mPlaceId = id;
                    tvCity.setText(name);
                }
                break;
        }
    }
}

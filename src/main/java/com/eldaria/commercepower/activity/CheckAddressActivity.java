/*
 * Lets a merchant change the shop's address. It looks up the shop id for the logged-in user, then
 * walks the user through up to four levels of area choices from the area-list service. It then
 * geocodes the typed street address and posts the area codes plus "address|longitude|latitude" to
 * the update service. Requests made with this activity as listener come back through onResponse,
 * which branches on the request URL. The picker is driven by mAddressLayer: dialog callbacks set
 * the layer and ask for child areas, and chooseAddress feeds each response into the matching level
 * of the single addressDialog.
 */
package com.eldaria.commercepower.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.activeandroid.util.Log;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.base.BaseDialog;
import com.eldaria.commercepower.custom.ChooseAddressDialog;
import com.eldaria.commercepower.custom.ChooseAddressDialogsByShop;
import com.eldaria.commercepower.custom.ConfirmDialog;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.custom.UploadImgDialog;
import com.eldaria.commercepower.model.AreaListEntity;
import com.eldaria.commercepower.model.DeleteFile;
import com.eldaria.commercepower.model.OkEntity;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.StoreTypeEntity;
import com.eldaria.commercepower.model.UpdateAddressEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.shop.ShopDetailEntity2;
import com.eldaria.commercepower.util.ActionBarUtil;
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
 * 商户地址修改
 */

public class CheckAddressActivity extends BaseActivity implements OkHttpUtil.OnDataListener, View.OnClickListener, BaseDialog.OnItemClickListener, UploadImgDialog.OnItemClickListener {

    @Bind(R.id.tv_applyCity)
    TextView tvApplyCity;
    @Bind(R.id.ll_applyCity)
    LinearLayout llApplyCity;
    /**
     * Area code string taken from the tag of the item picked in an address dialog. Submit is
     * refused while it is empty, and later it is split on '|' or spaces into up to four codes.
     */
    private String mPlaceId;

    private int mRequestCode;
    /**
     * Shared by every request that shows progress; dismissLoading and dismissDialog close
     * whichever instance was created last.
     */
    private LoadingDialog loadingDialog;
    private String RecommendCode;
    private String tax1;
    private StoreTypeEntity type;
    UserInfoEntity.DataEntity infoEntity;
    @Bind(R.id.et_applyAddress)
    EditText etApplyAddress;
    @Bind(R.id.ll_applyAddress)
    LinearLayout llApplyAddress;
    @Bind(R.id.rl_shop_income)
    LinearLayout rlShopIncome;
    @Bind(R.id.tv_storeApply)
    TextView tvStoreApply;


    /**
     * User's encoded value from the stored user info, sent with image uploads in decodeBm; stays
     * null when no user info is stored.
     */
    private String encode;
    private int upIndex;
    private boolean isUpload;
    private Gson gson = new GsonBuilder().create();

    private String letter;
    private String dialogTitle;
    @Override
    protected int getViewResId() {
        return R.layout.activity_check_address;
    }

    String yueStr="会员在商权访问时，显示的咨询电话\n咨询电话可以与注册账号不一致";

    /**
     * Sets up the screen, then fetches the shop record so that mShopId is known before the user
     * submits a new address.
     */
    @Override
    protected void init() {
        infoEntity = PhoneUtil.getUserInfo(this);
        if (infoEntity != null) {
            encode = infoEntity.getEnCode();
        }
        // Starts the picker at layer 1 so the first area response both fills and shows the dialog
        // in chooseAddress.
        mAddressLayer=1;
        ActionBarUtil.initActionBar(getSupportActionBar(), "商户地址修改",new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                isLogOut();
			}
		});


        llApplyCity.setOnClickListener(this);
        etApplyAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etApplyAddress.setHint("");
                }else {
                    etApplyAddress.setHint("请输入详细地址");
                }
            }
        });

        // Without user info there is no user id to send, so the shop lookup is skipped and mShopId
        // stays null for any later update.
        if (infoEntity == null) {
            return;
        }
        // The body is the Gson JSON of PostData, encrypted with DesUtil; the reply is decrypted
        // the same way before parsing.
        OkHttpUtil.postJson("http://service.mall.example/Index.asmx/ShopGetShopSellerInfo"
                , DesUtil.encrypt(new GsonBuilder().create().toJson(new PostData(infoEntity.getUserId(), "default", "整"))), new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String response) {
                        try {
                            String decrypt = DesUtil.decrypt(response);

                            dismissLoading();
                            ShopDetailEntity2 entityt = new GsonBuilder().create().fromJson(decrypt, ShopDetailEntity2.class);
                            ShopDetailEntity2.DataBeanX data = entityt.getData();
                            // Only a "200" code stores the shop id, taken from the first element
                            // of the data list. A parse error, null data or empty list lands in
                            // the empty catch and leaves mShopId unchanged.
                            if (data.getCode().equals("200")) {
                                ShopDetailEntity2.DataBeanX.DataBean bean = (ShopDetailEntity2.DataBeanX.DataBean) data.getData().get(0);
                                mShopId = bean.ShopId;
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(String url, String e) {

                    }
                });
    }

    /**
     * Asks for confirmation before leaving; only the confirm button calls onBackPressed, so
     * cancelling keeps the user on the screen.
     */
    private void isLogOut() {
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("商户地址还没完成，是否退出", "取消", "确定");
        confirmDialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
            @Override
            public void onBtnClick(View view) throws Exception {
                onBackPressed();
            }
        });
        confirmDialog.show(getFragmentManager(), "");
    }

    /**
     * Wipes the stored preferences and returns to MainActivity; FLAG_ACTIVITY_CLEAR_TOP removes
     * activities stacked above it if it is already in the task.
     */
    private void clearData() {
        SharedPreferencesUtil.clearData(CheckAddressActivity.this);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Handles the detail-address row and the submit button; the city row reaches onClick instead,
     * through the listener set in init.
     */
    @OnClick({R.id.ll_applyAddress,  R.id.tv_storeApply})
    public void apply(View view) {
        int i = view.getId();
        if (i == R.id.ll_applyAddress) {
            etApplyAddress.requestFocus();
        } else if (i == R.id.ll_applyCity) {

        } else if (i == R.id.tv_storeApply) {
            String trim = etApplyAddress.getText().toString();
            // Checks run in order: area chosen, address non-empty, no forbidden characters. Only
            // when all pass is the request sent.
            if (TextUtils.isEmpty(mPlaceId)) {
                ToastUtil.initToast(this, "请选择所在城市");
            } else if (etApplyAddress.getText().length() == 0) {
                ToastUtil.initToast(this, "请填写详细地址");
                etApplyAddress.requestFocus();
            } else if (trim.contains("\"")||trim.contains("\\")||trim.contains("|")){
                etApplyAddress.setText(trim.replace("\"", " ").replace("\\", " ").replace("|", " ").trim());
                //递归
                apply(view);
            } else {
                // The loading dialog shown here is closed by the update branch of onResponse, on
                // success via mHandler.
                PhoneUtil.hideKeyboard(view);

                loadingDialog = LoadingDialog.newInstance("更新中...");
                loadingDialog.show(getFragmentManager(), "");
                List<Address> address;
                try {
                    // Looks up at most one match for the area name (with '|' removed) followed by
                    // the typed address. An IOException falls back to an empty list, so the
                    // coordinates become 0.
                    Geocoder coder = new Geocoder(this,Locale.CHINA);
                    address = coder.getFromLocationName(tvApplyCity.getText().toString().replace("|","")+trim,1);
                }catch (IOException e){
                    e.printStackTrace();
                    address=new ArrayList<>();
                }

                // 格式：详细地址|经度|纬度
                StringBuffer buffer=new StringBuffer(trim);
                // '|' separates address, longitude and latitude, which is why apply strips '|'
                // from the typed text first.
                buffer.append("|");
                if (address != null && address.size()>0) {
                    buffer.append(address.get(0).getLongitude() + "|" + address.get(0).getLatitude());
                }else {
                    // With no geocoding match the value becomes "address|0|0", so the body always
                    // has three fields.
                    buffer.append("0"+"|"+"0");
                }

                // Splits the area id into province, city, county and street codes. For
                // "11|1101|110101" the split gives three parts: index 3 throws, the catch keeps
                // codeStreet as "default". An empty part, as from "11||1101", is also turned into
                // "default".
                String[] split = mPlaceId.replace("|", " ").split(" ");
                String codeProvince="default";
                try {
                    codeProvince=split[0];
                    if (TextUtils.isEmpty(codeProvince)){
                        codeProvince="default";
                    }
                }catch (Exception e){

                }

                String codeCity="default";
                try {
                    codeCity=split[1];
                    if (TextUtils.isEmpty(codeCity)){
                        codeCity="default";
                    }
                }catch (Exception e){
                }

                String codeCounty="default";
                try {
                    codeCounty=split[2];
                    if (TextUtils.isEmpty(codeCounty)){
                        codeCounty="default";
                    }
                }catch (Exception  e){

                }

                String codeStreet="default";
                try {
                    codeStreet=split[3];
                    if (TextUtils.isEmpty(codeStreet)){
                        codeStreet="default";
                    }
                }catch (Exception  e){

                }

                // mShopId may still be null here if the shop lookup in init failed or was skipped.
                String updateAddressEntity = gson.toJson(new UpdateAddressEntity(mShopId, codeProvince, codeCity, codeCounty, codeStreet, buffer.toString()));
                Log.e("loge",updateAddressEntity);

                // The reply returns through onResponse, whose UpdateShopSellerAddress branch
                // decides whether to close the screen.
                OkHttpUtil.postJson("http://service.mall.example/Index.asmx/UpdateShopSellerAddress", DesUtil.encrypt(updateAddressEntity), this);
            }
        }
    }

    /**
     * Uploads a bitmap as a stream with the encoded user value. A null bitmap only shows an error
     * toast, and isUpload is set just before sending.
     */
    private void decodeBm(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.initToast(CheckAddressActivity.this, "图片错误");
        } else {
            loadingDialog = LoadingDialog.newInstance("上传中...");
            loadingDialog.show(getFragmentManager(), "");
            isUpload = true;
            OkHttpUtil.postStream("http://service.mall.example/Index.asmx/UpLoadImg", encode, bitmap, this);
        }

    }


    /**
     * Message 1 is sent after a successful address update. It stores the "check01" flag, closes
     * the loading dialog and finishes the activity on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    SharedPreferencesUtil.saveData(CheckAddressActivity.this, "check01", "once", "once");
                    dismissLoading();
                    finish();
                    break;

            }
        }
    };

    /**
     * Single callback for every request made with this activity as listener; an empty response is
     * ignored without dismissing any dialog.
     */
    @Override
    public void onResponse(String url, String response) {
        if (!TextUtils.isEmpty(response)) {
            // Area-list replies are parsed as plain JSON, not decrypted; a 200 reply is cached
            // under the request URL before the city dialog opens.
            if ("http://service.mall.example/Index.asmx/GetAreaList".equals(url)) {
                dismissLoading();
                Gson gson = new Gson();
                AreaListEntity entity = gson.fromJson(response, AreaListEntity.class);
                if (entity.getCode() == 200) {
                    CacheUtil.setUrlCache(this, "http://service.mall.example/Index.asmx/GetAreaList", response);
                    chooseCity();
                } else {
                    ToastUtil.initToast(CheckAddressActivity.this, entity.getMessage());
                }
            } else if ("http://service.mall.example/Index.asmx/GetDataItemList".equals(url)) {
                dismissLoading();
                String decrypt = DesUtil.decrypt(response);
                type = new Gson().fromJson(decrypt, StoreTypeEntity.class);
                if (type.getCode() != 200) {
                    ToastUtil.initToast(CheckAddressActivity.this, type.getMessage());
                }
            } else if ("http://service.mall.example/Index.asmx/App_SettledApplication".equals(url)) {
                String decrypt = DesUtil.decrypt(response);
                Log.e("loge", "提交入驻申请： " + decrypt);
                dismissLoading();
                Gson gson = new Gson();
                SingleWordEntity entity = gson.fromJson(decrypt, SingleWordEntity.class);
                ToastUtil.initToast(CheckAddressActivity.this, entity.getMessage());
                // Only a "200" code sets RESULT_OK and finishes; other codes just show the server
                // message.
                if (entity.getCode().equals("200")) {
                    setResult(RESULT_OK);
                    finish();
                }
            }  else if ("http://service.mall.example/Index.asmx/GetAreaList_areaId".equals(url)) {

                // Answers both the first layer-0 request from onClick and the child requests from
                // the dialog callbacks. mAddressLayer tells chooseAddress which dialog level to
                // fill.
                dismissDialog();
                android.util.Log.e("loge", "地址" + response);
                try {
                    Gson gson = new Gson();
                    AreaListEntity entity = gson.fromJson(response, AreaListEntity.class);
                    if (entity.getCode() == 200) {
                        chooseAddress(response);
                    } else if (entity.getCode()==400){
                        if (mAddressLayer==3){
                            addressDialog.setComplete2();
                        }else
                        {
                            addressDialog.setComplete3();
                        }


                    }
                } catch (Exception e) {

                }
            } else if ("http://service.mall.example/Index.asmx/UpdateShopSellerAddress".equals(url)) {
                try {
                    String decrypt = DesUtil.decrypt(response);
                    Gson gson = new Gson();
                    OkEntity entity = gson.fromJson(decrypt, OkEntity.class);
                    ToastUtil.showToast(this, entity.getMessage());
                    // On "200" the loading dialog stays up until mHandler closes it together with
                    // the screen. Any other code, or a decrypt or parse failure, only dismisses
                    // it.
                    if (entity.getCode().equals("200")) {
                        mHandler.sendEmptyMessage(1);
                    }else {
                        dismissLoading();
                    }

                } catch (Exception e) {
                    dismissLoading();
                }
            }

        }
    }

    /**
     * Shared by every request that uses this listener, so any failed request closes the current
     * loading dialog and shows one generic toast.
     */
    @Override
    public void onFailure(String url, String e) {
        dismissLoading();
        ToastUtil.initToast(this, "网络请求失败，请稍后重试");
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Opens the plain area dialog after a GetAreaList reply; a tapped item with a non-empty tag
     * sets mPlaceId and the displayed name.
     */
    private void chooseCity() {
        ChooseAddressDialog addressDialog = ChooseAddressDialog.newInstance();
        addressDialog.setOnItemClickListener(new BaseDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                String placeId = (String) view.getTag();
                String placeName = (String) view.getTag(R.id.tag_relation);
                if (!TextUtils.isEmpty(placeId)) {
                    mPlaceId = placeId;
                    tvApplyCity.setText(placeName);
                }
            }
        });
        addressDialog.show(getFragmentManager());
    }
    /**
     * Current depth of the area picker, from 1 to 4, set by onClick and by the dialog's layer
     * callbacks. chooseAddress reads it to route each area reply.
     */
    int mAddressLayer;
    /**
     * Layer 1 fills the first level, registers this activity for item clicks and shows the dialog.
     * Layers 2 to 4 only refresh the already shown dialog, and any other value does nothing.
     */
    private void chooseAddress(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Gson gson = new Gson();
            AreaListEntity result = gson.fromJson(msg, AreaListEntity.class);
            if (mAddressLayer == 1) {
                addressDialog.setChooseData1(msg);
                addressDialog.setOnItemClickListener(this);
                addressDialog.show(getFragmentManager());
            } else if (mAddressLayer == 2) {
                addressDialog.setChooseData2(msg);
            } else if (mAddressLayer == 3) {
                addressDialog.setChooseData3(msg);
            }else if (mAddressLayer == 4) {
                addressDialog.setChooseData4(msg);
            }
        }
    }



    /**
     * Returning true for the Next action or the Enter key consumes it, so the keyboard does not
     * move focus or act further.
     */
    @OnEditorAction({R.id.et_applyAddress})
    public boolean onEditAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_NEXT || (null != keyEvent && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

            return true;
        }
        return false;
    }
    /**
     * Asks the server to delete a file by name; the listener is null, so the reply is not handled.
     */
    private void delFile(String name) {
        OkHttpUtil.postJson("http://service.mall.example/Index.asmx/DeleteFile", DesUtil.encrypt(new GsonBuilder().create().toJson(new DeleteFile(name))), null);
    }

    /**
     * The back key opens the exit confirmation instead of leaving, and returning false leaves the
     * key-up unconsumed.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isLogOut();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tapping the city row restarts the picker at layer 1 and requests the top-level areas with id
     * "0".
     */
    @Override
    public void onClick(View view) {
        mAddressLayer = 1;
        loadingDialog = LoadingDialog.newInstance("获取地址数据中...");
        loadingDialog.show(getFragmentManager(), "0");
        OkHttpUtil.postJsonByAddress("http://service.mall.example/Index.asmx/GetAreaList_areaId", "0", this);
    }

    /**
     * Same as dismissLoading; used by the area-list branch of onResponse.
     */
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Receives clicks from addressDialog; only an address item with a non-empty tag replaces
     * mPlaceId and the city text.
     */
    @Override
    public void onItemClick(View view) {
        if (view.getId() == R.id.ll_addressItem) {
                String placeId = (String) view.getTag();
                String placeName = (String) view.getTag(R.id.tag_relation);
                if (!TextUtils.isEmpty(placeId)) {
                    mPlaceId = placeId;
                    tvApplyCity.setText(placeName);
                }
        }
    }



    /**
     * Created once with the activity, so the same dialog keeps its state across layers. The level
     * callbacks request the children of the chosen area id, and the layer callbacks record the
     * depth that the next reply belongs to.
     */
    ChooseAddressDialogsByShop addressDialog = ChooseAddressDialogsByShop.newInstance(new ChooseAddressDialogsByShop.setChooseLevelListerner() {

        @Override
        public void chooseLevel1() {

        }

        @Override
        public void chooseLevel2(String s) {
            OkHttpUtil.postJsonByAddress("http://service.mall.example/Index.asmx/GetAreaList_areaId", s, CheckAddressActivity.this);
        }

        @Override
        public void chooseLevel3(String s) {
            OkHttpUtil.postJsonByAddress("http://service.mall.example/Index.asmx/GetAreaList_areaId", s, CheckAddressActivity.this);
        }

        @Override
        public void chooseLevel4(String s) {
            OkHttpUtil.postJsonByAddress("http://service.mall.example/Index.asmx/GetAreaList_areaId", s, CheckAddressActivity.this);
        }

        @Override
        public void layerInit(int i) {
            mAddressLayer = i;
        }

        @Override
        public void layerUP(int i) {
            mAddressLayer = i;

        }

        @Override
        public void layerDown(int i) {
            mAddressLayer = i;

        }
    });


    /**
     * Shop id from the lookup in init, sent in the update body; stays null until that lookup
     * succeeds.
     */
    private String mShopId;

    /**
     * Request body for the shop lookup; Gson writes the fields under their own names, UserId,
     * ShopId and Action.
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
}

/*
 * Drives a merchant application form: the user uploads photos through child screens, picks a
 * region and a business type from server-fed dialogs, fills in an address and a name, and submits.
 * Uploaded file paths come back through onActivityResult and are kept in string fields that both
 * the submit checks and the back-press cleanup read. Every network reply arrives at onResponse,
 * which branches on the request url, so each endpoint's reply handling lives there rather than
 * next to its call. The region picker is a multi-level dialog whose current depth, mAddressLayer,
 * decides where each area-list reply is sent. Submission builds a SettleApply, serializes it to
 * JSON, encrypts it with DesUtil and posts it; a success reply finishes the screen with RESULT_OK.
 */
package com.eldaria.commercepower.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.base.BaseDialog;
import com.eldaria.commercepower.custom.ChooseAddressDialog;
import com.eldaria.commercepower.custom.ChooseAddressDialogs3;
import com.eldaria.commercepower.custom.ChooseTypeDialog;
import com.eldaria.commercepower.custom.ConfirmDialog;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.AreaListEntity;
import com.eldaria.commercepower.model.DeleteFile;
import com.eldaria.commercepower.model.SettleApply;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.StoreTypeEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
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

public class StoreApplyActivity extends BaseActivity implements OkHttpUtil.OnDataListener, View.OnClickListener, BaseDialog.OnItemClickListener {

    @Bind(R.id.sdv_applyStoreImg)
    public SimpleDraweeView sdvStoreImg;
    @Bind(R.id.sdv_applyAuthImg)
    public SimpleDraweeView sdvAuthImg;
    @Bind(R.id.sdv_applyIdImgA)
    public SimpleDraweeView sdvIdImgA;
    @Bind(R.id.sdv_applyIdImgB)
    public SimpleDraweeView sdvIdImgB;
    @Bind(R.id.sdv_applyRoom0)
    public SimpleDraweeView sdvRoom0;
    @Bind(R.id.sdv_applyRoom1)
    public SimpleDraweeView sdvRoom1;
    @Bind(R.id.sdv_applyCommitLetter)
    public SimpleDraweeView sdvCommitLetter;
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

    UserInfoEntity.DataEntity infoEntity;
    /**
     * Relative path returned by the storefront upload screen (request 12); empty means nothing has
     * been uploaded yet. It is displayed by prefixing the file host, and it is sent for deletion
     * if the user backs out.
     */
    private String headIcon;
    private String license;
    /**
     * idA and idB are both filled from request 14, and tax and tax1 from request 16; submission
     * requires all four.
     */
    private String idA, idB, tax, tax1;
    private String letter;
    /**
     * Area id picked in a region dialog; only a tapped item with a non-empty id replaces it.
     */
    private String mPlaceId;
    private String typeId;
    private Gson gson = new GsonBuilder().create();
    /**
     * Last parsed type-list reply. apply reuses it without a new request while its code is 200,
     * and chooseType reserializes it for the dialog.
     */
    private StoreTypeEntity type;
    /**
     * Holds only the most recently shown loading dialog, so dismissLoading and dismissDialog close
     * that one and no earlier instance.
     */
    private LoadingDialog loadingDialog;
    private String dialogTitle;
    @Bind(R.id.ll_applyCity)
    LinearLayout llApplyCity;
    private String RecommendCode;

    @Override
    protected void init() {
        infoEntity = PhoneUtil.getUserInfo(this);


        // The region picker starts at its top level; onClick resets this again before each new
        // selection.
        mAddressLayer = 1;
        // The action bar's back arrow goes through the same exit prompt as the hardware back key
        // in onKeyUp.
        ActionBarUtil.initActionBar(getSupportActionBar(), "商户申请", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLogOut();
            }
        });

        // The region row uses the activity's own onClick rather than apply; that handler starts
        // the area request at level 1.
        llApplyCity.setOnClickListener(this);
    }

    /**
     * Asks before leaving an unfinished application. A button click calls onBackPressed, which
     * then decides between leaving at once and a second prompt that deletes uploaded files.
     */
    private void isLogOut() {
        final ConfirmDialog dialog = ConfirmDialog.newInstance("商户申请还没完成，是否退出", "取消", "确定");
        dialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
            @Override
            public void onBtnClick(View view) throws Exception {
                onBackPressed();
            }
        });
        dialog.show(getFragmentManager(), "");
    }

    private void clearData() {
        SharedPreferencesUtil.clearData(this);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected int getViewResId() {
        return R.layout.activity_store_apply;
    }

    /**
     * Single entry point for all rows bound in the view binder, dispatched by view id. Upload rows
     * open a child screen with a title and a request code that onActivityResult maps back to a
     * field: 12 storefront, 13 licence, 14 ID pair, 16 indoor pair, 17 letter.
     */
    @OnClick({R.id.ll_applyAuthImg, R.id.ll_applyStoreImg, R.id.ll_applyTaxImg, R.id.ll_applyIdImg, R.id.ll_applyType, R.id.ll_applyCommitLetter, R.id.ll_applyAddress, R.id.tv_storeApply})
    public void apply(View view) {
        Intent intent;
        switch (view.getId()) {
            // 上传门面照片
            case R.id.ll_applyStoreImg:
                intent = new Intent(this, UploadStoreImgActivity.class);
                intent.putExtra("title", "门面照片");
                startActivityForResult(intent, 12);
                break;
            // 上传营业执照
            case R.id.ll_applyAuthImg:
                intent = new Intent(this, UploadStoreImgActivity.class);
                intent.putExtra("title", "营业执照");
                startActivityForResult(intent, 13);
                break;
            // 上传身份证
            case R.id.ll_applyIdImg:
                intent = new Intent(this, UploadIdImgActivity.class);
                intent.putExtra("title", "身份证正反面");
                startActivityForResult(intent, 14);
                break;

            // 上传室内照片
            case R.id.ll_applyTaxImg:
                intent = new Intent(this, UploadIdImgActivity.class);
                intent.putExtra("title", "室内照片");
                startActivityForResult(intent, 16);
                break;
            // 上传承诺书
            case R.id.ll_applyCommitLetter:
                intent = new Intent(this, UploadStoreImgActivity.class);

                intent.putExtra("title", "承诺书");
                startActivityForResult(intent, 17);
                break;

            // 所处区域
            case R.id.ll_applyCity:
                // The region row is handled by onClick, set up in init, and ll_applyCity is not
                // among the ids bound to apply, so this case does nothing.
                break;
            // 详细地址
            case R.id.ll_applyAddress:
                // Tapping anywhere on the address row moves focus into its text field.
                etAddress.requestFocus();
                break;
            // 经营范围
            case R.id.ll_applyType:
                // The type list is fetched only when nothing is cached or the cached reply had a
                // non-200 code. In that case the dialog opens later, from the GetDataItemList
                // branch of onResponse, not here.
                if (type == null || type.getCode() != 200) {
                    loadingDialog = LoadingDialog.newInstance("获取商家类型中...");
                    loadingDialog.show(getFragmentManager(), "");
                    OkHttpUtil.postJson("http://api.store.example/Index.asmx/GetDataItemList", "0", this);
                } else {
                    chooseType();
                }
                break;
            // 提交
            case R.id.tv_storeApply:
                // Address and nick are read before the checks. The sanitizing branches below
                // rewrite a field and call apply again, so these locals are read afresh on that
                // call.
                final String address = etAddress.getText().toString();
                final String nick = etNick.getText().toString();
                // Trimmed here; an empty value is replaced with "default" when the payload is
                // built.
                RecommendCode = etApplyCode.getText().toString().trim();
                // Checks run in a fixed order and stop at the first failure, so each tap shows at
                // most one toast.
                if (TextUtils.isEmpty(headIcon))
                    ToastUtil.initToast(this, "请上传门面照片");
                else if (TextUtils.isEmpty(license))
                    ToastUtil.initToast(this, "请上传营业执照");
                else if (TextUtils.isEmpty(idA) || TextUtils.isEmpty(idB))
                    ToastUtil.initToast(this, "请上传身份证");
                else if (TextUtils.isEmpty(tax) || TextUtils.isEmpty(tax1))
                    ToastUtil.initToast(this, "请上传室内照片");
                else if (TextUtils.isEmpty(mPlaceId))
                    ToastUtil.initToast(this, "请选择所在城市");
                else if (etAddress.getText().length() == 0) {
                    ToastUtil.initToast(this, "请填写详细地址");
                    etAddress.requestFocus();
                } else if (address.contains("\"") || address.contains("\\") || address.contains("|")) {
                    // Double quote, backslash and pipe are replaced with spaces, the result is
                    // trimmed, and apply runs again to re-check the field. The pipe matters
                    // because the address is later joined to its coordinates with "|" separators.
                    // Example: A|B becomes "A B", which then passes, while an address of only "|"
                    // trims to empty and fails the empty-address check on re-entry.
                    etAddress.setText(address.replace("\"", " ").replace("\\", " ").replace("|", " ").trim());
                    apply(view);
                } else if (TextUtils.isEmpty(typeId))
                    ToastUtil.initToast(this, "请选择经营范围");
                else if (etNick.getText().length() == 0) {
                    ToastUtil.initToast(this, "请填写商户名称");
                    etNick.requestFocus();
                } else if (nick.contains("\"") || nick.contains("\\")) {
                    // The nick gets the same treatment for quote and backslash only; a pipe is
                    // kept in the name.
                    etNick.setText(nick.replace("\"", " ").replace("\\", " ").trim());
                    apply(view);

                } else {
                    PhoneUtil.hideKeyboard(view);
                    loadingDialog = LoadingDialog.newInstance("提交中...");
                    loadingDialog.show(getFragmentManager(), "");

                    List<Address> addresses;
                    try {
                        // The city label, with its "|" characters removed, is prefixed to the
                        // street address as the geocoding query, asking for at most one match. An
                        // IOException is treated the same as no match.
                        addresses = new Geocoder(this, Locale.CHINA).getFromLocationName(tvCity.getText().toString().replace("|", "") + address, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        addresses = new ArrayList<>();
                    }
                    // The address is sent as address|longitude|latitude, falling back to 0|0 when
                    // there is no match. Example: "Road 8" matched at longitude 116.4 and latitude
                    // 39.9 gives "Road 8|116.4|39.9".
                    StringBuffer addressBuffer = new StringBuffer(address + "|");
                    if (addresses != null && addresses.size() > 0) {
                        addressBuffer.append(addresses.get(0).getLongitude() + "|" + addresses.get(0).getLatitude());
                    } else addressBuffer.append("0|0");
                    // Arguments follow the SettleApply constructor's order, in which tax1 comes
                    // after nick rather than next to tax.
                    String s = gson.toJson(new SettleApply(SharedPreferencesUtil.getUserId(this), headIcon, license, idA, idB, tax, mPlaceId, addressBuffer.toString(), typeId, nick, tax1,
                            (RecommendCode == null || "".equals(RecommendCode)) ? "default" : RecommendCode));


                    // The JSON is encrypted before posting; the reply is decrypted in the
                    // SettledApplication branch of onResponse.
                    String encrypt = DesUtil.encrypt(s);
                    Log.e("loge", s);
                    OkHttpUtil.postJson("http://api.store.example/Index.asmx/SettledApplication", encrypt, this);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored unless RESULT_OK, so a cancelled upload keeps the previous path and
        // image. The returned path is relative and is displayed by prefixing the file host.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 12:
                    headIcon = data.getStringExtra("filePath");
                    sdvStoreImg.setImageURI(Uri.parse("http://files.store.example" + headIcon));
                    break;
                case 13:
                    license = data.getStringExtra("filePath");
                    sdvAuthImg.setImageURI(Uri.parse("http://files.store.example" + license));
                    break;
                // Request 14 returns two paths under imgA and imgB, filling idA and idB together;
                // request 16 uses the same keys for tax and tax1.
                case 14:
                    idA = data.getStringExtra("imgA");
                    idB = data.getStringExtra("imgB");
                    sdvIdImgA.setImageURI(Uri.parse("http://files.store.example" + idA));
                    sdvIdImgB.setImageURI(Uri.parse("http://files.store.example" + idB));

                    break;
                case 16:
                    tax = data.getStringExtra("imgA");
                    tax1 = data.getStringExtra("imgB");
                    sdvRoom0.setImageURI(Uri.parse("http://files.store.example" + tax));
                    sdvRoom1.setImageURI(Uri.parse("http://files.store.example" + tax1));
                    break;
                case 17:
                    letter = data.getStringExtra("filePath");
                    sdvCommitLetter.setImageURI(Uri.parse("http://files.store.example" + letter));
                    break;
            }
    }

    /**
     * Current depth of the region picker, 1 to 4. The dialog's layer callbacks set it and onClick
     * resets it to 1; chooseAddress and the code-400 branch of onResponse read it.
     */
    int mAddressLayer;

    /**
     * Created once with the activity and reused for every region selection. Picking an entry at
     * levels 2 to 4 posts its area id, and the reply returns through onResponse to chooseAddress
     * for the current layer.
     */
    ChooseAddressDialogs3 addressDialog = ChooseAddressDialogs3.newInstance(new ChooseAddressDialogs3.setChooseLevelListerner() {
        @Override
        public void chooseLevel1() {

        }

        @Override
        public void chooseLevel2(String curAreaId) {
            OkHttpUtil.postJsonByAddress("http://api.store.example/Index.asmx/GetAreaList_areaId", curAreaId, StoreApplyActivity.this);

        }

        @Override
        public void chooseLevel3(String curAreaId) {
            OkHttpUtil.postJsonByAddress("http://api.store.example/Index.asmx/GetAreaList_areaId", curAreaId, StoreApplyActivity.this);
        }

        @Override
        public void chooseLevel4(String curAreaId) {
            OkHttpUtil.postJsonByAddress("http://api.store.example/Index.asmx/GetAreaList_areaId", curAreaId, StoreApplyActivity.this);
        }

        @Override
        public void layerInit(int addressLayer) {
            mAddressLayer = addressLayer;
        }

        @Override
        public void layerUP(int addressLayer) {
            mAddressLayer = addressLayer;

        }

        @Override
        public void layerDown(int addressLayer) {
            mAddressLayer = addressLayer;

        }
    });

    /**
     * Dispatches every reply by its request url. An empty result is ignored entirely, so any
     * loading dialog stays open.
     */
    @Override
    public void onResponse(String url, String result) {
        if (!TextUtils.isEmpty(result)) {
            // A 200 reply is cached under its url before the city dialog opens; any other code
            // shows the server message.
            if ("http://api.store.example/Index.asmx/GetAreaList".equals(url)) {
                dismissLoading();
                AreaListEntity areaListEntity = new Gson().fromJson(result, AreaListEntity.class);
                if (areaListEntity.getCode() == 200) {
                    CacheUtil.setUrlCache(this, "http://api.store.example/Index.asmx/GetAreaList", result);
                    chooseCity();
                } else ToastUtil.initToast(this, areaListEntity.getMessage());
            } else if ("http://api.store.example/Index.asmx/GetDataItemList".equals(url)) {
                dismissLoading();
                // Type-list and submission replies are encrypted and are decrypted before Gson
                // parses them, while area-list replies are parsed as they arrive.
                result = DesUtil.decrypt(result);
                type = new Gson().fromJson(result, StoreTypeEntity.class);
                if (type.getCode() == 200)
                    chooseType();
                else ToastUtil.initToast(this, type.getMessage());
            } else if ("http://api.store.example/Index.asmx/SettledApplication".equals(url)) {
                result = DesUtil.decrypt(result);
                Log.e("loge", "提交入驻申请： " + result);
                dismissLoading();
                SingleWordEntity wordEntity = new Gson().fromJson(result, SingleWordEntity.class);
                ToastUtil.initToast(this, wordEntity.getMessage());
                // Here the code is a String compared with "200". The message is shown whatever the
                // outcome, and only success closes the screen with RESULT_OK.
                if (wordEntity.getCode().equals("200")) {
                    setResult(RESULT_OK);
                    finish();
                }
            } else if ("http://api.store.example/Index.asmx/GetAreaList_areaId".equals(url)) {
                dismissDialog();
                android.util.Log.e("loge", "地址" + result);
                try {
                    AreaListEntity areaListEntity = new Gson().fromJson(result, AreaListEntity.class);
                    //网络请求成功
                    if (areaListEntity.getCode() == 200) {
                        chooseAddress(result);
                    } else if (areaListEntity.getCode() == 400) {
                        // Code 400 is treated as the end of the area tree at the current depth: at
                        // layer 3 the dialog gets setComplete2, at any other layer setComplete3.
                        // Any exception in this branch is swallowed, leaving the dialog as it was.
                        if (mAddressLayer == 3) {
                            addressDialog.setComplete2();
                        } else {
                            addressDialog.setComplete3();
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Opens the one-level city dialog. The tapped view carries the area id as its tag and the city
     * name under tag_relation, and an empty id leaves the current choice unchanged.
     */
    private void chooseCity() {
        final ChooseAddressDialog dialog = ChooseAddressDialog.newInstance();
        dialog.setOnItemClickListener(new BaseDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                String placeId = (String) view.getTag();
                String city = (String) view.getTag(R.id.tag_relation);
                if (!TextUtils.isEmpty(placeId)) {
                    mPlaceId = placeId;
                    tvCity.setText(city);
                    llApplyCity.setClickable(true);
                }

            }
        });
        dialog.show(getFragmentManager());
    }

    private void chooseAddress(String result) {
        if (!TextUtils.isEmpty(result)) {
            AreaListEntity areaList = new Gson().fromJson(result, AreaListEntity.class);
            // Layer 1 loads the top list, registers the activity as item listener and shows the
            // dialog, while deeper layers only load data into the dialog already showing. A layer
            // outside 1 to 4 drops the reply.
            if (mAddressLayer == 1) {
                addressDialog.setChooseData1(result);
                addressDialog.setOnItemClickListener(this);
                addressDialog.show(getFragmentManager());
            } else if (mAddressLayer == 2) {
                addressDialog.setChooseData2(result);
            } else if (mAddressLayer == 3) {
                addressDialog.setChooseData3(result);
            } else if (mAddressLayer == 4) {
                addressDialog.setChooseData4(result);
            }
        }
    }

    /**
     * Passes the cached type reply to the dialog as JSON. The chosen view's tag is the type id,
     * and tag_relation holds the label shown in tvType.
     */
    private void chooseType() {
        final ChooseTypeDialog dialog = ChooseTypeDialog.newInstance(gson.toJson(type), dialogTitle);
        dialog.setOnItemClickListener(new BaseDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                String typeId = (String) view.getTag();
                String type = (String) view.getTag(R.id.tag_relation);
                if (!TextUtils.isEmpty(typeId)) {
                    StoreApplyActivity.this.typeId = typeId;
                    tvType.setText(type);
                }
            }
        });
        dialog.show(getFragmentManager());
    }


    @OnEditorAction(R.id.et_applyAddress)
    public boolean onEditAction(TextView v, int actionId, KeyEvent event) {
        // Either the IME's Next action or an Enter key event moves focus to the nick field and
        // consumes the event. The event may be null for IME actions, hence the null check.
        if (actionId == EditorInfo.IME_ACTION_NEXT
                || (event != null
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            etNick.requestFocus();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {

        // Leaves directly only when none of headIcon, license, idA, idB, tax and letter is set.
        // Otherwise it asks first, and on the confirm button posts a delete for every non-empty
        // path, tax1 included, before leaving.
        if (TextUtils.isEmpty(headIcon) && TextUtils.isEmpty(license) && TextUtils.isEmpty(idA) && TextUtils.isEmpty(idB) && TextUtils.isEmpty(tax) && TextUtils.isEmpty(letter)) {
            super.onBackPressed();
        } else {
            final ConfirmDialog dialog = ConfirmDialog.newInstance("图片已上传, 真的要返回上一页吗?", "再想想", "返回");
            dialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
                @Override
                public void onBtnClick(View view) throws Exception {
                    if (view.getId() == R.id.btn_confirmDialog) {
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
                        if (!TextUtils.isEmpty(tax1)) {
                            delFile(tax1);
                        }
                        if (!TextUtils.isEmpty(letter)) {
                            delFile(letter);
                        }
                        // Calls the superclass directly so the upload check above does not run
                        // again.
                        StoreApplyActivity.super.onBackPressed();

                    }


                }
            });
            dialog.show(getFragmentManager(), "");
        }
    }

    /**
     * Posts the encrypted DeleteFile JSON with a null listener, so neither the reply nor a failure
     * reaches this activity, and leaving the screen does not wait for it.
     */
    private void delFile(String file) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        String s = gson.toJson(new DeleteFile(file));
        String encrypt = DesUtil.encrypt(s);
        OkHttpUtil.postJson("http://api.store.example/Index.asmx/DeleteFile", encrypt, null);
    }

    /**
     * Any failed request, whatever its url, closes the loading dialog and shows one generic toast.
     */
    @Override
    public void onFailure(String url, String result) {
        dismissLoading();
        ToastUtil.initToast(this, "网络请求失败，请稍后重试");
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing the back key shows the exit prompt and returns false; other keys are passed to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isLogOut();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Each tap on the region row restarts at layer 1 and posts "0" as the area id, so an
        // earlier partial pick is discarded.
        mAddressLayer = 1;
        loadingDialog = LoadingDialog.newInstance("获取地址数据中...");
        loadingDialog.show(getFragmentManager(), "0");
        OkHttpUtil.postJsonByAddress("http://api.store.example/Index.asmx/GetAreaList_areaId", "0", this);
    }

    private void dismissDialog() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Handles item clicks from the region dialog, where only tv_addressItem views count. The tag
     * is the area id and tag_relation the display name; that name goes into tvCity, whose "|"
     * characters are stripped before geocoding.
     */
    @Override
    public void onItemClick(View view) {
        if (view.getId() == R.id.tv_addressItem) {
            String id = (String) view.getTag();
            String name = (String) view.getTag(R.id.tag_relation);
            if (!TextUtils.isEmpty(id)) {
                mPlaceId = id;
                tvCity.setText(name);
                llApplyCity.setClickable(true);
            }
        }
    }
}

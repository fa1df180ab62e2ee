/*
 * Shows and edits the signed-in user's profile (avatar, nickname, real name, gender, location,
 * mobile) and handles logout. The profile comes from a cached entity or, if none exists, from an
 * encrypted request. Most server calls use this activity as their listener, and onResponse tells
 * the answers apart by request URL. Some edits open a child activity and return through
 * onActivityResult, which then calls getUserInfo to refetch and recache. Others, such as gender,
 * avatar and location, post an UpdateUserInfo field/value pair directly. Location picking uses a
 * four-level dialog whose current level is tracked in mAddressLayer.
 */
package com.eldaria.commercepower.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.base.BaseDialog;
import com.eldaria.commercepower.custom.ChooseAddressDialogs2;
import com.eldaria.commercepower.custom.ConfirmDialog;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.custom.UploadImgDialog;
import com.eldaria.commercepower.event.HomeLoginStateSynEvent;
import com.eldaria.commercepower.model.AreaListEntity;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UpdateUserInfo;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.BitMapUtil;
import com.eldaria.commercepower.util.CrcUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.SystemUtil;
import com.eldaria.commercepower.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity implements three listener interfaces itself, so it receives network callbacks,
 * upload-dialog button clicks and address-dialog item clicks. onItemClick serves both dialogs by
 * switching on view id.
 */
public class UserInfoActivity extends BaseActivity implements OkHttpUtil.OnDataListener, UploadImgDialog.OnItemClickListener, BaseDialog.OnItemClickListener {
    private static final String BASE_IMG_URL = "https://images.shop.example";
    private static final String ADDR_GET_USERENTITY = "https://api.shop.example/Index.asmx/GetEntityUser";
    private static final String ADDR_UPDATE_USERENTITY = "https://api.shop.example/Index.asmx/UpdateUserEntity";
    private static final String ADDR_UPDATE_IMG = "https://api.shop.example/Index.asmx/UpLoadImg";
    private static final String ADDR_GET_AREA_LIST = "https://api.shop.example/Index.asmx/GetAreaList_areaId";
    /**
     * Key passed to DesUtil.encrypt only when caching the profile JSON in preferences. Request
     * bodies use the single-argument encrypt instead.
     */
    private static final String USER_INFO_SECRET = "YOUR_DES_KEY";

    /**
     * Request codes matched in onActivityResult; they must stay distinct from each other.
     */
    private static final int REQUEST_OPEN_ALBUM = 1;
    private static final int REQUEST_OPEN_CAMERA = 2;
    private static final int REQUEST_OPEN_CAMERA_PERMISSION = 4100;
    private static final int CHANGE_NICKNAME_REQUEST_CODE = 12289;
    private static final int CHANGE_MOBILE_REQUEST_CODE = 12290;
    private static final int CHANGE_USER_INFO_REQUEST_CODE = 12291;
    private static final int CHANGE_LOCATION_REQUEST_CODE = 12292;

    @Bind(R.id.tv_nickname)
    public TextView tvNickName;
    @Bind(R.id.tv_RealName)
    public TextView tvRealName;
    @Bind(R.id.sdv_userHead)
    public SimpleDraweeView sdv_userHead;
    @Bind(R.id.tv_account_name)
    public TextView tvAccountName;
    @Bind(R.id.tv_location)
    public TextView tvLocation;
    @Bind(R.id.tv_mobile_binding)   //修改手机
    public TextView tv_mobile_binding;
    @Bind(R.id.switch_gender)      //选择性别
    public Switch mSwitch;
    @Bind(R.id.tv_userInfoData)    //选择性别
    public TextView tvMale;
    @Bind(R.id.tv_genderFemale)    //选择性别
    public TextView tvFemale;
    /**
     * Package-private rather than public, which is still enough for the generated binder in the
     * same package to assign it.
     */
    @Bind(R.id.ll_location)
            LinearLayout ll_location;

    private Gson gson;
    /**
     * The profile shown on screen. Several click handlers and the upload path dereference it, so
     * they require loadData or a fetch to have set it first.
     */
    UserInfoEntity.DataEntity infoEntity;
    String userId;
    /**
     * True while an avatar upload is in flight. It blocks opening a second upload dialog and is
     * cleared on every upload outcome.
     */
    private boolean isUpdating;
    private LoadingDialog loadingDialog;
    private DialogFragment tipsDialog;

    /**
     * This Gson builds request bodies; responses are parsed with fresh Gson instances.
     */
    public UserInfoActivity() {
        gson = new GsonBuilder().create();
    }
    @Override
    protected void init() {
        // A null cached profile makes loadData fall back to a network fetch.
        infoEntity = PhoneUtil.getUserInfo(this);
        userId = SharedPreferencesUtil.getUserId(this);

        ActionBarUtil.initActionBar(getSupportActionBar(), "个人资料", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Starting at level 1 means the first area-list response opens the address dialog in
        // chooseAddress.
        mAddressLayer = 1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtil.makeNull();
    }

    @Override
    protected void loadData() {
        // With a cached entity, the views are filled directly. Without one, the profile is
        // fetched, and onResponse calls this method again once infoEntity is set, so a cold start
        // runs it twice.
        if (infoEntity != null) {
            // The stored head-icon path is appended to the image base URL, for example "/a.jpg"
            // becomes the base followed by "/a.jpg", and the SimpleDraweeView loads the result.
            sdv_userHead.setImageURI(Uri.parse(BASE_IMG_URL + infoEntity.getHeadIcon()));
            // Nickname and real name must be non-null because equals is called on them; an empty
            // value shows a placeholder label instead.
            tvNickName.setText(infoEntity.getNickName().equals("") ? "红粉" : infoEntity.getNickName());
            tvAccountName.setText(infoEntity.getMobile());
            tvRealName.setText(infoEntity.getRealName().equals("") ? "未设置" : infoEntity.getRealName());
            if (infoEntity.getGender() != null) {
                // Gender "女" checks the switch and greys the male label (#888888) while darkening
                // the female one (#333333). Any other non-empty value leaves the switch as it is
                // and highlights male.
                if (("" + infoEntity.getGender()).length() > 0) {
                    if ("女".equals(infoEntity.getGender())) {
                        mSwitch.setChecked(true);
                        tvMale.setText(Html.fromHtml("<font color=#888888>男</font>"));
                        tvFemale.setText(Html.fromHtml("<font color=#333333>女</font>"));
                    } else {
                        tvMale.setText(Html.fromHtml("<font color=#333333>男</font>"));
                        tvFemale.setText(Html.fromHtml("<font color=#888888>女</font>"));
                    }
                }
            }
            // The listener is attached after the stored gender is applied, so restoring it on the
            // first load sends no update. Each call installs a new listener instance.
            mSwitch.setOnCheckedChangeListener(new changeListener());
            // Province, city, county and town are joined with spaces. A null town becomes empty,
            // leaving a trailing space. An empty province shows a placeholder instead.
            if (infoEntity.getProvinceName().length() > 0) {
                tvLocation.setText(infoEntity.getProvinceName() + " "
                        + infoEntity.getCityName() + " "
                        + infoEntity.getCountyName() + " "
                        + (infoEntity.getTownName() != null ? infoEntity.getTownName() : ""));
            } else {
                tvLocation.setText("暂无地址返回");
            }
            tv_mobile_binding.setText(infoEntity.getMobile());
        } else {
            // The body is GetEntityUser JSON encrypted by DesUtil; the reply reaches onResponse
            // under ADDR_GET_USERENTITY.
            OkHttpUtil.
                    postJson(ADDR_GET_USERENTITY,
                            DesUtil.encrypt(gson.toJson(new GetEntityUser(userId, "整"))),
                            this);
        }
    }


    private void deleteHWToken() {
        // Runs only when a Huawei push token is held, and the delete result is ignored.
        if (!TextUtils.isEmpty(AppContext.hw_token)) {
            HMSAgent.Push.deleteToken(AppContext.hw_token, new DeleteTokenHandler() {
                @Override
                public void onResult(int rst) {
                }
            });
        }
    }


    @OnClick({R.id.ll_head_portrait, R.id.ll_nickname, R.id.ll_mobile_binding, R.id.ll_member_binding, R.id.ll_RealName, R.id.ll_location, R.id.ll_clear_cache})
    public void onLLClick(View view) {
        // One handler serves every profile row; the binder routes each row's click here and the
        // view id chooses the action.
        switch (view.getId()) {
            case R.id.ll_head_portrait:
                if (isUpdating) {
                    ToastUtil.initNormalToast(this, "头像正在修改中，请稍候");
                } else {
                    // Before the dialog opens, the avatar's width is set to match its parent and
                    // its height is fixed at its current measured height.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, sdv_userHead.getHeight());
                    sdv_userHead.setLayoutParams(layoutParams);
                    UploadImgDialog dialog = UploadImgDialog.newInstance("上传中");
                    dialog.setOnItemClickListener(this);
                    dialog.show(getFragmentManager(), "");
                }
                break;
            case R.id.ll_clear_cache:
                ConfirmDialog dialog = ConfirmDialog.newInstance("确认退出登录?", "取消", "确认");
                dialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
                    @Override
                    public void onBtnClick(View view) throws Exception {
                        //清理登录账户的信息
                        SharedPreferences.Editor userEditor = getSharedPreferences("user", Context.MODE_PRIVATE).edit();
                        userEditor.putString("UserId", null);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        Date time = format.parse("2016-01-01");
                        userEditor.putLong("LoginTime", time.getTime());
                        userEditor.commit();
                        // The MD5 of userId is the alias unset on the MIUI path.
                        String alias= CrcUtil.MD5(userId);
                        //按系统取消推送注册
                        if (SystemUtil.getSystem().equals("sys_emui")) {
                            deleteHWToken();
                        } else if (SystemUtil.getSystem().equals("sys_miui")) {
                            MiPushClient.unsetAlias(((AppContext) getApplication()), alias, null);
                        } else {
                            ((AppContext) getApplication()).setAlias(null);
                        }
                        SharedPreferencesUtil.saveUserInfo(UserInfoActivity.this, null);
                        SharedPreferencesUtil.saveUserAccount(UserInfoActivity.this, null);
                        Intent intent = new Intent(UserInfoActivity.this, MainActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing
                        // MainActivity in the task, including this one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        EventBus.getDefault().post(new HomeLoginStateSynEvent());
                    }
                });
                dialog.show(getFragmentManager(), "logout");
                break;
            case R.id.ll_member_binding:
                startActivity(new Intent(this, GKVipActivity.class));
                break;
            case R.id.ll_RealName:
                // Real name can be set only while it is empty. NickNameActivity is then opened
                // with type 1; otherwise the user gets a refusal toast.
                if (infoEntity.getRealName().equals("")) {
                    Intent intent = new Intent(UserInfoActivity.this, NickNameActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, CHANGE_USER_INFO_REQUEST_CODE);
                } else {
                    ToastUtil.initNormalToast(this, "真实姓名不可修改");
                }
                break;
            case R.id.ll_mobile_binding:
                Intent intent = new Intent(this, BindMobileActivity.class);
                startActivityForResult(intent, CHANGE_MOBILE_REQUEST_CODE);
                break;

            case R.id.ll_nickname:
                // The same NickNameActivity is reused with type 0, and the result returns under a
                // different request code.
                intent = new Intent(UserInfoActivity.this, NickNameActivity.class);
                intent.putExtra("type", 0);
                startActivityForResult(intent, CHANGE_NICKNAME_REQUEST_CODE);
                break;
            case R.id.ll_location:
                // The row stays disabled while the area list loads. onFailure or a chosen address
                // makes it clickable again.
                ll_location.setClickable(false);
                loadingDialog = LoadingDialog.newInstance("获取地址数据中...");
                loadingDialog.show(getFragmentManager(), "0");
                // Area id "0" requests the top-level list. It reaches chooseAddress while
                // mAddressLayer is 1, which opens the dialog.
                OkHttpUtil.postJsonByAddress(ADDR_GET_AREA_LIST, "0", this);
                break;
        }
    }

    private boolean isUpdateAddress = false;
    /**
     * Created once as a field initializer, so the same dialog is reused across location picks. The
     * chooseLevel2 to chooseLevel4 callbacks fetch the chosen area's children through the shared
     * onResponse. The layer callbacks keep mAddressLayer in step with the level on screen.
     */
    ChooseAddressDialogs2 addressDialog = ChooseAddressDialogs2.newInstance(new ChooseAddressDialogs2.setChooseLevelListerner() {
        @Override
        public void chooseLevel1() {

        }

        @Override
        public void chooseLevel2(String areaId) {
            OkHttpUtil.postJsonByAddress(ADDR_GET_AREA_LIST, areaId, UserInfoActivity.this);
        }

        @Override
        public void chooseLevel3(String areaId) {
            OkHttpUtil.postJsonByAddress(ADDR_GET_AREA_LIST, areaId, UserInfoActivity.this);
        }

        @Override
        public void chooseLevel4(String areaId) {
            OkHttpUtil.postJsonByAddress(ADDR_GET_AREA_LIST, areaId, UserInfoActivity.this);
        }

        @Override
        public void layerInit(int layer) {
            mAddressLayer = layer;
        }

        @Override
        public void layerUP(int layer) {
            mAddressLayer = layer;
        }

        @Override
        public void layerDown(int layer) {
            mAddressLayer = layer;
        }
    });
    /**
     * Current address level, 1 to 4. chooseAddress uses it to decide which setChooseData call gets
     * the next list, and a code-400 reply uses it to choose the completion call.
     */
    int mAddressLayer;

    @Override
    public void onResponse(String url, String data) {
        // Data is decrypted before dispatch, and the URL passed back identifies which request this
        // reply answers.
        if (!TextUtils.isEmpty(data)) {
            String content = DesUtil.decrypt(data);
            dismissDialog();
            if (ADDR_UPDATE_USERENTITY.equals(url)) {
                Log.e("loge", "修改个人信息" + content);
                // Success means the code string "200"; after that the profile is refetched so the
                // views and cache match the server.
                if ("200".equals(new Gson().fromJson(content, SingleWordEntity.class).getCode())) {
                    ToastUtil.showToast(this, "修改成功");
                    getUserInfo();
                } else {
                    ToastUtil.showToast(this, "修改失败");
                }
            } else if (ADDR_GET_USERENTITY.equals(url)) {
                // The decrypted JSON is cached after re-encrypting it with USER_INFO_SECRET, and
                // then the views are refilled. A reply without data sets infoEntity to null and
                // skips loadData.
                infoEntity = new Gson().fromJson(content, UserInfoEntity.class).getData();
                SharedPreferencesUtil.saveUserInfo(this, DesUtil.encrypt(content, USER_INFO_SECRET));
                if (infoEntity != null) {
                    loadData();
                }
            } else if (ADDR_GET_AREA_LIST.equals(url)) {
                // Area replies are parsed from the raw data, not the decrypted content.
                Log.e("loge", "地址" + data);
                try {
                    AreaListEntity jsonObject = new Gson().fromJson(data, AreaListEntity.class);
                    // Code 200 means a list to show. Code 400 means there is no deeper level:
                    // setComplete2 runs at level 3, setComplete3 otherwise. Parse errors are
                    // swallowed.
                    if (jsonObject.getCode() == 200) {
                        chooseAddress(data);
                    } else if (jsonObject.getCode() == 400) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are ignored. Text edits update one view at once from the returned extra,
        // then refetch the profile.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHANGE_NICKNAME_REQUEST_CODE:
                    tvNickName.setText(data.getStringExtra("NickName"));
                    getUserInfo();
                    break;
                case CHANGE_USER_INFO_REQUEST_CODE:  //修改真实姓名
                    tvRealName.setText(data.getStringExtra("NickName"));
                    getUserInfo();
                    break;
                case CHANGE_MOBILE_REQUEST_CODE:
                    tv_mobile_binding.setText(data.getStringExtra("ModifyPhone"));
                    getUserInfo();
                    break;
                case CHANGE_LOCATION_REQUEST_CODE:
                    getUserInfo();
                    break;
                case REQUEST_OPEN_ALBUM:
                    // An album result carries an image Uri, while a camera result carries a bitmap
                    // in the "data" extra. Both are previewed on the avatar, then uploaded by
                    // decodeBm.
                    Bitmap bitmap = BitMapUtil.Uri2Bitmap(UserInfoActivity.this, data.getData());
                    sdv_userHead.setBackgroundColor(Color.WHITE);
                    sdv_userHead.setImageBitmap(bitmap);
                    decodeBm(bitmap);
                    break;
                case REQUEST_OPEN_CAMERA:
                    try {
                        bitmap = BitMapUtil.decodeBitmap((Bitmap) data.getParcelableExtra("data"));
                        sdv_userHead.setBackgroundColor(Color.WHITE);
                        sdv_userHead.setImageBitmap(bitmap);
                        decodeBm(bitmap);
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    }

    /**
     * Level 1 loads the data, registers this activity for item clicks and shows the dialog. Levels
     * 2 to 4 only feed data to the open dialog, and any other level value does nothing.
     */
    private void chooseAddress(String data) {
        if (!TextUtils.isEmpty(data)) {
            AreaListEntity jsonObject = new Gson().fromJson(data, AreaListEntity.class);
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

    /**
     * A null bitmap only shows a toast. Otherwise the image is uploaded with the user's EnCode,
     * and on success the returned file path is saved as HeadIcon. That save's reply goes to the
     * main onResponse, which triggers a refresh.
     */
    private void decodeBm(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.initToast(this, "图片错误");
        } else {
            isUpdating = true;
            OkHttpUtil.
                    postStream(ADDR_UPDATE_IMG, infoEntity.getEnCode(), 0, bitmap, new OkHttpUtil.OnProgressMultiListener() {
                        @Override
                        public void onProgressMulti(int bytesWritten, int contentLength) {

                        }
                    }, new OkHttpUtil.OnDataListener() {
                @Override
                public void onResponse(String url, String data) {
                    String content = DesUtil.decrypt(data);
                    Log.e("loge", "上传头像" + content);
                    SingleWordEntity jsonObject = new Gson().fromJson(content, SingleWordEntity.class);
                    if ("200".equals(jsonObject.getCode())) {
                        isUpdating = false;
                        OkHttpUtil.postJson(ADDR_UPDATE_USERENTITY,
                                DesUtil.encrypt(gson.toJson(new UpdateUserInfo(infoEntity.getUserId(), "HeadIcon", jsonObject.getData().getFilePath()))),
                                UserInfoActivity.this);
                    } else {
                        isUpdating = false;
                        ToastUtil.initToast(UserInfoActivity.this, "上传失败");
                    }
                }

                @Override
                public void onFailure(String url, String data) {
                    isUpdating = false;
                }
            });
        }
    }

    /**
     * Only the most recently created loading dialog is held, so only that one is dismissed.
     */
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shared failure path for requests that use this activity as listener: it hides the loading
     * dialog, re-enables the location row and shows a toast.
     */
    @Override
    public void onFailure(String url, String data) {
        dismissDialog();
        ll_location.setClickable(true);
        ToastUtil.showToast(this, "网络异常，请稍后重试");
    }

    @Override
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.tv_addressItem:
                // The item's default tag holds the value sent as NativePlace, and tag_relation
                // holds the label shown right away, before the server confirms.
                String address = (String) view.getTag();
                String tag = (String) view.getTag(R.id.tag_relation);
                if (!TextUtils.isEmpty(address)) {
                    isUpdateAddress = true;
                    loadingDialog = LoadingDialog.newInstance("设置中...");
                    loadingDialog.show(getFragmentManager(), "");
                    tvLocation.setText(tag);
                    ll_location.setClickable(true);
                    Log.i("loge", address + "   " + tag);
                    OkHttpUtil.postJson(ADDR_UPDATE_USERENTITY, DesUtil.encrypt(gson.toJson(new UpdateUserInfo(infoEntity.getUserId(), "NativePlace", address))), this);
                }
                break;
            case R.id.btn_openAlbum:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_OPEN_ALBUM);
                break;
            case R.id.btn_openCamera:
                // The camera opens only if permission is already granted; otherwise permission is
                // requested under REQUEST_OPEN_CAMERA_PERMISSION.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_OPEN_CAMERA_PERMISSION);
                } else {
                    openCamera();
                }
                break;
        }
    }

    private void openCamera() {
        Intent intent = new Intent();
        // The stock camera package is used if it is installed; otherwise any app that handles
        // ACTION_IMAGE_CAPTURE may answer.
        if (UserInfoActivity.this.getPackageManager().getLaunchIntentForPackage("com.android.camera") != null) {
            intent.setPackage("com.android.camera");
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_OPEN_CAMERA);
    }

    /**
     * Refetches the profile with its own listener instead of onResponse. On success it replaces
     * infoEntity, refills the views through loadData and recaches the encrypted JSON.
     */
    protected void getUserInfo() {
        loadingDialog = LoadingDialog.newInstance("正在刷新数据...");
        loadingDialog.show(getFragmentManager(), "0");
        OkHttpUtil.
                postJson(ADDR_GET_USERENTITY,
                        DesUtil.encrypt(gson.toJson(new GetEntityUser(userId, "整"))),
                        new OkHttpUtil.OnDataListener() {
                            @Override
                            public void onResponse(String url, String data) {
                                String s = DesUtil.decrypt(data);
                                dismissDialog();
                                UserInfoEntity entity = new Gson().fromJson(s, UserInfoEntity.class);
                                infoEntity = entity.getData();
                                Log.e("loge", "个人信息: " + s);
                                loadData();
                                SharedPreferencesUtil.saveUserInfo(UserInfoActivity.this, DesUtil.encrypt(s, USER_INFO_SECRET));
                            }

                            @Override
                            public void onFailure(String url, String data) {
                                dismissDialog();
                                ToastUtil.showToast(UserInfoActivity.this, "刷新数据失败");
                            }
                        });
    }

    /**
     * Every toggle sends a gender update: checked sends "女", unchecked sends "男". The labels
     * change before the server answers, and the reply comes through onResponse's update branch.
     */
    class changeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            String gender = null;
            if (isChecked) {
                tvMale.setText(Html.fromHtml("<font color=#888888>男</font>"));
                tvFemale.setText(Html.fromHtml("<font color=#333333>女</font>"));
                gender = "女";
            } else {
                tvMale.setText(Html.fromHtml("<font color=#333333>男</font>"));
                tvFemale.setText(Html.fromHtml("<font color=#888888>女</font>"));
                gender = "男";
            }
            loadingDialog = LoadingDialog.newInstance("正在修改性别");
            loadingDialog.show(getFragmentManager(), "loading");
            OkHttpUtil.postJson(ADDR_UPDATE_USERENTITY,
                    DesUtil.encrypt(gson.toJson(new UpdateUserInfo(infoEntity.getUserId(), "Gender", gender))),
                    UserInfoActivity.this);
        }
    }

    /**
     * The content layout must contain every id the generated binder looks up, or binding fails.
     */
    @Override
    protected int getViewResId() {
        return R.layout.activity_personal_info;
    }
}

/*
 * Shows up to four voucher images whose relative paths come in intent extras, loading each from a
 * fixed host prefix. Tapping an image opens it full-screen in a pager. The class also has an
 * upload flow: a picker dialog starts an album or camera request, onActivityResult places the
 * bitmap in the slot chosen by mRequestCode and upIndex, decodeBm posts it, and onResponse stores
 * the returned server path in Icon1–Icon4. Every network reply is decrypted with DesUtil and
 * handled according to the URL it came from. onBackPressed reads the Icon fields; if any is set,
 * it asks for confirmation and deletes those uploaded files before leaving.
 */
package com.eldaria.commercepower.activity.offManager;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.base.BaseDialog;
import com.eldaria.commercepower.custom.ConfirmDialog;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.custom.TipsAuthDialog;
import com.eldaria.commercepower.custom.UploadImgDialog;
import com.eldaria.commercepower.model.DeleteFile;
import com.eldaria.commercepower.model.OkEntity;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.StoreTypeEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.BitMapUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.view.imagePager.ImagePagerActivity;
import com.eldaria.commercepower.view.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class OffImgDetailsActivity extends BaseActivity implements OkHttpUtil.OnDataListener, BaseDialog.OnItemClickListener, UploadImgDialog.OnItemClickListener {
    @Bind(R.id.sdv1)
    SimpleDraweeView sdv1;
    @Bind(R.id.sdv2)
    SimpleDraweeView sdv2;
    @Bind(R.id.sdv3)
    SimpleDraweeView sdv3;
    @Bind(R.id.sdv4)
    SimpleDraweeView sdv4;
    @Bind(R.id.tv_Apply)
    TextView tvApply;
    UserInfoEntity.DataEntity infoEntity;
    /**
     * Chooses the slot for a picked bitmap and its returned path: 12 is sdv1/Icon1, 13 is
     * sdv2/Icon2, and 14 is sdv3/Icon3 or sdv4/Icon4 depending on upIndex.
     */
    private int mRequestCode; //当前正在请求的code
    int mAddressLayer;
    private String encode;
    private String mPlaceId;
    private boolean isUpload;
    /**
     * Used only when mRequestCode is 14: 0 selects sdv3 and Icon3, any other value selects sdv4
     * and Icon4.
     */
    private int upIndex;//头像上传的顺序

    private DialogFragment tipsDialog;
    private LoadingDialog loadingDialog;
    private StoreTypeEntity type;
    private String typeId;
    private String RecommendCode;
    private Gson gson = new GsonBuilder().create();

    String yueStr = "会员在商权访问时，显示的咨询电话\n咨询电话可以与注册账号不一致";
    /**
     * Server file paths set after an upload succeeds. If any one is non-empty, going back needs a
     * confirmation and deletes these files.
     */
    private String Icon1;
    private String Icon2;
    private String Icon3;
    private String Icon4;
    /**
     * Relative paths read from the intent and appended to url. A missing extra is null, and string
     * concatenation turns it into the text null.
     */
    private String imageurl;
    private String imageurl2;
    private String imageurl3;
    private String imageurl4;
    ImagePagerActivity.ImageSize imageSize;
    List<String> urlList;
    String url = "http://managersys.shop.example";
    @Bind(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected int getViewResId() {
        return R.layout.activity_share_voucher;
    }

    @Override
    protected void init() {
        // Must run before the setImageURI calls below, because they read the imageurl fields it
        // fills.
        getIntentData();
        infoEntity = PhoneUtil.getUserInfo(this);
        if (infoEntity != null) {
            // encode is set only when stored user info exists; otherwise it stays null and
            // decodeBm passes it on unchanged.
            encode = infoEntity.getEnCode();
        }
        ActionBarUtil.initActionBar(getSupportActionBar(), "凭证详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both views are hidden, so the page only shows images. The tv_Apply case in apply does
        // nothing.
        tvTitle.setVisibility(View.GONE);
        tvApply.setVisibility(View.GONE);
        sdv1.setImageURI(Uri.parse(url + imageurl));
        sdv2.setImageURI(Uri.parse(url + imageurl2));
        sdv3.setImageURI(Uri.parse(url + imageurl3));
        sdv4.setImageURI(Uri.parse(url + imageurl4));
    }

    @OnClick({R.id.sdv1, R.id.sdv2, R.id.sdv3, R.id.sdv4, R.id.tv_Apply})
    public void apply(View view) {
        switch (view.getId()) {
            case R.id.sdv1:
                urlList = new ArrayList<>();
                urlList.add(url + imageurl);
                imageSize = new ImagePagerActivity.ImageSize(DensityUtil.getScreenWidth(this), DensityUtil.getScreenHeight(this));
                ImagePagerActivity.startImagePagerActivity(this, urlList, 0, imageSize);
                break;
            case R.id.sdv2:
                urlList = new ArrayList<>();
                urlList.add(url + imageurl2);
                imageSize = new ImagePagerActivity.ImageSize(DensityUtil.getScreenWidth(this), DensityUtil.getScreenHeight(this));
                ImagePagerActivity.startImagePagerActivity(this, urlList, 0, imageSize);
                break;
            case R.id.sdv3:
                urlList = new ArrayList<>();
                urlList.add(url + imageurl3);
                imageSize = new ImagePagerActivity.ImageSize(DensityUtil.getScreenWidth(this), DensityUtil.getScreenHeight(this));
                ImagePagerActivity.startImagePagerActivity(this, urlList, 0, imageSize);
                break;
            case R.id.sdv4:
                urlList = new ArrayList<>();
                urlList.add(url + imageurl4);
                imageSize = new ImagePagerActivity.ImageSize(DensityUtil.getScreenWidth(this), DensityUtil.getScreenHeight(this));
                ImagePagerActivity.startImagePagerActivity(this, urlList, 0, imageSize);
                break;
            case R.id.tv_Apply:
                break;

        }
    }

    /**
     * Shows content in a 280×140 dp popup placed 50 px left of and 15 px below the anchor. The
     * transparent background drawable and outside-touchable flag let a tap outside close it.
     */
    private void showPopupWindow(View anchorView, String content) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_shop, null, false);
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        tv_content.setText(content);

        PopupWindow popupWindow = new PopupWindow(contentView,
                PhoneUtil.dp2px(this, 280), PhoneUtil.dp2px(this, 140), true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);//外部点击消失
        popupWindow.setTouchable(true);

        popupWindow.showAsDropDown(anchorView, -50, 15);
    }


    /**
     * Wipes stored preferences, then returns to MainActivity with CLEAR_TOP, which closes any
     * activities above it if it is already in the back stack.
     */
    private void clearData() {
        SharedPreferencesUtil.clearData(this);

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the user comes back, for example from the settings screen the tips dialog points
        // to, the leftover permission dialog is closed.
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }

    /**
     * The dialog's album and camera buttons come back through onItemClick, which starts request 1
     * or 2.
     */
    private void openAlbum() {
        UploadImgDialog dialog = UploadImgDialog.newInstance("");
        dialog.setOnItemClickListener(this);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled pick or photo leaves every slot unchanged.
        if (resultCode == RESULT_OK) {
            Bitmap bitmap;
            switch (requestCode) {
                // Request 1 comes from the album picker: the chosen image's Uri is turned into a
                // bitmap by BitMapUtil.
                case 1:
                    Uri uri = data.getData();
                    bitmap = BitMapUtil.Uri2Bitmap4Big(OffImgDetailsActivity.this, uri);
                    switch (mRequestCode) {
                        case 12:
                            // -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
                            sdv1.setBackgroundColor(-1);
                            sdv1.setImageBitmap(bitmap);
                            break;
                        case 13:
                            sdv2.setBackgroundColor(-1);
                            sdv2.setImageBitmap(bitmap);
                            break;
                        case 14:
                            if (upIndex == 0) {
                                sdv3.setBackgroundColor(-1);
                                sdv3.setImageBitmap(bitmap);
                            } else {
                                sdv4.setBackgroundColor(-1);
                                sdv4.setImageBitmap(bitmap);
                            }
                            break;
                    }
                    // The upload starts even when mRequestCode matches none of the cases, in which
                    // case no view shows the bitmap.
                    decodeBm(bitmap);
                    break;
                case 2:
                    try {
                        // Request 2 comes from the camera: the result bitmap arrives in the "data"
                        // extra. Any exception here shows the storage-permission tips dialog.
                        bitmap = data.getParcelableExtra("data");
                        switch (mRequestCode) {
                            case 12:
                                sdv1.setBackgroundColor(-1);
                                sdv1.setImageBitmap(bitmap);
                                break;
                            case 13:
                                sdv2.setBackgroundColor(-1);
                                sdv2.setImageBitmap(bitmap);
                                break;
                            case 14:
                                if (upIndex == 0) {
                                    sdv3.setBackgroundColor(-1);
                                    sdv3.setImageBitmap(bitmap);
                                } else {
                                    sdv4.setBackgroundColor(-1);
                                    sdv4.setImageBitmap(bitmap);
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

    /**
     * A null bitmap only shows an error toast. Otherwise a loading dialog appears, isUpload is
     * set, and the bitmap is posted with encode; the reply arrives in onResponse under the
     * ProxyUploading URL.
     */
    private void decodeBm(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.initToast(this, "图片错误");
        } else {
            loadingDialog = LoadingDialog.newInstance("上传中...");
            loadingDialog.show(getFragmentManager(), "");
            isUpload = true;
            OkHttpUtil.postStream("http://service.shop.example/Index.asmx/ProxyUploading", encode, bitmap, this);
        }

    }

    @Override
    public void onResponse(String url, String json) {
        String deS = null;
        try {
            // An empty body returns before dismissLoading runs, so the loading dialog stays on
            // screen.
            if (TextUtils.isEmpty(json)) return;
            dismissLoading();
            deS = DesUtil.decrypt(json);
            if ("http://service.shop.example/Index.asmx/ProxyUploading".equals(url)) {
                Log.e("loge", "IdImg: " + deS);
                isUpload = false;
                SingleWordEntity xmlEntity = new Gson().fromJson(deS, SingleWordEntity.class);
                // Code "200" means success; the returned file path is stored in the Icon field
                // chosen by the same mRequestCode/upIndex rule as the image views.
                if (xmlEntity.getCode().equals("200")) {
                    switch (mRequestCode) {
                        case 12:
                            Icon1 = xmlEntity.getData().getFilePath();
                            break;
                        case 13:
                            Icon2 = xmlEntity.getData().getFilePath();
                            break;
                        case 14:
                            if (upIndex == 0)
                                Icon3 = xmlEntity.getData().getFilePath();
                            else
                                Icon4 = xmlEntity.getData().getFilePath();
                            break;
                    }
                } else {
                    ToastUtil.initToast(this, xmlEntity.getMessage());
                }
            } else if ("http://service.shop.example/Index.asmx/Base_ProxyUpload".equals(url)) {
                // A successful submit shows the server message and closes the activity; a failure
                // only shows the message.
                OkEntity xmlEntity = new Gson().fromJson(deS, OkEntity.class);
                if (xmlEntity.getCode().equals("200")) {
                    ToastUtil.showToast(this, xmlEntity.getMessage());
                    finish();
                } else {
                    ToastUtil.showToast(this, xmlEntity.getMessage());
                }
            } else if ("http://service.shop.example/Index.asmx/IsUpLodImg".equals(url)) {
                // Code "200" means an image was already uploaded today, so the button is disabled
                // and greyed out; any other code enables it.
                OkEntity enty = new Gson().fromJson(deS, OkEntity.class);
                if (enty.getCode().equals("200")) {
                    tvApply.setText("今日已上传");
                    tvApply.setEnabled(false);
                    tvApply.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                } else {
                    tvApply.setText("确认上传");
                    tvApply.setEnabled(true);
                    tvApply.setBackgroundResource(R.drawable.shape_solid_theme6);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(String url, String msg) {
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // With no uploaded path recorded, nothing needs cleaning up, so back works normally.
        if (TextUtils.isEmpty(Icon1) && TextUtils.isEmpty(Icon2) && TextUtils.isEmpty(Icon3) && TextUtils.isEmpty(Icon4)) {
            super.onBackPressed();
        } else {
            ConfirmDialog dialog = ConfirmDialog.newInstance("图片已上传, 真的要返回上一页吗?", "再想想", "返回");
            dialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
                @Override
                public void onBtnClick(View v) throws Exception {
                    // Only the confirm button deletes and leaves; the other button just closes the
                    // dialog and keeps the user on this page.
                    if (v.getId() == R.id.btn_confirmDialog) {
                        // Each delete is sent with a null listener, so the activity does not wait
                        // for the replies before going back.
                        if (!TextUtils.isEmpty(Icon1)) delFile(Icon1);
                        if (!TextUtils.isEmpty(Icon2)) delFile(Icon2);
                        if (!TextUtils.isEmpty(Icon3)) delFile(Icon3);
                        if (!TextUtils.isEmpty(Icon4)) delFile(Icon4);
                        OffImgDetailsActivity.super.onBackPressed();
                    }
                }
            });
            dialog.show(getFragmentManager(), "");
        }
    }

    private void delFile(String fileName) {
        // The DeleteFile body is serialised to JSON, encrypted with DesUtil and posted, matching
        // the encrypted replies onResponse expects.
        Gson gson = new GsonBuilder().create();
        OkHttpUtil.postJson("http://service.shop.example/Index.asmx/DeleteFile", DesUtil.encrypt(gson.toJson(new DeleteFile(fileName))), null);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is sent to onBackPressed so the uploaded-file check also runs for the
        // hardware key; false is returned after handling it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//这里重写返回键
            this.onBackPressed();
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void dismissDialog() {
        // Behaves the same as dismissLoading.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // With no intent, a toast is shown and all four imageurl fields stay null.
        if (intent == null) {
            showToast("no data");
            return;
        }
        imageurl = intent.getStringExtra("imageurl");
        imageurl2 = intent.getStringExtra("imageurl2");
        imageurl3 = intent.getStringExtra("imageurl3");
        imageurl4 = intent.getStringExtra("imageurl4");
    }

    @Override
    public void onItemClick(View view) {
        // Handles buttons from the picker dialog and address items. The album and camera request
        // codes 1 and 2 are the ones onActivityResult checks.
        switch (view.getId()) {
            case R.id.btn_openAlbum:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_openCamera:
                try {//因为系统可能限制相机权限，所以用try catch处理
                    Intent intent1 = new Intent();
                    // The system camera package is targeted if it can be launched; otherwise any
                    // app handling ACTION_IMAGE_CAPTURE may answer.
                    if (getPackageManager().getLaunchIntentForPackage("com.android.camera") != null) {
                        intent1.setPackage("com.android.camera");
                    }
                    intent1.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent1, 2);
                } catch (SecurityException e) {
                    tipsDialog = TipsAuthDialog.newInstance("本应用未获取到拍照权限，请手动授权。\n授权方式：点击设置按钮进入应用设置页面，选择权限(或权限管理)->相机\n请选择允许");
                    tipsDialog.show(getFragmentManager(), "tips");
                }
                break;
            case R.id.ll_addressItem:
                String id = (String) view.getTag();
                String temp = (String) view.getTag(R.id.tag_relation);
                // mPlaceId changes only when the item's tag holds a non-empty id, so an item
                // without one keeps the previous selection.
                if (!TextUtils.isEmpty(id)) {
                    mPlaceId = id;
                }
                break;
        }
    }

    private void isLogOut() {

    }
}

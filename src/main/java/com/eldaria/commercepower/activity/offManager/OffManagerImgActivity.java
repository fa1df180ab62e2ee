/*
 * Collects four voucher images for a share-voucher submission, uploading each one to the server as
 * soon as it is chosen and keeping the returned file path for its slot. A tap on an image slot
 * records which slot is pending in mRequestCode and upIndex, opens a gallery/camera chooser, and
 * the picked bitmap flows through onActivityResult into decodeBm, whose reply in onResponse stores
 * the path in Icon1–Icon4. The submit button sends all four paths with the user id and name, and
 * finishes the screen when the server answers code 200. On start the screen asks the server
 * whether images were already uploaded today and disables the submit button if so. Every request
 * body is encrypted with DesUtil, every reply is decrypted and dispatched by URL in onResponse,
 * and leaving with uploaded images asks for confirmation and sends delete requests for them.
 */
package com.eldaria.commercepower.activity.offManager;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.eldaria.commercepower.model.offmanager.IsUpLodImgInfo;
import com.eldaria.commercepower.model.offmanager.ProxyUpload;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.BitMapUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.UIManager;

//线下管理 -》 分享凭证 页面
public class OffManagerImgActivity extends BaseActivity implements OkHttpUtil.OnDataListener, BaseDialog.OnItemClickListener,
        UploadImgDialog.OnItemClickListener {

    /**
     * Keeps the last permission-tips dialog so onRestart can dismiss it once the activity comes
     * back to the foreground.
     */
    private DialogFragment tipsDialog;
    /**
     * Shared by the image-upload and submit requests; each show replaces the reference, so
     * dismissLoading closes only the most recently shown dialog.
     */
    private LoadingDialog loadingDialog;
    UserInfoEntity.DataEntity infoEntity;
    private StoreTypeEntity type;
    /**
     * Only meaningful when mRequestCode is 14: 0 targets sdv3/Icon3 and 1 targets sdv4/Icon4,
     * since both slots share that code.
     */
    private int upIndex;
    private String typeId;
    private String dialogTitle;
    /**
     * Server file paths for the four slots, empty until the matching upload reply has code 200;
     * submission needs all four, and back navigation deletes the non-empty ones.
     */
    private String Icon1,Icon2,Icon3,Icon4;
    /**
     * Set when an image upload starts and cleared when its reply or any failure arrives.
     */
    private boolean isUpload;
    /**
     * User code from the stored user info, sent with each image stream; it stays null if no user
     * info was found.
     */
    private String encode;
    private String tax1;
    private String RecommendCode;
    int mAddressLayer;
    private String mPlaceId;
    /**
     * Slot selector rather than the startActivityForResult code: 12 is sdv1, 13 is sdv2 and 14 is
     * sdv3 or sdv4. The picker itself uses 1 for the gallery and 2 for the camera.
     */
    private int mRequestCode;
    private Gson gson = new GsonBuilder().create();
    String yueStr = "会员在商权访问时，显示的咨询电话\n咨询电话可以与注册账号不一致";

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
    @Override
    protected int getViewResId() {
        return R.layout.activity_share_voucher;
    }

    @Override
    protected void init() {
        infoEntity = PhoneUtil.getUserInfo(this);
        // encode is read only when user info exists.
        if (infoEntity != null) {
            encode = infoEntity.getEnCode();
        }
        mAddressLayer = 1;
        // The right-hand action bar icon opens ImgBillActivity, and the back arrow goes through
        // the overridden onBackPressed so its confirmation logic applies.
        ActionBarUtil.initActionBarWithIcon(getSupportActionBar(), "分享凭证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, R.drawable.ic_offline_account, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.turnToAct(OffManagerImgActivity.this,ImgBillActivity.class);
            }
        });
            // 接口 - 是否上传过图片
        IsUpLodImgInfo info = new IsUpLodImgInfo(infoEntity.getUserId());
        // The reply lands in the last branch of onResponse, which sets the submit button's text,
        // enabled state and background.
        OkHttpUtil.postJson("http://service.example/Index.asmx/IsUpLodImg", DesUtil.encrypt(gson.toJson(info)), this);
    }

    private void showPopupWindow(View view, String content) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_shop, null, false);

        ((TextView) contentView.findViewById(R.id.tv_content)).setText(content);

        // Focusable popup of 280×140 dp; the transparent background drawable is what lets the
        // outside-touch setting dismiss it.
        PopupWindow popupWindow = new PopupWindow(contentView, PhoneUtil.dp2px(this, 280), PhoneUtil.dp2px(this, 140), true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Shown below the anchor, shifted 50 px left and 15 px down.
        popupWindow.showAsDropDown(view,-50,15);
    }

    private void clearData() {
        // Wipes stored preferences before returning to MainActivity.
        SharedPreferencesUtil.clearData(this);

        Intent i = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes the activities stacked above an existing MainActivity instead of
        // adding a new one on top.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @OnClick({R.id.sdv1, R.id.sdv2, R.id.sdv3, R.id.sdv4, R.id.tv_Apply})
    public void apply(View view) {
        // Each slot tap only records the target slot and opens the chooser; the upload starts
        // later from onActivityResult.
        switch (view.getId()) {
            case R.id.sdv1:
                mRequestCode = 12;
                openAlbum();
                break;
            case R.id.sdv2:
                mRequestCode = 13;
                openAlbum();
                break;
            case R.id.sdv3:
                // upIndex must be set together with mRequestCode 14, because onActivityResult and
                // onResponse both read it to tell sdv3 from sdv4.
                upIndex = 0;
                mRequestCode = 14;
                openAlbum();
                break;
            case R.id.sdv4:
                upIndex = 1;
                mRequestCode = 14;
                openAlbum();
                break;
            case R.id.ll_applyCommitLetter: //申请承诺书
                break;
            case R.id.tv_Apply:
                // Submission is refused with a toast unless all four uploads have returned a path.
                if ( TextUtils.isEmpty(Icon1) || TextUtils.isEmpty(Icon2) ||
                        TextUtils.isEmpty(Icon3)|| TextUtils.isEmpty(Icon4)) {
                    ToastUtil.initToast(this, "请上传所有凭证");
                    return;
                } else {
                    PhoneUtil.hideKeyboard(view);
                    loadingDialog = LoadingDialog.newInstance("提交中...");
                    loadingDialog.show(getFragmentManager(), "");
                    // The user id comes from shared preferences, while the name comes from the
                    // user info loaded in init.
                    String userId = SharedPreferencesUtil.getUserId(this);
                    // 接口 - 上传图片及用户信息
                    String applyName =  infoEntity.getRealName();
                    // A missing real name is replaced by a fixed default name.
                    if (TextUtils.isEmpty(applyName)) {
                        applyName = "商权用户";
                    }

                        ProxyUpload proxyUpload = new ProxyUpload(Icon1, Icon2, Icon3, Icon4,userId,applyName);
                        // A code 200 reply finishes the activity; any other code only shows the
                        // server's message.
                        OkHttpUtil.postJson("http://service.example/Index.asmx/Base_ProxyUpload", DesUtil.encrypt(gson.toJson(proxyUpload)), this);

                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }

    private void openAlbum() {
        // Registering this activity as listener routes the chooser's album and camera buttons to
        // onItemClick.
        UploadImgDialog uploadImgDialog = UploadImgDialog.newInstance("");
        uploadImgDialog.setOnItemClickListener(this);
        uploadImgDialog.show(getFragmentManager(), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick falls through, leaving the slot's image and path unchanged.
        if (resultCode == RESULT_OK) {

            // Code 1 is the gallery pick; the bitmap is decoded from the returned content URI by
            // BitMapUtil.
            if (requestCode == 1) {
                Bitmap b = BitMapUtil.Uri2Bitmap4Big(this, data.getData());
                switch (mRequestCode) {
                    case 12:
                        sdv1.setBackgroundColor(Color.WHITE);
                        sdv1.setImageBitmap(b);
                        break;
                    case 13:
                        sdv2.setBackgroundColor(Color.WHITE);
                        sdv2.setImageBitmap(b);
                        break;
                    case 14:
                        if (upIndex==0){
                            sdv3.setBackgroundColor(Color.WHITE);
                            sdv3.setImageBitmap(b);
                        }else{
                            sdv4.setBackgroundColor(Color.WHITE);
                            sdv4.setImageBitmap(b);
                        }
                        break;
                }
                // decodeBm shows an error toast and skips the upload when the bitmap is null.
                decodeBm(b);
            } else if (requestCode == 2) {
                try {
                    // An ACTION_IMAGE_CAPTURE request without an output URI returns a small
                    // thumbnail bitmap in the "data" extra.
                    Bitmap b = data.getParcelableExtra("data");
                    switch (mRequestCode) {
                        case 12:
                            sdv1.setBackgroundColor(Color.WHITE);
                            sdv1.setImageBitmap(b);
                            break;
                        case 13:
                            sdv2.setBackgroundColor(Color.WHITE);
                            sdv2.setImageBitmap(b);
                            break;
                        case 14:
                            if (upIndex==0){
                                sdv3.setBackgroundColor(Color.WHITE);
                                sdv3.setImageBitmap(b);
                            }else{
                                sdv4.setBackgroundColor(Color.WHITE);
                                sdv4.setImageBitmap(b);
                            }
                            break;
                    }
                    decodeBm(b);
                } catch (Exception e) {
                    // Any failure while reading or showing the camera result is reported as a
                    // storage-permission problem, with guidance to grant it in app settings.
                    tipsDialog = TipsAuthDialog.newInstance("本应用保存数据时被系统拒绝，请手动授权。\n授权方式：点击设置按钮进入应用设置页面，选择权限(或权限管理)->存储空间\n请选择允许");
                    tipsDialog.show(getFragmentManager(), "tips");
                }
            }
        }
    }

    private void decodeBm(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.initToast(this, "图片错误");
            return;
        }
        // The loading dialog stays up until onResponse or onFailure dismisses it.
        loadingDialog = LoadingDialog.newInstance("上传中...");
        loadingDialog.show(getFragmentManager(), "");
        isUpload = true;
        // 接口 - 上传图片
        OkHttpUtil.postStream("http://service.example/Index.asmx/ProxyUploading", encode, bitmap, this);
    }

    @Override
    public void onResponse(String url, String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            dismissLoading();
            // Replies are DES-encrypted, like the requests, and must be decrypted before Gson can
            // parse them.
            json = DesUtil.decrypt(json);
            if ("http://service.example/Index.asmx/ProxyUploading".equals(url)) {
                Log.e("loge", "IdImg: " + json);
                isUpload = false;
                SingleWordEntity entity = new Gson().fromJson(json, SingleWordEntity.class);
                if (entity.getCode().equals("200")) {
                    // The slot is read when the reply arrives, not when the image was picked. For
                    // example, tapping sdv4 sets 14 and upIndex 1, so the path goes to Icon4 as
                    // long as no other slot was tapped in between.
                    switch (mRequestCode) {
                        case 12:
                            Icon1 = entity.getData().getFilePath();
                            break;
                        case 13:
                            Icon2 = entity.getData().getFilePath();
                            break;
                        case 14:
                            if (upIndex==0){
                                Icon3 = entity.getData().getFilePath();
                            }else{
                                Icon4 = entity.getData().getFilePath();
                            }
                            break;
                    }
                } else {
                    // On a non-200 code the preview stays set but the slot's path stays empty, so
                    // submission is still refused.
                    ToastUtil.initToast(this, entity.getMessage());
                }
            } else if ("http://service.example/Index.asmx/Base_ProxyUpload".equals(url)) {
                OkEntity okEntity = new Gson().fromJson(json, OkEntity.class);
                if (okEntity.getCode().equals("200")) {
                    ToastUtil.showToast(this, okEntity.getMessage());
                    finish();
                } else {
                    ToastUtil.showToast(this, okEntity.getMessage());
                }
            }else if ("http://service.example/Index.asmx/IsUpLodImg".equals(url)) {// 判断今日是否上传过
                OkEntity okEntity = new Gson().fromJson(json, OkEntity.class);
                // Code 200 here means images were already uploaded today, so the button is
                // disabled and greyed out; any other code enables it.
                if (okEntity.getCode().equals("200")) {
                    tvApply.setText("今日已上传");
                    tvApply.setEnabled(false);
                    tvApply.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                }else {
                    tvApply.setText("确认上传");
                    tvApply.setEnabled(true);
                    tvApply.setBackgroundResource(R.drawable.shape_solid_theme6);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(String url, String json) {
        // Any failed request clears the upload flag and closes the loading dialog, whichever call
        // it was.
        isUpload = false;
        dismissLoading();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves at once only when no slot holds an uploaded path; otherwise the user must
        // confirm.
        if (TextUtils.isEmpty(Icon1) && TextUtils.isEmpty(Icon2) && TextUtils.isEmpty(Icon3) && TextUtils.isEmpty(Icon4)) {
            super.onBackPressed();
        } else {
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance("图片已上传, 真的要返回上一页吗?", "再想想", "返回");
            confirmDialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
                @Override
                public void onBtnClick(View v) throws Exception {
                    // Only the confirm button deletes the uploaded files and leaves; any other
                    // button id does nothing here.
                    if (v.getId() == R.id.btn_confirmDialog) {
                        if (!TextUtils.isEmpty(Icon1)) {
                            delFile(Icon1);
                        }
                        if (!TextUtils.isEmpty(Icon2)) {
                            delFile(Icon2);
                        }
                        if (!TextUtils.isEmpty(Icon3)) {
                            delFile(Icon3);
                        }
                        if (!TextUtils.isEmpty(Icon4)) {
                            delFile(Icon4);
                        }
                        // Calling the superclass method directly skips this override, so the
                        // confirmation dialog does not reopen.
                        OffManagerImgActivity.super.onBackPressed();
                    }
                }
            });
            confirmDialog.show(getFragmentManager(), "");
        }
    }

    private void delFile(String filePath) {
        DeleteFile deleteFile = new DeleteFile(filePath);
        Gson gson = new GsonBuilder().create();
        String s = gson.toJson(deleteFile);
        // Sent with a null listener, so no reply is handled and the activity leaves without
        // waiting for the deletes.
        OkHttpUtil.postJson("http://service.example/Index.asmx/DeleteFile", DesUtil.encrypt(s), null);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is handled on key-up through onBackPressed so the confirmation applies;
        // other keys go to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void isLogOut() {

    }

    /**
     * Does the same as dismissLoading.
     */
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.btn_openAlbum:
                Intent albumIntent = new Intent(Intent.ACTION_PICK);
                albumIntent.setType("image/*");
                startActivityForResult(albumIntent, 1);
                break;
            case R.id.btn_openCamera:
                try {
                    Intent cameraIntent = new Intent();
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.android.camera");
                    // 有系统自带相机时优先使用它
                    if (launchIntent != null) {
                        cameraIntent.setPackage("com.android.camera");
                    }
                    cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, 2);
                } catch (SecurityException e) {
                    tipsDialog = TipsAuthDialog.newInstance("本应用未获取到拍照权限，请手动授权。\n授权方式：点击设置按钮进入应用设置页面，选择权限(或权限管理)->相机\n请选择允许");
                    tipsDialog.show(getFragmentManager(), "tips");
                }
                break;
            case R.id.ll_addressItem:
                String content = (String) view.getTag();
                String relation = (String) view.getTag(R.id.tag_relation);
                // mPlaceId is only overwritten by a non-empty tag, so an item without one keeps
                // the previous selection.
                if (!TextUtils.isEmpty(content)) {
                    mPlaceId = content;
                }
                break;
        }
    }

}

/*
 * Lets the user choose or photograph one image, uploads it and hands the server's file path back
 * to the starting screen. Tapping the image opens a chooser dialog: album uses request code 1 and
 * camera uses request code 2. A long press goes straight to the camera. onActivityResult turns the
 * result into a bitmap, shows it and passes it to decodeBm, which starts the upload. onResponse or
 * onFailure then ends it. isUpload and filePath carry the shared state. Commit is refused while an
 * upload runs or before a path exists, and leaving with a path asks first, then requests deletion
 * of the uploaded file.
 */
package com.eldaria.commercepower.activity;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.base.BaseDialog;
import com.eldaria.commercepower.custom.ConfirmDialog;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.custom.TipsAuthDialog;
import com.eldaria.commercepower.custom.UploadImgDialog;
import com.eldaria.commercepower.model.DeleteFile;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.BitMapUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.ToastUtil;

/**
 * Acts as the network callback for the upload and as the click listener for the image chooser
 * dialog.
 */
public class UploadStoreImgActivity extends BaseActivity implements OkHttpUtil.OnDataListener, BaseDialog.OnItemClickListener,
 UploadImgDialog.OnItemClickListener{

    @Bind(R.id.tv_uploadStoreImgTitle)
    public TextView tvTitle;
    @Bind(R.id.iv_uploadStoreImg)
    public ImageView ivImg;
    @Bind(R.id.tv_gzgzh)
    public TextView tvGzgzh;



    /**
     * Kept so that onRestart can dismiss the permission tip once the user comes back from the
     * settings page.
     */
    private DialogFragment tipsDialog;

    /**
     * Read from the stored user info in init. It stays null when no user info is saved, and it is
     * passed unchanged with every upload.
     */
    private String encode;

    private LoadingDialog loadingDialog;

    /**
     * True from the moment a stream is posted until onResponse or onFailure runs. While it is
     * true, commit and the long-press camera are blocked.
     */
    private boolean isUpload;

    /**
     * Server path of the last successful upload, empty until one succeeds. A later success
     * overwrites it.
     */
    private String filePath;

    @Override
    protected int getViewResId() {
        return R.layout.activity_upload_store_img;
    }

    @Override
    protected void init() {
        ActionBarUtil.initActionBar(getSupportActionBar(), "上传照片", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvTitle.setText(getIntent().getStringExtra("title"));
        // Only this exact title string from the intent makes tvGzgzh visible; every other title
        // leaves it in its layout default state.
        if("承诺书".equals(getIntent().getStringExtra("title"))){
            tvGzgzh.setVisibility(View.VISIBLE);
        }

        // Makes the image a centred square two thirds of the screen width. For example, a width of
        // 1080 gives (1080 * 2) / 3 = 720 px.
        int phoneWidth = PhoneUtil.getPhoneWidth(this) * 2 / 3;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(phoneWidth, phoneWidth);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        ivImg.setLayoutParams(layoutParams);
        UserInfoEntity.DataEntity userInfo = PhoneUtil.getUserInfo(this);
        if(userInfo != null) encode = userInfo.getEnCode();
    }

    @OnClick({R.id.iv_uploadStoreImg, R.id.tv_commitStoreImg})
    public void upload(View view){
        switch (view.getId()){
            case R.id.iv_uploadStoreImg:
                // Item clicks from this dialog come back through onItemClick below.
                UploadImgDialog imgDialog = UploadImgDialog.newInstance("请求中");
                imgDialog.setOnItemClickListener(this);
                imgDialog.show(getFragmentManager(), "");
                break;
            case R.id.tv_commitStoreImg:
                // The in-progress check comes first, so a tap during the first upload reports
                // "uploading" rather than "no image".
                if(isUpload){
                    ToastUtil.initToast(this, "图片正在上传中 请稍候");
                }else if(TextUtils.isEmpty(filePath)){
                    ToastUtil.initToast(this, "请上传图片后再试");
                }else{
                    // Only the path goes back to the caller, together with RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra("filePath", filePath);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @OnLongClick(R.id.iv_uploadStoreImg)
    public boolean camera(){
        // Same guard as commit, so a second photo cannot start another upload while one is still
        // in flight.
        if (isUpload) {
            ToastUtil.initToast(this, "图片正在上传中 请稍候");
            return true;
        }
        try {
            Intent intent = new Intent();
            // The intent is pinned to that package only when it has a launch intent; otherwise any
            // app that handles IMAGE_CAPTURE may answer.
            if (getPackageManager().getLaunchIntentForPackage("com.android.camera") != null) {
                intent.setPackage("com.android.camera");
            }
            intent.setAction("android.media.action.IMAGE_CAPTURE");
            // Request code 2 routes the reply to the camera branch of onActivityResult.
            startActivityForResult(intent, 2);
        }catch (SecurityException e){
            tipsDialog = TipsAuthDialog.newInstance("本应用未获取到拍照权限，请手动授权。\n授权方式：点击设置按钮进入应用设置页面，选择权限(或权限管理)->相机\n请选择允许");
            tipsDialog.show(getFragmentManager(), "tips");
        }
        // Always true, so the long press is consumed even when the camera fails to open.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, which leaves the shown image and filePath as they were.
        if (resultCode == RESULT_OK) {
            Bitmap bitmap;
            switch (requestCode) {
//              从相册中获取
                case 1:
                    // Album result: the picked content URI is converted to a bitmap through
                    // BitMapUtil before it is shown and uploaded.
                    bitmap = BitMapUtil.Uri2Bitmap4Big(this, data.getData());
                    ivImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    ivImg.setImageBitmap(bitmap);
                    decodeBm(bitmap);
                    break;

                case 2:
                    try {
                        // With no output URI set, the camera app returns its picture as a small
                        // bitmap in the "data" extra. Any exception while reading or showing it
                        // produces the storage-permission tip instead.
                        bitmap = data.getParcelableExtra("data");
                        ivImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        ivImg.setImageBitmap(bitmap);
                        decodeBm(bitmap);
                    }catch (Exception e){
                        tipsDialog = TipsAuthDialog.newInstance("本应用保存数据时被系统拒绝，请手动授权。\n授权方式：点击设置按钮进入应用设置页面，选择权限(或权限管理)->存储空间\n请选择允许");
                        tipsDialog.show(getFragmentManager(), "tips");
                    }
                    break;
            }

        }
    }

    private void decodeBm(Bitmap bitmap){
        // A null bitmap only shows a toast; no upload starts and isUpload stays false.
        if(bitmap == null){
            ToastUtil.initToast(this, "图片错误");
        }else{
            loadingDialog = LoadingDialog.newInstance("上传中...");
            loadingDialog.show(getFragmentManager(), "");
            // The flag is set before posting, so the reply that clears it always arrives after it
            // has been set.
            isUpload = true;
            OkHttpUtil.postStream("http://service.shop-api.example/Index.asmx/UpLoadImg", encode, bitmap, this);
        }
    }

    @Override
    public void onResponse(String url, String response) {
        // Only replies for the upload address are handled. The flag is cleared and the dialog
        // dismissed before the empty check, so even an empty reply ends the upload state.
        if("http://service.shop-api.example/Index.asmx/UpLoadImg".equals(url)){
            isUpload = false;
            dismissLoading();
            if(TextUtils.isEmpty(response)) return;
            // The reply is decrypted and then parsed as JSON; a code of "200" marks success.
            String decrypt = DesUtil.decrypt(response);
            Log.e("loge", "StoreImg: " + decrypt);
            SingleWordEntity singleWordEntity = new Gson().fromJson(decrypt, SingleWordEntity.class);
            if(singleWordEntity.getCode().equals("200")){
                // filePath changes only on success. Any other code shows the server's message and
                // keeps the previous path.
                filePath = singleWordEntity.getData().getFilePath();
            }else{
                ToastUtil.initToast(this, singleWordEntity.getMessage());
            }
        }
    }

    private void dismissLoading(){
        if(loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void onFailure(String url, String message) {
        // Any failure ends the upload state, whatever the address; filePath is left untouched.
        isUpload = false;
        dismissLoading();
    }


    @Override
    public void onBackPressed() {

        // Once a path exists, leaving needs confirmation. Without one, back behaves normally.
        if(!TextUtils.isEmpty(filePath)){
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance("图片已上传, 真的要返回上一页吗?", "再想想", "返回");
            confirmDialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
                @Override
                public void onBtnClick(View view) throws Exception {
                    switch (view.getId()){
                        // Only the confirm button acts here; other button ids fall through without
                        // doing anything.
                        case R.id.btn_confirmDialog:
                            //      删除已上传的图片
                            String deleteFile = new GsonBuilder().create().toJson(new DeleteFile(filePath));
                            // The delete request is sent as encrypted JSON carrying the path. With
                            // a null listener, its result is never awaited before the screen
                            // closes.
                            OkHttpUtil.postJson("http://service.shop-api.example/Index.asmx/DeleteFile", DesUtil.encrypt(deleteFile), null);
                            // Calls BaseActivity's onBackPressed directly. Calling this override
                            // again would only reopen the dialog, because filePath is still set.
                            UploadStoreImgActivity.super.onBackPressed();
                            break;
                    }
                }
            });
            confirmDialog.show(getFragmentManager(), "");
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes the permission tip when the user returns, for example from the settings page it
        // points to.
        if(tipsDialog != null){
            tipsDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(View view) {
        switch (view.getId()){
            case R.id.btn_openAlbum:
                // Album pick filtered to image MIME types; request code 1 matches the album branch
                // of onActivityResult.
                Intent openAlbum = new Intent(Intent.ACTION_PICK);
                openAlbum.setType("image/*");
                startActivityForResult(openAlbum, 1);
                break;
            case R.id.btn_openCamera:
                // Same camera launch as camera(), except it has no isUpload check.
                try {
                Intent openCamera = new Intent();
                if (getPackageManager().getLaunchIntentForPackage("com.android.camera") != null) {
                    openCamera.setPackage("com.android.camera");
                }
                openCamera.setAction("android.media.action.IMAGE_CAPTURE");
                startActivityForResult(openCamera, 2);
                }catch (SecurityException e){
                    tipsDialog = TipsAuthDialog.newInstance("本应用未获取到拍照权限，请手动授权。\n授权方式：点击设置按钮进入应用设置页面，选择权限(或权限管理)->相机\n请选择允许");
                    tipsDialog.show(getFragmentManager(), "tips");
                }
                break;
        }
    }
}

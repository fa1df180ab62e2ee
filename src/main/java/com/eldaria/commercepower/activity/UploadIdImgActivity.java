/*
 * Lets the user fill two image slots, from the album or the camera, and uploads each image as soon
 * as it is chosen. When both slots hold server paths, it returns them to the caller. upload and
 * camera first set upIndex to pick the slot. onActivityResult then shows the bitmap and starts the
 * upload through decodeBm. onResponse stores the returned path in imgA or imgB for that same slot.
 * isUpload blocks new picks while a request is in flight, which keeps upIndex unchanged until the
 * response arrives. Leaving after an upload asks for confirmation and then requests deletion of
 * the uploaded files.
 */
package com.eldaria.commercepower.activity;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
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
 * Receives network callbacks, album-or-camera choices from UploadImgDialog, and BaseDialog item
 * clicks.
 */
public class UploadIdImgActivity extends BaseActivity implements OkHttpUtil.OnDataListener, BaseDialog.OnItemClickListener, UploadImgDialog.OnItemClickListener {

    @Bind(R.id.tv_uploadIdImgTitle)
    public TextView tvTitle;

    @Bind(R.id.iv_uploadIdImgA)
    public ImageView ivImgA;

    @Bind(R.id.iv_uploadIdImgB)
    public ImageView ivImgB;

    /**
     * This value is written just before a picker opens and read again both on the picker result
     * and on the upload response.
     */
    private int upIndex;  // 0: A照片   1: B照片
    /**
     * Holds the server file path for slot A. It stays empty until that slot's upload returns code
     * 200. Commit and back handling both test it.
     */
    private String imgA;
    private String imgB;
    /**
     * Sent with every upload. It stays null when no stored user info exists.
     */
    private String encode;
    /**
     * Set true in decodeBm and cleared in onResponse or onFailure.
     */
    private boolean isUpload;
    private LoadingDialog loadingDialog;
    /**
     * Holds the most recent permission tip. It is dismissed in onRestart, once the user comes back
     * from the settings screen.
     */
    private DialogFragment tipsDialog;

    @Override
    protected int getViewResId() {
        return R.layout.activity_upload_id_img;
    }

    @Override
    protected void init() {
        ActionBarUtil.initActionBar(getSupportActionBar(), "上传照片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);

        // Screen width minus 30dp is split into two squares. For example, at 1080px wide and
        // density 3 this gives 1080 − 90 = 990, so each image is 495px square. The 5dp margins
        // then separate the two images.
        int phoneWidth = PhoneUtil.getPhoneWidth(this) - PhoneUtil.dp2px(this, 30);
        LinearLayout.LayoutParams layoutParamsA = new LinearLayout.LayoutParams(phoneWidth / 2, phoneWidth / 2);
        layoutParamsA.rightMargin = PhoneUtil.dp2px(this, 5);
        ivImgA.setLayoutParams(layoutParamsA);

        LinearLayout.LayoutParams layoutParamsB = new LinearLayout.LayoutParams(phoneWidth / 2, phoneWidth / 2);
        layoutParamsB.leftMargin = PhoneUtil.dp2px(this, 5);
        ivImgB.setLayoutParams(layoutParamsB);

        UserInfoEntity.DataEntity userInfo = PhoneUtil.getUserInfo(this);
        if (userInfo != null) {
            encode = userInfo.getEnCode();
        }
    }

    /**
     * Both image taps open the picker for their own slot. The commit tap validates both slots and
     * returns them.
     */
    @OnClick({R.id.iv_uploadIdImgA, R.id.iv_uploadIdImgB, R.id.tv_commitIdImg})
    public void upload(View view) {
        // Refuses any action while an upload is running, so upIndex cannot change before its
        // response arrives.
        if (isUpload) {
            ToastUtil.initToast(this, "图片正在上传中 请稍候");
            return;
        }
        switch (view.getId()) {
            case R.id.iv_uploadIdImgA:
                upIndex = 0;
                openAlbum();
                break;
            case R.id.iv_uploadIdImgB:
                upIndex = 1;
                openAlbum();
                break;
            case R.id.tv_commitIdImg:
                // The title extra only chooses which toast text is shown. Both branches need both
                // paths and return the same "imgA" and "imgB" extras.
                if ("身份证正反面".equals(getIntent().getStringExtra("title"))) {
                    if (TextUtils.isEmpty(imgA)) {
                        ToastUtil.initToast(this, "请上传身份证正面图片");
                        return;
                    }
                    if (TextUtils.isEmpty(imgB)) {
                        ToastUtil.initToast(this, "请上传身份证反面图片");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("imgA", imgA);
                    intent.putExtra("imgB", imgB);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (TextUtils.isEmpty(imgA)) {
                        ToastUtil.initToast(this, "请上传室内图片");
                        return;
                    }
                    if (TextUtils.isEmpty(imgB)) {
                        ToastUtil.initToast(this, "请上传室内图片");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("imgA", imgA);
                    intent.putExtra("imgB", imgB);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * The user's choice comes back through onItemClick.
     */
    private void openAlbum() {
        UploadImgDialog uploadImgDialog = UploadImgDialog.newInstance("");
        uploadImgDialog.setOnItemClickListener(this);
        uploadImgDialog.show(getFragmentManager(), "");
    }

    /**
     * A long press sets the slot and opens the camera directly, skipping the choice dialog.
     */
    @OnLongClick({R.id.iv_uploadIdImgA, R.id.iv_uploadIdImgB})
    public boolean camera(View view) {
        if (isUpload) {
            ToastUtil.initToast(this, "图片正在上传中 请稍候");
            return true;
        }
        switch (view.getId()) {
            case R.id.iv_uploadIdImgA:
                upIndex = 0;
                break;
            case R.id.iv_uploadIdImgB:
                upIndex = 1;
                break;
        }
        try{
            Intent intent = new Intent();
            // Targets the stock camera package when it is installed. Otherwise the system resolves
            // any IMAGE_CAPTURE handler.
            if (getPackageManager().getLaunchIntentForPackage("com.android.camera") != null){
                intent.setPackage("com.android.camera");
            }
            intent.setAction("android.media.action.IMAGE_CAPTURE");
            // Request code 2 is matched as the camera case in onActivityResult.
            startActivityForResult(intent, 2);
        } catch (SecurityException se) {
            tipsDialog = TipsAuthDialog.newInstance("本应用未获取到拍照权限，请手动授权。\n授权方式：点击设置按钮进入应用设置页面，选择权限(或权限管理)->相机\n请选择允许");
            tipsDialog.show(getFragmentManager(), "tips");
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick does nothing, so the slot keeps its earlier image and path.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1: // album
                // Request code 1 comes from the album picker in onItemClick. The returned URI is
                // decoded into a bitmap.
                Bitmap bitmap = BitMapUtil.Uri2Bitmap4Big(this, data.getData());
                if (upIndex == 0) {
                    ivImgA.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    ivImgA.setImageBitmap(bitmap);
                } else {
                    ivImgB.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    ivImgB.setImageBitmap(bitmap);
                }
                decodeBm(bitmap);
                break;
            case 2: // camera
                try {
                    // Because no output URI was given, the camera returns only a small bitmap in
                    // the "data" extra.
                    Bitmap bm = data.getParcelableExtra("data");
                    if (upIndex == 0) {
                        ivImgA.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        ivImgA.setImageBitmap(bm);
                    } else {
                        ivImgB.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        ivImgB.setImageBitmap(bm);
                    }
                    decodeBm(bm);
                } catch (Exception e) {
                    tipsDialog = TipsAuthDialog.newInstance("本应用保存数据时被系统拒绝，请手动授权。\n授权方式：点击设置按钮进入应用设置页面，选择权限(或权限管理)->存储空间\n请选择允许");
                    tipsDialog.show(getFragmentManager(), "tips");
                }
        }
    }

    private void decodeBm(final Bitmap bm) {
        // On a null bitmap no upload starts, and isUpload stays false.
        if (bm == null) {
            ToastUtil.initToast(this, "图片错误");
            return;
        }

        loadingDialog = LoadingDialog.newInstance("上传中...");
        loadingDialog.show(getFragmentManager(), "");

        isUpload = true;
        // The result arrives through onResponse or onFailure on this activity.
        OkHttpUtil.postStream("http://service.example/Index.asmx/UpLoadImg", encode, bm, this);
    }

    @Override
    public void onResponse(String url, String result) {
        // The decrypted response is used only when it is non-empty and belongs to the upload URL.
        if (!TextUtils.isEmpty(result)) {
            if ("http://service.example/Index.asmx/UpLoadImg".equals(url)) {
                String json = DesUtil.decrypt(result);
                Log.e("loge", "IdImg: " + json);
                // The flag is cleared before parsing, so a rejected upload still allows another
                // try.
                isUpload = false;
                dismissLoading();
                Gson gson = new Gson();
                SingleWordEntity singleWordEntity = gson.fromJson(json, SingleWordEntity.class);
                // On code "200", the returned path replaces the path of the slot chosen when the
                // image was picked. Any other code shows the server's message and leaves the slot
                // unchanged.
                if (singleWordEntity.getCode().equals("200")) {
                    if (upIndex == 0) {
                        imgA = singleWordEntity.getData().getFilePath();
                    } else {
                        imgB = singleWordEntity.getData().getFilePath();
                    }
                } else {
                    ToastUtil.initToast(UploadIdImgActivity.this, singleWordEntity.getMessage());
                }
            }
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * On failure the slot keeps its previous path; only the flag and the loading dialog are reset.
     */
    @Override
    public void onFailure(String url, String error) {
        isUpload = false;
        dismissLoading();
    }

    @Override
    public void onBackPressed() {
        // With nothing uploaded, back closes the page at once without confirmation.
        if (TextUtils.isEmpty(imgA) && TextUtils.isEmpty(imgB)) {
            super.onBackPressed();
            return;
        }
        final ConfirmDialog confirmDialog = ConfirmDialog.newInstance("图片已上传, 真的要返回上一页吗?", "再想想", "返回");
        confirmDialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
            @Override
            public void onBtnClick(View view) throws Exception {
                switch (view.getId()) {
                    // Only the confirm button acts here. It requests deletion of each uploaded
                    // file and then leaves the page.
                    case R.id.btn_confirmDialog:
                        if (!TextUtils.isEmpty(imgA)) delFile(imgA);
                        if (!TextUtils.isEmpty(imgB)) delFile(imgB);
                        UploadIdImgActivity.super.onBackPressed();
                        break;
                }
            }
        });
        confirmDialog.show(getFragmentManager(), "");
    }

    /**
     * Wraps the path in a DeleteFile, serializes it to JSON, encrypts it, and posts it. The
     * listener is null, so the result is never checked.
     */
    private void delFile(String path) {
        DeleteFile deleteFile = new DeleteFile(path);
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(deleteFile);
        String deleteJson = DesUtil.encrypt(json);

        OkHttpUtil.postJson("http://service.example/Index.asmx/DeleteFile", deleteJson, null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Dismisses the permission tip when the user returns from the settings page.
        if (tipsDialog != null) tipsDialog.dismiss();
    }

    @Override
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.btn_openAlbum:
                // Asks for any image. Request code 1 is handled as the album case in
                // onActivityResult.
                Intent intentAlbum = new Intent(Intent.ACTION_PICK);
                intentAlbum.setType("image/*");
                startActivityForResult(intentAlbum, 1);
                break;
            // This repeats the camera launch and permission fallback used in camera.
            case R.id.btn_openCamera:
                try{
                    Intent intent = new Intent();
                    if (getPackageManager().getLaunchIntentForPackage("com.android.camera") != null){
                        intent.setPackage("com.android.camera");
                    }
                    intent.setAction("android.media.action.IMAGE_CAPTURE");
                    startActivityForResult(intent, 2);
                } catch (SecurityException se) {
                    tipsDialog = TipsAuthDialog.newInstance("本应用未获取到拍照权限，请手动授权。\n授权方式：点击设置按钮进入应用设置页面，选择权限(或权限管理)->相机\n请选择允许");
                    tipsDialog.show(getFragmentManager(), "tips");
                }
                break;
        }
    }

}

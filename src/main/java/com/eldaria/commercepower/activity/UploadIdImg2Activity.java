/*
 * Collects a user's real name, ID number and front and back ID-card photos, and submits them for
 * real-name verification. On start, init posts the user id to GetAuthentication, and the reply
 * fills the form and either locks it or unlocks it. A photo picked from the album or camera is
 * uploaded at once to UpLoadImg, and the returned server path is kept in imgA or imgB, chosen by
 * upIndex. Commit checks the inputs and posts all five values to Authentication. Each request body
 * goes through DesUtil.encrypt, and each reply is decrypted in onResponse, which tells the replies
 * apart by URL.
 */
package com.eldaria.commercepower.activity;

import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.Constants;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.base.BaseDialog;
import com.eldaria.commercepower.custom.ConfirmDialog;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.custom.TipsAuthDialog;
import com.eldaria.commercepower.custom.UploadImgDialog;
import com.eldaria.commercepower.model.DeleteFile;
import com.eldaria.commercepower.model.IdCardAuditStatusEntity;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.BitMapUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.VerifyCheck;

public class UploadIdImg2Activity extends BaseActivity  implements OkHttpUtil.OnDataListener,BaseDialog.OnItemClickListener,UploadImgDialog.OnItemClickListener {

    /**
     * Front-of-card slot: imgA and the "正面" toast go with this view, and ivImgB with the back.
     */
    @Bind(R.id.iv_uploadIdImgA)
    public ImageView ivImgA;
    @Bind(R.id.iv_uploadIdImgB)
    public ImageView ivImgB;

    @Bind(R.id.tv_idCardReviewNotes)
    TextView tv_idCardReviewNotes;
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.et_name_id)
    EditText et_name_id;
    @Bind(R.id.tv_commitIdImg)
    TextView tv_commitIdImg;

    /**
     * Serializes every request body; responses are parsed with fresh Gson instances instead.
     */
    Gson gson = new GsonBuilder().create();

    /**
     * Each new request replaces this reference, so dismissLoading only closes the dialog shown
     * most recently.
     */
    private LoadingDialog loadingDialog;

    //图片来源的请求码：拍照 / 相册
    private static final int CAMERA_WITH_DATA = 2;
    /**
     * Request codes that onActivityResult uses to tell an album pick from a camera shot.
     */
    private static final int PHOTO_WITH_DATA = 1;

    /**
     * Server file paths returned by UpLoadImg, not local files. Empty means that side is not
     * uploaded yet; commit, onBackPressed and delFile all depend on this.
     */
    private String imgA;
    private String imgB;

    /**
     * Set when a slot is tapped, then read again in onActivityResult and in the UpLoadImg reply.
     * It must not change between pick and reply, which is why isUpload blocks new picks.
     */
    private int upIndex;//A = 0    B = 1

    IdCardAuditStatusEntity idCardStatus;

    /**
     * Passed as the second argument of postStream; stays null when no stored user info exists.
     */
    private String encode;
    /**
     * True from decodeBm until the UpLoadImg reply or any onFailure.
     */
    private boolean isUpload;

    @Override
    protected int getViewResId() {
        return R.layout.activity_upload_id_img2;
    }

    @Override
    protected void init() {
        //初始化标题栏
        ActionBarUtil.initActionBar(getSupportActionBar(), "实名认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        int width = PhoneUtil.getPhoneWidth(this);
        // Integer division runs first, so width 1080 gives 1080 / 8 = 135, then 135 * 5 = 675.
        // Width 1083 also gives 675, because the remainder is dropped.
        int height = width / 8 * 5;
        // LinearLayout.LayoutParams assume both images sit directly inside a LinearLayout.
        ivImgA.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        ivImgB.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        UserInfoEntity.DataEntity userInfo = PhoneUtil.getUserInfo(this);
        if (userInfo != null){
            encode = userInfo.getEnCode();
        }

        //查询身份证认证状态
        String json = gson.toJson(new PostData(SharedPreferencesUtil.getUserId(this)));
        // Closed by dismissLoading in the GetAuthentication branch of onResponse, or in onFailure.
        loadingDialog = LoadingDialog.newInstance("查询中");
        loadingDialog.show(getFragmentManager(), "loading");
        // Body is the encrypted JSON of PostData, for example {"UserId":"..."}; the reply comes
        // back to onResponse under this same URL.
        OkHttpUtil.postJson("http://service.example/Index.asmx/GetAuthentication", DesUtil.encrypt(json), this);

    }

    @OnClick({R.id.iv_uploadIdImgA, R.id.iv_uploadIdImgB, R.id.tv_commitIdImg})
    public void upload(View view){
        // One guard covers all three views, so commit is also refused while a photo upload is
        // running.
        if (isUpload){
            ToastUtil.initToast(this, "图片正在上传中 请稍候");
            return;
        }
        switch (view.getId()){
            case R.id.iv_uploadIdImgA:
                upIndex = 0;
                openAlbum();
                break;
            case R.id.iv_uploadIdImgB:
                upIndex = 1;
                openAlbum();
                break;
            // The checks run in order: name, ID presence, ID format, front path, back path. The
            // first one that fails shows its toast, and nothing is sent.
            case R.id.tv_commitIdImg:
                String name = et_name.getText().toString().trim();
                String idCard = et_name_id.getText().toString().trim();

                if (TextUtils.isEmpty(name)) {
                    ToastUtil.initToast(this, "请输入真实姓名");
                } else if (TextUtils.isEmpty(idCard)){
                    ToastUtil.initToast(this, "请输入身份证号");
                } else if (!VerifyCheck.isIDCardVerify(idCard)){
                    ToastUtil.initToast(this, "身份证号格式错误");
                } else if (TextUtils.isEmpty(imgA)){
                    ToastUtil.initToast(this, "请上传身份证正面图片");
                } else if (TextUtils.isEmpty(imgB)) {
                    ToastUtil.initToast(this, "请上传身份证反面图片");
                } else {
                    // Gson takes the JSON keys from the Authentication field names (UserId,
                    // RealName, IDCard, IDCardA, IDCardB). Renaming those fields changes the
                    // request.
                    String json = gson.toJson(new Authentication(SharedPreferencesUtil.getUserId(this), name, idCard, imgA, imgB));
                    loadingDialog = LoadingDialog.newInstance("上传中");
                    loadingDialog.show(getFragmentManager(), "loading");
                    OkHttpUtil.postJson("http://service.example/Index.asmx/Authentication", DesUtil.encrypt(json), this);
                }

                break;
        }
    }

    private void openAlbum() {
        // The user's choice comes back through onItemClick, because this activity is the dialog's
        // listener.
        UploadImgDialog dialog = UploadImgDialog.newInstance("");
        dialog.setOnItemClickListener(this);
        dialog.show(getFragmentManager(), "");
    }

    @OnLongClick({R.id.iv_uploadIdImgA, R.id.iv_uploadIdImgB})
    public boolean camera(View view){
        if (isUpload){
            ToastUtil.initToast(this, "图片正在上传中 请稍候");
            return true;
        }
        switch (view.getId()){
            case R.id.iv_uploadIdImgA:
                upIndex = 0;
                break;
            case R.id.iv_uploadIdImgB:
                upIndex = 1;
                break;
        }

        try {
            Intent intent = new Intent();
            // Pins the intent to that camera package only when it has a launcher entry; otherwise
            // the system resolves the capture action itself.
            if (getPackageManager().getLaunchIntentForPackage("com.android.camera")!=null) {
                intent.setPackage("com.android.camera");
            }
            intent.setAction("android.media.action.IMAGE_CAPTURE");
            startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (SecurityException e){
            tipsDialog = TipsAuthDialog.newInstance("本应用未获取到拍照权限，请手动授权。\n授权方式：点击设置按钮进入应用设置页面，选择权限(或权限管理)->相机\n请选择允许");
            tipsDialog.show(getFragmentManager(), "tips");
        }

        return true;
    }


    /**
     * Kept in a field so onRestart can close it when the user returns, for example from the
     * settings page.
     */
    private DialogFragment tipsDialog;

    //拍照或相册选图后的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored; the slot keeps its previous picture and path.
        if (resultCode == RESULT_OK) {
            Bitmap bitmap;
            if (requestCode == PHOTO_WITH_DATA) {
                Uri uri = intent.getData();//从DATA中得到Uri
                bitmap = BitMapUtil.Uri2Bitmap4Big(this, uri);

                // The preview is replaced before the upload. If the upload then fails, the view
                // shows the new picture while imgA or imgB still holds the earlier path.
                if (upIndex == 0) {
                    ivImgA.setScaleType(ImageView.ScaleType.FIT_XY);
                    ivImgA.setImageBitmap(bitmap);
                } else {
                    ivImgB.setScaleType(ImageView.ScaleType.FIT_XY);
                    ivImgB.setImageBitmap(bitmap);
                }

                decodeBm(bitmap);

            } else if (requestCode == CAMERA_WITH_DATA) {
                try {
                    // Without an output URI, the capture intent returns a small bitmap in the
                    // "data" extra.
                    bitmap = (Bitmap) intent.getParcelableExtra("data");

                    if (upIndex == 0) {
                        ivImgA.setScaleType(ImageView.ScaleType.FIT_XY);
                        ivImgA.setImageBitmap(bitmap);
                    } else {
                        ivImgB.setScaleType(ImageView.ScaleType.FIT_XY);
                        ivImgB.setImageBitmap(bitmap);
                    }

                    decodeBm(bitmap);

                } catch (Exception e){
                    tipsDialog = TipsAuthDialog.newInstance("本应用保存数据时被系统拒绝，请手动授权。\n授权方式：点击设置按钮进入应用设置页面，选择权限(或权限管理)->存储空间\n请选择允许");
                    tipsDialog.show(getFragmentManager(), "tips");
                }
            }
        }
    }

    //上传图片
    private void decodeBm(Bitmap bitmap) {
        // A null bitmap only shows a toast; isUpload stays false, so the user can pick again.
        if (bitmap == null) {
            ToastUtil.initToast(this, "图片错误");
        } else {
            loadingDialog = LoadingDialog.newInstance("上传中...");
            loadingDialog.show(getFragmentManager(), "");

            isUpload = true;
            // The bitmap is sent as a stream together with encode; the reply arrives in onResponse
            // under the UpLoadImg URL.
            OkHttpUtil.postStream("http://service.example/Index.asmx/UpLoadImg", encode, bitmap, this);
        }
    }

    @Override
    public void onResponse(String url, String response) {
        // Empty replies are dropped before any branch runs, so neither the loading dialog nor
        // isUpload changes.
        if (TextUtils.isEmpty(response)){
            return;
        }
        if ("http://service.example/Index.asmx/UpLoadImg".equals(url)) {
            String s = DesUtil.decrypt(response);
            Log.e("loge", "IdImg: " + s);

            // Cleared before parsing, so even an unreadable body lets the user pick again.
            isUpload = false;

            dismissLoading();

            try {
                Gson gson = new Gson();
                SingleWordEntity entity = gson.fromJson(s, SingleWordEntity.class);
                // Code "200" stores the returned path in the slot chosen by upIndex. Any other
                // code shows the server message, and a parse error or missing data shows "请求失败".
                if (entity.getCode().equals("200")){
                    if (upIndex == 0){
                        imgA = entity.getData().getFilePath();
                    } else {
                        imgB = entity.getData().getFilePath();
                    }
                } else {
                    ToastUtil.initToast(this, entity.getMessage());
                }
            } catch (Exception e){
                ToastUtil.initToast(this, "请求失败");
            }


        } else if ("http://service.example/Index.asmx/GetAuthentication".equals(url)){
            try {
                dismissLoading();
                String jsonStr = DesUtil.decrypt(response);
                Gson gson = new Gson();

                idCardStatus = gson.fromJson(jsonStr, IdCardAuditStatusEntity.class);

                // Null data returns early and leaves the form in its layout defaults.
                if (idCardStatus.getCode().equals("200")){
                    if (idCardStatus.getData() == null){
                        return;
                    }
                    // Status 1 shows the waiting text; status 3 shows the review notes with a
                    // prefix, or an empty string when there are none.
                    if (idCardStatus.getData().idCardAuditStatus == 1){
                        tv_idCardReviewNotes.setText("正在进行实名认证，请耐心等待");
                    } else if (idCardStatus.getData().idCardAuditStatus == 3){
                        tv_idCardReviewNotes.setText(TextUtils.isEmpty(idCardStatus.getData().idCardReviewNotes) ? "" : "审核备注:" + idCardStatus.getData().idCardReviewNotes);
                    }

                    // For statuses 1 and 2 the saved name, ID and card images are shown. These
                    // images are previews only: imgA and imgB stay empty, so a new submit still
                    // needs both photos uploaded again.
                    if (idCardStatus.getData().idCardAuditStatus == 1 || idCardStatus.getData().idCardAuditStatus == 2){
                        et_name.setText(TextUtils.isEmpty(idCardStatus.getData().realName) ? "" : idCardStatus.getData().realName);
                        et_name_id.setText(TextUtils.isEmpty(idCardStatus.getData().idCard) ? "" : idCardStatus.getData().idCard);

                        ivImgA.setScaleType(ImageView.ScaleType.FIT_XY);
                        if (idCardStatus.getData().idCardA != null){
                            Glide.with(this).load(Constants.BaseImg + idCardStatus.getData().idCardA.FilePath).into(ivImgA);
                        }
                        if (idCardStatus.getData().idCardB != null){
                            ivImgB.setScaleType(ImageView.ScaleType.FIT_XY);
                            Glide.with(this).load(Constants.BaseImg + idCardStatus.getData().idCardB.FilePath).into(ivImgB);
                        }
                    }

                    //状态为审核中或失败时显示审核备注，失败时允许重新提交
                    if (idCardStatus.getData().idCardAuditStatus == 1 || idCardStatus.getData().idCardAuditStatus == 3){
                        tv_idCardReviewNotes.setVisibility(View.VISIBLE);
                        if(idCardStatus.getData().idCardAuditStatus == 3){
                            et_name.setEnabled(true);
                            et_name_id.setEnabled(true);
                            tv_commitIdImg.setEnabled(true);
                            ivImgA.setEnabled(true);
                            ivImgB.setEnabled(true);
                            tv_commitIdImg.setText("重新提交");
                            tv_commitIdImg.setBackgroundResource(R.drawable.shape_solid_theme);
                        }else {
                            et_name.setEnabled(false);
                            et_name_id.setEnabled(false);
                            tv_commitIdImg.setEnabled(false);
                            ivImgA.setEnabled(false);
                            ivImgB.setEnabled(false);
                            tv_commitIdImg.setText("审核中");
                            tv_commitIdImg.setBackgroundResource(R.drawable.shape_solid_theme_gray);
                        }


                    } else {
                        tv_idCardReviewNotes.setVisibility(View.GONE);
                        //其他状态隐藏备注，开启输入和提交
                        et_name.setEnabled(true);
                        et_name_id.setEnabled(true);
                        tv_commitIdImg.setEnabled(true);
                        ivImgA.setEnabled(true);
                        ivImgB.setEnabled(true);

                        tv_commitIdImg.setBackgroundResource(R.drawable.shape_solid_theme);
                    }
                } else {
                    ToastUtil.initToast(this, idCardStatus.getMessage());
                }
            } catch (Exception e){
                ToastUtil.initToast(this, "请求失败");
                et_name.setEnabled(false);
                et_name_id.setEnabled(false);
                tv_commitIdImg.setEnabled(false);
                ivImgA.setEnabled(false);
                ivImgB.setEnabled(false);

                tv_commitIdImg.setBackgroundResource(R.drawable.shape_solid_theme_gray);
            }


        } else if ("http://service.example/Index.asmx/Authentication".equals(url)){
            try {
                dismissLoading();
                String s = DesUtil.decrypt(response);

                Gson gson = new Gson();
                IdCardAuditStatusEntity entity = gson.fromJson(s, IdCardAuditStatusEntity.class);
                if (entity.getCode().equals("200")) {
                    ToastUtil.initToast(this, entity.getMessage());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.initToast(this, entity.getMessage());
                }
            } catch (Exception e){

            }


        }
    }

    @Override
    public void onFailure(String url, String exceptionMsg) {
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
        if (TextUtils.isEmpty(imgA) && TextUtils.isEmpty(imgB)){
            super.onBackPressed();
        } else {
            ConfirmDialog dialog = ConfirmDialog.newInstance("图片已上传, 真的要返回上一页吗?", "再想想", "返回");
            dialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
                @Override
                public void onBtnClick(View view) throws Exception {
                    // Only the confirm button deletes each uploaded path and leaves; the other
                    // button just closes the dialog and the user stays.
                    if (view.getId() == R.id.btn_confirmDialog){
                        if (!TextUtils.isEmpty(imgA)){
                            delFile(imgA);
                        }
                        if (!TextUtils.isEmpty(imgB)){
                            delFile(imgB);
                        }
                        UploadIdImg2Activity.super.onBackPressed();
                    }
                }
            });
            dialog.show(getFragmentManager(), "");
        }
    }

    private void delFile(String imgPath){
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        String json = gson.toJson(new DeleteFile(imgPath));
        // Passing null as the listener means the result is never seen. The activity leaves without
        // waiting for the deletes.
        OkHttpUtil.postJson("http://service.example/Index.asmx/DeleteFile", DesUtil.encrypt(json), null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (tipsDialog != null){
            tipsDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(View v) {
        switch (v.getId()){
            case R.id.btn_openAlbum:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, PHOTO_WITH_DATA);
                break;
            case R.id.btn_openCamera:
                try {
                    Intent intent3 = new Intent();
                    if (getPackageManager().getLaunchIntentForPackage("com.android.camera")!=null) {
                        intent3.setPackage("com.android.camera");
                    }
                    intent3.setAction("android.media.action.IMAGE_CAPTURE");
                    startActivityForResult(intent3, CAMERA_WITH_DATA);
                } catch (SecurityException e){
                    tipsDialog = TipsAuthDialog.newInstance("本应用未获取到拍照权限，请手动授权。\n授权方式：点击设置按钮进入应用设置页面，选择权限(或权限管理)->相机\n请选择允许");
                    tipsDialog.show(getFragmentManager(), "tips");
                }

                break;
        }
    }

    /**
     * Its single field name becomes the JSON key of the GetAuthentication request.
     */
    class PostData {
        String UserId;

        public PostData(String userId) {
            UserId = userId;
        }
    }

    /**
     * Holds the commit request; IDCardA and IDCardB carry the server paths from imgA and imgB, not
     * image data.
     */
    class Authentication {
        public String UserId;
        public String RealName;
        public String IDCard;
        public String IDCardA;
        public String IDCardB;

        public Authentication(String userId, String realName, String IDCard, String IDCardA, String IDCardB) {
            this.UserId = userId;
            this.RealName = realName;
            this.IDCard = IDCard;
            this.IDCardA = IDCardA;
            this.IDCardB = IDCardB;
        }
    }

}

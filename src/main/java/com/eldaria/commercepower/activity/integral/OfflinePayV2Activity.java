/*
 * Lets the user report an offline payment: upload a receipt photo, enter a remark and an amount,
 * then submit. Tapping the image opens UploadImgDialog, and its album or camera choice comes back
 * through onActivityResult. There the bitmap is shown and passed to decodeBm, whose successful
 * upload stores the server file path and sets isUpdating. postService submits only when type,
 * isUpdating, remark and amount are all present, and onResponse finishes with RESULT_OK on server
 * code 200. A WebView loads a fixed information page.
 */
package com.eldaria.commercepower.activity.integral;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.custom.UploadImgDialog;
import com.eldaria.commercepower.model.OfflinePayInfoV2;
import com.eldaria.commercepower.model.OkEntity;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.copartner.PartnerConfigEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.BitMapUtil;
import com.eldaria.commercepower.util.CashierInputFilter;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 积分线下缴费界面
 */

public class OfflinePayV2Activity extends BaseActivity implements UploadImgDialog.OnItemClickListener, OkHttpUtil.OnDataListener {

    /**
     * Server path of the uploaded receipt; set only by a successful upload in decodeBm and sent by
     * postService.
     */
    String bitmapPath = "default";

    UserInfoEntity.DataEntity infoEntity;
    @Bind(R.id.sdv_userHead)
    SimpleDraweeView sdv_userHead;
    @Bind(R.id.et_Info)
    EditText etInfo;
    @Bind(R.id.ll_mobile)
    LinearLayout llMobile;
    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.ll_money)
    LinearLayout llMoney;
    @Bind(R.id.at_info)
    TextView atInfo;
    @Bind(R.id.wv_h5)
    WebView webView;
    @Bind(R.id.pb_h5)
    ProgressBar progressBar;
    /**
     * True only after the server has accepted the receipt image; decodeBm clears it when an upload
     * starts, so a pending or failed upload blocks submission.
     */
    boolean isUpdating = false;
    String remark;

    @Bind(R.id.btn)
    Button btn;
    @Bind(R.id.ll1)
    LinearLayout ll1;
    private String mArea_Id, mArea_Name;
    private double mPartnerCost;
    private PartnerConfigEntity.DataBean mPartnerData;
    private LoadingDialog loadingDialog;


    DecimalFormat df = new DecimalFormat("#.##");

    @Override
    protected void init() {
        // Loaded first because both the image upload and the submit read ids from infoEntity.
        infoEntity = PhoneUtil.getUserInfo(this);
        // Runs before setInitLayout, which clears only the amount and upload state, so the remark
        // set here survives.
        getIntentData();
        ActionBarUtil.initActionBar(getSupportActionBar(), "线下打款", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        InputFilter[] filters = {new CashierInputFilter()};
        etMoney.setFilters(filters);
        setInitLayout();
        // Links followed inside the page load in this same WebView instead of opening a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(mUrlInfo);
    }

    /**
     * 获取intent数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            showToast("no data");
            return;
        }
        // A missing extra leaves -1, which postService rejects with a toast.
        type = intent.getIntExtra("type", -1);
        remark = intent.getStringExtra("remark");
        etInfo.setText(remark);
        // Defaults to true, so the remark is locked only when the caller passes false.
        if (!intent.getBooleanExtra("edit", true)) {//是否可编辑，true可编辑false为不可编辑
            etInfo.setEnabled(false);
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 设置初始布局
     */
    private void setInitLayout() {
        etMoney.setText("");
        // After this reset a receipt must be uploaded again before postService accepts a submit.
        bitmapPath = "default";
        isUpdating = false;
        sdv_userHead.setImageURI(Uri.parse("res://com.eldaria.commercepower/2131165311"));
    }

    Gson gson = new GsonBuilder().create();


    class PostData {

        String UserId;

        public PostData(String userId) {
            UserId = userId;
        }
    }

    /**
     * 提交服务器
     */
    private void postService() {
        // Checks stop at the first failure, so one tap shows one toast, in this order: type,
        // uploaded receipt, remark, amount.
        if (type == -1) {
            ToastUtil.initNormalToast(OfflinePayV2Activity.this, "打款类型获取失败");
            return;
        }

        if (!isUpdating) {
            ToastUtil.initNormalToast(OfflinePayV2Activity.this, "请上传消费凭证");
            return;
        }

        if (etInfo.getText().length() == 0) {
            ToastUtil.initNormalToast(this, "请输入备注信息");
            return;
        }

        if (etMoney.getText().length() == 0) {
            ToastUtil.initNormalToast(OfflinePayV2Activity.this, "请输入打款金额");
            return;
        }
        String Remarkinfo = etInfo.getText().toString().trim();
        String mMoney = etMoney.getText().toString().trim();
        loadingDialog = LoadingDialog.newInstance("提交中");
        loadingDialog.show(getFragmentManager(), "loading");
        // The record of user id, type as text, amount, uploaded image path and remark is
        // serialized by gson, encrypted by DesUtil and posted with this activity as listener, so
        // the answer reaches onResponse.
        OkHttpUtil.postJson("http://service.portal.example/Index.asmx/Save_GLF_Offlineintegral", DesUtil.encrypt(gson.toJson(new OfflinePayInfoV2(infoEntity.getUserId(), type + "", mMoney, bitmapPath, Remarkinfo))), this);

    }

    String mUrlInfo = "http://www.portal.example/News/Detail/e32f4ac2-f769-4608-a0e9-823e7326eae3";

    @Override
    public void onResponse(String url, String json) {
        try {
            dismissLoading();
            String decodejson = DesUtil.decrypt(json);
            if (!TextUtils.isEmpty(json)) {
                Log.e("loge", "线下打款: " + decodejson);


                // Only submits use this listener; image uploads answer to their own listener in
                // decodeBm.
                if ("http://service.portal.example/Index.asmx/Save_GLF_Offlineintegral".equals(url)) {
                    OkEntity entity = new Gson().fromJson(decodejson, OkEntity.class);
                    // Code "200" means success: the result is set before finish so a caller that
                    // started this screen for a result gets RESULT_OK; any other code keeps the
                    // form open with the server's message.
                    if ("200".equals(entity.getCode())) {
                        ToastUtil.initToast(OfflinePayV2Activity.this, entity.getMessage());
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.initToast(OfflinePayV2Activity.this, entity.getMessage());
                    }
                }


            }
        } catch (Exception e) {
            // A reply that cannot be decrypted or parsed only closes the dialog, with no message
            // shown.
            dismissLoading();
        }

    }

    @Override
    public void onFailure(String url, String message) {
        // The form is left as it was, so the user can tap submit again.
        ToastUtil.showToast(this, message);
        dismissLoading();

    }

    @Override
    protected int getViewResId() {
        return R.layout.activity_off_payment_v2;
    }

    @OnClick({R.id.btn, R.id.sdv_userHead})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                postService();
                break;
            case R.id.sdv_userHead://消费凭证上传
                // The image box is widened to the full row with 10 dp side and bottom margins but
                // keeps its current pixel height, e.g. a 200 px tall box stays 200 px tall.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sdv_userHead.getHeight());
                int margin = PhoneUtil.dp2px(this, 10);
                layoutParams.setMargins(margin, 0, margin, margin);
                sdv_userHead.setLayoutParams(layoutParams);
                UploadImgDialog uploadImgDialog = UploadImgDialog.newInstance("上传中");
                uploadImgDialog.setOnItemClickListener(this);
                uploadImgDialog.show(getFragmentManager(), "");
                break;
        }
    }

    /**
     * File the camera writes to; set by createTakePhotoFile before the camera starts and read in
     * the request-code-2 branch of onActivityResult.
     */
    String mCurrentPhotoPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://图册回调
                    // 获取图片路径的方法调用
                    Bitmap bitmap = BitMapUtil.Uri2Bitmap(OfflinePayV2Activity.this, data.getData());
                    // The picked image is shown before it is uploaded, so the preview stays even
                    // if the upload then fails.
                    sdv_userHead.setBackgroundColor(Color.WHITE);
                    sdv_userHead.setImageBitmap(bitmap);
                    decodeBm(bitmap);
                    break;
                case 2://拍照回调
                    // Any exception in this branch is swallowed, leaving the previous preview and
                    // upload state in place.
                    try {
                        Bitmap bm = BitmapFactory.decodeFile(mCurrentPhotoPath);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // The photo is re-encoded as JPEG at quality 80 and decoded again; that
                        // re-decoded bitmap is what is shown and uploaded.
                        bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                        byte[] bytes = baos.toByteArray();
                        BitmapFactory.Options op = new BitmapFactory.Options();
                        op.inPreferredConfig = Bitmap.Config.RGB_565;
                        Bitmap zoomOutBm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        sdv_userHead.setBackgroundColor(Color.WHITE);
                        sdv_userHead.setImageBitmap(zoomOutBm);
                        decodeBm(zoomOutBm);
                    } catch (Exception e) {

                    }

                    break;
            }

        }
    }

    private void doTakePhoto() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 检测调用相机的Activity是否存在
        if (takePhotoIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = createTakePhotoFile();
            // 创建拍照产生的临时文件 保存的地方
            Uri fileUri = FileProvider.getUriForFile(this, "com.eldaria.commercepower.fileprovider", photoFile);
            // Every camera app that could answer gets write access to the FileProvider URI, so
            // whichever one runs can save into the file.
            List<ResolveInfo> resolveLists = getPackageManager().queryIntentActivities(takePhotoIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resolveLists) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(takePhotoIntent, 2);
        }
    }

    /**
     * 创建存储路径
     *
     * @return 拍照临时文件
     */
    private File createTakePhotoFile() {
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "take_photo");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        // The name is fixed, so each photo overwrites the previous one.
        File takePhotoFile = new File(storageDir, "default_image.jpg");
        mCurrentPhotoPath = takePhotoFile.getPath();
        return takePhotoFile;
    }


    /**
     * 上传凭证图片
     *
     * @param bm 凭证图片
     */
    private void decodeBm(Bitmap bm) {
        // A null bitmap, e.g. from an album entry that could not be read, stops before any upload.
        if (bm == null) {
            ToastUtil.initToast(OfflinePayV2Activity.this, "图片错误");
            return;
        }
        if (bm == null) {
            ToastUtil.initToast(OfflinePayV2Activity.this, "图片错误");
            return;
        }
        isUpdating = false;
        loadingDialog = LoadingDialog.newInstance("提交中");
        loadingDialog.show(getFragmentManager(), "loading");
        // Progress callbacks are ignored, and the reply goes to the anonymous listener below, not
        // to the activity's onResponse.
        OkHttpUtil.postStream("http://service.portal.example/Index.asmx/UpLoadImg", infoEntity.getEnCode(), 0, bm, new OkHttpUtil.OnProgressMultiListener() {
            @Override
            public void onProgressMulti(int progress, int max) {
            }
        }, new OkHttpUtil.OnDataListener() {

            @Override
            public void onResponse(String url, String json) {
                dismissLoading();

                String dcodejson = DesUtil.decrypt(json);
                Log.e("loge", "上传" + dcodejson);
                SingleWordEntity entity = gson.fromJson(dcodejson, SingleWordEntity.class);
                if ("200".equals(entity.getCode())) {
                    // Success unlocks submission and records the server file path that postService
                    // sends.
                    isUpdating = true;
                    bitmapPath = entity.getData().getFilePath();
                } else {
                    ToastUtil.initToast(OfflinePayV2Activity.this, "上传失败");
                }

            }

            @Override
            public void onFailure(String url, String message) {
                dismissLoading();
                isUpdating = false;
            }
        });
    }

    int type = -1;//打款类型

    @Override
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.btn_openAlbum://打开相册
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // Request code 1 selects the album branch of onActivityResult, which reads the
                // chosen image's Uri from data.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_openCamera://打开相机
                // Without camera permission only the request is made on this tap; the camera opens
                // only when permission is already granted.
                if (ActivityCompat.checkSelfPermission(OfflinePayV2Activity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(OfflinePayV2Activity.this, new String[]{Manifest.permission.CAMERA}, 0x1004);
                } else {
                    openCamera();
                }
                break;
        }
    }

    private void openCamera() {
        doTakePhoto();
    }


    /**
     * Registers a MediaStore image entry for path and starts the camera into it under request code
     * 2, the same code doTakePhoto uses; exceptions are only printed.
     */
    private void doTakePhotoIn7(String path) {
        Uri uri = null;
        try {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            contentValues.put(MediaStore.Images.Media.DATA, path);
            ContentResolver contentResolver = getContentResolver();
            uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            takePhoto(2, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void takePhoto(int requestCode, Uri uri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The flags let the camera app read and write the output Uri; the two extras are added
        // only when a Uri exists.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (uri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * At most two decimals and no trailing zeros: 10.0 gives "10", 2.567 gives "2.57".
     */
    private String getComStr(double yuan) {
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(yuan);
    }

}

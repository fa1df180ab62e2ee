/*
 * Shows a fixed web page for offline payment, and also captures or picks images, uploads them, and
 * handles server replies. init reads the stored user info, sets up the action bar with a back
 * button and a records button, and loads the page inside the WebView. One onResponse serves every
 * request that uses this activity as listener: it branches on the URL, parses the reply into an
 * OfflineEntity or a PartnerConfigEntity, and stores the results in fields. Photos come from the
 * camera with request code 2 or from the gallery with code 1. decodeBm posts a bitmap, records the
 * returned file path in bitmapPath, and uses isUpdating as the success flag.
 */
package com.eldaria.commercepower.activity.offManager;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.OfflineBillActivity;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.custom.UploadImgDialog;
import com.eldaria.commercepower.model.OfflineEntity;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.UserRechargeDataEntity;
import com.eldaria.commercepower.model.copartner.PartnerConfigEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.ToastUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OfflinePaymentActivityV2 extends BaseActivity implements UploadImgDialog.OnItemClickListener, OkHttpUtil.OnDataListener, View.OnFocusChangeListener {

    private LoadingDialog loadingDialog;
    /**
     * The generated ViewBinder assigns these fields directly, so they must stay non-private.
     */
    @Bind(R.id.pb_h5)
    public ProgressBar progressBar;

    @Bind(R.id.wv_h5)
    public WebView webView;

    UserRechargeDataEntity userRecharge;
    String mAreaId;
    String mAgentId;
    String mCityName;

    double mNormalCharge;
    // 佣金：比例
    double mCommissionRLBL;
    double startMoney;

    UserInfoEntity.DataEntity infoEntity;
    OfflineEntity offlineEntity;

    // 分类
    String type1;
    String type2;
    String type3;
    String type4;

    /**
     * createTakePhotoFile sets this to the camera's output path. Every capture uses the same file
     * name, so a new photo replaces the previous one.
     */
    String mCurrentPhotoPath;
    /**
     * Keeps "default" until an upload in decodeBm succeeds, then holds the file path the server
     * returned.
     */
    String bitmapPath = "default";
    /**
     * Set to false when an upload starts and to true only on a reply with code "200", so it tells
     * whether bitmapPath holds a real upload.
     */
    boolean isUpdating = false;

    /**
     * Parses upload replies in decodeBm; onResponse creates a new Gson for each reply.
     */
    Gson gson = new GsonBuilder().create();
    OfflineEntity.DataBean mData;

    @Override
    protected int getViewResId() {
        // The layout must contain pb_h5 and wv_h5, because the generated binder requires both
        // views.
        return R.layout.activity_off_payment_v3;
    }

    int type = -1;


    String mUrlInfo = "http://www.shop.example/News/Detail/e32f4ac2-f769-4608-a0e9-823e7326eae3";
    DecimalFormat df = new DecimalFormat("#.##");

    @Override
    protected void init() {
        // Read first, because decodeBm later passes infoEntity.getEnCode() to the upload call.
        this.infoEntity = PhoneUtil.getUserInfo(this);

        // The first listener goes back. The second opens OfflineBillActivity and passes the screen
        // title in the "name" extra.
        ActionBarUtil.initActionBarWithIcon(getSupportActionBar(), "线下打款", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        }, R.drawable.ic_offline_account, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OfflinePaymentActivityV2.this, OfflineBillActivity.class);
                        intent.putExtra("name", "线下打款记录");
                        startActivity(intent);
                    }
                }

        );


        // Loading the URL in the same view and returning true keeps link navigation inside this
        // WebView instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Loaded after the client is set, so links on the first page already stay in this view.
        webView.loadUrl(mUrlInfo);

    }

    /**
     * Hides each field's hint while the field has focus and restores it when focus leaves, keeping
     * the text in the view tag in between.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_money:
                EditText etMoney = (EditText) v;
                if (hasFocus) {
                    // The tag must be set when focus arrives, before focus leaves and reads it
                    // back, or getTag would return null.
                    etMoney.setTag(etMoney.getHint().toString());
                    etMoney.setHint("");
                } else {
                    etMoney.setHint(etMoney.getTag().toString());

                }
                break;
            case R.id.et_mobile:
                EditText etMobile = (EditText) v;
                if (hasFocus) {
                    etMobile.setTag(etMobile.getHint().toString());
                    etMobile.setHint("");
                } else {
                    etMobile.setHint(etMobile.getTag().toString());

                }
                break;

        }
    }


    /**
     * The null check lets every response path call this whether or not a dialog exists.
     */
    private void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();

    }

    /**
     * Copies the four category strings into type1..type4 and keeps the whole bean in mData.
     * typeData collects only the non-empty strings, in order; for example, str1 "A", str2 "", str3
     * "C", str4 null gives [A, C].
     */
    private void setOfflineType(OfflineEntity.DataBean data) {
        List<String> typeData = new ArrayList<>();
        type1 = data.getStr1();
        type2 = data.getStr2();
        type3 = data.getStr3();
        type4 = data.getStr4();
        mData = data;

        if (!TextUtils.isEmpty(type1)) {
            typeData.add(type1);
        }
        if (!TextUtils.isEmpty(type2)) {
            typeData.add(type2);
        }
        if (!TextUtils.isEmpty(type3)) {
            typeData.add(type3);
        }
        if (!TextUtils.isEmpty(type4)) {
            typeData.add(type4);
        }

    }

    /**
     * Closes the loading dialog first, decrypts the reply with DesUtil, and chooses how to parse
     * it by exact string match on the request URL. Any exception, including a decrypt or JSON
     * error, is caught and only closes the dialog.
     */
    @Override
    public void onResponse(String url, String data) {
        try {
            dismissLoading();
            String decedResult = DesUtil.decrypt(data);
            if (TextUtils.isEmpty(data)) {
                return;
            }
            Log.e("loge", "线下打款: " + decedResult);

            // For this endpoint, code "200" with data fills the category fields through
            // setOfflineType; otherwise it shows the server message or a fixed failure text.
            if ("http://service.shop.example/Index.asmx/Offline_integral_Configuration".equals(url)) {
                offlineEntity = new Gson().fromJson(decedResult, OfflineEntity.class);
                if ("200".equals(offlineEntity.getCode())) {
                    if (offlineEntity.getData() != null) {
                        setOfflineType(offlineEntity.getData());

                    } else
                        ToastUtil.initToast(this, "获取数据失败");
                } else {
                    ToastUtil.initToast(this, offlineEntity.getMessage());
                }

            } else if ("http://service.shop.example/Index.asmx/Save_DLF_Offlineintegral".equals(url) || "http://service.shop.example/Index.asmx/Save_XFJL_Offlineintegral".equals(url) || "http://service.shop.example/Index.asmx/Save_XXSH_Offlineintegral".equals(url) || "http://service.shop.example/Index.asmx/Check_Partner".equals(url)) {
                dismissLoading();
                // The four endpoints matched here share this handling: only the code is read,
                // showing a success toast on "200" and the server message otherwise.
                offlineEntity = new Gson().fromJson(decedResult, OfflineEntity.class);
                if ("200".equals(offlineEntity.getCode())) {
                    ToastUtil.initToast(this, "提交成功");

                } else {
                    ToastUtil.initToast(this, offlineEntity.getMessage());
                }

            } else if ("http://service.shop.example/Index.asmx/Partner_Config".equals(url)) {
                // On "200" with data, it caches the whole data bean plus its cost, area name and
                // area id in the fields declared below.
                mPartnerConfigEntity = new Gson().fromJson(decedResult, PartnerConfigEntity.class);
                if ("200".equals(mPartnerConfigEntity.getCode())) {
                    if (mPartnerConfigEntity.getData() != null) {
                        mPartnerData = mPartnerConfigEntity.getData();
                        mPartnerCost = mPartnerConfigEntity.getData().getPartner_Cost();
                        mArea_Name = mPartnerConfigEntity.getData().getArea_Name();
                        mArea_Id = mPartnerConfigEntity.getData().getArea_Id();

                    } else
                        ToastUtil.initToast(this, "获取数据失败");
                } else {
                    ToastUtil.initToast(this, offlineEntity.getMessage());
                }

            }
        } catch (Exception e) {
            dismissLoading();
        }

    }


    /**
     * Filled only from the partner reply in onResponse; they hold null or 0.0 until that reply
     * arrives.
     */
    PartnerConfigEntity mPartnerConfigEntity;
    private String mArea_Name;
    private String mArea_Id;
    private PartnerConfigEntity.DataBean mPartnerData;
    private double mPartnerCost;

    /**
     * Shows the error text and closes the dialog. No field changes, so values parsed earlier stay.
     */
    @Override
    public void onFailure(String url, String error) {
        ToastUtil.showToast(this, error);
        dismissLoading();

    }

    /**
     * 启动相机拍照 获取原图
     */
    private void doTakePhoto() {
        // Goes ahead only if some app can handle image capture; otherwise nothing happens and no
        // file is created.
        Intent takePhotoIntent = new
                Intent(MediaStore.ACTION_IMAGE_CAPTURE);
//指定照相机拍照后的照片存储的路径
        if (takePhotoIntent.resolveActivity(getPackageManager()) != null) {
            // Wraps the target file in a content URI under this authority, which must match a
            // FileProvider declared for the app, so the camera never gets a raw file path.
            Uri photoUri = FileProvider.getUriForFile(this,
                    "com.eldaria.commercepower.fileprovider",
                    createTakePhotoFile());

            List<ResolveInfo> resInfoList = getPackageManager()
                    .queryIntentActivities(takePhotoIntent,
                            PackageManager.MATCH_DEFAULT_ONLY);

            // Every activity that answers the capture intent gets write access to the URI, so
            // whichever camera the user picks can save the full-size image there.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, photoUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Request code 2 marks a camera result; the gallery pick uses 1.
            startActivityForResult(takePhotoIntent, 2);
        }
    }

    /**
     * 创建拍照后存储原图的图片文件
     */
    private File createTakePhotoFile() {
        // The folder is take_photo inside the app-specific pictures directory, created if it is
        // missing.
        File takePhotoSaveDir = new File(
                getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "take_photo");
        if (!takePhotoSaveDir.exists()) {
            takePhotoSaveDir.mkdirs();
        }

        File photoFile = new File(takePhotoSaveDir, "default_image.jpg");
        // Kept in mCurrentPhotoPath so later code can read the captured file from this path.
        mCurrentPhotoPath = photoFile.getPath();
        return photoFile;
    }

    private void compressQuality() {

    }

    /**
     * Uploads the bitmap with the user's encoded id and reacts only to the final reply; progress
     * callbacks do nothing.
     */
    private void decodeBm(Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.initToast(OfflinePaymentActivityV2.this, "图片错误");
            return;
        }

        if (bitmap == null) {
            ToastUtil.initToast(OfflinePaymentActivityV2.this, "图片错误");
            return;
        }

        // Cleared before posting, so a true value left from an earlier upload can't be read while
        // this upload is in flight.
        isUpdating = false;
        OkHttpUtil.postStream("http://service.shop.example/Index.asmx/UpLoadImg", infoEntity.getEnCode(), 0, bitmap, new OkHttpUtil.OnProgressMultiListener() {
            @Override
            public void onProgressMulti(int total, int current) {

            }
        }, new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String data) {
                // The reply is decrypted the same way as in onResponse but parsed with the shared
                // gson; only code "200" stores the returned file path.
                String decodeData = DesUtil.decrypt(data);
                Log.e("loge", "上传" + decodeData);
                SingleWordEntity singleWordEntity = gson.fromJson(decodeData, SingleWordEntity.class);
                if ("200".equals(singleWordEntity.getCode())) {
                    isUpdating = true;
                    bitmapPath = (singleWordEntity.getData()).getFilePath();
                } else
                    ToastUtil.initToast(OfflinePaymentActivityV2.this, "上传失败");

            }

            @Override
            public void onFailure(String url, String error) {
                // A network failure leaves bitmapPath unchanged and shows no message.
                isUpdating = false;
            }
        });
    }

    class PostData {

        String UserId;

        public PostData(String userId) {
            this.UserId = userId;
        }
    }

    /**
     * Handles the upload dialog's two buttons. The camera button requests CAMERA permission with
     * code 4100 and opens the camera directly only when permission is already granted. The album
     * button starts a pick of any image type with request code 1.
     */
    @Override
    public void onItemClick(View view) {
        switch (view.getId()) {

            case R.id.btn_openCamera:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 4100); //申请权限 状态码
                } else {
                    openCamera();
                }
                break;
            case R.id.btn_openAlbum:
                Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);// 使用系统选择基础
                openAlbumIntent.setType("image/*");
                startActivityForResult(openAlbumIntent, 1);
                break;
        }
    }

    private void openCamera() {
        doTakePhoto();
    }

    /**
     * Inserts a MediaStore image row whose data column points at outputPath and passes the
     * returned URI to takePhoto with request code 2. Any error during the insert is caught and
     * printed.
     */
    private void doTakePhotoIn7(String outputPath) {
        try {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            contentValues.put(MediaStore.Images.Media.DATA, outputPath);
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            takePhoto(2, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grants read and write access to the URI through the intent flags. With a null URI, the
     * output and quality extras are skipped.
     */
    public void takePhoto(int requestCode, Uri uri) {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (uri != null) {
            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intentCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        }

        startActivityForResult(intentCamera, requestCode);
    }

    /**
     * Formats with at most two decimals and no trailing zeros: 12.5 gives "12.5", 3.456 gives
     * "3.46", and 7.0 gives "7".
     */
    private String getComStr(double mCurrenrRechargeAmount) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(mCurrenrRechargeAmount);
    }

}

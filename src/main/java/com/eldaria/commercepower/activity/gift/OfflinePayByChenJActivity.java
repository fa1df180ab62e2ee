/*
 * Screen where a user uploads a photo of a payment receipt, enters a remark and an amount, and
 * submits an offline payment record to a web service. A tap on the image opens an UploadImgDialog.
 * Its album or camera choice starts an activity whose result is decoded into a Bitmap, shown in
 * the image view and uploaded at once by decodeBm. A successful upload sets isUpdating and stores
 * the server file path in bitmapPath, and postService requires both before it sends the payment.
 * Both requests show the shared loadingDialog and dismiss it in their callbacks, while a success
 * code on submission returns RESULT_OK and closes the screen.
 */
package com.eldaria.commercepower.activity.gift;

import android.Manifest;
import android.app.Activity;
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
import com.eldaria.commercepower.activity.gift.entity.OfflinePaymentInfoEntity;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.custom.UploadImgDialog;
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

public class OfflinePayByChenJActivity extends BaseActivity implements UploadImgDialog.OnItemClickListener, OkHttpUtil.OnDataListener {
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
    @Bind(R.id.btn)
    Button btn;
    @Bind(R.id.pb_h5)
    ProgressBar progressBar;
    @Bind(R.id.ll1)
    LinearLayout ll1;
    /**
     * Server-side path of the uploaded receipt. It keeps the placeholder "default" until an upload
     * succeeds, and it is sent as is in the payment body.
     */
    String bitmapPath = "default";
    /**
     * True only after the server acknowledged an image upload with code 200. It is reset by
     * setInitLayout, at the start of each new upload and by a failed upload, and postService
     * refuses to submit while it is false.
     */
    boolean isUpdating = false;
    Gson gson = new GsonBuilder().create();
    /**
     * User data read from PhoneUtil in init. It supplies the user id and mobile for the submission
     * and the code sent with each upload.
     */
    UserInfoEntity.DataEntity infoEntity;
    /**
     * One slot shared by the upload and submit requests. Each request replaces it with a new
     * dialog, so dismissLoading only closes the most recent one.
     */
    private LoadingDialog loadingDialog;
    private PartnerConfigEntity.DataBean mPartnerData;

    private double mPartnerCost;
    private String mArea_Id;
    private String mArea_Name;


    /**
     * Payment type from the launching intent; -1 means the extra was absent, and it blocks
     * submission.
     */
    int type = -1;


    String remark;
    /**
     * Passed through from the caller and sent unchanged with the submission; it may be null when
     * the extra is missing.
     */
    String OtherId;


    String mUrlInfo = "http://www.paydemo.example/News/Detail/e32f4ac2-f769-4608-a0e9-823e7326eae3";

    DecimalFormat df = new DecimalFormat("#.##");


    @Override
    protected void init() {
        // getIntentData writes into etInfo, so init relies on the views already being bound when
        // it runs.
        infoEntity = PhoneUtil.getUserInfo(this);

        getIntentData();

        ActionBarUtil.initActionBar(getSupportActionBar(), "线下打款", new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The amount is sent as typed text and is never parsed here, so any format limits come
        // only from CashierInputFilter.
        InputFilter[] filters = {new CashierInputFilter()};

        etMoney.setFilters(filters);


        setInitLayout();

        // Links tapped inside the page open in this WebView rather than another app, because the
        // client loads the URL itself and returns true.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webView.loadUrl(mUrlInfo);

    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Without an intent, type stays -1, so a later submit is rejected.
        if (intent == null) {
            showToast("no data");
            return;
        }

        type = intent.getIntExtra("type", -1);
        remark = intent.getStringExtra("remark");
        OtherId = intent.getStringExtra("OtherId");

        etInfo.setText(remark);

        // The remark stays editable unless the caller explicitly passes edit=false.
        boolean isEdit = intent.getBooleanExtra("edit", true);
        if (!isEdit) {
            etInfo.setEnabled(false);
        }
    }


    private void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Returns the form to its pre-upload state: empty amount, no uploaded path, and a placeholder
     * image from the app's resources.
     */
    private void setInitLayout() {

        etMoney.setText("");
        bitmapPath = "default";
        isUpdating = false;
        sdv_userHead.setImageURI(Uri.parse("res://com.eldaria.commercepower/2131165311"));

    }

    private void postService() {

        // Checks run in a fixed order and stop at the first failure with a prompt: known type,
        // finished upload, non-empty remark, non-empty amount. Emptiness is tested on the raw
        // text, so a remark of only spaces passes and is sent after trimming as an empty string.
        if (type == -1) {
            ToastUtil.initNormalToast(this, "打款类型获取失败");
            return;
        }

        if (!isUpdating) {
            ToastUtil.initNormalToast(this, "请上传消费凭证");
            return;
        }

        if (etInfo.getText().length() == 0) {
            ToastUtil.initNormalToast(this, "请输入备注信息");
            return;
        }


        if (etMoney.getText().length() == 0) {
            ToastUtil.initNormalToast(this, "请输入打款金额");
            return;
        }

        String info = etInfo.getText().toString().trim();
        String money = etMoney.getText().toString().trim();

        loadingDialog = LoadingDialog.newInstance("提交中");
        loadingDialog.show(getFragmentManager(), "loading");

        String url = "http://service.paydemo.example/Index.asmx/Offline_PaymentInfo";
        // The body is an OfflinePaymentInfoEntity serialized to JSON and passed through
        // DesUtil.encrypt. The type goes out as a string, so 3 becomes "3", and the reply arrives
        // in this activity's onResponse.
        OkHttpUtil.postJson(url, DesUtil.encrypt(gson.toJson(new OfflinePaymentInfoEntity(infoEntity.getUserId(), infoEntity.getMobile(), type + "", money, bitmapPath, info,OtherId))), this);
    }

    @Override
    protected int getViewResId() {
        return R.layout.activity_off_payment_v2;
    }

    @Override
    public void onResponse(String url, String result) {
        try {
            // Handles only the submission reply, since upload replies go to the listener inside
            // decodeBm. The dialog is dismissed first so it closes on every path, including when
            // parsing throws and the catch swallows the error.
            dismissLoading();
            String resultStr = DesUtil.decrypt(result);
            if (TextUtils.isEmpty(result)) return;
            Log.e("loge", "线下打款: " + resultStr);
            if ("http://service.paydemo.example/Index.asmx/Offline_PaymentInfo".equals(url)) {

                OkEntity okEntity = new Gson().fromJson(resultStr, OkEntity.class);

                // Only code "200" counts as success: the caller gets RESULT_OK and the screen
                // closes. Any other code just shows the server message and keeps the form for
                // another try.
                if ("200".equals(okEntity.getCode())) {
                    ToastUtil.initToast(this, okEntity.getMessage());
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {

                    ToastUtil.initToast(this, okEntity.getMessage());

                }

            }
        } catch (Exception e) {
            dismissLoading();
        }

    }

    @Override
    public void onFailure(String url, String err) {
        // A transport failure of the submission shows the error text and leaves the form and
        // upload state as they were.
        ToastUtil.showToast(this, err);
        dismissLoading();
    }

    @OnClick({R.id.btn, R.id.sdv_userHead})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sdv_userHead:
                // Before the picker opens, the image view gets full width at its current height
                // and 10dp margins on the left, right and bottom, converted to pixels by
                // PhoneUtil.dp2px.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sdv_userHead.getHeight());
                int padding10= PhoneUtil.dp2px(this,10f);
                layoutParams.setMargins(padding10,0,padding10,padding10);
                sdv_userHead.setLayoutParams(layoutParams);

                UploadImgDialog uploadImgDialog = UploadImgDialog.newInstance("上传中");
                uploadImgDialog.setOnItemClickListener(this);
                uploadImgDialog.show(getFragmentManager(), "");
                break;
            case R.id.btn:
                postService();
                break;
        }
    }


    String mCurrentPhotoPath;

    /**
     * 选择图片后返回操作
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the album pick started in onItemClick, and 2 is the camera capture
        // started in doTakePhoto. Cancelled results are ignored and leave any earlier upload in
        // place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Uri uri = data.getData();
                Bitmap bitmap = BitMapUtil.Uri2Bitmap(this, uri); //格式为bitmap

                sdv_userHead.setBackgroundColor(Color.WHITE);
                sdv_userHead.setImageBitmap(bitmap);
                decodeBm(bitmap);
            } else if (requestCode == 2) {
                try {
                    // The camera wrote to mCurrentPhotoPath, set in createTakePhotoFile. The photo
                    // is re-encoded as JPEG at quality 80 and decoded again, so the compressed
                    // bitmap is what gets shown and uploaded. Any exception here is swallowed, and
                    // nothing is shown or uploaded.
                    Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                    byte[] bytes = stream.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                    sdv_userHead.setBackgroundColor(Color.WHITE);
                    sdv_userHead.setImageBitmap(bitmap);

                    decodeBm(bitmap);

                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * 拍照
     */
    private void doTakePhoto() {
        // Does nothing when no app can handle image capture. Otherwise each matching camera app is
        // granted write access to the FileProvider URI so it can save the full-size photo there.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = createTakePhotoFile();
            Uri photoURI = FileProvider.getUriForFile(this, "com.eldaria.commercepower.fileprovider", photoFile);
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, 2);
        }
    }

    /**
     * 拍照在SD卡创建一个文件
     */
    private File createTakePhotoFile() {
        // Always uses the same file name under the app's external pictures folder, so each capture
        // overwrites the previous one. The path is remembered for onActivityResult.
        File mGalleryFolder = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "take_photo");
        if (!mGalleryFolder.exists())
            mGalleryFolder.mkdirs();
        File image = new File(mGalleryFolder, "default_image.jpg");
        mCurrentPhotoPath = image.getPath();
        return image;
    }

    /**
     * 上传图片
     */
    private void decodeBm(Bitmap bitmap1) {
        // Uploads the chosen image as soon as it is picked, and stops with a prompt if decoding
        // produced no bitmap.
        if (bitmap1 == null) {
            ToastUtil.initToast(this, "图片错误");
            return;
        }

        if (bitmap1 == null) {
            ToastUtil.initToast(this, "图片错误");
            return;
        }
        // Cleared before the request so that a submit pressed during the upload is rejected until
        // the server confirms. It stays false on any non-200 reply or transport failure.
        isUpdating = false;

        loadingDialog = LoadingDialog.newInstance("提交中");
        loadingDialog.show(getFragmentManager(), "loading");
        String url = "http://service.paydemo.example/Index.asmx/UpLoadImg";
        // The image is sent as a stream with the user's encoded code and index 0. Progress
        // callbacks are ignored.
        OkHttpUtil.postStream(url, infoEntity.getEnCode(), 0, bitmap1, new OkHttpUtil.OnProgressMultiListener() {
            @Override
            public void onProgressMulti(int progress, int index) {

            }
        }, new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String result) {

                dismissLoading();
                String resultStr = DesUtil.decrypt(result);

                Log.e("loge", "上传" + resultStr);

                SingleWordEntity entity = gson.fromJson(resultStr, SingleWordEntity.class);

                // A null parse result counts as a failed upload instead of throwing. On success
                // the returned file path replaces bitmapPath.
                if (entity != null && "200".equals(entity.getCode())) {
                    isUpdating = true;
                    bitmapPath = entity.getData().getFilePath();

                } else {
                    ToastUtil.initToast(OfflinePayByChenJActivity.this, "上传失败");
                }

            }

            @Override
            public void onFailure(String url, String err) {

                dismissLoading();
                isUpdating = false;

            }
        });
    }

    @Override
    public void onItemClick(View view) {
        // The album choice returns with request code 1. The camera choice first needs the CAMERA
        // permission. When it is missing, the permission is requested with code 4100 and the
        // method returns without opening the camera.
        switch (view.getId()) {
            case R.id.btn_openAlbum:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");//从所有图片中进行选择
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_openCamera:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 4100);
                    return;
                }
                openCamera();
                break;
        }
    }

    private void openCamera() {
        doTakePhoto();
    }

    private void doTakePhotoIn7(String path) {
        try {
            // Inserts a MediaStore entry for the given path and passes its URI to takePhoto as the
            // output location with request code 2. Any error is printed and nothing is started.
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            contentValues.put(MediaStore.Images.ImageColumns.DATA, path);
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            takePhoto(2, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 拍照，uri 不为空时作为照片的输出位置
     */
    public void takePhoto(int requestCode, Uri uriForCamera) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The read and write grant flags apply to the output URI. When uriForCamera is null, no
        // output location is set and the camera app chooses where the result goes.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (uriForCamera != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForCamera);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        }
        startActivityForResult(intent, requestCode);
    }

    private String getComStr(double num) {
        // Formats with at most two decimals and no trailing zeros: 12.5 gives "12.5" and 3.456
        // gives "3.46".
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(num);
    }

    /**
     * Holds only a user id, which Gson would serialize under the single key UserId.
     */
    class PostData {
        String UserId;

        public PostData(String userId) {
            UserId = userId;
        }
    }
}

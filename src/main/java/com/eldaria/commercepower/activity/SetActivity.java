/*
 * Runs the settings screen. It wires each settings row to its destination, shows the app version
 * and the combined cache size, and logs the user out after a confirmation dialog, which also
 * unregisters the push alias or token for the detected system. It also drives real-name
 * verification. The server is asked whether verification may proceed; if so, the camera opens for
 * the ID card front under request code 102. onActivityResult then hands the image to recIDCard and
 * doIdCardBm, which upload the image, run OCR and post the recognised fields. The steps share
 * infoEntity, loadingDialog, bitmapIdCardPath and the single gson instance.
 */
package com.eldaria.commercepower.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.ConfirmDialog;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.event.HomeLoginStateSynEvent;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.ocr.FileUtil;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.BitMapUtil;
import com.eldaria.commercepower.util.CacheUtil;
import com.eldaria.commercepower.util.ConfigConstants;
import com.eldaria.commercepower.util.CrcUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.SystemUtil;
import com.eldaria.commercepower.util.ToastUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the rows registered in init; onClick picks the action by view
 * id, while the logout button has its own anonymous listener.
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ll_person_info)
    public LinearLayout llPersonInfo;
    @Bind(R.id.ll_safe)
    public LinearLayout llSafeCenter;
    @Bind(R.id.ll_new_guide)
    public LinearLayout llNewGuide;
    @Bind(R.id.ll_help_center)
    public LinearLayout llHelpCenter;
    @Bind(R.id.ll_about_me)
    public LinearLayout llAboutMe;
    @Bind(R.id.ll_version)
    public LinearLayout ll_version;
    @Bind(R.id.tv_version)
    public TextView tv_version;
    @Bind(R.id.ll_authentication)
    LinearLayout llAuthentication;
    @Bind(R.id.ll_bind)
    LinearLayout llBind;
    @Bind(R.id.tv_cache)
    TextView tvCache;
    @Bind(R.id.ll_clear_cache)
    LinearLayout llClearCache;
    @Bind(R.id.exitBtn)
    Button exitBtn;
    Context mContext;
    /**
     * Created only when a front-side capture returns, so every later failure path goes through
     * dismissLoading, which tolerates it still being null.
     */
    private LoadingDialog loadingDialog;
    String userId;
    /**
     * Snapshot of the logged-in user taken once in init; null is treated as "not logged in" by
     * onClick, and its encode value and user id are sent with the upload and verification
     * requests.
     */
    private UserInfoEntity.DataEntity infoEntity;
    @Override
    protected void init() {
        ActionBarUtil.initActionBar(getSupportActionBar(), "设置", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mContext = getBaseContext();
        // Read only here, so onClick and the upload chain use the values loaded when the screen
        // was initialised.
        infoEntity = PhoneUtil.getUserInfo(this);
        userId = SharedPreferencesUtil.getUserId(this);
        llPersonInfo.setOnClickListener(this);
        llSafeCenter.setOnClickListener(this);
        llNewGuide.setOnClickListener(this);
        llHelpCenter.setOnClickListener(this);
        llAboutMe.setOnClickListener(this);
        tvCache.setOnClickListener(this);
        llAuthentication.setOnClickListener(this);
        llClearCache.setOnClickListener(this);
        llBind.setOnClickListener(this);
        // Fills the cache label before first display; the clear-cache row calls it again to
        // refresh the label.
        upCacheSize();
        // An empty name means the package lookup failed, in which case the whole version row is
        // hidden rather than showing a bare "V".
        if (!TextUtils.isEmpty(getVerName(this))) {
            ll_version.setVisibility(View.VISIBLE);
            tv_version.setText("V" + getVerName(this));
        } else {
            ll_version.setVisibility(View.GONE);
        }
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View View) {
                // The logout work below runs only from the dialog's button callback, not from the
                // exit button itself.
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance("确认退出登录?", "取消", "确认");
                confirmDialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
                    @Override
                    public void onBtnClick(View v) throws Exception {
                        // Logout clears the "UserId" entry and moves "LoginTime" back to a fixed
                        // past date in the private "user" preferences, committed synchronously
                        // before the push teardown.
                        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("UserId", null);
                        // sdf.parse can throw ParseException; onBtnClick declares throws
                        // Exception, so that is allowed here.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        editor.putLong("LoginTime", sdf.parse("2016-01-01").getTime());
                        editor.commit();
                        // The alias is built from the userId captured in init; only the MIUI
                        // branch uses it.
                        String alias = CrcUtil.MD5(userId);
                        // The push unregistration path depends on the system type: the EMUI branch
                        // deletes the HMS token, the MIUI branch unsets the MiPush alias, and any
                        // other system clears the alias through the application object.
                        if (SystemUtil.getSystem().equals("sys_emui")) {
                            deleteHWToken();
                        } else if (SystemUtil.getSystem().equals("sys_miui")) {
                            MiPushClient.unsetAlias((AppContext) getApplication(), alias, null);
                        } else {
                            ((AppContext) SetActivity.this.getApplication()).setAlias(null);
                        }
                        // Stored user info and account are cleared so that later reads of the
                        // logged-in user find nothing.
                        SharedPreferencesUtil.saveUserInfo(SetActivity.this, null);
                        SharedPreferencesUtil.saveUserAccount(SetActivity.this, null);
                        Intent intent = new Intent(SetActivity.this, MainActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
                        // MainActivity in the task, this screen included, instead of stacking a
                        // new copy on top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        // Subscribers receive this event so they can refresh their logged-in or
                        // logged-out display.
                        EventBus.getDefault().post(new HomeLoginStateSynEvent());
                    }
                });
                confirmDialog.show(getFragmentManager(), "logout");
            }
        });
    }

    /**
     * Sends a delete request for the stored HMS push token only when one is present; the result
     * code is ignored.
     */
    private void deleteHWToken() {
        if (!TextUtils.isEmpty(AppContext.hw_token)) {
            // 通知华为推送服务端删除令牌
            HMSAgent.Push.deleteToken(AppContext.hw_token, new DeleteTokenHandler() {
                @Override
                public void onResult(int i) {
                }
            });
        }
    }


    /**
     * Returns the package's versionName, or "" when the package lookup throws
     * NameNotFoundException.
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    @Override
    protected int getViewResId() {
        return R.layout.activity_set;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照返回后识别身份证
        if (requestCode == 102 && resultCode == RESULT_OK && data != null) {
            String contentType = data.getStringExtra("contentType");
            // This is the same path passed to the camera as "outputFilePath", so it points at the
            // image just captured.
            String filePath = FileUtil.getSaveFile(getApplication()).getAbsolutePath();
            if (!TextUtils.isEmpty(contentType) && !TextUtils.isEmpty(contentType)) {
                // Only a front-side capture starts verification; the loading dialog is shown
                // before the asynchronous upload begins.
                if ("IDCardFront".equals(contentType)) {
                    loadingDialog = LoadingDialog.newInstance("认证中");
                    loadingDialog.show(getFragmentManager(), "loading");
                    recIDCard("front", filePath);
                } else {
                    ToastUtil.initNormalToast(SetActivity.this, "请认证身份证正面照片");
                }
            }
        }
    }


    /**
     * One Gson instance both serialises the request bodies and parses the upload response.
     */
    Gson gson = new GsonBuilder().create();

    /**
     * Gson uses field names as JSON keys by default, so renaming UserId changes the request body
     * the server receives.
     */
    class PostData {
        String UserId;

        public PostData(String userId) {
            UserId = userId;
        }
    }

    /**
     * Its fields serialise under their exact names, Rz_brith and CardImg included, so the spelling
     * here is the wire format.
     */
    class PostIDCard {
        String UserId;
        String RealName;
        String IDCard;
        String Sex;
        String Rz_brith;
        String CardImg;

        public PostIDCard(String userId, String realName, String IDCard, String sex, String rz_brith, String cardImg) {
            UserId = userId;
            RealName = realName;
            this.IDCard = IDCard;
            Sex = sex;
            Rz_brith = rz_brith;
            CardImg = cardImg;
        }
    }

    /**
     * Replaced by the server's file path once the upload succeeds; that value is then sent as
     * CardImg with the recognised fields.
     */
    String bitmapIdCardPath = "default";
    /**
     * Chains three steps. First it uploads the bitmap. On response code "200" it stores the
     * returned path and runs OCR on the same file. If OCR returns an ID number, it posts the
     * encrypted identity record and shows the server's Message. Each failure toasts and dismisses
     * the loading dialog.
     */
    private void doIdCardBm(final IDCardParams param, Bitmap bitmap) {

        if(bitmap  == null){
            ToastUtil.initToast(SetActivity.this,"图片错误");
        } else if (bitmap  == null){
            ToastUtil.initToast(SetActivity.this,"图片错误");
        } else {
            // The progress callback does nothing and the id argument is 0, so only the final data
            // or failure callback matters.
            OkHttpUtil.postStream("http://service.app.example/Index.asmx/UpLoadImg_Authentication", infoEntity.getEnCode(), 0, bitmap, new OkHttpUtil.OnProgressMultiListener() {
                @Override
                public void onProgressMulti(int rate, int id) {
                }
            }, new OkHttpUtil.OnDataListener() {
                @Override
                public void onResponse(String msg, String data) {
                    // The response body comes back encrypted and must be decrypted with DesUtil
                    // before Gson can parse it.
                    data = DesUtil.decrypt(data);
                    SingleWordEntity model = gson.fromJson(data, SingleWordEntity.class);
                    if ("200".equals(model.getCode())) {
                        bitmapIdCardPath = model.getData().getFilePath();
                        // OCR starts only inside the successful-upload branch, so by the time
                        // fields are posted, bitmapIdCardPath holds the uploaded path rather than
                        // "default".
                        OCR.getInstance(SetActivity.this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
                            @Override
                            public void onResult(IDCardResult result) {
                                if (result != null) {
                                    // A blank ID number counts as a failed recognition, and no
                                    // record is posted.
                                    if (TextUtils.isEmpty(result.getIdNumber().toString())) {
                                        dismissLoading();
                                        ToastUtil.showToast(SetActivity.this, "实名认证失败");
                                    } else {
                                        // Each OCR word is turned into a string, and the record is
                                        // serialised and DES-encrypted before posting.
                                        String entrust = gson.toJson(new PostIDCard(infoEntity.getUserId(), result.getName().toString(), result.getIdNumber().toString(), result.getGender().toString(), result.getBirthday().toString(), bitmapIdCardPath));
                                        OkHttpUtil.postJson("http://service.app.example/Index.asmx/InsertRealNameAuthentication", DesUtil.encrypt(entrust), new OkHttpUtil.OnDataListener() {
                                            @Override
                                            public void onResponse(String str, String data) {
                                                if (!TextUtils.isEmpty(data)) {
                                                    dismissLoading();
                                                    data = DesUtil.decrypt(data);
                                                    try {
                                                        // The decrypted reply is parsed as JSON, and its
                                                        // "Message" text is shown to the user whether or not
                                                        // Code is 200.
                                                        if (new JSONObject(data).getInt("Code") == 200) {
                                                            ToastUtil.showToast(SetActivity.this, new JSONObject(data).getString("Message"));
                                                        }else {
                                                            ToastUtil.showToast(SetActivity.this, new JSONObject(data).getString("Message"));
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(String str, String data) {
                                                dismissLoading();
                                                ToastUtil.showToast(SetActivity.this, "实名认证失败");
                                            }
                                        });
                                    }
                                }
                            }

                            @Override
                            public void onError(OCRError ocrError) {
                                // Logs the OCR error message before the generic failure toast.
                                Log.d("onError", "error: " + ocrError.getMessage());
                                dismissLoading();
                                ToastUtil.showToast(SetActivity.this, "实名认证失败");
                            }
                        });
                    } else {
                        dismissLoading();
                        ToastUtil.showToast(SetActivity.this, "图片上传失败");
                    }
                }

                @Override
                public void onFailure(String msg, String error) {
                    dismissLoading();
                    ToastUtil.showToast(SetActivity.this, "图片上传失败");
                }
            });
        }
    }

    /**
     * Guards against callbacks that arrive before any verification has created the dialog.
     */
    private void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Sets up OCR on the captured file for the requested side with direction detection on, and
     * decodes the same file into the bitmap that doIdCardBm uploads.
     */
    private void recIDCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        param.setIdCardSide(idCardSide);
        param.setDetectDirection(true);
        Bitmap bitmap = BitMapUtil.getBitmap(filePath);
        doIdCardBm(param, bitmap);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_person_info:
                startActivity(new Intent(SetActivity.this, UserInfoActivity.class));
                break;
            case R.id.ll_authentication:
                // Without a cached user the row opens login, and the break skips the verification
                // request.
                if (infoEntity == null) {
                    startActivity(new Intent(SetActivity.this, LoginActivity.class));
                    break;
                }
                // Asks the server whether this user may verify; Code 200 opens the camera, and any
                // other code shows the server's Message.
                OkHttpUtil.postJson("http://service.app.example/Index.asmx/IsRealNameAuthentication", DesUtil.encrypt(gson.toJson(new PostData(infoEntity.getUserId()))), new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String str, String data) {
                        if (!TextUtils.isEmpty(data)) {
                            data = DesUtil.decrypt(data);
                            try {
                                if (new JSONObject(data).getInt("Code") == 200) {
                                    Intent intent = new Intent(SetActivity.this, CameraActivity.class);
                                    // The capture is written to the app's save file, which
                                    // onActivityResult reads back from the same FileUtil path.
                                    intent.putExtra("outputFilePath",
                                            FileUtil.getSaveFile(SetActivity.this.getApplication()).getAbsolutePath());
                                    // The camera echoes "contentType" back in its result, and
                                    // onActivityResult accepts only "IDCardFront".
                                    intent.putExtra("contentType", "IDCardFront");
                                    startActivityForResult(intent, 102);
                                }else {
                                    ToastUtil.showToast(SetActivity.this, new JSONObject(data).getString("Message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String str, String data) {

                    }
                });
                break;
            case R.id.ll_bind:
                // 第三方绑定
                if (infoEntity == null) {
                    startActivity(new Intent(SetActivity.this, LoginActivity.class));
                    break;
                }
                startActivity(new Intent(SetActivity.this, ThirdBingActivity.class));
                break;
            case R.id.ll_new_guide:
                // 新手指南 h5
                Intent intent = new Intent(this, H5Activity.class);
                intent.putExtra("url", "http://www.app.example/News/Detail/f8064a6a-1a3d-45d9-8108-95aef7eda266");
                intent.putExtra("title", "新人指引");
                startActivity(intent);
                break;
            case R.id.ll_safe:
                startActivity(new Intent(this, SafeCenterActivity.class));
                break;
            case R.id.ll_help_center:
                //帮助中心
                Intent intent1 = new Intent(this, H5Activity.class);
                intent1.putExtra("url", "http://www.app.example/News/Detail/3634ce59-c5d3-4177-bbb1-37468b7f0bc3");
                intent1.putExtra("title", "帮助中心");
                startActivity(intent1);
                break;
            case R.id.ll_about_me:
                Intent intent2 = new Intent(this, H5Activity.class);
                intent2.putExtra("url", "http://www.app.example/News/Detail/f902ff30-c475-48f6-b970-774a66359cd8");
                intent2.putExtra("title", "关于我们");
                startActivity(intent2);
                break;
            case R.id.ll_clear_cache:
                // Both the image cache and the local config cache are cleared before the label is
                // recomputed, so it shows the new total.
                CacheUtil.clearCache();
                ConfigConstants.clearCache();
                upCacheSize();
                ToastUtil.initToast(SetActivity.this, "缓存清理完成");
                break;
        }
    }

    /**
     * Adds the two cache sizes as bytes and formats them with one decimal place. For example,
     * 1,536,000 bytes gives 1500.0 KB, which is at least 1024, so the label becomes 1500/1024 ≈
     * 1.46 → "1.5M". A total of 512 bytes gives 0.5 → "0.5K".
     */
    private void upCacheSize() {
        String cache = "";
        DecimalFormat df = new DecimalFormat("0.0");//格式化保留1位小数
        float glideCacheSize = CacheUtil.cacheSize();
        float localCacheSize = ConfigConstants.cacheSize();
        //total cache
        float kbCache = (glideCacheSize + localCacheSize) / 1024.0f;
        if (kbCache < 1024) {
            // A total of zero (or a negative sum) shows "0K" instead of a formatted "0.0K".
            if (kbCache <= 0)
                cache = "0K";
            else
                cache = df.format(kbCache) + "K";
        } else
            cache = df.format(kbCache / 1024) + "M";
        tvCache.setText("清理缓存" + cache);
    }
}

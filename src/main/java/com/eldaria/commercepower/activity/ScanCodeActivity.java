/*
 * Hosts a QR scanner and acts on what it reads. init places a CaptureFragment with a custom camera
 * layout in the container and gives it a callback. On a successful scan, the text is split on ';'
 * and the first piece chooses the next screen; a failed scan returns a failure result and closes.
 * Every successful scan, like the back icon, ends by leaving this screen.
 */
package com.eldaria.commercepower.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.ToastUtil;

public class ScanCodeActivity extends BaseActivity {
   /**
    * Prefix that marks a payment link; for a matching result only the text after its first '=' is
    * used.
    */
   public String M_PAY_URL = "http://pay.example/payment/pay?userId=";
    @Override
    protected void init() {
        try {
            CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
                @Override
                public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                    String[] str;
                    Log.e("loge", "扫码回调：" + result);
                    if (result.contains(M_PAY_URL)) {
                        // Example: a result made of this prefix followed by SQ0;123 keeps SQ0;123,
                        // which PhoneUtil.getstr on ';' turns into SQ0 and 123, so PaymentActivity
                        // opens with phone 123.
                        int i = result.indexOf("=");
                        String s = result.substring(i + 1, result.length());
                        str = PhoneUtil.getstr(s, ";");
                        if (str[0].equals("SQ0")) {
                            startActivity(new Intent(ScanCodeActivity.this, PaymentActivity.class).putExtra("phone", str[1]));
                        } else {
                            ToastUtil.showToast(ScanCodeActivity.this, "解析失败");
                        }
                    } else {
                        // Without the prefix, SQ0 leads to payment and SQ1 to GKVipActivity.
                        // Anything else is tried as a URI for any app that can view it, and the
                        // toast covers the case where no app matches.
                        str = PhoneUtil.getstr(result, ";");
                        if (str[0].equals("SQ0")) {
                            startActivity(new Intent(ScanCodeActivity.this, PaymentActivity.class).putExtra("phone", str[1]));
                        } else if (str[0].equals("SQ1")){
                            startActivity(new Intent(ScanCodeActivity.this, GKVipActivity.class).putExtra("phone", str[1]));
                        }else {
                            Uri uri = Uri.parse(str[0]);
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            try {
                                startActivity(it);
                            } catch (ActivityNotFoundException e) {
                                ToastUtil.showToast(ScanCodeActivity.this, "解析失败");
                            }
                        }
                    }
                    // Runs after every branch, the failure toasts included, so one scan always
                    // closes the screen.
                    onBackPressed();

                }

                @Override
                public void onAnalyzeFailed() {
                    Intent resultIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
                    bundle.putString(CodeUtils.RESULT_STRING, "扫描失败");
                    resultIntent.putExtras(bundle);
                    // The failure bundle goes back with result code 16385 before the activity
                    // finishes.
                    ScanCodeActivity.this.setResult(16385, resultIntent);
                    ScanCodeActivity.this.finish();
                }
            };
            CaptureFragment captureFragment = new CaptureFragment();
            // 为二维码扫描界面设置定制化界面
            CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
            captureFragment.setAnalyzeCallback(analyzeCallback);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();

        } catch (Exception e) {
            ToastUtil.initToast(this, "请修改相机权限");
        }
    }


    @Override
    protected int getViewResId() {
        return R.layout.activity_scan_code;
    }


    @OnClick(R.id.iv_back)
    public void onClck(View v) {
        this.onBackPressed();
    }
}

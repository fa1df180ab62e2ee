// Stand-in for lib_zxing's com.uuzuche.lib_zxing.activity.CaptureFragment, the camera QR-code scanner.
// There is no camera here: it shows its layout (set by CodeUtils.setFragmentArgs) and scans nothing, so
// the callback is called only with what a test's own call (setNextResult) holds up to it.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 扫码界面（替身：不扫码）
 */
public class CaptureFragment extends Fragment {

    private static final Object NOTHING = new Object();
    private static volatile Object sNextResult = NOTHING;

    private CodeUtils.AnalyzeCallback analyzeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Call setFragmentArgs first: this stub has no default layout to fall back on when the
        // arguments are missing, unlike lib_zxing.
        return inflater.inflate(getArguments().getInt(CodeUtils.LAYOUT_ID), container, false);
    }

    /** 界面显示后把测试交给的结果交给回调，像解码线程那样稍后在主线程上 */
    @Override
    public void onResume() {
        super.onResume();
        final Object result = sNextResult;
        sNextResult = NOTHING;
        if (result != NOTHING && analyzeCallback != null) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    if (result == null) {
                        analyzeCallback.onAnalyzeFailed();
                    } else {
                        // The bitmap is always null here, whereas lib_zxing passes the decoded
                        // code's image.
                        analyzeCallback.onAnalyzeSuccess(null, (String) result);
                    }
                }
            });
        }
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    /**
     * 仅供测试：下一个扫码界面“扫出”的文字；null 为解码失败
     */
    public static void setNextResult(String result) {
        sNextResult = result;
    }
}

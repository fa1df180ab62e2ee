// Stand-in for lib_zxing's com.uuzuche.lib_zxing.activity.CodeUtils: the scan result callback, the keys
// of a scan result, and the custom layout of a CaptureFragment.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * 扫码工具
 */
public final class CodeUtils {

    /** 结果 Bundle 的键：结果类型（int） */
    public static final String RESULT_TYPE = "result_type";
    /** 结果 Bundle 的键：扫出的文字 */
    public static final String RESULT_STRING = "result_string";
    /** 结果类型：失败 */
    public static final int RESULT_FAILED = 2;

    static final String LAYOUT_ID = "layout_id";

    private CodeUtils() {
    }

    /** 扫码结果回调 */
    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    /**
     * 让扫码界面使用自定义布局
     */
    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        captureFragment.setArguments(bundle);
    }
}

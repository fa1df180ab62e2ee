// Stand-in for Baidu OCR's com.baidu.ocr.sdk.OCR, a cloud recognition service that is not reachable
// here: every recognition reports an error, unless a test has set the fields the next one reads.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

/**
 * 百度文字识别（替身：服务不可用）
 */
public class OCR {

    private static final OCR INSTANCE = new OCR();

    private static volatile IDCardResult sNextIDCardResult;

    private OCR() {
    }

    public static OCR getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * 识别身份证：把测试设过的下一个结果交给 listener，否则报告错误
     */
    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        // Needs no access token and sends no request; Baidu's OCR uploads the image and calls the
        // listener when the service answers.
        IDCardResult result = sNextIDCardResult;
        sNextIDCardResult = null;
        if (result != null) {
            listener.onResult(result);
        } else {
            listener.onError(new OCRError("OCR service not available"));
        }
    }

    /**
     * 仅供测试：下一次身份证识别读出的字段
     */
    public static void setNextIDCardResult(IDCardResult result) {
        sNextIDCardResult = result;
    }
}

// Stand-in for Baidu OCR's com.baidu.ocr.sdk.OnResultListener: receives a recognition result or error.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

/**
 * 识别结果回调
 */
public interface OnResultListener<T> {

    void onResult(T result);

    void onError(OCRError error);
}

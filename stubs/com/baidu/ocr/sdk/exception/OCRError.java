// Stand-in for Baidu OCR's com.baidu.ocr.sdk.exception.OCRError: why a recognition failed.
package com.baidu.ocr.sdk.exception;

/**
 * 识别失败
 */
public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }
}

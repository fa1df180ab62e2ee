// Stand-in for Baidu OCR's com.baidu.ocr.sdk.model.IDCardParams: what to recognise (the photo of an ID
// card and its side).
package com.baidu.ocr.sdk.model;

import java.io.File;

/**
 * 身份证识别参数
 */
public class IDCardParams {

    /** 正面（人像面） */
    public static final String ID_CARD_SIDE_FRONT = "front";

    private File imageFile;
    private String idCardSide;
    private boolean detectDirection;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    /** "front" 或 "back" */
    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    /** 是否检测图片朝向 */
    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }
}

/*
 * Returns the fixed private file pic.jpg under getFilesDir, so each capture overwrites the one
 * before it.
 */
package com.eldaria.commercepower.ocr;

import android.content.Context;

import java.io.File;

/**
 * 身份证识别拍照的保存文件
 */
public class FileUtil {

    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}

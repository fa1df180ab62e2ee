// Stand-in for Baidu OCR's com.baidu.ocr.ui.camera.CameraActivity, the screen that photographs an ID
// card into the "outputFilePath" extra (of the "contentType" kind). There is no camera here: it ends at
// once with RESULT_CANCELED and no photo.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;

/**
 * 身份证拍照界面（替身：不拍照，直接取消）
 */
public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ends at once without a photo; Baidu's CameraActivity opens the camera and returns
        // RESULT_OK after saving the shot.
        setResult(RESULT_CANCELED);
        finish();
    }
}

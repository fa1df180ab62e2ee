/*
 * Decodes images from a content Uri or a file path, shrinks large images by power-of-two sampling,
 * recompresses images to a target JPEG size before upload, and saves bitmaps as JPEG files. The
 * two size caps, MAX_SIDE and MAX_BYTES, drive the sampling and compression steps.
 */
package com.eldaria.commercepower.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片读取、压缩与保存
 */
public class BitMapUtil {

    /** 大图读取时长边的上限（像素） */
    private static final int MAX_SIDE = 1280;
    /** 上传前压缩的目标大小 */
    private static final int MAX_BYTES = 100 * 1024;

    /**
     * 读取相册选中的图片，读不到时返回 null
     */
    public static Bitmap Uri2Bitmap(Context context, Uri uri) {
        // try-with-resources closes the stream on every path. A missing Uri raises
        // FileNotFoundException, which is caught as an IOException and returns null.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // This is a full-size decode, so a large photo can use a lot of memory. Uri2Bitmap4Big
            // is the sampled variant.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取大图：按 MAX_SIDE 缩小采样，读不到时返回 null
     */
    public static Bitmap Uri2Bitmap4Big(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions into options, so no pixel memory is
            // allocated.
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // The sample size comes from the measured outWidth and outHeight, so it must be
            // computed after the bounds pass and before the real decode.
            options.inSampleSize = sampleSize(options);
            options.inJustDecodeBounds = false;
            // The stream is opened a second time because the bounds pass consumed the first one.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取本地图片文件（按 MAX_SIDE 缩小采样），不存在时返回 null
     */
    public static Bitmap getBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // If the file is missing, outWidth and outHeight stay negative, sampleSize returns 1, and
        // the second decode returns null.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 上传前压缩：逐步降低 JPEG 质量直到不超过 MAX_BYTES，再解码回 Bitmap
     */
    public static Bitmap decodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down 100, 90, ... 10. The loop stops at 10 even if the output is still
        // over MAX_BYTES, so the size target is not guaranteed.
        while (out.size() > MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Only the encoded bytes are capped. The decoded Bitmap takes full pixel memory and
        // carries the JPEG artifacts of the chosen quality.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }

    /**
     * 以 JPEG 保存到 path（自动建目录），成功返回 true
     */
    public static boolean saveBitmap2File(Bitmap bitmap, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        // Missing parent directories are created first, so FileOutputStream does not fail on a new
        // path. The result of mkdirs is not checked.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // This returns compress's own result. Any IOException, including a failed open, gives
            // false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static int sampleSize(BitmapFactory.Options options) {
        int size = 1;
        // Example: 4000x3000 goes 4000/1 > 1280, then 4000/2 = 2000 > 1280, then 4000/4 = 1000, so
        // the result is 4. Powers of two match how BitmapFactory applies inSampleSize.
        while (Math.max(options.outWidth, options.outHeight) / size > MAX_SIDE) {
            size *= 2;
        }
        return size;
    }
}

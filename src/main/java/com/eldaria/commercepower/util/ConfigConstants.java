/*
 * Configures the Fresco image pipeline with a memory cache sized from the heap limit and two disk
 * caches under external storage. The config is built once and kept in a static field. init must
 * run before getGenericDraweeHierarchy, because the placeholder and failure drawables it uses are
 * the static fields that init fills. clearCache and cacheSize act on the same two directory paths
 * that configureCaches gives Fresco.
 */
package com.eldaria.commercepower.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.eldaria.commercepower.R;

import java.io.File;

/**
 * The memory cache is a quarter of maxMemory, so a 256 MB heap gives 64 MB. Disk sizes are in
 * bytes through ByteConstants.MB.
 */
public class ConfigConstants {
    //最大堆栈
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    //最大内存缓存
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;
    //大磁盘缓存目录
    private static final String IMAGE_PIPELINE_CACHE_DIR = "Android/data/com.eldaria.commercepower/files";

    //小磁盘缓存目录
    private static final String IMAGE_PIPELINE_SMALL_CACHE_DIR = "Android/data/com.eldaria.commercepower/sfiles";
    //大磁盘缓存大小
    public static final int MAX_DISK_CACHE_SIZE = 50 * ByteConstants.MB;
    //当磁盘可用空间很低，缓存大小会降到下面
    public static final int MAX_DISK_CACHE_LOW_SIZE = 30 * ByteConstants.MB;
    //当磁盘可用空间十分低，缓存大小会降到下面
    public static final int MAX_DISK_CACHE_VERYLOW_SIZE = 10 * ByteConstants.MB;
    //小磁盘缓存大小
    public static final int MAX_SMALL_DISK_CACHE_SIZE = 20 * ByteConstants.MB;
    //当磁盘可用空间很低，缓存大小会降到下面
    public static final int MAX_SMALL_DISK_LOW_CACHE_SIZE = 10 * ByteConstants.MB;
    //当磁盘可用空间十分低，缓存大小会降到下面
    public static final int MAX_SMALL_DISK_VERYLOW_CACHE_SIZE = 5 * ByteConstants.MB;

    //工厂提供默认placeholder
    public static Drawable sPlaceholderDrawable;
    //工厂提供默认失败示意 图
    public static Drawable sErrorDrawable;

    //工厂配置
    private static ImagePipelineConfig sImagePipelineConfig;

    private ConfigConstants() {
    }

    //工层配置
    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        // The config is built on the first call only. Later calls return it unchanged, even if
        // they pass a different Context.
        if (sImagePipelineConfig == null) {
            sImagePipelineConfig = ConfigConstants.configureCaches(context);
        }
        return sImagePipelineConfig;
    }

    //生成工厂配置
    private static ImagePipelineConfig configureCaches(Context context) {
        //生成内存缓存配制参数
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                MAX_MEMORY_CACHE_SIZE, // 内存缓存中总图的最大大小
                Integer.MAX_VALUE,   // 内存缓存中图片的最大数量
                MAX_MEMORY_CACHE_SIZE, // 内存缓存中准备清除的总图的大小
                Integer.MAX_VALUE,  // 内存缓存中准备清除的图片的最大数量
                Integer.MAX_VALUE); //内存缓存中单个图片的最大大小
        // Returns the same params instance on every call, so the cache limits never change at
        // runtime.
        Supplier<MemoryCacheParams> bitmapCacheParamsSupplier = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return bitmapCacheParams;
            }
        };

        //小缓存配制
        DiskCacheConfig smallImageDiskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(Environment.getExternalStorageDirectory().getAbsoluteFile())
                .setBaseDirectoryName(IMAGE_PIPELINE_SMALL_CACHE_DIR)
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_SMALL_DISK_LOW_CACHE_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_SMALL_DISK_VERYLOW_CACHE_SIZE)
                .build();

        //大缓配制
        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(Environment.getExternalStorageDirectory().getAbsoluteFile())
                .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_VERYLOW_SIZE)
                .build();

        // Both disk caches are rooted at the external storage directory. The small-image cache has
        // a 50 MB limit, dropping to 10 MB or 5 MB on low disk space. The main cache has 50 MB,
        // dropping to 30 MB or 10 MB.
        return ImagePipelineConfig.newBuilder(context)
                .setBitmapMemoryCacheParamsSupplier(bitmapCacheParamsSupplier)
                .setMainDiskCacheConfig(mainDiskCacheConfig)
                .setSmallImageDiskCacheConfig(smallImageDiskCacheConfig)
                .build();
    }

    // 矩形加载圆角
    public static RoundingParams getRoundingParams() {
        // All corners get a 7-pixel radius.
        return RoundingParams.fromCornersRadius(7f);
    }

    //加载成心环形
    public static GenericDraweeHierarchy getGenericDraweeHierarchy(Context context) {
        // Reads sPlaceholderDrawable and sErrorDrawable, which stay null until init has run.
        GenericDraweeHierarchyBuilder circleRadiusBuilder = new GenericDraweeHierarchyBuilder(context.getResources());
        return circleRadiusBuilder
                .setFailureImage(ConfigConstants.sErrorDrawable) //错误
                .setPlaceholderImage(ConfigConstants.sPlaceholderDrawable) //占位置
                .setProgressBarImage(new ProgressBarDrawable()) // 进度条
                .setRoundingParams(RoundingParams.asCircle()) // 圆形
                .build();
    }

    public static SimpleDraweeControllerBuilder getSimpleDraweeControllerBuilder(SimpleDraweeControllerBuilder builder, Uri uri, Object callerContext, DraweeController draweeController) {
        // Passing the old controller lets Fresco reuse it for the new URI instead of building a
        // fresh one.
        return builder.setUri(uri).setCallerContext(callerContext).setOldController(draweeController);
    }

    public static ImageDecodeOptions getImageDecodeOptions() {
        // For animated images, the last frame is used as the preview.
        return ImageDecodeOptions.newBuilder()
                .setUseLastFrameForPreview(true)
                .build();
    }
    //初始化
    public static void init(Resources resources) {
        // The null checks make init idempotent, so the first Resources passed decides both
        // drawables.
        if (sPlaceholderDrawable == null) {
            // A colour resource loaded through getDrawable yields a plain colour drawable.
            sPlaceholderDrawable = resources.getDrawable(R.color.placeholder);
        }

        if (sErrorDrawable == null) {
            sErrorDrawable = resources.getDrawable(R.color.error);
        }
    }
    //清除缓存
    public static void clearCache(){
        // Deletes only the on-disk directories; Fresco's in-memory bitmap cache is left untouched.
        FileUtil.delFile(new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/" + IMAGE_PIPELINE_CACHE_DIR));
        FileUtil.delFile(new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/" + IMAGE_PIPELINE_SMALL_CACHE_DIR));
    }
    //获取缓存大小
    public static long cacheSize(){
        // Sums whatever FileUtil.getFileSize reports for the main and small cache directories.
        return FileUtil.getFileSize(new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/" + IMAGE_PIPELINE_CACHE_DIR)) +
                FileUtil.getFileSize(new File(Environment.getExternalStorageDirectory().getAbsoluteFile() +  "/" + IMAGE_PIPELINE_SMALL_CACHE_DIR));
    }
}

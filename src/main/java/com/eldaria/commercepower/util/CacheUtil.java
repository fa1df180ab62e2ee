/*
 * Stores raw response JSON in a private SharedPreferences file keyed by URL path, and reports or
 * clears Glide's memory and disk caches. The disk operations go through FileUtil on Glide's
 * default cache directory under the app cache dir.
 */
package com.eldaria.commercepower.util;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.eldaria.commercepower.AppContext;

import java.io.File;

/**
 * 缓存：接口返回数据的缓存（如地区列表），以及 Glide 图片缓存的大小与清理
 */
public class CacheUtil {

    private static final String URL_CACHE = "urlCache";

    /**
     * 按接口路径保存返回数据（同一接口在不同主机名下共用一份）
     */
    public static void setUrlCache(Context context, String url, String json) {
        // Mode 0 is private. commit writes synchronously, so the data is on disk when this
        // returns, but it blocks the calling thread.
        context.getSharedPreferences(URL_CACHE, 0).edit().putString(key(url), json).commit();
    }

    /**
     * 取 setUrlCache 存下的数据，没有时为 null
     */
    public static String getUrlCache(String url) {
        // This uses the application context, so it can be called without a Context, but
        // AppContext.appContext must already be set.
        return AppContext.appContext.getSharedPreferences(URL_CACHE, 0).getString(key(url), null);
    }

    /**
     * 清理 Glide 的内存与磁盘缓存
     */
    public static void clearCache() {
        // Glide's clearMemory must run on the main thread, so call clearCache from there.
        Glide.get(AppContext.appContext).clearMemory();
        // delFile also removes the directory itself.
        FileUtil.delFile(glideCacheDir());
    }

    /**
     * Glide 磁盘缓存大小（字节）
     */
    public static long cacheSize() {
        return FileUtil.getFileSize(glideCacheDir());
    }

    private static File glideCacheDir() {
        // This points at Glide's default directory name, so a custom disk cache location would not
        // be measured or cleared here.
        return new File(AppContext.appContext.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
    }

    private static String key(String url) {
        return Uri.parse(url).getPath();
    }
}

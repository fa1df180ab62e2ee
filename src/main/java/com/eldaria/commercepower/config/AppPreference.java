/*
 * Reads the saved latitude and longitude as strings from the "AppPreference" preferences file.
 * getInstance makes a new object on each call, but every instance reads the same file through the
 * application context.
 */
package com.eldaria.commercepower.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置：保存的定位（纬度、经度），未保存时为空字符串
 */
public class AppPreference {

    private final SharedPreferences sp;

    private AppPreference(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("AppPreference", Context.MODE_PRIVATE);
    }

    public static AppPreference getInstance(Context context) {
        return new AppPreference(context);
    }

    /** 纬度 */
    public String readLatitude() {
        return sp.getString("latitude", "");
    }

    /** 经度 */
    public String readLongitude() {
        return sp.getString("longitude", "");
    }
}

/*
 * Tells the phone's system apart by reading system properties. A non-empty EMUI version gives
 * "sys_emui"; otherwise a non-empty MIUI version gives "sys_miui"; otherwise the result is
 * "sys_other". EMUI is checked first, so it wins if both properties are set.
 */
package com.eldaria.commercepower.util;

import android.text.TextUtils;

/**
 * 判断手机系统（用于选择推送通道）：华为 EMUI、小米 MIUI，其他为 "sys_other"
 */
public class SystemUtil {

    public static String getSystem() {
        if (!TextUtils.isEmpty(getProp("ro.build.version.emui"))) {
            return "sys_emui";
        }
        if (!TextUtils.isEmpty(getProp("ro.miui.ui.version.name"))) {
            return "sys_miui";
        }
        return "sys_other";
    }

    /**
     * 读系统属性（android.os.SystemProperties），读不到为 ""
     */
    private static String getProp(String key) {
        try {
            // SystemProperties is not public SDK API, so it is reached by reflection. Any failure
            // returns "", which counts as "not this system".
            Class<?> c = Class.forName("android.os.SystemProperties");
            // get is static, so the invoke target is null.
            return (String) c.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}

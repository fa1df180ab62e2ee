/*
 * Returns true only when the string is non-null and has at least one character.
 */
package com.eldaria.commercepower.view.util;

/**
 * 字符串判断
 */
public class StringUtil {

    /**
     * 非 null 且非空
     */
    public static boolean isNotNull(String str) {
        return str != null && str.length() > 0;
    }
}

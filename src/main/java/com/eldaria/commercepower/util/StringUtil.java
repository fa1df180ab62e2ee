/*
 * Treats only null and zero length as empty, so a string of spaces counts as non-empty.
 */
package com.eldaria.commercepower.util;

/**
 * 字符串判断
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}

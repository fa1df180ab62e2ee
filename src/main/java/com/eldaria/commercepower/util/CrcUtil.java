/*
 * Computes an MD5 digest of a string's UTF-8 bytes and returns it as a lowercase hex string.
 */
package com.eldaria.commercepower.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要：MD5（推送别名）
 */
public class CrcUtil {

    /**
     * 32 位小写十六进制 MD5
     */
    public static String MD5(String str) {
        try {
            // UTF-8 is fixed, so the same string gives the same digest on every device whatever
            // its default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0..255 gives exactly two hex digits per byte, so byte -1 becomes ff,
                // and 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on Java platforms, so this wrap is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}

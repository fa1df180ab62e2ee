/*
 * Turns strings into lowercase hex digests: a plain MD5 of the UTF-8 bytes, and a salted PBKDF2
 * key whose salt and key are both hex-encoded around a colon. Both go through the shared hex
 * helper and turn a missing algorithm into an unchecked exception.
 */
package com.eldaria.commercepower.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * 摘要：MD5（推送别名）；登录密码的单向摘要（本地只存它）
 */
public class CrcUtil {

    /**
     * 32 位小写十六进制 MD5
     */
    public static String MD5(String str) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 密码的 PBKDF2（HmacSHA1，随机 16 字节盐，10000 轮）："盐:摘要"，十六进制；不可还原出密码
     */
    public static String passwordHash(String password) {
        try {
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 160);
            // The result is 32 hex digits of salt, a colon, then 40 of key (160 bits), 73
            // characters in all; because the salt is new on each call, the same password gives a
            // different string every time.
            return hex(salt) + ":" + hex(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking to 0..255 makes each byte print as exactly two digits, e.g. -1 becomes ff.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}

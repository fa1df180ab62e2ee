/*
 * Encrypts and decrypts strings with DES in CBC mode and PKCS5 padding, encoding the ciphertext as
 * Base64 without line breaks. Every call builds a fresh Cipher through the cipher helper, so no
 * state is shared between calls or threads.
 */
package com.eldaria.commercepower.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES 加解密：DES/CBC/PKCS5Padding，密钥前 8 字节兼作 IV，密文为 Base64 文本（NO_WRAP），明文 UTF-8。
 * 单参数方法用与服务器约定的密钥；decrypt 遇到不是密文的文本（或 null）原样返回，不抛异常。
 */
public class DesUtil {

    /** 与服务器约定的密钥（占位） */
    private static final String KEY = "YOUR_DES_KEY";

    public static String encrypt(String data) {
        return encrypt(data, KEY);
    }

    public static String decrypt(String data) {
        return decrypt(data, KEY);
    }

    public static String encrypt(String data, String key) {
        try {
            // data must be non-null. Any crypto failure, including a key shorter than 8 bytes, is
            // rethrown unchecked.
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String data, String key) {
        if (data == null) {
            return null;
        }
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which the catch
            // below turns into returning data.
            byte[] in = Base64.decode(data, Base64.NO_WRAP);
            // An empty string decodes to zero bytes and is returned as it stands, without calling
            // the cipher.
            if (in.length == 0) {
                return data;
            }
            // A wrong key or tampered text usually fails the padding check with a
            // GeneralSecurityException and falls through to returning data. It can also decode
            // into garbage text instead.
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            // 不是本密钥的密文
            return data;
        }
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        // The key must encode to at least 8 UTF-8 bytes. DESKeySpec and the IV both use only the
        // first 8, so longer keys that share those 8 bytes behave the same.
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)),
                new IvParameterSpec(k, 0, 8));
        return cipher;
    }
}

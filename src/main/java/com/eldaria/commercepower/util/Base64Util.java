/*
 * Converts between text, byte arrays or Gson-serialized objects and Base64 text using Android's
 * Base64 with DEFAULT flags. Text is turned into UTF-8 bytes before encoding and read back as
 * UTF-8 after decoding, with the platform charset as the fallback if UTF-8 is reported
 * unsupported.
 */
package com.eldaria.commercepower.util;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;

/**
 * Desc:Base64类编码解码工具类
 * <p>
 */
public class Base64Util {
    public static String encode(String input) {
        String s = "";
        byte[] array;
        try {
            array = input.getBytes("utf-8");
            // DEFAULT inserts line breaks every 76 characters and ends with a newline, so long
            // results are not single-line strings.
            s = Base64.encodeToString(array, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            array = input.getBytes();
            s = new String(Base64.encode(array, Base64.DEFAULT));
        }
        return s;
    }

    public static String encodeByte(byte[] input) {
        return Base64.encodeToString(input, Base64.DEFAULT);
    }

    public static String encodeObject(Object object) {
        String s = "";
        Gson gson = new GsonBuilder().create();
        // The builder sets no options, so Gson's defaults apply; decode reverses only the Base64
        // step and returns the JSON text.
        String json =  gson.toJson(object);
        byte[] array;
        try {
            array = json.getBytes("utf-8");
            s = Base64.encodeToString(array, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            array = json.getBytes();
            s = new String(Base64.encode(array, Base64.DEFAULT));
        }
        return s;
    }

    public static String decode(String s) {
        String ret = "";
        // Android's Base64.decode throws IllegalArgumentException on malformed input instead of
        // returning an empty result.
        byte[] b = Base64.decode(s, Base64.DEFAULT);
        try {
            ret = new String(b, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ret = new String(b);
        }
        return ret;
    }

    public static byte[] decodeToBytes(String s) {
        return Base64.decode(s, Base64.DEFAULT);
    }

    public static byte[] decodeToBytes(byte[] s) {
        return Base64.decode(s, Base64.DEFAULT);
    }

}

/*
 * Plugs into Retrofit as a converter factory. Each response body is decrypted with DesUtil and
 * then parsed by one shared Gson instance into the type the service method declares.
 */
package com.eldaria.commercepower.a_network;

import com.google.gson.Gson;
import com.eldaria.commercepower.util.DesUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit 应答转换：应答体先 DES 解密（明文原样），再用 Gson 转成接口声明的类型
 */
public class ResponseConvert extends Converter.Factory {

    private final Gson gson = new Gson();

    public static ResponseConvert create() {
        return new ResponseConvert();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws java.io.IOException {
                try {
                    return gson.fromJson(DesUtil.decrypt(value.string()), type);
                } finally {
                    // The body is closed in finally, so it is released even when decrypting or
                    // parsing throws.
                    value.close();
                }
            }
        };
    }
}

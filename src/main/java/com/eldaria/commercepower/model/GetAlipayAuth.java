/*
 * Request body that carries only the secret-key category, which is fixed when the object is built.
 */
package com.eldaria.commercepower.model;

/**
 * 取支付宝授权密钥（GetAlipaySecretKey）的请求。
 */
public class GetAlipayAuth {
    /**
     * 密钥类别，登录授权为 "0"
     */
    String Type;

    public GetAlipayAuth(String type) {
        Type = type;
    }
}

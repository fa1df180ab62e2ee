/*
 * Response holding an error number and a single Data string, both read through getters.
 */
package com.eldaria.commercepower.model;

/**
 * 支付宝授权密钥（GetAlipaySecretKey）的应答，明文 JSON；Data 是签名用的私钥。
 */
public class AlipayAuthEntity {

    private String ErrNum;
    private String Data;

    public String getErrNum() {
        return ErrNum;
    }

    public String getData() {
        return Data;
    }
}

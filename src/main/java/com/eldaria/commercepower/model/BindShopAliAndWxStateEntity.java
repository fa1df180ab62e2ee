/*
 * Response with only a string Code and Message, both read through getters.
 */
package com.eldaria.commercepower.model;

/**
 * 绑定商家支付宝收款账号（UpdateShopAliMerchantAccount）的应答。
 */
public class BindShopAliAndWxStateEntity {

    private String Code;
    private String Message;

    public String getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }
}

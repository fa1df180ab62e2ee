/*
 * Response with a string Code, a Message and a DataBean. The DataBean's three strings are public
 * fields read directly, and Data stays null if the response omits it.
 */
package com.eldaria.commercepower.model;

/**
 * 查询商家第三方收款账号（GetShopAliMerchantAccount）的应答。
 */
public class BindShopSearchEntity {

    private String Code;
    private String Message;
    private DataBean Data;

    public String getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        /**
         * 支付宝实名
         */
        public String ItemName;
        /**
         * 支付宝账号
         */
        public String ItemValue;
        /**
         * 微信账号，空为未绑定
         */
        public String Description;
    }
}

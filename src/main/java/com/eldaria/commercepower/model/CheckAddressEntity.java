/*
 * Response whose DataBean carries one public boolean. It defaults to false, so a missing Status
 * reads as an incomplete address.
 */
package com.eldaria.commercepower.model;

/**
 * 查询商户地址是否已填全的应答。
 */
public class CheckAddressEntity {

    private String Code;
    private DataBean Data;

    public String getCode() {
        return Code;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        /**
         * true 地址已完整
         */
        public boolean Status;
    }
}

/*
 * Models the binding-status reply: an error number and message plus public Ali and Wx int flags.
 */
package com.eldaria.commercepower.model;

/**
 * 查询第三方账号绑定（IsBindPay）的应答；Ali、Wx 为 1 表示已绑定。
 */
public class ThirdBindEntity {

    private String ErrNum;
    private String ErrMsg;
    /**
     * Data is public and has no getter, so callers read Data.Ali and Data.Wx directly. Both
     * default to 0, which means not bound.
     */
    public DataBean Data;

    public String getErrNum() {
        return ErrNum;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public static class DataBean {
        public int Ali;
        public int Wx;
    }
}

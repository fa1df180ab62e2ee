/*
 * Response holder with Code and Message at the top and the issued code nested in Data. The nested
 * object has its own field that is also named Code.
 */
package com.eldaria.commercepower.model;

/**
 * 获取短信验证码（CheckCodeAndGetMobileCode）的应答，Data.Code 为下发的验证码；重置密码也用它读 Code/Message。
 */
public class MobileCodeEntity {

    private String Code;
    private String Message;
    private DataEntity Data;

    public String getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public DataEntity getData() {
        return Data;
    }

    public static class DataEntity {
        /**
         * This is distinct from the outer Code: the outer one is the result, and this one is the
         * code that was sent.
         */
        private String Code;

        public String getCode() {
            return Code;
        }
    }
}

/*
 * Result holder shared by register, login and bind. It is read as Code and Message, then
 * Data.getUserId.
 */
package com.eldaria.commercepower.model;

/**
 * 注册、登录和绑定的应答，Data.UserId 为用户 Id。
 */
public class RegisterEntity {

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
         * Stays null when Data carries no id, so callers should check Code first.
         */
        private String UserId;

        public String getUserId() {
            return UserId;
        }
    }
}

/*
 * Holds a real-name check response: Code and Message are private and reached through accessors,
 * while IsAgent and Data are public fields with no accessors.
 */
package com.eldaria.commercepower.model.offmanager;

/**
 * 获取是否实名信息
 */
public class GetRealNameEntity {
    /**
     * Code : 0
     * IsAgent : 0
     * Message : 无效用户
     */

    private String Code;
    public int IsAgent;
    private String Message;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
    public String Data;
    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

}

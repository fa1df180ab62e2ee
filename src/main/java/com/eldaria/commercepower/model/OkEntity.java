/*
 * Smallest result holder: a text Code and Message, each read through a getter.
 */
package com.eldaria.commercepower.model;

/**
 * 通用应答：只有 Code 和 Message
 */
public class OkEntity {

    private String Code;
    private String Message;

    public String getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }
}

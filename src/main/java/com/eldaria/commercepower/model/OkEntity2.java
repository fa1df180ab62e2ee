/*
 * Result holder like OkEntity, plus a text Data that can be read either through getData or
 * straight from the public field.
 */
package com.eldaria.commercepower.model;

/**
 * 通用应答：Data 为字符串（也有调用方直接读字段 Data）
 */
public class OkEntity2 {

    private String Code;
    private String Message;
    public String Data;

    public String getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public String getData() {
        return Data;
    }
}

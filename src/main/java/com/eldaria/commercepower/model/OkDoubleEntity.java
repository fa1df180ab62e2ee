/*
 * Result holder whose numeric Data is a public double, which is zero when the field is never
 * assigned.
 */
package com.eldaria.commercepower.model;

/**
 * 通用应答：Data 为数值（如限额）
 */
public class OkDoubleEntity {

    private String Code;
    private String Message;
    public double Data;

    public String getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }
}

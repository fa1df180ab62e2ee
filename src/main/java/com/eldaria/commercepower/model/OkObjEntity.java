/*
 * Declares only Code and Message, so whatever object arrives as Data is not kept by this class.
 */
package com.eldaria.commercepower.model;

/**
 * 通用应答：Data 为对象，调用方只读 Code 和 Message
 */
public class OkObjEntity {

    private String Code;
    private String Message;

    public String getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }
}

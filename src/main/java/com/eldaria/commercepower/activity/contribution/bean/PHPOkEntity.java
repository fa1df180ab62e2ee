/*
 * Gson model with only Code and Message; both stay null when the reply lacks them.
 */
package com.eldaria.commercepower.activity.contribution.bean;

/**
 * php 接口只带结果码和提示的应答。
 */
public class PHPOkEntity {

    private String Code;
    private String Message;

    public String getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }
}

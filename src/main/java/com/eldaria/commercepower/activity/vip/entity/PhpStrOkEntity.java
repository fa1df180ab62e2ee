package com.eldaria.commercepower.activity.vip.entity;

/**
 * php 接口的应答，data 是一段文字（如结算费率）。
 */
public class PhpStrOkEntity {

    private String Code;
    public String data;

    public String getCode() {
        return Code;
    }
}

/*
 * Parsed by Gson; Code is matched by its field name.
 */
package com.eldaria.commercepower.activity.vip.entity;

import com.google.gson.annotations.SerializedName;

/**
 * php 接口的应答（Code/Data，同该主机的其他应答），Data 是一段文字（如结算费率）。
 */
public class PhpStrOkEntity {

    private String Code;
    /**
     * Maps the JSON key Data onto this lower-case public field.
     */
    @SerializedName("Data")
    public String data;

    public String getCode() {
        return Code;
    }
}

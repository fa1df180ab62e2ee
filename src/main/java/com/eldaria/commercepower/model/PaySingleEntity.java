/*
 * Status response with an int Code and the payment state as a one-character text Data.
 */
package com.eldaria.commercepower.model;

/**
 * 查询订单支付状态（GetPaySingle）的应答。Data："0" 未支付，"1" 成功，"2" 已撤销，"3" 阻断交易，"4" 失败。
 */
public class PaySingleEntity {

    private int Code;
    private String Data;

    public int getCode() {
        return Code;
    }

    public String getData() {
        return Data;
    }
}

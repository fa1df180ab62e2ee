/*
 * Response holder that mixes private Code and Message, read through getters, with public agent
 * fields read directly.
 */
package com.eldaria.commercepower.model;

/**
 * 校验代理身份（IsCheckAgent）的应答：IsAgent 为 1 时不能申请，DlMoney 为加盟费，Thbl 为比例（%）。
 */
public class IsCheckAgentEntity {

    private String Code;
    private String Message;
    /**
     * Stays 0 when the field is never assigned.
     */
    public int IsAgent;
    public double DlMoney;
    public double Thbl;

    public String getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }
}

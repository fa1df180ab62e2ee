/*
 * Request for binding either a card or an Alipay account. Both kinds share the same seven string
 * fields.
 */
package com.eldaria.commercepower.model;

/**
 * 绑定银行卡或支付宝账号（InsertUserBankCard）的请求。
 */
public class InsertUserBankCard {
    String UserId;
    /**
     * 开户行，支付宝账号为“支付宝”
     */
    String BankName;
    String Province;
    String City;
    /**
     * 开户支行
     */
    String Subbranch;
    String CardNumber;
    /**
     * 启用标记，"1" 启用
     */
    String EnabledMark;

    /**
     * Arguments follow the field order. An Alipay account uses this same constructor, with the
     * bank name set to the marker value.
     */
    public InsertUserBankCard(String userId, String bankName, String province, String city, String subbranch,
                              String cardNumber, String enabledMark) {
        UserId = userId;
        BankName = bankName;
        Province = province;
        City = city;
        Subbranch = subbranch;
        CardNumber = cardNumber;
        EnabledMark = enabledMark;
    }
}

/*
 * Request that pairs a member id with the trading password, both stored as given.
 */
package com.eldaria.commercepower.model;

/**
 * 校验交易密码（PaymentVerification）的请求体。
 */
public class PaymentVerificationEntity {
    String UserId;
    String PassWord;

    public PaymentVerificationEntity(String userId, String passWord) {
        UserId = userId;
        PassWord = passWord;
    }
}

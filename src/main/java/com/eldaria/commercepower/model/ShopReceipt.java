/*
 * Request body for paying a shop from a balance, with five strings set once by the constructor.
 */
package com.eldaria.commercepower.model;

/**
 * 用余额向商家付款（ShopReceipt）的请求体。Type "1" 为权益余额，"0" 为卡余额。
 */
public class ShopReceipt {
    String UserId;
    String ShopId;
    /**
     * Money is kept as a string, so its number format is whatever the caller passes in.
     */
    String Money;
    String Type;
    String PassWord;

    public ShopReceipt(String userId, String shopId, String money, String type, String passWord) {
        UserId = userId;
        ShopId = shopId;
        Money = money;
        Type = type;
        PassWord = passWord;
    }
}

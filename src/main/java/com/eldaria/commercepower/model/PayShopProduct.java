/*
 * Purchase request that pays from a balance. It holds the member, product, amount and trading
 * password as text, with the balance kind last in the constructor.
 */
package com.eldaria.commercepower.model;

/**
 * 用余额购买红返商品（PayShopProduct）的请求体。Type "1" 为权益余额，"0" 为卡余额。
 */
public class PayShopProduct {
    String UserId;
    String ProductId;
    String Money;
    String PassWord;
    String Type;

    public PayShopProduct(String userId, String productId, String money, String passWord, String type) {
        UserId = userId;
        ProductId = productId;
        Money = money;
        PassWord = passWord;
        Type = type;
    }
}

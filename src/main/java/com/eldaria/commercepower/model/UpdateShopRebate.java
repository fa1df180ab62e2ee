/*
 * Request body that pairs a user id with a new rebate ratio given as a string.
 */
package com.eldaria.commercepower.model;

/**
 * 修改店铺让利比例（UpdateShopRebate）的请求体。
 */
public class UpdateShopRebate {
    String UserId;
    String ShopRebate;

    public UpdateShopRebate(String userId, String shopRebate) {
        UserId = userId;
        ShopRebate = shopRebate;
    }
}

/*
 * Request body for a favourite toggle that holds the user, the shop and the current favourite
 * state, all set once by the constructor.
 */
package com.eldaria.commercepower.model;

/**
 * 收藏或取消收藏店铺（ShopFavorites）的请求体。Type 为当前状态："0" 未收藏（此次收藏），"1" 已收藏（此次取消）。
 */
public class ShopFavorites {
    String UserId;
    String ShopId;
    String Type;

    public ShopFavorites(String userId, String shopId, String type) {
        UserId = userId;
        ShopId = shopId;
        Type = type;
    }
}

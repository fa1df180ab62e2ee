/*
 * Request body that carries just the member id, set once by the constructor.
 */
package com.eldaria.commercepower.model;

/**
 * 只带会员 Id 的请求（GetFriendsList）。
 */
public class GetUserBasicInfo {
    String UserId;

    public GetUserBasicInfo(String userId) {
        UserId = userId;
    }
}

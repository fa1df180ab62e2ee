/*
 * Member lookup request with two constructors. One sets only UserId and leaves Action null; the
 * other sets both.
 */
package com.eldaria.commercepower.model;

/**
 * 取会员信息（GetEntityUser，也用于 GetConsumption）的请求。Action "整" 取完整信息；
 * 只给会员 Id 时不带 Action。
 */
public class GetEntityUser {
    String UserId;
    String Action;

    public GetEntityUser(String userId) {
        UserId = userId;
    }

    public GetEntityUser(String userId, String action) {
        UserId = userId;
        Action = action;
    }
}

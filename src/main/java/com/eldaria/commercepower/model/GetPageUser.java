/*
 * Request for the members a user has recommended, with a sort key passed through as text.
 */
package com.eldaria.commercepower.model;

/**
 * 取推荐会员列表（GetUserRecommended）的请求。
 */
public class GetPageUser {
    String UserId;
    /**
     * 排序方式，default 为默认
     */
    String Sort;

    public GetPageUser(String userId, String sort) {
        UserId = userId;
        Sort = sort;
    }
}

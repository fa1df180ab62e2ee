/*
 * Paged request shared by several account-detail lists. Unlike GetUserAccountsType, it names no
 * account kind.
 */
package com.eldaria.commercepower.model;

/**
 * 分页取账户明细（消费、结算、积分）的请求。
 */
public class GetUserAccounts {
    String UserId;
    String PageSize;
    String PageIndex;

    public GetUserAccounts(String userId, String pageSize, String pageIndex) {
        UserId = userId;
        PageSize = pageSize;
        PageIndex = pageIndex;
    }
}

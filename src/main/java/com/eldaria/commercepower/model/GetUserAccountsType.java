/*
 * Carries the same member and paging values as GetUserAccounts, plus the account kind as the last
 * constructor argument. Page size comes before page index.
 */
package com.eldaria.commercepower.model;

/**
 * 按账户类别分页取明细（GetPageUserAccountsDetail）的请求；Type 为账户类别（"1" "2" "3"）。
 */
public class GetUserAccountsType {
    String UserId;
    String PageSize;
    String PageIndex;
    String Type;

    public GetUserAccountsType(String userId, String pageSize, String pageIndex, String type) {
        UserId = userId;
        PageSize = pageSize;
        PageIndex = pageIndex;
        Type = type;
    }
}

/*
 * Paged request for bound cards. The constructor takes the page size before the page index, which
 * matches the field order.
 */
package com.eldaria.commercepower.model;

/**
 * 分页取已绑定的银行卡（GetPageUserBankCard）的请求。
 */
public class GetPageUserBankCard {
    String UserId;
    String PageSize;
    String PageIndex;

    public GetPageUserBankCard(String userId, String pageSize, String pageIndex) {
        UserId = userId;
        PageSize = pageSize;
        PageIndex = pageIndex;
    }
}

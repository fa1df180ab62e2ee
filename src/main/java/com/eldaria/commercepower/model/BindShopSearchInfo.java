/*
 * Request body of user id and account type, both fixed by the constructor.
 */
package com.eldaria.commercepower.model;

/**
 * 查询商家第三方收款账号（GetShopAliMerchantAccount）的请求。
 */
public class BindShopSearchInfo {
    String UserId;
    /**
     * 账号类别，all 为全部
     */
    String Type;

    public BindShopSearchInfo(String userId, String type) {
        UserId = userId;
        Type = type;
    }
}

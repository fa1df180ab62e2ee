/*
 * Request body of user id, account and real name: three package-private strings fixed by the
 * constructor.
 */
package com.eldaria.commercepower.model;

/**
 * 绑定商家支付宝收款账号（UpdateShopAliMerchantAccount）的请求。
 */
public class BindShopInfo {
    String UserId;
    /**
     * 支付宝账号
     */
    String AccountId;
    /**
     * 支付宝实名，须与实名认证一致
     */
    String RealName;

    public BindShopInfo(String userId, String accountId, String realName) {
        UserId = userId;
        AccountId = accountId;
        RealName = realName;
    }
}

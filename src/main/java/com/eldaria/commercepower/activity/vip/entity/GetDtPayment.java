/*
 * Bundles a user id, payment amount, upgrade type and pay type as strings; the constructor sets
 * them once and no accessor exposes them.
 */
package com.eldaria.commercepower.activity.vip.entity;

public class GetDtPayment {
     String UserId;
     String PayMoney;
     String UpgradeType;
     String PayType;

    public GetDtPayment(String userId, String payMoney, String upgradeType, String payType) {
        UserId = userId;
        PayMoney = payMoney;
        UpgradeType = upgradeType;
        PayType = payType;
    }
}

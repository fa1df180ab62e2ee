/*
 * Carries a user id, a payable cost and five named sums, all as strings; the constructor copies
 * each argument into its field in parameter order, and no accessor exposes them.
 */
package com.eldaria.commercepower.activity.vip.entity;

public class DoEnterprisePayment {
     String UserId;
     String PayableCost;
     String SqbSum;
     String YeSum;
     String SqtSum;
     String JfSum;
     String GxzSum;

    public DoEnterprisePayment(String userId, String payableCost, String sqbSum, String yeSum,
                               String sqtSum, String jfSum, String gxzSum) {
        UserId = userId;
        PayableCost = payableCost;
        SqbSum = sqbSum;
        YeSum = yeSum;
        SqtSum = sqtSum;
        JfSum = jfSum;
        GxzSum = gxzSum;
    }
}

/*
 * Groups six payment strings set once by the constructor; the fields have package access and no
 * accessors, so only code in this package can read them.
 */
package com.eldaria.commercepower.model.pay;

public class InstantPaySQB {
    String UserId;

    public InstantPaySQB(String userId, String productId, String money, String passWord, String paymentScene, String payType) {
        UserId = userId;
        ProductId = productId;
        Money = money;
        PassWord = passWord;
        PaymentScene = paymentScene;
        PayType = payType;
    }

    String ProductId;
   String Money;
   String PassWord;
    String PaymentScene;
    String PayType;


}

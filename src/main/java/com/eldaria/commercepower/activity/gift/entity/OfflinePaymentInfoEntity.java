/*
 * Holds the fields of one offline payment submission as package-private strings that the
 * constructor sets once; there are no getters or setters, so only classes in the same package can
 * read them.
 */
package com.eldaria.commercepower.activity.gift.entity;

//线下缴费接收实体类
public class OfflinePaymentInfoEntity {
    String UserId;
    String PayerPhoneNo;
    String Remittance_Type;
    String Remit_Money;
    String Remit_Voucher;
    String Remarks;
    String otherId;

    public OfflinePaymentInfoEntity(String userId, String payerPhoneNo, String remittance_Type, String remit_Money, String remit_Voucher, String remarks, String otherId) {
        UserId = userId;
        PayerPhoneNo = payerPhoneNo;
        Remittance_Type = remittance_Type;
        Remit_Money = remit_Money;
        Remit_Voucher = remit_Voucher;
        Remarks = remarks;
        this.otherId=otherId;
    }
}

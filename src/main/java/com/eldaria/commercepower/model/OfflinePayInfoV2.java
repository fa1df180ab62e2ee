/*
 * Request for an offline transfer. It carries the payer, the transfer kind, the amount as text,
 * the voucher path and a remark.
 */
package com.eldaria.commercepower.model;

/**
 * 线下打款（Save_GLF_Offlineintegral）的请求体。
 * 与 activity.gift.entity.OfflinePaymentInfoEntity 字段相同，只是不带付款人手机号和 otherId。
 */
public class OfflinePayInfoV2 {
    String UserId;
    String Remittance_Type;
    String Remit_Money;
    //凭证图片路径
    String Remit_Voucher;
    String Remarks;

    /**
     * Arguments follow the field order, and every value is stored without checks.
     */
    public OfflinePayInfoV2(String userId, String remittance_Type, String remit_Money, String remit_Voucher, String remarks) {
        UserId = userId;
        Remittance_Type = remittance_Type;
        Remit_Money = remit_Money;
        Remit_Voucher = remit_Voucher;
        Remarks = remarks;
    }
}

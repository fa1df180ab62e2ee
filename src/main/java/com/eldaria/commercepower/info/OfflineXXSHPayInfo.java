/*
 * Request body for an offline merchant remittance. It holds the payer, the consumer's phone, the
 * amount, the rebate percentage and the voucher path, all strings fixed at construction.
 */
package com.eldaria.commercepower.info;

/**
 * 线下打款：线下商户（Save_XXSH_Offlineintegral）的请求。
 */
public class OfflineXXSHPayInfo {
    private String UserId;
    /**
     * 打款类型（2 线下商户）
     */
    private String Remittance_Type;
    /**
     * 消费者手机号
     */
    private String Mobile;
    /**
     * 汇款金额
     */
    private String Remit_Money;
    /**
     * 让利比例（%）
     */
    private String Commission_rlbl;
    /**
     * 汇款凭证地址
     */
    private String Remit_Voucher;

    /**
     * The six string parameters follow field order. mobile and remit_Money sit side by side, so
     * swapping them still compiles.
     */
    public OfflineXXSHPayInfo(String userId, String remittance_Type, String mobile, String remit_Money,
                              String commission_rlbl, String remit_Voucher) {
        UserId = userId;
        Remittance_Type = remittance_Type;
        Mobile = mobile;
        Remit_Money = remit_Money;
        Commission_rlbl = commission_rlbl;
        Remit_Voucher = remit_Voucher;
    }
}

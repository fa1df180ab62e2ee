/*
 * Request body for an offline consumption-reward remittance. It holds six strings set once by the
 * constructor, with the rate and amounts kept as text.
 */
package com.eldaria.commercepower.info;

/**
 * 线下打款：消费奖励（Save_XFJL_Offlineintegral）的请求。
 */
public class OfflineXFJLPayInfo {
    private String UserId;
    /**
     * 打款类型（1 消费奖励）
     */
    private String Remittance_Type;
    /**
     * 管理费率（%）
     */
    private String Commission_glfl;
    /**
     * 汇款金额
     */
    private String Remit_Money;
    /**
     * 可得积分
     */
    private String Integral;
    /**
     * 汇款凭证地址
     */
    private String Remit_Voucher;

    /**
     * All parameters are strings in field order, so the compiler cannot catch two swapped
     * arguments such as remit_Money and integral.
     */
    public OfflineXFJLPayInfo(String userId, String remittance_Type, String commission_glfl, String remit_Money,
                              String integral, String remit_Voucher) {
        UserId = userId;
        Remittance_Type = remittance_Type;
        Commission_glfl = commission_glfl;
        Remit_Money = remit_Money;
        Integral = integral;
        Remit_Voucher = remit_Voucher;
    }
}

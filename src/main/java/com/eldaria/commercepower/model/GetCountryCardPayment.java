/*
 * Request body for submitting an offline transfer. It holds the member, the amount as text and the
 * path of a voucher that is already uploaded, all fixed by the single constructor.
 */
package com.eldaria.commercepower.model;

/**
 * 国卡（线下转账）支付提交凭证（GetCountryCardPayment）的请求。
 */
public class GetCountryCardPayment {
    String UserId;
    /**
     * 支付金额
     */
    String Money;
    /**
     * 已上传的转账凭证路径
     */
    String Remit_Voucher;

    public GetCountryCardPayment(String userId, String money, String remit_Voucher) {
        UserId = userId;
        Money = money;
        Remit_Voucher = remit_Voucher;
    }
}

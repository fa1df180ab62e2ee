/*
 * Request body for an offline agency-fee remittance. It holds nine string fields, each set once by
 * the constructor, and has no getters or setters.
 */
package com.eldaria.commercepower.info;

/**
 * 线下打款：代理费（Save_DLF_Offlineintegral）的请求。
 */
public class OfflineDLFPayInfo {
    private String AgentId;
    /**
     * 代理区域名称
     */
    private String Agency_Details;
    private String UserId;
    /**
     * 打款类型（3 代理）
     */
    private String Remittance_Type;
    private String ApplicationType;
    private String AreaId;
    /**
     * 汇款金额
     */
    private String Remit_Money;
    /**
     * 启动金额
     */
    private String Start_Amount;
    /**
     * 汇款凭证地址
     */
    private String Remit_Voucher;

    /**
     * The parameters follow field order and are all strings. Swapping two neighbours such as
     * remit_Money and start_Amount still compiles but sends the wrong values.
     */
    public OfflineDLFPayInfo(String agentId, String agency_Details, String userId, String remittance_Type,
                             String applicationType, String areaId, String remit_Money, String start_Amount,
                             String remit_Voucher) {
        AgentId = agentId;
        Agency_Details = agency_Details;
        UserId = userId;
        Remittance_Type = remittance_Type;
        ApplicationType = applicationType;
        AreaId = areaId;
        Remit_Money = remit_Money;
        Start_Amount = start_Amount;
        Remit_Voucher = remit_Voucher;
    }
}

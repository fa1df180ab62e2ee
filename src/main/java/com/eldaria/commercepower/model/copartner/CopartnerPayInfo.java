/*
 * Bundles six string values set once through the constructor; the fields are private with no
 * getters, so this class itself never reads them back.
 */
package com.eldaria.commercepower.model.copartner;

public class CopartnerPayInfo {


    /**
     * UserId	Area_Id	Partner_Cost	Partner_Paycost	Remit_Voucher	CityName
     * 会员Id	生成唯一标识码	保证金总额	汇款金额	汇款凭证	        城市名字
     */

    private String UserId;
    private String Area_Id;
    private String Partner_Cost;
    private String Partner_Paycost;
    private String Remit_Voucher;
    private String CityName;

    public CopartnerPayInfo(String userId, String area_Id, String partner_Cost, String partner_Paycost, String remit_Voucher, String cityName) {
        UserId = userId;
        Area_Id = area_Id;
        Partner_Cost = partner_Cost;
        Partner_Paycost = partner_Paycost;
        Remit_Voucher = remit_Voucher;
        CityName = cityName;
    }
}

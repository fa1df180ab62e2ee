/*
 * Packs one agent application into eleven private string fields set once by the constructor; the
 * class offers no getters or setters, so nothing in it reads the values back.
 */
package com.eldaria.commercepower.model.offmanager;

public class ApplicationAgentInfo {

    /**
     * 用户Id
     */
    private String ApplyUserId;
    /**
     * 专员电话
     */
    private String RefereePhone;
    /**
     * 申请区分
     */
    private String ApplyType;
    /**
     * 省份Id
     */
    private String ProvinceId;
    /**
     * 城市Id
     */
    private String CityId;
    /**
     * 县Id
     */
    private String CountyId;
    /**
     * 类型
     */
    private String ApplicationType;

    /**
     * 街道Id
     */
    private String TownId;
    /**
     * 申请费
     */
    private String AgencyCost;
    /**
     * 优惠金额
     */
    private String Preferential;
    /**
     * 实付金额
     */
    private String ActualMoney;

    /**
     * Parameters put townId before applicationType, unlike the field order, so callers must follow
     * this list; money values such as agencyCost arrive as strings and are stored unparsed.
     */
    public ApplicationAgentInfo(String applyUserId, String refereePhone, String applyType, String provinceId, String cityId, String countyId, String townId, String applicationType, String agencyCost, String preferential, String actualMoney) {
        ApplyUserId = applyUserId;
        RefereePhone = refereePhone;
        ApplyType = applyType;
        ProvinceId = provinceId;
        CityId = cityId;
        CountyId = countyId;
        ApplicationType = applicationType;
        TownId = townId;
        AgencyCost = agencyCost;
        Preferential = preferential;
        ActualMoney = actualMoney;
    }
}

/*
 * Bundles the application type and city, county and town ids as public strings, set once by the
 * constructor in declaration order; with no accessors, callers read the fields directly.
 */
package com.eldaria.commercepower.model.offmanager;

public class IsCheckAgentInfo {

    /**
     * 申请类型
     */
    public String ApplicationType;
    /**
     * 市县id
     */
    public String CityId;
    /**
     * 县Id
     */
    public String CountyId;

    /**
     * 街道Id
     */
    public String TownId;


    public IsCheckAgentInfo(String applicationType, String cityId, String countyId, String townId) {
        ApplicationType = applicationType;
        CityId = cityId;
        CountyId = countyId;
        TownId = townId;
    }

}

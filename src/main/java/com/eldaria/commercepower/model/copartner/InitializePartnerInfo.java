package com.eldaria.commercepower.model.copartner;

/**
 * Request body for initialization. All ids are strings and are stored unchecked.
 */
public class InitializePartnerInfo {


    /**
     * ApplicationType	AllAread	ProvinceId	CityId	CountyId
     * String	String	String	String	String
     * 申请类型	整个省份区域的ID	省份Id	市Id	区Id
     */

    public String ApplicationType;
    public String AllAread;
    public String ProvinceId;
    public String CityId;
    public String CountyId;

    public InitializePartnerInfo(String applicationType, String allAread, String provinceId, String cityId, String countyId) {
        ApplicationType = applicationType;
        AllAread = allAread;
        ProvinceId = provinceId;
        CityId = cityId;
        CountyId = countyId;
    }
}

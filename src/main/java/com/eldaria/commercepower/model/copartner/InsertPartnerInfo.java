/*
 * Bundles an applicant's user id, referrer phone, application type, region ids, real name and
 * mobile as strings passed to the constructor; the fields are private with no getters, so this
 * class never reads them back.
 */
package com.eldaria.commercepower.model.copartner;

public class InsertPartnerInfo {
    /**
     * UserId	RecommendPhone	ApplicationType	AllAread	ProvinceId	CityId	CountyId	RealName	Mobile
     * 会员Id	推荐人手机号码	申请类型	整个省份区域的Id	省份Id	市Id	区Id	真实姓名	代理商申请手机号码
     */

    private String AgencyCost;
    private String UserId;
    private String RecommendPhone;
    private String ApplicationType;
    private String AllAread;
    private String ProvinceId;
    private String CityId;
    private String CountyId;
    private String RealName;
    private String Mobile;

    /**
     * Arguments are stored in parameter order with no checks, so null or empty strings are kept;
     * swapping two of the same-typed string arguments still compiles.
     */
    public InsertPartnerInfo(String userId, String recommendPhone, String applicationType, String allAread, String provinceId, String cityId, String countyId, String realName, String mobile) {
        UserId = userId;
        RecommendPhone = recommendPhone;
        ApplicationType = applicationType;
        AllAread = allAread;
        ProvinceId = provinceId;
        CityId = cityId;
        CountyId = countyId;
        RealName = realName;
        Mobile = mobile;
    }
}

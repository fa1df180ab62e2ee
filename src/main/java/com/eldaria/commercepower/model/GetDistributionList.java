/*
 * Paged request for nearby merchants in one category. Every value, including page numbers and
 * coordinates, is kept as text exactly as passed.
 */
package com.eldaria.commercepower.model;

/**
 * 按分类分页取附近商家（GetDistributionList）的请求。Latitude/Precision 为纬度/经度。
 */
public class GetDistributionList {
    String UserId;
    /**
     * 分类 Id
     */
    String SortId;
    String PageIndex;
    String PageSize;
    String Latitude;
    String Precision;
    String ShopType;

    /**
     * Takes pageIndex before pageSize, the reverse of GetMessageList. Since all arguments are
     * strings, a swapped call still compiles, so check the order at each call site.
     */
    public GetDistributionList(String userId, String sortId, String pageIndex, String pageSize,
                               String latitude, String precision, String shopType) {
        UserId = userId;
        SortId = sortId;
        PageIndex = pageIndex;
        PageSize = pageSize;
        Latitude = latitude;
        Precision = precision;
        ShopType = shopType;
    }
}

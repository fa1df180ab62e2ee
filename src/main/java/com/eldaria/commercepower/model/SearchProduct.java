/*
 * Paged shop search request with a free-text keyword. The constructor takes page index, page size,
 * shop type and keyword before the two coordinates, so mixing up these string arguments still
 * compiles.
 */
package com.eldaria.commercepower.model;

/**
 * 搜索商家店铺（SearchProduct）的请求体。Latitude/Precision 为纬度/经度，ShopType "default" 为不限。
 */
public class SearchProduct {
    String UserId;
    String PageIndex;
    String PageSize;
    String ShopType;
    String KeyWord;
    String Latitude;
    String Precision;

    public SearchProduct(String userId, String pageIndex, String pageSize, String shopType, String keyWord,
                         String latitude, String precision) {
        UserId = userId;
        PageIndex = pageIndex;
        PageSize = pageSize;
        ShopType = shopType;
        KeyWord = keyWord;
        Latitude = latitude;
        Precision = precision;
    }
}

/*
 * Request for the merchants on a district home page. It holds the member, the merchant category
 * and the caller's coordinates, all as strings.
 */
package com.eldaria.commercepower.model;

/**
 * 商圈首页商家（GetHomeProduct）的请求。Type "1" 红返商圈，"0" 线下商家；Latitude/Precision 为纬度/经度。
 */
public class GetHomeProduct {
    String UserId;
    String Type;
    String Latitude;
    String Precision;

    public GetHomeProduct(String userId, String type, String latitude, String precision) {
        UserId = userId;
        Type = type;
        Latitude = latitude;
        Precision = precision;
    }
}

/*
 * Carries one merchant settlement application as twelve strings that are set once by the
 * constructor and never changed. The class has no getters or setters, so its field names are all
 * that code reading this object sees.
 */
package com.eldaria.commercepower.model;

/**
 * 商家入驻申请（SettledApplication）的请求体。图片为上传后的路径；Tax、Tax1 为两张室内照片；
 * Address 为 "详细地址|经度|纬度"；没有推荐码时 RecommendCode 为 "default"。
 */
public class SettleApply {
    String UserId;
    String HeadIcon;
    String License;
    String IDCardA;
    String IDCardB;
    String Tax;
    String PlaceId;
    String Address;
    String ShopType;
    String ShopName;
    String Tax1;
    String RecommendCode;

    /**
     * Arguments map one to one onto the fields in declaration order. tax is the sixth argument and
     * tax1 the eleventh, so the two photo paths must go in those separate positions.
     */
    public SettleApply(String userId, String headIcon, String license, String IDCardA, String IDCardB, String tax,
                       String placeId, String address, String shopType, String shopName, String tax1, String recommendCode) {
        UserId = userId;
        HeadIcon = headIcon;
        License = license;
        this.IDCardA = IDCardA;
        this.IDCardB = IDCardB;
        Tax = tax;
        PlaceId = placeId;
        Address = address;
        ShopType = shopType;
        ShopName = shopName;
        Tax1 = tax1;
        RecommendCode = recommendCode;
    }
}

/*
 * Carries the other settlement application payload as ten strings set once by the constructor and
 * exposed through no getters, so its field names are what a reader of the object sees.
 */
package com.eldaria.commercepower.model;

/**
 * 商家入驻申请（App_SettledApplication）的请求体：SettleApply 不带室内照片和推荐码，多一个联系手机号。
 */
public class SettleApply2 {
    String UserId;
    String HeadIcon;
    String License;
    String IDCardA;
    String IDCardB;
    String PlaceId;
    String Address;
    String ShopType;
    String ShopName;
    String Mobile;

    /**
     * mobile is the last argument and the only value that SettleApply does not have.
     */
    public SettleApply2(String userId, String headIcon, String license, String IDCardA, String IDCardB,
                        String placeId, String address, String shopType, String shopName, String mobile) {
        UserId = userId;
        HeadIcon = headIcon;
        License = license;
        this.IDCardA = IDCardA;
        this.IDCardB = IDCardB;
        PlaceId = placeId;
        Address = address;
        ShopType = shopType;
        ShopName = shopName;
        Mobile = mobile;
    }
}

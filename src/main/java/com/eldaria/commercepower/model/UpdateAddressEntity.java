/*
 * Request body for changing a shop's address. It holds a shop id, four region ids and the combined
 * address string, all set once by the constructor.
 */
package com.eldaria.commercepower.model;

/**
 * 修改店铺地址（UpdateShopSellerAddress）的请求体。区域 Id 缺省为 "default"；Address 为 "详细地址|经度|纬度"。
 */
public class UpdateAddressEntity {
    String ShopId;
    String ProvinceId;
    String CityId;
    String CountyId;
    /**
     * TownId is the one level below county. Like the other region ids, it takes the default marker
     * when nothing was chosen.
     */
    String TownId;
    String Address;

    public UpdateAddressEntity(String shopId, String provinceId, String cityId, String countyId, String townId, String address) {
        ShopId = shopId;
        ProvinceId = provinceId;
        CityId = cityId;
        CountyId = countyId;
        TownId = townId;
        Address = address;
    }
}

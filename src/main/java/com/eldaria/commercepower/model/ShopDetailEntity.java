/*
 * Models the shop detail reply: a string result code plus a list whose single element holds the
 * shop's region ids, address, contact, image, type, coordinates and running total. Callers read
 * the fields through getters, usually from the first list element.
 */
package com.eldaria.commercepower.model;

import java.util.List;

/**
 * 店铺详情的应答；Data 只有一项。Precision/Latitude 为经度/纬度。
 */
public class ShopDetailEntity {

    private String Code;
    private List<DataEntity> Data;

    public String getCode() {
        return Code;
    }

    /**
     * Returns the held list without copying it. The field is null until something assigns it, so
     * check it before indexing element 0.
     */
    public List<DataEntity> getData() {
        return Data;
    }

    /**
     * Every value here, including the coordinates and the total, is a string, so callers must
     * parse them before doing arithmetic or placing a map marker.
     */
    public static class DataEntity {
        private String ProvinceId;
        private String CityId;
        private String CountyId;
        private String Address;
        //营业总额
        private String AllSum;
        private String Mobile;
        private String ShopImg;
        private String ShopType;
        private String Precision;
        private String Latitude;

        public String getProvinceId() {
            return ProvinceId;
        }

        public String getCityId() {
            return CityId;
        }

        public String getCountyId() {
            return CountyId;
        }

        public String getAddress() {
            return Address;
        }

        public String getAllSum() {
            return AllSum;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getShopImg() {
            return ShopImg;
        }

        public String getShopType() {
            return ShopType;
        }

        public String getPrecision() {
            return Precision;
        }

        public String getLatitude() {
            return Latitude;
        }
    }
}

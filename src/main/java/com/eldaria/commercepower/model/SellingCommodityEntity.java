/*
 * Shop list response shared by several screens. It is read as Code and Message, then Data, then
 * its list, and each row describes one shop with its owner id, name, type, slogan, three images
 * and address. Rows of kinds 1 and 2 are created in code through the type constructor and mixed
 * into the same list.
 */
package com.eldaria.commercepower.model;

import java.util.List;

/**
 * 商家店铺列表的应答（商圈、分类、搜索、收藏）。
 */
public class SellingCommodityEntity {

    private String Code;
    private String Message;
    private DataEntity Data;

    public String getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public DataEntity getData() {
        return Data;
    }

    public static class DataEntity {
        /**
         * Has no default, so a response without list leaves it null; check it before iterating.
         */
        private List<listEntity> list;

        public List<listEntity> getList() {
            return list;
        }

        /**
         * 一家店铺；ShopType 以 "0" 结尾的，列表打开线下店页（ShopDetailActivity），其余打开
         * RedShopDetailActivity。coun 非 0 表示已收藏。
         * type 0 为数据行，1 为“加载更多”项，2 为分界线（后两者不来自接口）。
         */
        public static class listEntity {
            private int type;
            private String UserId;
            private String ShopName;
            private String ShopType;
            private String Slogan;
            private String ShopPic1;
            private String ShopPic2;
            private String ShopImg;
            private String Address;
            /**
             * Stays 0 when the field is never assigned, which reads as not favourited.
             */
            private int coun;

            /**
             * Sets type only. A footer or divider row has null strings and coun 0, so code must
             * branch on getType before reading any shop data.
             */
            public listEntity(int type) {
                this.type = type;
            }

            public int getType() {
                return type;
            }

            public String getUserId() {
                return UserId;
            }

            public String getShopName() {
                return ShopName;
            }

            /**
             * Returned unchanged. The routing rule tests only the last character, so a value like
             * "10" counts as an offline shop, and a null value has to be handled by the caller.
             */
            public String getShopType() {
                return ShopType;
            }

            public String getSlogan() {
                return Slogan;
            }

            public String getShopPic1() {
                return ShopPic1;
            }

            public String getShopPic2() {
                return ShopPic2;
            }

            public String getShopImg() {
                return ShopImg;
            }

            public String getAddress() {
                return Address;
            }

            public int getCoun() {
                return coun;
            }
        }
    }
}

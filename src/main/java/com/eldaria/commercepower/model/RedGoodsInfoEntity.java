/*
 * Product detail response with an int Code and one Data object holding the image, name and price
 * as text.
 */
package com.eldaria.commercepower.model;

/**
 * 红返商品详情的应答。
 */
public class RedGoodsInfoEntity {

    private int Code;
    private DataEntity Data;

    public int getCode() {
        return Code;
    }

    public DataEntity getData() {
        return Data;
    }

    public static class DataEntity {
        private String ProductImg;
        private String ProductName;
        /**
         * Kept as text, so it must be parsed before arithmetic. If Data is missing, none of the
         * three values can be read.
         */
        private String Price;

        public String getProductImg() {
            return ProductImg;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getPrice() {
            return Price;
        }
    }
}

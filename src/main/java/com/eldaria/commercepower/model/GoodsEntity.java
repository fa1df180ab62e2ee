/*
 * Response holder for a merchant's goods: an int Code and a list of goods rows. Rows built in code
 * can be mixed into the same list as footers.
 */
package com.eldaria.commercepower.model;

import java.util.List;

/**
 * 红返商家的商品列表应答。
 */
public class GoodsEntity {

    private int Code;
    private List<DataEntity> Data;

    public int getCode() {
        return Code;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    /**
     * 一件商品；type 0 为数据行，1 为列表末尾的“加载更多”项（不来自接口）。
     */
    public static class DataEntity {
        private int type;
        private String productid;
        private String productname;
        private String productimg;
        /**
         * Kept as text, so it must be converted before any arithmetic.
         */
        private String price;

        /**
         * This is the only constructor, and it sets type alone. A row made here has a null id,
         * name, image and price, so code that shows rows must branch on getType first.
         */
        public DataEntity(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public String getProductid() {
            return productid;
        }

        public String getProductname() {
            return productname;
        }

        public String getProductimg() {
            return productimg;
        }

        public String getPrice() {
            return price;
        }
    }
}

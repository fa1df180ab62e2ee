/*
 * Models the shop-type list reply: an int code, a message, and entries that each pair a detail id
 * and a display name with an icon path.
 */
package com.eldaria.commercepower.model;

import java.util.List;

/**
 * 商家类型（GetDataItemList）的应答。ItemValue 为图标路径。
 */
public class StoreTypeEntity {

    /**
     * Code is an int here, while most other replies hold Code as a string, so compare it as a
     * number rather than with equals.
     */
    private int Code;
    private String Message;
    private List<DataEntity> Data;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    public static class DataEntity {
        private String ItemDetailId;
        private String ItemName;
        private String ItemValue;

        public String getItemDetailId() {
            return ItemDetailId;
        }

        public String getItemName() {
            return ItemName;
        }

        public String getItemValue() {
            return ItemValue;
        }
    }
}

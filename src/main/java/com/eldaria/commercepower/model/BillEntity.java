/*
 * Response for merchant payment records: a string Code and a DataBean holding one page of
 * ListEntity rows. Amounts and rates are doubles and times and ids are strings, all read through
 * getters. ListEntity(int) builds a row that carries only its type.
 */
package com.eldaria.commercepower.model;

import java.util.List;

/**
 * 商户收款记录（GetPageShopPayRecord）的应答。
 */
public class BillEntity {

    private String Code;
    private DataBean Data;

    public String getCode() {
        return Code;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        /**
         * Nothing initializes this field, so it is null when the response omits it.
         */
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * 一条收款记录；type 0 为数据行，1 为列表末尾的“加载更多”项（不来自接口）。
         */
        public static class ListEntity {
            private int type;
            /**
             * 支付方式
             */
            private String pay_type;
            /**
             * 应收金额
             */
            private double ysje;
            /**
             * 让利比例（%）
             */
            private double rlbl;
            /**
             * 手续费扣除
             */
            private double sxfkc;
            /**
             * 结算额
             */
            private double jsr;
            /**
             * 收款时间
             */
            private String sktime;
            /**
             * 交易号
             */
            private String jyNo;
            /**
             * 备注
             */
            private String record_content;

            /**
             * Used for rows the app adds itself. Their numeric fields read back as 0.0 and their
             * text fields as null, so a type-1 row must not be rendered as a record.
             */
            public ListEntity(int type) {
                this.type = type;
            }

            public int getType() {
                return type;
            }

            public String getPay_type() {
                return pay_type;
            }

            public double getYsje() {
                return ysje;
            }

            public double getRlbl() {
                return rlbl;
            }

            public double getSxfkc() {
                return sxfkc;
            }

            public double getJsr() {
                return jsr;
            }

            public String getSktime() {
                return sktime;
            }

            public String getJyNo() {
                return jyNo;
            }

            public String getRecord_content() {
                return record_content;
            }
        }
    }
}

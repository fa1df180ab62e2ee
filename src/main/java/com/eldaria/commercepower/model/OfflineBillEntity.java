/*
 * Offline-transfer history, read as Code, then Data, then rows. Most row fields are public and
 * read directly; only type has a getter.
 */
package com.eldaria.commercepower.model;

import java.util.List;

/**
 * 线下打款记录（Offline_integral_List）的应答。
 */
public class OfflineBillEntity {

    private String Code;
    private DataBean Data;

    public String getCode() {
        return Code;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * 一条打款记录；status "0" 审核中，"1" 未通过（原因见 status_cause），"2" 已通过。
         * type 0 为数据行，1 为列表末尾的“加载更多”项（不来自接口）。
         */
        public static class RowsBean {
            private int type;
            public String status;
            public String status_cause;
            public String createdate;
            /**
             * The amount arrives as a number, unlike the text amounts used in the request classes.
             */
            public double remit_money;
            public String remarks;
            public String remit_voucher;

            /**
             * A row built here carries only type. Its status, amount, date and voucher stay unset.
             */
            public RowsBean(int type) {
                this.type = type;
            }

            public int getType() {
                return type;
            }
        }
    }
}

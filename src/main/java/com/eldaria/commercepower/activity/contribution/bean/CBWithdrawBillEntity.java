/*
 * Gson model of a settlement-record reply. Fields keep the JSON key names, including the
 * capitalised Code and Data, so renaming one breaks parsing.
 */
package com.eldaria.commercepower.activity.contribution.bean;

import java.util.List;

/**
 * 商权通结算记录（sqb_withdraw/list）的应答：合计和一页结算记录。
 */
public class CBWithdrawBillEntity {

    private String Code;
    private DataBean Data;

    public String getCode() {
        return Code;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private String total_amount;
        private String aggregate;
        private List<ListBean> list;

        public String getTotal_amount() {
            return total_amount;
        }

        public String getAggregate() {
            return aggregate;
        }

        /**
         * Null when the reply has no list key; otherwise it holds one page of records.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一条结算记录；type 0 为数据行，1 为列表末尾的“加载更多”项（不来自接口）。
         */
        public static class ListBean {
            /**
             * Rows parsed by Gson keep type 0; the constructor exists to build a footer item, e.g.
             * new ListBean(1).
             */
            private int type;
            public String create_time;
            public String money;
            /**
             * 状态文字
             */
            public String status;

            public ListBean(int type) {
                this.type = type;
            }

            public int getType() {
                return type;
            }
        }
    }
}

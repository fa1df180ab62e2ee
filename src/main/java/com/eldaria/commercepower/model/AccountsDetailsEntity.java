/*
 * Response for account details: a string Code and a DataEntity with the total and one page of
 * rows. Rows normally come from the response. The public ListEntity(int) constructor also lets the
 * list hold rows made locally, which are marked only by their type and have every other field
 * null.
 */
package com.eldaria.commercepower.model;

import java.util.List;

/**
 * 账户明细（余额、积分、结算等）的应答：合计和一页明细。
 */
public class AccountsDetailsEntity {

    private String Code;
    private DataEntity Data;

    public String getCode() {
        return Code;
    }

    public DataEntity getData() {
        return Data;
    }

    public static class DataEntity {
        /**
         * 合计
         */
        private String Allsum;
        private List<ListEntity> list;

        public String getAllsum() {
            return Allsum;
        }

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * 一条明细；type 0 为数据行，1 为列表末尾的“加载更多”项（不来自接口）。
         */
        public static class ListEntity {
            private int type;
            private String CreateDate;
            /**
             * Value and Amount are strings, so any sum or comparison needs them parsed first.
             */
            private String Value;
            /**
             * 收支：0 收入，其他支出
             */
            private String SZType;
            /**
             * 结算状态：0 处理中，1 失败，2 成功
             */
            private String Mark;
            private String Description;
            /**
             * 原始金额
             */
            private String Amount;

            /**
             * Takes only the type and leaves CreateDate, Value and the other fields null. A view
             * for a type-1 row must therefore not format them.
             */
            public ListEntity(int type) {
                this.type = type;
            }

            public int getType() {
                return type;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public String getValue() {
                return Value;
            }

            public String getSZType() {
                return SZType;
            }

            public String getMark() {
                return Mark;
            }

            public String getDescription() {
                return Description;
            }

            public String getAmount() {
                return Amount;
            }
        }
    }
}

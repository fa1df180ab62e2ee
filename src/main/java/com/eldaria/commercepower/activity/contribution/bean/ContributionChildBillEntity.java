/*
 * Gson model shared by several detail replies, each of which fills only the totals it sends;
 * BaseChildBillEntity reuses it unchanged.
 */
package com.eldaria.commercepower.activity.contribution.bean;

import java.util.List;

/**
 * 贡献值 / 商权通 / 代理收益明细的应答：Data 带各项合计和一页明细。
 */
public class ContributionChildBillEntity {

    private String Code;
    private DataBean Data;

    public String getCode() {
        return Code;
    }

    public DataBean getData() {
        return Data;
    }

    /**
     * Fields absent from a given reply keep Gson's defaults, 0 for the doubles and null for list,
     * so a zero total may simply mean the value was not sent.
     */
    public static class DataBean {
        /**
         * 剩余贡献值
         */
        private double contribution_value;
        /**
         * 已释放贡献值
         */
        public double unfreeze_contribution_value;
        /**
         * 剩余待释放贡献值
         */
        public double residue_cv_detail;
        /**
         * Current balance, read directly because it has no getter.
         */
        public double sqb;
        /**
         * 释放比例（百分数）
         */
        private double percent;
        private double money;
        private List<ListBean> list;

        public double getContribution_value() {
            return contribution_value;
        }

        public double getPercent() {
            return percent;
        }

        public double getMoney() {
            return money;
        }

        /**
         * Null when the reply has no list; otherwise it holds one page of rows.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一条明细；type 0 为数据行，1 为列表末尾的“加载更多”项（不来自接口）。
         */
        public static class ListBean {
            /**
             * 0 for parsed rows; 1 only when the object is built through the constructor as a
             * footer.
             */
            private int type;
            private String remark;
            public String create_time;
            public double sqb;

            public ListBean(int type) {
                this.type = type;
            }

            public int getType() {
                return type;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}

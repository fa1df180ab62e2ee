package com.eldaria.commercepower.activity.contribution.bean;

import java.util.List;

/**
 * 商权通明细（sqb/sqbDetail）的应答：Data 带当前余额 sqb 和一页明细。
 */
public class BaseChildBillEntity {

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
         * 当前余额
         */
        public double sqb;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一条明细；type 0 为数据行，1 为列表末尾的“加载更多”项（不来自接口）。
         */
        public static class ListBean {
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

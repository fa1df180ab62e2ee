/*
 * Gson model of the per-category balance reply: a grand total plus one entry per category.
 */
package com.eldaria.commercepower.activity.contribution.bean;

import java.util.List;

/**
 * 商权通各分类余额列表的应答。
 */
public class SqtListEntity {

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
         * Sent by the server as its own field; it is not summed from sqb_list here.
         */
        private double total_sqb;
        private List<SqbListBean> sqb_list;

        public double getTotal_sqb() {
            return total_sqb;
        }

        public List<SqbListBean> getSqb_list() {
            return sqb_list;
        }

        /**
         * 一个分类：名称、余额和分类号（1..5）。
         */
        public static class SqbListBean {
            public String name;
            public double sqb;
            public int type;
        }
    }
}

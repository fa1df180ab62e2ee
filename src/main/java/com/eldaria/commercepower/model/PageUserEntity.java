/*
 * Recommended-user response with an int Code and a flat list of rows. Each row holds contact and
 * profile data, two spending totals, a day count and a level.
 */
package com.eldaria.commercepower.model;

import java.util.List;

/**
 * 推荐用户列表（GetUserRecommended）的应答。
 */
public class PageUserEntity {

    private int Code;
    private List<DataEntity> Data;

    public int getCode() {
        return Code;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    /**
     * 一位推荐用户；type 0 为数据行，1 为“加载更多”项，2 为分界线（后两者不来自接口）。
     */
    public static class DataEntity {
        private int type;
        private String mobile;
        private String headicon;
        private String nickname;
        //线上、线下消费额
        private double linesum;
        private double offsum;
        /**
         * days and level are ints, so they stay 0 when never assigned.
         */
        private int days;
        private int level;

        /**
         * Sets type only. A footer or divider row has null strings and zero totals, so rendering
         * must branch on getType. PageUserEntity2 holds the same row under capitalized names,
         * inside a paged Data object.
         */
        public DataEntity(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHeadicon() {
            return headicon;
        }

        public String getNickname() {
            return nickname;
        }

        public double getLinesum() {
            return linesum;
        }

        public double getOffsum() {
            return offsum;
        }

        public int getDays() {
            return days;
        }

        public int getLevel() {
            return level;
        }
    }
}

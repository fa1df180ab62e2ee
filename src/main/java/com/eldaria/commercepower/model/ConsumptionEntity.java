/*
 * Response with an int Code and a DataEntity of three doubles read through getters. The doubles
 * default to 0.0, so a total missing from the response shows as zero instead of failing.
 */
package com.eldaria.commercepower.model;

/**
 * 今日消费与收益（GetConsumption*）的应答。
 */
public class ConsumptionEntity {

    private int Code;
    private DataEntity Data;

    public int getCode() {
        return Code;
    }

    public DataEntity getData() {
        return Data;
    }

    public static class DataEntity {
        /**
         * 积分 / 总消费
         */
        private double AllSum;
        /**
         * 收益
         */
        private double AllSum2;
        /**
         * 余额
         */
        private double AllSum3;

        public double getAllSum() {
            return AllSum;
        }

        public double getAllSum2() {
            return AllSum2;
        }

        public double getAllSum3() {
            return AllSum3;
        }
    }
}

/*
 * Gson model of the available-balance reply; getSqb reads Data.sqb, which is 0 when the key is
 * missing.
 */
package com.eldaria.commercepower.activity.contribution.bean;

/**
 * 查询可用商权通的应答。
 */
public class GetContributionValueEntity {

    private String Code;
    private DataBean Data;

    public String getCode() {
        return Code;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private double sqb;

        public double getSqb() {
            return sqb;
        }
    }
}

/*
 * Models the contribution totals reply: a string code and message plus a body that holds earnings,
 * sqb and the contribution value.
 */
package com.eldaria.commercepower.model.php;

/**
 * 贡献值汇总（contribution_value/total）的应答：收益、商权通和贡献值。
 */
public class ContributionEntity {

    private String Code;
    private String Message;
    private DataBean Data;

    public String getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        /**
         * All three totals are primitive doubles, so a key missing from the reply reads as 0.0
         * instead of null, and a zero cannot be told apart from an absent value.
         */
        private double earnings;
        private double sqb;
        private double contribution_value;

        public double getEarnings() {
            return earnings;
        }

        public double getSqb() {
            return sqb;
        }

        public double getContribution_value() {
            return contribution_value;
        }
    }
}

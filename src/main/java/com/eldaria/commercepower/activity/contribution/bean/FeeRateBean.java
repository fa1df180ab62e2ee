/*
 * Holds one commission value and its sort code as a pair of public doubles.
 */
package com.eldaria.commercepower.activity.contribution.bean;

public class FeeRateBean {
    public double Commission;
    public double SortCode;

    public FeeRateBean(double commission, double sortCode) {
        this.Commission = commission;
        this.SortCode = sortCode;
    }
}

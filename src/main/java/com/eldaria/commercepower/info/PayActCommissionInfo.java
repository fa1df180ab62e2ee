/*
 * Response holding a string Code and a DataBean of limit, amount spent and fee rates as doubles.
 * The DataBean fields are public and read directly. Data stays null if the response omits it.
 */
package com.eldaria.commercepower.info;

/**
 * 录单 / 充值费率的应答：年度限额、已用额度和各档管理费率（%）。
 */
public class PayActCommissionInfo {

    private String Code;
    public DataBean Data;

    public String getCode() {
        return Code;
    }

    public static class DataBean {
        /**
         * 特惠管理费限额
         */
        public double AllTotalAmount;
        /**
         * 本年已消费额度
         */
        public double CurrentConsumptionYear;
        /**
         * 超出限额后的费率
         */
        public double ServiceCharge;
        /**
         * 限额内的费率
         */
        public double ServiceCharge_2;
        public double ServiceCharge_3;
        public double ServiceCharge_4;
    }
}

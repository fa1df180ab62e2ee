/*
 * Request that holds only the serial number of the payment to check.
 */
package com.eldaria.commercepower.model;

/**
 * 按流水号查支付结果（GetPaySingle）的请求。
 */
public class GetPaySingle {
    String SerialNumber;

    public GetPaySingle(String serialNumber) {
        SerialNumber = serialNumber;
    }
}

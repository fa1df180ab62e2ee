/*
 * Request body for a transfer to another user's mobile number: the amount, the trade password, two
 * type fields and an int port, all set once by the constructor.
 */
package com.eldaria.commercepower.model;

/**
 * 转账（Transfer）的请求体：转给 Mobile，WithdrawPassword 为交易密码，Type 为所转余额的种类。
 */
public class Transfer {
    String UserId;
    String Mobile;
    String TransferType;
    String OperateValue;
    String WithdrawPassword;
    String Type;
    /**
     * Port is the only non-string field and is copied straight from the last constructor argument.
     */
    int Port;

    public Transfer(String userId, String mobile, String transferType, String operateValue, String withdrawPassword,
                    String type, int port) {
        UserId = userId;
        Mobile = mobile;
        TransferType = transferType;
        OperateValue = operateValue;
        WithdrawPassword = withdrawPassword;
        Type = type;
        Port = port;
    }
}

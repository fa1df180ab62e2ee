/*
 * Holds a recharge result as a string code, a message and one nested DataEntity of order values,
 * all kept as strings. The class keeps two parallel sets of these three fields that differ only in
 * letter case. getCode, getMessage, getData and all the setters use the capitalised fields.
 * getCode1, getMessage1 and getData1 read the lowercase fields, which nothing in this class
 * assigns.
 */
package com.eldaria.commercepower.model;

public class UserRechargeDataEntity {

    private DataEntity Data;
    private String Message;
    private String Code;

    /**
     * Reads the lowercase code field, not Code, so it does not see values passed to setCode. For
     * example, after setCode("1"), getCode() gives "1" while getCode1() still gives whatever code
     * holds.
     */
    public String getCode1() {
        return code;
    }

    private String code;
    private String message;
    private DataEntity data;

    /**
     * Returns the lowercase data field, which is a separate reference from the Data field used by
     * getData and setData.
     */
    public DataEntity getData1() {
        return data;
    }

    public String getMessage1() {
        return message;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public DataEntity getData() {
        return Data;
    }

    public void setData(DataEntity data) {
        Data = data;
    }


    /**
     * Order payload with eight string fields, each behind a plain getter and setter with no
     * checks. Every field is null until its setter is called.
     */
    public static class DataEntity {

        private String OrderId;
        private String UserId;
        private String SerialNumber;
        private String OperateValue;
        private String PayType;
        private String PrivateKey;
        private String NotifyUrl;
        private String BackUrl;

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String orderId) {
            OrderId = orderId;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getSerialNumber() {
            return SerialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            SerialNumber = serialNumber;
        }

        public String getOperateValue() {
            return OperateValue;
        }

        public void setOperateValue(String operateValue) {
            OperateValue = operateValue;
        }

        public String getPayType() {
            return PayType;
        }

        public void setPayType(String payType) {
            PayType = payType;
        }

        public String getPrivateKey() {
            return PrivateKey;
        }

        public void setPrivateKey(String privateKey) {
            PrivateKey = privateKey;
        }

        public String getNotifyUrl() {
            return NotifyUrl;
        }

        public void setNotifyUrl(String notifyUrl) {
            NotifyUrl = notifyUrl;
        }

        public String getBackUrl() {
            return BackUrl;
        }

        public void setBackUrl(String backUrl) {
            BackUrl = backUrl;
        }
    }
}

/*
 * Holds the code, message and nested DataEntity of a recharge result, each read through a getter
 * on a lowercase private field. Its DataEntity repeats the order payload of UserRechargeDataEntity
 * field for field, with eight string values each behind a plain getter and setter.
 */
package com.eldaria.commercepower.model;

/**
 * 根据php接口重写
 */
public class UserRechargeDataEntityByPhp {

    /**
     * These three fields are read only by getCode, getMessage and getData. A freshly constructed
     * instance returns null from each.
     */
    private DataEntity data;
    private String message;
    private String code;


    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
    public DataEntity getData() {
        return data;
    }

    public void setCode(String code) {
    }

    public void setData(DataEntity data) {
    }

    public void setMessage(String message) {
    }


    /**
     * Static nested class, so its instances exist independently of an outer object. Its setters
     * store their arguments unchanged, including null, and its getters return exactly what was
     * stored.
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

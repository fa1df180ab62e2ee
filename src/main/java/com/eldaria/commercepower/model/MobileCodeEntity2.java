/*
 * Uses the same nested code layout as MobileCodeEntity, but the result comes as ErrNum and ErrMsg,
 * so the two classes are not interchangeable.
 */
package com.eldaria.commercepower.model;

/**
 * 以 ErrNum/ErrMsg 作结果的应答（GetMobileCode、PaymentVerification），Data.Code 为下发的验证码。
 */
public class MobileCodeEntity2 {

    private String ErrNum;
    private String ErrMsg;
    /**
     * Has no initializer; check it for null before reading the code.
     */
    private DataEntity Data;

    public String getErrNum() {
        return ErrNum;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public DataEntity getData() {
        return Data;
    }

    public static class DataEntity {
        private String Code;

        public String getCode() {
            return Code;
        }
    }
}

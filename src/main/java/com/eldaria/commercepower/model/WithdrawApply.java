/*
 * Bundles the values of one withdrawal request as eight strings, all set together by a single
 * constructor: UserId, OperateValue, SpliceMessage, BankName, CardNumber, Description,
 * WithdrawPassword and WithdrawType. Seven of them can later be read and replaced through getters
 * and setters.
 */
package com.eldaria.commercepower.model;

public class WithdrawApply {
    private String UserId;
    private String OperateValue;
    private String SpliceMessage;
    private String BankName;
    private String CardNumber;
    private String Description;
    private String WithdrawPassword;
    /**
     * WithdrawType is assigned only by the constructor, and the class has no getter or setter for
     * it.
     */
    private String WithdrawType;

    /**
     * This is the only constructor, so all eight values must be supplied at creation. Every
     * argument is a positional String, so swapping two, such as bankName and cardNumber, still
     * compiles and silently stores them in the wrong fields.
     */
    public WithdrawApply(String userId, String operateValue, String spliceMessage, String bankName, String cardNumber, String description, String withdrawPassword, String withdrawType) {
        UserId = userId;
        OperateValue = operateValue;
        SpliceMessage = spliceMessage;
        BankName = bankName;
        CardNumber = cardNumber;
        Description = description;
        WithdrawPassword = withdrawPassword;
        WithdrawType = withdrawType;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getOperateValue() {
        return OperateValue;
    }

    public void setOperateValue(String operateValue) {
        OperateValue = operateValue;
    }

    public String getSpliceMessage() {
        return SpliceMessage;
    }

    public void setSpliceMessage(String spliceMessage) {
        SpliceMessage = spliceMessage;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getWithdrawPassword() {
        return WithdrawPassword;
    }

    public void setWithdrawPassword(String withdrawPassword) {
        WithdrawPassword = withdrawPassword;
    }
}

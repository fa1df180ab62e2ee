/*
 * Groups the string values of one withdrawal request into private fields that a single constructor
 * sets; most fields also have a plain getter and setter.
 */
package com.eldaria.commercepower.activity.contribution.bean;

public class PHPWithdrawApply {

    private String UserId;
    private String OperateValue;
    private String SpliceMessage;
    private String BankName;
    private String CardNumber;
    private String Description;
    private String WithdrawPassword;

    /**
     * AccountType and RealName have no getters or setters, so the shown methods neither read nor
     * change them after construction.
     */
    private String AccountType;
    private String RealName;

    /**
     * All nine arguments are Strings, so passing them in the wrong order still compiles and stores
     * values in the wrong fields. The order is: user id, operate value, splice message, bank name,
     * card number, description, withdraw password, account type, real name.
     */
    public PHPWithdrawApply(String userId, String operateValue, String spliceMessage, String bankName, String cardNumber,
                            String description, String withdrawPassword, String accountType, String realName) {
        this.UserId = userId;
        this.OperateValue = operateValue;
        this.SpliceMessage = spliceMessage;
        this.BankName = bankName;
        this.CardNumber = cardNumber;
        this.Description = description;
        this.WithdrawPassword = withdrawPassword;
        this.AccountType = accountType;
        this.RealName = realName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getOperateValue() {
        return OperateValue;
    }

    public void setOperateValue(String OperateValue) {
        this.OperateValue = OperateValue;
    }

    public String getSpliceMessage() {
        return SpliceMessage;
    }

    public void setSpliceMessage(String SpliceMessage) {
        this.SpliceMessage = SpliceMessage;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String CardNumber) {
        this.CardNumber = CardNumber;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getWithdrawPassword() {
        return WithdrawPassword;
    }

    public void setWithdrawPassword(String WithdrawPassword) {
        this.WithdrawPassword = WithdrawPassword;
    }
}

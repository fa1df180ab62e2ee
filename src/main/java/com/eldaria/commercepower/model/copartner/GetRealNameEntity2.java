/*
 * Mutable holder for a status Code and Message, account values, and a single nested Data object
 * carrying a real name. Each field is public and also has a get/set pair that reads or writes it
 * directly, with no validation, copying or defaults, so nulls and zeros are kept as given.
 */
package com.eldaria.commercepower.model.copartner;

public class GetRealNameEntity2 {

    public String Code;
    public int IsAgent;
    public String Message;
    /**
     * Data is a single nested object, not a list; it is null until set, so a chained
     * getData().getRealName() needs it filled first.
     */
    public DataBean Data;
    public String UserId;
    public String userId;
    public String IsCheck;
    public String Thbl;
    /**
     * An int, so only whole amounts fit; 2.5 cannot be held, unlike the double amounts below.
     */
    public int DlMoney;
    public String AgentId;
    public String Remittance_Type;
    public String Agency_Details;
    /**
     * Doubles carry binary rounding: 0.1 plus 0.2 gives 0.30000000000000004, which matters when
     * summing these amounts or comparing them for equality.
     */
    public double Remit_Money;
    public String Remit_Voucher;
    public double Start_Amount;
    public double CumulativeIncome;

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public int getIsAgent() {
        return IsAgent;
    }

    public void setIsAgent(int IsAgent) {
        this.IsAgent = IsAgent;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getIsCheck() {
        return IsCheck;
    }

    public void setIsCheck(String IsCheck) {
        this.IsCheck = IsCheck;
    }

    public String getThbl() {
        return Thbl;
    }

    public void setThbl(String Thbl) {
        this.Thbl = Thbl;
    }

    public int getDlMoney() {
        return DlMoney;
    }

    public void setDlMoney(int DlMoney) {
        this.DlMoney = DlMoney;
    }

    public String getAgentId() {
        return AgentId;
    }

    public void setAgentId(String AgentId) {
        this.AgentId = AgentId;
    }

    public String getRemittance_Type() {
        return Remittance_Type;
    }

    public void setRemittance_Type(String Remittance_Type) {
        this.Remittance_Type = Remittance_Type;
    }

    public String getAgency_Details() {
        return Agency_Details;
    }

    public void setAgency_Details(String Agency_Details) {
        this.Agency_Details = Agency_Details;
    }

    public double getRemit_Money() {
        return Remit_Money;
    }

    public void setRemit_Money(double Remit_Money) {
        this.Remit_Money = Remit_Money;
    }

    public String getRemit_Voucher() {
        return Remit_Voucher;
    }

    public void setRemit_Voucher(String Remit_Voucher) {
        this.Remit_Voucher = Remit_Voucher;
    }

    public double getStart_Amount() {
        return Start_Amount;
    }

    public void setStart_Amount(double Start_Amount) {
        this.Start_Amount = Start_Amount;
    }

    public double getCumulativeIncome() {
        return CumulativeIncome;
    }

    public void setCumulativeIncome(double CumulativeIncome) {
        this.CumulativeIncome = CumulativeIncome;
    }

    /**
     * Holds one string, RealName, through a get/set pair with no checks, so an empty or null name
     * is stored and returned unchanged.
     */
    public static class DataBean {

        public String RealName;

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }
    }
}

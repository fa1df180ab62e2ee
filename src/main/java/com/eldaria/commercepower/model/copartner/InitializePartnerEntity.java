/*
 * Mutable holder for a status Code and Message, account values, and one nested Data object with
 * two whole-number limits and a text value. Each field is public and also has a get/set pair that
 * reads or writes it directly, without validation, copying or defaults, so nulls and zeros pass
 * through untouched. Code that needs the nested values must check that Data was set, since it
 * starts as null.
 */
package com.eldaria.commercepower.model.copartner;

public class InitializePartnerEntity {

    /**
     * A single nested object rather than a list; reading its members through getData() needs this
     * set first, or the chained call fails on null.
     */
    public DataBean Data;
    public String Code;
    public int IsAgent;
    public String Message;
    public String IsCheck;
    public String Thbl;
    /**
     * An int, so only whole amounts fit; 2.5 cannot be held, while the money fields further down
     * are doubles.
     */
    public int DlMoney;
    public String AgentId;
    public String UserId;
    public String userId;
    public String Remittance_Type;
    public String Agency_Details;
    /**
     * Stored as a double, so values carry binary rounding: 0.1 plus 0.2 gives 0.30000000000000004,
     * which affects sums and equality checks.
     */
    public double Remit_Money;
    public String Remit_Voucher;
    public double Start_Amount;
    public double CumulativeIncome;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
     * Plain nested block; its get/set pairs read and write the public fields directly, so both
     * access styles share the same state.
     */
    public static class DataBean {

        /**
         * AgencyCost and LimitCount are ints, so only whole numbers fit; a cost such as 1999.5
         * cannot be represented here.
         */
        public int AgencyCost;
        public int LimitCount;
        /**
         * Kept as text with no parsing or format check, so whatever string is set is read back
         * unchanged.
         */
        public String Pratrd;

        public int getAgencyCost() {
            return AgencyCost;
        }

        public void setAgencyCost(int AgencyCost) {
            this.AgencyCost = AgencyCost;
        }

        public int getLimitCount() {
            return LimitCount;
        }

        public void setLimitCount(int LimitCount) {
            this.LimitCount = LimitCount;
        }

        public String getPratrd() {
            return Pratrd;
        }

        public void setPratrd(String Pratrd) {
            this.Pratrd = Pratrd;
        }
    }
}

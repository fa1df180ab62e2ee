/*
 * Carries the same top-level field names as the other classes in this package, plus a nested
 * DataBean with an area name, an area id and a double Partner_Cost. Every member is a public field
 * with a plain getter and setter and no checks, so state changes only through direct assignment or
 * setter calls, in any order. Unset strings and Data read as null, ints as 0 and doubles as 0.0.
 */
package com.eldaria.commercepower.model.copartner;

public class PartnerConfigEntity {

    public int DlMoney;
    public String AgentId;
    public String Message;
    public String Code;
    /**
     * Null until set. getData returns the stored reference itself, so changes made to the DataBean
     * it returns are visible through this entity too.
     */
    public DataBean Data;
    public int IsAgent;
    public String IsCheck;
    public String Thbl;
    public String Remittance_Type;
    public String Agency_Details;
    public double Remit_Money;
    public String Remit_Voucher;
    public double Start_Amount;
    public double CumulativeIncome;
    public String UserId;
    /**
     * Kept apart from UserId above: the two never share a value, and only this lowercase one is
     * wired to the accessors below.
     */
    public String userId;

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

    /**
     * Unlike the accessors in MyServerTimeEntity and PartnerDetailsEntity, this pair reads and
     * writes the lowercase userId. The capitalised UserId has no accessor here and keeps its own
     * value, so setUserId("a") leaves UserId null.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getRemittance_Type() {
        return Remittance_Type;
    }

    public void setRemittance_Type(String remittance_Type) {
        Remittance_Type = remittance_Type;
    }

    public String getAgency_Details() {
        return Agency_Details;
    }

    public void setAgency_Details(String agency_Details) {
        Agency_Details = agency_Details;
    }

    public double getRemit_Money() {
        return Remit_Money;
    }

    public void setRemit_Money(double remit_Money) {
        Remit_Money = remit_Money;
    }

    public String getRemit_Voucher() {
        return Remit_Voucher;
    }

    public void setRemit_Voucher(String remit_Voucher) {
        Remit_Voucher = remit_Voucher;
    }

    public double getStart_Amount() {
        return Start_Amount;
    }

    public void setStart_Amount(double start_Amount) {
        Start_Amount = start_Amount;
    }

    public double getCumulativeIncome() {
        return CumulativeIncome;
    }

    public void setCumulativeIncome(double cumulativeIncome) {
        CumulativeIncome = cumulativeIncome;
    }

    /**
     * Static nested holder, so it can be built on its own without a PartnerConfigEntity and then
     * attached with setData.
     */
    public static class DataBean {
        public String Area_Name;
        /**
         * The id is a String, not a number, so two ids must be compared with equals, because ==
         * compares references.
         */
        public String Area_Id;
        /**
         * Defaults to 0.0 when never set, which looks the same as a cost of zero.
         */
        public double Partner_Cost;

        public String getArea_Name() {
            return Area_Name;
        }

        public void setArea_Name(String Area_Name) {
            this.Area_Name = Area_Name;
        }

        public String getArea_Id() {
            return Area_Id;
        }

        public void setArea_Id(String Area_Id) {
            this.Area_Id = Area_Id;
        }

        public double getPartner_Cost() {
            return Partner_Cost;
        }

        public void setPartner_Cost(double Partner_Cost) {
            this.Partner_Cost = Partner_Cost;
        }
    }
}

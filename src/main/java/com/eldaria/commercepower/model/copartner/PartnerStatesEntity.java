/*
 * Holds the same top-level field names as the other classes in this package, with a nested
 * DataBean that carries one int, Identitys. Getters and setters only return or overwrite one field
 * each, and every field is also public. Unset strings and Data read as null, and every numeric
 * field reads as 0.
 */
package com.eldaria.commercepower.model.copartner;

public class PartnerStatesEntity {

    public String Code;
    public int IsAgent;
    public String Message;
    public String UserId;
    public String IsCheck;
    public String Thbl;
    public int DlMoney;
    public String AgentId;
    public String Remittance_Type;
    public String Agency_Details;
    /**
     * Remit_Money, Start_Amount and CumulativeIncome are ints here, while the other classes in
     * this package hold them as double. Copying 12.5 from one of those into this class needs an
     * explicit cast, which truncates it to 12.
     */
    public int Remit_Money;
    public String Remit_Voucher;
    public int Start_Amount;
    public int CumulativeIncome;
    public String userId;
    public DataBean Data;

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

    public int getRemit_Money() {
        return Remit_Money;
    }

    public void setRemit_Money(int Remit_Money) {
        this.Remit_Money = Remit_Money;
    }

    public String getRemit_Voucher() {
        return Remit_Voucher;
    }

    public void setRemit_Voucher(String Remit_Voucher) {
        this.Remit_Voucher = Remit_Voucher;
    }

    public int getStart_Amount() {
        return Start_Amount;
    }

    public void setStart_Amount(int Start_Amount) {
        this.Start_Amount = Start_Amount;
    }

    public int getCumulativeIncome() {
        return CumulativeIncome;
    }

    public void setCumulativeIncome(int CumulativeIncome) {
        this.CumulativeIncome = CumulativeIncome;
    }

    /**
     * This pair reads and writes the lowercase userId. The capitalised UserId has no accessor, so
     * setUserId("a") leaves UserId null.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns null until a DataBean is set, so calls such as getData().getIdentitys() need a null
     * check.
     */
    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Static, so an instance can be built on its own and then attached with setData.
     */
    public static class DataBean {
        /**
         * Defaults to 0 when the DataBean exists but this value was never set, which reads the
         * same as an explicit 0.
         */
        public int Identitys;

        public int getIdentitys() {
            return Identitys;
        }

        public void setIdentitys(int Identitys) {
            this.Identitys = Identitys;
        }
    }
}

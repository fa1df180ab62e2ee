/*
 * Holds one mutable record of string, int and double values, plus a nested DataBean whose only
 * value is a server time string. No method computes anything: each getter returns one field and
 * each setter overwrites it. Every field is also public, so code may skip the accessors and assign
 * fields directly, and both routes share the same state. Nothing is checked, so unset strings and
 * Data read as null, ints as 0 and doubles as 0.0, and a caller cannot tell an absent value from a
 * real zero.
 */
package com.eldaria.commercepower.model.copartner;

public class MyServerTimeEntity {
    public String Code;
    public int IsAgent;
    public String Message;
    /**
     * Null until setData or a direct assignment supplies a DataBean, so a caller reading
     * getData().getServer_Time() has to check for null first.
     */
    public DataBean Data;
    public String UserId;
    public String IsCheck;
    public String Thbl;
    public int DlMoney;
    public String AgentId;
    public String Remittance_Type;
    public String Agency_Details;
    /**
     * Stored as a binary double, so sums are not exact decimals: 0.1 plus 0.2 gives
     * 0.30000000000000004, which matters if these amounts are added up or compared with ==.
     */
    public double Remit_Money;
    public String Remit_Voucher;
    public double Start_Amount;
    public double CumulativeIncome;
    /**
     * Differs from UserId only in the case of its first letter. getUserId and setUserId touch the
     * capitalised UserId, so this field is reachable only as a public field.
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
     * Static, so it can be created without an outer instance. The time stays an unparsed String,
     * and any comparison or formatting is left to the caller.
     */
    public static class DataBean {
        public String Server_Time;

        public String getServer_Time() {
            return Server_Time;
        }

        public void setServer_Time(String server_Time) {
            Server_Time = server_Time;
        }
    }
}

package com.eldaria.commercepower.model.offmanager;

public class OffHtmlText {
    private String Code;
    private int IsAgent;
    private String Message;
    /**
     * Data is a plain String, so any structure inside it stays unparsed here and is left to
     * whoever reads it.
     */
    private String Data;
    private String IsCheck;
    private String Thbl;
    /**
     * An int, so whole amounts only, while the amounts below are doubles.
     */
    private int DlMoney;
    private String AgentId;
    /**
     * getUserId and setUserId below read and write this lowercase field.
     */
    private String userId;
    private String UserId;
    private String Remittance_Type;
    private String Agency_Details;
    private double Remit_Money;
    private String Remit_Voucher;
    private double Start_Amount;
    /**
     * Starts at 0.0 until set, so an unset total reads as zero.
     */
    private double CumulativeIncome;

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

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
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
}

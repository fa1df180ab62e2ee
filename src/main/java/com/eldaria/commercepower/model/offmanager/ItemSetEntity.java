/*
 * Models a response where every field is private and reached only through accessors, except Data,
 * which is a public String also exposed by getData and setData. Code, IsAgent and Message report
 * the outcome; the other fields carry agent, remittance and income values. Accessors only copy
 * values in or out.
 */
package com.eldaria.commercepower.model.offmanager;

public class ItemSetEntity {

    /**
     * 是否入账
     */
    private  String  IsCheck;
    private String Code;
    private int  IsAgent;

    /**
     * 现金转移开关
     */
    private String Thbl;

    private  int DlMoney;

    /**
     * 代理Id
     */
    private String AgentId;

    /**
     * UserId
     */
    private String userId;

    /**
     * No accessor reads or writes this capitalized UserId, and it is private, so nothing outside
     * this class can reach it; getUserId and setUserId use the lowercase userId instead.
     */
    private String UserId;

    /**
     * 汇款类型
     */
    private   String  Remittance_Type;

    /**
     * 代办人信息【代办员接单左侧头部信息】
     */
    private  String Agency_Details;

    /**
     * 汇款金额
     */
    private  double Remit_Money;

    /**
     * 汇款凭证
     */
    private String Remit_Voucher;

    /**
     * 启程金额
     */
    private double Start_Amount;

    /**
     * 累计收益
     */
    private double CumulativeIncome;


    private String Message;
    /**
     * Data is a plain String here, so any structured payload arrives as unparsed text; being
     * public, it can change without going through setData.
     */
    public String Data;


    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    /**
     * IsAgent is an int, so an unset value reads as 0.
     */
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

    /**
     * IsCheck is text, not a boolean, so callers compare string values; it is null while unset.
     */
    public String getIsCheck() {
        return IsCheck;
    }

    public void setIsCheck(String isCheck) {
        IsCheck = isCheck;
    }

    public String getThbl() {
        return Thbl;
    }

    public void setThbl(String thbl) {
        Thbl = thbl;
    }

    /**
     * DlMoney is an int and reads 0 when unset.
     */
    public int getDlMoney() {
        return DlMoney;
    }

    public void setDlMoney(int dlMoney) {
        DlMoney = dlMoney;
    }

    public String getAgentId() {
        return AgentId;
    }

    public void setAgentId(String agentId) {
        AgentId = agentId;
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

    public void setRemittance_Type(String remittance_Type) {
        Remittance_Type = remittance_Type;
    }

    public String getAgency_Details() {
        return Agency_Details;
    }

    public void setAgency_Details(String agency_Details) {
        Agency_Details = agency_Details;
    }

    /**
     * Money fields are doubles that read 0.0 until set.
     */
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
}

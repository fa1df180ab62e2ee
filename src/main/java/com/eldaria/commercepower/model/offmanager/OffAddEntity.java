/*
 * Models the response of an add operation: Code, IsAgent and Message report the outcome, and Data
 * is one DataBean with a mobile number, real name, share and agent id. The outer fields are
 * private behind accessors, while Data and every DataBean field are public, so those can also be
 * set directly. Accessors only copy values; none checks or converts them.
 */
package com.eldaria.commercepower.model.offmanager;

public class OffAddEntity {

    /**
     * 是否入账
     */
    private  String  IsCheck;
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
     * This capitalized UserId is private and has no accessor; getUserId and setUserId work on the
     * lowercase userId above.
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


    private String Code;
    private int  IsAgent;
    private String Message;
    /**
     * Public and also behind getData and setData, both of which share the same reference; it stays
     * null until filled.
     */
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

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }


    /**
     * IsCheck is text, not a boolean, so callers compare string values.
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
     * DlMoney is an int, so an unset value reads as 0.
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

    /**
     * Uses the implicit no-argument constructor; its public fields can be written directly or
     * through the setters, both reaching the same storage.
     */
    public static class DataBean {
        /**
         * Share : 25
         * AgentId : 3e9b3e99-eb5a-46d6-8760-97c77a6eeec8
         */

        public String Mobile;
        public String RealName;
        /**
         * Share is a double that reads 0.0 when unset, so 0 and absent look the same.
         */
        public double Share;
        public String AgentId;

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getRealName() {
            return RealName;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public double getShare() {
            return Share;
        }

        public void setShare(double Share) {
            this.Share = Share;
        }

        /**
         * AgentId in this row is separate from the outer class's private AgentId; reading one
         * never yields the other.
         */
        public String getAgentId() {
            return AgentId;
        }

        public void setAgentId(String AgentId) {
            this.AgentId = AgentId;
        }
    }
}

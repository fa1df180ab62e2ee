/*
 * Models the activity-log response as a mutable holder: Code, IsAgent and Message report the
 * outcome, Data holds a list of DataBean rows, and further fields carry agent, remittance and
 * income values. All fields are public, so each can be read or written directly or through its
 * accessor, and both reach the same storage. Accessors only copy values; none converts or checks
 * them. Each DataBean row mixes numeric and text fields, so money values come back in differing
 * types.
 */
package com.eldaria.commercepower.model.offmanager;

import java.util.List;

public class GetActivitiesLogBean {
    /**
     * Code : 1
     * IsAgent : 0
     * Message : 获取成功！
     * Data : [{"Agent_Id":"8ac511d5-ac48-40df-99bc-9b7573f938af","ApplicationType":1,"ProvinceId":"","CityId":"","CountyId":"","TownId":"","DayIncome":0.4,"AgencyCost":4.5,"CompanyCost":0.5,"CreateDate":"2018-10-16 08:35:45","OverallCost":5}]
     */

    public String Code;
    /**
     * IsAgent is an int, so an unset value reads as 0.
     */
    public int IsAgent;


    public String Message;

    /**
     * 是否入账
     */
    public  String  IsCheck;
    /**
     * 现金转移开关
     */
    public String Thbl;

    /**
     * DlMoney is an int that reads 0 when unset, so 0 and absent look the same to callers.
     */
    public int getDlMoney() {
        return DlMoney;
    }

    public void setDlMoney(int dlMoney) {
        DlMoney = dlMoney;
    }

    /**
     * 单间
     */
    public int DlMoney;

    public String getAgentId() {
        return AgentId;
    }

    public void setAgentId(String agentId) {
        AgentId = agentId;
    }

    /**
     * 代理Id
     */
    public String AgentId;

    /**
     * Reads the lowercase userId field; the capitalized UserId below is a separate field with no
     * accessor at this level.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * UserId
     */
    public String userId;

    /**
     * Reached only as a public field; distinct from userId despite the shared spelling.
     */
    public String UserId;

    public String getRemittance_Type() {
        return Remittance_Type;
    }

    public void setRemittance_Type(String remittance_Type) {
        Remittance_Type = remittance_Type;
    }

    /**
     * 汇款类型
     */
    public  String  Remittance_Type;

    public String getAgency_Details() {
        return Agency_Details;
    }

    public void setAgency_Details(String agency_Details) {
        Agency_Details = agency_Details;
    }

    /**
     * 代办人信息【代办员接单左侧头部信息】
     */
    public String Agency_Details;

    /**
     * Remit_Money, Start_Amount and CumulativeIncome are doubles that read 0.0 when never set.
     */
    public double getRemit_Money() {
        return Remit_Money;
    }

    public void setRemit_Money(double remit_Money) {
        Remit_Money = remit_Money;
    }

    /**
     * 汇款金额
     */
    public double Remit_Money;

    public String getRemit_Voucher() {
        return Remit_Voucher;
    }

    public void setRemit_Voucher(String remit_Voucher) {
        Remit_Voucher = remit_Voucher;
    }

    /**
     * 汇款凭证
     */
    public String Remit_Voucher;

    public double getStart_Amount() {
        return Start_Amount;
    }

    public void setStart_Amount(double start_Amount) {
        Start_Amount = start_Amount;
    }

    /**
     * 启程金额
     */
    public double Start_Amount;

    public double getCumulativeIncome() {
        return CumulativeIncome;
    }

    public void setCumulativeIncome(double cumulativeIncome) {
        CumulativeIncome = cumulativeIncome;
    }

    /**
     * 累计收益
     */
    public double CumulativeIncome;
    /**
     * Agent_Id : 8ac511d5-ac48-40df-99bc-9b7573f938af
     * ApplicationType : 1
     * ProvinceId : 
     * CityId : 
     * CountyId : 
     * TownId : 
     * DayIncome : 0.4
     * AgencyCost : 4.5
     * CompanyCost : 0.5
     * CreateDate : 2018-10-16 08:35:45
     * OverallCost : 5
     */

    public List<DataBean> Data;

    /**
     * Code is a String, so callers compare its text rather than a number.
     */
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
     * Returns the list by reference; it may be null, and changes to it alter this object's Data.
     */
    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One activity-log row with the implicit no-argument constructor; fields are public, so the
     * setters below are one of two ways to fill them.
     */
    public static class DataBean {

        /**
         * 代理商Id
         */
        public String Agent_Id;
        /**
         * 用户Id
         */
        public String UserId;
        /**
         * 申请类型
         */
        public int ApplicationType;
        /**
         * 省份Id
         */
        public String ProvinceId;
        /**
         * 城市Id
         */
        public String CityId;
        /**
         * 县Id
         */
        public String CountyId;
        /**
         * 街道Id
         */
        public  String TownId;
        /**
         * 天收入
         */
        public double DayIncome;
        /**
         * 代理商返点
         */
        public double AgencyCost;
        /**
         * 公司返点
         */
        public double CompanyCost;
        /**
         * 创建时间
         */
        public String CreateDate;
        /**
         * 总返点
         */
        public String OverallCost;

        public String getAgent_Id() {
            return Agent_Id;
        }

        public void setAgent_Id(String Agent_Id) {
            this.Agent_Id = Agent_Id;
        }

        /**
         * Returns the row's UserId, which is separate from the outer class's userId and UserId
         * fields.
         */
        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        /**
         * ApplicationType is an int in this row, so a missing value reads as 0.
         */
        public int getApplicationType() {
            return ApplicationType;
        }

        public void setApplicationType(int ApplicationType) {
            this.ApplicationType = ApplicationType;
        }

        public String getProvinceId() {
            return ProvinceId;
        }

        public void setProvinceId(String ProvinceId) {
            this.ProvinceId = ProvinceId;
        }

        public String getCityId() {
            return CityId;
        }

        public void setCityId(String CityId) {
            this.CityId = CityId;
        }

        public String getCountyId() {
            return CountyId;
        }

        public void setCountyId(String CountyId) {
            this.CountyId = CountyId;
        }

        public String getTownId() {
            return TownId;
        }

        public void setTownId(String TownId) {
            this.TownId = TownId;
        }

        /**
         * DayIncome, AgencyCost and CompanyCost are doubles that read 0.0 when unset.
         */
        public double getDayIncome() {
            return DayIncome;
        }

        public void setDayIncome(double DayIncome) {
            this.DayIncome = DayIncome;
        }

        public double getAgencyCost() {
            return AgencyCost;
        }

        public void setAgencyCost(double AgencyCost) {
            this.AgencyCost = AgencyCost;
        }

        public double getCompanyCost() {
            return CompanyCost;
        }

        public void setCompanyCost(double CompanyCost) {
            this.CompanyCost = CompanyCost;
        }

        /**
         * CreateDate is kept as raw text; no parsing or format check happens here.
         */
        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        /**
         * OverallCost is a String while AgencyCost and CompanyCost are doubles, so summing or
         * comparing them needs a parse first, and an unset OverallCost reads null rather than 0.
         */
        public String getOverallCost() {
            return OverallCost;
        }

        public void setOverallCost(String OverallCost) {
            this.OverallCost = OverallCost;
        }
    }

}

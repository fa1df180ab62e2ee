package com.eldaria.commercepower.model.offmanager;

import java.util.List;

public class OffBillEntity3 {
    public String Code;
    public int IsAgent;
    public String Message;
    public String IsCheck;
    public String Thbl;
    /**
     * An int, so only whole amounts fit here, unlike the double amounts below.
     */
    public int DlMoney;
    public String AgentId;
    /**
     * getUserId and setUserId read and write this lowercase field; the capitalized UserId next to
     * it is reached only by direct field access.
     */
    public String userId;
    public String UserId;
    public String Remittance_Type;
    public String Agency_Details;
    /**
     * Doubles start at 0.0 when unset, so an amount of zero and an amount never filled look the
     * same.
     */
    public double Remit_Money;
    public String Remit_Voucher;
    public double Start_Amount;
    public double CumulativeIncome;
    /**
     * Null until assigned; nothing here creates an empty list.
     */
    public List<DataBean> Data;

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
     * Returns the stored list itself, so changes made through the result alter this object's rows.
     */
    public List<DataBean> getData() {
        return Data;
    }

    /**
     * Stores the caller's reference rather than a copy, so the caller and this object share one
     * list.
     */
    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One row of Data; the type number is fixed by the constructor, while every other field is set
     * after creation.
     */
    public static class DataBean {
        /**
         * Private with no setter, so only the constructor writes it and getType reads it.
         */
        private int type;
        public String Agent_Id;
        public String UserId;
        public int ApplicationType;
        /**
         * Region ids are Strings, so an id such as 0501 keeps its leading zero and ids compare as
         * text, not as numbers.
         */
        public String ProvinceId;
        public String CityId;
        public String CountyId;
        public String TownId;
        /**
         * No field here is computed from the others; OverallCost is not derived from AgencyCost
         * and CompanyCost in this class, so whoever fills the row must keep them consistent.
         */
        public double DayIncome;
        public double AgencyCost;
        public double CompanyCost;
        public String CreateDate;
        /**
         * RegionName and OverallCost have no getter or setter, unlike the other row fields, so
         * they are read and written only as public fields.
         */
        public String RegionName;
        public double OverallCost;

        /**
         * The only constructor, so new DataBean() does not compile; every row needs a type, e.g.
         * new DataBean(2).
         */
        public DataBean(int type) {
            this.type = type;
        }

        public String getAgent_Id() {
            return Agent_Id;
        }

        public void setAgent_Id(String Agent_Id) {
            this.Agent_Id = Agent_Id;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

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

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        /**
         * Returns the constructor's value, which stays the same for the row's whole life.
         */
        public int getType() {
            return type;
        }
    }
}

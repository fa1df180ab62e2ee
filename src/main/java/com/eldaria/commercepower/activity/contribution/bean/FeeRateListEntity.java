/*
 * Holds one reply: a status Code and Message, account and remittance values, running amounts and a
 * list of DataBean rows. All are public fields with plain getters and setters that add no logic or
 * checks. Until a caller or a deserializer fills them, strings and the Data list stay null and
 * numbers stay zero.
 */
package com.eldaria.commercepower.activity.contribution.bean;

import java.util.List;

public class FeeRateListEntity {
    public String Code;
    public String Message;
    public String IsCheck;
    public String Thbl;
    public int DlMoney;
    public int IsAgent;
    public String AgentId;
    /**
     * Two user id fields exist. The lowercase userId is the one getUserId and setUserId read and
     * write. The capitalised UserId further down has no accessor and is reachable only as a public
     * field, so setting one leaves the other unchanged.
     */
    public String userId;
    public String Remittance_Type;
    public String Agency_Details;
    /**
     * Remit_Money, Start_Amount and CumulativeIncome are doubles, so these amounts are binary
     * floating point and may not hold decimal values exactly.
     */
    public double Remit_Money;
    public String Remit_Voucher;
    public double Start_Amount;
    public double CumulativeIncome;
    /**
     * Data stays null until set, so callers must check it before reading its size.
     */
    public List<DataBean> Data;
    /**
     * Separate from the lowercase userId; getUserId never returns this value.
     */
    public String UserId;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public int getIsAgent() {
        return IsAgent;
    }

    public void setIsAgent(int agent) {
        IsAgent = agent;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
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

    /**
     * Returns the lowercase userId, not the capitalised UserId field.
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
     * Returns the same list reference that is stored, so changes made through it change this
     * entity.
     */
    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One row of the Data list. The fields ending in Sum are Strings, so any arithmetic on them
     * needs parsing first. Commission and SortCode are doubles, like the pair in FeeRateBean.
     */
    public static class DataBean {
        public String FullName;
        public String SqbSum;
        public String YeSum;
        public String SqtSum;
        public String JfSum;
        public String GxzSum;
        public String PaySum;
        public String CenterSum;
        public double Commission;
        public double SortCode;
        public String StringValue;
        /**
         * Holds a single String value, not a collection.
         */
        public String list;

        public String getList() {
            return list;
        }

        public void setList(String list) {
            this.list = list;
        }

        public String getFullName() {
            return FullName;
        }

        public void setFullName(String FullName) {
            this.FullName = FullName;
        }

        public String getStringValue() {
            return StringValue;
        }

        public void setStringValue(String stringValue) {
            StringValue = stringValue;
        }

        public double getCommission() {
            return Commission;
        }

        public void setCommission(double commission) {
            Commission = commission;
        }

        public double getSortCode() {
            return SortCode;
        }

        public void setSortCode(double sortCode) {
            SortCode = sortCode;
        }

        public String getSqbSum() {
            return SqbSum;
        }

        public void setSqbSum(String SqbSum) {
            this.SqbSum = SqbSum;
        }

        public String getYeSum() {
            return YeSum;
        }

        public void setYeSum(String YeSum) {
            this.YeSum = YeSum;
        }

        public String getSqtSum() {
            return SqtSum;
        }

        public void setSqtSum(String SqtSum) {
            this.SqtSum = SqtSum;
        }

        public String getJfSum() {
            return JfSum;
        }

        public void setJfSum(String JfSum) {
            this.JfSum = JfSum;
        }

        public String getGxzSum() {
            return GxzSum;
        }

        public void setGxzSum(String GxzSum) {
            this.GxzSum = GxzSum;
        }

        public String getPaySum() {
            return PaySum;
        }

        public void setPaySum(String PaySum) {
            this.PaySum = PaySum;
        }

        public String getCenterSum() {
            return CenterSum;
        }

        public void setCenterSum(String CenterSum) {
            this.CenterSum = CenterSum;
        }
    }
}

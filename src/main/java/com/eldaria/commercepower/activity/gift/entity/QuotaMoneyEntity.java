/*
 * Holds a response-shaped record of codes, messages, amounts and a list of DataBean rows. Every
 * field is exposed both as a public field and through a getter/setter pair, so both routes read
 * and write the same value. No logic runs here. Fields typed Object keep whatever value was
 * assigned, so callers must cast them before use.
 */
package com.eldaria.commercepower.activity.gift.entity;

import java.util.List;

public class QuotaMoneyEntity {

    public String Code;
    public int IsAgent;
    public String Message;
    /**
     * IsCheck, Thbl, AgentId and the other Object-typed fields accept any value and their getters
     * return it unchanged, so the reader must know the runtime type to cast it.
     */
    public Object IsCheck;
    public Object Thbl;
    /**
     * DlMoney is an int, unlike the double amounts below, so it holds only whole numbers.
     */
    public int DlMoney;
    public Object AgentId;
    /**
     * Two fields differ only by case. getUserId and setUserId use this lowercase userId, while the
     * capitalised UserId below has no accessor and can be reached only as a public field.
     */
    public Object userId;
    public Object Remittance_Type;
    public Object Agency_Details;
    public double Remit_Money;
    public Object Remit_Voucher;
    public double Start_Amount;
    public double CumulativeIncome;
    /**
     * Data stays null until it is set, and getData returns the same list reference that was
     * stored, not a copy.
     */
    public List<DataBean> Data;
    public Object UserId;
    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public int getIsAgent() {
        return IsAgent;
    }

    public void setIsAgent(int isAgent) {
        IsAgent = isAgent;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Object getIsCheck() {
        return IsCheck;
    }

    public void setIsCheck(Object isCheck) {
        IsCheck = isCheck;
    }

    public Object getThbl() {
        return Thbl;
    }

    public void setThbl(Object thbl) {
        Thbl = thbl;
    }

    public int getDlMoney() {
        return DlMoney;
    }

    public void setDlMoney(int dlMoney) {
        DlMoney = dlMoney;
    }

    public Object getAgentId() {
        return AgentId;
    }

    public void setAgentId(Object agentId) {
        AgentId = agentId;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public Object getRemittance_Type() {
        return Remittance_Type;
    }

    public void setRemittance_Type(Object remittance_Type) {
        Remittance_Type = remittance_Type;
    }

    public Object getAgency_Details() {
        return Agency_Details;
    }

    public void setAgency_Details(Object agency_Details) {
        Agency_Details = agency_Details;
    }

    public double getRemit_Money() {
        return Remit_Money;
    }

    public void setRemit_Money(double remit_Money) {
        Remit_Money = remit_Money;
    }

    public Object getRemit_Voucher() {
        return Remit_Voucher;
    }

    public void setRemit_Voucher(Object remit_Voucher) {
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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }

    /**
     * One row of Data, made of double amounts and a proportion that all start at 0.0 until set.
     * Overdue_amount has no accessor, so it is read or written only through the public field.
     */
    public static class DataBean {

        public double summoney;
        public double Proportion;
        public double fdbs;
        public double xsummoney;
        public double Overdue_amount;

        public double getXsummoney() {
            return xsummoney;
        }

        public void setXsummoney(double xsummoney) {
            this.xsummoney = xsummoney;
        }

        public double getSummoney() {
            return summoney;
        }

        public void setSummoney(double summoney) {
            this.summoney = summoney;
        }

        public double getProportion() {
            return Proportion;
        }

        public void setProportion(double proportion) {
            Proportion = proportion;
        }

        public double getFdbs() {
            return fdbs;
        }

        public void setFdbs(double fdbs) {
            this.fdbs = fdbs;
        }

    }
}

/*
 * Holds a reply in the same status and money envelope, but here Data is a list of commission
 * entries, each pairing a Commission text with its CommissionTypeId. Fields are public and
 * mirrored by getters and setters that assign or return them directly, with no copying of the
 * list. A caller reading Data must handle null, since the field starts null and nothing here fills
 * it.
 */
package com.eldaria.commercepower.activity.optimum.entity;

import java.util.List;

public class OptimumSysNum {

    public String Code;
    public int IsAgent;
    public String Message;
    public Object IsCheck;
    public Object Thbl;
    public int DlMoney;
    public Object AgentId;
    /**
     * getUserId and setUserId reach this lowercase field; UserId below is read only as a public
     * field.
     */
    public Object userId;
    public Object Remittance_Type;
    public Object Agency_Details;
    public double Remit_Money;
    public Object Remit_Voucher;
    public Object UserId;
    public double Start_Amount;
    /**
     * Defaults to 0.0 when the reply lacks the key, which looks the same as a real zero.
     */
    public double CumulativeIncome;
    /**
     * Unlike the single-object Data of the other entities, this is a List. Under Gson, a reply
     * that holds one object instead of an array fails to map.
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

    public Object getIsCheck() {
        return IsCheck;
    }

    public void setIsCheck(Object IsCheck) {
        this.IsCheck = IsCheck;
    }

    public Object getThbl() {
        return Thbl;
    }

    public void setThbl(Object Thbl) {
        this.Thbl = Thbl;
    }

    public int getDlMoney() {
        return DlMoney;
    }

    public void setDlMoney(int DlMoney) {
        this.DlMoney = DlMoney;
    }

    public Object getAgentId() {
        return AgentId;
    }

    public void setAgentId(Object AgentId) {
        this.AgentId = AgentId;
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

    public void setRemittance_Type(Object Remittance_Type) {
        this.Remittance_Type = Remittance_Type;
    }

    public Object getAgency_Details() {
        return Agency_Details;
    }

    public void setAgency_Details(Object Agency_Details) {
        this.Agency_Details = Agency_Details;
    }

    public double getRemit_Money() {
        return Remit_Money;
    }

    public void setRemit_Money(double Remit_Money) {
        this.Remit_Money = Remit_Money;
    }

    public Object getRemit_Voucher() {
        return Remit_Voucher;
    }

    public void setRemit_Voucher(Object Remit_Voucher) {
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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {

        /**
         * Both values are plain strings, so comparing type ids or summing commissions needs
         * parsing by the caller.
         */
        public String Commission;
        public String CommissionTypeId;

        public String getCommission() {
            return Commission;
        }

        public void setCommission(String Commission) {
            this.Commission = Commission;
        }

        public String getCommissionTypeId() {
            return CommissionTypeId;
        }

        public void setCommissionTypeId(String CommissionTypeId) {
            this.CommissionTypeId = CommissionTypeId;
        }
    }
}

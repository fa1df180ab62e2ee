/*
 * Carries a paged list reply in the same status and money envelope as the other entities in this
 * package, with Data holding a count and a list of ListBean rows. Fields are public and also have
 * getters and setters; both routes touch the same storage. Each ListBean row records an operate
 * value, a remark and a create date as text, plus an int type that lets one list mix row kinds.
 * count is stored separately from list, and nothing here keeps the two in step.
 */
package com.eldaria.commercepower.activity.optimum.entity;

import java.util.List;

public class OptBillEntity {

    public String Code;
    public int IsAgent;
    public String Message;
    public DataBean Data;
    public Object IsCheck;
    public Object Thbl;
    public int DlMoney;
    public Object AgentId;
    /**
     * getUserId and setUserId use this lowercase field; the capitalised UserId below can be
     * reached only directly as a public field.
     */
    public Object userId;
    public Object Remittance_Type;
    public Object Agency_Details;
    /**
     * Money amounts here are doubles, so they carry binary rounding and should be formatted before
     * display, as the pay screens do with DecimalFormat.
     */
    public double Remit_Money;
    public Object Remit_Voucher;
    public Object UserId;
    public double Start_Amount;
    public double CumulativeIncome;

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

    public static class DataBean {

        /**
         * count arrives as its own number and may differ from list.size(). list stays null when
         * the reply has no such key.
         */
        public int count;
        public List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * With no no-argument constructor, every hand-built row must choose its type. type then
         * has a getter but no setter, and OperateType has neither, so both are otherwise read or
         * written only as public fields.
         */
        public static class ListBean {

            /**
             * OperateValue and CreateDate are strings, so sorting or summing rows by them needs
             * parsing first.
             */
            public String OperateValue;
            public String ReMark;
            public String CreateDate;
            public int type;
            public int OperateType;
            public ListBean(int type) {
                this.type = type;
            }

            public String getOperateValue() {
                return OperateValue;
            }

            public void setOperateValue(String OperateValue) {
                this.OperateValue = OperateValue;
            }

            public String getReMark() {
                return ReMark;
            }

            public void setReMark(String ReMark) {
                this.ReMark = ReMark;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            public int getType(){
                return type;
            }
        }
    }
}

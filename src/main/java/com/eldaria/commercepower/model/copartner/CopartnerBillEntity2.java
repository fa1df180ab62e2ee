/*
 * Mutable holder for a status Code and Message, account values, and a Data list of DataBean
 * records. Each top-level field is public and also has a get/set pair that reads or writes it
 * directly with no checks, copying or defaults, so nulls and zeros are kept as given. Each
 * DataBean record gets a type number at construction that cannot change afterwards, next to public
 * fields for ids, an amount, an operation code, a description and a creation date.
 */
package com.eldaria.commercepower.model.copartner;

import java.util.List;

public class CopartnerBillEntity2 {

    public String Code;
    public int IsAgent;
    public String Message;
    public String IsCheck;
    public String Thbl;
    /**
     * An int, so only whole amounts fit; a value of 2.5 cannot be represented, unlike the double
     * money fields below.
     */
    public int DlMoney;
    public String AgentId;
    public String UserId;
    public String userId;
    public String Remittance_Type;
    public String Agency_Details;
    /**
     * A double, so amounts are binary floating point: 0.1 plus 0.2 yields 0.30000000000000004,
     * which affects totals and equality checks.
     */
    public double Remit_Money;
    public String Remit_Voucher;
    public double Start_Amount;
    public double CumulativeIncome;

    /**
     * Held by reference: setData keeps the caller's list and getData hands back that same list, so
     * edits on either side are visible here; null until set.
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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * The single constructor takes the type, so every record is created with a type chosen up
     * front.
     */
    public static class DataBean {
        public String GK_P_id;
        public String Pid;
        public String UserId;
        public double PremiumMonery;
        /**
         * Plain int code with no range check; it is independent of type, and nothing in this class
         * links the two.
         */
        public int OpeationType;
        public String Description;
        /**
         * Kept as a string with no parsing or format check; whatever text is set is returned
         * unchanged.
         */
        public String CreateDate;
        public String CreateUserId;

        /**
         * Private, with a getter but no setter, so the constructor argument is the only value it
         * ever holds.
         */
        private int type;

        public DataBean(int type) {
            this.type = type;
        }

        public String getGK_P_id() {
            return GK_P_id;
        }

        public void setGK_P_id(String GK_P_id) {
            this.GK_P_id = GK_P_id;
        }

        public String getPid() {
            return Pid;
        }

        public void setPid(String Pid) {
            this.Pid = Pid;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public double getPremiumMonery() {
            return PremiumMonery;
        }

        public void setPremiumMonery(double PremiumMonery) {
            this.PremiumMonery = PremiumMonery;
        }

        public int getOpeationType() {
            return OpeationType;
        }

        public void setOpeationType(int OpeationType) {
            this.OpeationType = OpeationType;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getCreateUserId() {
            return CreateUserId;
        }

        public void setCreateUserId(String CreateUserId) {
            this.CreateUserId = CreateUserId;
        }

        public int getType() {
            return type;
        }
    }
}

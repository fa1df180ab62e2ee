/*
 * Carries a header of status flags, ids and amounts plus a list of detail rows, each row made with
 * a fixed type number. Every field is public and also has a getter and setter, so direct field
 * writes and setter calls change the same storage, and no value is checked or converted on the
 * way. A caller builds the outer object, creates each row with new DataBean(type), fills the row's
 * public fields, and attaches the list through setData or the Data field.
 */
package com.eldaria.commercepower.model.offmanager;

import java.util.List;

public class OffBillEntity2 {
    public String Code;
    /**
     * IsAgent is an int while IsCheck below is a String, so an unset IsAgent reads as 0 and an
     * unset IsCheck as null.
     */
    public int IsAgent;
    public String Message;
    public String IsCheck;
    public String Thbl;
    /**
     * DlMoney is an int, unlike the double amounts below, so it holds whole numbers only; storing
     * 12.5 needs an explicit cast and keeps 12.
     */
    public int DlMoney;
    public String AgentId;
    /**
     * Two fields differ only in the case of their first letter; getUserId and setUserId below work
     * on this lowercase userId, so UserId is reached only by direct field access.
     */
    public String userId;
    public String UserId;
    public String Remittance_Type;
    public String Agency_Details;
    /**
     * Amounts are binary doubles that start at 0.0; adding 0.1 and 0.2 gives 0.30000000000000004,
     * so exact equality tests on sums of these fields can fail.
     */
    public double Remit_Money;
    public String Remit_Voucher;
    public double Start_Amount;
    public double CumulativeIncome;
    /**
     * Null until assigned; nothing in this class creates an empty list.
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
     * Returns the stored list itself, so adding or removing rows through the result changes this
     * object's rows too.
     */
    public List<DataBean> getData() {
        return Data;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here; passing null
     * leaves no rows.
     */
    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One row of Data: a type number fixed at construction plus public detail fields filled
     * afterwards.
     */
    public static class DataBean {
        /**
         * Private with no setter, so only the constructor sets it and getType reads it.
         */
        private int type;
        public String ALogId;
        public String UserId;
        public String Mobile;
        public int ApplicationType;
        public double DayAtiveMoney;
        public String Description;
        public String CreateDate;

        /**
         * The only constructor, so every row needs a type, e.g. new DataBean(1); new DataBean()
         * does not compile.
         */
        public DataBean(int type) {
            this.type=type;
        }

        public String getALogId() {
            return ALogId;
        }

        public void setALogId(String ALogId) {
            this.ALogId = ALogId;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public int getApplicationType() {
            return ApplicationType;
        }

        public void setApplicationType(int ApplicationType) {
            this.ApplicationType = ApplicationType;
        }

        public double getDayAtiveMoney() {
            return DayAtiveMoney;
        }

        public void setDayAtiveMoney(double DayAtiveMoney) {
            this.DayAtiveMoney = DayAtiveMoney;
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

        /**
         * Returns the number given to the constructor; it cannot change after creation.
         */
        public int getType() {
            return type;
        }
    }
}

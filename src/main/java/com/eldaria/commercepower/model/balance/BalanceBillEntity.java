/*
 * Mutable holder for a bill listing: top-level status and account values, plus a nested Data block
 * whose list holds ListEntity line items. Each field is public and also has a get/set pair that
 * reads or writes it directly, with no validation, copying or defaults. Null, zero and negative
 * values therefore pass through unchanged, and field access and accessor calls touch the same
 * state.
 */
package com.eldaria.commercepower.model.balance;

import java.util.List;

public class BalanceBillEntity {

    public String Code;
    public int IsAgent;
    public String Message;
    public DataBean Data;
    public String IsCheck;
    public String Thbl;
    /**
     * DlMoney is an int, so it holds only whole amounts; a value such as 2.5 cannot be stored
     * here, unlike the double amounts below.
     */
    public int DlMoney;
    public String AgentId;
    public String UserId;
    public String userId;
    public String Remittance_Type;
    public String Agency_Details;
    /**
     * Amounts are doubles, so they carry binary rounding: 0.1 plus 0.2 gives 0.30000000000000004,
     * which matters if these values are summed or compared for equality.
     */
    public double Remit_Money;
    public String Remit_Voucher;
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
     * Count and list are set independently, and nothing here keeps count equal to list.size(); an
     * empty or null list can sit beside any count value.
     */
    public static class DataBean {

        public int count;
        public List<ListEntity> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Returns the stored list itself rather than a copy, so adding or removing through the
         * result changes this object; it is null until setList is called.
         */
        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public static class ListEntity {

            public String Description;
            /**
             * The date is kept as plain text with no parsing or format check, so whatever string
             * is set is read back exactly as given.
             */
            public String CreateDate;
            /**
             * Direction is a bare int with no range check; any value is accepted, and a freshly
             * built item holds 0 until it is set.
             */
            public int OperatDirection;
            public double OperateValue;

            public double ActualValue;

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

            public int getOperatDirection() {
                return OperatDirection;
            }

            public void setOperatDirection(int OperatDirection) {
                this.OperatDirection = OperatDirection;
            }

            public double getOperateValue() {
                return OperateValue;
            }

            public void setOperateValue(double OperateValue) {
                this.OperateValue = OperateValue;
            }
        }
    }
}

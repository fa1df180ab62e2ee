/*
 * A mutable data holder with the same top-level fields as IntegralBillEntity, plus a single
 * DataBean in Data that pairs a PaginationBean with a list of ListBean rows. All fields are
 * public, and the getters and setters store and return values unchanged. Here getUserId and
 * setUserId use the upper-case UserId field, whereas TeamEntity and IntegralBillEntity use the
 * lower-case userId, so code that copies between these types must pick the field explicitly.
 */
package com.eldaria.commercepower.model.integral;

import java.util.List;

/**
 * The implicit no-argument constructor leaves Data null. Check it, and then its list, before
 * reading rows.
 */
public class PayV2BillChildEntity {

    public String Code;
    public int IsAgent;
    public String Message;
    public String IsCheck;
    public String Thbl;
    public int DlMoney;
    public String UserId;
    /**
     * In this class the lower-case userId has no accessor and can only be reached as a public
     * field.
     */
    public String userId;
    public String AgentId;
    public String Remittance_Type;
    public String Agency_Details;
    public double Remit_Money;
    public String Remit_Voucher;
    public double Start_Amount;
    public double CumulativeIncome;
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
     * Returns the upper-case UserId. A value written into the lower-case userId field is not seen
     * here.
     */
    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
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
     * Holds one PaginationBean and the row list. Both start null, and no count in pagination is
     * checked against the list size.
     */
    public static class DataBean {

        public PaginationBean pagination;
        public List<ListBean> list;

        public PaginationBean getPagination() {
            return pagination;
        }

        public void setPagination(PaginationBean pagination) {
            this.pagination = pagination;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One row of the list. The constructor requires type, so Java provides no no-argument
         * constructor, and type cannot be changed later because it has no setter.
         */
        public static class ListBean {

            public ListBean(int type) {
                this.type = type;
            }

            private int type;

            public String LId;
            public String UId;
            public String UserId;
            /**
             * OperateValue, BeforeValue and OperateOverValue are separate doubles. Nothing here
             * computes any one of them from the others, so each keeps exactly what was set.
             */
            public double OperateValue;
            public double BeforeValue;
            public double OperateOverValue;
            /**
             * RateReturn is stored as given, with no bounds or rounding applied.
             */
            public double RateReturn;
            public String Description;
            public String CreateDate;
            /**
             * OperateType and ReMark have no getters or setters and can only be reached as public
             * fields.
             */
            public String OperateType;
            public String ReMark;


            public String getLId() {
                return LId;
            }

            public void setLId(String LId) {
                this.LId = LId;
            }

            public String getUId() {
                return UId;
            }

            public void setUId(String UId) {
                this.UId = UId;
            }

            public String getUserId() {
                return UserId;
            }

            public void setUserId(String UserId) {
                this.UserId = UserId;
            }

            public double getOperateValue() {
                return OperateValue;
            }

            public void setOperateValue(double OperateValue) {
                this.OperateValue = OperateValue;
            }

            public double getBeforeValue() {
                return BeforeValue;
            }

            public void setBeforeValue(double BeforeValue) {
                this.BeforeValue = BeforeValue;
            }

            public double getOperateOverValue() {
                return OperateOverValue;
            }

            public void setOperateOverValue(double OperateOverValue) {
                this.OperateOverValue = OperateOverValue;
            }

            public double getRateReturn() {
                return RateReturn;
            }

            public void setRateReturn(double RateReturn) {
                this.RateReturn = RateReturn;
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
             * Returns the constructor's value. No other code in the class writes type.
             */
            public int getType() {
                return type;
            }
        }

        /**
         * Its fields match IntegralBillEntity's PaginationBean, but it is a separate nested type,
         * so one cannot be assigned to the other; values must be copied field by field.
         */
        public static class PaginationBean {

            public int rows;
            public int page;
            public String sidx;
            public String sord;
            public int records;
            public int total;
            public String conditionJson;

            public int getRows() {
                return rows;
            }

            public void setRows(int rows) {
                this.rows = rows;
            }

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public String getSidx() {
                return sidx;
            }

            public void setSidx(String sidx) {
                this.sidx = sidx;
            }

            public String getSord() {
                return sord;
            }

            public void setSord(String sord) {
                this.sord = sord;
            }

            public int getRecords() {
                return records;
            }

            public void setRecords(int records) {
                this.records = records;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public String getConditionJson() {
                return conditionJson;
            }

            public void setConditionJson(String conditionJson) {
                this.conditionJson = conditionJson;
            }
        }
    }
}
